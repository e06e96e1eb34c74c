// Stand-in for the obfuscated com.journeyapps.barcodescanner CaptureManager (a): its activity and closing.
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class a_2 {
  public Activity a;
  public boolean d;

  public void a() {
    a.finish();
  }

  public static class a {
    public a_2 this$0;
  }
}
