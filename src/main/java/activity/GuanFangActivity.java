/*
 * Lets a user submit a shop name, a phone number and two pictures, prefilled from the server.
 * initView requests the saved record from HttpModel.ageOfficInfo, and Success fills the fields and
 * takes the two picture URLs as leftPath and rightPath. Picking a picture with ImageSelector
 * replaces the matching path. On submit, sendMultipart checks the input, shows a blocking dialog
 * and, on a worker thread, builds imgUrl and recompresses local pictures into the cache dir. It
 * then posts message 1 to hand, which closes the dialog and runs doPushData to send everything
 * through HttpThread.
 */
package activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import base.BaseHandler;

import bean.ErrorEntity;
import bean.GuanFangEntitiy;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.AttesUtil;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * 官方
 */
public class GuanFangActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, HttpHelper.HttpListener {


    private EditText mEtNiCheng;
    private EditText mEtNiPhone;
    private ImageView ivLeftImg;
    private ImageView ivRightImg;
    private String leftPath = "";
    private String rightPath = "";
    /**
     * Request codes tell onActivityResult which of the two slots a picked image belongs to.
     */
    private static final int REQUEST_LEFT_CODE = 291;
    private static final int REQUEST_RIGHT_CODE = 292;
    /**
     * Passed as the what code of the prefill request; Success does not look at it.
     */
    private static final int GET_CONTENT = 293;
    private AlertDialog dialog;
    /**
     * Filled by the worker thread: bits holds the files to upload and bit_num the index of each
     * within pic, as text.
     */
    private List<String> bit_num = new ArrayList<>();
    private List<String> bits = new ArrayList<>();
    /**
     * The two chosen paths, left picture first, rebuilt on each submit.
     */
    private List<String> pic = new ArrayList<>();
    /**
     * Holds one "|"-terminated entry per picture, in the order of pic.
     */
    private String imgUrl = "";
    private ShareUtils share;
    private List<String> post = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        initView();
    }

    private void initView() {
        mEtNiCheng = (EditText) getView(R.id.et_nicheng);
        mEtNiPhone = (EditText) getView(R.id.ed_phone);
        ivLeftImg = (ImageView) getView(R.id.iv_img1);
        ivRightImg = (ImageView) getView(R.id.iv_img2);
        share = new ShareUtils(GuanFangActivity.this);
        AppStatusBarUtil.setStatusBarMode(GuanFangActivity.this, true, R.color.fff);
        setClick(GuanFangActivity.this, R.id.mge_btn, R.id.iv_img1, R.id.iv_img2, R.id.mge_backRel);
        HttpHelper.getInstents(this).getNotPare(GET_CONTENT, HttpModel.ageOfficInfo, true).result(this);
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // dialog is created in sendMultipart before the worker thread starts, so it
                    // exists when message 1 arrives.
                    dialog.dismiss();
                    doPushData();
                    break;
                case 200:
                    String result = (String) msg.obj;
                    // A body wrapped in "(" and ")" has its first and last characters dropped
                    // before parsing; err "0" means success.
                    if (result.startsWith("(") && result.endsWith(")")) {
                        String substring = result.substring(1, result.length() - 1);
                        ErrorEntity errorEntity = new Gson().fromJson(substring, ErrorEntity.class);
                        if (errorEntity.getErr().equals("0")) {
                            toase("提交成功", Toast.LENGTH_LONG);
                        } else {
                            toase("提交失败:" + errorEntity.getErrStr(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        ErrorEntity errorEntity = new Gson().fromJson(result, ErrorEntity.class);
                        if (errorEntity.getErr().equals("0")) {
                            toase("提交成功", Toast.LENGTH_LONG);
                        } else {
                            toase("提交失败:" + errorEntity.getErrStr(), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img1:
                // Single-select with the camera allowed; the result returns to onActivityResult
                // under REQUEST_LEFT_CODE.
                ImageSelector.builder().useCamera(true).setSingle(true).setViewImage(true).start(this, REQUEST_LEFT_CODE);
                break;
            case R.id.iv_img2:
                ImageSelector.builder().useCamera(true).setSingle(true).setViewImage(true).start(this, REQUEST_RIGHT_CODE);

                break;
            case R.id.mge_backRel:
                finish();
                break;
            case R.id.mge_btn:
                sendMultipart();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous path and picture as they were.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_LEFT_CODE:
                    List<String> left = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
                    if (left != null) {
                        // Single-select mode, so only the first entry is used.
                        leftPath = left.get(0);
                        Glide.with(GuanFangActivity.this).load(leftPath).into(ivLeftImg);
                    }
                    Log.d("tagger", leftPath);
                    break;
                case REQUEST_RIGHT_CODE:
                    List<String> right = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
                    if (right != null) {
                        rightPath = right.get(0);
                        Glide.with(GuanFangActivity.this).load(rightPath).into(ivRightImg);
                    }
                    Log.d("tagger", rightPath);
                    break;
            }

        }
    }

    private void sendMultipart() {
        // All four must be non-empty; prefilled picture URLs count, so a record loaded by Success
        // can be resent without picking new pictures.
        if (!mEtNiCheng.getText().toString().trim().equals("")
                && !mEtNiPhone.getText().toString().trim().equals("")
                && !leftPath.equals("")
                && !rightPath.equals("")) {
            // A number rejected by AttesUtil only shows a toast; nothing is sent.
            if (AttesUtil.isChinaPhoneLegal(mEtNiPhone.getText().toString().trim())) {
                View inflateView = View.inflate(this, R.layout.dialog_upbitmap, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.getWindow().setContentView(inflateView);
                // Touching outside cannot close the dialog; it is dismissed when message 1
                // arrives.
                dialog.setCanceledOnTouchOutside(false);

                // Cleared so a second submit does not append to the lists left by the first.
                pic.clear();
                bits.clear();
                bit_num.clear();
                pic.add(leftPath);
                pic.add(rightPath);
                imgUrl = "";

                new Thread() {
                    @Override
                    public void run() {
                        for (int i = 0; i < pic.size(); i++) {
                            // Paths containing "http" go into imgUrl as they are and are not
                            // uploaded; local ones get a fixed marker and are queued in bits. E.g.
                            // a loaded URL on the left and a new photo on the right give imgUrl
                            // "<url>|rxrj|", one file in bits and bit_num ["1"].
                            if (pic.get(i).contains("http")) {
                                imgUrl += pic.get(i) + "|";
                            } else {
                                imgUrl += "rxrj" + "|";
                                bits.add(pic.get(i));
                                bit_num.add(i + "");
                                Bitmap zipPic = BitmapFactory.decodeFile(pic.get(i));
                                // The copy is named "up" + slot index + "_" + the original name,
                                // so two slots never share a copy even when both pick files with
                                // the same name.
                                String copy = new File(getExternalCacheDir(), "up" + i + "_" + new File(pic.get(i)).getName()).getPath();
                                try {
                                    // Writes the recompressed JPEG into a copy in the cache dir,
                                    // which is sent instead; the chosen file stays as it was.
                                    if (zipPic != null) {
                                        saveMyBitmap(zipPic, copy);
                                        // Swaps the queued original path for the recompressed
                                        // copy; if decoding gives null or saving throws, the
                                        // original path stays queued.
                                        bits.set(bits.size() - 1, copy);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Sent only after the loop, so the upload starts once every local picture
                        // has been recompressed.
                        hand.sendEmptyMessage(1);
                    }


                }.start();

            } else {
                toase("请填写正确的手机号", Toast.LENGTH_LONG);
            }
        } else {
            toase("请填写完整信息", Toast.LENGTH_LONG);
        }
    }

    private void doPushData() {
        // The fields go into strList in a fixed order, and a plain list tells them apart only by
        // position.
        post.clear();
        post.add(share.readXML("userId"));
        post.add(MyApplication.device_token);
        post.add(share.readXML("VIP"));
        post.add(share.readXML("kf_yu"));
        post.add(share.readXML("token"));
        post.add(MyApplication.versionName);
        post.add(share.readXML("dailijibie"));
        post.add(imgUrl);
        post.add(mEtNiCheng.getText().toString().trim());
        post.add(mEtNiPhone.getText().toString().trim());
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.arg1 = 1;
        netStrInfo.backdata = 2;
        netStrInfo.bitList = bits;
        netStrInfo.ctx = this;
        netStrInfo.hand = hand;
        netStrInfo.interfaceStr = HttpModel.age_offica;
        netStrInfo.netFlag = 3;
        netStrInfo.strList = post;
        netStrInfo.bit_num = bit_num;
        MyApplication application = (MyApplication) getApplicationContext();
        // The request runs on the application's shared thread pool, so this method returns at
        // once.
        application.pool.execute(new HttpThread(netStrInfo));

    }

    /**
     * Re-encodes the bitmap as JPEG and writes it to address, replacing any file there.
     */
    public void saveMyBitmap(Bitmap bitmap, String address) throws IOException {
        File f = new File(address);

        Log.e("address", address);

        FileOutputStream fOut = null;
        try {

            fOut = new FileOutputStream(f);

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            // Rethrown so the caller's catch skips replacing the queued path with the copy that
            // could not be written.
            throw e;

        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Starts at full quality; the loop below lowers it only when the result is too large.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;

        // With integer division, the loop repeats while the data is at least 1001 × 1024 =
        // 1,025,024 bytes and the quality is above 10.
        while (baos.toByteArray().length / 1024 > 1000 && options > 10) {

            Log.e("", "length" + baos.toByteArray().length / 1024);
            Log.e("", "options" + options);

            baos.reset();
            // Quality goes 100, 70, 40, 10; at 10 the loop condition fails, so there are at most
            // three re-encodes and the last is kept even if still large.
            options -= 30;

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }


        try {

            // Write and close errors are only printed, so the caller still treats the copy as
            // written.
            fOut.write(baos.toByteArray());
            fOut.flush();
            baos.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

        try {

            fOut.close();

        } catch (IOException e) {

            e.printStackTrace();

        }
    }

    @Override
    public void Success(String result, int what) {
        // Wrapped and plain bodies are parsed the same way; only the plain branch gives Glide a
        // placeholder image.
        if (result.startsWith("(") && result.endsWith(")")) {
            String substring = result.substring(1, result.length() - 1);
            GuanFangEntitiy guanFangEntitiy = new Gson().fromJson(substring, GuanFangEntitiy.class);
            if (guanFangEntitiy.getErr().equals("0")) {
                mEtNiCheng.setText(guanFangEntitiy.getName());
                mEtNiPhone.setText(guanFangEntitiy.getTel());
                // The server URLs become the current paths, so an unchanged picture whose URL
                // contains "http" is later sent inside imgUrl rather than uploaded.
                leftPath = guanFangEntitiy.getShopImg();
                rightPath = guanFangEntitiy.getBusinessLicense();
                Glide.with(this).load(guanFangEntitiy.getShopImg()).into(ivLeftImg);
                Glide.with(this).load(guanFangEntitiy.getBusinessLicense()).into(ivRightImg);
            }
        } else {
            GuanFangEntitiy guanFangEntitiy = new Gson().fromJson(result, GuanFangEntitiy.class);
            if (guanFangEntitiy.getErr().equals("0")) {
                mEtNiCheng.setText(guanFangEntitiy.getName());
                mEtNiPhone.setText(guanFangEntitiy.getTel());
                leftPath = guanFangEntitiy.getShopImg();
                rightPath = guanFangEntitiy.getBusinessLicense();
                Glide.with(this).load(guanFangEntitiy.getShopImg()).apply(new RequestOptions().placeholderOf(R.drawable.xyh_default)).into(ivLeftImg);
                Glide.with(this).load(guanFangEntitiy.getBusinessLicense()).apply(new RequestOptions().placeholderOf(R.drawable.xyh_default)).into(ivRightImg);
            }
        }
    }

    @Override
    public void Error(String result) {
        // A failed prefill request only shows a toast; fields and pictures stay as they were.
        toase("网络错误", Toast.LENGTH_LONG);
    }


    @Override
    public M createModel() {
        // No model, presenter or view objects are used here; each factory returns null.
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official;
    }
}
