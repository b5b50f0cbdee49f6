/*
 * Builds the signed classList request, filtered by area and by the logged-in user when those are
 * known. Keys that are missing are left out of the map entirely, so they are also absent from the
 * signature.
 */
package com.welrora.farmingcloud.network.request;

import android.text.TextUtils;

import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 分类列表
 *
 */
public class ClassListParams {


    public static Map<String, Object> buildClassListParams(String areaId) {
        UserInfoModel userInfoModel = AppPreferences.getInstance()
                .getUserInfo();
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        // A null areaId leaves the key out, but an empty string is still sent.
        if (null != areaId) {
            params.put("areaid", areaId);// 地区id
        }
        // userid is sent only when a stored user with a non-empty ID exists, so without one the
        // request has no userid key.
        if (null != userInfoModel && !TextUtils.isEmpty(userInfoModel.getUserid())) {
            params.put("userid", userInfoModel.getUserid()); // 用户id
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign("classList", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "classList");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
