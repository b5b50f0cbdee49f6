/* Stand-in for the Umeng SDK (share, third-party sign-in, analytics), which no registry here serves: only the members the app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with no platform app: the account is made from the platform and the device, so the
 * same device always gets the same account on a platform.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // No sign-in happens, unlike Umeng: WEIXIN on device abc gives weixin-abc as uid, unionid
        // and accessToken.
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = platform.name().toLowerCase() + "-" + (device == null ? "device" : device);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("unionid", id);
        data.put("accessToken", id);
        data.put("name", platform.name() + " " + android.os.Build.MODEL);
        data.put("iconurl", "android.resource://android/" + android.R.drawable.sym_def_app_icon);
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /**
     * Ignored here, whereas Umeng passes the result to the platform's sign-in handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
