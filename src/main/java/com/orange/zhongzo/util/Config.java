/*
 * Holds CLOUD_TAG, a fixed array of twelve Chinese tag words.
 */
package com.orange.zhongzo.util;

public class Config {
    public static final String[] CLOUD_TAG = {"动作", "喜剧", "爱情", "科幻", "悬疑", "恐怖",
            "战争", "犯罪", "动画", "武侠", "剧情", "纪录片"};
}
