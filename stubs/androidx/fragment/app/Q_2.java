// Stand-in for the obfuscated androidx.fragment.app SpecialEffectsController (Q) with its operations.
package androidx.fragment.app;

import java.util.ArrayList;

public class Q_2 {
  public final ArrayList<b_2> b = new ArrayList<>();
  public final ArrayList<b_2> c = new ArrayList<>();

  public static class c_2 {
    public final ArrayList<e_2.g_2> completedEffects = new ArrayList<>();

    public void c(e_2.g_2 effect) {
      completedEffects.add(effect);
    }
  }

  public static class b_2 extends c_2 {
  }
}
