// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player.IMediaPlayer, not served):
// the player as its listeners see it.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** Info code: playback stopped to fill the buffer. */
    int MEDIA_INFO_BUFFERING_START = 701;

    void setLooping(boolean looping);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
