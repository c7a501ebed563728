/*
 * Sets up the ad SDK once, starts it, and picks ad slot IDs. get(context) initializes on demand
 * and then returns the SDK's manager, so callers need not call init first. start, by contrast,
 * only shows a toast and returns if init has not run. The slot getters switch IDs on
 * TimeUtil.isBannerADTime. updateData sends a personal-ads setting to the SDK as a one-entry JSON
 * array.
 */
package com.orange.zhongzo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";
    /**
     * Set by doInit after TTAdSdk.init and never reset; every entry point checks it before
     * touching the SDK.
     */
    private static boolean sInit;





    private static final String appid = "YOUR_APP_ID";

    public static final String mWelcomeID = "887410619";
    public static final String TRUE_mWelcomeID = "888196529";
    public static final String TRUE_mBannerID = "951755773";
    public static final String mInerCodeId = "947043076";

    public static final String  mBannerID  = "945986173";
    public static final String mHorizontalCodeId = "945909459";
    public static final String mVerticalCodeId = "945909451";
    public static final String mFullVerticalCodeId  = "945937132";
    public static final String mFullHorizontalCodeId = "945937133";
    public  static final String mCPID = "945291307";


    // 广告时间段外使用TRUE_mBannerID
    public  static String getBannerID(){
        // isBannerADTime is true all weekend and on weekdays outside 08:00–19:59, so
        // TRUE_mBannerID is returned only on weekday daytime hours.
        if(!TimeUtil.isBannerADTime()){
            return TRUE_mBannerID;
        }else{
            return mBannerID;
        }
    }

    public  static  String getWelcomeID() {

        // Same time rule as getBannerID, choosing between the two welcome IDs.
        if(!TimeUtil.isBannerADTime())
            return TRUE_mWelcomeID;
        return mWelcomeID;
    }

    public static TTAdManager get(Context context) {
        if(!sInit){
            init(context);
        }

        // Once init has run, this returns whatever manager the SDK holds.
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context){
        doInit(context);
    }

    //step1:广告sdk的初始化操作
    private static void doInit(Context context) {
        // The guard keeps TTAdSdk.init to a single call, however many times get or init is called.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit =true;

        }

    }

    public static void start(Context context) {
        if(!sInit){
            // start is allowed only after init; otherwise the user sees a toast and the SDK is not
            // started.
            Toast.makeText(context, "还没初始化SDK，请先进行初始化", Toast.LENGTH_LONG).show();
            return;
        }
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The start result is only logged; nothing else is told whether it succeeded.
                Log.i(TAG, "success: " + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(appid)
                .customController(new TTCustomController() {

                    @Override
                    public boolean alist() {
                        // Both controller methods return false. isCanUseAndroidId answering false
                        // tells the SDK not to read the Android ID.
                        return false;
                    }


                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                })
                .appName("wifi")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .build();
    }

    //广告类型 接口标签化实现
    public static void updateData(String type) {

        // The config built here carries only the data field, which is handed to updateAdConfig.
        TTAdSdk.updateAdConfig(
                new TTAdConfig.Builder()
                        .data(getData(type))
                        .build());
    }



    /**
     * Example: type "1" gives [{"name":"personal_ads_type","value":"1"}]. If building the JSON
     * fails, the empty string is returned.
     */
    private static String getData(String type) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", type);
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
