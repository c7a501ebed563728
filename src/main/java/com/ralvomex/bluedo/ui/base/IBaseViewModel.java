/*
 * View model contract: the same two context accessors plus dettachView, which BaseActivity calls
 * from onDestroy.
 */
package com.ralvomex.bluedo.ui.base;

import android.app.Activity;
import android.content.Context;

/**
 * @Package com.ralvomex.bluedo.ui.base.IBaseViewModel
 */
public  interface IBaseViewModel {
    Activity context();
    Context applicationContext();
    void dettachView();
}
