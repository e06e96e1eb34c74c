// Stand-in for firebase_core's pigeon GeneratedAndroidFirebaseCore (outside code): only the members this project calls.
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;
import java.util.Map;

public class GeneratedAndroidFirebaseCore {
  public interface Result<T> {
    void success(T result);

    void error(Throwable error);
  }

  /**
   * In this stub, initializeApp, initializeCore and optionsFromResource return their value, and
   * their handlers reply at once. firebase_core's generated API passes each of them a Result and
   * replies when that Result completes.
   */
  public interface FirebaseCoreHostApi {
    Map<String, Object> initializeApp(String appName, Map<String, Object> options);

    List<Object> initializeCore();

    Map<String, Object> optionsFromResource();

    @SuppressWarnings("unchecked")
    static void d(FirebaseCoreHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.initializeApp((String) args.get(0), (Map<String, Object>) args.get(1)));
    }

    static void e(FirebaseCoreHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::initializeCore);
    }

    static void f(FirebaseCoreHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::optionsFromResource);
    }
  }

  /**
   * Likewise, the generated API completes these two through a Result, instead of returning.
   */
  public interface FirebaseAppHostApi {
    void setAutomaticDataCollectionEnabled(String appName, Boolean enabled);

    void delete(String appName);

    static void a(FirebaseAppHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.setAutomaticDataCollectionEnabled((String) args.get(0), (Boolean) args.get(1));
        return null;
      });
    }

    static void b(FirebaseAppHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.delete((String) args.get(0));
        return null;
      });
    }
  }
}
