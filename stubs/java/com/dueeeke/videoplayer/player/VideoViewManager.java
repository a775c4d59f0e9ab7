// Stand-in for the dueeeke video player's VideoViewManager (not served): holds the VideoViewConfig
// and the VideoView now playing, so that starting one releases the other unless parallel play
// is on.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {

    private static VideoViewConfig config;
    private static VideoView current;

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }

    static VideoViewConfig getConfig() {
        return config;
    }

    /** Called when view starts preparing. */
    static void onStart(VideoView view, boolean parallelPlay) {
        if (parallelPlay) {
            return;
        }
        if (current != null && current != view) {
            current.release();
        }
        current = view;
    }

    static void onRelease(VideoView view) {
        if (current == view) {
            current = null;
        }
    }
}
