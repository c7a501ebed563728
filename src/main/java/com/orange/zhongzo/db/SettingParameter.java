package com.orange.zhongzo.db;

import android.content.Context;

import com.orange.zhongzo.util.Pref;
import com.ralvomex.bluedo.VApp;

/**
 * App settings kept through Pref's typed methods. Membership (isVip, expiredate) is only ever
 * written from the server's answer.
 */
public class SettingParameter {

    private static Context ctx() {
        return VApp.getAppContext();
    }

    public boolean getIsVip() {
        return Pref.getBoolean("isVip", ctx());
    }

    public void setIsVip(boolean isVip) {
        Pref.saveBoolean("isVip", isVip, ctx());
    }

    public String getExpiredate() {
        return Pref.getString("expiredate", ctx());
    }

    public void setExpiredate(String date) {
        Pref.saveString("expiredate", date, ctx());
    }

    /** The ad-block/config text from the server's /adblock, "" when none is stored. */
    public String getAdBlock() {
        return Pref.getString("adBlock", ctx());
    }

    public void setAdBlock(String text) {
        Pref.saveString("adBlock", text, ctx());
    }

    /** The cloud-play search URL template from the server's /cloudbo, "" when none is stored. */
    public String getYunBos() {
        return Pref.getString("yunBos", ctx());
    }

    public void setYunBos(String url) {
        Pref.saveString("yunBos", url, ctx());
    }

    /** Ad-free: members get no splash ad. */
    public boolean getIsFree() {
        return getIsVip();
    }
}
