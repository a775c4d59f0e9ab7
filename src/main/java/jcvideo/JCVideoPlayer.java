/*
 * Inline video player built on a five-value state machine in currentState, changed only through
 * setState, which also shows and hides the thumbnail, start button and bottom bar. All players
 * share the one MediaPlayer of JCMediaManager, and a player counts as playing only while it is the
 * manager's listener. A start tap runs startPlay, which adds a fresh surface and enters PREPARING;
 * surfaceCreated then asks the manager to prepare, onPrepared starts playback and enters PLAYING,
 * and onCompletion or onError return to NORMAL or ERROR. While playing or paused, progressTask
 * refreshes the progress bar once a second.
 */
package jcvideo;

import activity.OnLineActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bean.NewSgListLvInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Inline video player for list rows and details pages. setUp gives it a URL (and a title); it
 * shows the thumbnail (ivThumb) with a start button, and a tap on the button plays the video in
 * place through JCMediaManager, so starting one player stops any other. The bottom bar shows the
 * time played, the progress bar (skProgress) and the length. The views are built in code.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback, JCMediaManager.JCMediaPlayerListener {

    /**
     * NORMAL and ERROR look the same, thumbnail plus start button, and a tap in either starts
     * again; PREPARING runs from the tap until the manager reports prepared.
     */
    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PREPARING = 1;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PAUSE = 3;
    protected static final int CURRENT_STATE_ERROR = 4;

    /**
     * Every player made, so setThumbImageViewScalType reaches them all; players that are gone are
     * dropped by the weak map.
     */
    private static final Set<JCVideoPlayer> PLAYERS =
            Collections.newSetFromMap(new WeakHashMap<JCVideoPlayer, Boolean>());
    /**
     * Null until setThumbImageViewScalType is called; players made later take it in their
     * constructor.
     */
    private static ImageView.ScaleType thumbScaleType;

    public ImageView ivThumb;
    public SeekBar skProgress;
    protected ImageView ivStart;
    protected TextView tvTitle;
    protected TextView tvTimeCurrent;
    protected TextView tvTimeTotal;
    protected LinearLayout llBottomControl;
    protected FrameLayout surfaceContainer;
    protected ResizeSurfaceView surfaceView;

    protected int currentState = CURRENT_STATE_NORMAL;
    protected String url;
    protected String title;

    /**
     * Set by setPing: a tap on the video then opens the live room of list.get(position).
     */
    private List<NewSgListLvInfo> pingList;
    private int pingPosition;

    /**
     * Bound to the looper of the thread that creates the view; it drives progressTask and the
     * reset posted from surfaceDestroyed.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms only while the state is PLAYING or PAUSE, so the loop ends by
     * itself once the state leaves those.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                showProgress();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Added after initView so that ivThumb exists when setThumbImageViewScalType walks the
        // set.
        PLAYERS.add(this);
        if (thumbScaleType != null) {
            ivThumb.setScaleType(thumbScaleType);
        }
    }

    protected void initView(Context context) {
        setBackgroundColor(Color.BLACK);

        // Children are added bottom to top: the surface first, then the thumbnail over it, so the
        // thumbnail covers the video until PLAYING hides it, then title, start button and bottom
        // bar.
        surfaceContainer = new FrameLayout(context);
        surfaceContainer.setOnClickListener(this);
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivThumb.setOnClickListener(this);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setSingleLine(true);
        int padding = dp2px(8);
        tvTitle.setPadding(padding, padding, padding, padding);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ivStart = new ImageView(context);
        ivStart.setImageResource(android.R.drawable.ic_media_play);
        ivStart.setOnClickListener(this);
        addView(ivStart, new LayoutParams(dp2px(48), dp2px(48), Gravity.CENTER));

        llBottomControl = new LinearLayout(context);
        llBottomControl.setOrientation(LinearLayout.HORIZONTAL);
        llBottomControl.setGravity(Gravity.CENTER_VERTICAL);
        // Translucent black behind the bottom bar, with alpha 0x99.
        llBottomControl.setBackgroundColor(0x99000000);
        llBottomControl.setPadding(padding, 0, padding, 0);
        tvTimeCurrent = new TextView(context);
        tvTimeCurrent.setTextColor(Color.WHITE);
        tvTimeCurrent.setText(stringForTime(0));
        skProgress = new SeekBar(context);
        // Progress is a percentage from 0 to 100; showProgress and onStopTrackingTouch convert
        // between it and milliseconds.
        skProgress.setMax(100);
        skProgress.setOnSeekBarChangeListener(this);
        tvTimeTotal = new TextView(context);
        tvTimeTotal.setTextColor(Color.WHITE);
        tvTimeTotal.setText(stringForTime(0));
        llBottomControl.addView(tvTimeCurrent);
        llBottomControl.addView(skProgress, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llBottomControl.addView(tvTimeTotal);
        llBottomControl.setVisibility(View.INVISIBLE);
        addView(llBottomControl, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(40), Gravity.BOTTOM));
    }

    /**
     * Gives the player its video; a video of this player that was playing is stopped and the
     * thumbnail and start button show again.
     */
    public void setUp(String url, String title) {
        // Only this player's own video is stopped; another player's video keeps playing.
        if (isCurrentPlayer()) {
            JCMediaManager.intance().releaseAllVideos();
        }
        this.url = url;
        this.title = title;
        // setUp clears the live-room list, so setPing has to be called after setUp for each
        // binding.
        this.pingList = null;
        tvTitle.setText(title);
        setState(CURRENT_STATE_NORMAL);
    }

    /**
     * Makes a tap on the playing video open the live room of list.get(position). ping is the
     * row's screen value; the lists call this for rows whose ping is "0".
     */
    public void setPing(int ping, int position, List<NewSgListLvInfo> list) {
        // The list is kept by reference and read only at tap time, so position must still be valid
        // in it then.
        this.pingPosition = position;
        this.pingList = list;
    }

    /**
     * Sets the scale type of the thumbnail of every player, now and later.
     */
    public static void setThumbImageViewScalType(ImageView.ScaleType scaleType) {
        thumbScaleType = scaleType;
        for (JCVideoPlayer player : PLAYERS) {
            player.ivThumb.setScaleType(scaleType);
        }
    }

    /**
     * Stops whatever video is playing in any player.
     */
    public static void releaseAllVideos() {
        JCMediaManager.intance().releaseAllVideos();
    }

    protected boolean isCurrentPlayer() {
        // The manager keeps a single listener, and this comparison is how each method tells
        // whether the shared MediaPlayer holds this player's video.
        return JCMediaManager.intance().listener == this;
    }

    @Override
    public void onClick(View v) {
        if (v == ivStart || v == ivThumb) {
            // A tap while PREPARING does nothing.
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
                startPlay();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                JCMediaManager.intance().mediaPlayer.pause();
                setState(CURRENT_STATE_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JCMediaManager.intance().mediaPlayer.start();
                setState(CURRENT_STATE_PLAYING);
            }
        } else if (v == surfaceContainer) {
            // With a live-room list set, a tap on the video opens the room instead of toggling the
            // start button.
            if (pingList != null) {
                openLiveRoom();
            } else if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                // A tap on the video shows or hides the start/pause button.
                ivStart.setVisibility(ivStart.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Opens the live room with the extras the other live entries pass.
     */
    private void openLiveRoom() {
        NewSgListLvInfo info = pingList.get(pingPosition);
        Intent intent = new Intent(getContext(), OnLineActivity.class);
        intent.putExtra("url", info.videoUrl);
        intent.putExtra("name", info.name);
        intent.putExtra("head", info.headImg);
        intent.putExtra("shareTitle", info.shareTitle);
        intent.putExtra("shareImg", info.shareImg);
        intent.putExtra("shareValue", info.shareValue);
        intent.putExtra("shareId", info.shareId);
        intent.putExtra("roomId", info.roomId);
        intent.putExtra("address", info.address);
        intent.putExtra("duanKou", info.duanKou);
        getContext().startActivity(intent);
    }

    /**
     * Adds the surface; the video is prepared once the surface exists (surfaceCreated).
     */
    protected void startPlay() {
        if (url == null || url.equals("")) {
            return;
        }
        // Stopping the current video first calls its player's onCompletion, so that player goes
        // back to NORMAL before this one takes the surface.
        JCMediaManager.intance().releaseAllVideos();
        surfaceContainer.removeAllViews();
        surfaceView = new ResizeSurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        surfaceContainer.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // PREPARING is set before the new surface exists; surfaceCreated fires afterwards and
        // prepares only in this state.
        setState(CURRENT_STATE_PREPARING);
    }

    protected void setState(int state) {
        currentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                handler.removeCallbacks(progressTask);
                // The manager clears its listener before calling onCompletion or onError, so when
                // the surface removed here is destroyed, surfaceDestroyed finds no current player
                // and releases nothing again.
                surfaceContainer.removeAllViews();
                surfaceView = null;
                ivThumb.setVisibility(View.VISIBLE);
                ivStart.setVisibility(View.VISIBLE);
                ivStart.setImageResource(android.R.drawable.ic_media_play);
                llBottomControl.setVisibility(View.INVISIBLE);
                skProgress.setProgress(0);
                tvTimeCurrent.setText(stringForTime(0));
                break;
            case CURRENT_STATE_PREPARING:
                ivStart.setVisibility(View.INVISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                ivThumb.setVisibility(View.INVISIBLE);
                ivStart.setVisibility(View.INVISIBLE);
                ivStart.setImageResource(android.R.drawable.ic_media_pause);
                llBottomControl.setVisibility(View.VISIBLE);
                // Removing first keeps a single progress loop running when PLAYING is set again
                // after a pause.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
                break;
            case CURRENT_STATE_PAUSE:
                ivStart.setVisibility(View.VISIBLE);
                ivStart.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
    }

    private void showProgress() {
        // Nothing is read when another player owns the MediaPlayer or it has been released.
        if (!isCurrentPlayer() || JCMediaManager.intance().mediaPlayer == null) {
            return;
        }
        int position = JCMediaManager.intance().mediaPlayer.getCurrentPosition();
        int duration = JCMediaManager.intance().mediaPlayer.getDuration();
        if (duration > 0) {
            // Position 30000 ms of 120000 ms gives progress 25; an unknown duration of 0 or less
            // leaves the bar as it is.
            skProgress.setProgress(position * 100 / duration);
        }
        tvTimeCurrent.setText(stringForTime(position));
        tvTimeTotal.setText(stringForTime(duration));
    }

    /**
     * 65000 ms gives "01:05", 3725000 ms gives "01:02:05".
     */
    protected static String stringForTime(int timeMs) {
        // Negative times show as zero, and milliseconds below a whole second are dropped.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface created in any other state, for example recreated after a pause, does not
        // prepare the video again.
        if (currentState == CURRENT_STATE_PREPARING) {
            JCMediaManager.intance().prepare(url, holder, this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface goes when the row scrolls away or the screen closes; the video stops with it.
        // The views are reset after this callback, not while the surface is being taken down.
        if (isCurrentPlayer()) {
            // releaseMediaPlayer clears the manager without calling onCompletion, so the posted
            // setState is what resets this player.
            JCMediaManager.intance().releaseMediaPlayer();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setState(CURRENT_STATE_NORMAL);
                }
            });
        }
    }

    @Override
    public void onPrepared() {
        // Playback starts as soon as the manager reports prepared, and PLAYING starts the progress
        // loop.
        JCMediaManager.intance().mediaPlayer.start();
        setState(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        setState(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        setState(CURRENT_STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged() {
        // The surface lays out again so it can pick up the manager's new currentVideoWidth and
        // currentVideoHeight.
        if (surfaceView != null) {
            surfaceView.requestLayout();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger is lifted: progress 25 of a 120000 ms video seeks to 30000
        // ms.
        if (isCurrentPlayer() && JCMediaManager.intance().mediaPlayer != null
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            int duration = JCMediaManager.intance().mediaPlayer.getDuration();
            JCMediaManager.intance().mediaPlayer.seekTo(seekBar.getProgress() * duration / 100);
        }
    }

    /**
     * 48 dp on a display of density 2.0 gives 96 px; the cast drops any fraction.
     */
    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
