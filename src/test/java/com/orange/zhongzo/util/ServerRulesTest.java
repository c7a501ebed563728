/*
 * Tests rules driven by settings. TimeUtil.compare is checked on timestamp strings. The ad filter,
 * tag switches and search URL template are read from the ad-block and yunBos texts of
 * SettingParameter, and they take effect as soon as those texts are set.
 */
package com.orange.zhongzo.util;

import android.content.Context;

import com.orange.zhongzo.db.SettingParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Test
    public void compareReadsTheTwentyFourHourClock() {
        // compare is true only when the second time is strictly later. Comparing 12:30 with 08:00
        // shows that hours are read on a 24-hour clock.
        assertTrue(TimeUtil.compare("2026-01-01 08:00:00", "2026-01-01 12:30:00"));
        assertFalse(TimeUtil.compare("2026-01-01 12:30:00", "2026-01-01 08:00:00"));
        // A time that crosses midnight into the next day still counts as later.
        assertTrue(TimeUtil.compare("2026-01-01 23:59:59", "2026-01-02 00:00:00"));
        assertFalse(TimeUtil.compare("2026-01-01 08:00:00", "2026-01-01 08:00:00"));
        // With input that cannot be parsed, an empty first value gives true, while a malformed or
        // null second value gives false.
        assertTrue(TimeUtil.compare("", "vip forever"));
        assertFalse(TimeUtil.compare("2026-01-01 08:00:00", "2026-13"));
        assertFalse(TimeUtil.compare("2026-01-01 08:00:00", null));
    }

    @Test
    public void adFilterAndYunBoReadTheStoredTexts() {
        Context c = RuntimeEnvironment.getApplication();
        SettingParameter s = new SettingParameter();
        assertFalse(ADFilterTool.hasAd(c, "http://a.com/"));
        assertFalse(ADFilterTool.isTagEnable(c, "is_show_mp"));
        // Before any template is stored, the built-in search URL is used and the space is encoded
        // as +.
        assertEquals("http://www.yunbtv.com/search.php?wd=a+b", UrlUtil.getYunBoUrl(c, "a b"));
        // Each line of the ad-block text is one entry, and the same entries serve as ad hosts and
        // as tag switches.
        s.setAdBlock("ads.example.com\nis_show_mp\n");
        s.setYunBos(" http://x/?q=\n");
        assertTrue(ADFilterTool.hasAd(c, "http://ads.example.com/a.js"));
        // The URL contains the tag text, yet hasAd reports false, so a tag line does not block a
        // URL through its path.
        assertFalse(ADFilterTool.hasAd(c, "http://site.com/is_show_mp"));
        assertTrue(ADFilterTool.isTagEnable(c, "is_show_mp"));
        // Tags match whole entries only, so a prefix of a stored tag is not enabled.
        assertFalse(ADFilterTool.isTagEnable(c, "is_show"));
        // Links ending in .m3u8 (also with a query) or .mp4 count as media, while a page link does
        // not.
        assertTrue(ADFilterTool.isContainsUrl("http://v/a.m3u8?t=1") && ADFilterTool.isContainsUrl("http://v/a.mp4"));
        assertFalse(ADFilterTool.isContainsUrl("http://v/a.html"));
        // The stored template loses its leading space, and the keyword is UTF-8 percent-encoded
        // and appended to it.
        assertEquals("http://x/?q=%E7%94%B5", UrlUtil.getYunBoUrl(c, "电"));
    }
}
