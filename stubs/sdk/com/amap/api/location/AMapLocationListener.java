/* Stand-in for the Amap location SDK, which no registry here serves: it hands on to the platform LocationManager and Geocoder. Only the members the app calls. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
