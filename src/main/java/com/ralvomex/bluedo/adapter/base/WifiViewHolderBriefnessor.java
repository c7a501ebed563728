/*
 * Looks up and holds the item_wifi child views that WifiViewHolder writes into, and releases them
 * again. bind must run before the fields are used, and clearAll drops them.
 */
package com.ralvomex.bluedo.adapter.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.hacknife.briefness.B;
import com.ralvomex.bluedo.R;

public class WifiViewHolderBriefnessor extends B<WifiViewHolder> {
    public ImageView iv_wifi_level_image;
    public TextView tv_name;
    public TextView tv_desc;
    public ImageView iv_wifi_mode;
    public TextView tv_level;

    @Override
    public void bind(WifiViewHolder target, Object key) {
        // The base class is given the layout id first, so that view is ready for the lookups
        // below.
        super.bind(target, key, R.layout.item_wifi);
        iv_wifi_level_image = view.findViewById(R.id.iv_wifi_level_image);
        tv_name = view.findViewById(R.id.tv_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        iv_wifi_mode = view.findViewById(R.id.iv_wifi_mode);
        tv_level = view.findViewById(R.id.tv_level);
    }

    @Override
    public void clearAll() {
        // After this call every field is null until bind runs again.
        super.clearAll();
        iv_wifi_level_image = null;
        tv_name = null;
        tv_desc = null;
        iv_wifi_mode = null;
        tv_level = null;
    }
}
