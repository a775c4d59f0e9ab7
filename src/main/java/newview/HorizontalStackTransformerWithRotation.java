/*
 * Stacks ViewPager pages behind the current one, all slid toward its left edge so they overlap.
 * Pages at or beyond the offscreen limit, or at or before -1, are hidden. Each step back shrinks a
 * page by 0.1 and lowers its elevation. The pager's width is read on each call, while its
 * offscreen limit is captured once at construction.
 */
package newview;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

public class HorizontalStackTransformerWithRotation implements ViewPager.PageTransformer {
    /**
     * Static, so setPageSize changes the width scale for every instance at once.
     */
    private static float CENTER_PAGE_SCALE = 0.7f;//居中CENTER_PAGE_SCALE%

    private int leftInterval = 40;
    private ViewPager boundViewPager;
    private int offscreenPageLimit;

    public HorizontalStackTransformerWithRotation(@NonNull ViewPager boundViewPager) {
        this.boundViewPager = boundViewPager;
        offscreenPageLimit = boundViewPager.getOffscreenPageLimit();
    }

    public void setPageSize(float pageSize) {
        CENTER_PAGE_SCALE = pageSize;
    }

    public void setLeftInterval(int leftInterval) {
        this.leftInterval = leftInterval;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float pageWidth = boundViewPager.getWidth();
        //根据屏幕的宽度/设置中间区域距离左右的距离* 一半
        float offset = (pageWidth - (CENTER_PAGE_SCALE * pageWidth)) / 2 / offscreenPageLimit;
        // For a 1000-pixel pager, scale 0.7 and limit 3, offset is 300 / 2 / 3 = 50, plus
        // leftInterval converted through DisplayUtil.dp2px.
        float translationX = offset + DisplayUtil.dp2px(leftInterval);
        if (position >= offscreenPageLimit || position <= -1) {
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }

        if (position >= 0) {
            // With page width 1000 and translationX 150, shift is -850, so a page at position 1
            // moves left and ends 150 pixels right of the center page.
            float shift = translationX - page.getWidth();
            float toTransX = shift * position;
            page.setTranslationX(toTransX);
        }

        // Center Page
        if (position == 0) {
            page.setScaleX(CENTER_PAGE_SCALE);
            page.setScaleY(1f);
        } else {
            // Pages behind the center one shrink by 0.1 per position
            float scaleX = Math.min(CENTER_PAGE_SCALE - (0.1f * position), CENTER_PAGE_SCALE);
            float scaleY = Math.min(1 - (0.1F * position), 1);
            page.setScaleX(scaleX);
            page.setScaleY(scaleY);
        }

        // 使用elevation，实现阴影效果
        ViewCompat.setElevation(page, (offscreenPageLimit - position) * 5);
    }
}
