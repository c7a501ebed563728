/*
 * Builds an Alipay order on the device, signs it, and runs the payment. pay picks an app ID and an
 * RSA2 key through matching tag checks, then has OrderInfoUtil2_0 build and sign the order string.
 * PayTask.payV2 runs on a new thread, and the result map and the price come back to the caller's
 * Handler in a message whose what is SDK_PAY_FLAG.
 */
package com.orange.zhongzo.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.orange.zhongzo.util.ADFilterTool;
import com.ralvomex.bluedo.VApp;

import java.util.Map;

public class AliPayUtils {

    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE_JIANXIA = "YOUR_RSA2_PRIVATE_KEY";
    public static final String RSA2_PRIVATE_QIMENG = "YOUR_RSA2_PRIVATE_KEY";
    public static final String RSA2_PRIVATE_LANDENG = "YOUR_RSA2_PRIVATE_KEY";

    public static final String PAY_APP_ID_JIANXIA = "YOUR_ALIPAY_APP_ID_1";
    public static final String PAY_APP_ID_QIMENG = "YOUR_ALIPAY_APP_ID_1";
    public static final String PAY_APP_ID_LANDENG = "YOUR_ALIPAY_APP_ID_2";

    /**
     * Message.what value that tags the payment result the worker posts, so a handler can tell it
     * apart from other messages.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final double VIP_PRICE = 9.99;
    public static final double VIP_HIGH_PRICE = 29.90;

    public Activity activity;

    public AliPayUtils(Activity activity) {
        this.activity = activity;
    }

    // Builds and signs the order, runs the Alipay payment on a worker thread and posts the result to mHandler.
    public void pay(final Activity context, final double price, Handler mHandler) {
        // RSA2 signing is used only when the selected key is non-empty. The same flag goes to both
        // the param builder and getSign.
        boolean rsa2 = false;
        if (getRSA2Private().length() > 0) {
            rsa2 = true;
        }
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(context, getPayAppID(), rsa2, price);
        final String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String sign = OrderInfoUtil2_0.getSign(params, getRSA2Private(), rsa2);
        // The signature is joined with '&' after the order params to form the order string passed
        // to payV2.
        final String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 blocks until the payment flow finishes, which is why it runs on this
                // worker thread rather than the caller's.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Bundle b = new Bundle();
                // The price travels as a string in the message data, e.g. 9.99 becomes "9.99", so
                // the handler can read the amount back.
                b.putString("price", "" + price);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                msg.setData(b);
                // The Handler delivers the message on the Looper it is bound to, not on this
                // worker thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tags are checked in the order jianxia, qimeng, landeng, and the first enabled one wins. With
     * none enabled, the qimeng ID is returned.
     */
    private String getPayAppID() {
        if (ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_change_jianxia")) {
            return PAY_APP_ID_JIANXIA;
        } else if (ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_change_qimeng")) {
            return PAY_APP_ID_QIMENG;
        } else if (ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_change_landeng")) {
            return PAY_APP_ID_LANDENG;
        } else {
            return PAY_APP_ID_QIMENG;
        }
    }

    /**
     * Uses the same tag order and fallback as getPayAppID, so the key pairs with the same app ID.
     */
    private String getRSA2Private() {
        if (ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_change_jianxia")) {
            return RSA2_PRIVATE_JIANXIA;
        } else if (ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_change_qimeng")) {
            return RSA2_PRIVATE_QIMENG;
        } else if (ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_change_landeng")) {
            return RSA2_PRIVATE_LANDENG;
        } else {
            return RSA2_PRIVATE_QIMENG;
        }
    }
}
