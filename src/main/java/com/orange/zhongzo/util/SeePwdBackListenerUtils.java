/*
 * Lazily created singleton that passes password-lookup results to every registered
 * SeePwdBackListener. Listeners live in a static list that ignores a listener already present by
 * equals. addSuccess and addFail call the listeners in the order they were added. A listener stays
 * registered until removeListener is called.
 */
package com.orange.zhongzo.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * 如果集合中已经存在了同一个实例，则添加无效
 */

public class SeePwdBackListenerUtils {
    private Context mContext;

    /**
     * Created on the first getInstance call. Later calls return this object and ignore the Context
     * they pass.
     */
    private  static SeePwdBackListenerUtils instance;

    public interface SeePwdBackListener {
        void onSeePwdSuccess(String wifiPwd);

        void onSeePwdFail();
    }

    /**
     * A plain ArrayList with no locking, so it should be used from one thread.
     */
    private static final ArrayList<SeePwdBackListener> resultList = new ArrayList<SeePwdBackListener>();

    private SeePwdBackListenerUtils(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 获取实例
     */
    public static synchronized SeePwdBackListenerUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new SeePwdBackListenerUtils(mContext);
        }

        return instance;
    }

    public void addListener(SeePwdBackListener listener) {
        if (!resultList.contains(listener)){
            resultList.add(listener);
        }
    }

    public void removeListener(SeePwdBackListener listener) {
        if (resultList.contains(listener)){
            resultList.remove(listener);
        }
    }

    public void addSuccess(String wifiPwd) {
        // Listeners must not add or remove listeners inside these callbacks, because changing the
        // ArrayList during the for-each throws ConcurrentModificationException.
        for (SeePwdBackListener listener : resultList) {
            listener.onSeePwdSuccess(wifiPwd);
        }
    }

    public void addFail() {
        for (SeePwdBackListener listener : resultList) {
            listener.onSeePwdFail();
        }
    }


}
