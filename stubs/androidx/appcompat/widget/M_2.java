// Stand-in for the obfuscated androidx.appcompat.widget class M: counts calls of a().
package androidx.appcompat.widget;

public class M_2 {
  public int calls;

  public void a() {
    calls++;
  }
}
