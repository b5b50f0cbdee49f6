/*
 * Builds signed updateUserInfo requests that change either one profile field or the user's
 * location. Both builders read the stored user's ID, sign the params map once every field is in
 * place, and then add verify. The field builder maps a numeric code to a single key. The location
 * builder sends only the parts of the address that are set.
 */
package com.welrora.farmingcloud.network.request;

import android.text.TextUtils;

import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 更新个人信息
 *
 */
public class UserInfoUpdateParams {

    /**
     * field picks the key for value, from 0 (userAvatar) to 14 (invite). For example, field 7 with
     * "4" sends familySize "4". A code outside 0–14 adds nothing, so the request then carries only
     * userid.
     */
    public static Map<String, Object> buildUpdateFieldParams(int field, String value) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        UserInfoModel userInfoModel = AppPreferences.getInstance().getUserInfo();
        String userID = userInfoModel.getUserid();
        switch (field) {
            case 0:
                params.put("userAvatar", value);
                break;
            case 1:
                params.put("gender", value);
                break;
            case 2:
                params.put("birthday", value);
                break;
            case 3:
                params.put("email", value);
                break;
            case 4:
                params.put("postalCode", value);
                break;
            case 5:
                params.put("telephone", value);
                break;
            case 6:
                params.put("detailAddress", value);
                break;
            case 7:
                params.put("familySize", value);
                break;
            case 8:
                params.put("hobbies", value);
                break;
            case 9:
                params.put("selfIntroduction", value);
                break;
            case 10:
                params.put("remark", value);
                break;
            case 11:
                params.put("trueName", value);
                break;
            case 12:
                params.put("idCard", value);
                break;
            case 13:
                params.put("userName", value);
                break;
            case 14:
                params.put("invite", value);
                break;
        }
        // userid is added after the switch, so it is present whichever field is chosen.
        params.put("userid", userID);
        String verify = SignatureUtils.sign("updateUserInfo", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "updateUserInfo");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }

    /**
     * Sends the area ID for each level that is set in location, and omits levels that are null
     * rather than sending them empty. The house number goes under address only when it is
     * non-empty.
     */
    public static Map<String, Object> buildUpdateLocationParams(Location location) {

        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        UserInfoModel userInfoModel = AppPreferences.getInstance().getUserInfo();
        String userID = userInfoModel.getUserid();

        params.put("userid", userID);// 用户id
        if (!TextUtils.isEmpty(location.getHouseNumber())) {// 门牌号
            params.put("address", location.getHouseNumber());
        }
        // Each level contributes its getAreaID value, not the level object itself.
        if (location.getArea() != null) {
            params.put("area", location.getArea().getAreaID());
        }
        if (location.getCity() != null) {
            params.put("city", location.getCity().getAreaID());
        }
        if (location.getProvince() != null) {
            params.put("province", location.getProvince().getAreaID());
        }
        if (location.getTown() != null) {
            params.put("town", location.getTown().getAreaID());
        }
        if (location.getVillage() != null) {
            params.put("village", location.getVillage().getAreaID());
        }

        // Same updateUserInfo command as buildUpdateFieldParams; the two requests differ only in
        // their keys.
        String verify = SignatureUtils.sign("updateUserInfo", params, ts);
        params.put("verify", verify);
        upData.put("cmd", "updateUserInfo");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
