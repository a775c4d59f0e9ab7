// Stand-in for the dueeeke video player (not served): told of a VideoView's state changes.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {

    /** Screen mode of the player (normal, full screen, ...); the stand-in only plays in place. */
    void onPlayerStateChanged(int playerState);

    /** One of VideoView's STATE_ values, e.g. 3 (STATE_PLAYING). */
    void onPlayStateChanged(int playState);
}
