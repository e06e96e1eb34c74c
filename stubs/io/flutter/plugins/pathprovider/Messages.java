// Stand-in for path_provider's pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.pathprovider;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

public class Messages {
  public interface PathProviderApi {
    String getTemporaryPath();

    String getApplicationSupportPath();

    String getApplicationDocumentsPath();

    String getApplicationCachePath();

    String getExternalStoragePath();

    List<String> getExternalCachePaths();

    /**
     * Each handler ignores message, as Pigeon's do for argument-free calls; unlike Pigeon, nothing
     * registers these on a channel, so callers pass api themselves.
     */
    static void b(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getTemporaryPath);
    }

    static void c(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getApplicationSupportPath);
    }

    static void d(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getApplicationDocumentsPath);
    }

    static void e(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getApplicationCachePath);
    }

    static void f(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getExternalStoragePath);
    }

    static void g(PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getExternalCachePaths);
    }
  }
}
