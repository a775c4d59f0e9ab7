package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

// Stand-in for the Umeng share SDK's UMShareAPI (not served). The stand-in opens no platform
// screen, so an activity result brings no share result.
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
