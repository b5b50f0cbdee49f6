/*
 * Builds the signed putClientId body, which sends the given client id as "token" together with app
 * "2" and the stored user's id.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PutClientIdRequest {

    public static Map<String, Object> buildParams(String clientId) {

        TreeMap<String, Object> params = new TreeMap();
        Map<String, Object> requestBody = new HashMap<>();

        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        UserInfoModel userInfo = AppPreferences.getInstance().getUserInfo();
        // Requires a stored user: getUserInfo's result is dereferenced without a null check,
        // unlike the other builders here.
        String uid = userInfo.getUserid();

        params.put("app", "2");
        params.put("token", clientId);
        // userid is put even when null or empty, so the key is always present.
        params.put("userid", uid);
        params.put("verify", SignatureUtils.sign("putClientId", params, ts));

        requestBody.put("cmd", "putClientId");
        requestBody.put("ts", ts);
        requestBody.put("params", params);

        return requestBody;
    }
}
