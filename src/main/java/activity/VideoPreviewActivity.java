/*
 * Plays one video full screen and on loop, from a path passed in the launching intent. Network mp4
 * addresses go through the application's proxy before reaching the player; other paths play as
 * given. Playback follows the lifecycle: start in init and onResume, pause in onPause, stop in
 * onDestroy. The base class factories for model, view and presenter return null.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.xyh.R;

import contract.IContract;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

/**
 * V层预览视频播放
 */
public class VideoPreviewActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
        extends BaseActivity<M,V,P> implements View.OnClickListener{

    private VideoView videoView;
    private String mVideoPath;

    /**
     * Puts path, thumb and seekTo into the intent; initData reads only path, which must be
     * non-null since init calls contains on it.
     */
    public static void startActivity(Context context, String path,String thumb,int seekTo){
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("path",path);
        intent.putExtra("thumb",thumb);
        intent.putExtra("seekTo",seekTo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void initData() {
        super.initData();
        mVideoPath = getIntent().getStringExtra("path");
        init();
    }

    protected void init(){
        StandardVideoController controller = new StandardVideoController(this);
        videoView = getView(R.id.videoView);
        setClick(this, R.id.iv_back);

        videoView.setVideoController(controller);
        videoView.setLooping(true);
        String play_url = mVideoPath;
        // Both substrings are required, so a local ".mp4" file or a non-mp4 http stream is passed
        // to the player unchanged.
        if (play_url.contains(".mp4") && play_url.contains("http")){
            // 网络mp4走本地缓存代理
            play_url = MyApplication.getProxy(this).getProxyUrl(play_url);
        }
        videoView.setUrl(play_url);
        videoView.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // From KitKat onward the layout is extended behind hidden status and navigation bars, with
        // sticky immersive mode; older versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null){
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null){
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the playback paused in onPause; init has already assigned videoView by this
        // point.
        videoView.start();
    }


    @Override
    public M createModel() {
        // These three factories return null, so the base class receives no model, view or
        // presenter for this screen.
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }
}
