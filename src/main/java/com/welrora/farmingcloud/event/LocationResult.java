/*
 * Event pairing a Location with an int flag; isActive is true only when the flag equals 1, and any
 * other value counts as inactive.
 */
package com.welrora.farmingcloud.event;

import com.welrora.farmingcloud.model.Location;

public class LocationResult {

    private int flag = 0;
    private Location location;

    public LocationResult(int flag, Location location) {
        this.flag = flag;
        this.location = location;
    }

    public boolean isActive() {
        return flag == 1;
    }

    public Location getLocation() {
        return location;
    }
}
