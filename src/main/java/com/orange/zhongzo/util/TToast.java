/*
 * Shows toast messages, creating a new Toast on the application context for each call that has a
 * context. With a null context it reuses the last created toast, and when none exists it logs the
 * message instead.
 */
package com.orange.zhongzo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {
    private static Toast sToast;


    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            // String.valueOf turns a null msg into the text "null" rather than throwing.
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    private static Toast getToast(Context context) {
        if (context == null)
            return sToast;
        context = context.getApplicationContext();
        sToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        return sToast;
    }

    public static void reset() {
        // Drops the cached toast, so a later show with a null context logs instead of showing.
        sToast = null;
    }

}
