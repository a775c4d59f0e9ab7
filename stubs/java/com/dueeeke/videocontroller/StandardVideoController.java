// Stand-in for the dueeeke video player's StandardVideoController (not served). Laid over a
// VideoView: a spinner while the video prepares and a play/pause button that pauses or resumes
// it; tapping the video shows or hides the button.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends FrameLayout {

    private final ImageView playButton;
    private final ProgressBar loading;
    private VideoView videoView;
    private int playState = VideoView.STATE_IDLE;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                if (playState == VideoView.STATE_PLAYING) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(playButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    /** The view this controller drives; VideoView.setVideoController sets it. */
    public void setVideoView(VideoView view) {
        videoView = view;
    }

    /** Shows the controls for one of VideoView's STATE_ values. */
    public void setPlayState(int state) {
        playState = state;
        loading.setVisibility(state == VideoView.STATE_PREPARING ? VISIBLE : GONE);
        playButton.setImageResource(state == VideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (state != VideoView.STATE_PLAYING && state != VideoView.STATE_PREPARING) {
            playButton.setVisibility(VISIBLE);
        }
    }

    /** Hides the play/pause button until the video is tapped. */
    public void hide() {
        playButton.setVisibility(GONE);
    }
}
