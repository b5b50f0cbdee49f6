/*
 * Builds the signed homeInviteList request for one page of listings. The user ID, area and type
 * are each optional, while page and num are always sent. Everything present is signed together,
 * then verify is added.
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
 * 首页招租和供求信息
 *
 */
public class HomeInviteListParams {


    public static Map<String, Object> buildHomeInviteListParams(String areaId, String type, int page, int num) {
        Map<String, Object> params = new TreeMap<>();
        UserInfoModel userInfoModel = AppPreferences.getInstance()
                .getUserInfo();
        if (null != userInfoModel && !TextUtils.isEmpty(userInfoModel.getUserid())) {
            params.put("userid", userInfoModel.getUserid()); // 用户id
        }

        if (null != areaId) {
            params.put("areaid", areaId); // 地区id
        }
        // A null type omits the key, which leaves the listing unfiltered by type in this request.
        if (null != type) {
            params.put("type", type);
        }
        // page and num are stored as Integer values, not strings, and are signed along with the
        // other keys.
        params.put("page", page);// 当前页数
        params.put("num", num);// 当前页所拥有条数
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign("homeInviteList", params,
                ts);
        params.put("verify", verify);
        upData.put("cmd", "homeInviteList");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
