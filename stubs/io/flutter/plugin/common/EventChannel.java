// Stand-in for Flutter's EventChannel (outside code): only the members this project calls.
package io.flutter.plugin.common;

public final class EventChannel {
  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
  }
}
