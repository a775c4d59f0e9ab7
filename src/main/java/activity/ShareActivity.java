/*
 * Shows a share panel that slides in from the bottom and sends each tap to one share channel. The
 * launching intent picks the layout through flag and supplies the title, text, link, image URLs
 * and mini program path that initView reads. SINA, QQ and QZONE go straight through the Umeng
 * ShareAction. WeChat targets first fetch bitmaps in returnBitMap, which posts them to handler,
 * and the message code there picks a web share, a mini program card or a QR code poster written
 * through FileUtils. The save path, used with flag 2, asks for storage permission and then runs
 * savePic, which starts the poster and shows a dialog that lets the user open WeChat after a one
 * second timer.
 */
package activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.example.xyh.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.WxModel;

import newutils.BitUtils;
import newutils.QrCodeUtil;
import newutils.SpUtil;

import str.NormalLoadPictrue;

import utils.DensityUtil;
import utils.FileUtils;
import utils.ShareUtil;
import utils.ShareUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private ShareUtils share;
    private TranslateAnimation inAnim;
    private LinearLayout share_Lin;
    private ImageView share_wb, share_wx, share_wxc, share_qq, share_qqzone;
    private ImageView shareImg;
    private UMImage image;
    private IWXAPI api;

    private Button share_cancel;
    private TranslateAnimation outAnim;
    /**
     * imgUrl is read with equals() in initView and returnBitMap, so the intent must send a value
     * for "img", even an empty one.
     */
    private String imgUrl = "", extraStr, title, value, url;
    /**
     * isShare is set by every channel tap and stored under "isShare" on cancel. okShare stays
     * false until the savePic timer ends, and the dialog's open button does nothing before then.
     */
    private boolean isShare = false, okShare = false;
    private NormalLoadPictrue pic;
    private AnimationDrawable animationDrawable;
    private CountDownTimer timer;
    /**
     * 1 selects activity_share2. 2 selects activity_share, which adds the save-image view and the
     * QR extras.
     */
    private int flag = 1;
    private String qrCodeUrl;
    private String loadQrCodeBack;
    /**
     * The intent extra replaces this list in initView.
     */
    private List<String> imgList = new ArrayList<String>();

    /**
     * Passed as the scene for message code 293. Nothing in this class changes it from 0.
     */
    private int mTargetScene = 0;
    /**
     * Mini program page path, copied into the card in handler case 292.
     */
    private String path = "";

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // With any flag other than 1 or 2, no layout is created before the f() lookups below.
        flag = intent.getIntExtra("flag", 1);
        if (flag == 1) {
            create(R.layout.activity_share2);
        } else if (flag == 2) {
            create(R.layout.activity_share);
            shareImg = (ImageView) f(R.id.shareImg);
            shareImg.setOnClickListener(this);
            // qrCodeUrl is the content encoded into the poster's QR code. loadQrCodeBack is an
            // optional background image URL that returnBitMap downloads before the main image.
            qrCodeUrl = intent.getStringExtra("qrCodeUrl");
            loadQrCodeBack = intent.getStringExtra("loadQrCodeBack");
        }
        f(R.id.rl_reomve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share = new ShareUtils(this);

        // Registers nothing here. It only creates the API handle that the handler uses for every
        // WeChat request.
        api = WXAPIFactory.createWXAPI(this, WxModel.APP_ID);


        share_wb = (ImageView) f(R.id.share_wb);
        share_wx = (ImageView) f(R.id.share_wx);
        // Registered through setOnclick, while the other icons register this listener directly.
        // Either way, the ids must match cases in onClick.
        setOnclick(this, R.id.share_wx_pro);
        share_wxc = (ImageView) f(R.id.share_wxc);
        share_qq = (ImageView) f(R.id.share_qq);
        share_qqzone = (ImageView) f(R.id.share_qqzone);
        share_wb.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_wxc.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_qqzone.setOnClickListener(this);

        share_cancel = (Button) f(R.id.share_cancel);
        share_cancel.setOnClickListener(this);
        share_Lin = (LinearLayout) f(R.id.share_Lin);
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.adverst_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.adverst_out);
        // outAnim is loaded but only inAnim is played, when the panel first appears.
        share_Lin.startAnimation(inAnim);

        imgUrl = intent.getStringExtra("img");
        // Unchecked cast, since the extra is whatever Serializable the caller put under "imgList".
        imgList = (List<String>) intent.getSerializableExtra("imgList");
        extraStr = intent.getStringExtra("str");
        title = intent.getStringExtra("title");
        value = intent.getStringExtra("value");
        url = intent.getStringExtra("url");
        path = intent.getStringExtra("path");
        // The parameter is appended with '&', so the incoming url is expected to already carry a
        // query string.
        url += "&isInShop=" + share.readXML("isInShop");
        // Remote image when imgUrl is set. Otherwise it falls back to a bundled drawable, chosen
        // by whether the link contains "date".
        if (!imgUrl.equals("")) {
            image = new UMImage(this, imgUrl);
        } else {
            if (url.contains("date")) {
                image = new UMImage(this, R.drawable.sglist_share);
            } else {
                image = new UMImage(this, R.drawable.icon_180);
            }
        }
        // Puts this activity's progress dialog into the library's static Config.dialog.
        Config.dialog = new ShareProgressDialog(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Each case must match a view registered with this listener, because an id without a case
        // reaches the default and throws.
        switch (v.getId()) {
            case R.id.close_share:
                finish();
                break;
            case R.id.shareImg:
                // The caption text is put on the clipboard before saving, so the user can paste it
                // next to the saved image.
                if (!extraStr.equals("")) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(extraStr);
                }
                // Runtime permissions exist only from API 23. Below that, savePic runs at once.
                // When permission is missing, savePic runs later from onRequestPermissionsResult
                // under request code 10000.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!checkPermissionAllGranted(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                    )) {
                        // 如果没有授予该权限，就去提示用户请求
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                10000);
                    } else {
                        savePic();
                    }
                } else {
                    savePic();
                }
                break;
            case R.id.share_cancel:
                // Stores the current isShare value, so a cancel after no channel tap records
                // false.
                if (isShare == false)
                    SpUtil.saveData(this, "isShare", false);
                else {
                    SpUtil.saveData(this, "isShare", true);
                }
                finish();

                break;
            case R.id.share_wb:
                // The Umeng library shares title, text, image and link, and umShareListener
                // reports the outcome.
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withTitle(title).withText(value).withMedia(image).withTargetUrl(url)
                        .share();
                isShare = true;
                SpUtil.saveData(this, "isShare", true);

                finish();

                break;
            case R.id.share_wx:
                // Only starts the bitmap fetch. The WeChat request is sent from handler code 293
                // once the image arrives. The message goes to handler on the main looper, separate
                // from this activity's finish().
                returnBitMap(imgUrl, 293);
                isShare = true;
                SpUtil.saveData(this, "isShare", true);
                finish();

                break;

            case R.id.share_wx_pro:
                // Code 292 builds a mini program card from path, title and value instead of a web
                // link.
                returnBitMap(imgUrl, 292);
                isShare = true;
                SpUtil.saveData(this, "isShare", true);
                finish();
                break;


            case R.id.share_wxc:
                // Same as share_wx, but code 294 passes scene 1 rather than mTargetScene.
                returnBitMap(imgUrl, 294);
                isShare = true;
                SpUtil.saveData(this, "isShare", true);
                finish();
                break;

            case R.id.share_qq:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withTitle(title).withText(value).withMedia(image).withTargetUrl(url)
                        .share();
                isShare = true;
                SpUtil.saveData(this, "isShare", true);
                finish();
                break;
            case R.id.share_qqzone:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withTitle(title).withText(value).withMedia(image).withTargetUrl(url).share();
                isShare = true;
                SpUtil.saveData(this, "isShare", true);
                finish();

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private String buildTransaction(String type) {
        // Makes a unique-enough transaction id for WeChat requests. "miniProgram" with millis 1234
        // gives "miniProgram1234", and a null type gives just the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 校验是否 授予所有 权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 便返回false.
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 is the code used by the shareImg request in onClick.
        if (requestCode == 10000) {
            boolean openCameraAccept = true;
            // All results must be granted. An empty grantResults array leaves the flag true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    openCameraAccept = false;
                    break;
                }
            }
            if (openCameraAccept) {
                savePic();
            } else {
                Toast.makeText(this, "本功能授权相机权限才能使用", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<Bitmap> bitmaps = (List<Bitmap>) msg.obj;
            switch (msg.what) {
                case 291:
                    View view;
                    Bitmap mBitmap;
                    // Two bitmaps means a background was fetched, so the logo for the QR code is
                    // the second one. Otherwise the only bitmap is the logo. convertToMutable
                    // recycles the bitmap it is given.
                    if (bitmaps.size() == 2) {
                        mBitmap = QrCodeUtil.createQRCodeWithLogo(qrCodeUrl, convertToMutable(bitmaps.get(1)));
                    } else {
                        mBitmap = QrCodeUtil.createQRCodeWithLogo(qrCodeUrl, convertToMutable(bitmaps.get(0)));

                    }
                    view = LayoutInflater.from(ShareActivity.this).inflate(R.layout.layout_test_zxing, null);
                    View ll_all = view.findViewById(R.id.ll_all);

                    TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
                    TextView txt_bottom = (TextView) view.findViewById(R.id.txt_bottom);
                    // With a background, the downloaded image fills the card and the texts are
                    // cleared. Without one, a plain colour and the title are used.
                    if (bitmaps.size() != 1) {
                        Bitmap bitmap = bitmaps.get(0);
                        Drawable bdr = new BitmapDrawable(bitmap);
                        ll_all.setBackground(bdr);
                        txt_name.setTextSize(11);
                        txt_bottom.setTextSize(11);
                        txt_name.setText("");
                        txt_bottom.setText("");
                    } else {
                        ll_all.setBackgroundResource(R.color.fff);
                        txt_name.setText(title);

                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);

                    imageView.setImageBitmap(mBitmap);
                    ll_all.setDrawingCacheEnabled(true);
                    // The view is never attached to a window, so it is measured unconstrained and
                    // laid out by hand before drawing. The height is set to the measured width,
                    // which makes the poster square.
                    ll_all.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int width2 = ll_all.getMeasuredWidth();
                    ll_all.layout(0, 0, width2, width2);
                    ll_all.buildDrawingCache();
                    Bitmap bitmap = Bitmap.createBitmap(ll_all.getDrawingCache());
                    FileUtils fileUtils = new FileUtils(ShareActivity.this);
                    // The file name comes from genImageName, so repeated saves get new names.
                    fileUtils.WriteBitmap1(genImageName(), bitmap);
                    break;
                case 292:
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
                    // Mini program page path from the "path" extra.
                    miniProgramObj.path = path;            //小程序页面路径
                    WXMediaMessage msg2 = new WXMediaMessage(miniProgramObj);
                    msg2.title = title;                    // 小程序消息title
                    msg2.description = value;               // 小程序消息desc
                    // The thumbnail is the last bitmap, which is the bundled icon when imgUrl is
                    // empty.
                    msg2.thumbData = BitUtils.getInstent().getBytesFromBitmap(bitmaps.get(bitmaps.size() - 1), true);                     // 小程序消息封面图片
                    SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                    req2.transaction = buildTransaction("miniProgram");
                    req2.message = msg2;
                    req2.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req2);
                    break;
                case 293:
                    // Web share to mTargetScene with the last bitmap as thumbnail. The byte
                    // conversion is done by BitUtils.
                    ShareUtil.shareWx(url, title, value, BitUtils.getInstent().getBytesFromBitmap(bitmaps.get(bitmaps.size() - 1), true), mTargetScene, api);
                    break;
                case 294:
                    ShareUtil.shareWx(url, title, value, BitUtils.getInstent().getBytesFromBitmap(bitmaps.get(bitmaps.size() - 1), true), 1, api);
                    break;
            }
        }
    };


    /**
     * Bitmap转成可修改的
     */
    public static Bitmap convertToMutable(Bitmap imgSrc) {
        Bitmap bitmap = imgSrc;
        FileChannel channel = null;
        RandomAccessFile RAFile = null;
        MappedByteBuffer byteBuffer = null;
        File outputFile = null;
        try {
            outputFile = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
            RAFile = new RandomAccessFile(outputFile, "rw");
            int bmpWidth = imgSrc.getWidth();
            int bmpHeight = imgSrc.getHeight();
            Bitmap.Config bmpConfig = imgSrc.getConfig();

            // 在临时文件中映射与原图等大的区域
            channel = RAFile.getChannel();
            // The mapped size is rowBytes times height. For example, a 100x50 ARGB_8888 bitmap has
            // 400 row bytes, which maps 20000 bytes.
            byteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0,
                    imgSrc.getRowBytes() * bmpHeight);
            // 返回位图的像素颜色，按照从左到右、从顶部到底部，将数据写入到缓冲区中
            imgSrc.copyPixelsToBuffer(byteBuffer);
            // 回收bmp
            imgSrc.recycle();
            // Asks for a collection right after recycling, before allocating the same-size
            // replacement.
            System.gc();
            // 新bmp
            bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, bmpConfig);
            // 位置定位到0
            ((Buffer) byteBuffer).position(0);
            // 从缓冲区写入此位图的所有像素
            bitmap.copyPixelsFromBuffer(byteBuffer);
            channel.close();
            RAFile.close();
            // The temp file is deleted only after the channel and file are closed, and only on the
            // success path.
            outputFile.delete();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * Collects bitmaps for the given message code and delivers them to handler. An empty url posts
     * the bundled icon at once. Otherwise the downloads run on a new thread: the background from
     * loadQrCodeBack first, if that URL parses and loads, then the image at url.
     */
    public void returnBitMap(final String url, final int type) {
        final List<Bitmap> bitList = new ArrayList<>();
        if (url.equals("")) {
            bitList.add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_180));
            Message msg = Message.obtain();
            msg.what = type;
            msg.obj = bitList;
            // Posted rather than handled inline, so the handler still processes it after the
            // caller's finish() returns.
            handler.sendMessage(msg);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL myFileUrl = null;
                    URL qrCodeBackUrl = null;
                    if (loadQrCodeBack != null) {
                        try {
                            qrCodeBackUrl = new URL(loadQrCodeBack);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        myFileUrl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The background goes into the list first, and handler case 291 depends on
                    // that order.
                    if (qrCodeBackUrl != null) {
                        try {
                            HttpURLConnection conn = (HttpURLConnection) qrCodeBackUrl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream is = conn.getInputStream();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Mutable bitmaps are requested for both downloads.
                            options.inMutable = true;
                            Rect rect = new Rect();
                            rect.top = 10;
                            rect.bottom = 10;
                            Bitmap bitmap = BitmapFactory.decodeStream(is, rect, options);
                            bitList.add(bitmap);
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (myFileUrl != null) {
                        try {
                            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream is = conn.getInputStream();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = true;
                            Rect rect = new Rect();
                            rect.top = 10;
                            rect.bottom = 10;
                            Bitmap bitmap = BitmapFactory.decodeStream(is, rect, options);
                            is.close();
                            bitList.add(bitmap);
                            Message msg = Message.obtain();
                            msg.what = type;
                            msg.obj = bitList;
                            // The message is sent only after the main image downloads. A malformed
                            // url or an IOException here sends nothing, so no share or poster
                            // follows.
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * The poster logo is the head image URL stored under "headImg". An empty value falls back to
     * the bundled icon through returnBitMap.
     */
    private void creatCode() {
        String headImg = share.readXML("headImg");
        returnBitMap(headImg, 291);
    }


    /**
     * 生成以时间戳加三位随机数组成的图片名
     */
    public static String genImageName() {
        // Millis followed by a zero-padded random number from 0 to 998. For example, nextInt
        // giving 7 appends "007".
        return System.currentTimeMillis() + String.format("%03d", new Random().nextInt(999));
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // onClick may already have called finish() for this share. The toast still uses the
            // activity as its context.
            finish();
            Log.d("plat", "platform" + platform);
            Toast.makeText(ShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 保存pic
     */
    private void savePic() {
        // Starts the QR poster build. It completes later in handler case 291.
        creatCode();
        if (imgList.size() > 0) {
            android.util.Log.e("imgList.size()", "" + imgList.size());
            // Each entry gets its own NormalLoadPictrue instance, which does the actual fetch.
            for (int i = 0; i < imgList.size(); i++) {
                pic = new NormalLoadPictrue(this);
                pic.getPicture(imgList.get(i));
            }
        }
        // Hides the channel icons so only the dialog below remains in view.
        share_Lin.setVisibility(View.GONE);
        View inflate = View.inflate(this, R.layout.dialog_share, null);
        View desc = inflate.findViewById(R.id.txt_desc);
        final ImageView mImageView = (ImageView) inflate.findViewById(R.id.image);
        animationDrawable = (AnimationDrawable) mImageView.getBackground();
        // Started from a posted runnable so the view is attached before the frame animation runs.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
        // The total time is 1000 ms and the interval 5000 ms, so the timer only matters for
        // onFinish after one second. That is when okShare unlocks the open button.
        timer = new CountDownTimer(1000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                okShare = true;
                animationDrawable.stop();
                mImageView.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
            }
        };
        timer.start();
        final Dialog dialog = new AlertDialog.Builder(ShareActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The content is set after show(), once the AlertDialog has built its own layout, so the
        // custom view replaces it.
        window.setContentView(inflate);
        // Width is 280 dp converted to pixels. Height wraps the content.
        window.setLayout(DensityUtil.dip2px(ShareActivity.this, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        Button ds_left = (Button) inflate.findViewById(R.id.ds_left);
        Button ds_right = (Button) inflate.findViewById(R.id.ds_right);
        ds_left.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Taps before the timer ends are ignored. After that, the left button launches the
                // package com.tencent.mm and closes both the dialog and the activity.
                if (okShare == true) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                    dialog.dismiss();
                    finish();

                }


            }
        });
        ds_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                finish();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the library can finish a share that returned through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and animation so onFinish does not touch the dialog views after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
