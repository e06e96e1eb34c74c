// Stand-in for url_launcher's pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.urllauncher;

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

    public interface UrlLauncherApi {
        Boolean canLaunchUrl(String url);

        Boolean launchUrl(String url);

        Boolean openUrlInApp(String url);

        Boolean supportsCustomTabs();

        void closeWebView();

        static void a(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.canLaunchUrl((String) args.get(0)));
        }

        static void b(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.launchUrl((String) args.get(0)));
        }

        static void c(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.openUrlInApp((String) args.get(0)));
        }

        static void d(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::supportsCustomTabs);
        }

        static void e(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, () -> {
                api.closeWebView();
                return null;
            });
        }
    }
}
