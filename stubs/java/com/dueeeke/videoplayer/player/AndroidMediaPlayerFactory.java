// Stand-in for the dueeeke video player's AndroidMediaPlayerFactory (not served): VideoViews play
// through Android's own MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public class AndroidMediaPlayerFactory extends PlayerFactory {

    public static AndroidMediaPlayerFactory create(Context context) {
        return new AndroidMediaPlayerFactory();
    }

    @Override
    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
