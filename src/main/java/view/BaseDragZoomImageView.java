/*
 * An image view that handles its own touches: one finger drags the image, two fingers pinch-zoom
 * around their midpoint. A tap that moves no more than 10 px on either axis runs PagerActivity's
 * exit animation, then finishes activity_2 with no transition. Each gesture starts from the image
 * matrix saved at the down event. Each move rebuilds matrix from that copy plus one translate or
 * scale, and matrix is applied after every event.
 */
package view;

import activity.PagerActivity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**ImageView 的子类，实现了单点拖动，双点缩放效果
 */
public class BaseDragZoomImageView extends  AppCompatImageView implements View.OnTouchListener{

	private int downWidth;
	private int downHeight;
	private int upWidth;
	private int upHeight;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	/**
	 * 0 means no gesture, so moves change nothing until a finger goes down again.
	 */
	private int mode = 0;	 
	/**
	 * First finger's down point; drag offsets and the tap test are measured from it.
	 */
	private PointF startPoint = new PointF();
	/**
	 * Applied to the view after every event; currentMatrix is the copy each gesture starts from.
	 */
	private Matrix matrix = new Matrix();
	private Matrix currentMatrix = new Matrix();
	/**
	 * Finger spacing when the second finger went down; the zoom scale divides by it.
	 */
	private float startDis;
	private PointF midPoint;	
	private Drawable draw;
	private boolean flag = false;
	public BaseDragZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The view is its own touch listener; the other constructors set it again, which replaces
		// the same listener.
		this.setOnTouchListener(this);
	}
   public BaseDragZoomImageView(Context context, AttributeSet attrs) {
	   this(context, attrs, 0);
	   this.setOnTouchListener(this);
  }
   public BaseDragZoomImageView(Context context) {
	   this(context, null);
	   this.setOnTouchListener(this);
     }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer index so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
		// any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		
		case MotionEvent.ACTION_DOWN:
			draw = this.getDrawable();
		
			mode = MODE_DRAG;
			currentMatrix.set(this.getImageMatrix());
			startPoint.set(event.getX(), event.getY());
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = MODE_ZOOM;
			startDis = distance(event);
			// Under 10 px of spacing, the midpoint and copy are not refreshed, and moves that do
			// not pass the zoom checks leave matrix unchanged.
			if (startDis > 10f) {
				midPoint = mid(event);
				currentMatrix.set(this.getImageMatrix());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The image matrix has effect only with the MATRIX scale type.
			this.setScaleType(ImageView.ScaleType.MATRIX);
			if (mode == MODE_DRAG) {				
				// Offsets are measured from the down point and applied to the saved copy, so they
				// do not add up across move events.
				float dx = event.getX() - startPoint.x; 
				float dy = event.getY() - startPoint.y; 				
				matrix.set(currentMatrix);
				matrix.postTranslate(dx, dy);
				
			} else if (mode == MODE_ZOOM) {
				float endDis = distance(event); 
				if (endDis > 10f && midPoint != null && startDis > 0f) { 
					// For example, fingers that started 100 px apart and are now 150 px apart give
					// a scale of 1.5 around the midpoint.
					float scale = endDis / startDis;
				
					                 
					Log.e("", "scale" + scale); 
					matrix.set(currentMatrix);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					
				}
				
			}
			break;			
			
	
			
		case MotionEvent.ACTION_UP:

			Log.e("", "ACTION_UP");
			//几乎没有移动时视为点击，退出页面
			if (!(Math.abs(startPoint.x - event.getX()) > 10 || Math
					.abs(startPoint.y - event.getY()) > 10)) {
				PagerActivity.exitAnimation(new Runnable() {

					@Override
					public void run() {
						PagerActivity.activity_2.finish();
						PagerActivity.activity_2.overridePendingTransition(0, 0);
					}
				});
				
			}
			// 继续执行 ACTION_POINTER_UP，重置模式

		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; a remaining finger does not drag until a new
			// down.
			mode = 0;
			break;
		}
		this.setImageMatrix(matrix);
		// Consumes every event so the gesture stays with this view.
		return true;
	}	
	private float distance(MotionEvent event) {
		// Distance between pointers 0 and 1; this needs a second finger down.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y); 
	}
	private PointF mid(MotionEvent event) {
		float midx = event.getX(1) + event.getX(0);
		float midy = event.getY(1) + event.getY(0);
		return new PointF(midx / 2, midy / 2); 	
	}

}
