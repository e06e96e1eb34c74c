// Stand-in for the obfuscated androidx.media3.exoplayer.rtsp class f: counts calls of the static b(f).
package androidx.media3.exoplayer.rtsp;

public class f_2 {
  public int calls;

  public static void b(f_2 target) {
    target.calls++;
  }
}
