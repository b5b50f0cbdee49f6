/*
 * Builds the signed getLocation request from longitude and latitude strings, sent under the keys
 * longitude and latitude. Both are signed, then verify is added.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用户经纬度
 *
 */
public class LocationParams {

    public static Map<String, Object> buildLocationParams(String lng, String lat) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // Arguments arrive with lng first and lat second; swapping them at a call site would send
        // each value under the wrong key.
        params.put("longitude", lng);
        params.put("latitude", lat);
        String verify = SignatureUtils.sign("getLocation", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getLocation");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
