/*
 * Pull-up-to-load list. A footer inflated from a layout is kept hidden by a negative bottom
 * padding equal to its measured height, and it is uncovered as the user drags upward once onScroll
 * reports that the last rows are on screen. dispatchTouchEvent turns the drag into mode changes
 * from DONE to UP_LOAD to RELEASE_LOAD. A release in RELEASE_LOAD enters LOADING, which shows the
 * whole footer, starts the frame animation and calls the PullCall. complate must be called
 * afterwards to hide the footer and return to DONE.
 */
package view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import callback.PullCall;

import com.example.xyh.R;

import model.ResModel;

import utils.FrameUtils;

public class PullToListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Pull states held in mode. selectMode acts only on DONE and LOADING; the other two only steer
	 * dispatchTouchEvent.
	 */
	private static final int DONE = 0;
	private static final int UP_LOAD = 1;
	private static final int RELEASE_LOAD = 2;
	private static final int LOADING = 3;
	private PullCall call;
	//整个布局的高度
	private int height = 0;
	//上拉的速率
	private int rote = 3;
	/**
	 * Touch-down position. Every move and up of a gesture is measured against it.
	 */
	private PointF pf = new PointF();
	private ImageView img0;

	/**
	 * True while the end of the list is showing. It is set by onScroll and serFlag, and cleared on
	 * release and on entering DONE. Pull handling runs only while it is true.
	 */
	private boolean scrollFlag = false;
	private Context ctx;
	private int mode = DONE;
	private View headview;
	private int itemHeight = 0;
	private int total = 0;
	private int tagHeight = 0;
	private boolean headFlag = false;
	private FrameUtils footUtils;
	public PullToListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initView();
		footUtils = new FrameUtils();
		// This runs after initView because img0 is only assigned there.
		footUtils.create(ctx, ResModel.FRAMEDRAWABLE, img0);
	}

	public void setCall(PullCall call) {
		this.call = call;
	}

	public void serFlag(boolean scrollFlag) {
		this.scrollFlag = scrollFlag;
	}

	// 初始化布局
	private void initView() {
		//引入的布局的布局
		headview = View.inflate(ctx, R.layout.view_headandfoot, null);
		img0 = (ImageView) headview.findViewById(R.id.HeadFootImg);
		measureView(headview);
		// Padding of minus the full height hides the footer; dragging reduces it toward zero.
		headview.setPadding(0, 0, 0, -height);
		// Added as a footer with no data that cannot be selected, so it follows every adapter row
		// and is counted by getCount.
		addFooterView(headview, null, false);
		this.setOnScrollListener(this);
	}

	private void measureView(View headview2) {
		// Width is exactly 0 and height is unbounded, so height gets the footer's natural height
		// whatever the list width is.
		headview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		height = headview.getMeasuredHeight();
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pf.x = ev.getX();
			pf.y = ev.getY();
			
			return super.dispatchTouchEvent(ev);

		}
		else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			PointF newPx = new PointF();
			newPx.x = ev.getX();
			newPx.y = ev.getY();
			
			// Mostly horizontal moves go straight to the list. With dx 60 and dy 15, 60/2 − 15 =
			// 15 > 10, so no pull handling happens.
			if ((Math.abs(pf.x - newPx.x) / 2) - Math.abs(pf.y - newPx.y) > 10) {
				return super.dispatchTouchEvent(ev);
			}
			
			if(total==0)
			{
				total=itemHeight+tagHeight;
				tagHeight=0;
			}
			else
			{
				total+=tagHeight;
				tagHeight=0;
			}
			Log.e("","scrollFlag"+scrollFlag);
			if (scrollFlag) {
				// Upward travel is negative, so a 300 px upward drag gives −100.
				float scrollDistance = (newPx.y - pf.y) / rote;

				if (mode != LOADING) {
					if (mode == UP_LOAD) {//setSelection起到回弹效果
						setSelection(getCount());
						if (scrollDistance >= 0) {
							mode = DONE;
							selectMode();
						}
						// With a footer height of 120, the finger must travel 360 px upward before
						// releasing would start a load.
						if (scrollDistance <= -height) {
							mode = RELEASE_LOAD;
							selectMode();
						}

					}

					// Moving back above −height disarms the pull, so releasing then hides the
					// footer instead of loading.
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
					// With height 120, a distance of −100 gives padding −20, and −120 gives 0,
					// which shows the whole footer.
					headview.setPadding(0, 0, 0, (int) Math.abs(scrollDistance)
							- height);
				}
				if (mode == RELEASE_LOAD) {
					setSelection(getCount());
					headview.setPadding(0, 0, 0, (int) Math.abs(scrollDistance)
							- height);
				}
				// Consuming the move keeps the list from scrolling by itself while the footer is
				// pulled.
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float newYDis = ev.getY();
			float newXDis = ev.getX();
			float dragDistance = Math.abs(newYDis - pf.y);
			// More than 1 px of vertical travel counts as a drag; after a pull past the touch slop
			// the list gets a cancel instead of the up so no row is clicked.
			if (dragDistance > 1) {
				boolean pulling = scrollFlag && dragDistance > ViewConfiguration.get(ctx).getScaledTouchSlop();
				scrollFlag = false;
				if (mode != RELEASE_LOAD && mode != LOADING) {
					mode = DONE;
					selectMode();
				}
				if (mode == RELEASE_LOAD)
				{
					mode = LOADING;
					selectMode();

				}
				if (!pulling) {
					return super.dispatchTouchEvent(ev);
				}
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				// obtain returns a pooled copy, so it is recycled once dispatched.
				cancel.recycle();
				return true;
			} else {
				return super.dispatchTouchEvent(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 滚条滑动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (call != null) {
			if (firstVisibleItem >= 1) {
				call.onScrol(1);
			} else {
				call.onScrol(2);
			}
		}
		
		// With 20 items and 8 visible, this is true from firstVisibleItem 12 on.
		if (firstVisibleItem >= totalItemCount - visibleItemCount) {

			scrollFlag = true;
		} else {

			scrollFlag = false;
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private void selectMode()// 判断模式
	{
		switch (mode) {
		case DONE:
			footUtils.stopFrame();
			headview.setPadding(0, 0, 0, -height);
			scrollFlag = false;
			break;
		case LOADING:
			headview.setPadding(0, 0, 0, 0);
			footUtils.startFrame();
			// call is used without a null check, so setCall must have run before any pull is
			// released.
			call.LoadCall();
			break;
		}
	}

	/**
	 * Without this call, mode stays LOADING and later drags change nothing.
	 */
	public void complate() {
		mode = DONE;
		selectMode();
		scrollFlag = false;
		headview.setPadding(0, 0, 0, -height);
	}
	/**
	 * Stores in itemHeight the natural row heights plus dividers and list padding. Three 100 px
	 * rows with 2 px dividers and 10 px padding at top and bottom give 300 + 4 + 20 = 324.
	 */
	public void measureLv(ListView lv,ListAdapter ada) {
		int totalHeight = 0;
        for (int i = 0; i < ada.getCount(); i++) {
            View listItem = ada.getView(i, null, null);
            listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
           
        }
        totalHeight+= (lv.getDividerHeight() * (ada.getCount() - 1))+lv.getPaddingTop()+lv.getPaddingBottom();
        itemHeight=totalHeight;
    }
	public void measureLv1(ListView lv,ListAdapter ada) {
		// The list's tag must be an Integer: any other type fails the cast and null fails
		// unboxing. The next move adds it to total once.
		tagHeight=(Integer) lv.getTag();
		
		
 		int totalHeight = 0;
        for (int i = 0; i < ada.getCount(); i++) {
            View listItem = ada.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
           
        }
        android.view.ViewGroup.LayoutParams params = lv.getLayoutParams();
        int listHeight= totalHeight+ (lv.getDividerHeight() * (ada.getCount() - 1))+lv.getPaddingTop()+lv.getPaddingBottom()+tagHeight;
        lv.setLayoutParams(params);
        itemHeight=listHeight;
    }
}
