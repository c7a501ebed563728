/*
 * Checks that TToast shows text with a short duration by default. A call with a null context
 * reuses the last Toast and updates its text and duration. After reset, a call without a context
 * shows nothing.
 */
package com.orange.zhongzo.util;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TToastTest {

    @Test
    public void showsTextAndReusesTheLastToastWithoutContext() {
        TToast.show(RuntimeEnvironment.getApplication(), "hi");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, first.getDuration());

        TToast.show(null, null, Toast.LENGTH_LONG);
        assertSame(first, ShadowToast.getLatestToast());
        // A null message is shown as the text "null".
        assertEquals("null", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, first.getDuration());
        assertEquals(2, ShadowToast.shownToastCount());

        TToast.reset();
        TToast.show(null, "gone");
        // After reset there is no cached toast and no context, so the count stays at two.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
