/*
 * Base for bound dialogs using the shared dialog style. Subclasses override initView, which
 * onCreate calls once briefnessor exists, so fields set before show() are available there.
 */
package com.ralvomex.bluedo.widget.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.hacknife.briefness.Briefness;
import com.hacknife.briefness.Briefnessor;
import com.ralvomex.bluedo.R;

/**
 * Binds the subclass's Briefnessor (which sets the layout), then calls initView().
 */
public class Dialog<B extends Briefnessor> extends AppCompatDialog {
    protected B briefnessor;

    public Dialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on Briefness returning the subclass's B.
        briefnessor = (B) Briefness.bind(this);
        initView();
    }

    protected void initView() {}
}
