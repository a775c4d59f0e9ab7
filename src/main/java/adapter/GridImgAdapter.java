/*
 * Shows image paths in a grid. Each entry is treated as remote when its path contains "http" and
 * as local otherwise. Tapping a remote image opens PagerActivity with the whole list and the
 * tapped image's screen position and size. Local images get a delete button that removes the entry
 * from the shared list and redraws.
 */
package adapter;

import activity.PagerActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

public class GridImgAdapter extends BaseAdapter {

	private List<String> list;
	private Context cxt;

	public GridImgAdapter(List<String> list, Context cxt) {
		super();
		this.list = list;
		this.cxt = cxt;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View vi, ViewGroup arg2) {
		// A new cell is inflated on every bind and the recycled view is ignored.
		vi = View.inflate(cxt, R.layout.item_gridimg, null);
		final ImageView iv = (ImageView) vi.findViewById(R.id.item_gridimg_img);
		ImageView del=(ImageView)vi.findViewById(R.id.item_gridimg_del);
		String imgPath=list.get(position);
		// A local entry gets a visible delete button and no tap action.
		if(!imgPath.contains("http")){
			del.setVisibility(View.VISIBLE);
			RequestOptions options = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.xyh_default);
			Glide.with(cxt).load(imgPath).apply(options).into(iv);
		}else{
			del.setVisibility(View.GONE);
			RequestOptions options = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.xyh_default);
			Glide.with(cxt).load(imgPath).apply(options).into(iv);
		}
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).contains("http")) {
					int[] location = new int[2];
					iv.getLocationOnScreen(location);
					Intent intent = new Intent(cxt, PagerActivity.class);
					// The cast requires the list passed to the constructor to be an ArrayList. The
					// position sent is the index in the full list, local entries included.
					intent.putStringArrayListExtra("list", (ArrayList<String>) list);
					intent.putExtra("position", position);
					intent.putExtra("left", location[0])// 点击图片的屏幕坐标和尺寸
							.putExtra("top", location[1])
							.putExtra("width", iv.getWidth())
							.putExtra("height", iv.getHeight());
					cxt.startActivity(intent);
					((Activity) cxt).overridePendingTransition(0, 0);// 禁用转场动画
				}
			}
		});
		
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes from the caller's own list object, so the caller sees the deletion too.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		
		return vi;
	}
}
