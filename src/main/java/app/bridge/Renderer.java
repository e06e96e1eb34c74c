/*
 * Contract for a component that renders one track type from a sample stream, driven through
 * enable, start, render, stop, disable and reset calls. Most methods are abstract. The defaults
 * give no-op hooks for release, playback speed and flush, never drop, and derive a buffer duration
 * from state and readiness alone.
 */
package app.bridge;

import java.io.IOException;

import analytics.Payload;
import media.Format;
import media.MediaSource;
import source.RendererCallbacks;
import source.SampleStream;
import util.Clock;

public interface Renderer extends RendererMessage.Listener {

  interface Listener {
    void onReady();
    void onEnded();
  }

  int getState();
  boolean hasReadStreamToEnd();
  RendererCapabilities getCapabilities();
  SampleStream getStream();
  void enable(Format[] formats, SampleStream stream, long positionUs, long offsetUs, RendererCallbacks.Listener periodId) throws RendererException;
  void maybeThrowStreamError() throws IOException;
  boolean isReadingFinished();
  boolean isReady();
  boolean isEnded();
  String getName();
  void handleMessage(int messageType, Payload message, Clock clock);
  void start() throws RendererException;
  void render(long positionUs, long elapsedRealtimeUs) throws RendererException;
  void stop();
  void replaceStream(MediaSource stream);
  void disable();
  void reset();
  /**
   * Does nothing unless overridden.
   */
  default void release() {}

  long getReadingPositionUs();

  int getTrackType();
  void setStreamPosition(long positionUs, boolean joining) throws RendererException;
  void startStream(MediaPeriodInfo info, Format[] formats, SampleStream stream, boolean joining, boolean mayRenderStartOfStream, long positionUs, long offsetUs, RendererCallbacks.Listener periodId) throws RendererException;

  default void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws RendererException {

  }

  /**
   * Never drops unless overridden.
   */
  default boolean shouldDrop(long positionUs) {
    return false;
  }
  /**
   * Both arguments are ignored: state 1 with the renderer ready or done reading gives 1000000,
   * anything else 10000; e.g. state 1 but neither ready nor finished gives 10000.
   */
  default long getBufferDurationUs(long positionUs, long bufferedUs) {
    return getState() == 1 && (isReady() || isReadingFinished()) ? 1000000 : 10000;
  }
  MediaClock getMediaClock();
  void resetPosition();
  default void flush() {

  }
}
