package newutils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner page transformer: the current page is full size and the pages beside it shrink towards
 * pageSize of it as they move one position away. Pages are shown up to the pager's offscreen
 * limit on either side.
 */
public class LastShotTresForm implements ViewPager.PageTransformer {
    private float pageSize = 0.8f;
    private ViewPager viewPager;

    public LastShotTresForm(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPageSize(float pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void transformPage(View page, float position) {
        int limit = viewPager.getOffscreenPageLimit();
        page.setVisibility(Math.abs(position) > limit ? View.INVISIBLE : View.VISIBLE);
        // For example with pageSize 0.8: position 0 gives 1, 0.5 gives 0.9, 1 and beyond 0.8.
        float p = Math.min(1f, Math.abs(position));
        float scale = 1 - (1 - pageSize) * p;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
