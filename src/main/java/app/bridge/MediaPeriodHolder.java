package app.bridge;

import source.SampleStream;

/** A period in the play queue with one sample stream per renderer index. */
public final class MediaPeriodHolder {
  public final MediaPeriodInfo info;
  public final SampleStream[] sampleStreams;
  public MediaPeriodHolder next;
  public boolean prepared;
  public long offsetUs;

  public MediaPeriodHolder(MediaPeriodInfo info, SampleStream... sampleStreams) {
    this.info = info;
    this.sampleStreams = sampleStreams;
  }

  /** The period's start on the renderers' time line. */
  public long getStartPositionUs() {
    return info.startPositionUs + offsetUs;
  }
}
