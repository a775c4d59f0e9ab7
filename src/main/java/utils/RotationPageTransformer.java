package utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages beside the current one lean away from it, turning about their bottom centre, and shrink a
 * little: a page one position off is turned MAX_ROTATION degrees and scaled to MIN_SCALE.
 */
public class RotationPageTransformer implements ViewPager.PageTransformer {
	private static final float MAX_ROTATION = 15f;
	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		// Pages further off than one position are turned and scaled as if one position off.
		float p = Math.max(-1f, Math.min(1f, position));
		page.setPivotX(page.getWidth() / 2f);
		page.setPivotY(page.getHeight());
		page.setRotation(MAX_ROTATION * p);
		float scale = 1 - (1 - MIN_SCALE) * Math.abs(p);
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
