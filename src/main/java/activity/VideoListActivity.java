/*
 * Hosts a two-page screen, a video page and a live page, in a pager with a header of tabs, a
 * sliding indicator line, a search box and a share button. Tab clicks and swipes both update
 * currentIndex, and that value picks which fragment supplies share data and which broadcast action
 * carries a search key. Searching and clearing never call the fragments directly; they send
 * "videolist_video" or "videolist_live" broadcasts with a searchKey extra. An incoming
 * "videolist_long" broadcast locks or unlocks the header and paging. The receiver is registered in
 * initView and must stay paired with the unregister in onDestroy.
 */
package activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragmentActivity;

import bean.ShareEntity;

import com.example.xyh.R;

import fragment.OlineFragment;
import fragment.VideoFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import utils.DensityUtil;
import utils.ShareUtils;

import view.ViewPagerSlide;

public class VideoListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Filled once in initList, video first and live second, and read by MyAdapter, so index 0
     * means video and index 1 means live wherever currentIndex is compared.
     */
    private List<Fragment> list = new ArrayList<>();
    private LinearLayout vl_top_lin;//头部按钮布局
    private TextView vl_top_video;//视频
    private TextView vl_top_live;//直播
    private ImageView vl_top_share;//分享
    private ImageView vl_del;//删除按鈕
    private ImageView vl_searchImg;//搜索图片
    private TextView vl_searchTv;//搜索文字
    private RelativeLayout vl_searchRel;//搜索布局
    private EditText vl_edt;//搜索输入框
    /**
     * Always 0 or 1 here; written by tab clicks and onPageSelected, read by share, search, clear
     * and the indicator math.
     */
    private int currentIndex = 0;//当前页面
    private ImageView vl_bottom_line;//头部下方图标
    private ViewPagerSlide vl_vp;//视频直播主体
    private ImageView vl_main;//返回主页

    private MyAdapter adapter;
    private VideoFragment videoFragment;
    private OlineFragment onlineFragment;
    private ShareEntity shareEntity;
    private ShareUtils share;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vl);
        initView();
        initList();
    }

    private void initView() {
        vl_searchImg = findViewById(R.id.vl_searchImg);
        vl_searchImg.setOnClickListener(this);

        vl_bottom_line = findViewById(R.id.vl_bottom_line);
        vl_top_share = findViewById(R.id.vl_top_share);
        vl_top_share.setOnClickListener(this);

        vl_del = findViewById(R.id.vl_del);
        vl_del.setOnClickListener(this);

        vl_top_video = findViewById(R.id.vl_top_video);
        vl_top_video.setOnClickListener(this);

        vl_top_live = findViewById(R.id.vl_top_live);
        vl_top_live.setOnClickListener(this);

        vl_searchTv = findViewById(R.id.vl_searchTv);
        vl_searchTv.setOnClickListener(this);

        vl_top_lin = findViewById(R.id.vl_top_lin);
        vl_searchRel = findViewById(R.id.vl_searchRel);

        vl_edt = findViewById(R.id.vl_edt);

        vl_vp = findViewById(R.id.vl_vp);
        vl_vp.addOnPageChangeListener(this);

        vl_main = findViewById(R.id.vl_main);
        vl_main.setOnClickListener(this);

        share = new ShareUtils(this);
        // Both actions are registered, but onReceive reacts only to "videolist_long".
        IntentFilter filter=new IntentFilter();
        filter.addAction("videolist");
        filter.addAction("videolist_long");
        registerReceiver(broad,filter);
    }

    /**
     * 初始化视频直播页面
     */
    private void initList(){
        //头部线
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vl_bottom_line.getLayoutParams();
        // The line is one tab step wide (60dp through dip2px), the same step onPageScrolled
        // multiplies by; a left margin of 0 puts it under the video tab.
        lp.width = DensityUtil.dip2px(this,60);
        lp.leftMargin =0;
        vl_bottom_line.setLayoutParams(lp);

        videoFragment = new VideoFragment();
        list.add(videoFragment);
        onlineFragment = new OlineFragment();
        list.add(onlineFragment);

        adapter = new MyAdapter(this,getSupportFragmentManager());
        vl_vp.setAdapter(adapter);
        // currentIndex starts at 0, so the screen opens on the video page.
        vl_vp.setCurrentItem(currentIndex);




        vl_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //文本发生改变后调用 第三步

                if (!s.toString().equals("")){
                    vl_del.setVisibility(View.VISIBLE);
                }else{
                    vl_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本变化前调用 第一步

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当文本修改成功后调用 第二步

            }
        });
    }

   private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("videolist_long".equals(intent.getAction())){
                // A missing extra reads as 0, so only an explicit flag of 1 locks the header,
                // search, tabs, home button and pager swiping; any other value unlocks them all.
                int flag = intent.getIntExtra("flag",0);
                if (flag == 1){
                    vl_main.setVisibility(View.GONE);
                    vl_searchImg.setEnabled(false);
                    vl_top_video.setEnabled(false);
                    vl_top_live.setEnabled(false);
                    vl_vp.setScroll(false);
                }else{
                    vl_main.setVisibility(View.VISIBLE);
                    vl_searchImg.setEnabled(true);
                    vl_top_video.setEnabled(true);
                    vl_top_live.setEnabled(true);
                    vl_vp.setScroll(true);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()){
   			case R.id.vl_top_video://视频
   				currentIndex = 0;
   				vl_vp.setCurrentItem(currentIndex);
   				break;
   			case R.id.vl_top_live://直播
   				currentIndex = 1;
   				vl_vp.setCurrentItem(currentIndex);
   				break;
   			case R.id.vl_top_share://分享
   			    // The entity is fetched fresh from the fragment of the current page; nothing opens
   			    // unless it exists and has a non-empty title.
   			    shareEntity = currentIndex == 0 ? videoFragment.getShareEntity() : onlineFragment.getShareEntity();
   			    if (shareEntity != null && shareEntity.shareTitle != null && !shareEntity.shareTitle.equals("")){
   			        Intent i = new Intent(this,ShareActivity.class);
                    i.putExtra("title", shareEntity.shareTitle);
                    i.putExtra("img", shareEntity.shareImg);
                    i.putExtra("path", shareEntity.miniprogramPath);
                    i.putExtra("flag", 1);
                    i.putExtra("value", shareEntity.shareValue);
                        //拼接分享链接
                        String shareUrl = HttpModel.shareUrl;
                        String videoId = shareEntity.shareId;
                        String userId = share.readXML("userId");
                        String device_token = MyApplication.device_token;
                        String kf = share.readXML("kf_yu");
                        String VIP = share.readXML("VIP");
                        // The base is concatenated as-is, so any "?" or "&" before "section=11"
                        // must already be part of HttpModel.shareUrl; the remaining values come
                        // from share.readXML and MyApplication.device_token.
                        String url = shareUrl + "section=" + 11 + "&id=" + videoId + "&userId=" + userId
                                + "&deviceId=" + device_token + "&kf_yu=" + kf + "&VIP=" + VIP;
                        i.putExtra("url", url);
                    startActivity(i);
                }
   				break;
   			case R.id.vl_searchImg://搜索图片
   				// Switches the header into search mode; no code here switches it back.
   				vl_top_lin.setVisibility(View.GONE);//隐藏视频直播
   				vl_searchTv.setVisibility(View.VISIBLE);//显示搜索
   				vl_searchRel.setVisibility(View.VISIBLE);//显示搜索框
   				vl_top_share.setVisibility(View.GONE);//隐藏分享
   				break;
   			case R.id.vl_del://删除
   				vl_del.setVisibility(View.GONE);
   				// Setting empty text fires afterTextChanged, which hides vl_del as well.
   				vl_edt.setText("");

   				Intent intent = new Intent();
                // An empty searchKey goes to the page currently shown, the same action choice the
                // search button uses.
                if (currentIndex == 0){
                    intent.setAction("videolist_video");
                }else{
                    intent.setAction("videolist_live");
                }

   			    intent.putExtra("searchKey","");
                sendBroadcast(intent);
   				break;
   			case R.id.vl_main://返回主页
   				Intent i = new Intent(VideoListActivity.this,MainActivity.class);
                i.putExtra("flag",2);
                startActivity(i);
   				break;
   			case R.id.vl_searchTv://搜索按钮
   				String searchKey = vl_edt.getText().toString();
                try {
                    // Encoding runs before the empty check; "" encodes to "", so an empty box
                    // sends nothing, and "a b" is sent as "a+b". On the exception the raw text is
                    // kept.
                    searchKey = URLEncoder.encode(searchKey, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

   				if (!searchKey.equals("")){
   				    Intent intent1 = new Intent();
                    if (currentIndex == 0){
                        intent1.setAction("videolist_video");
                    }else{
                        intent1.setAction("videolist_live");
                    }

   				    intent1.putExtra("searchKey",searchKey);
                    sendBroadcast(intent1);
                }
   				break;
   			default:
   				break;
   		}
    }

    /**
     * viewPager 滚动时事件
     * 随滚动移动头部下方指示线
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) vl_bottom_line.getLayoutParams();
        //【当前位置为0开始】
        if (currentIndex == 0 &&  position == 0){//【从0向左的方式而言】
            // From page 0 at offset 0.5 with W = 180: 0.5 × 180 + 0 × 180 = 90.
            lp2.leftMargin = (int) (positionOffset * (DensityUtil.dip2px(this,60) * 1.0) 
            				+ currentIndex * DensityUtil.dip2px(this,60));
        }
        //【当前位置为1时】
        else if (currentIndex == 1 && position == 0){//【从1向右的方式而言】
            // From page 1 at offset 0.5 with W = 180: -(0.5) × 180 + 1 × 180 = 90, the same spot
            // as the other branch.
            lp2.leftMargin = (int) (-(1-positionOffset) * (DensityUtil.dip2px(this,60)*1.0) 
            				+ currentIndex * DensityUtil.dip2px(this,60));
        }

        vl_bottom_line.setLayoutParams(lp2);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Both tabs are reset to the base color first, so only the selected one ends up black.
        vl_top_video.setTextColor(getResources().getColor(R.color.loginview_basetext_color));
        vl_top_live.setTextColor(getResources().getColor(R.color.loginview_basetext_color));
        switch(arg0){
            case 0:
                // shareEntity is assigned here and refreshed from the current page when share is
                // tapped.
                shareEntity = videoFragment.getShareEntity();
                vl_top_video.setTextColor(Color.BLACK);
                break;
            case 1:
                shareEntity = onlineFragment.getShareEntity();
                vl_top_live.setTextColor(Color.BLACK);
                break;
            default:
                break;
        }

        // Updated after the switch, so onPageScrolled picks its branch from the page that was last
        // selected.
        currentIndex = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver in initView; without it the receiver would outlive the
        // activity.
        unregisterReceiver(broad);
    }

    /**
     * Serves the fragments prebuilt in list rather than creating new ones per position, so
     * getCount is 2 and getItem's index must stay within 0..1.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(VideoListActivity activity, FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
