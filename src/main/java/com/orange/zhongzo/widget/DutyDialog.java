/*
 * Non-cancelable dialog with a title, a message and two buttons. The public constructor fills in
 * the disclaimer text, and subclasses pass their own. Callers set each button's label and callback
 * through the two setters. The click handlers only call the listener and never dismiss, so the
 * listener decides whether the dialog closes.
 */
package com.orange.zhongzo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvomex.bluedo.R;

/** The disclaimer dialog: title, text and yes/no buttons. */
public class DutyDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public DutyDialog(Context context) {
        this(context, "免责声明", "本应用仅提供网页浏览、链接解析和播放等工具功能，不存储、不制作任何影视内容，"
                + "所有内容均来自第三方网站，版权归原权利人所有。请遵守法律法规，勿将本应用用于侵权或违法用途。");
    }

    protected DutyDialog(Context context, String title, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_duty);
        // setCancelable(false) blocks the back key and outside touches, so the two buttons are the
        // only way out.
        setCancelable(false);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    /**
     * Until this runs, the yes button has no click handler. The listener is called without a null
     * check, so it must not be null.
     */
    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        Button yes = findViewById(R.id.yes);
        yes.setText(text);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        Button no = findViewById(R.id.no);
        no.setText(text);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }
}
