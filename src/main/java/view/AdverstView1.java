/*
 * Builds a fixed-height ViewPager banner over PhotoView pages, with a row of dots marking the
 * current page. create stores the inputs and builds the layout and adapter, and getView returns
 * the root view to place in a parent. BitmapUtils fills each page from the URL in its tag and
 * shows R.drawable.xyh_default while it loads. Tapping the photo hands PagerActivity.exitAnimation
 * a Runnable that finishes PagerActivity.activity_2 with no transition, and each page selection is
 * reported to the callback through scrollTO. startTime runs a thread that posts message 0 every 3
 * s to move forward one page with wrap-around, skipping ticks while the pager scrolls.
 */
package view;

import activity.MyApplication;
import activity.PagerActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import callback.AdversetCallBack;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import utils.DensityUtil;

public class AdverstView1 implements ViewPager.OnPageChangeListener {
    private RelativeLayout mumRelative;
    private int Height = 0;
    private Context ctx;
    private ViewPager viewPager;
    private LinearLayout bottemLinear;
    private AdversetCallBack call;
    /**
     * Every timer thread started here reads this one flag, so clearing it stops them all at their
     * next loop check.
     */
    private volatile boolean TimmerFlag = true;
    /**
     * True while the pager is dragging or settling; timer ticks are dropped then.
     */
    private boolean ScrollFlag = false;
    private List<View> list;
    private Bitmap pointN, pointP;
    private int Index = 0;

    /**
     * Built without a Looper argument, so it binds to the creating thread and page changes run
     * there.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) { // 处理消息
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (list != null) {
                    Index++;
                    // Wraps to the first page: with 5 pages, Index 4 becomes 5 and resets to 0.
                    if (Index >= list.size()) {
                        Index = 0;
                    }
                    viewPager.setCurrentItem(Index);
                }

            }
        }
    };

    /**
     * Must run once before getView, startTime or setpo. Each list element must be a PhotoView
     * tagged with a String URL, and pointN must not be null, because initView reads its height.
     */
    public void create(Context ctx, Bitmap pointN,
                       Bitmap pointP, List<View> list, int height, AdversetCallBack call) {
        this.ctx = ctx;
        this.pointN = pointN;
        this.pointP = pointP;
        this.list = list;
        Height = height;
        this.call = call;
        initView();
        initPager();
        bit = new BitmapUtils(ctx);
        // Placeholder shown in each page until its URL has loaded.
        bit.configDefaultLoadingImage(R.drawable.xyh_default);
    }

    private void initView() {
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
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                pointN.getHeight() / 3);
        lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The row is a third of pointN's height but sits twice that height above the bottom, so a
        // 30 px dot gives a 10 px row 60 px up.
        lParams.bottomMargin = pointN.getHeight() * 2;
        this.bottemLinear.setLayoutParams(lParams);
        bottemLinear.setOrientation(LinearLayout.HORIZONTAL);
        mumRelative.addView(bottemLinear);
        bottemLinear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView point = new ImageView(ctx);
            LinearLayout.LayoutParams pointparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pointparams.leftMargin = DensityUtil.dip2px(MyApplication.cxt, -5);
            point.setLayoutParams(pointparams);
            if (i == 0)
                point.setImageBitmap(pointP);
            else
                point.setImageBitmap(pointN);
            // Dot i is child i, which selectImg uses to match dots to pages.
            point.setId(i);
            bottemLinear.addView(point, i);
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
            // Pages are keyed by identity, since instantiateItem returns the list element itself.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same instance so it can be added again later.
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The cast needs a PhotoView whose tag is a String URL.
            final PhotoView photoView = (PhotoView) list.get(position);
            String imgUrl = (String) photoView.getTag();
            container.addView(photoView);
            bit.display(photoView, imgUrl);
            // A tap on the photo closes PagerActivity.activity_2 through exitAnimation instead of
            // acting on the page.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    PagerActivity.exitAnimation(new Runnable() {
                        @Override
                        public void run() {
                            PagerActivity.activity_2.finish();
                            PagerActivity.activity_2.overridePendingTransition(0, 0);
                        }
                    });
                }
            });
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the constant 1, whatever page was clicked.
                    call.adverstcall(1);
                }
            });
            return list.get(position);
        }
    }

    public void onPageScrollStateChanged(int arg0) {
        // Any state other than idle pauses the ticks.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            ScrollFlag = false;
        } else {
            ScrollFlag = true;
        }

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    public void onPageSelected(int arg0) {
        // Keeps Index in step with swipes, so the next tick moves on from the visible page.
        Index = arg0;
        selectImg();
        // Reports every selection to the callback, whether it came from a swipe, the timer or
        // setpo.
        call.scrollTO(arg0);
        Log.e("", "arg0"+arg0);
    }

    /**
     * Each call starts one more thread and keeps no reference to it, so repeated calls leave
     * several threads posting ticks until stopTime clears the shared flag.
     */
    public void startTime() {
        TimmerFlag = true;
        TimmerThread timmerThread = new TimmerThread();
        timmerThread.start();
    }

    public void stopTime() {
        // Threads see this only after their current sleep, so an advance can still follow.
        TimmerFlag = false;
    }

    class TimmerThread extends Thread {

        public void run() {
            // Only clearing TimmerFlag ends the loop; an interrupt is printed and the loop goes
            // on.
            while (TimmerFlag) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // A tick during a scroll is dropped, and the next chance comes 3 s later.
                if (ScrollFlag == false) {
                    hand.sendEmptyMessage(0);
                }
            }
        }
    }

    private void selectImg() {
        // Expects one dot per list entry, in page order, as initView adds them.
        for (int i = 0; i < list.size(); i++) {
            ImageView img = (ImageView) bottemLinear.getChildAt(i);
            if (i == Index)
                img.setImageBitmap(pointP);
            else
                img.setImageBitmap(pointN);
        }
    }

    public void setpo(int position) {
        // A change of item makes ViewPager call onPageSelected, which also reports to scrollTO.
        viewPager.setCurrentItem(position);
    }
}
