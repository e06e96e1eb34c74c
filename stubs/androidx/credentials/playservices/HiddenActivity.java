// Stand-in for androidx.credentials.playservices.HiddenActivity: reports failures to its ResultReceiver.
package androidx.credentials.playservices;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class HiddenActivity extends Activity {
  public ResultReceiver resultReceiver;

  public void setupFailure(ResultReceiver receiver, String type, String message) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("FAILURE_RESPONSE", true);
    bundle.putString("EXCEPTION_TYPE", type);
    bundle.putString("EXCEPTION_MESSAGE", message);
    receiver.send(Integer.MAX_VALUE, bundle);
    finish();
  }
}
