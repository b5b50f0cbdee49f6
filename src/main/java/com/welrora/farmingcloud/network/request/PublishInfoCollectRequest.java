/*
 * Builds the signed publishInfoCollect body from a type and an id, adding the stored user's id
 * when it is non-empty.
 */
package com.welrora.farmingcloud.network.request;

import android.text.TextUtils;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PublishInfoCollectRequest {

    public static Map<String, Object> buildParams(String type, String id) {

        TreeMap<String, Object> params = new TreeMap();
        Map<String, Object> requestBody = new HashMap<>();

        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        UserInfoModel userInfo = AppPreferences.getInstance().getUserInfo();
        params.put("type", type);
        // The key is upper-case "ID". TreeMap sorts by string order, so "ID" comes before
        // lower-case keys such as "type" and "userid".
        params.put("ID", id);

        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            params.put("userid", userInfo.getUserid());
        }

        // verify is computed over the map before verify itself is inserted.
        params.put("verify", SignatureUtils.sign("publishInfoCollect", params, ts));

        requestBody.put("cmd", "publishInfoCollect");
        requestBody.put("ts", ts);
        requestBody.put("params", params);

        return requestBody;
    }
}
