/*
 * Builds the settings screen in BaseActivity's order: initView binds the views and reads the flag
 * extra, then initList sets the title and the version text. onResume reloads the avatar and
 * nickname from ShareUtils each time the screen comes back, so changes made on the screens it
 * opens show on return. Most row taps open another screen. The version row instead sends a request
 * on MyApplication.pool, whose reply reaches the hand handler on the main thread, and the logout
 * button clears the stored user values and restarts at login.
 */
package activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

/**
 * Settings: the avatar (SelectActivity, then ClipActivity uploads it) and nickname
 * (ChangeNameActivity), password, message switches, privacy terms, the version check
 * (versionUrl) and logging out. The "flag" extra 1 (sent from a tap on the avatar) titles the
 * screen as the profile.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout set_backRel;
    private TextView set_title, set_name, set_version;
    private ImageView set_head;
    private ShareUtils share;
    private int flag = 0;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_set);
        share = new ShareUtils(this);
        set_backRel = (RelativeLayout) f(R.id.set_backRel);
        set_backRel.setOnClickListener(this);
        set_title = (TextView) f(R.id.set_title);
        set_head = (ImageView) f(R.id.set_head);
        set_name = (TextView) f(R.id.set_name);
        set_version = (TextView) f(R.id.set_version);
        f(R.id.set_headRel).setOnClickListener(this);
        f(R.id.set_nameRel).setOnClickListener(this);
        f(R.id.set_pwdRel).setOnClickListener(this);
        f(R.id.set_msgRel).setOnClickListener(this);
        f(R.id.set_privacyRel).setOnClickListener(this);
        f(R.id.set_versionRel).setOnClickListener(this);
        f(R.id.set_exitBtn).setOnClickListener(this);
        // This must be read here, because initList runs after initView and picks the title from
        // it. A missing extra gives 0, which keeps the plain settings title.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @Override
    protected void initList() {
        super.initList();
        set_title.setText(flag == 1 ? "个人资料" : "设置");
        set_version.setText("V" + MyApplication.versionName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a new avatar or nickname shows at once.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default)
                .transform(new GlideCircleTransform(this));
        // The placeholder shows until the stored image loads. DiskCacheStrategy.ALL keeps both the
        // source and the transformed image on disk.
        Glide.with(this).load(share.readXML("headImg")).apply(options).into(set_head);
        set_name.setText(share.readXML("name"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.set_backRel) {
            finish();
        } else if (id == R.id.set_headRel) {
            startActivity(new Intent(this, SelectActivity.class));
        } else if (id == R.id.set_nameRel) {
            startActivity(new Intent(this, ChangeNameActivity.class));
        } else if (id == R.id.set_pwdRel) {
            startActivity(new Intent(this, ResetActivity.class));
        } else if (id == R.id.set_msgRel) {
            startActivity(new Intent(this, MessageActivity.class));
        } else if (id == R.id.set_privacyRel) {
            startActivity(new Intent(this, PrivacyActivity.class));
        } else if (id == R.id.set_versionRel) {
            NetStrInfo info = new NetStrInfo();
            // arg1 1 tags this request, and the handler ignores replies that carry any other arg1.
            info.arg1 = 1;
            info.ctx = this;
            // The installed versionCode is appended as one more query pair after the shared
            // parameters from GetPramas.
            info.GetPramase = HttpModel.GetPramas(this) + "&versionCode=" + MyApplication.versionCode;
            info.hand = hand;
            info.interfaceStr = HttpModel.versionUrl;
            info.netFlag = 2;
            // The request runs on the pool, off the main thread. Its result arrives later through
            // hand, so nothing here waits for it.
            MyApplication.pool.execute(new HttpThread(info));
        } else if (id == R.id.set_exitBtn) {
            // Logging out forgets every stored user value and goes to the login screen, which
            // (flag "1") opens home again after the next login.
            share.ClearXml();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the login
            // screen cannot return here or to any screen behind it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("flag", "1");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Built as a field on the main thread, so handleMessage runs there and may start screens and
     * show toasts. super shows the texts of 201 errors.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any reply other than a successful 200 to the version request is dropped here without
            // a message of its own.
            if (msg.what != 200 || msg.obj == null || msg.arg1 != 1) {
                return;
            }
            // [success] or [success, androidUrl]: "0" carries the download link of a newer
            // version.
            List<String> list = (List<String>) msg.obj;
            // Both checks are needed. For example, ["0", link] hands the link to whatever app
            // views it, while ["0"] alone or ["1"] shows the up-to-date toast.
            if (list.get(0).equals("0") && list.size() > 1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(1))));
            } else {
                Toast.makeText(SetActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
