// Stand-in for quick_actions' pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.quickactions;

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

    public interface AndroidQuickActionsApi {
        void setShortcutItems(List<Object> items);

        void clearShortcutItems();

        String getLaunchAction();

        @SuppressWarnings("unchecked")
        static void a(AndroidQuickActionsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> {
                api.setShortcutItems((List<Object>) args.get(0));
                return null;
            });
        }

        static void b(AndroidQuickActionsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, () -> {
                api.clearShortcutItems();
                return null;
            });
        }

        static void c(AndroidQuickActionsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::getLaunchAction);
        }
    }
}
