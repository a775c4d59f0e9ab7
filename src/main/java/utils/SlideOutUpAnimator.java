/*
 * Fades a view out while sliding it up by half its parent's height, with both animators running
 * together.
 */
package utils;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 上滑退出动画
 * 
 */
public class SlideOutUpAnimator extends BaseViewAnimator {

	@Override
	public void prepare(View target) {
		// The parent must be a ViewGroup, and before layout its height is 0, so only the fade
		// would show.
		ViewGroup vp = (ViewGroup) target.getParent();
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 1, 0),
				ObjectAnimator.ofFloat(target, "translationY", 0,
						-vp.getHeight() / 2));
	}
}
