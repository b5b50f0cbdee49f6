/*
 * Exception carrying a numeric code and its own message field, which the overridden getMessage
 * returns.
 */
package com.welrora.farmingcloud.exception;

/**
 * Api异常
 */
public class ApiException extends Exception {
    private int code;
    private String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
