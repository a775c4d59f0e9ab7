/*
 * Lets the user edit a shop profile and submit it: five text fields, a QR-code image and two
 * further images. initData loads the current profile through HttpHelper. Success strips optional
 * parentheses from the reply, and setMessage fills the fields and stores the remote image URLs as
 * the three paths. Images picked in the selector arrive in onActivityResult, and the QR code is
 * cropped 1:1 first. On submit, sendMultipart validates the input, then a background thread builds
 * imgUrl and the upload lists and re-encodes local files with saveMyBitmap. It then signals hand,
 * whose doPushData queues an HttpThread, and the reply comes back to hand as message 200.
 */
package activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.ErrorEntity;
import bean.NetStrInfo;
import bean.ShopManagerEntity;

import clip.ClipImageActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AttesUtil;

import newview.LodingDialog;

import okhttp3.MediaType;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * Implements HttpHelper.HttpListener so the profile request made in initData reports back through
 * Success and Error.
 */
public class ShopManagerActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, HttpHelper.HttpListener {

    /**
     * Codes 291 to 293 are passed to the image selector and 294 to the crop screen, and
     * onActivityResult tells the results apart by them; GET_CONTENT instead tags the profile
     * request and is matched in Success.
     */
    private static final int REQUEST_WX_CODE = 291;
    private static final int REQUEST_LEFT_CODE = 292;
    private static final int REQUEST_RIGHT_CODE = 293;
    private static final int REQUEST_WX_BACK = 294;
    private static final int GET_CONTENT = 295;

    /**
     * setMessage fills these from brand, info, slogan, WeChat id and tel, and doPushData sends
     * them in that same order.
     */
    private EditText mEditTitle, mEditDesc, mEditAd, mEditWx, mEditPhone;

    private ImageView mWxImg, mIvLeft, mIvRight;

    private TextView mTxtShowDis;

    private LodingDialog loadingDialog = null;

    /**
     * bits holds the files to upload, and bit_num holds, at the same positions, the slot index 0,
     * 1 or 2 of each file in pic; sendMultipart clears and refills both on every submit.
     */
    private List<String> bit_num = new ArrayList<String>();
    private List<String> bits = new ArrayList<>();
    /**
     * An empty path means no image is chosen for that slot and blocks submission; a value
     * containing http is treated as already uploaded.
     */
    private String wxPath = "";
    private String leftPath = "";
    private String rightPath = "";
    /**
     * Slots in fixed order: QR code, left image, right image; imgUrl gets one bar-terminated
     * segment per slot in the same order.
     */
    private List<String> pic = new ArrayList<String>();
    private String imgUrl = "";
    private AlertDialog dialog;
    private List<String> post = new ArrayList<String>();
    private ShareUtils share;

    @Override
    public void initData() {
        // Views must be bound before the profile request is made, because setMessage writes into
        // them when the reply arrives.
        super.initData();
        share = new ShareUtils(this);
        initView();

        HttpHelper.getInstents(this).getNotPare(GET_CONTENT, HttpModel.age_Shop_Des,true).result(this);
    }

