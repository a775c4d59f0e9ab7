// Stand-in for yatoooon screen adaptation (com.yatoooon.screenadaptation.ScreenAdapterTools, not
// served). The app only calls init() and scales no views through this class, so init() does
// nothing.
package com.yatoooon.screenadaptation;

import android.content.Context;

public class ScreenAdapterTools {

    public static void init(Context context) {
    }
}
