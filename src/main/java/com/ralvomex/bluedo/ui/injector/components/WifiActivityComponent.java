/*
 * Dagger component contract that uses WifiModule to inject the members of a WifiActivity.
 */
package com.ralvomex.bluedo.ui.injector.components;

import com.ralvomex.bluedo.ui.WifiActivity;
import com.ralvomex.bluedo.ui.injector.modules.WifiModule;

import dagger.Component;

@Component(modules = WifiModule.class)
public interface WifiActivityComponent {
    void inject(WifiActivity activity);

}
