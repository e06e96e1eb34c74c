// Stand-in for androidx.media3.exoplayer.dash.DashMediaSource: counts calls of the obfuscated F().
package androidx.media3.exoplayer.dash;

public class DashMediaSource {
  public int calls;

  public void F() {
    calls++;
  }
}
