/*
 * Builds a self-contained carousel: create stores its inputs, lays out a RelativeLayout holding a
 * ViewPager with a row of dot images over its bottom edge, and getView hands that layout to the
 * caller. Pages are the caller's views, filled by Glide from the matching imgs entry. Index, the
 * current page, is shared by the page listener, the dot refresh and the Handler. A background
 * thread sends a message every 3 s, and the Handler, on the thread that built this object, moves
 * the pager one page on. The timer only ticks while the pager is idle.
 */
package view;

import activity.MyApplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bean.PersonLvInfo;

import callback.AdversetCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;

/**
 * Advert carousel of the profile screen, as AdverstView4: the images come from the adverts'
 * img, a tap reports the page index to adverstcall, a page change to scrollTO, and the pages
 * advance every 3 s between startTime and stopTime.
 */
public class PersonAdvert implements ViewPager.OnPageChangeListener {

    //上下文
    private Context ctx;
    //滑动容器
    private ViewPager viewPager;
    //主要的RelativeLayout
    private RelativeLayout mumRelative;
    //底部的点点位置
    private LinearLayout bottemLinear;
    /**
     * Page views; instantiateItem casts each one to ImageView.
     */
    private List<View> list;
    //总高度
    private int Height = 0;
    //和调用者交互的接口
    private AdversetCallBack call;
    /**
     * Dot shown for every page but the current one.
     */
    private Bitmap pointN;
    /**
     * Dot shown for the current page, as selectImg picks it where i equals Index.
     */
    private Bitmap pointP;
    //当前滑动到第几页
    private int Index = 0;
    //是否启动定时器
    private boolean TimmerFlag = true;
    //是否滑动中
    private boolean ScrollFlag = false;
    //当前的定时线程
    private volatile TimmerThread timmer;
    private List<PersonLvInfo> imgs = new ArrayList<PersonLvInfo>();

    /**
     * imgs needs an entry for every page in list, in the same order.
     */
    public void create(Context ctx, Bitmap pointN, Bitmap pointP, List<View> list, int hgt,
                       AdversetCallBack call, List<PersonLvInfo> imgs) {
        this.ctx = ctx;
        this.pointN = pointN;
        this.pointP = pointP;
        this.list = list;
        Height = hgt;
        this.call = call;
        this.imgs = imgs;
        // Reset so the first dot, drawn with pointP in initView, matches the pager's first page.
        Index = 0;
        // initView must run first, since initPager uses the ViewPager it creates.
        initView();
        initPager();
    }

    private void initView() {
        //主布局
        mumRelative = new RelativeLayout(ctx);
        // Full width and hgt pixels high.
        mumRelative.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Height));
        //滑动布局
        viewPager = new ViewPager(ctx);
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mumRelative.addView(viewPager);
        //底部的点点布局
        bottemLinear = new LinearLayout(ctx);
        // The dot row is a third of the dot bitmap's height and sits that far above the bottom.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, pointN.getHeight() / 3);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.bottomMargin = pointN.getHeight() / 3;
        bottemLinear.setLayoutParams(params1);
        bottemLinear.setOrientation(LinearLayout.HORIZONTAL);
        mumRelative.addView(bottemLinear);
        bottemLinear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView img = new ImageView(ctx);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A negative left margin of 5 dp pulls each dot left over its neighbour, closing up
            // the gaps.
            params.leftMargin = DensityUtil.dip2px(MyApplication.cxt, -5);
            img.setLayoutParams(params);
            // One dot per page, so the dot count equals list.size().
            img.setImageBitmap(i == 0 ? pointP : pointN);
            bottemLinear.addView(img, i);
        }
    }

    private void initPager() {
        viewPager.removeAllViews();
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(this);
    }

    public View getView() {
        return mumRelative;
    }

    //滑动适配器
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in list, so instantiateItem can add the same view back later.
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView img = (ImageView) list.get(position);
            // The image URL comes from imgs at the same index; the view's own image is the
            // placeholder.
            Glide.with(ctx).load(imgs.get(position).img)
                    .apply(new RequestOptions().placeholder(R.drawable.xyh_default))
                    .into(img);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // position is fixed when the page is built, so a tap always reports this
                    // page's index.
                    call.adverstcall(position);
                }
            });
            container.addView(img);
            return img;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Auto-advance pauses while the pager is dragged or settling.
        ScrollFlag = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index must be set before selectImg, which reads it.
        Index = position;
        selectImg();
        call.scrollTO(position);
    }

    /**
     * Each call starts a new thread; stopTime ends it on its next wake.
     */
    public void startTime() {
        // Setting timmer to the new thread retires any older one: its loop checks timmer == this
        // after each sleep and exits. Calling startTime twice leaves only the second thread
        // sending ticks.
        TimmerFlag = true;
        timmer = new TimmerThread();
        timmer.start();
    }

    public void stopTime() {
        // The thread sees this only when its current 3 s sleep ends, then exits without a further
        // tick.
        TimmerFlag = false;
    }

    //定时器
    class TimmerThread extends Thread {
        @Override
        public void run() {
            while (TimmerFlag && timmer == this) {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the sleep short; the loop goes on.
                    e.printStackTrace();
                }
                // Checked again after the sleep, so a thread replaced or paused mid-sleep sends no
                // tick.
                if (!ScrollFlag && timmer == this) {
                    // setCurrentItem runs on the Handler's thread, not on this background thread.
                    hand.sendEmptyMessage(0);
                }
            }
        }
    }

    //定时器handler
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && list != null && list.size() > 0) {
                // With 3 pages and Index 2, Index becomes 3, wraps to 0, and the pager goes back
                // to the first page.
                Index++;
                if (Index >= list.size()) {
                    Index = 0;
                }
                // A page change here also reaches onPageSelected, which refreshes the dots and
                // reports to scrollTO.
                viewPager.setCurrentItem(Index);
            }
        }
    };

    //改变当前点的图片
    private void selectImg() {
        // Every dot is redrawn, so exactly one shows pointP.
        for (int i = 0; i < bottemLinear.getChildCount(); i++) {
            ImageView temp = (ImageView) bottemLinear.getChildAt(i);
            temp.setImageBitmap(i == Index ? pointP : pointN);
        }
    }
}
