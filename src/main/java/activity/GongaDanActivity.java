/*
 * Collects a title, content text and up to nine photos and submits them through the app's shared
 * HttpThread pool. selectedPicture drives the photo grid: picked file paths come first, followed
 * by the ADDPIC sentinel tile while fewer than nine photos are present, and the picker, delete and
 * long-click code keep the sentinel last. Submitting fills strList with user id, title and
 * content, then zipPic re-encodes the photos on a worker thread into the external cache directory
 * while a dialog is shown. The worker signals handler, which posts the request; hand receives the
 * reply and resets the form on success.
 */
package activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.MyGridView;

public class GongaDanActivity extends BaseActivity implements View.OnClickListener {

    /** 返回按钮 */
    private RelativeLayout gongdan_backRel;
    /** 记录 */
    private TextView gongdan_jilu;
    /** 标题 */
    private EditText gongdan_title;
    /** 内容 */
    private EditText gongdan_value;
    /** 照片 */
    private MyGridView gongdan_gv;
    /** 提交按钮 */
    private Button gongdan_btn;

    /**
     * Request code passed to SelectPictureActivity; onActivityResult does not compare requestCode,
     * so any RESULT_OK return is treated as a photo pick.
     */
    private static final int REQUEST_PICK = 0; // 选择相册
    /**
     * Grid backing list: photo paths in pick order, then the ADDPIC sentinel unless nine photos
     * are already present. GridAdapter, the click listeners and zipPic all read it by position.
     */
    private ArrayList<String> selectedPicture = new ArrayList<String>();//所有照片
    /**
     * Paths returned by the most recent picker result; only read inside onActivityResult.
     */
    private ArrayList<String> picked;// 返回的选择列表
    private GridAdapter adapter;
    /** 添加照片的字段 */
    private String ADDPIC = "add";

