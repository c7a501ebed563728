/*
 * Binds the dialog_connect layout to a ConnectDialog by looking up the password field and two
 * buttons and routing their clicks to the dialog's cancel and confirm handlers. clearAll drops the
 * view references.
 */
package com.ralvomex.bluedo.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hacknife.briefness.B;
import com.ralvomex.bluedo.R;

public class ConnectDialogBriefnessor extends B<ConnectDialog> {
    public EditText et_password;
    public TextView tv_cancel;
    public TextView tv_confirm;

    @Override
    public void bind(final ConnectDialog connectDialog, Object container) {
        super.bind(connectDialog, container, R.layout.dialog_connect);
        et_password = view.findViewById(R.id.et_password);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onCancelClick();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before it reaches the dialog, so " abc1 " is sent as "abc1",
                // and a field of only spaces sends an empty string.
                host.onConfirmClick(et_password.getText().toString().trim());
            }
        });
    }

    @Override
    public void clearAll() {
        super.clearAll();

        // Nulled after super.clearAll so this object keeps no view reference until the next bind
        // looks them up again.
        et_password = null;
        tv_cancel = null;
        tv_confirm = null;
    }


}
