/*
 * Builds the signed changeDefaultLocation request from a user ID and five area IDs. The order of
 * the puts does not matter: the TreeMap keeps keys sorted (area, city, province, town, userid,
 * village), and all six are in place before signing. Null arguments are stored as null values
 * rather than skipped.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 修改默认地址
 *
 */
public class DefaultLocationParams {

    public static Map<String, Object> buildChangeDefaultLocationParams(String userID, String provinceID, String cityID, String areaID, String townID, String villageID) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("province", provinceID);
        params.put("city", cityID);
        params.put("town", townID);
        params.put("userid", userID);
        params.put("village", villageID);
        params.put("area", areaID);
        String verify = SignatureUtils.sign("changeDefaultLocation", params,
                ts);
        params.put("verify", verify);
        upData.put("cmd", "changeDefaultLocation");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
