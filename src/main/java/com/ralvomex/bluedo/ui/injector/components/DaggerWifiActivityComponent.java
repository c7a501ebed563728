/*
 * Builds the WifiActivityComponent from a required WifiModule and fills a WifiActivity with two
 * values: a view model from that module and a new WifiAdapter. Callers get a Builder, pass the
 * module, call build, and then call inject. The module is the only state the component keeps.
 */
package com.ralvomex.bluedo.ui.injector.components;

import com.ralvomex.bluedo.adapter.WifiAdapter;
import com.ralvomex.bluedo.ui.WifiActivity;
import com.ralvomex.bluedo.ui.WifiActivity_MembersInjector;
import com.ralvomex.bluedo.ui.base.BaseActivity_MembersInjector;
import com.ralvomex.bluedo.ui.injector.modules.WifiModule;
import com.ralvomex.bluedo.ui.injector.modules.WifiModule_ProvideViewModelFactory;

import dagger.internal.Preconditions;

public final class DaggerWifiActivityComponent implements WifiActivityComponent {
    private WifiModule wifiModule;

    private DaggerWifiActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.wifiModule = builder.wifiModule;
    }

    @Override
    public void inject(WifiActivity wifiActivity) {
        injectWifiActivity(wifiActivity);
    }

    /**
     * provideViewModel is called again on every injection, and a new WifiAdapter is created each
     * time, so nothing is cached between activities.
     */
    private WifiActivity injectWifiActivity(WifiActivity instance) {
        BaseActivity_MembersInjector.injectViewModel(instance,
                WifiModule_ProvideViewModelFactory.proxyProvideViewModel(wifiModule));
        WifiActivity_MembersInjector.injectAdapter(instance, new WifiAdapter());
        return instance;
    }

    public static final class Builder {
        private WifiModule wifiModule;

        private Builder() {
        }

        public WifiActivityComponent build() {
            // A Builder whose wifiModule was never set fails here, before a component exists that
            // could not supply the view model.
            if (wifiModule == null) {
                throw new IllegalStateException(WifiModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerWifiActivityComponent(this);
        }

        public Builder wifiModule(WifiModule wifiModule) {
            // A null module throws at once rather than at build.
            this.wifiModule = Preconditions.checkNotNull(wifiModule);
            return this;
        }
    }
}
