/* Stand-in for the Getui push SDK, which no registry here serves and whose push server can not be had: only the members the app calls. */
package com.igexin.sdk.message;

/** A pass-through message: the payload the sender pushed. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
