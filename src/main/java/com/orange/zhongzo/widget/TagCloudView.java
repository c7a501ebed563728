/*
 * Shows a list of strings as padded TextView tags and flows them left to right, starting a new row
 * when a tag would pass the right edge. setTags rebuilds the children and reports clicks by index.
 * onMeasure and onLayout share flow(), which computes the total height and, during layout, also
 * positions each child. setRandomBg only recolours existing children, so it has to follow setTags.
 */
package com.orange.zhongzo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvomex.bluedo.R;

import java.util.List;
import java.util.Random;

/** Tags as TextViews laid out left to right, wrapping into rows. */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * Colour resources that setRandomBg picks from.
     */
    private static final int[] COLORS = {R.color.holo_blue_bright, R.color.holo_green_light,
            R.color.holo_orange_light, R.color.holo_red_light};
    private final int gap;
    private OnTagClickListener listener;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels (16px at density 2.0). It is used as the gap between tags and between
        // rows, and as the tag padding.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // A final copy of i, so each tag's click listener captures its own index.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextColor(Color.WHITE);
            tag.setBackgroundColor(Color.GRAY);
            tag.setPadding(gap, gap / 2, gap, gap / 2);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after setTags still
                    // receives clicks.
                    if (listener != null) {
                        listener.onTagClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    /** Gives each tag one of the holo colours at random. */
    public void setRandomBg(List<String> tags) {
        Random random = new Random();
        // Bounded by both counts, so a tags list longer or shorter than the shown children never
        // indexes past either one. Only the list's size is used.
        for (int i = 0; i < Math.min(tags.size(), getChildCount()); i++) {
            getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), COLORS[random.nextInt(COLORS.length)]));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's width spec but an unspecified height, so each tag reports its
        // natural height before flow() reads the measured sizes.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = flow(width, false) + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the content height under an AT_MOST limit or replaces it with an
        // EXACTLY size.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so only the width r - l matters here.
        flow(r - l, true);
    }

    /** Walks the rows; places the children when asked; returns the rows' height. */
    private int flow(int width, boolean place) {
        int maxX = width - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A tag wraps only when it is not first in its row, so a tag wider than the row still
            // gets a row of its own. With maxX 300, x 250 and w 80, the tag moves to x 0 at y +
            // rowHeight + gap.
            if (x > 0 && x + w > maxX) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (place) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            // x already includes the gap after the previous tag, so it is the next tag's left edge
            // and the wrap test needs no extra gap.
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // The height excludes any gap below the last row. With no children it is 0.
        return y + rowHeight;
    }
}
