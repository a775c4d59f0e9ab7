/*
 * Binds each item to a row made of a Glide-loaded image and a title. getView inflates a new row on
 * every call and does not use the recycled view, so no holder or tag is kept.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.LeftGoodsLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

public class goodsLeftAdapter extends BaseAdapter {
	   private Context cxt;
	   private List<LeftGoodsLvInfo>list;
	   public goodsLeftAdapter(List<LeftGoodsLvInfo>list,Context cxt)
	   {
		   this.list=list;
		   this.cxt=cxt;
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		
		 // Every bind builds the row from scratch, so nothing from a previous item stays on it.
		 view=View.inflate(cxt, R.layout.item_leftgoods, null);
		 ImageView item_lg_img=(ImageView) view.findViewById(R.id.item_lg_img);
		 TextView item_lg_title=(TextView) view.findViewById(R.id.item_lg_title);

		 // Cached on disk in all forms, with a placeholder shown until the image arrives.
		 RequestOptions options = new RequestOptions()
				 .diskCacheStrategy(DiskCacheStrategy.ALL)
				 .placeholder(R.drawable.xyh_default);
		 Glide.with(cxt)
				 .load(list.get(position).img)
				 .apply(options)
				 .into(item_lg_img);

		 item_lg_title.setText(list.get(position).title);
		return view;
	}

}
