/*
 * Builds the signed thirdBind body from a phone, a code and a third-party platform, token,
 * username and poster. It uses only the arguments and reads no stored user or device data.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ThirdBindRequest {

    public static Map<String, Object> buildParams(String mobile, String code, String platform, String locks_pay_token,
                                                  String userName, String iconUrl) {
        Map<String, Object> requestBody = new HashMap<>();
        TreeMap<String, Object> params = new TreeMap();

        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("phone", mobile);
        params.put("code", code);
        params.put("platform", platform);
        // locks_pay_token is sent under "token" and iconUrl under "poster"; all six keys are put
        // even when null.
        params.put("token", locks_pay_token);
        params.put("username", userName);
        params.put("poster", iconUrl);
        params.put("verify", SignatureUtils.sign("thirdBind", params, ts));

        requestBody.put("cmd", "thirdBind");
        requestBody.put("ts", ts);
        requestBody.put("params", params);

        return requestBody;
    }
}
