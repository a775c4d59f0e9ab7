/*
 * Lets the user edit the picture and video set of the item named by the "id" extra. It fetches the
 * current images, shows them in a draggable grid, lets the user add, crop, shoot, replace or
 * delete entries, and then uploads the result. The list pic is the shared model: slot 0 holds a
 * video, its cover image or the "videoPic" placeholder, slot 1 holds the main picture or
 * "addMainPic", and later slots hold extra pictures and a trailing "addPic" tile. Click handlers
 * and activity results edit pic and refresh MAdapter, which renders it. Saving strips the
 * placeholders and compresses local images on a worker thread; handler then builds the request,
 * and hand finishes the screen on success.
 */
package activity;

import adapter.DragGridAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.ErrorEntity;
import bean.NetStrInfo;
import bean.UpImageEntity;

import clip.ClipImageActivity;

import com.bumptech.glide.Glide;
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
import newutils.BitUtils;
import newutils.FileSizeUtil;
import newutils.SpUtil;

import thread.HttpThread;

import utils.PermissionsUtil;
import utils.ShareUtils;

import view.DragGridView;

/**
 * Implements HttpHelper.HttpListener so the two GET requests report back through Success, keyed by
 * the request code passed to get.
 */
public class EidetPicActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, AdapterView.OnItemClickListener, HttpHelper.HttpListener{
    private DragGridView mge_gv;//九宫格控件
    private RelativeLayout mDialog;
    private Button mUpButtom;//保存图片
    /**
     * Item id read from the intent in initData; it is sent as a query parameter and as the eighth
     * upload field, and stored under "pic_id" on success.
     */
    private String id ="";
    /**
     * Path of the video thumbnail saved to the gallery in onResume; on save it is appended to pic
     * if it is non-empty and not already there.
     */
    private String path;
    /**
     * REQUEST_CODE is matched in onActivityResult for ImageSelector results; REQ_GETDATA and
     * GET_DEFAULT_IMG are matched in Success.
     */
    private static final int REQUEST_CODE = 291;
    private static final int REQ_GETDATA = 292;
    private static final int GET_DEFAULT_IMG = 293;
    private MAdapter mGvAdapter;
    private AlertDialog dialog;
    /**
     * Ordered upload fields handed over as NetStrInfo.strList: nine fixed values are added in the
     * save case, then imgUrl and a video field are added in handler.
     */
    private List<String> post = new ArrayList<>();
    private ShareUtils share;
    /**
     * Entries are URLs, file paths or one of the placeholder strings "videoPic", "addMainPic" and
     * "addPic", which every handler recognises by exact equality.
     */
    private List<String> pic = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    /**
     * Server response parsed in setMessage; it stays null until REQ_GETDATA succeeds, and
     * onItemClick, getItemView, the save case and handler read its cover image and video URL.
     */
    private UpImageEntity upImageEntity;
    private String leftMessage;
    /**
     * Pipe-joined image field built by the worker thread: each remote URL followed by "|", and
     * "rxrj|" for each local picture whose path does not contain "coverImg".
     */
    private String imgUrl ="";
    /**
     * Positions in pic, as strings, kept in step with bits, so entry k here is the index of the
     * file in bits entry k.
     */
    private List<String> bit_num = new ArrayList<>();
    /**
     * Local files to upload: compressed copies in the external cache dir, undecodable originals,
     * and .mp4 videos.
     */
    private List<String> bits = new ArrayList<>();
    private int type = 0;

