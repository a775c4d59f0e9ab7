/*
 * Binds RebateLvInfo rebate records to rows of item_right_rebate, inflating a fresh row on every
 * call instead of reusing itemView. Each row shows a shortened name, a date and times, and four
 * amounts suffixed with yuan (元). It also shows the order number and a settled or unsettled label
 * chosen from state.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.RebateLvInfo;

import com.example.xyh.R;

import java.util.List;

/**返利
 *
 */
public class RebateAdapter extends BaseAdapter {
	public List<RebateLvInfo> list;
	public Context cxt;
	public RebateAdapter(List<RebateLvInfo> list,Context cxt){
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
	public View getView(int position, View itemView, ViewGroup parent) {

		// The passed-in itemView is discarded, so every row is new and no state from a recycled
		// row needs clearing.
		itemView=View.inflate(cxt, R.layout.item_right_rebate, null);
		TextView rr_date=(TextView) itemView.findViewById(R.id.rr_date);
		TextView rr_time=(TextView) itemView.findViewById(R.id.rr_time);
		TextView rr_name=(TextView) itemView.findViewById(R.id.rr_name);
		TextView rr_orderMoney=(TextView) itemView.findViewById(R.id.rr_orderMoney);
		TextView rr_rebateMoney=(TextView) itemView.findViewById(R.id.rr_rebateMoney);
		TextView rr_orderRebate=(TextView) itemView.findViewById(R.id.rr_orderRebate);
		TextView rr_quit=(TextView) itemView.findViewById(R.id.rr_quit);
		TextView rr_see=(TextView) itemView.findViewById(R.id.rr_see);
		TextView rr_order=(TextView) itemView.findViewById(R.id.rr_order);
		TextView rr_state=(TextView) itemView.findViewById(R.id.rr_state);
		TextView rr_time_js=(TextView) itemView.findViewById(R.id.rr_time_js);
		String name=list.get(position).name;
		// Names longer than four characters are cut to four plus an ellipsis, so "ABCDEFG" becomes
		// "ABCD..." while "ABCD" is left as is; a null name throws here.
		if (name.length()>4) {
			name=name.substring(0, 4)+"...";
		}
		rr_name.setText(name);
		rr_date.setText(list.get(position).date);
		rr_time.setText(list.get(position).time);;
		rr_orderMoney.setText(list.get(position).orderMoney+"元");
		rr_rebateMoney.setText(list.get(position).rebateMoney+"元");
		rr_orderRebate.setText(list.get(position).orderRebate+"元");
		rr_quit.setText(list.get(position).quit+"元");
		rr_order.setText(list.get(position).orderNum);
		// Only state 0 reads as unsettled (未结算); every other value, such as 1 or 2, reads as
		// settled (已结算).
		if (list.get(position).state==0) {
			rr_state.setText("未结算");
		}else{
			rr_state.setText("已结算");
		}
		rr_time_js.setText(list.get(position).time_js);
		return itemView;
	}

}
