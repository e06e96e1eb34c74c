/*
 * Manages one renderer slot that holds a primary and an optional secondary renderer sharing
 * rendererIndex. The state field marks which side is being swapped (2, 3 and 4 count as
 * transitioning), and most methods skip or pick a side by it. Methods match renderers to a
 * period's sample streams by identity and decide whether the active renderer can move on. They
 * also re-enable or disable a renderer for the next period and apply pending resets, each at most
 * once.
 */
package app.bridge;

import java.util.Objects;

import checks.Assertions;
import media.Format;
import metadata.PassthroughRenderer;
import selection.TrackSelection;
import selection.TrackSelectorResult;
import source.SampleStream;
import text.CustomRenderer;

public final class RendererSwitcher {
  /**
   * Starts at 0; 2, 3 and 4 count as transitioning in isTransitioning.
   */
  public int state;
  public final Renderer primaryRenderer;
  /**
   * May be null; hasActiveRenderer and resetRenderer(false) dereference it without a check, so it
   * must be present whenever they reach it.
   */
  public final Renderer secondaryRenderer;
  public final int rendererIndex;
  /**
   * resetRenderer clears this after calling reset, so each pending reset runs once.
   */
  public boolean primaryPendingReset;
  public boolean secondaryPendingReset;

  public RendererSwitcher(Renderer primaryRenderer, Renderer secondaryRenderer, int rendererIndex) {
    this.primaryRenderer = primaryRenderer;
    this.rendererIndex = rendererIndex;
    this.secondaryRenderer = secondaryRenderer;
    this.state = 0;
    this.primaryPendingReset = false;
    this.secondaryPendingReset = false;
  }

  public static boolean isActive(Renderer renderer) {
    return renderer.getState() != 0;
  }

  public static void resetWithOffset(Renderer renderer, long startPositionUs) {
    renderer.resetPosition();
    // Only a CustomRenderer also records the start position, after the state check on its stream
    // passes.
    if (renderer instanceof CustomRenderer) {
      CustomRenderer customRenderer = (CustomRenderer) renderer;
      Assertions.checkState(customRenderer.stream);
      customRenderer.resetPositionUs = startPositionUs;
    }
  }

  public final void disableRenderer(Renderer renderer, SwitchState state) {
    // The renderer must belong to this slot; an inactive one is left as it is.
    Assertions.checkState(this.primaryRenderer == renderer || this.secondaryRenderer == renderer);
    if (!isActive(renderer)) {
      return;
    }
    // If the switch state tracks this renderer, that link is cleared and marked disabled before
    // the renderer is torn down.
    if (renderer == state.renderer) {
      state.stream = null;
      state.renderer = null;
      state.disabled = true;
    }
    // stop is called only in state 2, and always before disable.
    if (renderer.getState() == 2) {
      renderer.stop();
    }
    renderer.disable();
  }

  public final int countActiveRenderers() {
    // The result is 0, 1 or 2.
    int count = isActive(this.primaryRenderer) ? 1 : 0;
    if (this.secondaryRenderer != null && isActive(this.secondaryRenderer)) {
      count++;
    }
    return count;
  }

  public final Renderer getActiveRenderer(MediaPeriodHolder mediaPeriodHolder) {
    if (mediaPeriodHolder != null) {
      SampleStream stream = mediaPeriodHolder.sampleStreams[this.rendererIndex];
      if (stream != null) {
        // Identity comparison picks the renderer whose current stream is exactly this period's
        // stream at the index; the result is null when the holder, the stream or a match is
        // missing.
        if (this.primaryRenderer.getStream() == stream) {
          return this.primaryRenderer;
        }
        if (this.secondaryRenderer != null && this.secondaryRenderer.getStream() == stream) {
          return this.secondaryRenderer;
        }
      }
    }
    return null;
  }

  /**
   * With no active renderer, or one holding no stream, the answer is true. When it reads this
   * period's stream, it may move on once it has read to the end. On a final period with a prepared
   * successor, it may also move on if it is a CustomRenderer or PassthroughRenderer or has read up
   * to the successor's start. Otherwise the answer is true only when the next period reuses the
   * same stream at this index. mediaPeriodHolder must be non-null whenever activeRenderer is.
   */
  public final boolean canReplaceRenderer(MediaPeriodHolder mediaPeriodHolder, Renderer activeRenderer) {
    if (activeRenderer != null) {
      SampleStream stream = mediaPeriodHolder.sampleStreams[this.rendererIndex];
      SampleStream activeStream = activeRenderer.getStream();
      MediaPeriodHolder nextPeriodHolder = mediaPeriodHolder.next;
      if (activeStream != null) {
        if (activeStream == stream) {
          if (stream == null || activeRenderer.hasReadStreamToEnd()) {
            return true;
          }
          if (mediaPeriodHolder.info.isFinal && nextPeriodHolder != null && nextPeriodHolder.prepared) {
            if (activeRenderer instanceof CustomRenderer || activeRenderer instanceof PassthroughRenderer) {
              return true;
            }
            if (activeRenderer.getReadingPositionUs() >= nextPeriodHolder.getStartPositionUs()) {
              return true;
            }
          }
        }
        if (nextPeriodHolder == null || nextPeriodHolder.sampleStreams[this.rendererIndex] != activeStream) {
          return false;
        }
      }
    }
    return true;
  }

