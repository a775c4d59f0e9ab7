/*
 * Places children in left-to-right rows, starting a new row when the next child is wider than the
 * width left. onMeasure measures every child, then, for AT_MOST or UNSPECIFIED height, derives the
 * height from the same row breaking. onLayout repeats that breaking to position the children. No
 * gap is added between children or rows.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoLinefeedLayout extends ViewGroup {
	
	public AutoLinefeedLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AutoLinefeedLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoLinefeedLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The given bounds are unused; placement uses the measured width and padding.
		layoutHorizontal();
	}

	private void layoutHorizontal() {
		final int count = getChildCount();
		final int width = this.getMeasuredWidth() - getPaddingLeft()
				- getPaddingRight();
		int top = getPaddingTop();
		int left = getPaddingLeft();
		int availbaleWidth = width;
		int maxHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			// GONE children take no space and do not affect row breaks.
			if (child == null || child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Example: inner width 300 and children 120, 120 and 100 wide leave 60 after two, so
			// the third starts a new row at the left padding. A child wider than the whole row is
			// placed at the start of a row and extends past it.
			if (availbaleWidth < w) {
				top += maxHeight;
				left = getPaddingLeft();
				availbaleWidth = width;
				maxHeight = 0;
			}
			setChildFrame(child, left, top, w, h);
			left += w;
			availbaleWidth -= w;
			// A row is as tall as its tallest child, and the next row starts below that height.
			maxHeight = Math.max(maxHeight, h);
		}
	}

	private void setChildFrame(View child, int left, int top, int width,
			int height) {
		child.layout(left, top, left + width, top + height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Children must be measured first, because both getDesiredHeight and the layout read
			// their measured sizes.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}

		// Only AT_MOST and UNSPECIFIED heights are computed from the rows; EXACTLY keeps the
		// parent's height.
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					getDesiredHeight(MeasureSpec.getSize(widthMeasureSpec)),
					MeasureSpec.EXACTLY));
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Must break rows exactly as layoutHorizontal does, or the measured height will not match the
	 * placed rows. It works from the width spec's size, minus padding.
	 */
	private int getDesiredHeight(int widthSpecSize) {
		int width = widthSpecSize - getPaddingLeft() - getPaddingRight();
		int availbaleWidth = width;
		int height = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			if (child == null || child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (availbaleWidth < w) {
				height += maxHeight;
				maxHeight = 0;
				availbaleWidth = width;
			}
			availbaleWidth -= w;
			maxHeight = Math.max(h, maxHeight);
		}
		// Adds the last row, which no wrap has counted yet.
		height += maxHeight;
		return height;
	}
}
