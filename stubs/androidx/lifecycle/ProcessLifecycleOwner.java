// Stand-in for androidx.lifecycle.ProcessLifecycleOwner: its counters, sent flags and registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
  public int startedCounter;
  public int resumedCounter;
  public boolean pauseSent = true;
  public boolean stopSent = true;
  public final LifecycleRegistry registry = new LifecycleRegistry(this);

  @Override
  public Lifecycle getLifecycle() {
    return registry;
  }
}
