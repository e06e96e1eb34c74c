// Stand-in for google_sign_in's GoogleSignInPlugin (outside code): only the members this project calls.
package io.flutter.plugins.googlesignin;

import signin.CompletionCallback;

public class GoogleSignInPlugin {
  public static class Delegate {
    // A failed sign-in task: the delegate's pending call ends with the error.
    public static void a(signin.Delegate delegate, Exception e) {
      delegate.onError(e);
    }

    public static void c(CompletionCallback callback, Exception e) {
      callback.onError(e);
    }

    // A finished task without a value: the delegate's pending call ends with success.
    public static void d(signin.Delegate delegate, Void result) {
      delegate.onSuccess();
    }

    public static void f(functions.Delegate delegate, Void result) {
      delegate.onSuccess();
    }
  }
}
