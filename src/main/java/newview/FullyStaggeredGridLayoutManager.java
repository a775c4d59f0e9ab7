package newview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Measures the grid to its content when either side is not EXACTLY. The height is the tallest
 * column after placing items the way a staggered grid does.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {


    private static final int DEFAULT_CHILD_SIZE = 100;
    private static final int CHILD_WIDTH = 0;
    private static final int CHILD_HEIGHT = 1;
    private static Field insetsDirtyField;
    private static boolean canMakeInsetsDirty = true;
    private final int[] childDimensions = new int[2];
    private final Rect tmpRect = new Rect();
    private int spanCount = 0;
    private int childSize = DEFAULT_CHILD_SIZE;
    private boolean hasChildSize;
    private int[] childColumnDimensions;

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    private void logMeasureWarning(int position) {

    }

    /**
     * Measure spec that has no specific size.
     *
     * @return A measure spec.
     */
    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width, height;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        boolean hasWidthBound = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean hasHeightBound = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean isExactWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean isExactHeight = heightMode == View.MeasureSpec.EXACTLY;
        int unSpecified = FullyStaggeredGridLayoutManager.makeUnspecifiedSpec();

        // Both sides are fixed, so the content size cannot change the result.
        if (isExactWidth && isExactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final boolean measureVertically = getOrientation() == VERTICAL;
        // Seeds childDimensions only while both entries are zero. While hasChildSize is true,
        // these seeded values stand for every item.
        initChildDimensions(widthSize, heightSize, measureVertically);
        recycler.clear();
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        width = 0;
        height = 0;
        // One entry per adapter item. It holds that item's measured height and feeds the column
        // placement below.
        childColumnDimensions = new int[adapterItemCount];
        for (int i = 0; i < adapterItemCount; i++) {
            if (measureVertically) {
                if (!hasChildSize) {
                    if (i < stateItemCount) {
                        // If measureChild skips a position, or the position is past the state
                        // count, childDimensions keeps the previous item's values.
                        measureChild(recycler, i, widthSize / spanCount, unSpecified, childDimensions);
                    } else {
                        logMeasureWarning(i);
                    }
                }
                childColumnDimensions[i] = childDimensions[CHILD_HEIGHT];
                if (i == 0) {
                    // The width is the first child's, measured against one column of widthSize,
                    // once for each column (a fixed child size is seeded with the whole width).
                    width = hasChildSize ? childDimensions[CHILD_WIDTH] : childDimensions[CHILD_WIDTH] * spanCount;
                }
                if (hasHeightBound && height >= heightSize) {
                    break;
                }
            } else {
                if (!hasChildSize) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unSpecified, heightSize, childDimensions);
                    } else {
                        logMeasureWarning(i);
                    }
                }
                width += childDimensions[CHILD_WIDTH];
                if (i == 0) {
                    height = childDimensions[CHILD_HEIGHT];
                }
                if (hasWidthBound && width >= widthSize) {
                    break;
                }
            }
        }

        // Needs spanCount > 0, or i % spanCount throws ArithmeticException.
        int[] heightArr = new int[spanCount];

        // place each item into the currently shortest column
        for (int i = 0; i < adapterItemCount; i++) {
            int index = i % spanCount;
            if (i < spanCount) {
                // The first row fills the columns in order, one item each.
                heightArr[index] += childColumnDimensions[i];
            } else {
                if (index < spanCount) {
                    int minHeight = heightArr[0];
                    int minIndex = 0;
                    for (int j = 0; j < spanCount; j++) {
                        // Strict comparison, so on a tie the lowest column index wins. With
                        // spanCount 2 and item heights 100, 50, 80, the columns go [100, 50] then
                        // [100, 130].
                        if (minHeight > heightArr[j]) {
                            minHeight = heightArr[j];
                            minIndex = j;
                        }
                    }
                    heightArr[minIndex] += childColumnDimensions[i];
                }
            }
        }

        // sort the column heights descending so the tallest column comes first
        for (int i = 0; i < spanCount; i++) {
            for (int j = 0; j < spanCount - i - 1; j++) {
                if (heightArr[j] < heightArr[j + 1]) {
                    int temp = heightArr[j];
                    heightArr[j] = heightArr[j + 1];
                    heightArr[j + 1] = temp;
                }
            }
        }

        // After the descending sort this is the tallest column: 130 in the example.
        if (measureVertically) {
            height = heightArr[0];
        }

        if (!isExactWidth) {
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidthBound) {
                // AT_MOST: the content size plus padding, but never more than the bound.
                widthSize = Math.min(width, widthSize);
            } else {
                widthSize = width;
            }
        }
        if (!isExactHeight) {
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeightBound) {
                heightSize = Math.min(height, heightSize);
            } else {
                heightSize = height;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Sets the child dimensions based on the layout's orientation and size.
     * <p/>
     * <pre>
     * +----+
     * | O  |  When horizontal, height is set to the layout height
     * |    |  & width is set to the child size
     * +----+
     *
     *        +---+
     * +----+ |   |
     * | O  | | O |    When vertical, width is set to the layout width
     * |    | |   |    & height is set to the child size
     * +----+ +---+
     * Horizontal     Vertical
     * </pre>
     *
     * @param layoutWidth  The layout width
     * @param layoutHeight The layout height
     * @param vertical     True if the orientation is vertical, false if horizontal.
     */
    private void initChildDimensions(int layoutWidth, int layoutHeight, boolean vertical) {
        // Zero in both entries means "not yet seeded". setOrientation and setChildSize clear them
        // to force a fresh seed.
        if (childDimensions[CHILD_WIDTH] == 0 && childDimensions[CHILD_HEIGHT] == 0) {
            if (vertical) {
                childDimensions[CHILD_WIDTH] = layoutWidth;
                childDimensions[CHILD_HEIGHT] = childSize;
            } else {
                childDimensions[CHILD_WIDTH] = childSize;
                childDimensions[CHILD_HEIGHT] = layoutHeight;
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // childDimensions is null if this runs from the superclass constructor, before this
        // class's field initializers.
        if (childDimensions != null && getOrientation() != orientation) {
            childDimensions[CHILD_WIDTH] = 0;
            childDimensions[CHILD_HEIGHT] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Resets the child size to the default; children are measured again on the next layout.
     */
    public void clearChildSize() {
        setChildSize(DEFAULT_CHILD_SIZE);
        hasChildSize = false;
    }

    /**
     * Sets a fixed child size; while it is set, children are not measured with
     * {@link #measureChild(RecyclerView.Recycler, int, int, int, int[])}.
     * <p/>
     * If layout orientation is vertical, this would be the child's height. Otherwise, it is the child's width.
     *
     * @param childSize Child size in pixels.
     */
    public void setChildSize(int childSize) {
        // hasChildSize is set even when the size is unchanged. A relayout is requested only when
        // the value differs.
        hasChildSize = true;
        childDimensions[CHILD_WIDTH] = 0;
        childDimensions[CHILD_HEIGHT] = 0;
        if (this.childSize != childSize) {
            this.childSize = childSize;
            this.requestLayout();
        }
    }

    /**
     * Measure a child view and leave the result dimensions, including decorations
     * and margins, in the given array.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        View view;
        try {
            // On IndexOutOfBoundsException the method returns early and leaves dimensions
            // untouched.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();

        final int hMargin = p.leftMargin + p.rightMargin;
        final int vMargin = p.topMargin + p.bottomMargin;

        // Marks the insets stale so calculateItemDecorationsForChild recomputes them instead of
        // reusing cached ones.
        makeInsetsDirty(p);
        // this makes sure the LayoutParams have correct offsets based on item decorations
        calculateItemDecorationsForChild(view, tmpRect);
        final int hMarginFinal = getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        final int vMarginFinal = getTopDecorationHeight(view) + getBottomDecorationHeight(view);

        // Padding, margins and decoration insets are all taken out of the space the child may use.
        final int childWidthSpec = getChildMeasureSpec(widthSpec, hPadding + hMargin + hMarginFinal, p.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSpec, vPadding + vMargin + vMarginFinal, p.height, canScrollVertically());

        view.measure(childWidthSpec, childHeightSpec);

        // Margins are added back, so the result is the space the item takes in its column.
        dimensions[CHILD_WIDTH] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        dimensions[CHILD_HEIGHT] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
        // Marked stale again because the view was measured outside a real layout pass. Then the
        // view goes back to the recycler.
        makeInsetsDirty(p);
        recycler.recycleView(view);
    }

    /**
     * Marks the insets of the given LayoutParams as dirty through reflection, since the
     * method to do so is package protected. If the field cannot be accessed, this is
     * not tried again.
     */
    private static void makeInsetsDirty(RecyclerView.LayoutParams p) {
        if (!canMakeInsetsDirty) {
            return;
        }
        try {
            // The Field is looked up once and shared by all instances.
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(p, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Any failure turns this off for every instance for the rest of the process.
            onMakeInsertDirtyFailed();
        }
    }

    private static void onMakeInsertDirtyFailed() {
        canMakeInsetsDirty = false;
    }

}
