// Stand-in for the dueeeke video player's VideoView (com.dueeeke.videoplayer.player.VideoView, not
// served). Plays setUrl's video through a MediaPlayer from the configured factory on a
// SurfaceView, fitted into the view (or cropping it, with screen scale 5), tells its
// OnVideoViewStateChangeListener and its controller each play state (STATE_ values), and keeps
// playing while it is moved between parents.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.io.IOException;

/**
 * Plays the URL from setUrl through a MediaPlayer from the configured factory, or a plain
 * MediaPlayer when none is set, drawn on an inner SurfaceView. start acts on the current STATE_
 * value: idle or error begins an async prepare, preparing only marks that playback should begin
 * once ready, and prepared, paused or completed resume the player. Each state change goes to the
 * controller and the listener, and keeps the screen on only while playing. Before preparing,
 * VideoViewManager releases whichever other view was playing unless parallel play is enabled.
 * onMeasure sizes the surface to the video's aspect ratio, fitting it inside the view or, with
 * screen scale 5, covering it.
 */
public class VideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Screen scale that fills the view and crops the video; any other value fits it in. */
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    private String url;
    private int playState = STATE_IDLE;
    private boolean startWhenPrepared;
    private boolean looping;
    private boolean parallelPlay;
    private int screenScale;
    private int videoWidth;
    private int videoHeight;
    private OnVideoViewStateChangeListener stateListener;
    private StandardVideoController controller;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Gone while the view changes parent; the sound goes on until a new surface comes.
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        requestLayout();
    }

    /** When false (the default), starting this view releases any other one that plays. */
    public void setEnableParallelPlay(boolean enable) {
        parallelPlay = enable;
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        stateListener = listener;
    }

    /** Shows controller over the video; null removes it. */
    public void setVideoController(StandardVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (videoController != null) {
            if (videoController.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoController.getParent()).removeView(videoController);
            }
            addView(videoController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoController.setVideoView(this);
            videoController.setPlayState(playState);
        }
    }

    public void start() {
        switch (playState) {
            case STATE_IDLE:
            case STATE_ERROR:
                startPrepare();
                break;
            case STATE_PREPARING:
                startWhenPrepared = true;
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                player.start();
                setPlayState(STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        } else if (playState == STATE_PREPARING) {
            startWhenPrepared = false;
        }
    }

    public void release() {
        releasePlayer();
        VideoViewManager.onRelease(this);
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public void stopPlayback() {
        release();
    }

    private void startPrepare() {
        if (url == null || url.length() == 0) {
            return;
        }
        releasePlayer();
        VideoViewManager.onStart(this, parallelPlay);
        VideoViewConfig config = VideoViewManager.getConfig();
        player = config != null && config.playerFactory != null ? config.playerFactory.createPlayer() : new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(STATE_PREPARED);
                if (startWhenPrepared) {
                    mp.start();
                    setPlayState(STATE_PLAYING);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        player.setLooping(looping);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        startWhenPrepared = true;
        setPlayState(STATE_PREPARING);
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A URL the player cannot open.
            setPlayState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    private void setPlayState(int state) {
        playState = state;
        setKeepScreenOn(state == STATE_PLAYING);
        if (controller != null) {
            controller.setPlayState(state);
        }
        if (stateListener != null) {
            stateListener.onPlayStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scaleX = width / (float) videoWidth;
            float scaleY = height / (float) videoHeight;
            float scale = screenScale == SCREEN_SCALE_CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            surfaceView.measure(MeasureSpec.makeMeasureSpec(Math.round(videoWidth * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(videoHeight * scale), MeasureSpec.EXACTLY));
        }
    }
}
