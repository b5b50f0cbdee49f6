/*
 * Builds the signed mobileVerify request from an SMS code and a phone number passed by the caller.
 * Both fields are signed before verify is added. The outer map holds cmd, ts and params.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 更改手机号,获取验证码
 *
 */
public class MobileVerifyParams {


    public static Map<String, Object> buildMobileVerifyParams(
            String code, String phone) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("code", code);
        params.put("phone", phone);
        String verify = SignatureUtils.sign("mobileVerify", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "mobileVerify");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
