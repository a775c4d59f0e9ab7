/*
 * Shows the privacy and terms screen, tints the status bar and opens WebActivity with its "url"
 * extra set to HttpModel.clintService or HttpModel.clintPrivacy, depending on which entry is
 * tapped.
 */
package activity;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.example.xyh.R;

import model.HttpModel;

import newutils.AppStatusBarUtil;

/**
 * 功能描述：隐私服务协议和服务条款
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_privacy);

        AppStatusBarUtil.setStatusBarColor(this, R.color.fff);


        // Inside these lambdas, this is the activity, so it serves as the Intent's context.
        findViewById(R.id.set_servie).setOnClickListener( v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpModel.clintService);
            startActivity(intent);
        });

        findViewById(R.id.set_privacy).setOnClickListener( v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpModel.clintPrivacy);
            startActivity(intent);
        });
    }
}
