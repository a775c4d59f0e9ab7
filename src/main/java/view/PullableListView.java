package view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.PullableCall;

/**
 * List that loads more by itself: when the user scrolls to its end it shows "loading" in its
 * footer and calls OnLoadListener.onLoad once, until finishLoading(). setNoMore(true) stops
 * loading and says there is no more; setNoRel(true) hides the footer. It can sit in a
 * PullToRefreshLayout for pull-down refresh.
 */
public class PullableListView extends ListView implements AbsListView.OnScrollListener {

    private Context ctx;
    private OnLoadListener onLoadListener;
    private OnScrollListener userScrollListener;
    private PullableCall call;
    private RelativeLayout moreRel;
    private ProgressBar moreProgress;
    private TextView moreTv;
    private boolean loading = false;
    private boolean noMore = false;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Values compared in onScroll for the PullableCall; until seth1 is called both are 0, so
     * ableCall(1) is reported.
     */
    private float scrollThreshold;
    private int scrollPosition;

    public PullableListView(Context context) {
        this(context, null);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initFoot();
        super.setOnScrollListener(this);
    }

    private void initFoot() {
        moreRel = new RelativeLayout(ctx);
        LinearLayout lin = new LinearLayout(ctx);
        lin.setOrientation(LinearLayout.HORIZONTAL);
        lin.setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        lin.setPadding(0, padding, 0, padding);
        moreProgress = new ProgressBar(ctx);
        moreProgress.setLayoutParams(new LinearLayout.LayoutParams(dp2px(18), dp2px(18)));
        moreProgress.setVisibility(View.GONE);
        moreTv = new TextView(ctx);
        moreTv.setPadding(dp2px(8), 0, 0, 0);
        lin.addView(moreProgress);
        lin.addView(moreTv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        moreRel.addView(lin, lp);
        showFoot();
        addFooterView(moreRel, null, false);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * The list keeps its own scroll listener for loading; the one given here is called from it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setCall(PullableCall call) {
        this.call = call;
    }

    public void seth1(float scrollThreshold, int scrollPosition) {
        this.scrollThreshold = scrollThreshold;
        this.scrollPosition = scrollPosition;
    }

    public void setMoreColor(int color) {
        moreRel.setBackgroundColor(color);
    }

    /**
     * Ends a load; the next time the end is reached another load starts.
     */
    public void finishLoading() {
        loading = false;
        showFoot();
    }

    /**
     * true stops loading and shows that there is no more; false allows loading again.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        showFoot();
    }

    /**
     * true hides the footer, for an empty list; false shows it again.
     */
    public void setNoRel(boolean noRel) {
        moreRel.getChildAt(0).setVisibility(noRel ? View.GONE : View.VISIBLE);
    }

    private void showFoot() {
        if (loading) {
            moreProgress.setVisibility(View.VISIBLE);
            moreTv.setText("正在加载...");
        } else if (noMore) {
            moreProgress.setVisibility(View.GONE);
            moreTv.setText("没有更多数据了");
        } else {
            moreProgress.setVisibility(View.GONE);
            moreTv.setText("上拉加载更多");
        }
    }

    private void load() {
        if (loading || noMore || onLoadListener == null) {
            return;
        }
        // Only rows of the adapter count: an empty list with just its header and footer does not
        // load.
        if (getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return;
        }
        loading = true;
        showFoot();
        onLoadListener.onLoad(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            load();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (call != null) {
            // 0 is reported on every scroll, before 1 or 2.
            call.ableCall(0);
            if (scrollPosition >= scrollThreshold) {
                call.ableCall(1);
            } else {
                call.ableCall(2);
            }
        }
        // Loads only while the user scrolls, not on layout passes.
        if (scrollState != SCROLL_STATE_IDLE) {
            load();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics());
    }

    public interface OnLoadListener {
        void onLoad(PullableListView pullableListView);
    }
}
