/*
 * Wi-Fi view model that forwards both context requests to its view. dettachView clears the view,
 * so context calls have to come before it.
 */
package com.ralvomex.bluedo.ui.viewmodel;

import android.app.Activity;
import android.content.Context;

import com.ralvomex.bluedo.ui.view.IWifiView;
import com.ralvomex.bluedo.ui.viewmodel.i.IWifiViewModel;

public class WifiViewModel implements IWifiViewModel {
    private IWifiView view;

    public WifiViewModel(IWifiView view) {
        this.view = view;
    }

    @Override
    public Activity context() {
        return view.context();
    }

    @Override
    public Context applicationContext() {
        return view.applicationContext();
    }

    @Override
    public void dettachView() {
        view = null;
    }
}
