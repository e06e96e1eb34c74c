// Stand-in for the obfuscated androidx.appcompat.app class l and its serial executor a.
package androidx.appcompat.app;

public class l_2 {
  public static class a_2 {
    public int calls;

    public void b() {
      calls++;
    }
  }
}
