/*
 * Builds the signed body for the nearbyMenu command, carrying only the stored user's id when one
 * exists.
 */
package com.welrora.farmingcloud.network.request;

import android.text.TextUtils;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class NearbyMenuRequest {

    public static Map<String, Object> buildParams() {

        // A TreeMap keeps its keys in sorted order, so the map handed to the signer always
        // iterates the same way.
        TreeMap<String, Object> params = new TreeMap();

        UserInfoModel userInfo = AppPreferences.getInstance().getUserInfo();

        // With no stored user or an empty id, params stays empty and only verify is sent.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            params.put("userid", userInfo.getUserid());
        }

        Map<String, Object> requestBody = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("verify", SignatureUtils.sign("nearbyMenu", params, ts));
        requestBody.put("cmd", "nearbyMenu");
        requestBody.put("ts", ts);
        requestBody.put("params", params);

        return requestBody;
    }
}
