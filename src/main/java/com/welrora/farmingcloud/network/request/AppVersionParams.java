/*
 * Builds the signed request map for getAppVersion, which has no parameters of its own. verify is
 * computed over the empty params map, then added to it. The outer map holds cmd, the seconds
 * timestamp and params.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * app最新版本号
 *
 */
public class AppVersionParams {

    public static Map<String, Object> getAppVersionParams() {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign("getAppVersion", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getAppVersion");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
