// Stand-in for the hacknife briefness view-binding library: helpers.
package com.hacknife.briefness;

import android.app.Activity;
import android.view.ViewGroup;

public class Utils {
    public static boolean contentViewExist(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0;
    }
}
