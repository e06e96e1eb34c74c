// Stand-in for image_picker's pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.imagepicker;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

public class Messages {
  public interface ImagePickerApi {
    List<String> pickImages(Boolean allowMultiple);

    List<String> pickVideos(Boolean allowMultiple);

    List<String> retrieveLostResults();

    /**
     * Pigeon registers these handlers in setUp; here callers invoke them directly, passing api and
     * message.
     */
    static void a(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.pickImages((Boolean) args.get(0)));
    }

    static void c(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.pickVideos((Boolean) args.get(0)));
    }

    static void d(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::retrieveLostResults);
    }
  }
}
