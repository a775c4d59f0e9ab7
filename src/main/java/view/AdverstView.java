/*
 * Builds a fixed-height banner: a ViewPager over caller-supplied image views, with a row of dots
 * along the bottom that marks the current page. create stores the inputs and builds the layout and
 * adapter, and getView then returns the root view to add to a parent. startTime runs a background
 * thread that posts message 0 to hand every 3 s; the handler moves Index one page forward,
 * wrapping at the end. onPageSelected keeps Index and the dots in step with swipes, and the scroll
 * state skips ticks while the pager moves. Tapping a page reports its position to the callback and
 * opens PagerActivity with the URL list and the image's screen bounds.
 */
package view;

import activity.MyApplication;
import activity.PagerActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import callback.AdversetCallBack;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;

public class AdverstView implements ViewPager.OnPageChangeListener {

    private RelativeLayout mumRelative;
    private int Height = 0;
    private Context ctx;
    private ViewPager viewPager;
    private LinearLayout bottemLinear;
    private AdversetCallBack call;
    /**
     * Written from the caller's thread and read by the timer thread, hence volatile.
     */
    private volatile boolean TimmerFlag = true;
    /**
     * Holds the most recently started timer; an older thread finds it is no longer this one and
     * exits after its current sleep, so only one thread keeps ticking.
     */
    private volatile TimmerThread timmerThread;
    /**
     * True while the pager is being dragged or is settling; timer ticks are skipped then.
     */
    private boolean ScrollFlag = false;

    private List<View> list;
    private Bitmap pointN, pointP;
    /**
     * Page shown or last selected; the handler advances it and onPageSelected overwrites it.
     */
    private int Index = 0;
    private List<String> urls;
    /**
     * A Handler built without a Looper argument binds to the creating thread's Looper, so the page
     * change runs there and not on the timer thread.
     */
    Handler hand = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        { // 处理消息
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                if (list != null)
                {
                    Index++;
                    // Wraps past the last page: with 3 views, Index 2 becomes 3, which is not
                    // below 3, so it resets to 0.
                    if (Index >= list.size())
                    {
                        Index = 0;
                    }
                    viewPager.setCurrentItem(Index);
                }

            }
        }
    };

    /**
     * Must run once before getView, startTime or setpo. Each list element must be an ImageView
     * tagged with a String URL, pointP marks the selected dot and pointN the others, and urls must
     * be an ArrayList because it is cast when a page is tapped.
     */
    public void create(Context ctx, Bitmap pointN, Bitmap pointP,
                       List<View> list, int height, AdversetCallBack call,
                       List<String> urls)
    {
        this.ctx = ctx;
        this.pointN = pointN;
        this.pointP = pointP;
        this.list = list;
        Height = height;
        this.call = call;
        this.urls = urls;
        // initView must come first, because initPager uses the viewPager it creates.
        initView();
        initPager();
        bit = new BitmapUtils(ctx);

    }

    private void initView()
    {
        mumRelative = new RelativeLayout(ctx);
        LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Height);
        mumRelative.setLayoutParams(imgLayout);

        viewPager = new ViewPager(ctx);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        mumRelative.addView(viewPager);
        this.bottemLinear = new LinearLayout(ctx);
        // The dot row is a third of pointN's height, and its bottom margin is the same, so a 30 px
        // dot gives a 10 px row that sits 10 px above the bottom.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                pointN.getHeight() / 3);
        lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParams.bottomMargin =  pointN.getHeight() / 3;
        this.bottemLinear.setLayoutParams(lParams);
        bottemLinear.setOrientation(LinearLayout.HORIZONTAL);
        mumRelative.addView(bottemLinear);
        bottemLinear.removeAllViews();
        for (int i = 0; i < list.size(); i++){
            ImageView point = new ImageView(ctx);
            LinearLayout.LayoutParams pointparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pointparams.leftMargin = DensityUtil.dip2px(MyApplication.cxt, -5);
            point.setLayoutParams(pointparams);
            if(i == 0)
                point.setImageBitmap(pointP);
            else
                point.setImageBitmap(pointN);
            // Dot i is child i of bottemLinear, which selectImg relies on to match dots to pages.
            point.setId(i);
            bottemLinear.addView(point,i);
        }
    }

    private BitmapUtils bit;

    private void initPager() {
        viewPager.removeAllViews();
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(this);
    }

    public View getView() {
        return mumRelative;
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, since instantiateItem returns the list element.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes that same view instance so it can be added again when the page is
            // re-created.
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The cast needs an ImageView, and the tag must be a String URL.
            final ImageView img = (ImageView) list.get(position);
            String imgUrl = (String) img.getTag();
            container.addView(img);
            // BitmapUtils loads the tagged URL into the view each time the page is created.
            bit.display(img, imgUrl);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Reports the tapped position, then passes PagerActivity the URL list, the
                    // position and the image's on-screen left, top, width and height.
                    call.adverstcall(position);
                    int[] location = new int[2];
                    img.getLocationOnScreen(location);
                    Intent it = new Intent(ctx, PagerActivity.class);
                    it.putStringArrayListExtra("list", (ArrayList<String>) urls);
                    it.putExtra("position",position)
                            .putExtra("left",location[0])
                            .putExtra("top",location[1])
                            .putExtra("width",img.getWidth())
                            .putExtra("height",img.getHeight());
                    // ctx must be an Activity for the cast below; overridePendingTransition(0, 0)
                    // turns off the default window animation.
                    ctx.startActivity(it);
                    ((Activity)ctx).overridePendingTransition(0,0);
                }
            });
            return list.get(position);
        }

    }

    public void onPageScrollStateChanged(int arg0)
    {
        // Any state other than idle, whether dragging or settling, pauses the ticks.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE)
        {
            ScrollFlag = false;
        } else
        {
            ScrollFlag = true;
        }

    }

    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    public void onPageSelected(int arg0)
    {
        // Keeps Index in step with swipes and setpo, so the next tick moves on from the visible
        // page.
        Index = arg0;
        selectImg();
    }

    public void startTime()
    {
        TimmerFlag = true;
        // Replacing timmerThread makes any thread already running drop out at its next check.
        timmerThread = new TimmerThread();
        timmerThread.start();
    }

    public void stopTime()
    {
        // The thread sees this only after its current sleep, and the post check below does not
        // read the flag, so one more advance can follow.
        TimmerFlag = false;
    }

    class TimmerThread extends Thread
    {

        public void run()
        {
            // The loop ends when TimmerFlag is cleared or a newer thread replaces this one; an
            // interrupt is only printed and the loop goes on.
            while (TimmerFlag && timmerThread == this)
            {
                try
                {
                    Thread.sleep(3000);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                // A tick that falls during a scroll is dropped, not delayed, and the next chance
                // comes 3 s later.
                if (ScrollFlag == false && timmerThread == this)
                {
                    hand.sendEmptyMessage(0);
                }
            }
        }
    }

    private void selectImg(){
        // Expects one dot per list entry, in page order, as initView adds them.
        for (int i = 0;i < list.size(); i++){
            ImageView img = (ImageView) bottemLinear.getChildAt(i);
            if(i== Index)
                img.setImageBitmap(pointP);
            else
                img.setImageBitmap(pointN);
        }
    }

    /**
     * 滚动到第几张
     *
     * @param position
     */
    public void setpo(int position) {
        // When the item changes, ViewPager calls onPageSelected, which updates Index and the dots.
        viewPager.setCurrentItem(position);
    }
}
