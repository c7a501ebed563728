/*
 * Shows the settings layout under a toolbar titled for usage settings, whose up arrow acts as the
 * back button.
 */
package com.orange.zhongzo.view;

import android.view.View;

import com.ralvomex.bluedo.R;

public class SetActivity extends BasicActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_set);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("使用设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
