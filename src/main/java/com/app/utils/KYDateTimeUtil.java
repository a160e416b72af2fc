package com.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Results go to static fields, so read them straight after a call, before another call overwrites
 * them.
 */
public class KYDateTimeUtil {

    public static String mYear = "";
    public static String mMonth = "";
    public static String mDay = "";
    public static String mHour = "";
    public static String mMinute = "";
    public static String mSecond = "";
    public static String mMillisecond = "";

    /*****
     * 解析时间
     *
     * @param DateTime   时间值
     * @param DateFormat 时间值的格式
     */
    public static void DateTimeParse(String DateTime, String DateFormat) {

        // On a parse failure every field keeps its previous value.
        Date date = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormat);
        try {
            date = dateFormat.parse(DateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return;
        }

        // getYear counts years since 1900 and getMonth is zero-based, hence the +1900 on the year
        // and the +1 on the month.
        mYear = String.valueOf(date.getYear() + 1900);
        mMonth = String.valueOf(date.getMonth() + 1);
        mDay = String.valueOf(date.getDate());
        mHour = String.valueOf(date.getHours());
        mMinute = String.valueOf(date.getMinutes());
        mSecond = String.valueOf(date.getSeconds());
        // getTime is milliseconds since the epoch; its last three digits are the millisecond part.
        mMillisecond = String.valueOf((date.getTime() % 1000 + 1000) % 1000);

        if (date.getMonth() + 1 < 10) {
            mMonth = "0" + mMonth;
        }
        if (date.getDate() < 10) {
            mDay = "0" + mDay;
        }
        if (date.getHours() < 10) {
            mHour = "0" + mHour;
        }
        if (date.getMinutes() < 10) {
            mMinute = "0" + mMinute;
        }
        if (date.getSeconds() < 10) {
            mSecond = "0" + mSecond;
        }
    }

    /*****
     * 把时间转成播放时间
     *
     * @param sec
     */
    public static void SecondToPlayTime(int sec) {
        // Example: 3725 gives hour "1", minute "2" and second "5"; unlike DateTimeParse, there is
        // no zero padding.
        mHour = String.valueOf(sec / 3600);
        mMinute = String.valueOf((sec % 3600) / 60);
        mSecond = String.valueOf(sec % 60);
    }
}
