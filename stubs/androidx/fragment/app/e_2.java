// Stand-in for the obfuscated androidx.fragment.app class e with its effect type g.
package androidx.fragment.app;

public class e_2 {
  public static class g_2 {
  }
}