    /**
     * Image URLs from the server response; setMessage appends to it and inserts its contents into
     * pic from index 1.
     */
    private List<String> list = new ArrayList<>();
    /**
     * 1 when the chooser panel was opened from the main-picture tile (pick or shoot an image); 2
     * when it was opened from the video tile (pick or record a video).
     */
    private int flag = 1;
    /**
     * Set when a "videoPic" placeholder is removed during save; handler then sends "" instead of
     * the existing video URL, unless a new .mp4 is among bits.
     */
    private boolean isVideoChange = false;

//    上传图片
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread after the worker thread in the save case posts message 0, so
            // imgUrl, bits and bit_num are complete here; the progress dialog shown before that
            // thread started is closed first.
            dialog.dismiss();
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.backdata = 2;
            info.bitList = bits;
            info.ctx = EidetPicActivity.this;
            info.hand = hand;
            info.interfaceStr = HttpModel.agent_UpdatePost;
            info.netFlag = 3;
            info.strList = post;
            info.bit_num = bit_num;
            // info.strList refers to post itself, so the values added from here on still reach
            // HttpThread; imgUrl becomes field ten.
            post.add(imgUrl);
            boolean hasNewVideo = false;
            for (int i = 0; i < bits.size(); i++) {
                if (bits.get(i).contains(".mp4")) {
                    hasNewVideo = true;
                    break;
                }
            }
            // Video field: the existing video URL is kept when a new .mp4 is being uploaded or
            // when no "videoPic" was removed. Example: pic held "videoPic" at save and no .mp4 was
            // picked, so hasNewVideo is false and isVideoChange is true, which gives "".
            if (hasNewVideo) {
                post.add(upImageEntity.getInfo().getVideoUrl());
            } else {
                if (!isVideoChange) {
                    post.add(upImageEntity.getInfo().getVideoUrl());
                } else {
                    post.add("");
                }
            }

            // The upload runs on the shared pool; hand, passed as info.hand, reacts only to what
            // 200 with arg1 1, the value set in info.arg1 above.
            MyApplication.pool.execute(new HttpThread(info));
        }
    };

    //    修改图片
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any other message is ignored after BaseHandler's own processing.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    String data = (String) msg.obj;
                    Gson gson = new Gson();
                    ErrorEntity problemEntity = gson.fromJson(data, ErrorEntity.class);
                    // err "0" means success. isUpdata, pic_id, pic and renew 1 are saved before
                    // finishing. pic.get(0) is the main picture, because save removes the slot-0
                    // entries and moves a leading .mp4 to the end.
                    if (problemEntity.getErr().equals("0")) {
                        toase("修改成功",Toast.LENGTH_LONG);
                        SpUtil.saveData(EidetPicActivity.this,"isUpdata",true);
                        SpUtil.saveData(EidetPicActivity.this,"pic_id",id);
                        SpUtil.saveData(EidetPicActivity.this,"pic",pic.get(0));
                        SpUtil.saveData(EidetPicActivity.this,"renew",1);
                        finish();
                    } else {
                        toase("修改失败",Toast.LENGTH_LONG);
                    }
                }
            }
        }
    };


    @Override
    public P createPersenter() {
        return null;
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
    protected int getLayoutId() {
        return R.layout.activity_eidet;
    }

    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setStatusBarMode(EidetPicActivity.this, true, R.color.fff);
        id = getIntent().getStringExtra("id");
        share = new ShareUtils(this);

        // initView must run before the request so mGvAdapter exists when setMessage calls
        // notifyDataSetChanged.
        initView();

        // Fetches the current images with type=0; the reply goes to Success under REQ_GETDATA.
        HttpHelper.getInstents(EidetPicActivity.this).get(REQ_GETDATA, HttpModel.agent_GoodsImgs + "?id=" + id +"&type=0", true).result(EidetPicActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video is picked up here through the "videoPath" preference, since request code 100 has
        // no branch in onActivityResult.
        String videoPath = (String) SpUtil.getSpData(this,"videoPath","");
        Log.d("tagger",""+ FileSizeUtil.getFileOrFilesSize(videoPath, 3));
        if(!videoPath.equals("")){
            // A mini thumbnail of the video is saved to the gallery, and its path is kept in path
            // so the save case can add it to pic.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            path = BitUtils.getInstent().saveImageToGallery(EidetPicActivity.this, bitmap);
            // Only the first "videoPic" placeholder is replaced, by the video file path; if none
            // exists, pic is unchanged but the thumbnail path is still kept.
            for (int i = 0; i < pic.size(); i++) {
                if (pic.get(i).equals("videoPic")){
                    pic.remove(i);
                    pic.add(i,videoPath);
                    break;
                }
            }

            // The key is cleared so the same video is not applied again on the next resume.
            SpUtil.saveData(this,"videoPath","");
            mGvAdapter.notifyDataSetChanged();
        }

    }

    private void initView() {
        mge_gv = getView(R.id.mge_gv);
        mge_gv.setOnItemClickListener(this);
        mDialog = getView(R.id.mge_dialog);

        mUpButtom = getView(R.id.mge_btn);
        //点击事件
        setClick(this,R.id.mge_default);
        mUpButtom.setOnClickListener(this);

        mGvAdapter = new MAdapter(pic);
        mge_gv.setAdapter(mGvAdapter);

    }

//    点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            从相册添加
            case R.id.mge_picture:
                // flag chooses the source: 1 opens the system image picker with request 0, which
                // leads on to cropping, and 2 opens VideoAlbumActivity with request 100. Below
                // Android M no runtime check is made; when permissions are missing they are
                // requested and nothing is opened, so the user must tap again.
                if (flag == 1){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionsUtil.checkPermissionAllGranted(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, 0);
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10000);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 0);
                    }
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionsUtil.checkPermissionAllGranted(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            startActivityForResult(new Intent(this, VideoAlbumActivity.class), 100);
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10000);
                        }
                    } else {
                        startActivityForResult(new Intent(this, VideoAlbumActivity.class), 100);
                    }
                }
                // The chooser panel is hidden and the save button restored whether or not a picker
                // was started.
                Animation outAnimation = AnimationUtils.loadAnimation(EidetPicActivity.this, R.anim.face_level_out_anim);
                mDialog.startAnimation(outAnimation);
                mDialog.setVisibility(View.GONE);
                mUpButtom.setVisibility(View.VISIBLE);

                break;
