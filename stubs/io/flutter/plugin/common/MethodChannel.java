// Stand-in for Flutter's MethodChannel (outside code): only the members this project calls.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.List;

public class MethodChannel {
  // The calls sent to the Dart side, oldest first.
  public final List<MethodCall> calls = new ArrayList<>();

  public void invokeMethod(String method, Object arguments) {
    calls.add(new MethodCall(method, arguments));
  }

  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }
}
