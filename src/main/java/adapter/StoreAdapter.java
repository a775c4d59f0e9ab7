/*
 * Supplies a pager with one page per StoreLvInfo, showing the item's image loaded by Glide with a
 * placeholder and the item's title, and reports taps to a StoreCallBack. Each page is inflated in
 * instantiateItem, added to the container and returned as its own key. isViewFromObject matches
 * that key by identity, and destroyItem removes it again. setCall must be called before any page
 * can be tapped, since the click handler calls the callback directly.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.StoreLvInfo;

import callback.StoreCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import view.HalfRoundImageView;

//店铺适配器
public class StoreAdapter extends PagerAdapter {
	private List<StoreLvInfo> list;
	private Context cxt;
	private StoreCallBack call;

	public StoreAdapter(List<StoreLvInfo> list, Context cxt) {
		this.list = list;
		this.cxt = cxt;
	}

	public void setCall(StoreCallBack call) {
		this.call = call;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = View.inflate(cxt, R.layout.item_store,null);
		// The view has to be added to the container here for the pager to show it; destroyItem is
		// its counterpart.
		container.addView(view);
		HalfRoundImageView imageView = (HalfRoundImageView) view
				.findViewById(R.id.item_store_img);
		TextView title = (TextView) view.findViewById(R.id.item_store_title);
		TextView text = (TextView) view.findViewById(R.id.item_store_btn);
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL) // 硬盘缓存
				.placeholder(R.drawable.xyh_default); // 加载中、错误图
		Glide.with(cxt).load(list.get(position).img)
				.apply(requestOptions).into(imageView);
		title.setText(list.get(position).title);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the page position is passed, so the receiver must look the item up in the
				// same list the adapter holds.
				call.callBack(position);
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
