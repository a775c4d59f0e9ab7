/*
 * Wraps an auto-playing ViewPager banner in a RelativeLayout. Every constructor inflates the
 * banner layout, attaches an AdatperBanner that reports page changes back to this view, and pauses
 * or resumes the adapter's delayed play as the user touches the pager. setList hands the entries
 * to the adapter and keeps them to size the dot indicator, which onPageChanged rebuilds for the
 * current index.
 */
package newview;

import adapter.AdatperBanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bean.BannerEntity;

import callback.BackNumListener;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

public class ProintBannerView extends RelativeLayout implements AdatperBanner.OnPageListener {
    private AdatperBanner bannerAdatper;
    private Context mContext;
    private View rootView;
    private ViewPager viewPager;
    /**
     * Its length decides how many dots are drawn; setList passes the same list to the adapter so
     * both agree.
     */
    private List<BannerEntity> list = new ArrayList<>();
    private BackNumListener listener;

    public ProintBannerView(Context context) {
        super(context);
        initView(context);
    }

    public ProintBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProintBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(BackNumListener listener) {
        this.listener = listener;
        // bannerAdatper exists from construction on, so this can be called any time after the view
        // is built.
        bannerAdatper.setListener(listener);
    }

    public void setList(List<BannerEntity> list) {
        this.list = list;
        bannerAdatper.setDataSource(list);
    }

    /**
     * Sets only the pager's height, in pixels, leaving the dot row as it is.
     */
    public void setHeitht(int heitht) {

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = heitht;
        viewPager.setLayoutParams(layoutParams);
    }


    private void initView(Context context) {
        mContext = context;
        rootView = View.inflate(context, R.layout.layout_banner_view, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.banner_pager);
        // The adapter gets the pager and this view as its page listener, which is how
        // onPageChanged is reached.
        bannerAdatper = new AdatperBanner(viewPager, this, mContext);
        viewPager.setAdapter(bannerAdatper);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and drag call cancelDelayPlay; release and any other action, such as
                // ACTION_CANCEL, call startDelayPlay.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bannerAdatper.cancelDelayPlay();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        bannerAdatper.cancelDelayPlay();

                        break;
                    case MotionEvent.ACTION_UP:
                        bannerAdatper.startDelayPlay();

                        break;
                    default:
                        bannerAdatper.startDelayPlay();
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
        addView(rootView);
    }

    @Override
    public void onPageChanged(int currentIndex) {
        updateBannerPoints(currentIndex);
    }

    private void updateBannerPoints(int index) {
        if (bannerAdatper == null) {
            return;
        }
        // The dots are rebuilt from scratch on each page change.
        LinearLayout bannerPoints = (LinearLayout) rootView.findViewById(R.id.banner_pointer_group);
        bannerPoints.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // The current dot is 20x10 pixels with solid_long_bg and the others are 10x10 with
            // solid_wite, each with a 10 pixel left margin. Three banners at index 1 give white,
            // long, white; an index outside the list leaves every dot white.
            if (i == index) {
                View colorPoint = new View(mContext);
                colorPoint.setBackgroundResource(R.drawable.solid_long_bg);
                colorPoint.setEnabled(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 10);
                layoutParams.leftMargin = 10;
                bannerPoints.addView(colorPoint, layoutParams);
            } else {
                View points = new View(mContext);
                points.setBackgroundResource(R.drawable.solid_wite);
                points.setEnabled(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
                layoutParams.leftMargin = 10;
                bannerPoints.addView(points, layoutParams);
            }
        }

    }
}
