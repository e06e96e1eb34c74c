// Stand-in for androidx.appcompat.widget.Toolbar: the expanded-item presenter and the obfuscated m().
package androidx.appcompat.widget;

import android.view.MenuItem;

public class Toolbar {
  public ExpandedActionViewMenuPresenter M;
  public int calls;

  public void m() {
    calls++;
  }

  public static class ExpandedActionViewMenuPresenter {
    public MenuItem b;
  }
}
