/* Stand-in for the Tencent X5 web engine, which no registry here serves: it hands on to the platform android.webkit.WebView. Only the members the app calls. */
package com.tencent.smtt.sdk;

/** Download and install progress of the X5 core; the platform engine needs neither. */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
