/*
 * Lazily created singleton that passes a sort type and direction to every registered
 * SortChangeListener. Listeners are held in a static list, a listener already present by equals is
 * not added again, and addSortChange calls them in the order they were added.
 */
package com.orange.zhongzo.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * 如果集合中已经存在了同一个实例，则添加无效
 */

public class SortListenerUtils {
    private Context mContext;
    /**
     * Built by the first getInstance call; the Context passed on later calls is ignored.
     */
    private  static SortListenerUtils instance;

    public interface SortChangeListener {
        void onSortChange(int sortType, boolean isAsc);
    }

    private static final ArrayList<SortChangeListener> resultList = new ArrayList<SortChangeListener>();

    private SortListenerUtils(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 获取实例
     */
    public static synchronized SortListenerUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new SortListenerUtils(mContext);
        }

        return instance;
    }

    public void addListener(SortChangeListener listener) {
        if (!resultList.contains(listener)){
            resultList.add(listener);
        }

    }

    public void removeListener(SortChangeListener listener) {
        if (resultList.contains(listener)){
            resultList.remove(listener);
        }
    }

    public void addSortChange(int sortType, boolean isAsc) {
        // No listener may add or remove listeners during onSortChange, since changing the list
        // inside the for-each throws ConcurrentModificationException.
        for (SortChangeListener listener : resultList) {
            listener.onSortChange(sortType, isAsc);
        }
    }



}
