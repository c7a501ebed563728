/*
 * Binds WifiActivity's views: bind sets the activity_wifi layout when the host has none, then
 * looks up each widget by id into public fields the activity reads. clearAll drops those
 * references. Fields are null until bind runs and null again after clearAll.
 */
package com.ralvomex.bluedo.ui;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.hacknife.briefness.B;
import com.hacknife.briefness.Utils;
import com.hacknife.refresh.core.RefreshLayout;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.widgets.RippleButton;

/**
 * @Package com.ralvomex.bluedo.ui.WifiActivityBriefnessor
 */
public class WifiActivityBriefnessor extends B<WifiActivity>{
    public RelativeLayout rl_top1;
    public ImageButton back_btn;
    public TextView title_tx;
    public ImageButton title_self_btn;
    public ImageButton title_qrcode_btn;
    public CardView cv_switch;
    public Switch open;
    public CardView cv_current;
    public TextView current_name;
    public TextView see_wifi_pwd;
    public RefreshLayout refresh;
    public RecyclerView rc_view;
    public RippleButton rb_open_location;

    @Override
    public void bind(WifiActivity activity, Object args) {
        super.bind(activity, args);
        // Inflates the layout only when the host has no content view yet, so an activity that
        // already called setContentView keeps its own layout and is not inflated twice.
        if (!Utils.contentViewExist(host)) {
            host.setContentView(R.layout.activity_wifi);
        }
        // findViewById returns null for an id absent from the current layout, so a missing widget
        // leaves its field null instead of failing here.
        rl_top1 = host.findViewById(R.id.rl_top1);
        back_btn = host.findViewById(R.id.back_btn);
        title_tx = host.findViewById(R.id.title_tx);
        title_self_btn = host.findViewById(R.id.title_self_btn);
        title_qrcode_btn = host.findViewById(R.id.title_qrcode_btn);
        cv_switch = host.findViewById(R.id.cv_switch);
        open = host.findViewById(R.id.open);
        cv_current = host.findViewById(R.id.cv_current);
        current_name = host.findViewById(R.id.current_name);
        see_wifi_pwd = host.findViewById(R.id.see_wifi_pwd);
        refresh = host.findViewById(R.id.refresh);
        rc_view = host.findViewById(R.id.rc_view);
        rb_open_location = host.findViewById(R.id.rb_open_location);
    }

    @Override
    public void clearAll() {
        // Superclass cleanup runs first, then each view field is nulled so the binder holds no
        // references to the activity's views after teardown.
        super.clearAll();
        rl_top1 = null;
        back_btn = null;
        title_tx = null;
        title_self_btn = null;
        title_qrcode_btn = null;
        cv_switch = null;
        open = null;
        cv_current = null;
        current_name = null;
        see_wifi_pwd = null;
        refresh = null;
        rc_view = null;
        rb_open_location = null;
    }

}
