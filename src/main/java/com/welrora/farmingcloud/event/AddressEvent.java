/*
 * A value object whose only payload, the constructor's string, is read back through getText.
 */
package com.welrora.farmingcloud.event;

/**
 * Holds one string, fixed at construction and never changed.
 */
public class AddressEvent {

    private String text;

    public AddressEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
