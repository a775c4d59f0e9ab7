package newview;

import adapter.AdatperBanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bean.BannerEntity;

import callback.BackNumListener;

import java.util.List;

/**
 * Banner without indicator dots: a pager filling this view, fed by AdatperBanner (which wraps
 * around at both ends and reports taps by banner index). Auto play pauses while a finger is on
 * it.
 */
public class MSDBannerView extends RelativeLayout {
    private ViewPager viewPager;
    private AdatperBanner bannerAdatper;

    public MSDBannerView(Context context) {
        super(context);
        initView(context);
    }

    public MSDBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MSDBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        bannerAdatper = new AdatperBanner(viewPager, null, context);
        viewPager.setAdapter(bannerAdatper);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    bannerAdatper.cancelDelayPlay();
                } else {
                    bannerAdatper.startDelayPlay();
                }
                // false leaves the event to the pager, so swiping still works.
                return false;
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(BackNumListener listener) {
        bannerAdatper.setListener(listener);
    }

    public void setList(List<BannerEntity> list) {
        bannerAdatper.setDataSource(list);
    }
}