    /**
     * Cache-directory paths of the re-encoded photos, appended by the zipPic worker and sent as
     * bitList; cleared before each submit and after a successful reply.
     */
    private List<String> pic = new ArrayList<>();
    private ShareUtils share;
    /**
     * Text parameters for the submit request in fixed order: user id read from ShareUtils, title,
     * content.
     */
    private List<String> strList = new ArrayList<>();
    /**
     * The dialog zipPic shows while photos are compressed; handler dismisses it before posting the
     * request.
     */
    private Dialog dialog;
    /**
     * Mirrors of the two text fields, kept current by the TextWatchers so each watcher can check
     * the other field when choosing the button background.
     */
    private String title = "";
    private String value = "";

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_gongdan);
        gongdan_backRel = (RelativeLayout) f(R.id.gongdan_backRel);
        gongdan_backRel.setOnClickListener(this);
        gongdan_jilu = (TextView) f(R.id.gongdan_jilu);
        gongdan_jilu.setOnClickListener(this);
        gongdan_title = (EditText) f(R.id.gongdan_title);
        gongdan_value = (EditText) f(R.id.gongdan_value);
        gongdan_gv = (MyGridView) f(R.id.gongdan_gv);
        adapter = new GridAdapter();
        gongdan_gv.setAdapter(adapter);
        gongdan_btn = (Button) f(R.id.gongdan_btn);
        gongdan_btn.setOnClickListener(this);
        share = new ShareUtils(this);

    }

    @Override
    protected void initList() {
        super.initList();

        // Seeds the grid with only the sentinel, so an empty form shows one tile that opens the
        // picker.
        selectedPicture.add(ADDPIC);
        gongdan_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (selectedPicture.get(i).equals(ADDPIC)) {
                    Intent intent = new Intent(GongaDanActivity.this, SelectPictureActivity.class);
                    // Remaining slots are 9 minus the photos already present; the sentinel is
                    // counted in size, hence the +1. Sentinel alone (size 1) allows 9; three
                    // photos plus sentinel (size 4) allows 6.
                    intent.putExtra("intent_max_num", 9 - selectedPicture.size() + 1);
                    startActivityForResult(intent, REQUEST_PICK);
                }
            }
        });
        gongdan_gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The sentinel tile cannot be deleted; photo tiles ask for confirmation before
                // removal.
                if (!selectedPicture.get(position).equals(ADDPIC)) {
                    dialog(position);
                }

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        gongdan_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                title = s.toString();
                // The button looks enabled only when both fields are non-empty; value holds the
                // content field's last text. The look is only a hint, since onClick checks both
                // fields again before submitting.
                if (value.equals("")||s.toString().equals("")){
                    gongdan_btn.setBackgroundResource(R.drawable.gongdan_tijiao_no);
                }else {
                    gongdan_btn.setBackgroundResource(R.drawable.gonggao_right_btn);
                }
            }
        });
        gongdan_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value = s.toString();
                if (title.equals("")||s.toString().equals("")){
                    gongdan_btn.setBackgroundResource(R.drawable.gongdan_tijiao_no);
                }else {
                    gongdan_btn.setBackgroundResource(R.drawable.gonggao_right_btn);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gongdan_backRel:
                // 返回
                finish();
                break;
            case R.id.gongdan_jilu:
                // 记录
                Log.e("", "gongdan_jilu");
                Intent it = new Intent(GongaDanActivity.this, GongDanListActivity.class);
                startActivity(it);
                break;
            case R.id.gongdan_btn:
                // These locals shadow the mirrored title and value fields and read the EditTexts
                // directly.
                String title = gongdan_title.getText().toString();
                String value = gongdan_value.getText().toString();
                if (title.equals("") || value.equals("")) {
                    Toast.makeText(this, "标题或内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                //提交事件
                strList.clear();
                pic.clear();
                strList.add(share.readXML("userId"));
                strList.add(title);
                strList.add(value);
                if (selectedPicture != null) {
                    // Compression runs first; the request itself is posted later from handler once
                    // pic is filled.
                    zipPic();
                } else {
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 1;
                    info.ctx = GongaDanActivity.this;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.gongDan_tiJiaoUrl;
                    info.netFlag = 3;
                    info.strList = strList;
                    MyApplication app = (MyApplication) getApplicationContext();
                    app.pool.execute(new HttpThread(info));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles submit replies with what 200 and arg1 1, the tag both submit requests use. A first
     * element of "0" counts as success and clears the fields, the photos (back to just the
     * sentinel) and the request lists; any other value keeps everything so the user can send
     * again.
     */
    BaseHandler hand = new BaseHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                   List<String> list = new ArrayList<>();
                    list = (List<String>) msg.obj;
                    if (list.get(0).equals("0")) {
                        gongdan_title.setText("");
                        gongdan_value.setText("");
                        selectedPicture.clear();
                        selectedPicture.add(ADDPIC);
                        strList.clear();
                        pic.clear();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(GongaDanActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GongaDanActivity.this, "提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };


    /**
     * Opens the picker without the intent_max_num limit that the sentinel tile passes; the result
     * still goes through onActivityResult.
     */
    public void selectPicture(View view) {
        Intent intent = new Intent(this, SelectPictureActivity.class);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            picked = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            // Inserts the picks just before the last element, which is the sentinel while it is
            // present, so the sentinel stays at the end.
            selectedPicture.addAll(selectedPicture.size() - 1, picked);
            int i = picked.get(0).lastIndexOf("/");

            Log.e("", picked.get(0).substring(i + 1));

            // Nine photos plus the sentinel gives size 10, so the sentinel is dropped and the grid
            // offers no further add tile. Example: 6 photos plus sentinel, then 3 picks, gives 10.
            if (selectedPicture.size() > 9) {
                selectedPicture.remove(ADDPIC);
            }

            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Renders one tile per selectedPicture entry; getItem and getItemId return fixed values, so
     * the listeners index selectedPicture by position instead.
     */
    class GridAdapter extends BaseAdapter {
        ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        @Override
        public int getCount() {
            return selectedPicture.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh view is inflated for every position; the recycled view argument is not
            // reused.
            View v = View.inflate(GongaDanActivity.this, R.layout.item_p, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_pic);
            String path = selectedPicture.get(i);
            if (!TextUtils.isEmpty(path) && path.equals(ADDPIC)) {
                imageView.setImageResource(R.drawable.gongdan_photo_img);
            } else {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xyh_default);
                Glide.with(GongaDanActivity.this).load("file://" + path).apply(options).into(imageView);
            }

            return v;
        }
    }

    //删除图片 弹出dialog
    public void dialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removing a photo leaves a present sentinel in place; the check below restores it
                // when deleting from a full grid. Example: nine photos and no sentinel, delete
                // one: size 8 is below 9 and there is no sentinel, so it is appended, giving 9
                // entries.
                selectedPicture.remove(index);
                if (selectedPicture.size() < 9) {
                    if (!selectedPicture.contains(ADDPIC)) {
                        selectedPicture.add(ADDPIC);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a progress dialog and re-encodes the photos off the main thread, since decoding and
     * JPEG compression of several images can take long; the worker ends by messaging handler,
     * which continues the submit.
     */
    private void zipPic() {
        View v = View.inflate(this, R.layout.dialog_upbitmap, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        new Thread() {
            @Override
            public void run() {
                int length;
                // 列表末尾的添加按钮不是照片，不参与压缩
                if (!selectedPicture.contains(ADDPIC)) {
                    length = selectedPicture.size();
                } else {
                    length = selectedPicture.size() - 1;
                }
                for (int i = 0; i < length; i++) {
                    // The cache copy keeps the file name after the last slash, e.g. /a/b/img1.jpg
                    // is written as img1.jpg in the external cache directory.
                    int j = selectedPicture.get(i).lastIndexOf("/");
                    String name = selectedPicture.get(i).substring(j + 1);
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedPicture.get(i));
                    // Files BitmapFactory cannot decode are skipped and add no path to pic.
                    if (bitmap == null) {
                        continue;
                    }
                    try {
                        saveMyBitmap(bitmap, name, getExternalCacheDir().getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    pic.add(getExternalCacheDir().getAbsolutePath() + "/" + name);
                }

                // Sent after the loop whether or not any photo was saved, so a submit with no
                // photos still goes ahead with an empty pic.
                handler.sendEmptyMessage(0);
            }
        }.start();


    }

    /**
     * Writes mBitmap as JPEG to path/bitName, re-encoding at lower quality until the result is at
     * most 1000 KB or quality 10 is reached.
     */
    public void saveMyBitmap(Bitmap mBitmap, String bitName, String path) throws IOException {

        // createNewFile leaves an existing file in place; FileOutputStream then truncates it, so a
        // repeated submit overwrites earlier cache copies of the same name.
        File f = new File(path + "/" + bitName);
        Log.e("address", path + "/" + bitName);
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int options = 100;
        //质量压缩方法，把压缩后的数据存放到out中 (100表示不压缩，0表示压缩到最小)
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Sizes are compared in whole KB after integer division. Quality steps 100, 70, 40, 10 and
        // the loop stops at 10, so at most three re-encodes follow the first. Example: an image of
        // 1500 KB at 100, 1200 KB at 70 and 800 KB at 40 is written at 40.
        while (out.toByteArray().length / 1024 > 1000 && options > 10) {
            Log.e("", "length" + out.toByteArray().length / 1024);
            Log.e("", "options" + options);
            out.reset();
            options -= 30;
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        }

        try {
            // The bytes are written in one call after compression finishes, so the file only
            // receives the final encoding.
            fOut.write(out.toByteArray());
            fOut.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread with the default constructor, so messages from the zipPic worker
     * are handled on the main thread, where the dialog can be dismissed and the request posted
     * with pic as bitList. It uses the same arg1 1 tag as the text-only request, so hand treats
     * both replies alike.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();

            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.bitList = pic;
            info.ctx = GongaDanActivity.this;
            info.hand = hand;
            info.interfaceStr = HttpModel.gongDan_tiJiaoUrl;
            info.netFlag = 3;
            info.strList = strList;
            MyApplication app = (MyApplication) getApplicationContext();
            app.pool.execute(new HttpThread(info));
        }
    };


}
