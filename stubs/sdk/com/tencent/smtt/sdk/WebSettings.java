/* Stand-in for the Tencent X5 web engine, which no registry here serves: it hands on to the platform android.webkit.WebView. Only the members the app calls. */
package com.tencent.smtt.sdk;

/** The settings of the platform WebView underneath. */
public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setTextZoom(int zoom) {
        settings.setTextZoom(zoom);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    /** The platform engine dropped the application cache; it caches by HTTP alone. */
    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
