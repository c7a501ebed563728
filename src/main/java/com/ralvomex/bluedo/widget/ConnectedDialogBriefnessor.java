/*
 * Binds the dialog_connected layout to a ConnectedDialog and keeps the message view and both
 * buttons in public fields, so that ConnectedDialog can fill tv_content. Cancel and confirm clicks
 * are forwarded to the dialog's onCancelClick and onConfirmClick.
 */
package com.ralvomex.bluedo.widget;

import android.view.View;
import android.widget.TextView;

import com.hacknife.briefness.B;
import com.ralvomex.bluedo.R;

public class ConnectedDialogBriefnessor extends B<ConnectedDialog> {
    public TextView tv_content;
    public TextView tv_cancel;
    public TextView tv_confirm;

    @Override
    public void bind(final ConnectedDialog connectDialog, Object container) {
        super.bind(connectDialog, container, R.layout.dialog_connected);
        tv_content = view.findViewById(R.id.tv_content);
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
                host.onConfirmClick();
            }
        });
    }

    @Override
    public void clearAll() {
        super.clearAll();

        // The three fields are nulled after super.clearAll, so this object holds no view reference
        // until another bind sets them again.
        tv_content = null;
        tv_cancel = null;
        tv_confirm = null;
    }


}
