/*
 * Inflates getLayoutId, then calls initView and initData in that order before returning the view,
 * and hands back presses down to its child fragments.
 */
package com.orange.zhongzo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.orange.zhongzo.util.HandleBackInterface;
import com.orange.zhongzo.util.HandleBackUtil;

public abstract class BaseFragment2 extends Fragment implements HandleBackInterface {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected void initData() {
    }

    @Override
    public boolean onBackPressed() {
        // True only when a visible child implementing HandleBackInterface consumed the press.
        return HandleBackUtil.handleBackPress(this);
    }
}
