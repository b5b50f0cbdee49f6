/*
 * Builds the two signed login requests: one by username and password, one by phone and SMS code.
 * Both use the login command. Only the type value and the set of fields differ, and each map is
 * fully filled before signing.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 登录
 *
 */
public class LoginParams {

    /**
     * 用户名登录
     */
    public static Map<String, Object> buildLoginParams(String username, String password) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("type", "2");// type=2  用户名登录
        params.put("username", username);
        params.put("password", password);// 密码
        // Signs type, username and password together. Changing any of them after this line would
        // leave verify out of step with the params.
        String verify = SignatureUtils.sign("login", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "login");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }

    /**
     * 手机短信登录
     */
    public static Map<String, Object> buildSmsLoginParams(String mobile, String code) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("code", code);// 校验码
        params.put("phone", mobile);// 手机号
        params.put("type", "1");// type=1 手机短信登录
        // Signs code, phone and type. Here type is "1", against "2" for the username builder.
        String verify = SignatureUtils.sign("login", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "login");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
