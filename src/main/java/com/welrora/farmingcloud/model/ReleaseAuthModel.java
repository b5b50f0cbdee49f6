/*
 * Holds int flags for publishing and derives two things from them: whether any of seven flags is
 * set, and a display string naming those flags, built from app string resources. needAuth and
 * getNeedAuthType read the same seven flags. The driver flag is read only by isDriver.
 */
package com.welrora.farmingcloud.model;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;

public class ReleaseAuthModel {

    /**
     * phone : 1
     * realname : 0
     * land : 0
     * contractor : 0
     * machine : 0
     * merchants : 0
     * skill : 0
     */

    private int phone;
    private int realname;
    private int land;
    private int contractor;
    private int machine;
    private int merchants;
    private int skill;
    /**
     * driver : 0
     */

    private int driver;

    /**
     * @return true：是司机
     */
    public boolean isDriver() {
        return 1 == driver;
    }

    /**
     * @return true：发布时需要认证
     */
    public boolean needAuth() {
        // ORs the seven flags together, so the result is zero only when every flag is zero. Any
        // nonzero value makes this true, not just 1. getNeedAuthType lists a flag only when it
        // equals 1, so a flag of 2 makes this true but is left out of the string.
        if ((phone | realname | land | contractor | machine | merchants | skill) == 0) {
            return false;
        }

        return true;
    }

    public String getNeedAuthType() {
        // Starts from the auth label, then appends each type whose flag equals 1, followed by a
        // slash. The order is fixed: phone, realname, land, contractor, machine, merchants, skill.
        StringBuilder types = new StringBuilder(App.getInstance().getString(R.string.auth));
        if (phone == 1) {
            types.append(App.getInstance().getString(R.string.phone)).append("/");
        }
        if (realname == 1) {
            types.append(App.getInstance().getString(R.string.realName)).append("/");
        }
        if (land == 1) {
            types.append(App.getInstance().getString(R.string.land)).append("/");
        }
        if (contractor == 1) {
            types.append(App.getInstance().getString(R.string.contractor)).append("/");
        }
        if (machine == 1) {
            types.append(App.getInstance().getString(R.string.machiner)).append("/");
        }
        if (merchants == 1) {
            types.append(App.getInstance().getString(R.string.merchants)).append("/");
        }
        if (skill == 1) {
            types.append(App.getInstance().getString(R.string.skill)).append("/");
        }
        // Removes the last character. After at least one type this is the trailing slash, so phone
        // and land give the auth label followed by phone/land.
        types.delete(types.length() - 1, types.length());
        return types.toString();
    }
}
