package view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callback.OnRefreshListener;

/**
 * Pull-down refresh around one scrolling child from the layout (a PullableListView, for one):
 * when the child is at its top, dragging down shows a head above it; releasing once the head is
 * fully out calls OnRefreshListener.onRefresh until refreshFinish(). setFlag(true) holds
 * pulling off.
 */
public class PullToRefreshLayout extends ViewGroup {
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    /** refreshFinish result for a good refresh. */
    public static final int SUCCEED = 0;
    /** refreshFinish result for a failed refresh. */
    public static final int FAIL = 1;

    private int state = INIT;
    private OnRefreshListener onRefreshListener;
    private TextView headView;
    // Height the head must be pulled out to for a release to refresh, in px.
    private int refreshDist;
    // How far the content is pulled down, in px.
    private float pullDownY = 0;
    private float lastY;
    private boolean pulling = false;
    /**
     * True holds off pulling, for example while the screen is in a selection mode.
     */
    private boolean flag = false;
    private Handler handler = new Handler();

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDist = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        headView = new TextView(context);
        headView.setGravity(Gravity.CENTER);
        addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
        showState();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Ends a refresh: the head says how it went for one second, then goes back up.
     *
     * @param refreshResult SUCCEED (0) or FAIL (1)
     */
    public void refreshFinish(int refreshResult) {
        state = DONE;
        headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = INIT;
                pullDownY = 0;
                showState();
                requestLayout();
            }
        }, 1000);
    }

    private void showState() {
        switch (state) {
            case INIT:
                headView.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
        }
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (flag || content == null || state == REFRESHING || state == DONE) {
                    break;
                }
                // A pull starts only when the child cannot scroll further up.
                if (!pulling && (dy <= 0 || content.canScrollVertically(-1))) {
                    break;
                }
                pulling = true;
                // Half the finger travel moves the content, which makes the pull feel heavy.
                pullDownY = Math.max(0, pullDownY + dy / 2);
                if (pullDownY == 0) {
                    pulling = false;
                }
                state = pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT;
                showState();
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        pullDownY = refreshDist;
                        showState();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        pullDownY = 0;
                    }
                    requestLayout();
                    // The pull ends as a cancel for the child, so no row takes it as a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        headView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(refreshDist, MeasureSpec.EXACTLY));
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = (int) pullDownY;
        // The head sits just above the content and comes down with it.
        headView.layout(0, offset - refreshDist, getWidth(), offset);
        View content = content();
        if (content != null) {
            content.layout(0, offset, getWidth(), offset + content.getMeasuredHeight());
        }
    }
}
