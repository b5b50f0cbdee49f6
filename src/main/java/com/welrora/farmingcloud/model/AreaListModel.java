/*
 * Wraps a list of location entries; Gson's @SerializedName maps the JSON key "list" onto the
 * locationInfos field.
 */
package com.welrora.farmingcloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaListModel {

    @SerializedName("list")
    private List<Location.LocationInfo> locationInfos;

    public List<Location.LocationInfo> getLocationInfos() {
        return locationInfos;
    }

    public void setLocationInfos(List<Location.LocationInfo> locationInfos) {
        this.locationInfos = locationInfos;
    }

}
