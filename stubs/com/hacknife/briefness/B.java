// Stand-in for the hacknife briefness view-binding library: the base binder.
package com.hacknife.briefness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class B<T> implements Briefnessor<T> {
    protected T host;
    protected View view;
    protected Object viewModel;

    @Override
    public void bind(T host, Object source) {
        this.host = host;
    }

    public void bind(T host, Object source, int layout) {
        this.host = host;
        if (source instanceof View) {
            view = (View) source;
        } else if (host instanceof Dialog) {
            view = LayoutInflater.from(((Dialog) host).getContext()).inflate(layout, null);
            ((Dialog) host).setContentView(view);
        } else {
            view = LayoutInflater.from((Context) host).inflate(layout, null);
            if (host instanceof Activity) ((Activity) host).setContentView(view);
        }
    }

    @Override
    public void clearAll() {
        host = null;
        view = null;
        viewModel = null;
    }

    @Override
    public void bindViewModel(Object viewModel) {
        this.viewModel = viewModel;
    }
}
