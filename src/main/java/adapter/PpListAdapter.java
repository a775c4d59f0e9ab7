/*
 * Shows LoginInfo entries as "name（userId）" rows, inflating a fresh row on every call. When
 * setFirst(true) has been called, the first row shows its image and uses the mp_bg text colour;
 * all other rows hide the image and use face_level_black.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.LoginInfo;

import com.example.xyh.R;

import java.util.List;

public class PpListAdapter extends BaseAdapter {
	
	private Context cxt;
	private List<LoginInfo> list;
	private boolean flag=false; //是否突出显示第一项
	
	public PpListAdapter(Context cxt, List<LoginInfo> list) {
		super();
		this.cxt = cxt;
		this.list = list;
	}
	/**
	 * Only stores the choice; rows pick it up at their next bind.
	 */
	public void setFirst(boolean flag) {
		this.flag = flag;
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

	/**
	 * convertView is not reused, so both the image visibility and the text colour are set for each
	 * position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(cxt, R.layout.item_pp_list, null);
		ImageView item_pp_list_img=(ImageView) view.findViewById(R.id.item_pp_list_img);
		TextView item_pp_list_name=(TextView) view.findViewById(R.id.item_pp_list_name);
		if(flag&&position==0){
			item_pp_list_img.setVisibility(View.VISIBLE);
			item_pp_list_name.setTextColor(cxt.getResources().getColor(R.color.mp_bg));
		}else{
			item_pp_list_img.setVisibility(View.GONE);
			item_pp_list_name.setTextColor(cxt.getResources().getColor(R.color.face_level_black));
		}
		item_pp_list_name.setText(list.get(position).name+"（"+list.get(position).userId+"）");
		return view;
	}

}