//            返回
            case R.id.mge_backRel:
                finish();
                break;
//            拍摄
            case R.id.mge_camera:
                // Same split as the gallery case: 1 starts CameraActivity for one photo with
                // request 1, and 2 starts VideoCameraActivity, which also needs RECORD_AUDIO.
                if (flag == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionsUtil.checkPermissionAllGranted(this, new String[]{Manifest.permission.CAMERA})) {
                            Intent intent = new Intent(EidetPicActivity.this, CameraActivity.class);
                            intent.putExtra("total", 1);
                            startActivityForResult(intent, 1);
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10000);
                        }
                    } else {
                        Intent intent1 = new Intent(EidetPicActivity.this, CameraActivity.class);
                        intent1.putExtra("total", 1);
                        startActivityForResult(intent1, 1);
                    }
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionsUtil.checkPermissionAllGranted(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
                            startActivityForResult(new Intent(this, VideoCameraActivity.class), 100);
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10000);
                        }
                    } else {
                        startActivityForResult(new Intent(this, VideoCameraActivity.class), 100);
                    }
                }

                Animation inAnimation = AnimationUtils.loadAnimation(EidetPicActivity.this, R.anim.face_level_out_anim);
                mDialog.startAnimation(inAnimation);
                mDialog.setVisibility(View.GONE);
                mUpButtom.setVisibility(View.VISIBLE);


                break;
//            取消按钮
            case R.id.mge_cancel:
                Animation animation = AnimationUtils.loadAnimation(EidetPicActivity.this, R.anim.face_level_out_anim);
                mDialog.startAnimation(animation);
                mDialog.setVisibility(View.GONE);
                mUpButtom.setVisibility(View.VISIBLE);

                break;
