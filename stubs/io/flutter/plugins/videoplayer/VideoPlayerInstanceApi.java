// Stand-in for video_player's pigeon VideoPlayerInstanceApi (outside code, a Kotlin interface with a companion): only the members this project calls.
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.BasicMessageChannel;

public interface VideoPlayerInstanceApi {
  void play();

  // Kotlin's companion: static here, so Kotlin and Java both call X.Companion.m(...).
  final class Companion {
    public static void i(VideoPlayerInstanceApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, () -> {
        api.play();
        return null;
      });
    }
  }
}
