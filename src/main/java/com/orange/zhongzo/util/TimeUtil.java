/*
 * Date formatting helpers plus hour-of-day checks used to choose ad slots. Each method reads the
 * current clock and builds its own SimpleDateFormat, so no formatter is shared between threads.
 * Only getWeek sets a time zone (GMT+8); the rest use the device default. The hour checks read the
 * "HH" of now and return true in a night window. isBannerADTime is also true all weekend, and
 * TTAdManagerHolder uses it to pick IDs.
 */
package com.orange.zhongzo.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间类的的工具类
 */
public class TimeUtil {
    public final static String XING_QI = "星期";
    public final static String ZHOU = "周";
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one (SUNDAY is 1).
     */
    private final static String[] WEEK = { "日", "一", "二", "三", "四", "五","六" };
    /**
     * 返回往后推几天的星期几
     * @param week 相隔天数
     * @param word  各个地方的星期表达不同
     * @return
     */
    public static String getWeek(int week,String word) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Example: Friday is 6, and week 3 gives 9, which the loop brings to 2, so the result is
        // word + WEEK[1] = word + "一".
        int wd = cal.get(Calendar.DAY_OF_WEEK) + week;

        // Only values above 7 are wrapped, so week must be zero or positive.
        while(wd>7){
            wd-=7;
        }

