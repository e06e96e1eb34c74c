// Stand-in for com.google.firebase.messaging.FirebaseMessaging: counts calls of the obfuscated static e, which completes
// the source it is handed.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessaging {
  public int calls;

  public static void e(FirebaseMessaging messaging, TaskCompletionSource<?> source) {
    messaging.calls++;
    source.trySetResult(null);
  }
}
