/*
 * Shows participants as rows with a circular avatar, the userName and the canPaiTime text, reusing
 * rows through a ViewHolder stored in the row tag.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.PmdLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import utils.GlideCircleTransform;

public class PmdAdapter extends BaseAdapter {
	private Context cxt;
	private List<PmdLvInfo> list;
	private BitmapUtils bit;
	/**
	 * Argument order is list then context, unlike the other adapters here.
	 */
	public PmdAdapter(List<PmdLvInfo> list, Context cxt) {
		super();
		this.list = list;
		this.cxt = cxt;
		bit=new BitmapUtils(cxt);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated and its three child views are found only when no recycled view is passed
	 * in. Otherwise the holder comes from the tag, and name, time and avatar are all overwritten
	 * for the new position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if(convertView==null){
			hold=new ViewHolder();
			convertView=View.inflate(cxt, R.layout.item_pmd, null);
			hold.head=(ImageView) convertView.findViewById(R.id.item_pmd_headImg);
			hold.name=(TextView) convertView.findViewById(R.id.item_pmd_name);
			hold.time=(TextView) convertView.findViewById(R.id.item_pmd_time);
			convertView.setTag(hold);
		}else{
			hold=(ViewHolder) convertView.getTag();
		}
		hold.name.setText(list.get(position).userName);
		hold.time.setText(list.get(position).canPaiTime);
		
		// Avatars are disk-cached in every form, cropped to a circle by GlideCircleTransform, and
		// show head_default while loading.
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
		Glide.with(cxt).load(list.get(position).userIcon).apply(options).into(hold.head);
		
		return convertView;
	}
	class ViewHolder{
		ImageView head;
		TextView name;
		TextView time;
	}

}
