package view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import callback.PullCall;

import com.example.xyh.R;

import model.ResModel;

import utils.FrameUtils;

/**
 * ListView with an inflated header and footer that are hidden by negative padding. Vertical drags
 * at the top or bottom edge change that padding and step a mode state machine, and releasing past
 * the threshold starts a refresh or load through PullCall.
 */
public class PullToListView3 extends ListView implements AbsListView.OnScrollListener {

	private View headView;
	private Context ctx;
	private ImageView headImg;
	private View footView;
	private ImageView footImg;
	View advertsetView;
	private LinearLayout mAdversetLinear;
	private RelativeLayout adRelativeLayout;
	private PullCall call;
	private FrameUtils headUtils;
	private FrameUtils footUtils;
	private int adHeight;
	int allHeight = 0;
	/**
	 * Mode values for the pull state machine: the first four cover the header (refresh) side and
	 * the last three the footer (load) side.
	 */
	private static final int DONE = 0;
	private static final int PULL_REFRASH = 1;
	private static final int RELEASE_REFRESH = 2;
	private static final int REFRESHING = 3;
	private static final int UP_LOAD = 4;
	private static final int RELEASE_LOAD = 5;
	private static final int LOADING = 6;
	private int mode = DONE;
	// 0: 下拉刷新, 1: 正常状态, 2: 上拉加载
	private int scrollFlag = 1;
	private boolean TouchFlag = true;
	boolean Top_AnimFlag = false;// 防止重复执行动画

	/**
	 * Measured header height, also used for the footer because both inflate the same layout; it is
	 * both the hiding offset and the pull threshold.
	 */
	private int height = 0;

	/**
	 * Divisor that damps finger travel, so a 90px move gives a pullLength of 30.
	 */
	private int rote = 3;

	private int totalItemCount = 0;

	private int first = 0;

	private PointF touchDownPoint = new PointF();
	/**
	 * When true, the move handling is skipped and the touch goes straight to the normal list
	 * dispatch.
	 */
	private boolean flag = false;
	private ImageView img;
	/**
	 * False while img replaces footView as the footer; back() checks it to restore footView.
	 */
	private boolean addFlag = true;

