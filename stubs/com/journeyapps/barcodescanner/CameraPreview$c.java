// Stand-in for com.journeyapps.barcodescanner.CameraPreview$c: holds its CameraPreview.
package com.journeyapps.barcodescanner;

public class CameraPreview$c {
  public CameraPreview this$0;
}
