/*
 * Wraps a ViewPager, inflated from a layout, inside a custom ViewGroup whose only child is that
 * inflated view. Every constructor calls initview, which finds the pager, registers this group as
 * its page-change listener and adds the view. setAdapter forwards to that pager. Measuring and
 * layout size the group to its child and pin the child at the top-left corner.
 */
package newview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xyh.R;

public class BannerPage extends ViewGroup implements ViewPager.OnPageChangeListener {
    private ViewPager viewpage;

    public BannerPage(Context context) {
        super(context);
        initview(context);
    }

    public BannerPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public BannerPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    public void initview(Context context) {
        // With no parent given, the XML root gets no layout params here; addView below then
        // supplies the group's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_page, null, false);
        viewpage = (ViewPager) view.findViewById(R.id.z_view_page);
        // Registering this group routes the pager's scroll and selection events to the three
        // callbacks below.
        viewpage.addOnPageChangeListener(this);
        this.addView(view);
    }

    public void setAdapter(PagerAdapter adapter) {
        viewpage.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized by the inflated view, within what the parent allows.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Index 0 always exists, because every constructor adds the inflated view through
        // initview.
        View child = getChildAt(0);
        // For example, a child measured 300 wide under AT_MOST 200 yields 200, and under EXACTLY
        // 500 yields 500.
        setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        // The child keeps its measured size rather than being stretched: in a group made 500 wide
        // with a 300-wide child, the right 200 pixels stay empty.
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
    }
}
