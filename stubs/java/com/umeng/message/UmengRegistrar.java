package com.umeng.message;

import android.content.Context;

// Stand-in for the Umeng push SDK's UmengRegistrar (not served; missing from the served
// com.umeng.sdk:push:4.2.0): the id that PushAgent.enable() made, or "" before it.
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE)
                .getString(PushAgent.KEY_REGISTRATION_ID, "");
    }
}
