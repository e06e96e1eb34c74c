// Stand-in for webview_flutter's JavaScriptChannel (outside code): only the members this project calls.
package io.flutter.plugins.webviewflutter;

import java.util.ArrayList;
import java.util.List;

public class JavaScriptChannel {
  // The messages the page posted, oldest first.
  public final List<String> messages = new ArrayList<>();

  public static void a(JavaScriptChannel channel, String message) {
    channel.messages.add(message);
  }
}
