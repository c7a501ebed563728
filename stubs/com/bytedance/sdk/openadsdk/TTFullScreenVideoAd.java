// Stand-in for the Pangle (CSJ) ad SDK's full-screen video ad (never created: the stand-in has no ads).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
