// Stand-in for androidx.fragment.app.Fragment: counts calls of the obfuscated static d(fragment).
package androidx.fragment.app;

public class Fragment {
  public int calls;

  public static void d(Fragment fragment) {
    fragment.calls++;
  }
}
