package audio;

/** Audio-becoming-noisy handling: active while its receiver is registered. */
public final class Wrapper {
  public boolean active;

  /** The receiver, with its Wrapper and the player listener it reports to. */
  public static final class Inner {
    public Wrapper outer;
    public Object holder;
  }
}
