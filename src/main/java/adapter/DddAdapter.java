/*
 * Shows rows of three texts. Row 0 is drawn entirely in one color as a header. Later rows color
 * only the second text, by its first two characters. An empty second text is shown as "--".
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.DddLvInfo;

import com.example.xyh.R;

import java.util.List;

public class DddAdapter extends BaseAdapter{
	private List<DddLvInfo> list;
	private Context cxt;

	public DddAdapter(List<DddLvInfo> list,Context cxt){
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
	public View getView(final int position, View arg1, ViewGroup arg2) {
		View view=View.inflate(cxt, R.layout.item_ddd, null);
		TextView titleTv=(TextView) view.findViewById(R.id.item_ddd_title);
		TextView sTv=(TextView) view.findViewById(R.id.item_ddd_second);
		TextView fTv=(TextView) view.findViewById(R.id.item_ddd_first);
		// Row 0 always takes the gongdan_state_2 color on all three texts, whatever its content.
		if(position==0){
			titleTv.setTextColor(cxt.getResources().getColor(R.color.gongdan_state_2));
			sTv.setTextColor(cxt.getResources().getColor(R.color.gongdan_state_2));
			fTv.setTextColor(cxt.getResources().getColor(R.color.gongdan_state_2));
		}else {
			titleTv.setTextColor(cxt.getResources().getColor(R.color.dudao_list_tv_color));
			fTv.setTextColor(cxt.getResources().getColor(R.color.dudao_list_tv_color));
			// Only values longer than two characters are compared; a value exactly two characters
			// long falls to the default color like any other text.
			if(list.get(position).second.length()>2){
				if(list.get(position).second.substring(0, 2).equals("上升")){
					sTv.setTextColor(cxt.getResources().getColor(R.color.ddd_up));
				}else if(list.get(position).second.substring(0, 2).equals("下降")){
					sTv.setTextColor(cxt.getResources().getColor(R.color.ddd_down));
				}else {
					sTv.setTextColor(cxt.getResources().getColor(R.color.dudao_list_tv_color));
				}
			}else {
				sTv.setTextColor(cxt.getResources().getColor(R.color.dudao_list_tv_color));
			}
		}
		
		titleTv.setText(list.get(position).title);
		fTv.setText(list.get(position).first);
		// The color choice above runs first. An empty value is too short to match a prefix, so
		// "--" appears in the default color, or in the header color on row 0.
		if(list.get(position).second.equals("")){
			sTv.setText("--");
		}else {
			sTv.setText(list.get(position).second);
		}
		return view;
	}

}
