// Stand-in for firebase_messaging's FlutterFirebaseMessagingBackgroundService (outside code): only the members this project calls.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
  // The intents handed over for background handling.
  public static final List<Intent> queue = new ArrayList<>();

  public static void a(Intent intent, CountDownLatch latch) {
    queue.add(intent);
    latch.countDown();
  }
}
