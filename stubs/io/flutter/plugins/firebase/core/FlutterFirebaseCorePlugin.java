// Stand-in for firebase_core's FlutterFirebaseCorePlugin (outside code): only the members this project calls.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseCorePlugin {
  // Number of core set-ups run through j.
  public int initialized;

  // Completes result from the finished task.
  public static void o(GeneratedAndroidFirebaseCore.Result<Object> result, Task<Object> task) {
    if (task.isSuccessful()) {
      result.success(task.getResult());
    } else {
      result.error(task.getException());
    }
  }

  // Ends the work for the app named name: completes source.
  public static void m(TaskCompletionSource<Object> source, String name) {
    source.trySetResult(null);
  }

  public static void j(FlutterFirebaseCorePlugin plugin, TaskCompletionSource<?> source) {
    plugin.initialized++;
    source.trySetResult(null);
  }
}
