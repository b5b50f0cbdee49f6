/* Stand-in for the Tencent X5 web engine, which no registry here serves: it hands on to the platform android.webkit.WebView. Only the members the app calls. */
package com.tencent.smtt.sdk;

import android.content.Context;

/** There is no X5 core to load: the platform engine is ready at once. */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    public static void setTbsListener(TbsListener listener) {
    }

    /**
     * Always reports success at once, unlike X5, which answers only after loading its core.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}
