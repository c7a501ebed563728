/*
 * Dagger module that carries the Wi-Fi view and, having no scope, provides a new WifiViewModel
 * bound to that view for each IWifiViewModel injection.
 */
package com.ralvomex.bluedo.ui.injector.modules;

import com.ralvomex.bluedo.ui.view.IWifiView;
import com.ralvomex.bluedo.ui.viewmodel.WifiViewModel;
import com.ralvomex.bluedo.ui.viewmodel.i.IWifiViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class WifiModule {
    private final IWifiView view;

    public WifiModule(IWifiView view) {
        this.view = view;
    }

    @Provides
    public IWifiViewModel provideViewModel() {
        return new WifiViewModel(view);
    }
}
