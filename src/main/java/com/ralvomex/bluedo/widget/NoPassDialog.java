/*
 * Dialog bound by NoPassDialogBriefnessor that shows a caller-supplied message. On confirm it
 * dismisses itself and then calls the listener's no-argument onConfirm. Its nested
 * OnConnectDialogListener is a separate type from ConnectDialog's, which takes a password.
 */
package com.ralvomex.bluedo.widget;

import android.content.Context;

import com.ralvomex.bluedo.BriefnessInjector;
import com.ralvomex.bluedo.widget.base.Dialog;

public class NoPassDialog extends Dialog<NoPassDialogBriefnessor> {
    OnConnectDialogListener onConnectDialogListener;
    String content;

    public NoPassDialog(Context context) {
        super(context);
    }

    public void onCancelClick() {
        dismiss();
    }

    public NoPassDialog content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void initView() {
        // content holds whatever was last passed to content(), or null if that was never called.
        BriefnessInjector.injector(briefnessor.tv_content, content);
    }

    public NoPassDialog setOnConnectDialogListener(OnConnectDialogListener onConnectDialogListener) {
        this.onConnectDialogListener = onConnectDialogListener;
        return this;
    }

    public void onConfirmClick() {
        dismiss();
        if (onConnectDialogListener != null) {
            onConnectDialogListener.onConfirm();
        }
    }

    public interface OnConnectDialogListener {
        void onConfirm();
    }

}
