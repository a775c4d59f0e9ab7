/*
 * Edits the shop's contact details: WeChat id, phone and WeChat QR image. On open it fetches the
 * current values and fills the form. Tapping the image runs ImageSelector, then a 1:1
 * ClipImageActivity crop, and keeps the result in wxPath. Saving validates the form and compresses
 * wxPath through CompressBitMapUtil. Its callback, backPicList, splits URL from local file and
 * calls upHttp, which posts a positional string list plus any file on the application's pool.
 * MyHandler reads the reply.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.CommonShopEntitiy;
import bean.ErrorEntity;
import bean.NetStrInfo;

import clip.ClipImageActivity;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;

import thread.HttpThread;

import utils.CompressBitMapUtil;
import utils.ShareUtils;

/**
 * 店铺升级  商家主页信息部分 设置
 */
public class CommonShopManagerActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends
        BaseActivity<M, V, P> implements HttpHelper.HttpListener, View.OnClickListener, CompressBitMapUtil.BackPicListtener {
    private ShareUtils share;
    private EditText mEditWx;//微信
    private EditText mEditPhone;//联系电话
    private ImageView mWxImg;//微信二维码
    private List<String> pic;
    private String wxPath;//二维码地址
    private String imgUrl;
    private List<String> post = new ArrayList<>();
    /**
     * Shares the value 291 with HTTP_GET_CONTENT, but one is an activity request code and the
     * other an HttpHelper tag, so they never meet.
     */
    private static final int REQUEST_WX_CODE=291;

    private List<String> bitList = new ArrayList<>();
    public static final int HTTP_GET_CONTENT=291;



    private String data;
    /**
     * Request code for the crop result, the second step after REQUEST_WX_CODE.
     */
    private static final int REQUEST_WX_BACK=292;
    private TextView mTxtShowDis;

    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setStatusBarColor(this, R.color.fff);
        share=new ShareUtils(CommonShopManagerActivity.this);
        mEditWx=(EditText) getView(R.id.z_ed_yjprice);
        mEditPhone=(EditText) getView(R.id.mge_kucun);
        mWxImg=(ImageView) getView(R.id.iv_show_img);
        mTxtShowDis=(TextView) getView(R.id.txt_show_dis);
        setClick(this,R.id.mge_btn,R.id.iv_put_wximg);
        //进入页面获取微信等
        HttpHelper.getInstents(CommonShopManagerActivity.this).getNotPare(HTTP_GET_CONTENT,HttpModel.agentInfo_set_get, true).result(this);
    }

    private void upData(){
        String phone=mEditPhone.getText().toString().trim();
        String wx=mEditWx.getText().toString().trim();
        // All three are required. wxPath is filled either from the server's existing QR value or
        // from a new crop.
        if(phone.equals("")||wx.equals("")||wxPath==null){
            toase("", Toast.LENGTH_LONG);
        }else {
            // The list is reused, so it is cleared to make the current wxPath the only entry
            // compressed.
            if(pic==null){
                pic=new ArrayList<>();
            }
            pic.clear();
            pic.add(wxPath);
            // The compressed paths come back through backPicList, since this activity is the
            // listener.
            CompressBitMapUtil.getInstance(CommonShopManagerActivity.this).creatAlert(R.layout.dialog_upbitmap)
                    .setListtener(this).compressPic( pic);
        }
    }
    @Override
    public void Success(String json, int flag) {
        switch (flag){
            case HTTP_GET_CONTENT:
                responseData(json);
                break;
        }
    }
    private void responseData(String json) {
        // Strips one outer pair of parentheses when both are present, as the other replies here
        // do.
        if (json.startsWith("(") && json.endsWith(")")) {
            json = json.substring(1, json.length() - 1);
        }
        CommonShopEntitiy entitiy = new Gson().fromJson(json, CommonShopEntitiy.class);
        if(entitiy.getErr().equals("0")){
            mEditWx.setText(entitiy.getWechatId());
            mEditPhone.setText(entitiy.getTel());
            if(!entitiy.getWechatQRCodeImg().equals("")){
                mTxtShowDis.setVisibility(View.GONE);
                mWxImg.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(entitiy.getWechatQRCodeImg()).into(mWxImg);
            wxPath=entitiy.getWechatQRCodeImg();
        }
    }

    @Override
    public void Error(String error) {
        toase(error, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mge_btn:
                //上传数据  和图片
                upData();
                break;
            case R.id.iv_put_wximg:
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看
                        .start(this, REQUEST_WX_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step: take the single selected picture and crop it 1:1 into the external cache
        // under the same file name, so ".../DCIM/a.jpg" is written to "<cache>/a.jpg".
        if(requestCode==REQUEST_WX_CODE&&resultCode==RESULT_OK){
            ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
            if (select_result != null) {
                String path = select_result.get(0);
                Log.e("", "path" + path);
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                ClipImageActivity.prepare().aspectX(1).aspectY(1).inputPath(path).outputPath(new File(getExternalCacheDir(), fileName).getPath()).startForResult(this, REQUEST_WX_BACK);
            }
        }else if(requestCode==REQUEST_WX_BACK&&resultCode==RESULT_OK){
            if(data!=null){
                String path = data.getStringExtra("path");
                if(path!=null&&!path.equals("")){
                    wxPath=path;
                    mTxtShowDis.setVisibility(View.GONE);
                    mWxImg.setVisibility(View.VISIBLE);
                    Glide.with(this).load(path).into(mWxImg);
                }
            }
        }
    }
    /**
     *  压缩 图片成功后回调的接口
     */
    @Override
    public void backPicList(List<String> strPath) {
        //先把已经是URL的筛选出来,
        imgUrl = "";
        // bitList is rebuilt on each call and only the first path is used. A path containing
        // "http" is the unchanged server image, sent as imgUrl with no file. Any other path is a
        // local file, sent in bitList with imgUrl empty.
        bitList.clear();
        if (strPath.get(0).contains("http")) {// 如果是url
            imgUrl += strPath.get(0);
        } else {// 如果不是url
            imgUrl = "";
            bitList.add(strPath.get(0));
        }
        //上传微信二维码
        upHttp(strPath.get(0));
    }
    private void upHttp(String url) {
        // The list is positional: session fields first, then image link, WeChat id and phone.
        // Inserting or moving an entry shifts every later value.
        post.clear();
        post.add(share.readXML("userId"));
        post.add(MyApplication.device_token);
        post.add(share.readXML("VIP"));
        post.add(share.readXML(""));
        post.add(share.readXML("token"));
        post.add(MyApplication.versionName);
        post.add(share.readXML("dailijibie"));
        post.add(imgUrl);// 图片链接
        post.add(mEditWx.getText().toString().trim());// 微信号
        post.add(mEditPhone.getText().toString().trim());// 电话号码
        NetStrInfo info = new NetStrInfo();
        // arg1 1 is the only value MyHandler acts on.
        info.arg1 = 1;
        info.backdata = 2;
        info.ctx = this;
        // A new handler is made for each upload and holds the activity.
        info.hand = new MyHandler(this);
        info.interfaceStr = HttpModel.agentInfoPost;
        info.netFlag = 3;// 图片上传加保存
        info.strList = post;
        info.bitList = bitList;
        MyApplication app = (MyApplication) getApplicationContext();
        HttpThread thread = new HttpThread(info);
        app.pool.execute(thread);
    }
    /**
     * A non-static inner class, so toase and finish act on the enclosing activity. The reply is
     * msg.obj as text, stripped of outer parentheses. Err "0" shows a toast and finishes; any
     * other value shows errStr and keeps the form open.
     */
    public class MyHandler extends BaseHandler {
        private CommonShopManagerActivity activity;
        MyHandler(CommonShopManagerActivity activity){
            this.activity = activity;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activity!=null){
                if (msg.arg1 == 1) {
                    String jsonStr = msg.obj.toString();
                    if (jsonStr.startsWith("(") && jsonStr.endsWith(")")) {
                        jsonStr = jsonStr.substring(1, jsonStr.length() - 1);
                    }
                    ErrorEntity errorEntity = new Gson().fromJson(jsonStr, ErrorEntity.class);
                    if(errorEntity.getErr().equals("0")){
                        toase("", Toast.LENGTH_LONG);
                        finish();
                    }else {
                        toase(errorEntity.getErrStr(), Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }
    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_shop_manager_layout;
    }

    @Override
    public V createView() {
        return null;
    }

}
