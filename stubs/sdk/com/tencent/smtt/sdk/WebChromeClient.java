/* Stand-in for the Tencent X5 web engine, which no registry here serves: it hands on to the platform android.webkit.WebView. Only the members the app calls. */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }
}
