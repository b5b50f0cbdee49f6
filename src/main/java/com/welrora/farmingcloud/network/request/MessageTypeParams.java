/*
 * Builds the signed messageType request for the stored user, with userid as its only signed
 * parameter. The outer map carries the command, the seconds timestamp and params.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 获取消息类型
 *
 */
public class MessageTypeParams {

    public static Map<String, Object> buildMessageTypeParams() {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        // The user ID is read from preferences each time the request is built.
        String userID = AppPreferences.getInstance().getUserInfo().getUserid();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("userid", userID);
        String verify = SignatureUtils.sign("messageType", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "messageType");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
