package media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view of the short-video feeds: plays the path or URL given to setVideoPath through
 * Android's MediaPlayer (by way of VideoView), and reports prepare, info and error events to
 * IMediaPlayer listeners with the player wrapped as an IMediaPlayer.
 */
public class IjkVideoView extends VideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener l) {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                l.onPrepared(new AndroidPlayer(mp));
            }
        });
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener l) {
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return l.onInfo(new AndroidPlayer(mp), what, extra);
            }
        });
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener l) {
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return l.onError(new AndroidPlayer(mp), what, extra);
            }
        });
    }

    /**
     * The MediaPlayer behind the view, as the IMediaPlayer the listeners get.
     */
    private static class AndroidPlayer implements IMediaPlayer {
        private MediaPlayer mp;

        AndroidPlayer(MediaPlayer mp) {
            this.mp = mp;
        }

        @Override
        public void setLooping(boolean looping) {
            mp.setLooping(looping);
        }
    }
}
