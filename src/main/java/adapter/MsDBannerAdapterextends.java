/*
 * Supplies pages to a ViewPager that scrolls a banner list. It reports Integer.MAX_VALUE pages and
 * maps each page position onto the list with position modulo the list size. With one or zero
 * entries, it inflates a different layout whose image is sized to the screen width and the entry's
 * proportion. With more entries, it also updates a wrap-around index from the direction of page
 * creation. setDataSource replaces the list and, through POSITION_NONE, makes the pager rebuild
 * its pages. setListener must be called before any page is tapped.
 */
package adapter;

import android.content.Context;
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

public class MsDBannerAdapterextends extends PagerAdapter {

    private ViewPager pager;
    /**
     * Wrap-around index into data, advanced or reversed as pages are created. -1 means no page has
     * been created yet.
     */
    private int initPosition = -1 ; //记录的是上一次初始化选中的界面
    /**
     * The page position seen at the last update of initPosition, used to tell forward from
     * backward movement.
     */
    private int topPosition = -1; //记录的是顶级需要展示的VIEW
    private List<BannerEntity> data = new ArrayList<>();
    private BackNumListener listener;
    private final int width;
    private Context context;

    public MsDBannerAdapterextends(ViewPager pager, Context context) {
        this.pager = pager;
        // The screen width is read once when the adapter is built and then used to size the
        // single-item image.
        this.width = WindowModel.width;
        this.context=context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With zero or one entries, the ui_home_banner_adapter layout is used. With one entry,
        // position % 1 is always 0, so every page shows that entry.
        if (data.size()<=1){
            View oneData = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.ui_home_banner_adapter, null, false);
            container.addView(oneData);
            ImageView img=(ImageView) oneData.findViewById(R.id.ui_home_img);
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width=width;
            if (!data.isEmpty()) {
                // The height comes from the entry's prop string. For example, with width 1080 and
                // prop "2", the height is 1080 / 2 = 540. A negative value multiplies the width
                // instead.
                float proportion=Float.parseFloat(data.get(position%data.size()).getProp());
                if (proportion>=0){
                    params.height=(int)((float)width/proportion);
                }else {
                    params.height=(int)((float)width*proportion);
                }
            }
            //相应的修改控件自身大小属性
            img.setLayoutParams(params);
            if (data != null && !data.isEmpty()) {
                BannerEntity bannerEntity = data.get(position % data.size());
                if (bannerEntity != null && !TextUtils.isEmpty(bannerEntity.getImg())) {
                    RequestOptions options = new RequestOptions()
                            .transform(new RoundedCorners(20))
                            .override(300);
                    Glide.with(context).load(bannerEntity.getImg()).apply(options).into(img);
                    oneData.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap reports the entry index, position modulo the list size, with
                            // 0 as the second argument. listener must already be set.
                            listener.BackNumListener(position % data.size(), 0);
                        }
                    });
                }
            }
            return oneData;
        }
        // The first created page anchors the tracking: its position becomes topPosition and
        // initPosition starts at 0.
        if (initPosition == -1) {
            initPosition = 0;
            topPosition = position;
        } else {
            // For example, with 3 entries, initPosition 2 and topPosition 5, a page at 6 gives
            // count 1. initPosition becomes 3, which equals the size, so it wraps to 0.
            if (topPosition < position) { //则是往下拖动
                int count = position - topPosition;
                initPosition += count;
                if (initPosition == data.size()) {
                    initPosition = 0;
                } else if (initPosition> data.size()) {
                    initPosition = initPosition - data.size();
                }
                topPosition = position;
            } else if (topPosition > position) { //则是往上滑动
                int count = topPosition - position;
                initPosition -= count;
                if (initPosition == -1) {
                    initPosition = data.size() - 1;
                } else if (initPosition < -1) {
                    initPosition = data.size() - Math.abs(initPosition);
                }
                topPosition = position;
            }
        }
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_item_msdbanner, null, false);
        container.addView(view);
        ImageView img=(ImageView) view.findViewById(R.id.ui_home_img);
        if (data != null && !data.isEmpty()) {
            // The image shown comes from position modulo the size, independent of initPosition.
            BannerEntity bannerEntity = data.get(position % data.size());
            if (bannerEntity != null && !TextUtils.isEmpty(bannerEntity.getImg())) {
                RequestOptions options = new RequestOptions()
                        .transform(new RoundedCorners(20))
                        .override(300);
                Glide.with(context).load(bannerEntity.getImg()).apply(options).into(img);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.BackNumListener(position % data.size(), 0);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view itself, since each page's key object is its own View.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }


    public void setDataSource(List<BannerEntity> data){
        // Replaces the list reference. Then notifyDataSetChanged, together with POSITION_NONE,
        // makes the pager recreate its pages with the new entries.
        this.data=data;
        this.notifyDataSetChanged();
    }


    public void setListener(BackNumListener listener){
        this.listener=listener;
    }
    @Override
    public int getCount() {
        // Reports a practically endless page count so the pager can keep scrolling in both
        // directions, with entries repeating by modulo.
        return Integer.MAX_VALUE;
    }


    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so each notifyDataSetChanged destroys and re-instantiates
        // the pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object o) {
        // instantiateItem returns the page View itself as the key.
        return arg0 == o;
    }


}