        return word+WEEK[wd-1];
    }
    /**
     * 返回往后推几天的日期
     * @param day 往后推多少天
     * @return
     */
    public static String getDate(int day){
        SimpleDateFormat ft = new SimpleDateFormat("MM月dd日");
        Calendar calendar=Calendar.getInstance();
        // Calendar is lenient by default, so a day-of-year past the year's end rolls into the next
        // year. Example: day 364 plus 5 is 369, which becomes 4 January of the next year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+day);
        return ft.format(calendar.getTime());
    }

    /**
     * 返回往后推几天的日期
     * @param day 往后推多少天
     * @return
     */
    public static String getDateFormat(int day){
        SimpleDateFormat ft = new SimpleDateFormat("MM/dd");
        Calendar calendar=Calendar.getInstance();
        // Same date arithmetic as getDate, formatted as MM/dd.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+day);
        return ft.format(calendar.getTime());
    }
    /**
     * 返回往后推几天的日期
     * @param day 往后推多少天
     * @return
     */
    public static String getYearDate(int day){
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        // Same date arithmetic as getDate, formatted with the year as yyyy-MM-dd.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+day);
        return ft.format(calendar.getTime());
    }

    /**
     * 返回今天的日期和星期表达
     * @return 04/30 周日
     */
    public static String getZhouWeek(){

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
        long lcc_time = System.currentTimeMillis();
        Date curDate = new Date(lcc_time);
        String dateTime = dateFormat.format(curDate);
        // Date part in the default zone, weekday from getWeek in GMT+8, e.g. "04/30 周日".
        return dateTime+" "+getWeek(0,ZHOU);
    }

    public static String getDayWeek(){
        // Month and day with no separator, e.g. "0430".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");
        long lcc_time = System.currentTimeMillis();
        Date curDate = new Date(lcc_time);
        String dateTime = dateFormat.format(curDate);
        return dateTime;
    }

    /**
     * 当前的日期时间
     * @return
     */
    public static String getCurrentDate() {

        String pattern="yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format=new SimpleDateFormat(pattern);
        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        return format.format(date);
    }



    public  static String getDayWeeks(){

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        long lcc_time = System.currentTimeMillis();
        Date curDate = new Date(lcc_time);
        String dateTime = dateFormat.format(curDate);
        return dateTime;
    }
    public  static String getDaysNow(){

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = System.currentTimeMillis();
        Date curDate = new Date(lcc_time);
        String dateTime = dateFormat.format(curDate);
        return dateTime;
    }


    /**
     * 返回相对今天的天数描述加日期
     */
    public static String getDay(long time) {

        // A zero timestamp is treated as "not set" and returns the marker string without a date.
        if (time == 0) {
            return "未";
        }

        // Counts calendar days. Example: today the 1st and time on the 30th of the month before
        // gives 2, so "前天" followed by the yyyy-MM-dd date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date pubDate = new Date(time);
        String str = sdf.format(curDate);
        // Formatting and then parsing with yyyy-MM-dd cuts both times to local midnight, so the
        // difference counts calendar days. Rounding absorbs 23- or 25-hour days.
        long current = sdf.parse(str, new ParsePosition(0)).getTime();

        str = sdf.format(pubDate);
        long cc_time = sdf.parse(str, new ParsePosition(0)).getTime();
        int num = (int) Math.round((current-cc_time) / 86400000.0);

        // A time later than today gives a negative num, which goes to the default branch.
        switch (num){
            case 0:
                return "今天"+getTime(time);

            case 1:
                return "昨天"+getTime(time);
            case 2:
                return "前天"+getTime(time);
            default:

                String ss = num+"天前" + getTime(time);
                return ss;


        }
    }

    /**
     * 将日期转化为long型对应日期
     *
     * @param date
     * @return
     */
    public static long getLongTime(String date) {
        String str = null;
        try {
            // The text before the first '.' is parsed as yyyy-MM-dd'T'HH:mm:ss. With no '.' in the
            // text, indexOf gives -1, substring throws, and 0 is returned.
            int end = date.indexOf('.');
            str = date.substring(0, end);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");
            Date date1 = formatter.parse(str);
            return date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }




    /**
     * 将时间字符串格式化为HH:mm
     */
    public static String formatNewTime(String newTime) {
        try {
            // Everything from the first '+' on is dropped, and the time is read in the device's
            // default zone. Text with no '+' makes substring throw, so the result is "".
            int end = newTime.indexOf("+");
            String strTime = newTime.substring(0, end);

            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");
            Date date = formatter.parse(strTime);

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String ss = sdf.format(date);
            return ss;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将时间戳格式化为yyyy-MM-dd
     */
    public static String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date pubDate = new Date(time);

        String ss = sdf.format(pubDate);
        return ss;
    }

    // 这个时间是模拟数据显示广告的一个方法，
    public static boolean isShowAds(int day) {
        // A fixed reference moment plus day whole days in milliseconds. The 24L makes the product
        // long, so a large day cannot overflow int.
        long adshow=strToDateLong("2017-11-06 18:05:00").getTime()+day*24L*60*60*1000;
        long currentTime=System.currentTimeMillis();
        if(currentTime >=adshow){
            return true;
        }else{
            return false;
        }
    }

    //String类型转换为date类型
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null on bad input instead of throwing.
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }


    /**
     *
     * @param day 往后推多少天
     * @return
     */
    public static  String selectDate(int day){
        Calendar instance = Calendar.getInstance();
        // add normalizes across month and year ends. MONTH is zero-based, hence the +1. There is
        // no zero padding, e.g. 5月1日.
        instance.add(Calendar.DAY_OF_YEAR,day);
        int month=instance.get(Calendar.MONTH)+1;
        int date = instance.get(Calendar.DATE);
        String str = month+"月"+date+"日";
        return str;
    }



    public static boolean compare(String form_date, String to_date) {
        // A to_date containing "forever" returns true before any parsing.
        if(!TextUtils.isEmpty(to_date) && to_date.contains("forever")){//永久VIP
            return true;
        }
        String pattern="yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat format=new SimpleDateFormat(pattern);

        try {
            Date date1 = format.parse(form_date);
            Date date2=format.parse(to_date);
            // True only when form_date is strictly earlier than to_date. Equal or later dates
            // return false, and a parse failure (null or wrong format) also returns false.
            long int_over = date1.getTime() - date2.getTime();

            if(int_over<0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TagUtil.TagDebug("compare date is exception ");
            return false;

        }

    }


    public static boolean isDarkNight(){
        try{
            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            String currentHour = simpleDateFormat.format(currentDate);
            int current_hour = Integer.parseInt(currentHour);
            // HH gives 0–23, so the result is true from 20:00 through 07:59 and false otherwise.
            if(current_hour >= 8 && current_hour < 20){//正常时间
                return false;
            }else if(current_hour>=0 && current_hour<8){
                return true;
            }else if (current_hour>=20 && current_hour<=24){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            TagUtil.TagDebug("compare date is exception ");
            return false;
        }
    }


    /**
     *  判断banner浮窗广告时间段
     */
    public static boolean isBannerShowTime(){
        try{
            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            String currentHour = simpleDateFormat.format(currentDate);
            // True from 23:00 through 07:59, with no weekend rule.
            int current_hour = Integer.parseInt(currentHour);
            //正常时间或者广告
            if(current_hour >= 8 && current_hour < 23)
                return false;
            else if(current_hour>=0 && current_hour<8 ||current_hour>=23 && current_hour<=24)
                return true;

            return false;
        }catch (Exception e){
            e.printStackTrace();
            TagUtil.TagDebug("compare date is exception ");
            return false;
        }

    }


    //当前的日期是否是周末
    public static boolean isCurrentDateWeekend(){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The weekday comes from the default time zone, unlike getWeek.
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            return true;
        return false;
    }

    /**
     *  判断banner浮窗广告时间段，周末全天都显示
     */
    public static boolean isBannerADTime(){
        // On a weekend the hour is not checked; any time returns true.
        if(isCurrentDateWeekend())
            return true;

        try{
            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            String currentHour = simpleDateFormat.format(currentDate);
            // On weekdays the result is true from 20:00 through 07:59.
            int current_hour = Integer.parseInt(currentHour);
            //正常时间或者广告
            if(current_hour >= 8 && current_hour < 20)
                return false;
            else if(current_hour>=0 && current_hour<8 )
                return true;
            else if (current_hour>=20 && current_hour<=24){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            TagUtil.TagDebug("compare date is exception ");
            return false;
        }
        return false;
    }


    /**
     * 晚上21点到第二天的早上8点才能使用的banner广告位
     * @return
     */
    public static boolean isBigBannerADTime(){
        try{
            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            String currentHour = simpleDateFormat.format(currentDate);
            // True from 21:00 through 07:59 on every day, weekends included.
            int current_hour = Integer.parseInt(currentHour);
            //正常时间或者广告
            if(current_hour >= 8 && current_hour < 21)
                return false;
            else if(current_hour>=0 && current_hour<8 )
                return true;
            else if (current_hour>=21 && current_hour<=24){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            TagUtil.TagDebug("compare date is exception ");
            return false;
        }
        return false;
    }

}
