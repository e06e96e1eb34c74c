// Stand-in for shared_preferences' pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.Map;

public class Messages {
    // Replies [result], or [class name, message, null] when the call throws.
    static void answer(BasicMessageChannel.Reply<Object> reply, Callable<Object> call) {
        List<Object> out;
        try {
            out = Collections.singletonList(call.call());
        } catch (Exception e) {
            out = Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null);
        }
        reply.reply(out);
    }

    public interface SharedPreferencesApi {
        Boolean remove(String key);

        Boolean setString(String key, String value);

        Map<String, Object> getAll(String prefix);

        Boolean clear(String prefix);

        static void b(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.remove((String) args.get(0)));
        }

        static void c(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.setString((String) args.get(0), (String) args.get(1)));
        }

        static void h(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.getAll((String) args.get(0)));
        }

        static void i(SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.clear((String) args.get(0)));
        }
    }
}
