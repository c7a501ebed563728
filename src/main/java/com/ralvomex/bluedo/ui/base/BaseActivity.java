/*
 * Base activity that wires view binding and injection in a fixed order during onCreate. It binds
 * views, lets the subclass inject the view model, hands the view model to the binder, then
 * initializes views. onDestroy detaches the view model.
 */
package com.ralvomex.bluedo.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hacknife.briefness.Briefness;
import com.hacknife.briefness.Briefnessor;

import javax.inject.Inject;

/**
 * @Package com.ralvomex.bluedo.ui.base.BaseActivity
 */
public abstract class BaseActivity<T extends IBaseViewModel,B extends Briefnessor> extends AppCompatActivity implements IBaseView {

    @Inject
    protected T viewModel;
    protected B briefnessor;

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs before injector(), so views exist before injection. The cast is unchecked,
        // so a mismatched B surfaces only where briefnessor is used as that type.
        briefnessor = (B) Briefness.bind(this);
        injector();
        // Relies on injector() having set viewModel; otherwise null is passed to the binder.
        briefnessor.bindViewModel(viewModel);
        initView();
    }

    protected abstract void injector();

    protected  void initView(){}

    @Override
    protected void  onDestroy(){
        super.onDestroy();
        // Skips detaching when injection never ran or left no view model.
        if(this.viewModel!=null){
            this.viewModel.dettachView();
        }
    }

    @Override
    public Activity context() {
        return this;
    }

    @Override
    public Context applicationContext() {
        return getApplication();
    }
}
