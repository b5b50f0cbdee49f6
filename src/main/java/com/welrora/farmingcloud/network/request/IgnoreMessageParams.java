/*
 * Builds the signed ignoreMessage request for one message type on behalf of the stored user. Both
 * typeID and userid are signed, then verify is added.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 忽略消息
 *
 */
public class IgnoreMessageParams {

    public static Map<String, Object> buildIgnoreMessageParams(
            String typeId) {
        Map<String, Object> upData = new HashMap<>();
        Map<String, Object> params = new TreeMap<>();

        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        UserInfoModel userInfoModel = AppPreferences.getInstance()
                .getUserInfo();
        // The user ID always comes from the stored profile, never from the caller.
        String userId = userInfoModel.getUserid();

        params.put("typeID", typeId);
        params.put("userid", userId);
        String verify = SignatureUtils.sign("ignoreMessage", params, ts);

        params.put("verify", verify);
        upData.put("cmd", "ignoreMessage");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
