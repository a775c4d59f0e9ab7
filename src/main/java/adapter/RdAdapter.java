/*
 * Binds RdLvInfo order entries to list rows, reusing inflated rows through a ViewHolder stored as
 * each row's tag. Each row shows a title, an image loaded by xUtils BitmapUtils, a price, a
 * quantity, where the order came from and its order number. Only the last row reveals the rdd_down
 * view.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.RdLvInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class RdAdapter extends BaseAdapter {
	private List<RdLvInfo> list;
	private Context cxt;
	private BitmapUtils bit;
	public RdAdapter(List<RdLvInfo> list,Context cxt){
		this.list=list;
		this.cxt=cxt;
		// A single BitmapUtils is created per adapter and shared by every row's image load.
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

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		ViewHolder holder;
		// A null itemView means there is no recycled row, so the holder caches the seven lookups
		// and later recycled rows skip findViewById.
		if (itemView==null) {
			holder=new ViewHolder();
			itemView=View.inflate(cxt, R.layout.item_rd_down, null);
			holder.rdd_from=(TextView) itemView.findViewById(R.id.rdd_from);
			holder.rdd_price=(TextView) itemView.findViewById(R.id.rdd_price);
			holder.rdd_title=(TextView) itemView.findViewById(R.id.rdd_title);
			holder.rdd_num=(TextView) itemView.findViewById(R.id.rdd_num);
			holder.rdd_orderNum=(TextView) itemView.findViewById(R.id.rdd_orderNum);
			holder.rdd_img=(ImageView) itemView.findViewById(R.id.rdd_img);
			holder.rdd_down=(TextView) itemView.findViewById(R.id.rdd_down);
			itemView.setTag(holder);
		}else {
			holder=(ViewHolder) itemView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry its earlier
		// state; with 5 items only position 4 shows rdd_down.
		if (position==list.size()-1) {
			holder.rdd_down.setVisibility(View.VISIBLE);			
		}else{
			holder.rdd_down.setVisibility(View.GONE);
		}
		holder.rdd_title.setText(list.get(position).title);
		bit.display(holder.rdd_img, list.get(position).img);
		// The price gets a yen sign and the count an "x", so price 12.5 and num 2 show as "￥12.5"
		// and "x2".
		holder.rdd_price.setText("￥"+list.get(position).price);
		holder.rdd_num.setText("x"+list.get(position).num);
		holder.rdd_from.setText("订单来自"+list.get(position).from);
		holder.rdd_orderNum.setText("订单号："+list.get(position).orderNum);
		return itemView;
	}
	class ViewHolder{
		TextView rdd_title,rdd_price,rdd_num,rdd_from,rdd_orderNum,rdd_down;
		ImageView rdd_img;
	}

}
