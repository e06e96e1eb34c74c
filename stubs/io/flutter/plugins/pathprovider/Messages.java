// Stand-in for path_provider's pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.pathprovider;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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

    public interface PathProviderApi {
        String getTemporaryPath();

        String getApplicationSupportPath();

        String getApplicationDocumentsPath();

        String getApplicationCachePath();

        String getExternalStoragePath();

        List<String> getExternalCachePaths();

        static void b(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::getTemporaryPath);
        }

        static void c(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::getApplicationSupportPath);
        }

        static void d(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::getApplicationDocumentsPath);
        }

        static void e(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::getApplicationCachePath);
        }

        static void f(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::getExternalStoragePath);
        }

        static void g(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::getExternalCachePaths);
        }
    }
}
