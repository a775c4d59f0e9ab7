package view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import callback.ScrollViewListener;

/**
 * ScrollView that loads more by itself: its content (addCenter) has a footer under it, and when
 * the user scrolls to the end the footer shows "loading" and OnLoadScrollListener.onLoad is called
 * once, until finishLoading(). setNoMore picks the footer state: 0 more can load, 1 no more, 2 no
 * data (footer hidden).
 */
public class PullableScrollView extends ScrollView {

    private Context ctx;
    private LinearLayout body;
    private LinearLayout footView;
    private ProgressBar moreProgress;
    private TextView moreTv;
    private OnLoadScrollListener onLoadListener;
    private ScrollViewListener scrollViewListener;
    /**
     * Runs 100 ms after the last scroll change, that is once the scrolling has stopped.
     */
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollStop();
            }
        }
    };
    private boolean loading = false;
    /**
     * 0 more can load, 1 no more, 2 no data.
     */
    private int noMore = 0;

    public PullableScrollView(Context context) {
        this(context, null);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        body = new LinearLayout(ctx);
        body.setOrientation(LinearLayout.VERTICAL);
        footView = new LinearLayout(ctx);
        footView.setOrientation(LinearLayout.HORIZONTAL);
        footView.setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        footView.setPadding(0, padding, 0, padding);
        moreProgress = new ProgressBar(ctx);
        moreProgress.setLayoutParams(new LinearLayout.LayoutParams(dp2px(18), dp2px(18)));
        moreTv = new TextView(ctx);
        moreTv.setPadding(dp2px(8), 0, 0, 0);
        footView.addView(moreProgress);
        footView.addView(moreTv);
        body.addView(footView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showFoot();
    }

    /**
     * Adds a view above the footer, after any added before.
     */
    public void addCenter(View view) {
        body.addView(view, body.getChildCount() - 1, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnLoadListener(OnLoadScrollListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Ends a load; the next time the end is reached another load starts.
     */
    public void finishLoading() {
        loading = false;
        showFoot();
    }

    /**
     * @param noMore 0 more can load, 1 no more (says so in the footer), 2 no data (footer
     *               hidden); 1 and 2 stop loading
     */
    public void setNoMore(int noMore) {
        this.noMore = noMore;
        loading = false;
        showFoot();
    }

    private void showFoot() {
        footView.setVisibility(noMore == 2 ? View.GONE : View.VISIBLE);
        if (loading) {
            moreProgress.setVisibility(View.VISIBLE);
            moreTv.setText("正在加载...");
        } else if (noMore == 1) {
            moreProgress.setVisibility(View.GONE);
            moreTv.setText("没有更多数据了");
        } else {
            moreProgress.setVisibility(View.GONE);
            moreTv.setText("上拉加载更多");
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            removeCallbacks(stopTask);
            postDelayed(stopTask, 100);
        }
        // Loads once the footer's bottom is on screen, while scrolling down.
        if (t > oldt && t + getHeight() >= body.getHeight() && !loading && noMore == 0
                && onLoadListener != null) {
            loading = true;
            showFoot();
            onLoadListener.onLoad(this);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics());
    }

    public interface OnLoadScrollListener {
        void onLoad(PullableScrollView scrollView);
    }
}
