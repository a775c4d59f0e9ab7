/*
 * Displays DdoLvInfo order records in freshly inflated item_ddo rows, filling in date, time,
 * title, quantity, amounts, source and a share text. ord_price goes into the view with id
 * item_ddo_dudao, and dudao_price goes into item_ddo_ordPrice.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.DdoLvInfo;

import com.example.xyh.R;

import java.util.List;

import view.JustifyTextView;

public class DuDaoOrderAdapter extends BaseAdapter {
	public Context cxt;
	public List<DdoLvInfo> list;
	
	public DuDaoOrderAdapter(Context cxt, List<DdoLvInfo> list){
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
		// Each call inflates a new row; convertView is not reused.
		View view=View.inflate(cxt, R.layout.item_ddo, null);
		TextView dateTv=(TextView) view.findViewById(R.id.item_ddo_date);
		TextView timeTv=(TextView) view.findViewById(R.id.item_ddo_time);
		TextView dudaoTv=(TextView) view.findViewById(R.id.item_ddo_dudao);
		TextView addressTv=(TextView) view.findViewById(R.id.item_ddo_title);
		TextView numTv=(TextView) view.findViewById(R.id.item_ddo_num);
		TextView quitTv=(TextView) view.findViewById(R.id.item_ddo_quit);
		TextView priceTv=(TextView) view.findViewById(R.id.item_ddo_ordPrice);
		JustifyTextView comeTv=(JustifyTextView) view.findViewById(R.id.item_ddo_from);
		
		JustifyTextView fenchengTv=(JustifyTextView) view.findViewById(R.id.item_fengcheng);
		// Shown as given with no suffix, unlike the three amounts below, which get 元 appended.
		fenchengTv.setText(list.get(position).duDaoFenCheng);//督导分成
		
		dateTv.setText(list.get(position).date);
		timeTv.setText(list.get(position).time);
		dudaoTv.setText(list.get(position).ord_price+"元");//订单原价
		
		
		addressTv.setText(list.get(position).title);
		numTv.setText(list.get(position).shuLiang);
		quitTv.setText(list.get(position).quit+"元");
		priceTv.setText(list.get(position).dudao_price+"元");
		comeTv.setText(list.get(position).orderFrom);
		return view;
	}

}
