// Stand-in for firebase_auth's FlutterFirebaseMultiFactor (outside code): only the members this project calls.
package io.flutter.plugins.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FlutterFirebaseMultiFactor {
  // Completes result from the finished task.
  @SuppressWarnings("unchecked")
  public static void i(GeneratedAndroidFirebaseAuth.Result result, Task task) {
    if (task.isSuccessful()) {
      result.success(task.getResult());
    } else {
      result.error(task.getException());
    }
  }
}
