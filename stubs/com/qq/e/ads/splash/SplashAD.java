// Stand-in for the Tencent GDT ad SDK's splash ad: it never has an ad.
package com.qq.e.ads.splash;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        listener.onNoAD(new AdError(5004, "no ad"));
    }
}
