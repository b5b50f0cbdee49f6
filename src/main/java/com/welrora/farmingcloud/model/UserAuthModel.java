/*
 * Holds three int verification flags and exposes each one as a boolean that is true only when the
 * flag equals exactly 1. The values 0, 2 and any others read as false, and unset flags default to
 * 0.
 */
package com.welrora.farmingcloud.model;

public class UserAuthModel {

    /**
     * phone : 0
     * realname : 0
     * merchants : 1
     */

    private int phone;
    private int realname;
    private int merchants;

    public boolean isAuthMerchants() {
        return 1 == merchants;
    }

    public boolean isAuthPhone() {
        return 1 == phone;
    }

    public boolean isAuthRealName() {
        return 1 == realname;
    }


    public void setPhone(int phone) {
        this.phone = phone;
    }

    public void setRealname(int realname) {
        this.realname = realname;
    }

    public void setMerchants(int merchants) {
        this.merchants = merchants;
    }
}
