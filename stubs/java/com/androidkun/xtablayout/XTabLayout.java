// Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout, not served). A scrollable row of
// tabs, each a title or a custom view; tapping or select() selects a tab and tells the listeners,
// and the first tab added is selected that way too. setupWithViewPager makes one tab per page
// from the adapter's page titles and keeps tabs and pager in step.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {

        private final XTabLayout parent;
        private final FrameLayout view;
        private View customView;
        private TextView textView;
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        /** Shows the layout resId in this tab instead of a title. */
        public Tab setCustomView(int resId) {
            view.removeAllViews();
            textView = null;
            customView = LayoutInflater.from(view.getContext()).inflate(resId, view, false);
            view.addView(customView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        Tab setText(CharSequence text) {
            if (textView == null) {
                view.removeAllViews();
                customView = null;
                textView = new TextView(view.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            textView.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private OnTabSelectedListener setListener;
    private Tab selectedTab;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };
    /**
     * Only onPageSelected is handled here; the library's layout also follows a swipe while it
     * scrolls (onPageScrolled), which this stub does not.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size() && tabs.get(position) != selectedTab) {
                tabs.get(position).select();
            }
        }
    };
    private final OnTabSelectedListener pagerTabListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            if (viewPager != null && tab.getPosition() != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's XTabLayout, this stub reads none of its own styling attributes from
     * attrs, only what the View base reads. Tab padding is a fixed 12 dp.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        addTab(tab, selectedTab == null);
    }

    private void addTab(Tab tab, boolean select) {
        tab.position = tabs.size();
        tabs.add(tab);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        tab.view.setPadding(padding, 0, padding, 0);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (select) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Replaces the listener set by an earlier call of this method; added ones stay. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (setListener != null) {
            listeners.remove(setListener);
        }
        setListener = listener;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            listeners.remove(pagerTabListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(pagerObserver);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            listeners.add(pagerTabListener);
            if (pagerAdapter != null) {
                pagerAdapter.registerDataSetObserver(pagerObserver);
            }
        }
        populateFromPager();
    }

    private void populateFromPager() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            CharSequence title = pagerAdapter.getPageTitle(i);
            addTab(newTab().setText(title == null ? "" : title), false);
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            current.select();
        }
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        if (old != null) {
            old.view.setSelected(false);
        }
        selectedTab = tab;
        // Selection shows only as the tab view's selected state; no indicator is drawn under the
        // selected tab, as the library does.
        tab.view.setSelected(true);
        if (old != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
        // Brings the tab into the middle of the row.
        smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
    }
}
