/*
 * Dialog that shows a caller-supplied message and asks for confirmation, with its view bound by
 * ConnectedDialogBriefnessor. The caller sets the text with content and the listener with
 * setOnConnectedDialogListener, and both calls chain. Cancel only dismisses the dialog. Confirm
 * dismisses it and then calls the listener's onConfirm, if a listener is set.
 */
package com.ralvomex.bluedo.widget;

import android.content.Context;

import com.ralvomex.bluedo.BriefnessInjector;
import com.ralvomex.bluedo.widget.base.Dialog;

public class ConnectedDialog extends Dialog<ConnectedDialogBriefnessor> {
    OnConnectedDialogListener onConnectedDialogListener;
    String content;

    public ConnectedDialog(Context context) {
        super(context);
    }

    public void onCancelClick() {
        dismiss();
    }

    public ConnectedDialog content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void initView() {
        // If content was never called, null is passed here together with the message view.
        BriefnessInjector.injector(briefnessor.tv_content, content);
    }

    public ConnectedDialog setOnConnectedDialogListener(OnConnectedDialogListener onConnectedDialogListener) {
        this.onConnectedDialogListener = onConnectedDialogListener;
        return this;
    }

    public void onConfirmClick() {
        dismiss();
        if (onConnectedDialogListener != null) {
            onConnectedDialogListener.onConfirm();
        }
    }

    public interface OnConnectedDialogListener {
        void onConfirm();
    }

}
