/*
 * Stores the latest network type reported to it alongside an executor, with a nested receiver that
 * refers back to the monitor.
 */
package media;

import java.util.concurrent.Executor;

// Holds the last detected network type.
public final class NetworkMonitor {
  public final Executor executor;
  /**
   * Zero until updateNetworkType first runs, and after that the last value given.
   */
  public int networkType;

  public NetworkMonitor(Executor executor) {
    this.executor = executor;
  }

  public void updateNetworkType(int type) {
    networkType = type;
  }

  public static final class Receiver {
    public final NetworkMonitor this$0;

    public Receiver(NetworkMonitor monitor) {
      this$0 = monitor;
    }
  }
}
