/*
 * Same injection scheme for the base fragment: each injectMembers call takes one view model from
 * the provider and stores it through the static injectViewModel helper. Subclass injectors can
 * also call that helper.
 */
package com.ralvomex.bluedo.ui.base;

import com.hacknife.briefness.Briefnessor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @Package com.ralvomex.bluedo.ui.base.BaseFragment_MembersInjector
 */
public final class BaseFragment_MembersInjector<T extends IBaseViewModel,B extends Briefnessor> implements MembersInjector<BaseFragment<T,B>> {
  private final Provider<T> viewModelProvider;

  public BaseFragment_MembersInjector(Provider<T> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <T extends IBaseViewModel,B extends Briefnessor> MembersInjector<BaseFragment<T,B>> create(Provider<T> viewModelProvider) {
    return new BaseFragment_MembersInjector<T,B>(viewModelProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T,B> instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Assigns BaseFragment.viewModel directly, so that field must be visible in this package.
   */
  public static <T extends IBaseViewModel,B extends Briefnessor> void injectViewModel(BaseFragment<T,B> instance, T viewModel) {
    instance.viewModel = viewModel;
  }
}
