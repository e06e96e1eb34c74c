// Stand-in for video_player's pigeon AndroidVideoPlayerApi (outside code, a Kotlin interface with a companion): only the members this project calls.
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

public interface AndroidVideoPlayerApi {
  void initialize();

  long create(String uri);

  void dispose(long playerId);

  void setMixWithOthers(Boolean mixWithOthers);

  // Kotlin's companion: static here, so Kotlin and Java both call X.Companion.m(...).
  final class Companion {
    public static void a(AndroidVideoPlayerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, () -> {
        api.initialize();
        return null;
      });
    }

    public static void b(AndroidVideoPlayerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.create((String) args.get(0)));
    }

    public static void c(AndroidVideoPlayerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.dispose(((Number) args.get(0)).longValue());
        return null;
      });
    }

    public static void e(AndroidVideoPlayerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.setMixWithOthers((Boolean) args.get(0));
        return null;
      });
    }
  }
}
