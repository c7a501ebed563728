/*
 * Mutable holder for one app's package name, install path, icon, display name, fast-open flag and
 * clone count.
 */
package com.ralvomex.bluedo.home.models;

import android.graphics.drawable.Drawable;

/**
 * 记录应用信息
 */
public class AppInfo {

    public String packageName;
    public String path;// 记录应用对应的安装路径
    public Drawable icon;
    public CharSequence name;
    public boolean fastOpen;
    public int cloneCount;// 记录该应用的总开启数量
}
