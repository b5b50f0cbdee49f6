/*
 * Builds the signed homeBannerMenu request for the home page, optionally scoped to an area and to
 * the logged-in user. Keys that are absent are omitted rather than sent empty, so the signature
 * covers only the keys actually present. The outer map carries the command, seconds timestamp and
 * params.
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
 * 首页--banner广告 中间导航菜单
 *
 */
public class HomeBannerParams {


    public static Map<String, Object> buildHomeBannerParams(String areaId) {
        UserInfoModel userInfoModel = AppPreferences.getInstance()
                .getUserInfo();
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        if (null != areaId) {
            params.put("areaid", areaId);// 地区id
        }
        // userid is included only when a stored user with a non-empty ID exists.
        if (null != userInfoModel && !TextUtils.isEmpty(userInfoModel.getUserid())) {
            params.put("userid", userInfoModel.getUserid()); // 用户id
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign("homeBannerMenu", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "homeBannerMenu");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
