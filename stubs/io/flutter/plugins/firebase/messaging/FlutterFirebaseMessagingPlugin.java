// Stand-in for firebase_messaging's FlutterFirebaseMessagingPlugin (outside code): only the members this project calls.
package io.flutter.plugins.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;

public class FlutterFirebaseMessagingPlugin {
  // Number of calls run through d.
  public int handled;

  public static void n(TaskCompletionSource<?> source) {
    source.trySetResult(null);
  }

  // Completes source with the message map.
  @SuppressWarnings("unchecked")
  public static void e(Map<?, ?> message, TaskCompletionSource source) {
    source.trySetResult(message);
  }

  public static void d(FlutterFirebaseMessagingPlugin plugin, TaskCompletionSource<?> source) {
    plugin.handled++;
    source.trySetResult(null);
  }
}
