/*
 * Shows a list of images full screen in a swipeable pager and animates the container from a
 * thumbnail's bounds up to full size, with a fading black backdrop. The caller passes the list,
 * the start index, the thumbnail's screen rectangle and a flag that shows or hides a save button.
 * The scale and offset are measured once in a pre-draw listener and kept in static fields, so the
 * static exitAnimation can reverse the motion on back press before finishing. onDestroy clears
 * those statics only if this instance is still the one stored in activity_2.
 */
package activity;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import callback.AdversetCallBack;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.WindowModel;

import str.NormalLoadPictrue;

import uk.co.senab.photoview.PhotoView;

import view.AdverstView1;

public class PagerActivity extends BaseActivity implements AdversetCallBack {
	private AdverstView1 view;
	private List<String> list;
	private List<View> viewList = new ArrayList<View>();
	private int position = -1,flag=0;
	/**
	 * Static so that the static exitAnimation can reach it; onDestroy nulls it.
	 */
	private static LinearLayout pager_imgLin;
	/**
	 * Thumbnail rectangle in screen pixels; missing extras default to 0, which makes the scale
	 * factors 0 and starts the container at zero size.
	 */
	private int left, top, width, height;
	private TextView pager_save;
	private NormalLoadPictrue pic;

	
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_pager);
		pager_imgLin=(LinearLayout) f(R.id.pager_imgLin);
		pager_save=(TextView) f(R.id.pager_save);
		Intent intent = getIntent();
		list = intent.getStringArrayListExtra("list");
		position = intent.getIntExtra("position", -1);

		left = intent.getIntExtra("left", 0);
		top = intent.getIntExtra("top", 0);
		width = intent.getIntExtra("width", 0);
		height = intent.getIntExtra("height", 0);
		
		// flag 0, also the default, hides the save button in initList; any other value shows it.
		flag=intent.getIntExtra("flag", 0);

		colorDrawable = new ColorDrawable(Color.BLACK);
		pager_imgLin.setBackgroundDrawable(colorDrawable);

		view = new AdverstView1();
		activity_2=this;
	}

	@Override
	protected void initList() {
		super.initList();
		if(flag==0){
			pager_save.setVisibility(View.GONE);
		}else{
			pager_save.setVisibility(View.VISIBLE);
		}
		PhotoView imageView;
		Bitmap point = BitmapFactory.decodeResource(getResources(), R.drawable.point);
		Bitmap point_down = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
		// The pager is built only when both a start index and a list arrive; otherwise the
		// container stays empty, but the enter animation still runs.
		if (position != -1 && list != null) {
			for (int i = 0; i < list.size(); i++) {
				imageView = new PhotoView(PagerActivity.this);
				// Each page starts with the placeholder drawable and carries its list entry as the
				// view tag.
				imageView.setImageResource(R.drawable.xyh_default);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setTag(list.get(i));
				viewList.add(imageView);
			}
			view.create(PagerActivity.this, point, point_down, viewList, WindowModel.height,this);
			pager_imgLin.addView(view.getView());
			view.setpo(position);
		}

		pager_imgLin.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removing the listener first makes the measurement and the enter animation run
				// once, after layout, when the container's size and position are known.
				pager_imgLin.getViewTreeObserver().removeOnPreDrawListener(this);

				// Figure out where the thumbnail and full size versions are,
				// relative
				// to the screen and each other
				int[] screenLocation = new int[2];
				pager_imgLin.getLocationOnScreen(screenLocation);
				// Offsets and scales map the full container onto the thumbnail; e.g. a thumbnail
				// at x 50, 200 px wide, over a container at x 0, 1000 px wide, gives mLeftDelta 50
				// and mWidthScale 0.2.
				mLeftDelta = left - screenLocation[0];
				mTopDelta = top - screenLocation[1];

				// Scale factors to make the large version the same size as the
				// thumbnail
				mWidthScale = (float) width / pager_imgLin.getWidth();
				mHeightScale = (float) height / pager_imgLin.getHeight();

				enterAnimation();

				return true;
			}
		});
		
		// Creates a new NormalLoadPictrue for each entry and passes it that URL string, then shows
		// the toast once the loop ends.
		pager_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for(int i=0;i<PagerActivity.this.list.size();i++){
					pic=new NormalLoadPictrue(PagerActivity.this);
					pic.getPicture(PagerActivity.this.list.get(i));
				}
				Toast.makeText(PagerActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static Activity activity_2;   

	@Override
	public void adverstcall(int i) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer PagerActivity may already have taken over the static fields, so an older
		// instance being destroyed leaves them alone.
		if (activity_2 == this) {
			activity_2 = null;
			pager_imgLin = null;
			colorDrawable = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back plays the reverse animation first; finishing happens only in its end action, and
		// overridePendingTransition(0, 0) stops a window transition from playing on top.
		exitAnimation(new Runnable() {
			public void run() {
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	// Black background whose alpha is animated
	private static ColorDrawable colorDrawable;

	/**
	 * Set by the pre-draw listener and read by both animations, so the exit returns exactly to the
	 * entry thumbnail.
	 */
	private static float mWidthScale;
	private static float mHeightScale;
	private static int mLeftDelta;
	private static int mTopDelta;
	private static final int DURATION = 200;

	@SuppressLint("NewApi") 
	public void enterAnimation() {
		// A top-left pivot makes scaling and translation meet at the thumbnail's top-left corner,
		// which is what mLeftDelta and mTopDelta measure.
		pager_imgLin.setPivotX(0);
		pager_imgLin.setPivotY(0);
		pager_imgLin.setScaleX(mWidthScale);
		pager_imgLin.setScaleY(mHeightScale);
		pager_imgLin.setTranslationX(mLeftDelta);
		pager_imgLin.setTranslationY(mTopDelta);

		// Animate scale and translation to go from thumbnail to full size
		TimeInterpolator sDecelerator = new DecelerateInterpolator();
		// The container starts at the thumbnail transform and animates to identity over 200 ms,
		// slowing down toward the end.
		pager_imgLin.animate().setDuration(DURATION).scaleX(1).scaleY(1).translationX(0).translationY(0)
				.setInterpolator(sDecelerator);

		// Fade in the black background
		ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0, 255);
		bgAnim.setDuration(DURATION);
		bgAnim.start();
	}

	@SuppressLint("NewApi") 
	public static void exitAnimation(final Runnable endAction) {
		TimeInterpolator sInterpolator = new AccelerateInterpolator();

		// Animate image back to thumbnail size/location
		pager_imgLin.animate().setDuration(DURATION).scaleX(mWidthScale).scaleY(mHeightScale).translationX(mLeftDelta)
				.translationY(mTopDelta).setInterpolator(sInterpolator).withEndAction(endAction);

		// Fade out background
		ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
		bgAnim.setDuration(DURATION);
		bgAnim.start();
	}

	@Override
	public void scrollTO(int dix) {
		
	}
}
