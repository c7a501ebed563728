// Stand-in for the XPopup library: its confirm popup as a plain AlertDialog.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private SimpleCallback callback = new SimpleCallback();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Returns a plain AlertDialog, not XPopup's confirm popup view, and never consults
         * SimpleCallback.onBackPressed.
         */
        public AlertDialog asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                     CharSequence confirmText, final OnConfirmListener confirm,
                                     final OnCancelListener cancel, boolean isHideCancel) {
            final SimpleCallback cb = callback;
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (confirm != null) confirm.onConfirm();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            cb.onDismiss();
                        }
                    });
            if (!isHideCancel) {
                b.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cancel != null) cancel.onCancel();
                    }
                });
            }
            AlertDialog dialog = b.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    cb.onShow();
                }
            });
            // onCreated fires while the dialog is only built, before showing; XPopup calls it once
            // the popup is created on screen.
            cb.onCreated();
            return dialog;
        }
    }
}
