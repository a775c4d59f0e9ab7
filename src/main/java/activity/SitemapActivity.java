/*
 * Collects a description, a phone number and up to nine images, then submits them as an upload.
 * pic holds the chosen image paths, followed by an "addMain" placeholder that the drag grid shows
 * as an add tile. Tapping that tile opens ImageSelector, and its result replaces pic. On submit
 * the fields are checked and a blocking dialog is shown. A worker thread then compresses local
 * images into the cache directory and builds imgUrl, and posts what 1 to hand. On the main thread
 * hand dismisses the dialog and calls doPushData. The server reply comes back as what 200 and is
 * parsed as an ErrorEntity. The model, view and presenter factories all return null.
 */
package activity;

import adapter.DragGridAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.ErrorEntity;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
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

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.AttesUtil;

import thread.HttpThread;

import utils.ShareUtils;

import view.DragGridView;

public class SitemapActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
        extends BaseActivity<M, V, P>
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private DragGridView mDragGrid;
    /**
     * Reads pic directly rather than the list passed to its constructor.
     */
    private MAdapter mGvAdapter;
    private ShareUtils share;

    private EditText mEditDes;
    private EditText mEditPhone;

    /**
     * Image paths or http URLs in grid order; "addMain" is kept as the last element because its
     * delete icon is hidden.
     */
    private ArrayList<String> pic = new ArrayList<>();
    /**
     * Local files to upload, filled by the worker thread and read by doPushData only after message
     * 1.
     */
    private List<String> bits = new ArrayList<>();
    private List<String> post = new ArrayList<>();
    private static final int REQUEST_CODE = 291;
    private AlertDialog dialog;
    /**
     * One "|"-terminated segment per image: remote URLs go in verbatim and each local file adds
     * "rxrj". Example: pic [U, /sd/y.jpg, addMain], where U is an http URL, gives "U|rxrj|" and
     * bits holding the cache path of "1_y.jpg".
     */
    private String imgUrl = "";

    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setStatusBarMode(this, true, R.color.fff);
        initView();
        share = new ShareUtils(this);
        setClick(this, R.id.mge_backRel, R.id.mge_btn);
    }

    private void initView() {
        mEditDes = (EditText) getView(R.id.mge_value);
        mEditPhone = (EditText) getView(R.id.ed_phone);
        mDragGrid = (DragGridView) getView(R.id.mge_gv);
        mDragGrid.setOnItemClickListener(this);
        mGvAdapter = new MAdapter(pic);
        mDragGrid.setAdapter(mGvAdapter);
        // Added after the adapter is set, but the adapter reads the same list, so the grid starts
        // with the add tile as its only cell.
        pic.add("addMain");
    }

    @Override
    public M createModel() {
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

    @Override
    protected int getLayoutId() {
        return R.layout.activitu_sitemap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mge_backRel:
                this.finish();
                break;
            case R.id.mge_btn:
                sendMultipart();
                break;
        }
    }

    private void sendMultipart() {
        // Both fields are trimmed, so input made only of spaces is rejected.
        if (mEditDes.getText().toString().trim().equals("") || mEditPhone.getText().toString().trim().equals("")) {
            toase("请填写完整信息", Toast.LENGTH_LONG);
            return;
        }
        if (!AttesUtil.isChinaPhoneLegal(mEditPhone.getText().toString().trim())) {
            toase("请输入正确的手机号", Toast.LENGTH_LONG);
            return;
        }
        View view = View.inflate(this, R.layout.dialog_upbitmap, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Reset here so a repeated submit does not add to the previous imgUrl and bits.
        imgUrl = "";
        bits = new ArrayList<>();
        // Decoding and compressing run off the main thread, and results go back through hand.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < pic.size(); i++) {
                    // the trailing "addMain" placeholder stays for the grid and is not uploaded
                    if (pic.get(i).equals("addMain")) {
                        continue;
                    }
                    if (pic.get(i).contains("http")) {
                        imgUrl += pic.get(i) + "|";
                    } else {
                        imgUrl += "rxrj" + "|";
                        Bitmap bitmap = BitmapFactory.decodeFile(pic.get(i));
                        // The index prefix keeps two images with the same file name from different
                        // folders from overwriting each other in the cache directory.
                        String target = new File(getCacheDir(), i + "_" + new File(pic.get(i)).getName()).getAbsolutePath();
                        try {
                            saveMyBitmap(bitmap, target);
                            bits.add(target);
                        } catch (IOException e) {
                            // When decoding or saving fails, the original path is uploaded
                            // instead.
                            bits.add(pic.get(i));
                            e.printStackTrace();
                        }
                    }
                }
                Message message = Message.obtain();
                message.what = 1;
                // what 1 tells the main thread that imgUrl and bits are complete.
                hand.sendMessage(message);
            }
        }.start();

    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog.dismiss();
                doPushData();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                ErrorEntity result1 = new Gson().fromJson(result, ErrorEntity.class);
                // err "0" means success and closes the screen; otherwise the server's errStr is
                // shown.
                if (result1.getErr().equals("0")) {
                    toase("提交成功", Toast.LENGTH_SHORT);
                    finish();
                } else {

                    toase(result1.getErrStr(), Toast.LENGTH_SHORT);
                }
            }
        }
    };

    private void doPushData() {
        // Built in this order: user id, device token, VIP, kf_yu, token, app version, dailijibie,
        // imgUrl, description, phone.
        post = new ArrayList<>();
        post.add(share.readXML("userId"));
        post.add(MyApplication.device_token);
        post.add(share.readXML("VIP"));
        post.add(share.readXML("kf_yu"));
        post.add(share.readXML("token"));
        post.add(MyApplication.versionName);
        post.add(share.readXML("dailijibie"));
        post.add(imgUrl);
        post.add(mEditDes.getText().toString().trim());
        post.add(mEditPhone.getText().toString().trim());
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.backdata = 2;
        info.bitList = bits;
        info.ctx = this;
        info.hand = hand;
        info.interfaceStr = HttpModel.advice_upinfo;
        info.netFlag = 3;
        info.strList = post;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
    }

    /**
     * Writes the bitmap as JPEG to bitName, lowering quality in steps of 30 while the encoded size
     * is over 1000 KB and the quality is above 10. Quality therefore goes 100, 70, 40, 10, with at
     * most four encodings, and the last result is written even if it is still over 1000 KB. A null
     * bitmap throws IOException so that the caller falls back to the original file.
     */
    public void saveMyBitmap(Bitmap mBitmap, String bitName) throws IOException {
        File f = new File(bitName);
        Log.e("address", bitName);
        if (mBitmap == null) {
            throw new IOException("Cannot decode " + bitName);
        }
        FileOutputStream fOut = new FileOutputStream(f);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // The size uses integer KB, so for example 1,024,999 bytes counts as 1000 and stops the
        // loop.
        while (baos.toByteArray().length / 1024 > 1000 && options > 10) {    //压缩后图片大于1000kb时继续压缩
            Log.e("", "length" + baos.toByteArray().length / 1024);
            Log.e("", "options" + options);
            baos.reset();//重置baos即清空baos
            options = options - 30;//每次都减少30
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        try {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            pic.clear();
            // The picked paths fully replace pic; the earlier choices were passed to setSelected,
            // so the picker returns the whole set.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < paths.size(); i++) {
                pic.add(i, paths.get(i));
            }
            // The add tile is put back at the end after each pick.
            pic.add("addMain");
            mGvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add tile opens the picker; image tiles ignore taps.
        if (pic.get(position).equals("addMain")) {
            ImageSelector.builder()
                    .useCamera(false)
                    .setMaxSelectCount(9)
                    .setSelected(pic)
                    .setViewImage(true)
                    .start(this, REQUEST_CODE);
        }
    }

    class MAdapter extends DragGridAdapter<String> {
        public MAdapter(List list) {
            super(list);
        }

        @Override
        public int getCount() {
            return pic.size();
        }

        @Override
        public Object getItem(int position) {
            return pic.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(SitemapActivity.this).inflate(R.layout.drag_item, null);
            ImageView imgDel = (ImageView) view.findViewById(R.id.drag_del);
            ImageView img = (ImageView) view.findViewById(R.id.drag_img);
            TextView tv = (TextView) view.findViewById(R.id.drag_tv);
            if (pic.get(position).equals("addMain")) {
                tv.setVisibility(View.GONE);
                imgDel.setVisibility(View.GONE);
                img.setImageResource(R.drawable.zu_cream);
            } else {
                Glide.with(SitemapActivity.this).load(pic.get(position)).into(img);
                imgDel.setVisibility(View.VISIBLE);
            }
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item at the position bound when this view was built, then
                    // redraws the whole grid.
                    pic.remove(position);
                    MAdapter.this.notifyDataSetInvalidated();
                }
            });
            return view;
        }
    }

}
