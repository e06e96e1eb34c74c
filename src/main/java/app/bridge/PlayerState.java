package app.bridge;

// The player's current state, as listeners read it.
public final class PlayerState {
  public boolean isLoading;
  public boolean playWhenReady;
  public int playbackState;
  public int suppressionReason;

  // Playing: ready (3), play when ready, and not suppressed.
  public boolean isPlaying() {
    return playbackState == 3 && playWhenReady && suppressionReason == 0;
  }
}
