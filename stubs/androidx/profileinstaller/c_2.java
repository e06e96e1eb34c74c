// Stand-in for the obfuscated androidx.profileinstaller ProfileInstaller (c): counts profile write requests.
package androidx.profileinstaller;

import android.content.Context;
import app.profile.ProfileResultSink;

public class c_2 {
  public static final Object a = new Object();
  public static int writes;

  public static void b(Context context, ProfileResultSink sink, Object diagnostics, boolean force) {
    writes++;
  }
}
