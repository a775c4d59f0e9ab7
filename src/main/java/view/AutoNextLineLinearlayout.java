/*
 * A LinearLayout that places children as wrapped rows instead of a single line. onMeasure measures
 * each child at its own size, places it 8 px after the previous child in the row, and starts a new
 * row 5 px below the lowest bottom so far when the right padding would be passed. Each child's box
 * is stored in map. onLayout then applies the stored boxes, so it relies on a prior measure of the
 * same children.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLinearlayout extends LinearLayout {

	public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoNextLineLinearlayout(Context context, int paramInt1,
			int paramInt2) {
		super(context);
	}

	public AutoNextLineLinearlayout(Context paramContext) {
		super(paramContext);
	}

	private class Position {
		int left;
		int top;
		int right;
		int bottom;
	}

	/**
	 * Scratch values for the box of the child being placed in onMeasure.
	 */
	int mLeft;
	int mRight;
	int mTop;
	int mBottom;
	/**
	 * Child to Position, written in onMeasure and read in onLayout.
	 */
	Hashtable map = new Hashtable();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		mLeft = 0;
		mRight = 0;
		// The first row starts 5 px from the top; top padding is not used.
		mTop = 5;
		mBottom = 0;
		int j = 0;
		// 当前行第一个子View的下标
		int lineStart = 0;
		// 上一个子View的top
		int lastTop = 0;
		int rowBottom = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// A spec of 0 means UNSPECIFIED, so each child takes its own size regardless of this
			// layout's width.
			child.measure(0, 0);

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			j = j + childWidth + 0;
			Position pos = new Position();

			// For example, with 10 px left padding and two earlier children 50 and 60 wide in the
			// row, this child starts at 10 + 50 + 8 + 60 + 8 = 136.
			mLeft = getPosition(i - lineStart, i);
			mRight = mLeft + child.getMeasuredWidth();

			// Wraps when this child, after the 8 px gaps, would pass the right padding.
			if (mRight > width - getPaddingRight()) {
				mLeft = getPaddingLeft();
				mRight = mLeft + child.getMeasuredWidth();
				// A new row starts 5 px below the lowest bottom of the previous row.
				mTop = rowBottom + 5;
				lineStart = i;
				j = childWidth + 0;
			}

			mBottom = mTop + child.getMeasuredHeight();
			rowBottom = Math.max(rowBottom, mBottom);

			lastTop = mTop;
			pos.left = mLeft;
			pos.top = mTop;
			pos.right = mRight;
			pos.bottom = mBottom;
			map.put(child, pos);
		}
		// Height is the bottom of the last child placed, with no bottom padding; width is the spec
		// size whatever its mode.
		setMeasuredDimension(width, mBottom);
	}

	@Override
	protected android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new LinearLayout.LayoutParams(0, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			Position pos = (Position) map.get(child);
			// Children with no stored box are not laid out.
			if (pos != null) {
				child.layout(pos.left, pos.top, pos.right, pos.bottom);
			}
		}
	}

	/**
	 * Gives the left edge of child i when it is index places after the row's first child. It adds
	 * that earlier child's width and an 8 px gap at each level of recursion until index reaches 0,
	 * where it returns the left padding.
	 */
	public int getPosition(int index, int i) {
		if (index > 0) {
			return 8 + getPosition(index - 1, i - 1)
					+ getChildAt(i - 1).getMeasuredWidth();
		} else {
			return getPaddingLeft();
		}
	}

}
