/*
 * Pull-up-to-load list that hides its footer with negative bottom padding and reveals it as the
 * user drags up at the end of the list. The move-and-release state machine is similar to the other
 * pull lists, but moves are always passed on to the list, and setFlag can turn pull handling off.
 * visFlag reports whether a pull is under way, and a ListViewListioner receives the scroll state
 * as a number. down replaces the loading footer with an arrow image, and back restores the hidden
 * loading footer.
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

import callback.ListViewListioner;
import callback.PullCall;

import com.example.xyh.R;

import model.ResModel;

import utils.FrameUtils;

public class PullToListView1 extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0;
	private static final int UP_LOAD = 1;
	private static final int RELEASE_LOAD = 2;
	private static final int LOADING = 3;
	private PullCall call;
	// 整个布局的高度
	private int height = 0;
	// 上拉的速率
	private int rote = 3;
	/**
	 * Reset on every down. Moves and the release measure their travel from here.
	 */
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
	/**
	 * When true, moves reach the list untouched and the footer never moves.
	 */
	private boolean flag = false;
	/**
	 * Cleared when a pull enters UP_LOAD and set again on DONE or LOADING. RELEASE_LOAD leaves it
	 * false, because that state is reached only from UP_LOAD.
	 */
	public boolean visFlag = true;
	private ListViewListioner listener;
	private View footView;
	/**
	 * Arrow image that down shows in place of the loading footer.
	 */
	private ImageView img;

	public PullToListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initView();
		footUtils = new FrameUtils();
		// The animation targets footImg, which initView has just assigned.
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

	public boolean getVisFlag() {
		return visFlag;
	}

	// 初始化布局
	private void initView() {
		// 引入的布局的布局
		footView = View.inflate(ctx, R.layout.view_headandfoot, null);
		footImg = (ImageView) footView.findViewById(R.id.HeadFootImg);
		measureView(footView);
		// Hides the footer completely until a pull reduces the padding.
		footView.setPadding(0, 0, 0, -height);
		addFooterView(footView, null, false);
		this.setOnScrollListener(this);
	}

	private void measureView(View headview2) {
		footView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		height = footView.getMeasuredHeight();

	}

	public void setLis(ListViewListioner listener) {
		this.listener = listener;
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

			// With dx 50 and dy 10, 25 − 10 = 15 > 10, so the gesture counts as horizontal and
			// skips pull handling.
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
			// Checked after total is updated, so tagHeight is still folded in even while pulls are
			// off.
			if (flag) {
				return super.dispatchTouchEvent(ev);
			}

			if (scrollFlag) {
				// Divided by rote, so 300 px of upward travel gives −100.
				float scrollDistance = (newPoint.y - downPoint.y) / rote;

				if (mode != LOADING) {
					if (mode == UP_LOAD) {// setSelection起到回弹效果
						setSelection(getCount());
						if (scrollDistance >= 0) {
							mode = DONE;
							selectMode();
						}
						// With a footer 120 px tall, this is reached after 360 px of upward
						// travel.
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
					// |distance| − height grows the padding from −height to 0 as the drag
					// lengthens.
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
			Log.e("", "Math.abs(y-pf.y)" + dragDistance);
			Log.e("", "scrollFlag" + scrollFlag);
			// Only a release at the list end with more than 1 px of travel changes state. An armed
			// pull becomes LOADING, and any other state falls back to DONE. The up event always
			// goes on to the list.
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle maps to 1, finger scrolling to 2, and fling to 3.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 已经停止
			if (listener != null) {
				listener.listioner(1);
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 手指滚动list
			if (listener != null)
				listener.listioner(2);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// 正在滚动
			if (listener != null)
				listener.listioner(3);
			break;
		}
	}

	@Override
	// 滚条滑动事件
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (call != null) {
			if (firstVisibleItem >= 1) {
				call.onScrol(1);
			} else {
				call.onScrol(2);
			}
		}

		// Pull handling is enabled only when the last rows are visible. For 15 items with 5
		// visible, that starts at firstVisibleItem 10.
		if (firstVisibleItem >= totalItemCount - visibleItemCount) {

			scrollFlag = true;
		} else {

			scrollFlag = false;
		}

	}

	private void selectMode()// 判断模式
	{
		// Only DONE, LOADING and UP_LOAD have effects. LOADING calls call.LoadCall without a null
		// check.
		switch (mode) {
		case DONE:
			visFlag = true;
			footUtils.stopFrame();
			footView.setPadding(0, 0, 0, -height);
			scrollFlag = false;
			break;
		case LOADING:
			visFlag = true;
			footView.setPadding(0, 0, 0, 0);
			footUtils.startFrame();
			call.LoadCall();
			break;
		case UP_LOAD:
			visFlag = false;
			break;
		}
	}

	/**
	 * Ends a load. Until it runs, mode stays LOADING and drags do nothing.
	 */
	public void complate() {
		mode = DONE;
		selectMode();
		scrollFlag = false;
		footView.setPadding(0, 0, 0, -height);
	}

	/**
	 * Sums the rows' natural heights, plus count − 1 dividers, plus top and bottom padding, into
	 * itemHeight.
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
		// Requires an Integer tag on lv. The value is added to total on the next move and then
		// zeroed.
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
	 * After this swap the arrow is the footer, so pulls pad a view that is no longer in the list.
	 */
	public void down() {
		this.removeFooterView(footView);
		this.addFooterView(img, null, false);
	}

	public void back() {
		// Runs only while exactly one footer is present. It re-hides the loading footer and adds
		// it back in place of the arrow.
		if (getFooterViewsCount() == 1) {
			removeFooterView(img);
			footView.setPadding(0, 0, 0, -height);
			removeFooterView(footView);
			addFooterView(footView, null, false);
		}
	}

}
