package com.orange.zhongzo.util;

import android.content.Context;

import com.orange.zhongzo.db.SettingParameter;

/**
 * Reads the stored ad-block/config text (SettingParameter.getAdBlock): whitespace-separated
 * entries, ad host names (they contain a '.') and tag words the config enables.
 */
public class ADFilterTool {

    private static String[] entries() {
        return new SettingParameter().getAdBlock().trim().split("\\s+");
    }

    public static boolean isTagEnable(Context ctx, String tag) {
        for (String entry : entries()) {
            if (entry.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAd(Context ctx, String url) {
        for (String entry : entries()) {
            if (entry.indexOf('.') >= 0 && url.contains(entry)) {
                return true;
            }
        }
        return false;
    }

    /** True for a video stream url. */
    public static boolean isContainsUrl(String url) {
        return url.contains(".m3u8") || url.contains(".mp4");
    }
}
