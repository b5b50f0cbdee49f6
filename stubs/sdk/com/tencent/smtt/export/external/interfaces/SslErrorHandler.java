/* Stand-in for the Tencent X5 web engine, which no registry here serves: it hands on to the platform android.webkit.WebView. Only the members the app calls. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
