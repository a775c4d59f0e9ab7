/*
 * Displays DdGuanLianLvInfo records, one freshly inflated item_ddglo row per call. Each row copies
 * the date, time, title, quantity, quit amount, price and order source into its text views.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.DdGuanLianLvInfo;

import com.example.xyh.R;

import java.util.List;

import view.JustifyTextView;

public class DuDaoGuanLianOrderAdapter extends BaseAdapter {
	public Context cxt;
	public List<DdGuanLianLvInfo> list;
	
	public DuDaoGuanLianOrderAdapter(Context cxt, List<DdGuanLianLvInfo> list){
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// convertView is not reused, so every call builds a new row and nothing from a previous
		// row can carry over into this one.
		View view=View.inflate(cxt, R.layout.item_ddglo, null);
		TextView dateTv=(TextView) view.findViewById(R.id.item_ddglo_date);
		TextView timeTv=(TextView) view.findViewById(R.id.item_ddglo_time);
		JustifyTextView addressTv=(JustifyTextView) view.findViewById(R.id.item_ddglo_title);
		TextView numTv=(TextView) view.findViewById(R.id.item_ddglo_num);
		TextView quitTv=(TextView) view.findViewById(R.id.item_ddglo_quit);
		TextView priceTv=(TextView) view.findViewById(R.id.item_ddglo_price);
		JustifyTextView comeTv=(JustifyTextView) view.findViewById(R.id.item_ddglo_from);
		dateTv.setText(list.get(position).date);
		timeTv.setText(list.get(position).time);
		addressTv.setText(list.get(position).title);
		numTv.setText(list.get(position).shuLiang);
		// Both amounts get the 元 suffix appended to the raw string, so an empty field shows the
		// suffix alone and a null one shows "null元".
		quitTv.setText(list.get(position).quit+"元");
		priceTv.setText(list.get(position).price+"元");
		comeTv.setText(list.get(position).orderFrom);
		return view;
	}

}
