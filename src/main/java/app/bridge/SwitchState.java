package app.bridge;

import source.SampleStream;

/** The renderer and stream a switch points at. */
public final class SwitchState {
  public Renderer renderer;
  public SampleStream stream;
  public boolean disabled;
}
