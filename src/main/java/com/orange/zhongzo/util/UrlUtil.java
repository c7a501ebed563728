/*
 * Builds the cloud-play search URL by appending the encoded keyword to the stored or default
 * template.
 */
package com.orange.zhongzo.util;

import android.content.Context;
import android.text.TextUtils;

import com.orange.zhongzo.db.SettingParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

    /** The stored cloud-play template (else yunbtv's search) followed by the encoded keyword. */
    public static String getYunBoUrl(Context ctx, String keyword) {
        String template = new SettingParameter().getYunBos();
        if (TextUtils.isEmpty(template)) {
            template = "http://www.yunbtv.com/search.php?wd=";
        }
        try {
            // The keyword is form-encoded, so spaces become '+': template ...?wd= and keyword "a
            // b" give ...?wd=a+b.
            return template.trim() + URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
