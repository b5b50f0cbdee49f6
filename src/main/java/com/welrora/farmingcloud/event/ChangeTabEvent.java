/*
 * MainActivity's changeTab subscriber passes the value straight to selectTab as a tab index.
 */
package com.welrora.farmingcloud.event;

/**
 * Holds one int, fixed at construction and never changed.
 */
public class ChangeTabEvent {

    private int value;

    public ChangeTabEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
