/*
 * Builds the signed userInfo request for the stored user. The command name is kept in one field
 * and used both for signing and as cmd, so the two stay the same.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 首页用户信息
 *
 */
public class UserInfoParams {


    /**
     * Single source for both the signed command name and the cmd value.
     */
    private static String command = "userInfo";

    public static Map<String, Object> buildUserInfoParams() {
        Map<String, Object> upData = new HashMap<>();
        Map<String, Object> params = new TreeMap<>();

        UserInfoModel userInfoModel = AppPreferences.getInstance()
                .getUserInfo();
        // With no stored user the map has no userid, and only the empty params are signed.
        if(userInfoModel != null )
            params.put("userid", userInfoModel.getUserid());

        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign(command, params, ts);
        params.put("verify", verify);
        upData.put("cmd", command);
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
