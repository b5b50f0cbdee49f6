/*
 * A plain holder with one getter and setter per field; neither setter checks its input, so either
 * field may be null until set.
 */
package com.welrora.farmingcloud.model;

/**
 * The device's id and model, saved once on the first start.
 */
public class PhoneInfoModel {

    private String deviceID;
    private String model;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
