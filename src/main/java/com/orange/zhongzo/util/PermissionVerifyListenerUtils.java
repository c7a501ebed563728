/*
 * Passes the result of a permission request to registered listeners through a lazily created
 * singleton; the listener list is static, so every instance shares it. Listeners register, a
 * caller then invokes addSuccess or addFail, and each registered listener hears the answer.
 */
package com.orange.zhongzo.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * Tells the registered listeners the storage permission's answer. Adding the same instance
 * twice has no effect.
 */
public class PermissionVerifyListenerUtils {
    private static PermissionVerifyListenerUtils instance;

    public interface PermissionVerifyListener {
        void onPermissionSuccess();

        void onPermissionFail();
    }

    private static final ArrayList<PermissionVerifyListener> resultList = new ArrayList<PermissionVerifyListener>();

    /**
     * synchronized keeps two first calls from each creating their own instance.
     */
    public static synchronized PermissionVerifyListenerUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new PermissionVerifyListenerUtils();
        }
        return instance;
    }

    public void addListener(PermissionVerifyListener listener) {
        if (!resultList.contains(listener)) {
            resultList.add(listener);
        }
    }

    public void removeListener(PermissionVerifyListener listener) {
        resultList.remove(listener);
    }

    public void addSuccess() {
        // Iterating over a copy lets a listener remove itself, or add another, during its callback
        // without a ConcurrentModificationException.
        for (PermissionVerifyListener listener : new ArrayList<PermissionVerifyListener>(resultList)) {
            listener.onPermissionSuccess();
        }
    }

    public void addFail() {
        for (PermissionVerifyListener listener : new ArrayList<PermissionVerifyListener>(resultList)) {
            listener.onPermissionFail();
        }
    }
}
