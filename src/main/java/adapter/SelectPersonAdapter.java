/*
 * Lets the user tick people in a list; each SpLvInfo row shows an avatar, a name, a phone number
 * and a check image driven by its flag. Tapping the check image flips that entry's flag and
 * redraws the list. It then broadcasts the whole list under action "selper", limited to this app's
 * package, so a receiver can read the current selection. Rows are recycled through a ViewHolder
 * tag.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.SpLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.Serializable;
import java.util.List;

public class SelectPersonAdapter extends BaseAdapter {
	private Context cxt;
	private List<SpLvInfo> list;
	public SelectPersonAdapter(Context cxt,List<SpLvInfo> list){
		this.cxt=cxt;
		this.list=list;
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

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		ViewHolder holder;
		if (itemView==null) {
			holder=new ViewHolder();
			itemView=View.inflate(cxt, R.layout.item_selper, null);
			holder.item_selper_chooseImg=(ImageView) itemView.findViewById(R.id.item_selper_chooseImg);
			holder.item_selper_img=(ImageView) itemView.findViewById(R.id.item_selper_img);
			holder.item_selper_name=(TextView) itemView.findViewById(R.id.item_selper_name);
			holder.item_selper_phone=(TextView) itemView.findViewById(R.id.item_selper_phone);
			holder.item_selper_bottom=(TextView) itemView.findViewById(R.id.item_selper_bottom);
			itemView.setTag(holder);
		}else {
			holder=(ViewHolder) itemView.getTag();
		}
		// Both branches run so that a recycled row does not keep the footer from an earlier last
		// position.
		if (position==list.size()-1) {
			holder.item_selper_bottom.setVisibility(View.VISIBLE);
		}else{
			holder.item_selper_bottom.setVisibility(View.GONE);
		}
		if (list.get(position).flag) {
			holder.item_selper_chooseImg.setImageResource(R.drawable.item_config_down_img);
		}else {
			holder.item_selper_chooseImg.setImageResource(R.drawable.item_config_up_img);
		}

		// Glide caches both original and transformed images on disk and shows xyh_default until
		// the avatar loads.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.xyh_default);
		Glide.with(cxt).load(list.get(position).img)
				.apply(options).into(holder.item_selper_img);
		holder.item_selper_name.setText(list.get(position).name);
		holder.item_selper_phone.setText(list.get(position).phone);
		// The listener is set again on every bind, so a recycled row's click acts on the position
		// it now shows rather than the one it was built for.
		holder.item_selper_chooseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpLvInfo s=list.get(position);
				s.flag=!s.flag;
				// set stores the same mutated object back, since the change is already visible
				// through the shared list.
				list.set(position, s);
				notifyDataSetChanged();
				Intent intent=new Intent();
				intent.setAction("selper");
				intent.setPackage(cxt.getPackageName());
				// The cast succeeds only if the list's runtime class implements Serializable, as
				// ArrayList does.
				intent.putExtra("list",(Serializable)list);
				cxt.sendBroadcast(intent);
			}
		});
		return itemView;
	}
	class ViewHolder{
		ImageView item_selper_chooseImg,item_selper_img;
		TextView item_selper_bottom,item_selper_name,item_selper_phone;
	}

}
