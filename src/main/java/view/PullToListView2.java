/*
 * Pull-up-to-load list whose hidden footer is revealed by dragging up at the end of the list. It
 * moves through DONE, UP_LOAD, RELEASE_LOAD and LOADING as the other pull lists do. onScroll
 * reports to the PullCall on every scroll. It sends 0 first, then 1 when the position given to
 * seth1 has reached its threshold, or 2 otherwise. setFlag turns pull handling off, and down and
 * back swap the footer for an arrow image and back.
 */
package view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import callback.PullCall;

import com.example.xyh.R;

import model.ResModel;

import utils.FrameUtils;

public class PullToListView2 extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0;
	private static final int UP_LOAD = 1;
	private static final int RELEASE_LOAD = 2;
	private static final int LOADING = 3;
	private PullCall call;
	// 整个布局的高度
	private int height = 0;
	// 上拉的速率
	private int rote = 3;
	private PointF downPoint = new PointF();
	private ImageView footImg;

	private boolean scrollFlag = false;
	private Context ctx;
	private int mode = DONE;
	private View headview;
	private int itemHeight = 0;
	private int total = 0;
	private int tagHeight = 0;
	private boolean headFlag = false;
	private FrameUtils footUtils;
	private boolean flag = false;
	private View footView;
	private ImageView img;
	/**
	 * Threshold and position supplied together by seth1. onScroll reads only these fields to
	 * choose between 1 and 2.
	 */
	private float scrollThreshold= 0;
	private int scrollPosition;

	public PullToListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initView();
		footUtils = new FrameUtils();
		footUtils.create(ctx, ResModel.FRAMEDRAWABLE, footImg);
		img = new ImageView(ctx);
		img.setImageResource(R.drawable.list_down);
	}

	public void setCall(PullCall call) {
		this.call = call;
	}

	public void serFlag(boolean scrollFlag) {
		this.scrollFlag = scrollFlag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	/**
	 * Stores the values without notifying, so the choice takes effect on the next onScroll.
	 */
	public void seth1(float scrollThreshold,int scrollPosition)
	{
		
		this.scrollThreshold=scrollThreshold;
		this.scrollPosition=scrollPosition;
	}
	

	// 初始化布局
	private void initView() {
		// 引入的布局的布局
		footView = View.inflate(ctx, R.layout.view_headandfoot, null);
		footImg = (ImageView) footView.findViewById(R.id.HeadFootImg);
		measureView(footView);
		// Starts hidden at −height so only a pull can reveal it.
		footView.setPadding(0, 0, 0, -height);
		addFooterView(footView, null, false);
		this.setOnScrollListener(this);
	}

	private void measureView(View headview2) {
		footView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		height = footView.getMeasuredHeight();

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();

		}
		else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			PointF newPoint = new PointF();
			newPoint.x = ev.getX();
			newPoint.y = ev.getY();

			// Moves that are twice as wide as they are tall, plus 10 px, count as horizontal and
			// pass straight through.
			if ((Math.abs(downPoint.x - newPoint.x) / 2)
					- Math.abs(downPoint.y - newPoint.y) > 10) {
				return super.dispatchTouchEvent(ev);
			}

			if (total == 0) {
				total = itemHeight + tagHeight;
				tagHeight = 0;
			} else {
				total += tagHeight;
				tagHeight = 0;
			}
			Log.e("", "scrollFlag" + scrollFlag);
			// While flag is set, the list scrolls normally and mode does not change.
			if (flag) {
				return super.dispatchTouchEvent(ev);
			}

			if (scrollFlag) {
				// Negative when pulling up. An upward drag of 150 px gives −50.
				float scrollDistance = (newPoint.y - downPoint.y) / rote;

				if (mode != LOADING) {
					if (mode == UP_LOAD) {// setSelection起到回弹效果
						setSelection(getCount());
						if (scrollDistance >= 0) {
							mode = DONE;
							selectMode();
						}
						// With height 120, the pull arms once the finger has moved 360 px up.
						if (scrollDistance <= -height) {
							mode = RELEASE_LOAD;
							selectMode();
						}

					}

					if (mode == RELEASE_LOAD && scrollDistance > -height) {
						mode = UP_LOAD;
						selectMode();
					}
				}

				if (mode == DONE && scrollDistance <= 0) {
					mode = UP_LOAD;
					selectMode();
				}

				if (mode == UP_LOAD) {
					setSelection(getCount());
					// Shows as much of the footer as the scaled drag covers: −50 with height 120
					// gives padding −70.
					footView.setPadding(0, 0, 0,
							(int) Math.abs(scrollDistance) - height);
				}
				if (mode == RELEASE_LOAD) {
					setSelection(getCount());
					footView.setPadding(0, 0, 0,
							(int) Math.abs(scrollDistance) - height);
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float newYDis = ev.getY();
			float dragDistance = Math.abs(newYDis - downPoint.y);
			// A release at the end of the list that moved more than 1 px either starts the load or
			// hides the footer. In both cases the event still reaches the list.
			if (dragDistance > 1 && scrollFlag) {
				scrollFlag = false;
				if (mode != RELEASE_LOAD) {
					mode = DONE;
					selectMode();
				}
				if (mode == RELEASE_LOAD) {
					mode = LOADING;
					selectMode();

				}
				return super.dispatchTouchEvent(ev);
			} else {
				return super.dispatchTouchEvent(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	// 滚条滑动事件
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (call != null) {
			// 0 is sent before 1 or 2, so the callback sees both values on every scroll. With
			// threshold 200 and position 250, the second value is 1.
			call.onScrol(0);
			if (firstVisibleItem >= 0&&scrollPosition>=scrollThreshold) {
				call.onScrol(1);
			} else {
				call.onScrol(2);
			}
		}

		// True from firstVisibleItem 10 on, for 15 items with 5 visible.
		if (firstVisibleItem >= totalItemCount - visibleItemCount) {

			scrollFlag = true;
		} else {

			scrollFlag = false;
		}

	}

	private void selectMode()// 判断模式
	{
		switch (mode) {
		case DONE:
			footUtils.stopFrame();
			footView.setPadding(0, 0, 0, -height);
			scrollFlag = false;
			break;
		case LOADING:
			footView.setPadding(0, 0, 0, 0);
			footUtils.startFrame();
			// call is dereferenced directly, so setCall is needed before a pull can finish.
			call.LoadCall();
			break;
		}
	}

	/**
	 * Returns to DONE and hides the footer. Without it, a LOADING list ignores further pulls.
	 */
	public void complate() {
		mode = DONE;
		selectMode();
		scrollFlag = false;
		footView.setPadding(0, 0, 0, -height);
	}

	/**
	 * For two 80 px rows, a 1 px divider and no padding, itemHeight becomes 161.
	 */
	public void measureLv(ListView lv, ListAdapter ada) {
		int totalHeight = 0;
		for (int i = 0; i < ada.getCount(); i++) {
			View listItem = ada.getView(i, null, null);
			listItem.measure(
					MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();

		}
		totalHeight += (lv.getDividerHeight() * (ada.getCount() - 1))
				+ lv.getPaddingTop() + lv.getPaddingBottom();
		itemHeight = totalHeight;
	}

	public void measureLv1(ListView lv, ListAdapter ada) {
		// lv's tag must hold an Integer, otherwise the cast or the unboxing throws.
		tagHeight = (Integer) lv.getTag();

		int totalHeight = 0;
		for (int i = 0; i < ada.getCount(); i++) {
			View listItem = ada.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();

		}
		android.view.ViewGroup.LayoutParams params = lv.getLayoutParams();
		int listHeight = totalHeight
				+ (lv.getDividerHeight() * (ada.getCount() - 1))
				+ lv.getPaddingTop() + lv.getPaddingBottom() + tagHeight;
		lv.setLayoutParams(params);
		itemHeight = listHeight;
	}

	/**
	 * Shows the arrow image as the footer in place of the loading view.
	 */
	public void down() {
		this.removeFooterView(footView);
		this.addFooterView(img, null, false);
	}

	

	public void back() {
		// Acts only while exactly one footer is present. It removes the arrow and adds the loading
		// footer again, already hidden by its padding.
		if (getFooterViewsCount() == 1) {
			removeFooterView(img);
			footView.setPadding(0, 0, 0, -height);
			addFooterView(footView, null, false);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
