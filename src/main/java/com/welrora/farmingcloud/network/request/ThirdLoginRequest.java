/*
 * Builds the signed thirdLogin body from a platform, token, nickname and avatar URL passed in,
 * reading no stored state.
 */
package com.welrora.farmingcloud.network.request;

import com.welrora.farmingcloud.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ThirdLoginRequest {

    public static Map<String,Object> buildParams(String platform, String locks_pay_token, String nickname, String headUrl) {

        Map<String, Object> requestBody = new HashMap<>();
        TreeMap<String, Object> params = new TreeMap<>();

        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        params.put("platform",platform);
        // Parameter names differ from keys: headUrl becomes "poster", locks_pay_token becomes
        // "token" and nickname becomes "username".
        params.put("poster",headUrl);
        params.put("token",locks_pay_token);
        params.put("username",nickname);
        // Signed over those four keys before verify joins them.
        params.put("verify", SignatureUtils.sign("thirdLogin", params, ts));

        requestBody.put("cmd", "thirdLogin");
        requestBody.put("ts", ts);
        requestBody.put("params", params);

        return requestBody;
    }
}
