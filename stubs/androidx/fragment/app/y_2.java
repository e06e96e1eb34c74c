// Stand-in for the obfuscated androidx.fragment.app FragmentManager (y): its logging check.
package androidx.fragment.app;

import android.util.Log;

public class y_2 {
  public static boolean K(int level) {
    return Log.isLoggable("FragmentManager", level);
  }
}
