// Stand-in for shared_preferences' pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;
import java.util.Map;

public class Messages {
  public interface SharedPreferencesApi {
    Boolean remove(String key);

    Boolean setString(String key, String value);

    Map<String, Object> getAll(String prefix);

    Boolean clear(String prefix);

    /**
     * Unlike Pigeon, which binds these handlers to channels inside setUp, this stub binds nothing;
     * callers pass api, message and reply directly.
     */
    static void b(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.remove((String) args.get(0)));
    }

    static void c(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.setString((String) args.get(0), (String) args.get(1)));
    }

    static void h(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.getAll((String) args.get(0)));
    }

    static void i(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.clear((String) args.get(0)));
    }
  }
}
