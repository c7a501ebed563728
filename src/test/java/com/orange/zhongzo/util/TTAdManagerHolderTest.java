/*
 * Checks three things about TTAdManagerHolder. start refuses to run before initialisation and
 * shows a toast. get initialises the SDK on demand. Once the holder's static sInit flag is set,
 * neither init nor get initialises again.
 */
package com.orange.zhongzo.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TTAdManagerHolderTest {

    @Test
    public void startNeedsInitAndInitRunsOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Back to a fresh process: another test may have initialised the holder.
        Field f = TTAdManagerHolder.class.getDeclaredField("sInit");
        f.setAccessible(true);
        // The flag is static and survives between tests in the same JVM, so it is cleared before
        // the test and again at its end.
        f.setBoolean(null, false);
        // Calling init with a null config leaves isSdkReady false, as the assertions below show.
        TTAdSdk.init(ctx, null);

        TTAdManagerHolder.start(ctx);
        assertEquals("还没初始化SDK，请先进行初始化", ShadowToast.getTextOfLatestToast());
        assertFalse(TTAdSdk.isSdkReady());

        // get initialises on demand, and after that the SDK reports ready.
        assertNotNull(TTAdManagerHolder.get(ctx));
        assertTrue(TTAdSdk.isSdkReady());
        TTAdManagerHolder.start(ctx);
        // A second start after initialisation shows no new toast.
        assertEquals(1, ShadowToast.shownToastCount());

        // Later init and get calls leave the SDK alone.
        TTAdSdk.init(ctx, null);
        TTAdManagerHolder.init(ctx);
        TTAdManagerHolder.get(ctx);
        // The SDK is still not ready, so with sInit set neither init nor get initialised it again.
        assertFalse(TTAdSdk.isSdkReady());
        f.setBoolean(null, false); // the next user initialises afresh
    }
}
