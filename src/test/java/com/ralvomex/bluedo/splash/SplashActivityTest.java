package com.ralvomex.bluedo.splash;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void closesAfterThreeSeconds() throws Exception {
        long t0 = System.nanoTime();
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!a.isFinishing() && System.nanoTime() - t0 < 9e9) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        assertTrue(System.nanoTime() - t0 >= 3e9);
    }
}
