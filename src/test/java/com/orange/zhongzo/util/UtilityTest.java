/*
 * Checks that fileSizeMsg divides by 1024 for each step up to GB and prints one decimal. Larger
 * sizes stay in GB, so 1536 gives 1.5KB and 2L << 40 bytes gives 2048.0GB.
 */
package com.orange.zhongzo.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilityTest {

    @Test
    public void fileSizeMsgPicksTheUnit() {
        assertEquals("0.0B", Utility.fileSizeMsg(0));
        assertEquals("1023.0B", Utility.fileSizeMsg(1023));
        assertEquals("1.5KB", Utility.fileSizeMsg(1536));
        assertEquals("1.5MB", Utility.fileSizeMsg(1572864));
        assertEquals("2.0GB", Utility.fileSizeMsg(2L << 30));
        assertEquals("2048.0GB", Utility.fileSizeMsg(2L << 40));
    }
}
