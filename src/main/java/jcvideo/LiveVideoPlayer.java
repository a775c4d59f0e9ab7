package jcvideo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * JCVideoPlayer for the replay screen of a live show: setUp can start playing at once, the
 * bottom bar can be hidden while the goods panel is open (setBottomVisib), and getCurrentTime
 * gives the position reached.
 */
public class LiveVideoPlayer extends JCVideoPlayer {

    /**
     * Visibility asked for the bottom bar; while playing it is applied at once, otherwise when
     * the bar next shows.
     */
    private int bottomVisibility = VISIBLE;

    public LiveVideoPlayer(Context context) {
        this(context, null);
    }

    public LiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param autoPlay true starts the video at once; false waits for a tap on the start button
     */
    public void setUp(String url, String title, boolean autoPlay) {
        setUp(url, title);
        if (autoPlay) {
            startPlay();
        }
    }

    public void setBottomVisib(int visibility) {
        bottomVisibility = visibility;
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            llBottomControl.setVisibility(visibility);
        }
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (state == CURRENT_STATE_PLAYING && bottomVisibility != VISIBLE) {
            llBottomControl.setVisibility(bottomVisibility);
        }
    }

    /**
     * @return the position reached in ms, or 0 when this player is not playing
     */
    public int getCurrentTime() {
        if (isCurrentPlayer() && JCMediaManager.intance().mediaPlayer != null) {
            return JCMediaManager.intance().mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
}
