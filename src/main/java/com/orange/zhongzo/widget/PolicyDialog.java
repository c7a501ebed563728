package com.orange.zhongzo.widget;

import android.content.Context;

/** The user agreement and privacy dialog shown on first start; same buttons as DutyDialog. */
public class PolicyDialog extends DutyDialog {

    public PolicyDialog(Context context) {
        super(context, "用户协议和隐私政策", "欢迎使用！本应用只在本机保存您的设置、搜索记录和收藏，"
                + "联网仅用于加载您打开的网页和解析您输入的链接。点击“同意”即表示您已阅读并同意用户协议、隐私政策和免责声明。");
    }
}
