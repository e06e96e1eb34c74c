// Stand-in for firebase_auth's FlutterFirebaseAuthPlugin (outside code): only the members this project calls.
package io.flutter.plugins.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FlutterFirebaseAuthPlugin {
  // Completes result from the finished task.
  public static void G(GeneratedAndroidFirebaseAuth.VoidResult result, Task<?> task) {
    if (task.isSuccessful()) {
      result.success();
    } else {
      result.error(task.getException());
    }
  }

  public static void B(GeneratedAndroidFirebaseAuth.Result<Object> result, Task<Object> task) {
    if (task.isSuccessful()) {
      result.success(task.getResult());
    } else {
      result.error(task.getException());
    }
  }
}
