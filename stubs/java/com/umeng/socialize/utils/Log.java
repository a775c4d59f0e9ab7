package com.umeng.socialize.utils;

// Stand-in for the Umeng share SDK's Log (not served): writes to Android's log.
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
