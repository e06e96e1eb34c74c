package selection;

/** One selection per renderer index; a null selection leaves that renderer disabled. */
public final class TrackSelectorResult {
  public final TrackSelection[] selections;

  public TrackSelectorResult(TrackSelection... selections) {
    this.selections = selections;
  }

  public boolean isRendererEnabled(int rendererIndex) {
    return selections[rendererIndex] != null;
  }
}
