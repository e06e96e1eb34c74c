// Stand-in for Flutter's ViewUtils (outside code): only the members this project calls.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
  public interface ViewVisitor {
    boolean run(View view);
  }

  // True when view is an instance of one of types.
  public static boolean b(Class<?>[] types, View view) {
    for (Class<?> type : types) {
      if (type.isInstance(view)) {
        return true;
      }
    }
    return false;
  }
}
