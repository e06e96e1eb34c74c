// Stand-in for Flutter's BasicMessageChannel (outside code): only the members this project calls.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BasicMessageChannel {
  // What the pigeon handlers reply: [result], or [class name, message, null] when the call throws.
  public static void answer(Reply<Object> reply, Callable<Object> call) {
    List<Object> out;
    try {
      out = Collections.singletonList(call.call());
    } catch (Exception e) {
      out = Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null);
    }
    reply.reply(out);
  }

  public interface MessageHandler<T> {
    void onMessage(T message, Reply<T> reply);
  }

  public interface Reply<T> {
    void reply(T reply);
  }
}
