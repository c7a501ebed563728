package com.orange.zhongzo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralvomex.bluedo.R;

/** Offers VIP, rating or the reward ad once the free uses are spent; every button goes to one listener. */
public class PayDialog extends Dialog {

    private PayDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_pay);
    }

    public static PayDialog createDialog(Context context) {
        return new PayDialog(context);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : new int[]{R.id.ok_pay_btn, R.id.ok_hao_btn, R.id.ok_fuliapp_btn}) {
            findViewById(id).setOnClickListener(listener);
        }
    }
}
