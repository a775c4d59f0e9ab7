/*
 * Runs a looping banner pager by surrounding the real banners with one extra page at each end, so
 * getCount is the size plus 2. Position 0 shows the last banner and the final position shows the
 * first, and onPageSelected jumps without animation from these edge pages to their real twins. A
 * Handler moves one page every 5000 ms once setDataSource(List) has supplied at least two banners,
 * and cancelDelayPlay drops any pending message. An empty list is replaced by defaultBanner, and a
 * tap reports the page's real data index through BackNumListener.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bean.BannerEntity;

import callback.BackNumListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.WindowModel;

public class AdatperBanner extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager pager;
    /**
     * Never null; checkData keeps at least one entry in it after each setDataSource.
     */
    private List<BannerEntity> data = new ArrayList<BannerEntity>();
    private static final int DEFAULT_COUNT = 1;
    private BannerEntity defaultBanner;
    private OnPageListener pageListener;
    private static final long DELAYTIME = 5000;
    private static final int MSG_NEXT = 1;
    /**
     * Screen width read from WindowModel.width once, at construction; instantiateItem uses it to
     * size every image.
     */
    private final int width;

    public AdatperBanner(ViewPager pager) {
        this.pager = pager;
        // The adapter listens to its own pager so that onPageSelected can perform the edge jumps.
        pager.setOnPageChangeListener(this);
        defaultBanner = new BannerEntity();
        width = WindowModel.width;
    }

    private BackNumListener listener;

    /**
     * The one-argument constructor leaves context null, and instantiateItem passes context to
     * Glide.
     */
    public AdatperBanner(ViewPager pager, OnPageListener pageListener,
                         Context context) {
        this(pager);
        this.pageListener = pageListener;
        this.context = context;
    }

    /**
     * 设置Banner的数据源
     */
    public void setDataSource(List<BannerEntity> data) {
        this.data.clear();
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
        checkData();
        notifyDataSetChanged();
        // Page 1 is the first real banner, because page 0 is the leading copy of the last one.
        pager.setCurrentItem(1);
        startDelayPlay();
    }

    /**
     * 设置为默认的数据源
     */
    public void setDataSource(BannerEntity banner) {
        // Unlike the list version, this one neither moves to page 1 nor starts autoplay.
        if (banner == null) {
            return;
        }
        data.clear();
        data.add(banner);
        checkData();
        notifyDataSetChanged();
    }

    /**
     * 检测数据
     */
    private void checkData() {
        if (data.isEmpty()) {
            data.add(defaultBanner);
        }
    }

    /**
     * 轮播
     */
    public void startDelayPlay() {
        // Counts entries after checkData, so a single banner or the default entry never autoplays.
        if (data != null && data.size() >= 2) {
            cancelDelayPlay();
            postHandler.sendEmptyMessageDelayed(MSG_NEXT, DELAYTIME);
            return;
        }
    }

    /**
     * Each message advances one page and then posts itself again, so playback continues until
     * cancelDelayPlay. From the final page it goes to 0, and onPageSelected then moves on to the
     * last real page.
     */
    private Handler postHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (AdatperBanner.this.pager != null) {
                int currentItem = pager.getCurrentItem();
                if (currentItem == getCount() - 1) {
                    // 滚动到第一个
                    AdatperBanner.this.pager.setCurrentItem(0);
                } else {
                    // 滚到下一个
                    AdatperBanner.this.pager.setCurrentItem(currentItem + 1);
                }
            }
            // Clearing before re-posting keeps at most one MSG_NEXT pending.
            cancelDelayPlay();
            postHandler.sendEmptyMessageDelayed(MSG_NEXT, DELAYTIME);
        }
    };

    /**
     * 取消发送轮播消息
     */
    public void cancelDelayPlay() {
        if (postHandler != null) {
            postHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getCount() {
        // For example, 3 banners give 5 pages: 0 to 4, with the real ones at 1 to 3.
        int count = data == null || data.isEmpty() ? DEFAULT_COUNT : data.size();
        return count + 2;
    }

    /**
     * 获取实际Banner条数
     */
    public int getActualCount() {
        return getCount() - 2;
    }

    /**
     * 获取实际当前页索引
     */
    public int getActualDataIndex(int position) {
        // With 3 banners: position 0 maps to index 2, position 4 to index 0, and position 2 to
        // index 1.
        if (position == 0) {
            return data.size() - 1;
        } else if (position == getCount() - 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
        // so new data replaces old views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.ui_home_banner_adapter, null);
        container.addView(layout);
        ImageView imageView = (ImageView) layout.findViewById(R.id.ui_home_img);
        // Captured once per page so the click handler reports the real data index rather than the
        // pager position.
        final int priontPostion = getActualDataIndex(position);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The first banner's prop is read as a width-to-height ratio. For example, a width of 1080
        // and a prop of "2" give 540 - 50 = 490 pixels of height.
        float ratio = Float.parseFloat(data.get(0).getProp());
        layoutParams.height = (int) (width / ratio) - 50;
        imageView.setLayoutParams(layoutParams);
        if (data == null || data.isEmpty()) {
            return layout;
        }

        BannerEntity banner = data.get(priontPostion);
        if (banner == null || TextUtils.isEmpty(banner.getImg())) {
            return layout;
        }
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(20));
        //设置图片圆角角度
        Glide.with(context)
                .load(banner.getImg())
                .apply(options)
                .into(imageView);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must come before any
                // tap.
                listener.BackNumListener(priontPostion, 0);
            }
        });
        return layout;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        if (getCount() < 3) {
            return;
        }
        if (position == 0) {
            // The leading copy jumps to the last real page, and false skips the animation so the
            // jump cannot be seen.
            pager.setCurrentItem(getCount() - 2, false);
        } else if (position == getCount() - 1) {
            pager.setCurrentItem(1, false);
        }
        if (pageListener != null) {
            // Reports the index for the position that was selected, which for an edge page is its
            // mirrored real index.
            pageListener.onPageChanged(getActualDataIndex(position));
        }
    }

    public interface OnPageListener {
        void onPageChanged(int position);
    }

    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }

}
