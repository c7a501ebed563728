/*
 * Tests the two listener registries. A listener added twice must still get each event only once,
 * and after it is removed, even twice, no more events reach it. Both tests record their callbacks
 * in the shared calls list.
 */
package com.orange.zhongzo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ListenerUtilsTest {
    /**
     * Holds callbacks in the order they arrive. JUnit makes a new test instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void seePwdListenerIsAddedOnceAndRemoved() {
        SeePwdBackListenerUtils u = SeePwdBackListenerUtils.getInstance(RuntimeEnvironment.getApplication());
        SeePwdBackListenerUtils.SeePwdBackListener l = new SeePwdBackListenerUtils.SeePwdBackListener() {
            public void onSeePwdSuccess(String pwd) { calls.add(pwd); }
            public void onSeePwdFail() { calls.add("fail"); }
        };
        u.addListener(l);
        // The second add must not register a duplicate, or p would be recorded twice.
        u.addListener(l);
        u.addSuccess("p");
        u.addFail();
        u.removeListener(l);
        // Removing a listener that is no longer registered must do nothing.
        u.removeListener(l);
        u.addSuccess("q");
        assertEquals(List.of("p", "fail"), calls);
    }

    @Test
    public void sortListenerIsAddedOnceAndRemoved() {
        SortListenerUtils u = SortListenerUtils.getInstance(RuntimeEnvironment.getApplication());
        SortListenerUtils.SortChangeListener l = (type, asc) -> calls.add(type + " " + asc);
        u.addListener(l);
        u.addListener(l);
        u.addSortChange(2, true);
        u.removeListener(l);
        u.removeListener(l);
        // This event comes after removal and must not be recorded.
        u.addSortChange(3, false);
        assertEquals(List.of("2 true"), calls);
    }
}
