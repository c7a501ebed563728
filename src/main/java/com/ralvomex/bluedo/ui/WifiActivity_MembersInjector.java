/*
 * Dagger member injector for WifiActivity: each injectMembers call takes a value from each
 * provider. It writes the view model through the base-activity injector and the adapter into the
 * activity's own field.
 */
package com.ralvomex.bluedo.ui;

import com.ralvomex.bluedo.adapter.WifiAdapter;
import com.ralvomex.bluedo.ui.base.BaseActivity_MembersInjector;
import com.ralvomex.bluedo.ui.viewmodel.i.IWifiViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @Package com.ralvomex.bluedo.ui.WifiActivity_MembersInjector
 */
public final class WifiActivity_MembersInjector implements MembersInjector<WifiActivity> {
  private final Provider<IWifiViewModel> viewModelProvider;

  private final Provider<WifiAdapter> adapterProvider;

  public WifiActivity_MembersInjector(Provider<IWifiViewModel> viewModelProvider,
      Provider<WifiAdapter> adapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<WifiActivity> create(Provider<IWifiViewModel> viewModelProvider,
      Provider<WifiAdapter> adapterProvider) {
    return new WifiActivity_MembersInjector(viewModelProvider, adapterProvider);
  }

  @Override
  public void injectMembers(WifiActivity instance) {
    // The view model field is declared in BaseActivity, so that class's static setter is reused.
    // The adapter is set afterward on WifiActivity's field.
    BaseActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the field directly, so WifiActivity.adapter must be accessible from this package.
   */
  public static void injectAdapter(WifiActivity instance, WifiAdapter adapter) {
    instance.adapter = adapter;
  }
}