  public final boolean isTransitioning() {
    return state == 2 || state == 4 || state == 3;
  }

  public final boolean hasActiveRenderer() {
    // States 0, 2 and 4 check the primary; any other state checks the secondary, which must then
    // be non-null.
    if (this.state == 0 || this.state == 2 || this.state == 4) {
      return isActive(this.primaryRenderer);
    }
    return this.secondaryRenderer.getState() != 0;
  }

  public final void resetRenderer(boolean isPrimary) {
    if (isPrimary) {
      // Resets only when flagged, then clears the flag, so a second call does nothing.
      if (this.primaryPendingReset) {
        this.primaryRenderer.reset();
        this.primaryPendingReset = false;
      }
    } else if (this.secondaryPendingReset) {
      this.secondaryRenderer.reset();
      this.secondaryPendingReset = false;
    }
  }

  /**
   * Returns 1 when there is nothing left to do, 3 when the renderer was re-enabled on the new
   * period, and 0 while it has read its stream to the end but not yet ended. Mid-transition the
   * side being swapped out is skipped: the primary in states 2 and 4, the secondary in state 3.
   */
  public final int updateRendererState(Renderer renderer, MediaPeriodHolder nextPlayingPeriodHolder,
      TrackSelectorResult trackSelectorResult, SwitchState switchState) throws RendererException {
    if (renderer == null || renderer.getState() == 0) {
      return 1;
    }
    if (renderer == this.primaryRenderer && (this.state == 2 || this.state == 4)) {
      return 1;
    }
    if (renderer == this.secondaryRenderer && this.state == 3) {
      return 1;
    }
    SampleStream[] sampleStreams = nextPlayingPeriodHolder.sampleStreams;
    boolean rendererEnabled = trackSelectorResult.isRendererEnabled(this.rendererIndex);
    // The renderer already plays the next period's stream for an enabled track, so nothing
    // changes.
    if (rendererEnabled && renderer.getStream() == sampleStreams[this.rendererIndex]) {
      return 1;
    }
    // While still reading, the renderer is re-enabled on the next period with the selected
    // formats; a null selection gives an empty format array, and a missing stream at this index
    // throws NullPointerException.
    if (!renderer.isReadingFinished()) {
      TrackSelection selection = trackSelectorResult.selections[this.rendererIndex];
      int length;
      if (selection != null) {
        length = selection.length();
      } else {
        length = 0;
      }
      Format[] formats = new Format[length];
      for (int i = 0; i < length; i++) {
        formats[i] = selection.getFormat(i);
      }
      SampleStream newStream = Objects.requireNonNull(sampleStreams[this.rendererIndex]);
      renderer.enable(formats, newStream, nextPlayingPeriodHolder.getStartPositionUs(), nextPlayingPeriodHolder.offsetUs, nextPlayingPeriodHolder.info.periodId);
      return 3;
    }
    if (!renderer.isEnded()) {
      return 0;
    }
    // Reached only once the renderer has ended; it is disabled before any reset.
    disableRenderer(renderer, switchState);
    // Resets are applied only when the track is disabled or a transition is under way. renderer ==
    // primaryRenderer picks the primary's flag.
    if (!rendererEnabled || isTransitioning()) {
      resetRenderer(renderer == this.primaryRenderer);
    }
    return 1;
  }

  public final void updateActiveState() {
    // An inactive primary gets its pending reset; the secondary does only if it exists and is in
    // state 0.
    if (!isActive(this.primaryRenderer)) {
      resetRenderer(true);
    }
    if (this.secondaryRenderer == null || this.secondaryRenderer.getState() != 0) {
      return;
    }
    resetRenderer(false);
  }

  public final void startRenderer() throws RendererException {
    // At most one renderer starts per call: the primary when in state 1 outside state 4, otherwise
    // the secondary when in state 1 outside state 3.
    if (this.primaryRenderer.getState() == 1 && this.state != 4) {
      this.primaryRenderer.start();
      return;
    }
    if (this.secondaryRenderer != null && this.secondaryRenderer.getState() == 1 && this.state != 3) {
      this.secondaryRenderer.start();
    }
  }
}
