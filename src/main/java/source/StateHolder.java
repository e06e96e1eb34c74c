package source;

/** A task's runner, and whether it was released. */
public final class StateHolder {
  public boolean released;
  public Task.Runner runner;
}
