// Stand-in for the dueeeke video player's ExoMediaPlayerFactory (not served). ExoPlayer is not on
// the class path either, so its players are Android's own MediaPlayer as well.
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