//            保存图片
            case R.id.mge_btn:
                // pic.size() > 1 is the only count check; a grid that still shows "addMainPic" is
                // refused by the loop below.
                if (pic != null && pic.size() > 1) {
                    if (!"".equals(path) && path != null && !pic.contains(path)) {
                        pic.add(path);
                    }
                    for (int i = 0; i < pic.size(); i++) {
                        if (pic.get(i).equals("addMainPic")){
                            toase("请选择主图",Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    // The server cover image, the "addPic" tile and the "videoPic" placeholder are
                    // stripped before upload; removing "videoPic" also sets isVideoChange for
                    // handler.
                    for (int i = 0; i < pic.size(); i++) {
                        if (pic.get(i).equals(upImageEntity.getInfo().getCoverImg())) {
                            pic.remove(i);
                        }
                    }
                    for (int i = 0; i < pic.size(); i++) {
                        if (pic.get(i).equals("addPic")) {
                            pic.remove(i);
                        }
                    }
                    for (int i = 0; i < pic.size(); i++) {
                        if (pic.get(i).equals("videoPic")) {
                            pic.remove(i);
                            isVideoChange = true;
                        }
                    }
                    // A video at index 0 is moved to the end so index 0 holds the main picture;
                    // for example [v.mp4, main.jpg, a.jpg] becomes [main.jpg, a.jpg, v.mp4].
                    if (pic.get(0).contains(".mp4")){
                        String tmp = pic.get(0);
                        pic.remove(0);
                        pic.add(tmp);
                    }
                    // These fields are reused across saves, and handler appends to post, so they
                    // start empty each time.
                    post.clear();
                    bits.clear();
                    bit_num.clear();
                    imgUrl = "";
                    // The first nine upload fields, in fixed order: userId, device token, VIP,
                    // kf_yu, token, app version, dailijibie, item id and "0".
                    post.add(share.readXML("userId"));
                    post.add(MyApplication.device_token);
                    post.add(share.readXML("VIP"));
                    post.add(share.readXML("kf_yu"));
                    post.add(share.readXML("token"));
                    post.add(MyApplication.versionName);
                    post.add(share.readXML("dailijibie"));
                    post.add(id);
                    post.add("0");
                    // The progress dialog cannot be closed by a touch outside it and stays up
                    // until handler dismisses it.
                    View inflate = View.inflate(EidetPicActivity.this, R.layout.dialog_upbitmap, null);
                    dialog = new AlertDialog.Builder(EidetPicActivity.this).create();
                    dialog.show();
                    dialog.getWindow().setContentView(inflate);
                    dialog.setCanceledOnTouchOutside(false);

                    // The worker thread reads pic and writes imgUrl, bits and bit_num; the main
                    // thread reads them only after handler receives message 0, which is sent after
                    // the loop.
                    new Thread() {
                        @Override
                        public void run() {
                            for (int i = 0; i < pic.size(); i++) {
                                // Order of the checks matters: any entry containing "http" counts
                                // as already uploaded and goes only into imgUrl, even if it ends
                                // in .mp4.
                                if (pic.get(i).contains("http")) {
                                    imgUrl += pic.get(i) + "|";
                                } else if (pic.get(i).contains(".mp4") || pic.get(i).contains(".MP4")) {
                                    bit_num.add(i + "");
                                    bits.add(pic.get(i));
                                } else {
                                    // Example: entry 2 is "/sdcard/DCIM/a.jpg", so imgUrl gains
                                    // "rxrj|", bit_num gains "2", and after compression bits gains
                                    // the cache path ending in "/2_a.jpg".
                                    if (!pic.get(i).contains("coverImg")) {
                                        imgUrl += "rxrj|";
                                    }


                                    bit_num.add(i + "");

                                    // The index and the file name after the last "/" name the
                                    // compressed copy.
                                    int position = pic.get(i).lastIndexOf("/");

                                    String fileName = i + "_" + pic.get(i).substring(position + 1);

                                    Bitmap bitmap = BitmapFactory.decodeFile(pic.get(i));
                                    if (bitmap == null) {
                                        // A picture that cannot be decoded is sent as it is.
                                        bits.add(pic.get(i));
                                        continue;
                                    }
                                    try {
                                        // Pictures are written to the external cache dir.
                                        // Entries containing "coverImg" are not recompressed and
                                        // are added to bits as they are.
                                        if (i == 0 || !pic.get(i).contains("coverImg")) {
                                            // saveMyBitmap lowers the JPEG quality in steps to
                                            // bring the file toward 100 KB.
                                            saveMyBitmap(
                                                    bitmap, fileName, getExternalCacheDir().getAbsolutePath());
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if (i == 0 || !pic.get(i).contains("coverImg")) {
                                        bits.add(getExternalCacheDir().getAbsolutePath() + "/" + fileName);
                                    } else {
                                        bits.add(pic.get(i));
                                    }
                                }
                            }
                            // Message 0 hands control back to handler on the main thread.
                            handler.sendEmptyMessage(0);
                        }
                    }.start();
                } else {
                    Toast.makeText(this, "请至少上传一张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mge_default:
                // Asks the server to restore the default main image; the reply goes to Success
                // under GET_DEFAULT_IMG.
                HttpHelper.getInstents(EidetPicActivity.this).get(GET_DEFAULT_IMG, HttpModel.ageGoodsImg_SetDefault + "?id=" + id, true).result(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tiles are recognised by their string: placeholders open pickers, videos and the cover
        // image open a preview, and any other entry opens the full-screen viewer.
        if (pic.get(position).equals("addPic")) {
            // The limit subtracts the real entries from 8, with pic.size() - 2 leaving out slot 0
            // and the "addPic" tile; for example [videoPic, main, a, b, addPic] gives 8 - 3 = 5.
            ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(8 - (pic.size() - 2)).setSelected(selected).setViewImage(true).start(EidetPicActivity.this, REQUEST_CODE);
        } else if (pic.get(position).equals("addMainPic")) {
            // flag records which tile opened the chooser panel, so onClick picks either images or
            // videos.
            flag = 1;
            Animation animation = AnimationUtils.loadAnimation(EidetPicActivity.this, R.anim.gg_in_anim);
            mDialog.startAnimation(animation);
            mDialog.setVisibility(View.VISIBLE);
            mUpButtom.setVisibility(View.GONE);
        } else if (pic.get(position).equals("videoPic")){
            flag = 2;
            Animation animation = AnimationUtils.loadAnimation(EidetPicActivity.this, R.anim.gg_in_anim);
            mDialog.startAnimation(animation);
            mDialog.setVisibility(View.VISIBLE);
            mUpButtom.setVisibility(View.GONE);
        }
        else if (pic.get(position).contains(".mp4") || pic.get(position).equals(upImageEntity.getInfo().getCoverImg())) {
            if (pic.get(position).contains(".mp4")) {
                VideoPreviewActivity.startActivity(EidetPicActivity.this, pic.get(position), pic.get(position),0);
            } else {
                VideoPreviewActivity.startActivity(EidetPicActivity.this, upImageEntity.getInfo().getVideoUrl(), upImageEntity.getInfo().getCoverImg(),0);
            }

        } else {
            // The tile's screen position and size go to PhotoActivity with the whole list so it
            // can start from the tapped tile; the normal transition is disabled, and the list it
            // returns replaces pic under request 3.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int width = view.getWidth();
            int height = view.getHeight();
            Intent intent = new Intent(EidetPicActivity.this, PhotoActivity.class);
            intent.putStringArrayListExtra("list", (ArrayList<String>) pic);
            intent.putExtra("position", position);
            intent.putExtra("left", location[0]).
                    putExtra("top", location[1]).
                    putExtra("width", width).
                    putExtra("height", height);
            startActivityForResult(intent, 3);
            EidetPicActivity.this.overridePendingTransition(0, 0);

        }
    }

    @Override
    public void Success(String data, int flag) {
        // Here flag is the request code given to HttpHelper.get, not the field of the same name.
        switch (flag){
            case REQ_GETDATA:
                // A response wrapped in "(" and ")" loses one character at each end, e.g. "(x)"
                // becomes "x".
                if (data.startsWith("(") && data.endsWith(")")) {
                    setMessage(data.substring(1, data.length() - 1));
                } else {
                    setMessage(data);
                }
                break;
            case GET_DEFAULT_IMG:
                // Same wrapper handling as in REQ_GETDATA; both branches parse ErrorEntity and, on
                // err "0", store renew 0 and the server's default main image before finishing.
                if (data.startsWith("(") && data.endsWith(")")) {
                    String json = data.substring(1, data.length() - 1);
                    Gson gson = new Gson();
                    ErrorEntity problemEntity = gson.fromJson(json, ErrorEntity.class);
                    if (problemEntity.getErr().equals("0")) {
                        toase("修改成功",Toast.LENGTH_LONG);
                        SpUtil.saveData(EidetPicActivity.this,"isUpdata",true);
                        SpUtil.saveData(EidetPicActivity.this,"pic_id",id);
                        SpUtil.saveData(EidetPicActivity.this,"renew",0);
                        SpUtil.saveData(EidetPicActivity.this,"pic",upImageEntity.getInfo().getDefaultMainImg());
                        finish();
                    } else {
                        toase("修改失败",Toast.LENGTH_LONG);
                    }
                } else {
                    Gson gson = new Gson();
                    ErrorEntity problemEntity = gson.fromJson(data, ErrorEntity.class);
                    if (problemEntity.getErr().equals("0")) {
                        toase("修改成功",Toast.LENGTH_LONG);
                        SpUtil.saveData(EidetPicActivity.this,"isUpdata",true);
                        SpUtil.saveData(EidetPicActivity.this,"pic_id",id);
                        SpUtil.saveData(EidetPicActivity.this,"renew",0);
                        SpUtil.saveData(EidetPicActivity.this,"pic",upImageEntity.getInfo().getDefaultMainImg());
                        finish();
                    } else {
                        toase("修改失败",Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    /**
     * Failures of either GET are ignored, and the grid stays as it was.
     */
    @Override
    public void Error(String data) {

    }
    /**
     * getCount and getItem read the outer pic field rather than the constructor argument, so both
     * must refer to the same list; request 3 rebuilds the adapter when pic is replaced.
     */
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
            // A new view is inflated for every position, so convertView is never reused and no
            // state carries over between tiles.
            convertView = LayoutInflater.from(EidetPicActivity.this).inflate(R.layout.drag_item, null);
            ImageView delete = (ImageView) convertView.findViewById(R.id.drag_del);
            ImageView img = (ImageView) convertView.findViewById(R.id.drag_img);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_play);
            TextView textView = (TextView)convertView.findViewById(R.id.drag_tv);
            // Index 1 is the main-picture slot, so the label is shown only there.
            if(position == 1){
                textView.setVisibility(View.VISIBLE);
            }
            // Placeholders show fixed icons with no delete button; the cover image and local .mp4
            // files get the play overlay; delete is made visible only in the final branch, for
            // ordinary pictures.
            if (pic.get(position).equals("addMainPic")) {
                delete.setVisibility(View.GONE);
                img.setImageResource(R.drawable.mg_add_photo_main_img);
            } else if (pic.get(position).equals("addPic")) {
                delete.setVisibility(View.GONE);
                img.setImageResource(R.drawable.mg_add_photo_img);
            } else if(pic.get(position).equals("videoPic")){
                delete.setVisibility(View.GONE);
                img.setImageResource(R.drawable.video_cream);
            }
            else if (pic.get(position).equals(upImageEntity.getInfo().getCoverImg())) {
                Glide.with(EidetPicActivity.this).load(pic.get(position)).into(img);
                imageView.setVisibility(View.VISIBLE);
            } else if (pic.get(position).contains(".mp4") || pic.get(position).contains(".MP4")) {
                img.setImageBitmap(ThumbnailUtils.createVideoThumbnail(pic.get(position),
                        MediaStore.Images.Thumbnails.MINI_KIND));
                imageView.setVisibility(View.VISIBLE);
            } else {
                if (pic.get(position).contains("http")){
                    Glide.with(EidetPicActivity.this).load(pic.get(position)).into(img);
                }else {
                    img.setImageBitmap(BitUtils.getInstent().getDiskBitmap(pic.get(position)));
                }
                delete.setVisibility(View.VISIBLE);
            }

            // Deleting restores the slot layout. Removing slot 0, or leaving the cover image at
            // this position, puts "videoPic" back at 0; removing slot 1 puts "addMainPic" back;
            // and "addPic" is appended if none remains. Example: deleting m from [videoPic, m, a]
            // gives [videoPic, addMainPic, a, addPic].
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pic.remove(position);
                    if (position == 0 || (position < pic.size() && pic.get(position).equals(upImageEntity.getInfo().getCoverImg()))) {
                        pic.add(0,"videoPic");
                    }
                    if (position == 1){
                        pic.add(1, "addMainPic");
                    }
                    boolean hasAddPic = false;
                    for (int i = 0; i < pic.size(); i++) {
                        if (pic.get(i).equals("addPic"))
                            hasAddPic = true;
                    }
                    if (!hasAddPic) {
                        pic.add("addPic");
                    }
                    // Invalidating redraws every tile, so each delete listener captures its new
                    // position.
                    notifyDataSetInvalidated();
                }
            });
            return convertView;
        }
    }

    /**
     * Builds pic only when err is "0": slot 0 gets the cover image or "videoPic", the server
     * images follow from index 1, and "addPic" is appended unless there are exactly 9 images. With
     * no images the grid becomes [videoPic, addMainPic, addPic] and any cover image is not shown.
     */
    private void setMessage(String data) {
        Gson gson = new Gson();
        upImageEntity = gson.fromJson(data, UpImageEntity.class);
        if (upImageEntity.getErr().equals("0")) {
            for (int i = 0; i < upImageEntity.getInfo().getImgs().size(); i++) {
                list.add(upImageEntity.getInfo().getImgs().get(i));
            }
            pic.clear();
            if (list.size() > 0) {
                if (!upImageEntity.getInfo().getCoverImg().equals("")) {
                    pic.add(upImageEntity.getInfo().getCoverImg());
                }
                // Example: 3 images and an empty cover give [videoPic, i1, i2, i3, addPic].
                if (list.size() != 9) {
                    if ("".equals(upImageEntity.getInfo().getCoverImg())){
                        pic.add("videoPic");
                    }
                    pic.addAll(1,list);
                    pic.add("addPic");
                } else {
                    if ("".equals(upImageEntity.getInfo().getCoverImg())){
                        pic.add("videoPic");
                    }
                    pic.addAll(1,list);
                }
            } else {
                pic.add("videoPic");
                pic.add("addMainPic");
                pic.add("addPic");
            }
            mGvAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Writes bitmap as a JPEG to path/bitName, creating the file if needed; a file that cannot be
     * opened is logged and rethrown, while write and close errors are only logged.
     */
    public void saveMyBitmap(Bitmap bitmap, String bitName,String path) throws IOException {
        File f = new File(path+"/"+bitName);
        Log.e("address",path+"/"+bitName);
        if (!f.exists()) {
            f.createNewFile();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality drops by 30 while the encoding is over 100 in whole kilobytes (103424 bytes or
        // more), so the steps are 100, 70, 40, 10. The loop stops at 10 because 10 - 30 < 0, even
        // if the result is still larger; for example, 400 KB at 100 and 150 KB at 70 lead to a try
        // at 40.
        int options = 100;

        // 压缩到 100KB 以内
        while ( baos.toByteArray().length / 1024>100 && options - 30 >= 0) {
            Log.e("" , "length" + baos.toByteArray().length/1024);
            Log.e("","options" + options);
            baos.reset();
            options = options-30;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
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
        // Only RESULT_OK results are handled, so a cancelled picker changes nothing.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == 0) {
                String str = null;
                Uri originalUri = data.getData(); // 获得图片的uri
                // getPictureUri turns a file URI into a MediaStore content URI so the DATA column
                // query below can return the file path.
                originalUri = getPictureUri(data);
                Cursor cursor = managedQuery(originalUri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst(); // 将光标移至开头
                    str = cursor.getString(column); // 根据索引值获取图片路径
                    Log.e("", "path" + str);
                    int position = str.lastIndexOf("/");
                    String fileName = str.substring(position + 1);
                    // The picked image is cropped to 5:4 into a cache file with the same name, and
                    // the crop returns under request 2.
                    ClipImageActivity.prepare()
                            .aspectX(5).aspectY(4).inputPath(str)
                            .outputPath(new File(getExternalCacheDir(),fileName).getPath())
                            .startForResult(EidetPicActivity.this, 2);


                }
            } else if (requestCode == 2) {
                String path = null;
                if (data != null) {
                    path = data.getStringExtra("path");
                    if (path != null && !path.equals("")) {
                        // Only an "addMainPic" placeholder is removed; any other entry at index 1
                        // shifts to index 2 when the cropped image is inserted.
                        if (pic.get(1).equals("addMainPic")) {
                            pic.remove(1);
                        }

                        pic.add(1, path);
                        mGvAdapter.notifyDataSetChanged();
                    }
                }
            }else if(requestCode == 1) {
                if (data != null) {
                    List<String> photos = data.getStringArrayListExtra("list");
                    if (photos != null && photos.size() != 0) {
                        // The camera photo replaces whatever is at index 1, the main-picture slot.
                        pic.remove(1);
                        pic.add(1, photos.get(0));
                        mGvAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 3) {
                if (data != null) {
                    // The list returned by PhotoActivity replaces pic, so a new adapter is set
                    // over it.
                    pic = data.getStringArrayListExtra("list");
                    mGvAdapter = new MAdapter(pic);
                    mge_gv.setAdapter(mGvAdapter);
                }
            }

            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> mImageList = data.getStringArrayListExtra("select_result");
                    // Each selected image is inserted at index 2, so the selection ends up
                    // reversed: [a, b] leaves b at 2 and a at 3. With 9 or more entries, the first
                    // "addPic" tile is removed.
                    for (int i = 0; i < mImageList.size(); i++) {
                        pic.add(2, mImageList.get(i));
                    }
                    if (pic.size() >= 9) {
                        for (int i = 0; i < pic.size(); i++) {
                            if (pic.get(i).equals("addPic")) {
                                pic.remove(i);
                                break;
                            }
                        }
                    }
                    mGvAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    public Uri getPictureUri(Intent data) {
        Uri originalUri = data.getData(); // 获得图片的uri
        String scheme = originalUri.getScheme();

        String type = data.getType();

        // file 形式的 uri 转为 content 形式
        if (scheme.equals("file") && type != null && type.contains("image/"))
        {
            String path = originalUri.getEncodedPath(); // 获取图片的绝对路径
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // With several matching rows the last _ID wins, and an _ID of 0 counts as not
                // found.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        originalUri = uri_temp;
                    }
                }
            }
        }
        return originalUri;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the video key so a path left from this screen is not applied when the screen is
        // opened again.
        SpUtil.saveData(this,"videoPath","");
    }
}
