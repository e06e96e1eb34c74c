// Stand-in for Flutter's KeyChannelResponder (outside code): only the members this project calls.
package io.flutter.embedding.android;

public class KeyChannelResponder {
  // Passes the framework's answer on to the key event's callback.
  public static void a(KeyboardManager.Responder.OnKeyEventHandledCallback callback, boolean handled) {
    callback.onKeyEventHandled(handled);
  }
}
