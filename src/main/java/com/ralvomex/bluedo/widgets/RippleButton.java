/*
 * AppCompatButton with only the code and XML constructors, adding no behaviour of its own. Layouts
 * can inflate it through the AttributeSet constructor.
 */
package com.ralvomex.bluedo.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RippleButton extends AppCompatButton {
    public RippleButton(Context context) {
        super(context);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
