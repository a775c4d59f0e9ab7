package utils;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * Base of the view animators: a subclass fills the shared AnimatorSet for its target in prepare.
 */
public abstract class BaseViewAnimator {

	private AnimatorSet mAnimatorSet = new AnimatorSet();

	public abstract void prepare(View target);

	public AnimatorSet getAnimatorAgent() {
		return mAnimatorSet;
	}
}
