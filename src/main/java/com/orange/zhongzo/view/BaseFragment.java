/*
 * Adds ad loading on top of BaseFragment2: a banner into a given container, a full-screen video
 * and an interstitial, each skipped when the fragment has no activity or the stored membership
 * flag is set. Every ad request is asynchronous, and its listener touches views or shows the ad
 * only when the SDK answers. goToVip opens the membership screen with request code 1.
 */
package com.orange.zhongzo.view;

import android.content.Intent;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.TTAdManagerHolder;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** BaseFragment2 plus the ads (none for a VIP) and the way to the VIP screen. */
public abstract class BaseFragment extends BaseFragment2 {

    private boolean noAd() {
        // A null activity means the fragment is detached, so no ad can be built or shown.
        return getActivity() == null || new SettingParameter().getIsVip();
    }

    private TTAdNative adNative() {
        // Creates a new ad loader on each call, from the holder, for the current activity.
        return TTAdManagerHolder.get(getActivity()).createAdNative(getActivity());
    }

    protected void refreshAd(ViewGroup container) {
        setTTBannerADView(container);
    }

    protected void setTTBannerADView(final ViewGroup container) {
        if (container == null || noAd()) {
            return;
        }
        // Requests a 320 by 50 express banner under the holder's banner code id.
        AdSlot slot = new AdSlot.Builder().setCodeId(TTAdManagerHolder.getBannerID())
                .setImageAcceptedSize(640, 100).setExpressViewAcceptedSize(320, 50).build();
        adNative().loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load failure the container is emptied, so no earlier ad stays visible.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty answer leaves whatever the container already shows.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                container.removeAllViews();
                // Only the first ad is used, and render is called after its view is in the
                // container.
                container.addView(ads.get(0).getExpressAdView());
                ads.get(0).render();
            }
        });
    }

    protected void showTTFullVideoAd(boolean horizontal) {
        if (noAd()) {
            return;
        }
        // horizontal chooses the landscape or the portrait code id.
        AdSlot slot = new AdSlot.Builder().setCodeId(horizontal ? TTAdManagerHolder.mFullHorizontalCodeId
                : TTAdManagerHolder.mFullVerticalCodeId).setImageAcceptedSize(1080, 1920).build();
        adNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad arrives later, so the activity is checked again in case the fragment was
                // detached meanwhile.
                if (getActivity() != null) {
                    ad.showFullScreenVideoAd(getActivity());
                }
            }
        });
    }

    protected void showGDTCPAD() {
        if (noAd()) {
            return;
        }
        // A one-element array lets the listener, which is created before the ad object exists,
        // reach it to call show.
        final UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        ad[0] = new UnifiedInterstitialAD(getActivity(), "YOUR_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
            }

            @Override
            public void onADReceive() {
                ad[0].show();
            }
        });
        // Loading is asynchronous; the ad is shown from onADReceive.
        ad[0].loadAD();
    }

    protected void goToVip() {
        startActivityForResult(new Intent(getActivity(), VipActivity.class), 1);
    }
}
