/*
 * Binds the dialog_saved layout to a SavedDialog. It keeps the message view and both buttons in
 * public fields and routes cancel and confirm clicks to the dialog's onCancelClick and
 * onConfirmClick.
 */
package com.ralvomex.bluedo.widget;

import android.view.View;
import android.widget.TextView;

import com.hacknife.briefness.B;
import com.ralvomex.bluedo.R;

public class SavedDialogBriefnessor extends B<SavedDialog> {
    public TextView tv_content;
    public TextView tv_cancel;
    public TextView tv_confirm;

    @Override
    public void bind(final SavedDialog connectDialog, Object container) {
        super.bind(connectDialog, container, R.layout.dialog_saved);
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
        // super.clearAll runs before the three fields are nulled, and the next bind looks all
        // three up again from the new view.
        super.clearAll();

        tv_content = null;
        tv_cancel = null;
        tv_confirm = null;
    }


}
