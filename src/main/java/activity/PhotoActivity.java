/*
 * Shows a list of image URLs as a full-screen swipeable pager that zooms in from a thumbnail's
 * screen bounds and zooms back out when the page is tapped or back is pressed. initView reads the
 * URL list, the start position and the thumbnail's left, top, width and height from the intent.
 * initList builds one PhotoView per shown entry and attaches the pager. On the first pre-draw it
 * derives the offset and scale that enterAnimation and exitAnimation share through static fields.
 * The delete button, the back row and the hardware back key each return the current "list" as the
 * result with RESULT_OK, and every page change updates an "n/total" title and a label that differs
 * for page 0.
 */
package activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import newutils.AppStatusBarUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * URLs from the "list" extra; its last entry gets no page and is not counted in the title,
	 * which uses size() - 1.
	 */
	private List<String> list;
	private ViewPager vp;
	/**
	 * One PhotoView per shown URL, tagged with that URL; the adapter hands out these same
	 * instances instead of creating new ones.
	 */
	private List<View> viewList = new ArrayList<View>();
	private MyAdapter adapter;
	/**
	 * Index of the current page; -1 when the intent has no "position" extra.
	 */
	private int position = -1;
	private BitmapUtils bit;
	private TextView photo_tv, photo_title;
	private ImageView photo_del;
	private RelativeLayout photo_backRel;
	/**
	 * Static so the static exitAnimation can reach the container, scales and background; they hold
	 * whatever the most recent instance wrote.
	 */
	private static LinearLayout photo_imgLin;
	/**
	 * Thumbnail bounds in screen coordinates from the intent, each defaulting to 0.
	 */
	private int left,top,width,height;
	private static float mWidthScale;
	private static float mHeightScale;
	private static  ColorDrawable colorDrawable;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_photo);
		AppStatusBarUtil.setStatusBarColor(this, R.color.h000);
		photo_backRel = (RelativeLayout) f(R.id.photo_backRel);
		photo_backRel.setOnClickListener(this);
		photo_del = (ImageView) f(R.id.photo_del);
		photo_del.setOnClickListener(this);
		photo_title = (TextView) f(R.id.photo_title);
		photo_tv = (TextView) f(R.id.photo_tv);
		photo_tv.setOnClickListener(this);
		photo_imgLin = (LinearLayout) f(R.id.photo_imgLin);
		if (getIntent() != null) {
			list = getIntent().getStringArrayListExtra("list");
			position = getIntent().getIntExtra("position", -1);
			left = getIntent().getIntExtra("left", 0);
			top = getIntent().getIntExtra("top", 0);
			width = getIntent().getIntExtra("width", 0);
			height = getIntent().getIntExtra("height", 0);
		}
		bit = new BitmapUtils(this);
		vp = new ViewPager(this);
		colorDrawable = new ColorDrawable(Color.BLACK);
		// The black background's alpha is what both animations fade, so the pager appears over a
		// darkening screen.
		photo_imgLin.setBackgroundDrawable(colorDrawable);
	}
	@Override
	protected void initList() {
		super.initList();

		RelativeLayout.LayoutParams vpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		vp.setLayoutParams(vpParams);
		photo_imgLin.addView(vp);
		// The bound stops one short of the end, e.g. a list of 4 URLs gives 3 pages.
		for (int i = 0; i < list.size() - 1; i++) {
			PhotoView pic = new PhotoView(this);
			// Placeholder shown until BitmapUtils loads the tagged URL in instantiateItem.
			pic.setImageResource(R.drawable.xyh_default);
			android.view.ViewGroup.LayoutParams pt = new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			pic.setLayoutParams(pt);
			pic.setTag(list.get(i));
			viewList.add(pic);
		}
		vp.removeAllViews();
		adapter = new MyAdapter();
		vp.setAdapter(adapter);
		vp.setCurrentItem(position);
		vp.setOnPageChangeListener(this);

		if (position != 0) {
			photo_tv.setTextColor(getResources().getColor(R.color.white));
			photo_tv.setText("附图");
		} else {
			photo_tv.setTextColor(getResources().getColor(
					R.color.loginview_basetext_color));
			photo_tv.setText("主图");
		}
		// E.g. position 0 with a 4-entry list gives "1/3".
		photo_title.setText((position + 1) + "/" + (list.size() - 1));

		// Once laid out, compute offset and scale from the source thumbnail bounds and run the zoom-in
		photo_imgLin.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Removed first so the setup runs once; returning true lets this frame
						// draw with the start transform already applied.
						photo_imgLin.getViewTreeObserver().removeOnPreDrawListener(this);

						int[] loacationnInWindow = new int[2];
						photo_imgLin.getLocationOnScreen(loacationnInWindow);
						// The offset is thumbnail position minus container position, e.g.
						// thumbnail left 100 and container at x 0 gives a shift of 100.
						mLeftDelta = left - loacationnInWindow[0];
						mTopDelta = top - loacationnInWindow[1];
						// The scale is thumbnail size over container size, e.g. a 270 px wide
						// thumbnail in a 1080 px container gives 0.25.
						mWidthScale = (float) width / photo_imgLin.getWidth();
						mHeightScale = (float) height / photo_imgLin.getHeight();
						enterAnimation();
						return true;
					}
				});
	}
	/**
	 * Static for the same reason as the scales: exitAnimation is static and reads them.
	 */
	private static int mLeftDelta;
	private static int mTopDelta;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_del:
			// Removes the current page's URL. If that was index 0, "addMainPic" goes back in at
			// the front so the list still starts with an entry. The edited list is then returned
			// and the screen finishes.
			position = vp.getCurrentItem();
			list.remove(position);
			if (position == 0) {
				list.add(0, "addMainPic");
			}
			vp.removeAllViews();
			adapter = new MyAdapter();
			vp.setAdapter(adapter);
			vp.setCurrentItem(0);
			// Title resets to page 1 over the new shown count.
			photo_title.setText("1" + "/" + (list.size() - 1));
			Intent intent = new Intent();
			intent.putExtra("list", (ArrayList<String>) list);
			// The caller reads the edited "list" extra.
			PhotoActivity.this.setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.photo_backRel:
			Intent intent1 = new Intent();
			intent1.putExtra("list", (ArrayList<String>) list);
			PhotoActivity.this.setResult(RESULT_OK, intent1);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Pages come straight from viewList, and instantiateItem returns the page view itself, so
	 * isViewFromObject can compare by identity.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view leaves the container but stays in viewList, so it can be added again when
			// the page comes back.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView iv = (PhotoView)viewList.get(position);
			String url = (String)iv.getTag();
			container.addView(iv);
			// Loads the tagged URL into the view, replacing the placeholder.
			bit.display(iv, url);
			// A photo tap plays the zoom-out and then finishes with no window transition; the
			// plain click listener below finishes at once.
			iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
					exitAnimation(new Runnable() {
						public void run() {
							PhotoActivity.this.finish();
							PhotoActivity.this.overridePendingTransition(0,0);
						}
					});
				}
			});
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoActivity.this.finish();
				}
			});
			return viewList.get(position);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before onBackPressed because finish only runs after the exit
		// animation. Returning true consumes the key so the default back handling does not also
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent();
			intent.putExtra("list", (ArrayList<String>) list);
			PhotoActivity.this.setResult(RESULT_OK, intent);
			onBackPressed();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onBackPressed() {
    	// finish waits for the zoom-out to end. overridePendingTransition(0,0) turns off the
    	// window animation so only the zoom-out is seen.
    	exitAnimation(new Runnable() {
			public void run() {
				PhotoActivity.this.finish();
				PhotoActivity.this.overridePendingTransition(0,0);
			}
		});
    }
    @SuppressLint("NewApi")
	public void enterAnimation() {
		// The pivot sits at the top-left, so scaling plus translation puts the container exactly
		// over the thumbnail. It then animates to scale 1 and offset 0 over 200 ms.
		photo_imgLin.setPivotX(0);
		photo_imgLin.setPivotY(0);
		photo_imgLin.setScaleX(mWidthScale);
		photo_imgLin.setScaleY(mHeightScale);
		photo_imgLin.setTranslationX(mLeftDelta);
		photo_imgLin.setTranslationY(mTopDelta);

		DecelerateInterpolator sDecelerator = new DecelerateInterpolator();
		photo_imgLin.animate().setDuration(200).scaleX(1).scaleY(1)
				.translationX(0).translationY(0)
				.setInterpolator(sDecelerator);
		// The background fades from transparent to opaque over the same 200 ms.
		ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0, 255);
		bgAnim.setDuration(200);
		bgAnim.start();
	}
    @SuppressLint("NewApi")
	public static void exitAnimation(final Runnable endAction) {
		AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
		photo_imgLin.animate().setDuration(200)
				.scaleX(mWidthScale).scaleY(mHeightScale)
				.translationX(mLeftDelta).translationY(mTopDelta)
				.setInterpolator(sInterpolator).withEndAction(endAction);

		ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
		bgAnim.setDuration(200);
		bgAnim.start();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Same label rule as initList: page 0 gets one label and colour, every other page the
		// other.
		position = arg0;
		photo_title.setText((position + 1) + "/" + (list.size() - 1));
		if (position != 0) {
			photo_tv.setTextColor(getResources().getColor(R.color.white));
			photo_tv.setText("附图");
		} else {
			photo_tv.setTextColor(getResources().getColor(
					R.color.loginview_basetext_color));
			photo_tv.setText("主图");
		}
	}

}
