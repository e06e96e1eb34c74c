// Stand-in for firebase_core's FlutterFirebasePluginRegistry (outside code): only the members this project calls.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebasePluginRegistry {
  // Completes source once the plugins are done.
  public static void a(TaskCompletionSource<?> source) {
    source.trySetResult(null);
  }
}
