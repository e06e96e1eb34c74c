// Stand-in for shared_preferences' pigeon SharedPreferencesAsyncApi (outside code, a Kotlin interface with a companion): only the members this project calls.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

public interface SharedPreferencesAsyncApi {
  String getString(String key);

  // Kotlin's companion: static here, so Kotlin and Java both call X.Companion.m(...).
  final class Companion {
    public static void i(SharedPreferencesAsyncApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.getString((String) args.get(0)));
    }
  }
}
