// Stand-in for image_picker's pigeon Messages (outside code): only the members this project calls.
package io.flutter.plugins.imagepicker;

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

    public interface ImagePickerApi {
        List<String> pickImages(Boolean allowMultiple);

        List<String> pickVideos(Boolean allowMultiple);

        List<String> retrieveLostResults();

        static void a(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.pickImages((Boolean) args.get(0)));
        }

        static void c(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            answer(reply, () -> api.pickVideos((Boolean) args.get(0)));
        }

        static void d(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            answer(reply, api::retrieveLostResults);
        }
    }
}
