/* Stand-in for the Umeng SDK (share, third-party sign-in, analytics), which no registry here serves: only the members the app calls. */
package com.umeng.analytics;

import android.content.Context;

/** Analytics: the stand-in sends nothing. */
public class MobclickAgent {

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    /**
     * Records nothing in this stub, unlike Umeng, which tracks sessions.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
