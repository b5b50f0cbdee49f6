/*
 * Generic over the body's type, so the same envelope wraps every command's reply; all four fields
 * are read-only from outside, having getters only.
 */
package com.welrora.farmingcloud.network;

/**
 * The server's reply to every command: success with the body, or a result code and message.
 */
public class HttpResult<T> {

    private boolean success;
    private int resultCode;
    private String resultMessage;
    private T body;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getBody() {
        return body;
    }
}
