/*
 * Builds the signed unReadCount body, whose only parameter is the stored user's id.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UnReadCountRequest {

    public static Map<String,Object> buildParams() {

        TreeMap<String,Object> params = new TreeMap<>();
        Map<String,Object> requestBody = new HashMap<>();

        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        // Requires a logged-in user: unlike the null-checked builders, this one calls getUserid
        // directly. If getUserInfo returns null, this throws a NullPointerException.
        UserInfoModel model = AppPreferences.getInstance().getUserInfo();

        params.put("userid",model.getUserid());
        // The same ts string goes to the signer and into the body.
        params.put("verify", SignatureUtils.sign("unReadCount", params, ts));

        requestBody.put("cmd", "unReadCount");
        requestBody.put("ts", ts);
        requestBody.put("params", params);

        return requestBody;
    }
}
