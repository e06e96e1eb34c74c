// Stand-in for com.journeyapps.barcodescanner.CameraPreview: counts calls of the obfuscated static a.
package com.journeyapps.barcodescanner;

public class CameraPreview {
  public int calls;

  public static void a(CameraPreview preview) {
    preview.calls++;
  }
}
