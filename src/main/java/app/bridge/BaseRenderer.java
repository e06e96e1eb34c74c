/*
 * Keeps a renderer's lifecycle in public fields and moves it from disabled (0) to enabled (1) to
 * started (2). Checks throw IllegalStateException on the wrong state. startStream or enable sets
 * the stream and positions, start and stop switch between 1 and 2, and disable returns to 0 and
 * drops the stream. render records the position and marks the renderer ended once
 * readingPositionUs is Long.MIN_VALUE. Messages are stored, not acted on.
 */
package app.bridge;

import analytics.Payload;
import checks.Assertions;
import media.Format;
import media.MediaSource;
import source.RendererCallbacks;
import source.SampleStream;
import util.Clock;

/** A renderer with plain state: 0 disabled, 1 enabled, 2 started; its stream and reading position. */
public abstract class BaseRenderer implements Renderer, RendererCapabilities {
  public final int trackType;
  public int state;
  public SampleStream stream;
  public Format[] formats;
  public MediaSource source;
  public RendererCallbacks.Listener periodId;
  /** Long.MIN_VALUE once the stream is read to its end. */
  public long readingPositionUs;
  public long positionUs;
  public long offsetUs;
  public boolean ready;
  public boolean ended;
  public int resets;
  public int messageType;
  public Object message;

  protected BaseRenderer(int trackType) {
    this.trackType = trackType;
  }

  public int getState() {
    return state;
  }

  public boolean hasReadStreamToEnd() {
    return readingPositionUs == Long.MIN_VALUE;
  }

  public RendererCapabilities getCapabilities() {
    return this;
  }

  public SampleStream getStream() {
    return stream;
  }

  /** Reads the stream from positionUs; enables a disabled renderer. */
  public void enable(Format[] formats, SampleStream stream, long positionUs, long offsetUs, RendererCallbacks.Listener periodId) {
    // Math.max keeps a started renderer at 2 when enable is called again; from 0 it becomes 1.
    state = Math.max(state, 1);
    this.formats = formats;
    this.stream = stream;
    this.offsetUs = offsetUs;
    this.periodId = periodId;
    // Reading restarts at the new position, so a stream that was read to its end (Long.MIN_VALUE)
    // counts as unread again.
    this.positionUs = readingPositionUs = positionUs;
    ended = false;
  }

  public void maybeThrowStreamError() {
  }

  public boolean isReadingFinished() {
    return hasReadStreamToEnd();
  }

  public boolean isReady() {
    return ready;
  }

  public boolean isEnded() {
    return ended;
  }

  public String getName() {
    return getClass().getSimpleName();
  }

  public void handleMessage(int messageType, Payload message, Clock clock) {
    // Drops the clock and passes the payload to the Object overload, so both overloads store into
    // the same two fields.
    handleMessage(messageType, (Object) message);
  }

  public void handleMessage(int type, Object payload) {
    messageType = type;
    message = payload;
  }

  public void start() {
    Assertions.checkState(state == 1);
    state = 2;
  }

  public void render(long positionUs, long elapsedRealtimeUs) {
    this.positionUs = positionUs;
    ready = true;
    // ended follows the stream: once readingPositionUs is Long.MIN_VALUE, the next render call
    // sets ended to true.
    ended = hasReadStreamToEnd();
  }

  public void stop() {
    Assertions.checkState(state == 2);
    state = 1;
  }

  public void replaceStream(MediaSource source) {
    this.source = source;
  }

  public void disable() {
    // Only an enabled renderer that has not started may be disabled; a started one must call stop
    // first.
    Assertions.checkState(state == 1);
    state = 0;
    stream = null;
    formats = null;
    ready = false;
  }

  public void reset() {
    Assertions.checkState(state == 0);
    resets++;
  }

  public long getReadingPositionUs() {
    return readingPositionUs;
  }

  public int getTrackType() {
    return trackType;
  }

  public void setStreamPosition(long positionUs, boolean joining) {
    this.positionUs = positionUs;
  }

  /** Enables a disabled renderer on the stream. */
  public void startStream(MediaPeriodInfo info, Format[] formats, SampleStream stream, boolean joining, boolean mayRenderStartOfStream, long positionUs, long offsetUs, RendererCallbacks.Listener periodId) {
    // Fails unless the renderer is disabled, so the enable call below always moves the state from
    // 0 to 1.
    Assertions.checkState(state == 0);
    enable(formats, stream, positionUs, offsetUs, periodId);
  }

  public MediaClock getMediaClock() {
    return null;
  }

  public void resetPosition() {
    readingPositionUs = positionUs;
    ended = false;
  }
}
