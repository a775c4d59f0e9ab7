/*
 * Lets the user tick goods; each GmLvInfo row shows an item number, a product, a remaining amount
 * and a check image taken from its flag. A tap flips the flag, redraws the list and broadcasts the
 * full list under action "selgo". A fresh row is inflated on every call, and only the last row
 * shows the bottom view.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.GmLvInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.List;

public class SelgoAdapter extends BaseAdapter {
	private Context cxt;
	private List<GmLvInfo> list;
	public SelgoAdapter(Context cxt,List<GmLvInfo> list){
		this.cxt=cxt;
		this.list=list;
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
	public View getView(final int position, View itemView, ViewGroup parent) {
		itemView=View.inflate(cxt, R.layout.item_selgo, null);
		ImageView chooseImg=(ImageView) itemView.findViewById(R.id.item_selgo_chooseImg);
		TextView hhText=(TextView) itemView.findViewById(R.id.item_selgo_hh);
		TextView cpText=(TextView) itemView.findViewById(R.id.item_selgo_cp);
		TextView syText=(TextView) itemView.findViewById(R.id.item_selgo_sy);
		TextView bottomText=(TextView) itemView.findViewById(R.id.item_selgo_bottom);
		hhText.setText(list.get(position).huoHao);
		cpText.setText(list.get(position).chanPin);
		syText.setText(list.get(position).shengYu);
		// With 3 items only position 2 shows the bottom view; the other rows hide it.
		if (position==list.size()-1) {
			bottomText.setVisibility(View.VISIBLE);
		}else{
			bottomText.setVisibility(View.GONE);
		}
		if (list.get(position).flag) {
			chooseImg.setImageResource(R.drawable.item_config_down_img);
		}else {
			chooseImg.setImageResource(R.drawable.item_config_up_img);
		}
		// Each click toggles the entry at the captured position, so tapping twice returns it to
		// its first state.
		chooseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GmLvInfo g=list.get(position);
				g.flag=!g.flag;
				list.set(position, g);
				notifyDataSetChanged();
				// Unlike the "selper" broadcast, no package is set here; the list cast still needs
				// a runtime list that implements Serializable.
				Intent intent=new Intent();
				intent.setAction("selgo");
				intent.putExtra("list",(Serializable)list);
				cxt.sendBroadcast(intent);
			}
		});
		return itemView;
	}

}
