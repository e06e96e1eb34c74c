package plugin;

import io.flutter.plugin.common.MethodChannel;

/** Holds the pending channel result, if any. */
public final class ResultHolder {
  public MethodChannel.Result result;
}
