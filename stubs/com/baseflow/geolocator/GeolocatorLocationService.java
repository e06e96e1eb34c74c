// Stand-in for com.baseflow.geolocator.GeolocatorLocationService: the static k that callers read.
package com.baseflow.geolocator;

public class GeolocatorLocationService {
  public static int k;
}
