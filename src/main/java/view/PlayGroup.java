package view;

import activity.OnLineActivity;
import activity.VideoActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import service.WindowService;

/**
 * Small floating player that WindowService puts over other screens: it keeps playing the live
 * show or replay the user left to look at goods. A tap on the video goes back to that show (the
 * replay continues where the window got to) and closes the window; the corner button only closes
 * it.
 */
public class PlayGroup extends FrameLayout implements View.OnClickListener {

    private Context ctx;
    private VideoView videoView;
    private ImageView closeImg;
    private String url;
    private String name;
    private String head;
    private String shareTitle;
    private String shareImg;
    private String shareId;
    private String shareValue;
    private String roomId;
    private String huiFangId;
    private String addNum;
    private String seeNum;
    private int seekto;
    private String address;
    private int duanKou;

    public PlayGroup(Context context) {
        this(context, null);
    }

    public PlayGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        videoView.setOnClickListener(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        closeImg = new ImageView(context);
        closeImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeImg.setOnClickListener(this);
        addView(closeImg, new LayoutParams(dp2px(24), dp2px(24), Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * The window is WRAP_CONTENT, so the player sets its own size: 120 x 180 dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(dp2px(120), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dp2px(180), MeasureSpec.EXACTLY));
    }

    /**
     * Starts playing url. ctx is the service showing the window; screens are opened and the
     * service stopped through it.
     */
    public void setUrl(String url, Context ctx) {
        this.url = url;
        this.ctx = ctx;
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A replay goes on from where the screen left it.
                if (seekto > 0) {
                    mp.seekTo(seekto);
                }
                mp.start();
            }
        });
        videoView.start();
    }

    /**
     * The show's details, passed back to its screen on a tap. An empty huiFangId means a live
     * show, which opens OnLineActivity; otherwise the replay opens VideoActivity.
     */
    public void setparams(String url, String name, String head, String shareTitle, String shareImg,
                          String shareId, String shareValue, String roomId, String huiFangId,
                          String addNum, String seeNum, int seekto, String address, int duanKou) {
        this.url = url;
        this.name = name;
        this.head = head;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareId = shareId;
        this.shareValue = shareValue;
        this.roomId = roomId;
        this.huiFangId = huiFangId;
        this.addNum = addNum;
        this.seeNum = seeNum;
        this.seekto = seekto;
        this.address = address;
        this.duanKou = duanKou;
    }

    public void stop() {
        videoView.stopPlayback();
    }

    /**
     * Releases the player; the window is removed by the service after this.
     */
    public void destroy() {
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v == videoView) {
            Intent intent;
            if (huiFangId == null || huiFangId.equals("")) {
                intent = new Intent(ctx, OnLineActivity.class);
                intent.putExtra("head", head);
                intent.putExtra("address", address);
                intent.putExtra("duanKou", duanKou);
            } else {
                intent = new Intent(ctx, VideoActivity.class);
                intent.putExtra("headImg", head);
                intent.putExtra("huiFangId", huiFangId);
                intent.putExtra("addNum", addNum);
                intent.putExtra("seeNum", seeNum);
                intent.putExtra("seekto", videoView.getCurrentPosition());
            }
            intent.putExtra("url", url);
            intent.putExtra("name", name);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareImg", shareImg);
            intent.putExtra("shareValue", shareValue);
            intent.putExtra("shareId", shareId);
            intent.putExtra("roomId", roomId);
            // Started from the service's context, so the screen needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
        ctx.stopService(new Intent(ctx, WindowService.class));
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
