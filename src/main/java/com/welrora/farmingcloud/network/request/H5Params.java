/*
 * Builds the signed getH5 request map, which has no parameters of its own. verify is computed over
 * the empty params map and then stored in it. The outer map holds cmd, ts and params.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class H5Params {


    public static Map<String, Object> buildH5Params() {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign("getH5", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "getH5");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
