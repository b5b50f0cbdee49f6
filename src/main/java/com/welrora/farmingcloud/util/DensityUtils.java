/*
 * Converts dp to pixels and reads the screen and status bar sizes, all from the given context's
 * resources.
 */
package com.welrora.farmingcloud.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static class ScreenSize {
        public final int width;
        public final int height;

        ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds positive values: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework's dimen by name and gives 0 when no such resource exists.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * How far, in pixels, two positions may differ and still count as the same: one dp.
     */
    public static int getPositionTolerance(Context context) {
        // At density 3 this is 3 px; at 1.5, the value 1.5 plus 0.5 truncates to 2.
        return dp2px(context, 1);
    }
}
