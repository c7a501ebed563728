/*
 * Converts display pixels to dp by dividing by the density; for example 1080 px at density 3.0
 * gives 360 dp.
 */
package com.orange.zhongzo.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static float getScreenWidthDp(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    /** Screen height in dp. */
    public static float getHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
