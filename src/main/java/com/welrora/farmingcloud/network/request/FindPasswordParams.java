/*
 * Builds the signed findPass request that resets a password with an SMS code. Unlike the
 * change-password builder, the phone is passed in rather than read from preferences, so no stored
 * user is needed. All four fields are signed, then verify is added.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 忘记密码
 *
 */
public class FindPasswordParams {

    public static Map<String, Object> buildFindPasswordParams(
            String phone, String code, String password, String confirmPassword) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("code", code);
        params.put("confirm_password", confirmPassword);
        params.put("password", password);
        params.put("phone", phone);
        String verify = SignatureUtils.sign("findPass", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "findPass");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
