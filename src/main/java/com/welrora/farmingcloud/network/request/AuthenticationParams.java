/*
 * Builds the signed getAuthentication request for the logged-in user, whose ID is the only signed
 * parameter. The outer map carries the command, the seconds timestamp and the params map, which
 * holds userid and verify.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 身份认证
 *
 */
public class AuthenticationParams {

    public static Map<String, Object> buildAuthenticationParams() {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // Reads the stored user on each call, so the request carries whoever is logged in when it
        // is built.
        UserInfoModel userInfoModel = AppPreferences.getInstance()
                .getUserInfo();
        params.put("userid", userInfoModel.getUserid());
        String verify = SignatureUtils.sign("getAuthentication", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getAuthentication");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
