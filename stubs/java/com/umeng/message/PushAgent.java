package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

// Stand-in for the Umeng push SDK's PushAgent (not served; the served com.umeng.sdk:push:4.2.0
// has no enable()). There is no push server: enable() registers this device locally with a
// made-up id that UmengRegistrar then returns, and the settings are kept.
public class PushAgent {

    static final String PREFS = "umeng_push_stand_in";
    static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent instance;

    private final Context context;
    private boolean debugMode;
    private int displayNotificationNumber;
    private Class<? extends UmengBaseIntentService> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void enable() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    // The service that would get the pushed messages; no server sends any here.
    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }
}
