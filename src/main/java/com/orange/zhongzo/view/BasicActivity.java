/*
 * Runs initVars, initViews and loadDatas in that order from onCreate, so subclasses set their
 * content in initViews. Its setContentView picks up a view with id toolbar and installs it as the
 * action bar, which setUpTitle relies on. It also places a banner ad for non-members and can
 * cancel every HttpUtil request.
 */
package com.orange.zhongzo.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.HttpUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.ralvomex.bluedo.R;

public class BasicActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the hooks run, so they can read the saved state.
        this.savedInstanceState = savedInstanceState;
        initVars();
        initViews();
        loadDatas();
    }

    protected void initVars() {
    }

    protected void initViews() {
    }

    protected void loadDatas() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // findViewById returns null when the layout has no toolbar, so setUpTitle is meant for
        // layouts that have one.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /** Titles the action bar and makes its up arrow act as back. */
    protected void setUpTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setGDTBannerADView(final ViewGroup container) {
        if (container == null || new SettingParameter().getIsVip()) {
            return;
        }
        UnifiedBannerView banner = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                container.removeAllViews();
            }

            @Override
            public void onADReceive() {
            }
        });
        // The banner view is added before loadAD; a failure later empties the container.
        container.removeAllViews();
        container.addView(banner);
        banner.loadAD();
    }

    public void clearOkhttp() {
        // The client is shared, so this cancels requests from every screen, not only this
        // activity's.
        HttpUtil.cancelAll();
    }
}
