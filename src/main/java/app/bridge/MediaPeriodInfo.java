package app.bridge;

/** A period to play: its id, its start position and whether it is the last one. */
public final class MediaPeriodInfo {
  public final MediaPeriodId periodId;
  public final long startPositionUs;
  public final boolean isFinal;

  public MediaPeriodInfo(MediaPeriodId periodId, long startPositionUs, boolean isFinal) {
    this.periodId = periodId;
    this.startPositionUs = startPositionUs;
    this.isFinal = isFinal;
  }
}
