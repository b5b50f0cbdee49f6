package com.welrora.farmingcloud.model;

import com.a.a.a.c_2;

import java.util.List;

public class AreaListModel {

    @c_2(a = "list")
    private List<Location.LocationInfo> locationInfos;

    /**
     * Returns null until setLocationInfos has been called.
     */
    public List<Location.LocationInfo> getLocationInfos() {
        return locationInfos;
    }

    public void setLocationInfos(List<Location.LocationInfo> locationInfos) {
        this.locationInfos = locationInfos;
    }

}
