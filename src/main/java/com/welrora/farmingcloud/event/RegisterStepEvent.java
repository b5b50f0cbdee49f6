/*
 * Holds a step number and, from the three-argument constructor, a phone and code; the one-argument
 * constructor leaves both null, so readers of getPhone and getCode must allow for null.
 */
package com.welrora.farmingcloud.event;

/**
 * Moves registration to a step; step two carries the phone and its verified code.
 */
public class RegisterStepEvent {

    private int step;
    private String phone;
    private String code;

    public RegisterStepEvent(int step) {
        this.step = step;
    }

    public RegisterStepEvent(int step, String phone, String code) {
        this.step = step;
        this.phone = phone;
        this.code = code;
    }

    public int getStep() {
        return step;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
