/*
 * Turns a list of SqdLvInfo records into list rows that show the record's jiLu text. When the
 * record's str is not empty, the row also shows that text, a bottom view and, if there are images,
 * a grid backed by GridImgAdapter. The adapter holds the caller's list itself, so entries added or
 * removed there show up after the owning list view refreshes.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.SqdLvInfo;

import com.example.xyh.R;

import java.util.List;

import view.MyGridView;

public class SqdAdapter extends BaseAdapter {
	private List<SqdLvInfo> list;
	private Context cxt;
	public SqdAdapter(Context cxt,List<SqdLvInfo> list){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no visibility
			// state carries over from an earlier row.
			View view = View.inflate(cxt, R.layout.item_sqd, null);
			TextView item_sqd_tv = (TextView) view.findViewById(R.id.item_sqd_tv);
			TextView item_sqd_str = (TextView) view.findViewById(R.id.item_sqd_str);
			TextView item_sqd_bottom = (TextView) view.findViewById(R.id.item_sqd_bottom);
			MyGridView item_sqd_gv = (MyGridView) view.findViewById(R.id.item_sqd_gv);
			item_sqd_tv.setText(list.get(position).jiLu);
			// str must not be null. An empty string hides the second text, the bottom view and the
			// grid together, whatever imgs holds.
			if(!list.get(position).str.equals("")){
				item_sqd_str.setVisibility(View.VISIBLE);
				item_sqd_bottom.setVisibility(View.VISIBLE);
				item_sqd_str.setText(list.get(position).str);
				// A null or empty imgs hides only the grid; the second text and the bottom view
				// stay visible.
				if(list.get(position).imgs == null || list.get(position).imgs.size() == 0){
					item_sqd_gv.setVisibility(View.GONE);
				}else{
					item_sqd_gv.setVisibility(View.VISIBLE);
					GridImgAdapter adapter = new GridImgAdapter(list.get(position).imgs,cxt);
					item_sqd_gv.setAdapter(adapter);
				}
			}else{
				item_sqd_str.setVisibility(View.GONE);
				item_sqd_gv.setVisibility(View.GONE);
				item_sqd_bottom.setVisibility(View.GONE);
			}


		return view;
	}

}
