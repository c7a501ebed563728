/*
 * Confirmation dialog showing caller-set text. Cancel only dismisses; confirm dismisses and then
 * calls the optional listener. content() and the listener setter return the dialog so calls can be
 * chained before show().
 */
package com.ralvomex.bluedo.widget;

import android.content.Context;

import com.ralvomex.bluedo.BriefnessInjector;
import com.ralvomex.bluedo.widget.base.Dialog;

public class SavedDialog extends Dialog<SavedDialogBriefnessor> {
    OnSavedDialogListener onSavedDialogListener;
    String content;

    public SavedDialog(Context context) {
        super(context);
    }

    public void onCancelClick() {
        dismiss();
    }

    /**
     * content has to be set before show(), because initView copies it into the text view only when
     * the dialog is created.
     */
    public SavedDialog content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void initView() {
        BriefnessInjector.injector(briefnessor.tv_content, content);
    }

    public SavedDialog setOnSavedDialogListener(OnSavedDialogListener onSavedDialogListener) {
        this.onSavedDialogListener = onSavedDialogListener;
        return this;
    }

    public void onConfirmClick() {
        dismiss();
        if (onSavedDialogListener != null) {
            onSavedDialogListener.onConfirm();
        }
    }

    public interface OnSavedDialogListener {
        void onConfirm();
    }
}
