package util;

/** State kept for the player and reported to its callback on the session's thread. */
public final class Session {
  public Object state;
  public Object reportedState;
  public Object info;
  public final PlaybackThread thread;
  public final Callback callback;

  public Session(PlaybackThread thread, Callback callback) {
    this.thread = thread;
    this.callback = callback;
  }

  public interface Callback {
    void onStateChanged(Object oldState, Object newState);
  }
}
