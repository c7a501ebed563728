package com.ralvomex.bluedo.abs.ui;

import org.jdeferred.android.AndroidDeferredManager;

/**
 * defer().when(...) runs the work off the UI thread; done() callbacks come back on the UI thread.
 */
public class VUiKit {
    private static final AndroidDeferredManager DM = new AndroidDeferredManager();

    public static AndroidDeferredManager defer() {
        return DM;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
