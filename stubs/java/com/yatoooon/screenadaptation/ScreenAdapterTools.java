// Stand-in for yatoooon screen adaptation (com.yatoooon.screenadaptation.ScreenAdapterTools, not
// served). The app only calls init() and scales no views through this class, so init() just
// keeps the application context.
package com.yatoooon.screenadaptation;

import android.content.Context;

public class ScreenAdapterTools {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
