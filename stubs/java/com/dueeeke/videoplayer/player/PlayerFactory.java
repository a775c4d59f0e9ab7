// Stand-in for the dueeeke video player (not served): makes the player a VideoView plays through.
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;

public abstract class PlayerFactory {

    public abstract MediaPlayer createPlayer();
}
