/*
 * Model base that keeps its view model and answers both context requests by asking it, so the
 * contexts come from the view behind that view model.
 */
package com.ralvomex.bluedo.ui.base;

import android.app.Activity;
import android.content.Context;

public class BaseModel<VM extends IBaseViewModel> implements IBaseModel {
    protected VM viewModel;

    public BaseModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Activity context() {
        return viewModel.context();
    }

    @Override
    public Context applicationContext() {
        return viewModel.applicationContext();
    }
}
