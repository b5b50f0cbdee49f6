/*
 * Builds signed getCode request maps for three cases that differ in the type value. Type "1" sends
 * only a phone, "2" adds an optional device identifier, and "3" is for a third-party account with
 * platform and token. Each builder signs the map before adding verify, so optional keys that were
 * left out are also absent from the signature. All three share the getCode command and a seconds
 * timestamp.
 */
package com.welrora.farmingcloud.network.request;

import android.text.TextUtils;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 短信验证码
 *
 */
public class CodeParams {


    /**
     * imei=唯一标示
     * phone=手机号
     * type=类型
     */
    public static Map<String, Object> buildGetCodeParams(String phone) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("phone", phone);
        params.put("type", "1");
        String verify = SignatureUtils.sign("getCode", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getCode");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }

    /**
     * Like the one-argument form, but sends type "2". A null or empty imei leaves the imei key out
     * instead of sending it blank.
     */
    public static Map<String, Object> buildGetCodeParams(String phone, String imei) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei);
        }
        params.put("phone", phone);
        params.put("type", "2");
        String verify = SignatureUtils.sign("getCode", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getCode");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }

    /**
     * nickName is sent under the key token. imei is optional here as well, and type is "3".
     */
    public static Map<String, Object> buildThirdPartyCodeParams(String phone, String platform, String nickName, String imei) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei);
        }
        params.put("phone", phone);
        params.put("platform", platform);
        params.put("token", nickName);
        params.put("type", "3");
        String verify = SignatureUtils.sign("getCode", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getCode");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
