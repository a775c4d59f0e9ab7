/*
 * Shows inventory records, each marked by its style as stock-in, stock-out or stock-take, with a
 * time, a note and a nested PullList of the record's goods. For every row a new RecordItemAdapter
 * is built from that record's item list and style, so the nested list labels its quantities to
 * match. Stock-out rows also show an outbound type chosen from leiXing.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.RecordLvInfo;

import com.example.xyh.R;

import java.util.List;

import view.PullList;

public class RecordAdapter extends BaseAdapter {
	private Context cxt;
	private List<RecordLvInfo> list;
	/**
	 * Holds only the adapter built for the most recently bound row, because each getView call
	 * replaces it.
	 */
	private RecordItemAdapter ada;

	public RecordAdapter(Context cxt, List<RecordLvInfo> list) {
		this.cxt = cxt;
		this.list = list;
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
		itemView = View.inflate(cxt, R.layout.item_record, null);
		ImageView img = (ImageView) itemView.findViewById(R.id.item_record_img);
		TextView timeTv = (TextView) itemView.findViewById(R.id.item_record_timeTv);
		TextView time = (TextView) itemView.findViewById(R.id.item_record_time);
		TextView note = (TextView) itemView.findViewById(R.id.item_record_note);
		LinearLayout styleLin = (LinearLayout) itemView.findViewById(R.id.item_record_styleLin);//类型
		TextView style = (TextView) itemView.findViewById(R.id.item_record_style);
		PullList lv = (PullList) itemView.findViewById(R.id.item_record_lv);
		// Style 1 is stock-in and 2 is stock-out, and any other value is treated as stock-take;
		// only stock-out makes the type row visible.
		if (list.get(position).style==1) {//入库
			img.setImageResource(R.drawable.record_in_img);
			timeTv.setText("入库时间：");
			styleLin.setVisibility(View.GONE);
		}else if (list.get(position).style==2) {//出库
			img.setImageResource(R.drawable.record_out_img);
			timeTv.setText("出库时间：");
			styleLin.setVisibility(View.VISIBLE);
		}else {//盘库
			img.setImageResource(R.drawable.record_pan_img);
			timeTv.setText("盘库时间：");
			styleLin.setVisibility(View.GONE);
		}
		// The record's own style is passed down so the nested rows pick the same in, out or
		// stock-take wording.
		ada = new RecordItemAdapter(cxt, list.get(position).list,list.get(position).style);
		lv.setAdapter(ada);
		time.setText(list.get(position).time);
		note.setText(list.get(position).beiZhu);
		// leiXing 1 to 5 map to offline sale, internal use, damaged goods, other and online sale;
		// any other value leaves the layout's default text.
		if (list.get(position).leiXing==1) {
		    style.setText("线下销售");
        }else if (list.get(position).leiXing==2) {
            style.setText("内部领用");
        }else if (list.get(position).leiXing==3) {
            style.setText("商品损坏");
        }else if (list.get(position).leiXing==4) {
            style.setText("其他类型");
        }else if (list.get(position).leiXing==5) {
            style.setText("线上销售");
        }
		return itemView;
	}

}
