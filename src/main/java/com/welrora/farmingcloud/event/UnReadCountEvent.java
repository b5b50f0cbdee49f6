/*
 * MainActivity shows it on the badge: above 99 reads "99+", zero or less hides it.
 */
package com.welrora.farmingcloud.event;

/**
 * Holds one count, fixed at construction and never changed.
 */
public class UnReadCountEvent {

    private int count;

    public UnReadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
