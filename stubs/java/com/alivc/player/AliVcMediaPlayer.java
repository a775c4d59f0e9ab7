package com.alivc.player;

import android.content.Context;

// Stand-in for the Alivc player SDK's AliVcMediaPlayer (not served). The app only calls init()
// at start-up and plays nothing through it, so init() does nothing.
public class AliVcMediaPlayer {

    public static void init(Context context) {
    }
}
