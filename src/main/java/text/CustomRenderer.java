package text;

import app.bridge.BaseRenderer;

/** A renderer that keeps the position it was last reset to. */
public class CustomRenderer extends BaseRenderer {
  public long resetPositionUs;

  public CustomRenderer(int trackType) {
    super(trackType);
  }
}
