/*
 * onViewCreated fixes the setup order: bind the views, let the subclass's injector() fill
 * viewModel, hand the model to the bound views, then initView(). onDestroy detaches the model from
 * its view, and the context getters return the host activity and its application.
 */
package com.ralvomex.bluedo.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hacknife.briefness.Briefness;
import com.hacknife.briefness.Briefnessor;

import javax.inject.Inject;

/**
 * Fragment twin of BaseActivity: binds the view, injects the view model, then initView().
 */
public abstract class BaseFragment<T extends IBaseViewModel, B extends Briefnessor> extends Fragment implements IBaseView {

    @Inject
    protected T viewModel;
    protected B briefnessor;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        briefnessor = (B) Briefness.bind(this, view);
        // injector() must run before bindViewModel, or the Briefnessor would receive a null
        // viewModel.
        injector();
        briefnessor.bindViewModel(viewModel);
        initView();
    }

    protected abstract void injector();

    protected void initView() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that is destroyed before its view was created and
        // injected.
        if (viewModel != null) viewModel.dettachView();
    }

    @Override
    public Activity context() {
        return getActivity();
    }

    @Override
    public Context applicationContext() {
        return getActivity().getApplication();
    }
}
