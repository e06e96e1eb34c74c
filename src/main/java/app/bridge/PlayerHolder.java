/*
 * Keeps the player's state tied to the thread that builds it, and checkThread throws on any other
 * thread. Listener events go through listeners, whose forwarder holds this holder. The session
 * runs on a PlaybackThread over the application looper, with CallbackAdapter2 as its callback.
 * applyPlaybackInfo swaps in new info and then sends a timeline event (flag 0) and a discontinuity
 * event (flag 11). sendMessage routes renderer messages by track type.
 */
package app.bridge;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsCollector;
import media.FlagSet;
import media.MediaSource;
import media.Player;
import player.MediaTimeline;
import util.Listeners;
import util.PlaybackThread;
import util.Session;

/** The player: its renderers, listeners, session and playback state. */
public final class PlayerHolder implements Player {
  /**
   * Captured when the player is built, so the creating thread is the only one checkThread accepts.
   */
  public final Thread applicationThread = Thread.currentThread();
  public final Context context;
  public final Renderer[] renderers;
  public final Listeners listeners = new Listeners(new ArrayList<>(), new EventForwarder(this));
  public final AnalyticsCollector analytics = new AnalyticsCollector(new Listeners(new ArrayList<>(), null));
  public final Session session;
  public final List<SourceHolder> holders = new ArrayList<>();
  public final MediaTimeline.Period period = new MediaTimeline.Period();
  public Player wrapper = this;
  public FlagSet availableCommands = new FlagSet();
  /**
   * The initial period id has ad group -1, so isAd is false until real playback info replaces it.
   */
  public PlaybackInfo playbackInfo = new PlaybackInfo(new MediaSource(0, 0), new MediaPeriodId(0, -1), 0, 0);
  public int pendingAcks;
  public int discontinuityReason;
  public boolean hasPendingDiscontinuity;
  /**
   * Stays -1 until it is set; currentIndex returns it while the timeline is empty.
   */
  public int maskingIndex = -1;
  public long maskingPositionMs;
  public boolean playWhenReady;
  public int playWhenReadyReason;
  public RequestRecord activeRecord;

  // applicationLooper: the looper of the thread that creates the player; the session's callback runs on it.
  public PlayerHolder(Context context, Looper applicationLooper, Renderer... renderers) {
    this.context = context;
    this.renderers = renderers;
    this.session = new Session(new PlaybackThread(applicationLooper), new CallbackAdapter2(this, 0));
  }

  public void checkThread() {
    if (Thread.currentThread() != applicationThread) {
      throw new IllegalStateException("Player is accessed on the wrong thread");
    }
  }

  /** Hands the message to each renderer of the track type. */
  public void sendMessage(int trackType, int messageType, Object payload) {
    for (Renderer renderer : renderers) {
      if (renderer.getTrackType() == trackType) {
        // A renderer failure is rethrown unchecked, so the loop stops at the first renderer that
        // throws and later renderers miss the message.
        try {
          renderer.handleMessage(messageType, payload);
        } catch (RendererException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  public void updatePlayWhenReady(int reason, boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
    this.playWhenReadyReason = reason;
  }

  /** The window of the playing period, or the masking index while the timeline is empty. */
  public int currentIndex() {
    MediaTimeline timeline = playbackInfo.timeline;
    if (timeline.isEmpty()) {
      return maskingIndex;
    }
    // Looks up the playing period by uid, fills the shared period object with it, and reads that
    // period's window index.
    return timeline.getPeriodByUid(playbackInfo.periodId.getPeriodUid(), period).windowIndex;
  }

  public void applyPlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean discontinuity, int reason, long positionUs, int oldIndex) {
    PlaybackInfo old = playbackInfo;
    playbackInfo = info;
    // Compares object identity, so an equal but distinct timeline still sends the event.
    if (old.timeline != info.timeline) {
      // playbackInfo is already replaced before either event goes out, so listeners that read the
      // holder see the new info.
      listeners.sendEvent(0, l -> ((PlayerListener) l).onTimelineChanged(info.timeline, timelineChangeReason));
    }
    if (discontinuity) {
      listeners.sendEvent(11, l -> ((PlayerListener) l).onPositionDiscontinuity(reason, positionUs, oldIndex));
    }
  }

  /** The player's link from its audio, video and session callbacks. */
  public static final class SessionListener {
    public final PlayerHolder owner;

    public SessionListener(PlayerHolder owner) {
      this.owner = owner;
    }
  }

  public static final class SourceHolder {
    public MediaTimeline timeline;
  }

  public static final class Support {
    public static void attach(Session session, SessionInfo info) {
      session.info = info;
    }
  }

  public static final class Notifications {
    public static void send(Listeners listeners, Listeners.PipelineListener event) {
      listeners.sendEvent(-1, event);
    }
  }
}
