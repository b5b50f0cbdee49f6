package com.welrora.farmingcloud.event;

/**
 * Holds one string, fixed at construction and never changed.
 */
public class StringHolder {

    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
