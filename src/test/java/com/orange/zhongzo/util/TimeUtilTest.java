/*
 * Tests how TimeUtil parses and formats timestamps and how it names weekdays and relative days. It
 * also tests the hour-based rules for night and ad windows, together with the ad ids that
 * TTAdManagerHolder picks for each window. The second test takes all its readings within one clock
 * hour, so every expected value can be worked out from that hour.
 */
package com.orange.zhongzo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void parsesFormatsAndNamesDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2021, Calendar.MARCH, 4, 5, 6, 7);
        // The form with milliseconds and a Z suffix is read as local time to the second, here
        // 2021-03-04 05:06:07. A string without the fraction and suffix, or null, gives 0.
        assertEquals(c.getTimeInMillis(), TimeUtil.getLongTime("2021-03-04T05:06:07.890Z"));
        assertEquals(0, TimeUtil.getLongTime("2021-03-04T05:06:07"));
        assertEquals(0, TimeUtil.getLongTime(null));

        // A full timestamp with an offset keeps only its hour and minute, and a missing offset or
        // a missing date gives an empty string.
        assertEquals("13:45", TimeUtil.formatNewTime("2021-03-04T13:45:10+08:00"));
        assertEquals("", TimeUtil.formatNewTime("2021-03-04T13:45:10"));
        assertEquals("", TimeUtil.formatNewTime("13:45+08:00"));

        // Weekday in GMT+8, k days on, wrapping past Saturday.
        int dow = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.DAY_OF_WEEK);
        for (int k = 0; k <= 7; k++) {
            // Example: on a Thursday dow is 5, so k = 3 gives index (5-1+3)%7 = 0, which is 周日,
            // and k = 7 wraps back to today's name.
            assertEquals("周" + "日一二三四五六".charAt((dow - 1 + k) % 7), TimeUtil.getWeek(k, TimeUtil.ZHOU));
        }

        // A zero time gives 未.
        assertEquals("未", TimeUtil.getDay(0));
        long now = System.currentTimeMillis();
        assertEquals("今天" + TimeUtil.getTime(now), TimeUtil.getDay(now));
        // The last day of the month before: today's day of month days ago.
        Calendar first = Calendar.getInstance();
        int ago = first.get(Calendar.DAY_OF_MONTH);
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.DAY_OF_MONTH, -1);
        long t = first.getTimeInMillis();
        // For example, on the 2nd ago is 2 and the word is 前天, while on the 15th it is 15天前.
        String word = ago < 3 ? new String[]{"今天", "昨天", "前天"}[ago] : ago + "天前";
        assertEquals(word + TimeUtil.getTime(t), TimeUtil.getDay(t));
    }

    @Test
    public void adWindowsAndAdIdsFollowTheHour() {
        int h;
        boolean dark, show, ad, big, weekend, wk;
        String banner, welcome;
        do {
            Calendar c = Calendar.getInstance();
            h = c.get(Calendar.HOUR_OF_DAY);
            int d = c.get(Calendar.DAY_OF_WEEK);
            weekend = d == Calendar.SATURDAY || d == Calendar.SUNDAY;
            wk = TimeUtil.isCurrentDateWeekend();
            dark = TimeUtil.isDarkNight();
            show = TimeUtil.isBannerShowTime();
            ad = TimeUtil.isBannerADTime();
            big = TimeUtil.isBigBannerADTime();
            banner = TTAdManagerHolder.getBannerID();
            welcome = TTAdManagerHolder.getWelcomeID();
        } while (h != Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        // Night is before 08:00. For example, at h = 21 dark, ad and big are true and show is
        // false.
        boolean night = h < 8;
        assertEquals(night || h >= 20, dark);
        assertEquals(night || h >= 23, show);
        assertEquals(weekend || night || h >= 20, ad);
        assertEquals(night || h >= 21, big);
        assertEquals(weekend, wk);
        // Inside the ad window the holder returns mBannerID and mWelcomeID, and outside it the
        // TRUE_ ids.
        assertEquals(ad ? TTAdManagerHolder.mBannerID : TTAdManagerHolder.TRUE_mBannerID, banner);
        assertEquals(ad ? TTAdManagerHolder.mWelcomeID : TTAdManagerHolder.TRUE_mWelcomeID, welcome);
    }
}
