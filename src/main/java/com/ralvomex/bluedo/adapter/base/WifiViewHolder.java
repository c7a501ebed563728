/*
 * Fills one Wi-Fi row from an IWifi, using the views found by the briefnessor that the base holder
 * binds. The name and description become text, the description picks a connected or key icon, and
 * the absolute signal level becomes a percentage and a bar icon.
 */
package com.ralvomex.bluedo.adapter.base;

import android.text.TextUtils;
import android.view.View;

import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.adapter.base.i.BaseRecyclerViewHolder;
import com.ralvomex.wifimanager.IWifi;

public class WifiViewHolder extends BaseRecyclerViewHolder<IWifi, WifiViewHolderBriefnessor> {
    public WifiViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(IWifi entity) {
        if (entity != null) {
            String name = entity.name();
            String desc = entity.description2();
            int level = Math.abs(entity.level());
            // The percentage is the doubled distance from 100, capped at 100. For example, level
            // -65 gives 65 and (100 - 65) * 2 = 70%, while -40 gives 120, which is capped to 100%.
            int setlevel = (100 - level) * 2;
            setlevel = setlevel > 100 ? 100 : setlevel;
            briefnessor.tv_desc.setText(desc);
            // The icon is cleared first, so a recycled row with an empty description shows no icon
            // left from its previous entry.
            briefnessor.iv_wifi_mode.setImageDrawable(null);
            if (!TextUtils.isEmpty(desc)) {
                if (desc.contains("已连接")) {
                    briefnessor.iv_wifi_mode.setImageResource(R.mipmap.wifi_connected);
                } else {
                    briefnessor.iv_wifi_mode.setImageResource(R.mipmap.wifi_key);
                }
            }
            briefnessor.tv_name.setText(name);
            briefnessor.tv_level.setText(setlevel + "%");
            // A smaller absolute level means four bars at 58 or less, three up to 70, two up to 90
            // and one up to 100; above 100 no image is set.
            if (level <= 58) {
                briefnessor.iv_wifi_level_image.setImageResource(R.mipmap.stat_sys_wifi_signal_4);
            } else if (level <= 70 && level > 58) {
                briefnessor.iv_wifi_level_image.setImageResource(R.mipmap.stat_sys_wifi_signal_3);
            } else if (level <= 90 && level > 70) {
                briefnessor.iv_wifi_level_image.setImageResource(R.mipmap.stat_sys_wifi_signal_2);
            } else if (level <= 100 && level > 90) {
                briefnessor.iv_wifi_level_image.setImageResource(R.mipmap.stat_sys_wifi_signal_1);
            }
        }
    }
}
