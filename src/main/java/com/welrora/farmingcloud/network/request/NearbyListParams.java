/*
 * Builds the signed nearbyList request for one page of nearby items. The user ID, area, class and
 * coordinates are each optional and are left out when null. page and num are always sent. After
 * signing, the sorted keys are areaid, classid, lat, lng, num, page, userid, with verify added
 * last.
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
 * 首页nearbylist
 *
 */
public class NearbyListParams {

    public static Map<String, Object> buildNearbyListParams(String areaId, String ClassId, String lat, String lng, int page, int num) {
        Map<String, Object> params = new TreeMap<>();
        UserInfoModel userInfoModel = AppPreferences.getInstance()
                .getUserInfo();
        // userid is sent only when a stored user with a non-empty ID exists.
        if (null != userInfoModel && !TextUtils.isEmpty(userInfoModel.getUserid())) {
            params.put("userid", userInfoModel.getUserid()); // 用户id
        }
        if (null != areaId) {
            params.put("areaid", areaId); // 地区id
        }
        if (null != ClassId) {
            params.put("classid", ClassId); // 分类id
        }
        // lat and lng are checked separately, so one can be sent without the other.
        if (null != lat) {
            params.put("lat", lat);// 纬度
        }
        if (null != lng) {
            params.put("lng", lng);// 经度
        }
        params.put("page", page);// 当前页数
        params.put("num", num);// 当前页所拥有条数
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String verify = SignatureUtils.sign("nearbyList", params,
                ts);
        params.put("verify", verify);
        upData.put("cmd", "nearbyList");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
