/*
 * Lets the user drag the whole layout by changing its translation. onInterceptTouchEvent records
 * the down point and takes over the gesture once the finger has moved past the touch slop.
 * onTouchEvent then adds each raw movement step to the translation, while taps shorter than the
 * slop stay with the children.
 */
package com.orange.zhongzo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A FrameLayout the finger drags; a tap still reaches its children. */
public class DraggableFrameLayout extends FrameLayout {
    private final int slop;
    private float lastX, lastY;

    public DraggableFrameLayout(Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = e.getRawX();
            lastY = e.getRawY();
        }
        // Raw screen coordinates are used because the view moves under the finger, so view-local
        // coordinates would shift with every translation.
        return e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(e.getRawX() - lastX, e.getRawY() - lastY) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + e.getRawX() - lastX);
            setTranslationY(getTranslationY() + e.getRawY() - lastY);
        }
        // Updating lastX/lastY on every event means each move adds only the step since the
        // previous event: a raw x of 100 then 112 adds 12.
        lastX = e.getRawX();
        lastY = e.getRawY();
        return true;
    }
}
