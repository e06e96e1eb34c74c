// Stand-in for url_launcher's pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.urllauncher;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

public class Messages {
  public interface UrlLauncherApi {
    Boolean canLaunchUrl(String url);

    Boolean launchUrl(String url);

    Boolean openUrlInApp(String url);

    Boolean supportsCustomTabs();

    void closeWebView();

    /**
     * Pigeon registers each handler on its own channel in setUp; this stub registers none, so
     * callers pass api and arguments themselves.
     */
    static void a(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.canLaunchUrl((String) args.get(0)));
    }

    static void b(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.launchUrl((String) args.get(0)));
    }

    static void c(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.openUrlInApp((String) args.get(0)));
    }

    static void d(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::supportsCustomTabs);
    }

    static void e(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, () -> {
        api.closeWebView();
        return null;
      });
    }
  }
}
