package com.welrora.farmingcloud.event;

/**
 * Holds one int, fixed at construction and never changed.
 */
public class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
