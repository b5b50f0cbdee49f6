/*
 * Builds the signed body for the register command in two forms: a plain phone sign-up and a
 * third-party sign-up that also carries platform, poster and token. Both gather device info and a
 * location from AppPreferences and turn each named location level into its area id. Each then adds
 * the form fields, signs the sorted map with ts, and wraps it under cmd, ts and params. The two
 * differ in how they pick the location source.
 */
package com.welrora.farmingcloud.network.request;

import android.text.TextUtils;

import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.PhoneInfoModel;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.JsonUtils;
import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RegisterRequest {

    /**
     * Plain sign-up. pwd is sent as "password" and password as "confirm_password", so callers pass
     * the chosen password first and its confirmation second. invite is optional and is sent only
     * when non-empty.
     */
    public static Map<String, Object> buildParams(String code, String mobile, String pwd, String password, String username, String invite) {

        TreeMap<String, Object> params = new TreeMap();
        Map<String, Object> requestBody = new HashMap<>();

        PhoneInfoModel model = AppPreferences.getInstance().getDeviceInfo();
        // Missing device info yields empty strings: imei is then omitted, but phoneModel is still
        // sent as "".
        String deviceId = model == null ? "" : model.getDeviceID();
        String deviceModel = model == null ? "" : model.getModel();
        String locationString = AppPreferences.getInstance().getRealLocationInfo();
        Location location;
        // Prefers the stored real location when its string is non-empty, otherwise falls back to
        // the saved Location. The string itself must not be null, since equals is called on it.
        if (!locationString.equals("")) {
            location = JsonUtils.fromJson(locationString, Location.class);
        } else {
            location = AppPreferences.getInstance().getLocation();
        }

        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        if (!TextUtils.isEmpty(deviceId)) {
            params.put("imei", deviceId);
        }
        params.put("phoneModel", deviceModel);

        // Each level is checked on its own, so a location with a city but no village sends "city"
        // and omits "village". The non-empty name decides whether the entry is added, but the area
        // id is the value sent.
        if (location != null && location.getArea() != null && !TextUtils.isEmpty(location.getArea().getAreaName())) {
            params.put("area", location.getArea().getAreaID());
        }

        if (location != null && location.getCity() != null && !TextUtils.isEmpty(location.getCity().getAreaName())) {
            params.put("city", location.getCity().getAreaID());
        }

        if (location != null && location.getProvince() != null && !TextUtils.isEmpty(location.getProvince().getAreaName())) {
            params.put("province", location.getProvince().getAreaID());
        }

        if (location != null && location.getTown() != null && !TextUtils.isEmpty(location.getTown().getAreaName())) {
            params.put("town", location.getTown().getAreaID());
        }

        if (location != null && location.getVillage() != null && !TextUtils.isEmpty(location.getVillage().getAreaName())) {
            params.put("village", location.getVillage().getAreaID());
        }

        params.put("code", code);
        params.put("confirm_password", password);
        params.put("password", pwd);
        params.put("phone", mobile);
        params.put("username", username);
        if (!TextUtils.isEmpty(invite)) {
            params.put("invite", invite);
        }
        // Signed after every optional field is decided, so sign receives exactly the keys that
        // will be sent, apart from verify.
        params.put("verify", SignatureUtils.sign("register", params, ts));

        requestBody.put("cmd", "register");
        requestBody.put("ts", ts);
        requestBody.put("params", params);
        return requestBody;
    }

    /**
     * 第三方注册参数
     *
     * @param code            验证码
     * @param mobile          电话
     * @param pwd             密码
     * @param password        确认密码
     * @param username        用户名
     * @param platform        第三方平台
     * @param poster          第三方头像
     * @param locks_pay_token 第三方用户标识
     * @param invite          邀请码
     */
    public static Map<String,Object> buildParams(String code, String mobile, String pwd, String password, String username,
                                                 String platform, String poster, String locks_pay_token, String invite) {

        TreeMap<String, Object> params = new TreeMap<>();
        Map<String, Object> requestBody = new HashMap<>();

        PhoneInfoModel model = AppPreferences.getInstance().getDeviceInfo();
        String deviceId = model == null ? "" : model.getDeviceID();
        String deviceModel = model == null ? "" : model.getModel();
        // Unlike the plain form, the stored string is parsed first and the fallback is used only
        // when parsing yields null. An empty string is not pre-checked here.
        Location userLocation = JsonUtils
                .fromJson(AppPreferences.getInstance().getRealLocationInfo(), Location.class);

        if (userLocation == null){
            userLocation = AppPreferences.getInstance().getLocation();
        }

        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        if (!TextUtils.isEmpty(deviceId))
            params.put("imei", deviceId);

        params.put("phoneModel", deviceModel);

        if (userLocation != null &&  userLocation.getArea() != null && !TextUtils.isEmpty(userLocation.getArea().getAreaName())){
            params.put("area",userLocation.getArea().getAreaID());
        }

        if (userLocation != null &&  userLocation.getCity() != null && !TextUtils.isEmpty(userLocation.getCity().getAreaName())){
            params.put("city",userLocation.getCity().getAreaID());
        }

        if (userLocation != null &&  userLocation.getProvince() != null && !TextUtils.isEmpty(userLocation.getProvince().getAreaName())){
            params.put("province",userLocation.getProvince().getAreaID());
        }

        if (userLocation != null &&  userLocation.getTown() != null && !TextUtils.isEmpty(userLocation.getTown().getAreaName())){
            params.put("town",userLocation.getTown().getAreaID());
        }

        if (userLocation != null &&  userLocation.getVillage() != null && !TextUtils.isEmpty(userLocation.getVillage().getAreaName())){
            params.put("village",userLocation.getVillage().getAreaID());
        }

        params.put("code", code);
        params.put("confirm_password", password);
        params.put("password", pwd);
        params.put("phone", mobile);
        params.put("username", username);
        // These three keys set this form apart. locks_pay_token goes out under the key "token",
        // and all three are put even when null.
        params.put("platform", platform);
        params.put("poster", poster);
        params.put("token", locks_pay_token);

        if (!TextUtils.isEmpty(invite)){
            params.put("invite", invite);
        }

        // Both overloads sign and send under the same "register" command; only the extra platform,
        // poster and token keys differ.
        params.put("verify", SignatureUtils.sign("register", params, ts));

        requestBody.put("cmd", "register");
        requestBody.put("ts", ts);
        requestBody.put("params", params);

        return requestBody;
    }
}
