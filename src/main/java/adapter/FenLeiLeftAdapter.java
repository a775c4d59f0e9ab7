/*
 * Left-hand list of PinLeiInfo titles. The row at the stored index gets the gongdan_more_bg
 * background, and every other row is white.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.PinLeiInfo;

import com.example.xyh.R;

import java.util.List;

public class FenLeiLeftAdapter extends BaseAdapter{
	private Context cxt;
	private List<PinLeiInfo> list;
	/**
	 * Defaults to 0, so the first row is highlighted before setPo is ever called.
	 */
	private int selected;
	
	public FenLeiLeftAdapter(Context cxt,List<PinLeiInfo> list){
		this.cxt=cxt;
		this.list=list;
	}
	
	/**
	 * Only stores the index; rows change color once the list calls getView on them again.
	 */
	public void setPo(int po){
		this.selected=po;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
			// The passed-in view is replaced by a new inflation, so recycled rows are never
			// reused.
			view=View.inflate(cxt, R.layout.item_left_fenlei, null);
			RelativeLayout rl=(RelativeLayout) view.findViewById(R.id.item_left_fenlei_rel);
			TextView tv=(TextView) view.findViewById(R.id.item_left_fenlei_title);
			tv.setText(list.get(pos).title);
			if(selected==pos){
				rl.setBackgroundColor(cxt.getResources().getColor(R.color.gongdan_more_bg));
			}else {
				rl.setBackgroundColor(Color.WHITE);
			}
		return view;
	}

}
