// Stand-in for Flutter's KeyboardManager (outside code): only the members this project calls.
package io.flutter.embedding.android;

public class KeyboardManager {
  public interface Responder {
    interface OnKeyEventHandledCallback {
      void onKeyEventHandled(boolean canHandleEvent);
    }
  }
}
