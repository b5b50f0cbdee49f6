/*
 * Builds the signed getArea request map for one area ID. areaID goes in before signing, so the
 * signature covers it. verify is added afterwards and so is not part of what it signs. ts in the
 * outer map is the same seconds value passed to the signer.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 地区信息
 *
 */
public class AreaParams {


    public static Map<String, Object> buildAreaParams(String areaID) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("areaID", areaID);
        String verify = SignatureUtils.sign("getArea", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getArea");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
