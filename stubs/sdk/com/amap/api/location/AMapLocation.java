/* Stand-in for the Amap location SDK, which no registry here serves: it hands on to the platform LocationManager and Geocoder. Only the members the app calls. */
package com.amap.api.location;

import android.location.Location;

/** A fix, or with a non-zero error code the reason there is none. */
public class AMapLocation extends Location {
    /** No fix: no last known location and none delivered yet. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** The app does not hold the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String address = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Filled here only from the platform Geocoder's first address line; the Amap SDK resolves
     * addresses itself.
     */
    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
