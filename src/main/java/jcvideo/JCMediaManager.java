package jcvideo;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * The one MediaPlayer shared by all JC players: only one video plays at a time. Starting another
 * ends the current one, whose player is told through onCompletion. The size of the video playing
 * is kept for ResizeSurfaceView.
 */
public class JCMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private static JCMediaManager instance;
    public MediaPlayer mediaPlayer;
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    /**
     * The player whose video the MediaPlayer holds; null when none.
     */
    public JCMediaPlayerListener listener;

    public static JCMediaManager intance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    /**
     * Ends any current video and starts preparing url on holder; listener gets the events and
     * onPrepared once it can play.
     */
    public void prepare(String url, SurfaceHolder holder, JCMediaPlayerListener listener) {
        releaseAllVideos();
        this.listener = listener;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Stops the video playing, if any: its player goes back to its start state and the
     * MediaPlayer is released.
     */
    public void releaseAllVideos() {
        JCMediaPlayerListener old = listener;
        releaseMediaPlayer();
        if (old != null) {
            old.onCompletion();
        }
    }

    public void releaseMediaPlayer() {
        listener = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releaseAllVideos();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        JCMediaPlayerListener old = listener;
        releaseMediaPlayer();
        if (old != null) {
            old.onError(what, extra);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        currentVideoWidth = width;
        currentVideoHeight = height;
        if (listener != null) {
            listener.onVideoSizeChanged();
        }
    }

    public interface JCMediaPlayerListener {
        void onPrepared();

        /**
         * The video ended or was stopped; the player goes back to its start state.
         */
        void onCompletion();

        void onError(int what, int extra);

        void onVideoSizeChanged();
    }
}
