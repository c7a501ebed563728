/*
 * Checks the splash screen. Without an ad it finishes during setup. For a member it shows a
 * countdown that steps once a second before finishing.
 */
package com.orange.zhongzo.view;

import android.os.Looper;
import android.widget.TextView;

import com.orange.zhongzo.db.SettingParameter;
import com.ralvomex.bluedo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecomeActivityTest {

    @Test
    public void closesWhenNoAd() {
        assertTrue(Robolectric.buildActivity(RecomeActivity.class).setup().get().isFinishing());
    }

    /**
     * Each idleFor advances the main looper by one second of fake time. The label reads 3, 2, 1,
     * and after the third second the screen has finished.
     */
    @Test
    public void adFreeCountsDownThenCloses() {
        new SettingParameter().setIsVip(true);
        RecomeActivity r = Robolectric.buildActivity(RecomeActivity.class).setup().get();
        TextView n = r.findViewById(R.id.arrow_tx);
        for (String s : new String[]{"3", "2", "1"}) {
            assertEquals(s, n.getText().toString());
            assertFalse(r.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(r.isFinishing());
    }
}
