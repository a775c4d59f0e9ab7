package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

// Stand-in for the Umeng push SDK's UmengBaseIntentService (not served): the service that gets a
// pushed message. Each intent it is started with is handed to onMessage(), the message JSON in
// the "body" extra. No push server starts it here.
public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    protected void onMessage(Context context, Intent intent) {
    }
}
