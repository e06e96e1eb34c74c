// Stand-in for androidx.appcompat.app.AppCompatDelegate: the delegate set, locale state and locale helpers.
package androidx.appcompat.app;

import android.app.LocaleManager;
import android.content.Context;
import android.os.LocaleList;
import androidx.collection.ArraySet;
import compat.LocaleListWrapper;
import java.lang.ref.WeakReference;

/**
 * This stub is concrete and is built from one Context, while the library's AppCompatDelegate is
 * abstract and is obtained through its static create methods.
 */
public class AppCompatDelegate {
  public static final ArraySet<WeakReference<AppCompatDelegate>> sActivityDelegates = new ArraySet<>();
  public static LocaleListWrapper sRequestedAppLocales;
  public static boolean sIsFrameworkSyncChecked;
  private final Context context;

  public AppCompatDelegate(Context context) {
    this.context = context;
  }

  public Context getContextForDelegate() {
    return context;
  }

  public static class Api33Impl {
    public static LocaleList localeManagerGetApplicationLocales(Object localeManager) {
      return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void localeManagerSetApplicationLocales(Object localeManager, LocaleList locales) {
      ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
  }

  public static class Api24Impl {
    public static LocaleList localeListForLanguageTags(String tags) {
      return LocaleList.forLanguageTags(tags);
    }
  }
}
