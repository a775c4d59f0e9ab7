package view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import callback.PullToLoadScrollLissener;
import callback.ScrollViewListener;

import com.example.xyh.R;

/**
 * ScrollView with a pull-up footer under its content (set with setContentView): dragging up at
 * the end reveals the footer, and releasing once it is fully shown calls
 * PullToLoadScrollLissener.LoadCall until commplate() is called. down() replaces the footer with
 * the "no more" image, back() brings the footer back.
 */
public class PullToLoadScroll extends ScrollView {
    /**
     * Mode moves DONE to UP_LOAD on an upward drag at the end, to RELEASE_LOAD once the footer is
     * fully shown, and to LOADING on release.
     */
    private static final int DONE = 0;
    private static final int UP_LOAD = 1;
    private static final int RELEASE_LOAD = 2;
    private static final int LOADING = 3;
    //上拉的速率
    private int rote = 3;
    private int mode = DONE;
    private Context ctx;
    private LinearLayout body;
    private LinearLayout footView;
    private ImageView downImg;
    private int footHeight;
    private float downY;
    private boolean pulling = false;
    /**
     * True holds off pulling, for example while the screen is in a selection mode.
     */
    private boolean flag = false;
    /**
     * True after down(): the end is reached and nothing more loads.
     */
    private boolean noMore = false;
    private PullToLoadScrollLissener call;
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

    public PullToLoadScroll(Context context) {
        this(context, null);
    }

    public PullToLoadScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
    }

    private void initView() {
        body = new LinearLayout(ctx);
        body.setOrientation(LinearLayout.VERTICAL);

        footView = new LinearLayout(ctx);
        footView.setOrientation(LinearLayout.HORIZONTAL);
        footView.setGravity(Gravity.CENTER);
        int padding = dp2px(10);
        ProgressBar progress = new ProgressBar(ctx);
        progress.setLayoutParams(new LinearLayout.LayoutParams(dp2px(20), dp2px(20)));
        TextView text = new TextView(ctx);
        text.setText("正在加载...");
        text.setPadding(padding, padding, padding, padding);
        footView.addView(progress);
        footView.addView(text);
        footView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footHeight = footView.getMeasuredHeight();
        // Negative bottom padding of the full height keeps the footer collapsed until pulled.
        footView.setPadding(0, 0, 0, -footHeight);

        downImg = new ImageView(ctx);
        downImg.setImageResource(R.drawable.list_down);
        downImg.setVisibility(View.GONE);

        body.addView(footView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        body.addView(downImg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts the view above the footer, replacing any view set before.
     */
    public void setContentView(View view) {
        if (body.getChildCount() > 2) {
            body.removeViewAt(0);
        }
        body.addView(view, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setCall(PullToLoadScrollLissener call) {
        this.call = call;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Ends a load: the footer collapses and pulling works again.
     */
    public void commplate() {
        mode = DONE;
        footView.setPadding(0, 0, 0, -footHeight);
    }

    /**
     * Shows the "no more" image instead of the footer; pulling does nothing until back().
     */
    public void down() {
        noMore = true;
        mode = DONE;
        footView.setPadding(0, 0, 0, -footHeight);
        footView.setVisibility(View.GONE);
        downImg.setVisibility(View.VISIBLE);
    }

    public void back() {
        noMore = false;
        mode = DONE;
        downImg.setVisibility(View.GONE);
        footView.setPadding(0, 0, 0, -footHeight);
        footView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the list's height to the sum of its rows, dividers and padding, so a list inside this
     * scroll view shows every row: 3 rows of 50 with 2 px dividers and no padding give 154.
     */
    public void measureLv(ListView lv, ListAdapter ada) {
        int totalHeight = 0;
        for (int i = 0; i < ada.getCount(); i++) {
            View listItem = ada.getView(i, null, lv);
            listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + (lv.getDividerHeight() * Math.max(ada.getCount() - 1, 0))
                + lv.getPaddingTop() + lv.getPaddingBottom();
        lv.setLayoutParams(params);
    }

    private boolean isAtEnd() {
        return getScrollY() + getHeight() >= body.getHeight();
    }

    /**
     * Watches every touch, including those that children of the content take, so a pull works
     * wherever it starts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (flag || noMore || mode == LOADING || call == null) {
                    break;
                }
                if (!pulling) {
                    if (!isAtEnd()) {
                        break;
                    }
                    // The pull is measured from where the end was reached, not from the down.
                    pulling = true;
                    downY = ev.getY();
                    break;
                }
                // Finger travel is divided by rote: moving up 90 px with rote 3 shows 30 px.
                float distance = (downY - ev.getY()) / rote;
                if (distance <= 0) {
                    pulling = false;
                    mode = DONE;
                    footView.setPadding(0, 0, 0, -footHeight);
                    break;
                }
                footView.setPadding(0, 0, 0, Math.min((int) distance, footHeight) - footHeight);
                mode = distance >= footHeight ? RELEASE_LOAD : UP_LOAD;
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTo(0, body.getHeight());
                    }
                });
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (mode == RELEASE_LOAD || mode == UP_LOAD) {
                    if (mode == RELEASE_LOAD) {
                        mode = LOADING;
                        footView.setPadding(0, 0, 0, 0);
                        call.LoadCall();
                    } else {
                        mode = DONE;
                        footView.setPadding(0, 0, 0, -footHeight);
                    }
                    // The pull ends as a cancel for the children, so no row takes it as a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (call != null) {
            call.onScroll(t);
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            removeCallbacks(stopTask);
            postDelayed(stopTask, 100);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics());
    }
}
