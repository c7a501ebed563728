/*
 * Shows two price buttons, and each click starts an Alipay payment through a new AliPayUtils. The
 * payment result comes back as a Message on the main-thread handler, which closes the screen on a
 * resultStatus of "9000" and shows a toast for any other status.
 */
package com.orange.zhongzo.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.orange.zhongzo.alipay.AliPayUtils;
import com.ralvomex.bluedo.R;

import java.util.Map;

/**
 * Two prices paid through Alipay. A paid answer ("9000") only returns RESULT_OK; membership itself
 * comes from the server's answer, which the main screens ask for.
 */
public class VipActivity extends BasicActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_vip);
        setUpTitle("开通VIP");
        priceButton(R.id.vip_btn, "VIP会员 ", AliPayUtils.VIP_PRICE);
        priceButton(R.id.vip_high_btn, "高级VIP会员 ", AliPayUtils.VIP_HIGH_PRICE);
    }

    /**
     * The label is the name plus the price plus "元", so "VIP会员 " with 30.0 reads "VIP会员 30.0元".
     * price is final so that the click listener can capture it.
     */
    private void priceButton(int id, String name, final double price) {
        Button button = findViewById(id);
        button.setText(name + price + "元");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AliPayUtils(VipActivity.this).pay(VipActivity.this, price, handler);
            }
        });
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored, so only the pay result reaches the
            // cast below.
            if (msg.what != AliPayUtils.SDK_PAY_FLAG) {
                return;
            }
            // msg.obj is taken to be a Map holding resultStatus. Calling equals on the literal
            // means a missing status counts as a failure instead of throwing.
            Map<?, ?> result = (Map<?, ?>) msg.obj;
            if ("9000".equals(result.get("resultStatus"))) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
