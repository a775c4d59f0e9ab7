package activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import base.BaseActivity;

import java.io.File;

import newutils.SpUtil;

/**
 * Records one video through the device's camera app into the external cache dir. A finished
 * recording is stored under the "videoPath" preference, which the opener (EidetPicActivity)
 * reads in onResume; either way this screen then closes.
 */
public class VideoCameraActivity extends BaseActivity {

    private static final int REQUEST_VIDEO = 1;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("videoPath");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoPath", videoPath);
    }

    @Override
    protected void initView() {
        super.initView();
        if (videoPath != null) {
            // Capture was already launched before this instance was recreated; await its result.
            return;
        }
        videoPath = new File(getExternalCacheDir(), System.currentTimeMillis() + ".mp4").getPath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(videoPath)));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_VIDEO);
        } else {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && new File(videoPath).exists()) {
            SpUtil.saveData(this, "videoPath", videoPath);
        }
        finish();
    }
}
