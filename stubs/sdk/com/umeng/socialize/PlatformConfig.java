/* Stand-in for the Umeng SDK (share, third-party sign-in, analytics), which no registry here serves: only the members the app calls. */
package com.umeng.socialize;

/** Takes the platforms' app keys; the stand-in signs in without them. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
