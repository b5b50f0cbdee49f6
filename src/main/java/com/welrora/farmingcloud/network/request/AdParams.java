/*
 * Builds the signed request map for the getAd command, which sends no parameters other than
 * verify. The signature is computed over the still-empty params map and then stored in it. The
 * outer map carries cmd, ts and params.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 广告位
 *
 */
public class AdParams {

    public static Map<String, Object> buildAdParams() {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign("getAd", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getAd");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
