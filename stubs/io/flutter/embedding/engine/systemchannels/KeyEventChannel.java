// Stand-in for Flutter's KeyEventChannel (outside code): only the members this project calls.
package io.flutter.embedding.engine.systemchannels;

import org.json.JSONObject;

public class KeyEventChannel {
  public interface EventResponseHandler {
    void onFrameworkResponse(boolean isEventHandled);
  }

  // Reads "handled" from the framework's JSON reply (false when missing) and tells the handler.
  public static void a(EventResponseHandler handler, Object message) {
    handler.onFrameworkResponse(message instanceof JSONObject && ((JSONObject) message).optBoolean("handled"));
  }
}
