/*
 * Dagger factory for WifiAdapter: create() hands out one shared factory, and each get() builds a
 * new adapter.
 */
package com.ralvomex.bluedo.adapter;

import dagger.internal.Factory;

public final class WifiAdapter_Factory implements Factory<WifiAdapter> {
  private static final WifiAdapter_Factory INSTANCE = new WifiAdapter_Factory();

  @Override
  public WifiAdapter get() {
    return new WifiAdapter();
  }

  public static WifiAdapter_Factory create() {
    return INSTANCE;
  }
}