    private void initView() {
        mEditTitle = getView(R.id.mge_title);
        mEditDesc = getView(R.id.mge_value);
        mEditAd = getView(R.id.mge_price);
        mEditWx = getView(R.id.z_ed_yjprice);
        mEditPhone = getView(R.id.mge_kucun);
        mWxImg = getView(R.id.iv_show_img);
        mIvLeft = getView(R.id.iv_img1);
        mTxtShowDis = getView(R.id.txt_show_dis);
        mIvRight = getView(R.id.iv_img2);
        setClick(this, R.id.iv_put_wximg, R.id.iv_img1, R.id.iv_img2, R.id.mge_btn, R.id.mge_backRel);

        if (loadingDialog == null) {
            loadingDialog = new LodingDialog.Builder(this)
                    .create();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopmanager;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each image view opens a single-choice selector with the camera enabled, and its request
        // code decides which slot onActivityResult fills.
        switch (v.getId()) {
            case R.id.mge_backRel:
                finish();
                break;

            case R.id.iv_put_wximg:
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)
                        .setViewImage(true)
                        .start(this, REQUEST_WX_CODE);
                break;
            case R.id.iv_img1:
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)    //设置是否单选
                        .setViewImage(true)       //是否点击放大图片查看
                        .start(this, REQUEST_LEFT_CODE); // 打开相册
                break;
            case R.id.iv_img2:
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)    //设置是否单选
                        .setViewImage(true)       //是否点击放大图片查看
                        .start(this, REQUEST_RIGHT_CODE); // 打开相册
                break;
            case R.id.mge_btn:
                sendMultipart();
                break;
        }
    }

    private void sendMultipart() {
        // Every text field must be non-empty after trimming and all three paths must be set, then
        // the phone must pass AttesUtil.isChinaPhoneLegal; either failure shows a toast and sends
        // nothing.
        if (mEditTitle.getText().toString().trim().equals("") || mEditAd.getText().toString().trim().equals("") ||
                mEditDesc.getText().toString().trim().equals("") || mEditPhone.getText().toString().trim().equals("") ||
                mEditWx.getText().toString().trim().equals("") || wxPath.equals("")
                || leftPath.equals("") || rightPath.equals("")) {

            toase("请填写完整信息", Toast.LENGTH_LONG);
            return;
        }
        if (!AttesUtil.isChinaPhoneLegal(mEditPhone.getText().toString().trim())) {
            toase("请输入正确的手机号", Toast.LENGTH_LONG);
            return;
        }
        // The progress dialog cannot be closed by touching outside it; it stays up until hand
        // receives message 1.
        View inflate1 = View.inflate(ShopManagerActivity.this, R.layout.dialog_upbitmap, null);
        dialog = new AlertDialog.Builder(ShopManagerActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(inflate1);
        dialog.setCanceledOnTouchOutside(false);
        // Clearing first keeps a second submit from appending to the lists left by an earlier one.
        pic.clear();
        bits.clear();
        bit_num.clear();
        pic.add(wxPath);
        pic.add(leftPath);
        pic.add(rightPath);

        imgUrl = "";
        // The loop decodes and compresses images, so it runs on its own thread; its results reach
        // doPushData only through the message sent after the loop ends.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < pic.size(); i++) {
                    // Example: a remote QR URL and two local files give imgUrl = url|rxrj|rxrj|,
                    // bits with two cache copies and bit_num [1, 2]. A path containing http
                    // anywhere counts as remote.
                    if (pic.get(i).contains("http")) {
                        imgUrl = imgUrl + pic.get(i) + "|";
                    } else {
                        imgUrl = imgUrl + "rxrj|";

                        bits.add(pic.get(i));
                        bit_num.add(i + "");

                        // Re-encodes the picked file into a copy in the cache dir so that the
                        // uploaded file stays near 1000 KB. The original is sent if that fails.
                        Bitmap bitmap = BitmapFactory.decodeFile(pic.get(i));
                        // Copies are named up plus the slot index plus the original name, so two
                        // slots holding files with the same name don't overwrite each other.
                        String copy = new File(getExternalCacheDir(), "up" + i + "_" + new File(pic.get(i)).getName()).getPath();
                        try {
                            // A file that fails to decode also lands in the catch, because
                            // saveMyBitmap throws on a null bitmap.
                            saveMyBitmap(bitmap, copy);
                            bits.set(bits.size() - 1, copy);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Message message = Message.obtain();
                message.what = 1;
                hand.sendMessage(message);
            }
        }.start();

    }

    /**
     * Message 1 marks the end of image preparation. Message 200 carries a JSON reply string in
     * obj: err 0 shows success and closes the screen, and any other value shows errStr.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog.dismiss();
                doPushData();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                Gson gson = new Gson();
                ErrorEntity errorEntity = gson.fromJson(result, ErrorEntity.class);
                if (errorEntity.getErr().equals("0")) {
                    toase("上传成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    toase(errorEntity.getErrStr(), Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * Seven stored session and device values come first, then imgUrl, then the five trimmed
     * fields. The list is handed over as strList in this order, so inserting or moving an entry
     * shifts every later position.
     */
    private void doPushData() {
        post.clear();
        post.add(share.readXML("userId"));
        post.add(MyApplication.device_token);
        post.add(share.readXML("VIP"));
        post.add(share.readXML("kf_yu"));
        post.add(share.readXML("token"));
        post.add(MyApplication.versionName);
        post.add(share.readXML("dailijibie"));

        post.add(imgUrl);
        post.add(mEditTitle.getText().toString().trim());
        post.add(mEditDesc.getText().toString().trim());
        post.add(mEditAd.getText().toString().trim());
        post.add(mEditWx.getText().toString().trim());
        post.add(mEditPhone.getText().toString().trim());

        // hand is passed in so the reply is delivered back to this activity; bitList and bit_num
        // are the lists built by the thread in sendMultipart.
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.arg1 = 1;
        netStrInfo.backdata = 2;

        netStrInfo.bitList = bits;
        netStrInfo.ctx = this;
        netStrInfo.hand = hand;
        netStrInfo.interfaceStr = HttpModel.age_Shop_Up;
        netStrInfo.netFlag = 3;
        netStrInfo.strList = post;
        netStrInfo.bit_num = bit_num;

        // The upload runs on the shared MyApplication.pool, not on the calling thread.
        MyApplication.pool.execute(new HttpThread(netStrInfo));
    }

    /**
     * Overwrites bitName with a JPEG copy of bitmap. The file is opened, and therefore truncated,
     * only after compression finishes.
     */
    public void saveMyBitmap(Bitmap bitmap, String bitName) throws IOException {
        File file = new File(bitName);
        Log.e("address", bitName);
        FileOutputStream fileOutputStream = null;
        // A null bitmap, which BitmapFactory.decodeFile returns for an unreadable file, throws
        // before any file is touched.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + bitName);
        }
        // Example: a 3,000 KB result at quality 100 is recompressed at 70, and if that gives 900
        // KB the loop stops and 900 KB is written.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The size is compared in whole KB using integer division, so anything below 1001 × 1024 =
        // 1,025,024 bytes passes. Quality then steps 100 → 70 → 40 → 10 and stops there.
        while (baos.toByteArray().length / 1024 > 1000 && options > 10) { // 循环判断如果压缩后图片是否大于1000kb,大于继续压缩
            Log.e("", "length" + baos.toByteArray().length / 1024);
            Log.e("", "options" + options);
            // 重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            options -= 30;// 每次都减少30
            // 按新的质量重新压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // If the file cannot be opened, the FileNotFoundException propagates to the caller, which
        // keeps the original path; an error while writing is only printed, and the stream is still
        // closed below.
        fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(baos.toByteArray());
            fileOutputStream.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_WX_CODE:
                    // select_result holds the selector's chosen paths; with single choice, only
                    // the first is read.
                    ArrayList<String> select = data.getStringArrayListExtra("select_result");
                    if (select != null) {
                        String s = select.get(0);
                        Log.e("", "path" + s);
                        // The crop is written under the same file name in the external cache dir,
                        // and its path comes back under REQUEST_WX_BACK.
                        String substring = s.substring(s.lastIndexOf("/") + 1);
                        // 裁剪后的图片写入缓存目录
                        ClipImageActivity.prepare().aspectX(1)
                                .aspectY(1)
                                .inputPath(s)
                                .outputPath(new File(getExternalCacheDir(), substring).getPath())
                                .startForResult(ShopManagerActivity.this, REQUEST_WX_BACK);
                    }
                    break;
                case REQUEST_WX_BACK:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        // Only a non-empty path replaces wxPath and swaps the hint text for the
                        // image.
                        if (path != null && !path.equals("")) {
                            wxPath = path;
                            mTxtShowDis.setVisibility(View.GONE);
                            mWxImg.setVisibility(View.VISIBLE);
                            Glide.with(this).load(path).into(mWxImg);
                        }
                    }
                    Log.d("tagger", wxPath);
                    break;
                case REQUEST_LEFT_CODE:
                    // Left and right images are used as picked, without cropping.
                    ArrayList<String> select1 = data.getStringArrayListExtra("select_result");
                    if (select1 != null) {
                        leftPath = select1.get(0);
                        Glide.with(this).load(leftPath).into(mIvLeft);
                    }
                    Log.d("tagger", leftPath);
                    break;
                case REQUEST_RIGHT_CODE:
                    ArrayList<String> select2 = data.getStringArrayListExtra("select_result");
                    if (select2 != null) {
                        rightPath = select2.get(0);
                        Glide.with(this).load(rightPath).into(mIvRight);
                    }
                    Log.d("tagger", rightPath);
                    break;
            }
        }
    }

    /**
     * For a file URI with an image type, looks up the MediaStore row whose DATA column equals the
     * decoded path and returns its content URI; any other URI is returned unchanged.
     */
    public Uri getPictureUri(Intent intent) {
        Uri originalUri = intent.getData();
        String type = intent.getType();
        if ("file".equals(originalUri.getScheme()) && type.contains("image/")) {
            String path = originalUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    originalUri = Uri.parse("content://media/external/images/media/" + index);
                    if (originalUri != null) {
                        return originalUri;
                    }
                }
            }
        }
        return originalUri;
    }

    @Override
    public void Success(String result, int enumFeed) {
        // Only the GET_CONTENT reply is handled; other request codes are ignored.
        if (enumFeed == GET_CONTENT) {
            // If the reply is wrapped in parentheses, one character is dropped from each end, for
            // example "({…})" becomes "{…}".
            if (result.startsWith("(") && result.endsWith(")")) {
                setMessage(result.substring(1, result.length() - 1));
            } else {
                setMessage(result);
            }
        }
    }

    @Override
    public void Error(String result) {

    }

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * A reply whose err is not 0 leaves the fields and paths untouched. On success the three paths
     * become the remote image URLs, or empty if absent, so submitting without picking new images
     * sends those URLs in imgUrl and uploads no files.
     */
    public void setMessage(String data) {
        Gson gson = new Gson();
        ShopManagerEntity shopManagerEntity = gson.fromJson(data, ShopManagerEntity.class);

        if (shopManagerEntity.getErr().equals("0")) {
            mEditTitle.setText(shopManagerEntity.getBrand());
            mEditDesc.setText(shopManagerEntity.getInfo());
            mEditAd.setText(shopManagerEntity.getSlogan());
            mEditWx.setText(shopManagerEntity.getWechatId());
            mEditPhone.setText(shopManagerEntity.getTel());
            // The hint text is hidden only when a QR image URL exists; the left and right images
            // fall back to the xyh_default placeholder while loading.
            if (shopManagerEntity.getWechatQRCodeImg() != null) {
                mTxtShowDis.setVisibility(View.GONE);
                mWxImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(shopManagerEntity.getWechatQRCodeImg()).into(mWxImg);
            }

            Glide.with(this).load(shopManagerEntity.getLogo()).apply(new RequestOptions().placeholderOf(R.drawable.xyh_default)).into(mIvLeft);
            Glide.with(this).load(shopManagerEntity.getActivityImg()).apply(new RequestOptions().placeholderOf(R.drawable.xyh_default)).into(mIvRight);

            wxPath = shopManagerEntity.getWechatQRCodeImg() != null ? shopManagerEntity.getWechatQRCodeImg() : "";
            leftPath = shopManagerEntity.getLogo() != null ? shopManagerEntity.getLogo() : "";
            rightPath = shopManagerEntity.getActivityImg() != null ? shopManagerEntity.getActivityImg() : "";
        }
    }
}