	public PullToListView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		initView();
		initAnimation();
		img = new ImageView(ctx);
		img.setImageResource(R.drawable.learn_down);
	}

	private void initAnimation() {
		headUtils = new FrameUtils();
		// Must run after initView, because headImg and footImg are only assigned there.
		headUtils.create(ctx, ResModel.FRAMEDRAWABLE, headImg);
		footUtils = new FrameUtils();
		footUtils.create(ctx, ResModel.FRAMEDRAWABLE, footImg);
	}

	public void setCall(PullCall call) {
		this.call = call;
	};

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	private void initView() {
		headView = View.inflate(ctx, R.layout.view_headandfoot, null);
		headImg = (ImageView) headView.findViewById(R.id.HeadFootImg);
		footView = View.inflate(ctx, R.layout.view_headandfoot, null);
		footImg = (ImageView) footView.findViewById(R.id.HeadFootImg);
		measureView(headView);
		// Top padding of -height pulls the header fully out of sight, and the footer is hidden the
		// same way by its bottom padding.
		headView.setPadding(0, -height, 0, 0);
		footView.setPadding(0, 0, 0, -height);
		addHeaderView(headView, null, false);
		addFooterView(footView, null, false);
		setOnScrollListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownPoint.x = ev.getX();// 得到滑动的点赋值给PointF对象
			touchDownPoint.y = ev.getY();// 得到滑动的点赋值给PointF对象
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			PointF currentPoint = new PointF();// 创建一个新的Point用于绑定滑动过程中的实时坐标
			currentPoint.x = ev.getX();
			currentPoint.y = ev.getY();
			// Mostly horizontal moves pass straight through: with dx=60 and dy=15, 30-15=15 is
			// greater than 10, so no pull handling is done.
			if ((Math.abs(touchDownPoint.x - currentPoint.x)) / 2
					- (Math.abs(touchDownPoint.y - currentPoint.y)) > 10.0) {
				return super.dispatchTouchEvent(ev);
			}
			Log.e("", "scrollFlag:" + scrollFlag);
			// A drag against the direction the edge allows, such as upward while at the top,
			// cancels the edge pull state.
			if (((currentPoint.y - touchDownPoint.y) / rote < 0 && scrollFlag == 0)
					|| ((currentPoint.y - touchDownPoint.y) / rote > 0 && scrollFlag == 2)) {
				scrollFlag = 1;
			}
			Log.e("", "scrollFlag1:" + scrollFlag);
			if (!flag) {
				if ((currentPoint.y - touchDownPoint.y) != 0) {// 这里有时候 down事件没有监听到。
					if (scrollFlag == 0) {
						float pullLength = (currentPoint.y - touchDownPoint.y)
								/ rote;
						if (mode != REFRESHING) {
							// Keeps the header row at the top so the padding change stays visible
							// while pulling.
							setSelection(0);
							if (mode == PULL_REFRASH) {
								if (pullLength < 0) {
									mode = DONE;
									selectMode();// 这里可能执行两次
								}
								// With height 60 and rote 3, a 180px drag gives pullLength 60,
								// which reaches the threshold and arms the refresh.
								if (pullLength >= height) {
									mode = RELEASE_REFRESH;
									selectMode();
								}
							}
							if (mode == RELEASE_REFRESH) {
								if (pullLength < height) {
									mode = PULL_REFRASH;
									// Set so that PULL_REFRASH restarts the head frame animation
									// once when the pull drops back below the threshold.
									Top_AnimFlag = true;
									selectMode();
								}
							}
						}
						if (mode == DONE) {
							setSelection(0);
							if (pullLength > 0) {
								mode = PULL_REFRASH;
								selectMode();
							}
						}
						if (mode == PULL_REFRASH
								|| mode == RELEASE_REFRESH) {
							setSelection(0);// 下拉中重新定位。
							// Padding grows from -height (hidden) at pullLength 0 to 0 (fully
							// shown) at pullLength height, and goes positive beyond that.
							headView.setPadding(0, (int) (pullLength - height),
									0, 0);
						}
					} else if (scrollFlag == 2) {// up
						Log.e("", "mode:" + mode);
						float pullLength = (currentPoint.y - touchDownPoint.y)
								/ rote;
						if (mode != LOADING) {
							if (mode == UP_LOAD) {
								// Upward pulls give a negative pullLength, so the footer
								// thresholds below compare against -height.
								setSelection(getCount() + 2);
								if (pullLength >= 0) {
									mode = DONE;
									selectMode();
								}
								if (pullLength <= -height) {
									mode = RELEASE_LOAD;
									selectMode();
								}
							}
							if (mode == RELEASE_LOAD) {
								if (pullLength > -height) {
									mode = UP_LOAD;
									selectMode();
								}
							}
						}
						if (mode == DONE && pullLength <= 0) {
							mode = UP_LOAD;
							selectMode();
						}
						if (mode == UP_LOAD || mode == RELEASE_LOAD) {
							setSelection(getCount());
							// Mirrors the header: the footer's bottom padding is |pullLength|
							// minus height.
							footView.setPadding(0, 0, 0,
									(int) Math.abs(pullLength) - height);
						}
					} else if (scrollFlag == 1) {
						// 防止手指进来的时候不监听(刚才滑到底部的时候会出现监听不到的情况
						return super.dispatchTouchEvent(ev);
					}
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// On release, RELEASE_REFRESH becomes REFRESHING and starts refresh, and RELEASE_LOAD
			// becomes LOADING, whose selectMode branch calls the load callback.
			scrollFlag = 1;
			// Releasing before the threshold drops back to DONE, and so does any release during a
			// refresh or load. Only a release state turns into refreshing or loading.
			if ((mode != RELEASE_REFRESH) && (mode != RELEASE_LOAD)) {
				mode = DONE;
				selectMode();
			}
			if (mode == RELEASE_REFRESH) {
				mode = REFRESHING;
				selectMode();
				call.refresh();
			}
			if (mode == RELEASE_LOAD) {
				mode = LOADING;
				selectMode();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 根据mode的不同，状态不同
	private void selectMode() {
		// Applies the padding and frame animations for the current mode. Each entry into LOADING
		// also calls call.LoadCall().
		switch (mode) {
		case DONE:
			headUtils.stopFrame();
			footUtils.stopFrame();
			headView.setPadding(0, -height, 0, 0);// 隐藏
			footView.setPadding(0, 0, 0, -height);// 隐藏
			break;
		case PULL_REFRASH:// 下拉准备刷新
			footView.setPadding(0, 0, 0, -height);// 隐藏
			// The flag is cleared right after this check, so only the drop back from
			// RELEASE_REFRESH restarts the animation here.
			if (Top_AnimFlag) {// 防止动画执行两次。
				headUtils.startFrame();
			}
			Top_AnimFlag = false;
			break;
		case RELEASE_REFRESH:// 释放刷新
			footView.setPadding(0, 0, 0, -height);// 隐藏
			headUtils.startFrame();
			break;
		case REFRESHING:// 刷新中
			headImg.clearAnimation();
			headView.setPadding(0, 0, 0, 0);// 显示正在刷新...
			footView.setPadding(0, 0, 0, -height);// 隐藏
			break;
		case UP_LOAD:// 上拉准备加载
			headView.setPadding(0, -height, 0, 0);// 隐藏
			break;
		case RELEASE_LOAD:// 释放加载
			headView.setPadding(0, -height, 0, 0);// 隐藏
			break;
		case LOADING:
			headView.setPadding(0, -height, 0, 0);// 隐藏
			footView.setPadding(0, 0, 0, 0);// 显示正在加载。。。
			footUtils.startFrame();
			call.LoadCall();
			break;
		default:
			break;
		}
	}

	// 测量headview的大小
	private void measureView(View view) {
		// Measures headView with width EXACTLY 0 and unbounded height, then stores its natural
		// height in the height field.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		height = headView.getMeasuredHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		Log.e("t", "t" + t);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A finger-driven scroll reports 1 to onScrol, and coming to rest reports the first
		// visible position to end.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {// 手指在滑动界面
			if (call != null) {
				call.onScrol(1);
			}
		} else if (scrollState == SCROLL_STATE_IDLE) {
			if (call != null) {
				call.end(getFirstVisiblePosition());
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.e("", "firstVisibleItem:" + firstVisibleItem);
		Log.e("", "visibleItemCount:" + visibleItemCount);
		Log.e("", "totalItemCount:" + totalItemCount);
		// The checks run in order middle, top, then bottom, so the bottom check wins. With 10 rows
		// all visible and first 0, 0 >= 9-10+1 is true, so scrollFlag ends as 2.
		if (firstVisibleItem != 0
				&& (firstVisibleItem + visibleItemCount) < (totalItemCount - 1)) {
			scrollFlag = 1;
		}
		int lastIndex = totalItemCount - 1;
		if (firstVisibleItem == 0) {
			scrollFlag = 0;
		}

		if (firstVisibleItem >= lastIndex - visibleItemCount + 1) {
			first = firstVisibleItem;
			scrollFlag = 2;
			Log.e("", "上啦判断");
		}

	}

	/**
	 * Called when a refresh or load finishes: it hides both edges, stops their animations and
	 * clears the edge state.
	 */
	public void complate() {
		mode = DONE;
		selectMode();
		scrollFlag = 1;
		headView.setPadding(0, -height, 0, 0);
		footView.setPadding(0, 0, 0, -height);
	}

	/**
	 * Replaces the pull footer with the static image footer, so upward pulls only change the
	 * padding of a footView that is no longer in the list.
	 */
	public void down() {
		removeFooterView(footView);
		addFlag = false;
		addFooterView(img, null, false);
	}

	public void back() {
		// Acts only when exactly one footer is present and the image footer is in place; it swaps
		// footView back in, already hidden.
		if (getFooterViewsCount() == 1) {
			if (!addFlag) {
				addFlag = true;
				removeFooterView(img);
				footView.setPadding(0, 0, 0, -height);// 隐藏
				addFooterView(footView, null, false);
			}
		}
	}
}
