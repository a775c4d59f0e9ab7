/*
 * Lists the goods inside one inventory record, each with a title, an item number and a count
 * suffixed with pieces (件). The style passed in by RecordAdapter picks the count's label.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.RllInfo;

import com.example.xyh.R;

import java.util.List;

public class RecordItemAdapter extends BaseAdapter {
	private List<RllInfo> list;
	private Context cxt;
	private int style;
	public RecordItemAdapter(Context cxt, List<RllInfo> list,int style) {
		this.cxt=cxt;
		this.list=list;
		this.style=style;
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
	public View getView(int position, View itemView, ViewGroup parent) {
		// A new row is inflated on every call; the passed itemView is never reused.
		itemView=View.inflate(cxt, R.layout.item_record_list, null);
		TextView title=(TextView) itemView.findViewById(R.id.item_record_title);
		TextView goodsId=(TextView) itemView.findViewById(R.id.item_record_goodsId);
		TextView numTv=(TextView) itemView.findViewById(R.id.item_record_numTv);
		TextView num=(TextView) itemView.findViewById(R.id.item_record_num);
		// Style 1 labels the count as inbound quantity and 2 as outbound quantity, and any other
		// value labels it as actual stock, matching the parent's stock-take case.
		if (style==1) {
			numTv.setText("入库数量：");
		}else if (style==2) {
			numTv.setText("出库数量：");
		}else {
			numTv.setText("实际库存：");
		}
		title.setText(list.get(position).title);
		goodsId.setText(list.get(position).huoHao);
		// A num of 3 shows as "3件".
		num.setText(list.get(position).num+"件");
		return itemView;
	}

}
