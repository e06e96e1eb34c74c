// Stand-in for quick_actions' pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.quickactions;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

public class Messages {
  public interface AndroidQuickActionsApi {
    void setShortcutItems(List<Object> items);

    void clearShortcutItems();

    String getLaunchAction();

    /**
     * Pigeon wires these handlers in setUp; here no channel is bound, so callers supply api and
     * message.
     */
    @SuppressWarnings("unchecked")
    static void a(AndroidQuickActionsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.setShortcutItems((List<Object>) args.get(0));
        return null;
      });
    }

    static void b(AndroidQuickActionsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, () -> {
        api.clearShortcutItems();
        return null;
      });
    }

    static void c(AndroidQuickActionsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getLaunchAction);
    }
  }
}
