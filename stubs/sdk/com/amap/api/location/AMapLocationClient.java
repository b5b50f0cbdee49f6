/* Stand-in for the Amap location SDK, which no registry here serves: it hands on to the platform LocationManager and Geocoder. Only the members the app calls. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Locates through the platform: the newest last known fix at once, or an error when the device has
 * none, then the providers' updates until stopped (one only with setOnceLocation).
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Asks only the platform's enabled providers and takes the newest last known fix first, where
     * the Amap SDK locates through its own service. When no provider has a fix, the failure error
     * is reported and updates are still requested, so a fix can follow the error.
     */
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        started = true;
        try {
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            if (newest != null) {
                deliver(newest);
            } else {
                report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
            }
            if (started && (newest == null || !option.onceLocation)) {
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
        }
    }

    public void stopLocation() {
        started = false;
        try {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        } catch (SecurityException ignored) {
            // nothing was requested without the permission
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(final Location fix) {
        if (option.onceLocation) {
            stopLocation();
        }
        final AMapLocation location = new AMapLocation(fix);
        // Without a platform Geocoder, the fix goes out with an empty address even when one is
        // asked for, unlike the Amap SDK, which looks it up itself.
        if (!option.needAddress || !Geocoder.isPresent()) {
            report(location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                        location.setAddress(found.get(0).getAddressLine(0));
                    }
                } catch (Exception ignored) {
                    // the fix goes out without an address
                }
                report(location);
            }
        }).start();
    }

    private void report(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
