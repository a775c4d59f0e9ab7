/*
 * Crops a picture and uploads it as the head image. initView decodes the file named by the "path"
 * extra through ImageTools with bounds 600 and 600 and shows it in a ClipImageLayout. The confirm
 * button saves the clipped bitmap as a PNG in the external cache and sends it with userId and
 * token on the application's pool. The reply reaches hand, which on success caches the bitmap on
 * the application, stores the returned image value and closes the screen.
 */
package activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ImageTools;
import utils.ShareUtils;

import view.ClipImageLayout;

public class ClipActivity extends BaseActivity {
    private ClipImageLayout mClipImageLayout;

    private String path;

    private String url;

    private ShareUtils share;

    @Override
    protected void initView() {
        super.initView();
        share = new ShareUtils(this);
        setContentView(R.layout.activity_clipimage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        path = getIntent().getStringExtra("path");
        // A missing path or an undecodable file returns before any button is wired, so the screen
        // stays open with neither clip_yes nor clip_no responding.
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = ImageTools.convertToBitmap(path, 600, 600);
        if (bitmap == null) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        mClipImageLayout.setBitmap(bitmap);

        ImageView pic_yes = (ImageView) findViewById(R.id.clip_yes);
        pic_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap bitmap = mClipImageLayout.clip();

                // The current time in milliseconds gives each clip a new file name. The path is
                // kept in url because the handler decodes this same file after the upload.
                url = getExternalCacheDir().getAbsolutePath() + "/"
                        + System.currentTimeMillis() + ".png";
                ImageTools.savePhotoToSDCard(bitmap, url);
                List<String> bitList = new ArrayList<String>();
                bitList.add(url);
                // Form values in positional order: userId, then token.
                List<String> Post = new ArrayList<String>();
                Post.add(share.readXML("userId"));
                Post.add(share.readXML("token"));
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.bitList = bitList;
                info.ctx = ClipActivity.this;
                info.hand = hand;
                info.interfaceStr = HttpModel.upHeadUrl;
                info.strList = Post;
                info.netFlag = 3;// 图片上传加保存

                MyApplication app = (MyApplication) getApplicationContext();
                HttpThread thread = new HttpThread(info);
                app.pool.execute(thread);

            }
        });

        findViewById(R.id.clip_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early on a null payload, before the cast below.
            if (msg.obj == null) {
                return;
            }

            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;

                    // "1" marks success. The second list element is the stored head image value,
                    // and the bitmap is re-read from the saved PNG for application.headImg.
                    if (list.get(0).equals("1")) {

                        Bitmap bm = BitmapFactory.decodeFile(url);
                        MyApplication application = (MyApplication) getApplicationContext();
                        application.headImg = bm;
                        share.writeXML("headImg", list.get(1));
                        finish();
                    }

                }

            }

        }
    };

}
