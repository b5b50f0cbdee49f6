/*
 * Works in three API bands: below KitKat nothing changes, KitKat only gains the translucent flag,
 * and from Lollipop on the colour and layout flags are set directly.
 */
package org.zendanor.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helper: its colour, and whether the screen's content is laid out under it.
 */
public class StatusBarUtils {

    /**
     * Lays the content out under a fully transparent status bar.
     */
    public static void setTranslucent(Activity activity) {
        setStatusBar(activity, Color.TRANSPARENT, true);
    }

    /**
     * color -1 leaves the bar's colour as the theme gives it; translucent lays the content out under
     * the bar.
     */
    public static void setStatusBar(Activity activity, int color, boolean translucent) {
        Window window = activity.getWindow();
        // Before Lollipop the colour is never applied; only translucency is, and only from KitKat
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        // setStatusBarColor has an effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucent) {
            // LAYOUT_FULLSCREEN lets content draw under the bar; LAYOUT_STABLE keeps the reported
            // insets fixed as the bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Here -1 means fully transparent, so setTranslucent and setStatusBar(activity, -1,
            // true) end up the same.
            window.setStatusBarColor(color == -1 ? Color.TRANSPARENT : color);
        } else if (color != -1) {
            window.setStatusBarColor(color);
        }
    }
}
