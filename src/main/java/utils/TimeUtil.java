/*
 * Reads fields of the current local clock and turns an end timestamp string into a zero-padded
 * hours-minutes-seconds countdown string. The countdown methods share one shape: parse the string,
 * subtract the current time (with an offset in getLiveTime and getLong2), return a fixed fallback
 * when nothing is left, otherwise split the milliseconds into parts and pad each part to two
 * digits. A parse failure prints its stack trace and yields null. secToTime instead writes a
 * seconds count out in words.
 */
package utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Every method builds a new SimpleDateFormat, in the default time zone except for the remaining
 * duration in getLong, which uses UTC. That class isn't
 * thread-safe, so don't share one instance.
 */
public class TimeUtil {

    /**
     * 获取年的方法
     */
    public String getYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取月
     */
    public String getMonth() {
        // MM and dd give zero-padded strings, so a single-digit month comes back as "01" to "09".
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取日
     */
    public String getDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取小时
     */
    public int getHour() {
        // Each getter reads the clock separately, so values from separate calls can straddle a
        // minute or hour boundary.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String str = sdf.format(new Date(System.currentTimeMillis()));

        // Integer.valueOf drops the leading zero: "07" becomes 7, giving 0–23 here and 0–59 for
        // minutes and seconds.
        return Integer.valueOf(str);
    }

    /**
     * 获取时间分钟
     */
    public int getMinutes() {
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        String str = sdf.format(new Date(System.currentTimeMillis()));

        return Integer.valueOf(str);
    }

    /**
     * 获取时间秒
     */
    public int getSeconds() {
        SimpleDateFormat sdf = new SimpleDateFormat("ss");
        String str = sdf.format(new Date(System.currentTimeMillis()));

        return Integer.valueOf(str);
    }

    public String getLong(String endtime) {
        // The pattern has no separator between day and hour, so endtime must be written like
        // yyyy-MM-ddHH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        long diff = 0;
        // Stays null if parsing fails, and that null is what the method returns.
        String time = null;
        try {
            Date d1 = sdf.parse(endtime);// 结束日期
            diff = d1.getTime() - new Date().getTime();// 结束时间-本地时间=剩余时间
            if (diff > 0) {
                // This formats diff as an instant in UTC, so only the minutes and seconds past the
                // hour remain: 3,725,000 ms (1 h 2 m 5 s) gives "0205".
                SimpleDateFormat fmt = new SimpleDateFormat("mmss");
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                time = fmt.format(diff);
            } else {
                time = "0000";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;

    }

    public String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives "0". Under an hour gives unpadded minutes and seconds, e.g.
        // 125 gives "2分5秒".
        if (time <= 0)
            return "0";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = minute + "分" + second + "秒";
            } else {
                hour = minute / 60;
                // 100 hours or more (time of 360000 s and up) returns the fixed cap in colon form,
                // unlike the worded result.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // This equals time % 60; e.g. 3725 gives hour 1, minute 2, second 5, so "1时2分5秒".
                second = time - hour * 3600 - minute * 60;
                timeStr = hour + "时" + minute + "分" + second + "秒";
            }
        }
        return timeStr;
    }

    /**
     * 计算剩余时间
     */
    public String getLong1(String endtime) {
        String dong = null;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        // Unlike getLong, this pattern expects a space between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date d1 = sdf.parse(endtime);// 结束日期

            diff = d1.getTime() - new Date().getTime();// 结束时间-本地时间=剩余时间
            if (diff > 0) {

                // The day count is only added back into the hours later, so hours can pass 24:
                // 90,061,000 ms gives day 1, hour 1, min 1, sec 1, then "250101".
                day = diff / (60 * 60 * 1000 * 24);
                hour = (diff / (60 * 60 * 1000) - day * 24);

                min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            } else {
                // An expired end gives "000000", while a parse failure gives null.
                return "000000";
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        String shi = "" + (hour + day * 24);
        String fen = "" + min;
        String miao = "" + sec;
        // Each part is padded to two digits only, so 100 or more hours makes the string longer
        // than six characters.
        if (shi.length() == 1) {
            shi = 0 + shi;
        }
        if (fen.length() == 1) {
            fen = 0 + fen;
        }
        if (miao.length() == 1) {
            miao = 0 + miao;
        }
        dong = shi + fen + miao;
        return dong;
    }


    /**
     * 计算剩余时间
     */
    public String getLiveTime(String endtime) {
        String dong = null;
        long hour = 0;
        long min = 0;
        long sec = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date d1 = sdf.parse(endtime);// 结束日期
            // The count runs to five minutes before the end: an end 65 min 30 s away leaves
            // 3,630,000 ms, giving hour 1, min 0, sec 30 and "010030".
            diff = d1.getTime() - new Date().getTime() - 5*60*1000;// 结束时间-本地时间-5分钟=剩余时间
            Log.e("",diff+"");
            if (diff > 0) {
                // Hours come straight from diff with no day split, so they can exceed 24.
                hour = diff / (60 * 60 * 1000);
                min = ((diff / (60 * 1000)) - hour * 60);
                sec = (diff / 1000 - hour * 60 * 60 - min * 60);
            } else {
                Log.e("",diff+"");
                return "000000";
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        String shi = "" + hour;
        String fen = "" + min;
        String miao = "" + sec;
        if (shi.length() == 1) {
            shi = 0 + shi;
        }
        if (fen.length() == 1) {
            fen = 0 + fen;
        }
        if (miao.length() == 1) {
            miao = 0 + miao;
        }
        dong = shi + fen + miao;
        return dong;
    }

    /**
     * 计算剩余时间
     */
    public String getLong2(String endtime) {
        String dong = null;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        long diff = 0;
        try {
            Date d1 = sdf.parse(endtime);// 结束日期

            // Adds 30 minutes of grace after the end. An end 10 minutes ago leaves 1,200,000 ms,
            // giving "002000".
            diff = d1.getTime() + 30*60*1000 - new Date().getTime();// 结束时间+30分钟-本地时间=剩余时间
            if (diff > 0) {

                day = diff / (60 * 60 * 1000 * 24);
                hour = (diff / (60 * 60 * 1000) - day * 24);

                min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            } else {
                // Unlike getLong1, expiry returns null here, the same value as a parse failure.
                return null;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        String shi = "" + (hour + day * 24);
        String fen = "" + min;
        String miao = "" + sec;
        if (shi.length() == 1) {
            shi = 0 + shi;
        }
        if (fen.length() == 1) {
            fen = 0 + fen;
        }
        if (miao.length() == 1) {
            miao = 0 + miao;
        }
        dong = shi + fen + miao;
        return dong;
    }

    /**
     * 计算当前时间与给定时间的时间差
     */
    public String getLong3(String endtime) {
        String dong = null;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date d1 = sdf.parse(endtime);// 开始时间
            diff = d1.getTime();
            // abs gives past and future timestamps the same elapsed span, so 90 s on either side
            // of now gives "000130".
            diff = Math.abs(new Date().getTime() - diff);
            // diff is 0 only when the timestamp equals now to the millisecond, and that case
            // returns null.
            if (diff > 0) {

                day = diff / (60 * 60 * 1000 * 24);
                hour = (diff / (60 * 60 * 1000) - day * 24);

                min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            } else {
                return null;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        String shi = "" + (hour + day * 24);
        String fen = "" + min;
        String miao = "" + sec;
        if (shi.length() == 1) {
            shi = 0 + shi;
        }
        if (fen.length() == 1) {
            fen = 0 + fen;
        }
        if (miao.length() == 1) {
            miao = 0 + miao;
        }
        dong = shi + fen + miao;
        return dong;
    }


}
