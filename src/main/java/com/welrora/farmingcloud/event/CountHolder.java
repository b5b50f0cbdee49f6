package com.welrora.farmingcloud.event;

/**
 * Holds one count, fixed at construction and never changed.
 */
public class CountHolder {

    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
