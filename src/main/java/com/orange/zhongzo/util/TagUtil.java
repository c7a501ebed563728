/*
 * Writes a debug message to logcat under the fixed tag zhongzo.
 */
package com.orange.zhongzo.util;

import android.util.Log;

public class TagUtil {
    public static void TagDebug(String msg) {
        Log.d("zhongzo", msg);
    }
}
