/*
 * Supplies pages for a ViewPager that looks endless: getCount reports Integer.MAX_VALUE, and each
 * page shows the banner image at its position modulo the list size. Each page inflates an image
 * view, sizes its height from a banner's prop ratio, and loads the image through Glide with
 * rounded corners. Taps report the folded index to the BackNumListener, so setListener and setList
 * must run before pages are built and tapped. A separate path loads drawable resources into
 * ImageViews through an LruCache, decoding missing ones off the main thread with a downsampling
 * factor and filling the cache from that task.
 */
package newview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.util.LruCache;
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

import utils.DensityUtil;

public class PagerAdapter3D extends PagerAdapter {
    private Context mContext;
    /**
     * Keyed by drawable resource id; LoadBitmapTask fills it and loadBitmapIntoTarget reads it.
     */
    private LruCache<Integer, Bitmap> mCache;
    private List<BannerEntity> list = new ArrayList<>();
    private BackNumListener listener;
    private final int width;

    /**
     * Both start at -1 so the first multi-banner instantiateItem call seeds them. After that,
     * initPosition is a wrapped index advanced by the distance between the new pager position and
     * the last one seen, which topPosition holds.
     */
    private int initPosition = -1;
    private int topPosition = -1;

    public PagerAdapter3D(Context context) {
        mContext = context;
        width = WindowModel.width;
        // maxMemory is in kilobytes: a 256 MB heap gives 262144, and cacheSize becomes 98304.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory * 3 / 8;// 分配最大内存的3/8作为缓存
        mCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                // Entries are weighed by their pixel buffer, bytes per row times rows.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference as is and asks the pager to rebuild its pages.
     */
    public void setList(List<BannerEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With at most one banner the item is bound from the folded index position % list.size()
        // and no index tracking is done.
        if (list.size() <= 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_view_3d_image, null);
            ImageView imageView = view.findViewById(R.id.iv);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.BackNumListener(position % list.size(), 0);
                }
            });
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // prop is parsed from text, so a non-numeric value throws NumberFormatException here.
            // A positive prop divides the width: width 1080 and prop 2 give 540 before
            // DensityUtil.px2dip(mContext, 20) is subtracted. Zero or a negative value goes
            // through the multiply branch.
            float prop = Float.parseFloat(list.get(position % list.size()).getProp());
           if (prop > 0) {
                layoutParams.height = (int) (width / prop) - DensityUtil.px2dip(mContext, 20);

            } else {
                layoutParams.height = (int) (width * prop) - DensityUtil.px2dip(mContext, 20);
            }
            imageView.setLayoutParams(layoutParams);
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCorners(20));
            Glide.with(mContext).load(list.get(position % list.size()).getImg()).apply(requestOptions).into(imageView);
            container.addView(view);
            return view;
        } else {

            if (initPosition == -1) {   //初始化位置
                initPosition = 0;
                topPosition = position;
            } else {

                // Forward move, e.g. size 3, initPosition 2, top 102: at 104 initPosition becomes
                // 4, which is over the size, so it wraps to 1. The single subtraction only folds
                // overshoots smaller than twice the size.
                if (topPosition < position) {        // 往上移动
                    initPosition += position - topPosition;
                    if (initPosition == list.size()) {
                        initPosition = 0;
                    } else if (initPosition > list.size()) {
                        initPosition = initPosition - list.size();
                    }
                    topPosition = position;
                } else if (topPosition > position) {
                    // Backward move, e.g. size 3, initPosition 1, top 104: at 101 it becomes -2
                    // and wraps to 3-2=1. Exactly -1 maps to the last index.
                    initPosition -= topPosition - position;
                    if (initPosition == -1) {
                        initPosition = list.size() - 1;
                    } else if (initPosition < -1) {
                        initPosition = list.size() - Math.abs(initPosition);
                    }
                    topPosition = position;
                }
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_view_3d_image, null);
            ImageView imageView = view.findViewById(R.id.iv);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the folded index with 0 as the second argument; a tap before
                    // setListener has nothing to call.
                    listener.BackNumListener(position % list.size(), 0);
                }
            });
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Every multi-banner page takes its height ratio from the first banner, while its
            // image still comes from the folded position.
            float prop = Float.parseFloat(list.get(0).getProp());
            if (prop > 0) {
                layoutParams.height = (int) (width / prop) - DensityUtil.px2dip(mContext, 20);

            } else {
                layoutParams.height = (int) (width * prop) - DensityUtil.px2dip(mContext, 20);
            }
            imageView.setLayoutParams(layoutParams);
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCorners(20));
            Glide.with(mContext).load(list.get(position % list.size()).getImg()).apply(requestOptions).into(imageView);
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }

    /**
     * A hit is set at once. A miss starts a new task on each call, so an id requested twice before
     * its first decode ends is decoded twice.
     */
    public void loadBitmapIntoTarget(Integer resId, ImageView image) {
        Bitmap bitmap = mCache.get(resId);

        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            new LoadBitmapTask(image).execute(new Integer[]{resId});
        }
    }

    /**
     * Doubles the factor while both halved sides stay at or above the request. E.g. 1920 high,
     * 1080 wide, request 480x720: 960>=720 and 540>=480 give 2, then 1920/4=480<720 stops,
     * returning 2.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height >= reqHeight || width > reqWidth) {
            while ((height / (2 * inSampleSize)) >= reqHeight
                    && (width / (2 * inSampleSize)) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static int dp2px(Context context, float dpVlaue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 240 dp at density 2.0 gives
        // 480.
        return (int) (dpVlaue * scale + 0.5f);
    }

    private class LoadBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
        private ImageView imageView;

        public LoadBitmapTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight, so the sample factor is known
            // before any pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(mContext.getResources(), params[0], options);
            options.inSampleSize = calculateInSampleSize(options, dp2px(mContext, 240),
                    dp2px(mContext, 360));

            options.inJustDecodeBounds = false;
            Bitmap result = BitmapFactory.decodeResource(mContext.getResources(), params[0], options);
            // Runs on the background thread; LruCache methods are synchronized, so main-thread
            // reads can run alongside it.
            mCache.put(params[0], result);

            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, which is why the view is updated here and not in
            // doInBackground.
            imageView.setImageBitmap(result);
        }
    }

    @Override
    public int getCount() {
        // The pager never reaches an end; positions are folded with modulo wherever a banner is
        // looked up.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
