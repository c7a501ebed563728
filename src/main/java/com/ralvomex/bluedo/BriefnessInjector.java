/*
 * Static helper that only sets the given text on a TextView.
 */
package com.ralvomex.bluedo;

import android.widget.TextView;

public class BriefnessInjector {

    public static void injector(TextView view, String text) {
        view.setText(text);
    }
}
