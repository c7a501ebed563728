/*
 * Checks BaseRecyclerViewHolder's binding with H, a minimal subclass, and HBriefnessor, an empty
 * subclass of B.
 */
package com.ralvomex.bluedo.adapter.base.i;

import android.view.View;
import android.widget.FrameLayout;

import com.hacknife.briefness.B;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewHolderTest {
    // Minimal holder; Briefness.bind looks up the binder named after it.
    public static class H extends BaseRecyclerViewHolder<String, HBriefnessor> {
        /**
         * Records every entity passed to bindData(String) in order, so a skipped call shows up as
         * a missing entry.
         */
        final List<String> bound = new ArrayList<>();
        H(View v) { super(v); }
        @Override public void bindData(String entity) { bound.add(entity); }
    }

    public static class HBriefnessor extends B<H> {
    }

    @Test
    public void bindCallsBackAndNullEntityKeepsThePreviousOne() {
        List<String> calls = new ArrayList<>();
        OnRecyclerListener<String> l = new OnRecyclerListener<String>() {
            public void callback(int result) { calls.add("cb " + result); }
            public void onClick(String e, int pos, View v) { calls.add("click " + e + " " + pos); }
            public boolean onLongClick(String e, int pos, View v) { calls.add("long " + e + " " + pos); return true; }
        };
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = new View(list.getContext());
        list.addView(row);
        H h = new H(row);
        // Before any bind there is no listener, so a long click is not handled.
        assertFalse(row.performLongClick());

        // Binding "a" at position 1 records callback(-1) once, and a click then reports a at
        // position 1.
        h.bindData("a", 1, 3, l);
        row.performClick();
        // A null entity is not passed to bindData and "a" is kept. The new position 2 is used, and
        // the long click returns the listener's true.
        h.bindData(null, 2, 3, l);
        assertTrue(row.performLongClick());
        assertEquals(List.of("a"), h.bound);
        assertEquals(List.of("cb -1", "click a 1", "long a 2"), calls);
    }
}
