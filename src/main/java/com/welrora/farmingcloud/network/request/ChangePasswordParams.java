/*
 * Builds the signed changePass request from an SMS code and the new password entered twice. The
 * user's phone number is added from the stored profile. All four fields are in place before
 * signing, and verify is added afterwards.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 更改密码
 *
 */
public class ChangePasswordParams {


    public static Map<String, Object> buildChangePasswordParams(
            String code, String newPassword, String repeatPassword) {
        Map<String, Object> params = new TreeMap<>();
        Map<String, Object> upData = new HashMap<>();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The phone number is not an argument: it comes from the stored user profile.
        String phone = AppPreferences.getInstance().getUserInfo().getPhone();
        params.put("code", code);// 校验码
        params.put("confirm_password", repeatPassword);// 确认密码
        params.put("password", newPassword);// 新密码
        params.put("phone", phone);// 手机号码
        // At this point the TreeMap holds the keys in sorted order: code, confirm_password,
        // password, phone.
        String verify = SignatureUtils.sign("changePass", params, ts);
        params.put("verify", verify);
        params.put("verify", verify);
        upData.put("cmd", "changePass");
        upData.put("ts", ts);
        upData.put("params", params);
        return upData;
    }
}
