/* Stand-in for the Umeng SDK (share, third-party sign-in, analytics), which no registry here serves: only the members the app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Shares with no platform app: the platform answers that the share went through. */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Text and media are dropped and no platform app opens, unlike Umeng, yet onResult still
     * reports success.
     */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(platform);
            }
        });
    }
}
