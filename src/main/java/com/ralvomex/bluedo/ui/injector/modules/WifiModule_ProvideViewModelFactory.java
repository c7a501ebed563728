/*
 * Supplies the IWifiViewModel from WifiModule.provideViewModel in two ways: through a Factory
 * instance made by create and read with get, or through the static proxyProvideViewModel, which
 * DaggerWifiActivityComponent calls.
 */
package com.ralvomex.bluedo.ui.injector.modules;

import com.ralvomex.bluedo.ui.viewmodel.i.IWifiViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiModule_ProvideViewModelFactory implements Factory<IWifiViewModel> {
    private final WifiModule module;

    public WifiModule_ProvideViewModelFactory(WifiModule module) {
        this.module = module;
    }

    @Override
    public IWifiViewModel get() {
        // A null from provideViewModel throws NullPointerException with this message instead of
        // reaching the injected field. proxyProvideViewModel applies the same check.
        return Preconditions.checkNotNull(
                module.provideViewModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WifiModule_ProvideViewModelFactory create(WifiModule module) {
        return new WifiModule_ProvideViewModelFactory(module);
    }

    public static IWifiViewModel proxyProvideViewModel(WifiModule instance) {
        return Preconditions.checkNotNull(
                instance.provideViewModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
