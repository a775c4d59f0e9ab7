/*
 * Backs a list of CategoryLvInfo rows whose title and count badge come from one of three field
 * pairs, chosen by the mode passed to the constructor. getView builds each row from scratch and
 * picks the pair by mode. It hides the badge when the count string is "0". In mode 3 only, it
 * highlights the row whose index was stored by setpo.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.CategoryLvInfo;

import com.example.xyh.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter{
	private List<CategoryLvInfo> list;
	/**
	 * -1 matches no row index, so no row is highlighted until setpo is called.
	 */
	private int selected=-1;
	/**
	 * Mode 1 shows name/addressNum, 2 shows quJian/priceNum and 3 shows kind/classesNum; any other
	 * value sets neither title nor badge.
	 */
	private  int flag=0;
	public CategoryAdapter(List<CategoryLvInfo> list, Context context, int flag) {
		this.list=list;
		this.cxt=context;
		this.flag=flag;
	}
	private Context cxt;
	/**
	 * Only stores the index; a row picks up the highlight the next time getView runs for it.
	 */
	public void setpo(int position){
		this.selected=position;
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
		View view=View.inflate(cxt, R.layout.item_category, null);
		TextView titleTv=(TextView) view.findViewById(R.id.item_cate_title);
		TextView numTv=(TextView) view.findViewById(R.id.item_cate_num);
		LinearLayout lin=(LinearLayout) view.findViewById(R.id.item_cate_Lin);
		ImageView rightTv=(ImageView) view.findViewById(R.id.item_cate_right);
		RelativeLayout rel=(RelativeLayout) view.findViewById(R.id.item_cate_Rel);
		
		if(flag==1){
			titleTv.setText(list.get(position).name);
			if(list.get(position).addressNum.equals("0")){
				rel.setVisibility(View.GONE);
			}else {
				rel.setVisibility(View.VISIBLE);
				numTv.setText(list.get(position).addressNum);
			}
		}else if(flag==2){
			titleTv.setText(list.get(position).quJian);
			if(list.get(position).priceNum.equals("0")){
				rel.setVisibility(View.GONE);
			}else {
				rel.setVisibility(View.VISIBLE);
				numTv.setText(list.get(position).priceNum);
			}
		}else if(flag==3){
			titleTv.setText(list.get(position).kind);
			if(list.get(position).classesNum.equals("0")){
				rel.setVisibility(View.GONE);
			}else {
				rel.setVisibility(View.VISIBLE);
				numTv.setText(list.get(position).classesNum);
			}
			if(selected==position){
				lin.setBackgroundColor(cxt.getResources().getColor(R.color.person_advbg));
			}else {
				lin.setBackgroundColor((Color.WHITE));
			}
		}
		
		// A null flag leaves the arrow at whatever visibility the layout gives it; "0" shows it
		// and any other value hides it.
		if(list.get(position).flag==null){
			
		}else if(list.get(position).flag.equals("0")){
			rightTv.setVisibility(View.VISIBLE);
		}else {
			rightTv.setVisibility(View.GONE);
		}
		return view;
	}

}
