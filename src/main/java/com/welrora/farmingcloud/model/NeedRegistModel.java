/*
 * Holds a single int flag, needRegist, which is 0 until set. No method here interprets its value.
 */
package com.welrora.farmingcloud.model;

public class NeedRegistModel {

    /**
     * needRegist : 1
     */

    private int needRegist;

    public int getNeedRegist() {
        return needRegist;
    }

    public void setNeedRegist(int needRegist) {
        this.needRegist = needRegist;
    }
}
