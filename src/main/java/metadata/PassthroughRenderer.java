package metadata;

import app.bridge.BaseRenderer;

/** A renderer that passes its samples through unchanged. */
public class PassthroughRenderer extends BaseRenderer {
  public PassthroughRenderer(int trackType) {
    super(trackType);
  }
}
