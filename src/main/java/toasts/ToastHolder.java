/*
 * Holds one nullable Toast reference in a public mutable field.
 */
package toasts;

import android.widget.Toast;

public final class ToastHolder {
  public Toast toast;
}
