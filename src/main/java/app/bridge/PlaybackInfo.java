package app.bridge;

import player.MediaTimeline;

/** What the player plays: the timeline, the period, the position and where a discontinuity starts. */
public final class PlaybackInfo {
  public final MediaTimeline timeline;
  public final MediaPeriodId periodId;
  public final long positionUs;
  public final long discontinuityStartUs;

  public PlaybackInfo(MediaTimeline timeline, MediaPeriodId periodId, long positionUs, long discontinuityStartUs) {
    this.timeline = timeline;
    this.periodId = periodId;
    this.positionUs = positionUs;
    this.discontinuityStartUs = discontinuityStartUs;
  }
}
