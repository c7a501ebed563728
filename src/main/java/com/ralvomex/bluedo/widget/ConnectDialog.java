/*
 * Password prompt dialog whose view is bound by ConnectDialogBriefnessor. Cancel only dismisses
 * it. Confirm dismisses it and then passes the entered password to the listener, which is set with
 * the chainable setOnConnectDialogListener.
 */
package com.ralvomex.bluedo.widget;

import android.content.Context;

import com.ralvomex.bluedo.widget.base.Dialog;

public class ConnectDialog extends Dialog<ConnectDialogBriefnessor> {
    OnConnectDialogListener onConnectDialogListener;

    public ConnectDialog(Context context) {
        super(context);
    }

    public void onCancelClick() {
        dismiss();
    }

    public ConnectDialog setOnConnectDialogListener(OnConnectDialogListener onConnectDialogListener) {
        this.onConnectDialogListener = onConnectDialogListener;
        return this;
    }

    /**
     * Dismisses first and then notifies the listener. With no listener set, the password is
     * dropped.
     */
    public void onConfirmClick(String password) {
        dismiss();
        if (onConnectDialogListener != null) {
            onConnectDialogListener.onConfirm(password);
        }
    }

    public interface OnConnectDialogListener {
        void onConfirm(String password);
    }
}
