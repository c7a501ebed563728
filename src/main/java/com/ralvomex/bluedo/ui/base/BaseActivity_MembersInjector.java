/*
 * Dagger member injector for the generic base activity: injectMembers takes one view model from
 * the provider and assigns it to the protected field. Subclass injectors call the static
 * injectViewModel directly for that same field.
 */
package com.ralvomex.bluedo.ui.base;

import com.hacknife.briefness.Briefnessor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @Package com.ralvomex.bluedo.ui.base.BaseActivity_MembersInjector
 */
public final class BaseActivity_MembersInjector<T extends IBaseViewModel,B extends Briefnessor> implements MembersInjector<BaseActivity<T,B>> {
  private final Provider<T> viewModelProvider;

  public BaseActivity_MembersInjector(Provider<T> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <T extends IBaseViewModel,B extends Briefnessor> MembersInjector<BaseActivity<T,B>> create(Provider<T> viewModelProvider) {
    return new BaseActivity_MembersInjector<T,B>(viewModelProvider);
  }

  @Override
  public  void injectMembers(BaseActivity<T,B> instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Plain field write with no null check, so a null view model is stored as-is.
   */
  public static <T extends IBaseViewModel,B extends Briefnessor> void injectViewModel(BaseActivity<T,B> instance, T viewModel) {
    instance.viewModel = viewModel;
  }
}
