package com.umeng.socialize;

// Stand-in for the Umeng share SDK's PlatformConfig (not served): keeps the app keys of each
// share platform that the app sets.
public class PlatformConfig {

    static String weixinId, weixinSecret;
    static String sinaWeiboKey, sinaWeiboSecret;
    static String qqZoneId, qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret) {
        sinaWeiboKey = key;
        sinaWeiboSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
