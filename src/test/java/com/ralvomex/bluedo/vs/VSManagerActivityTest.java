package com.ralvomex.bluedo.vs;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VSManagerActivityTest {

    @Test
    public void opens() {
        VSManagerActivity a = Robolectric.buildActivity(VSManagerActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, a.getLifecycle().getCurrentState());
    }
}
