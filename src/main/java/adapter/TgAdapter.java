/*
 * Binds TgLvInfo items to rows showing a rounded Glide image, the group size, a title with tags
 * stripped, a sold count, a direct price, and a group price split into its integer and fractional
 * parts. A nonzero state marks the item as ended: the row shows an end image and changes the
 * button background. For items with isOne equal to 1 it also shows either a name and phone or the
 * item_tg_wining view, chosen by state_one. After setlongFlag(true), each row shows a choice image
 * whose tap toggles the item's chooseFlag in place and redraws the list. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.TgLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideRoundTransform;

//团购的适配器
public class TgAdapter extends BaseAdapter {

	private List<TgLvInfo> list;
	private Context cxt;
	/**
	 * Selection mode starts off. setlongFlag only stores the value, so the caller must call
	 * notifyDataSetChanged for rows already drawn to show or hide their choice images.
	 */
	private boolean longFlag = false;
	public void setlongFlag(boolean flag){this.longFlag = flag;}
	public TgAdapter(List<TgLvInfo> list, Context cxt) {
		this.list = list;
		this.cxt = cxt;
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
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(cxt, R.layout.item_tg, null);
			// The tag can be set before the fields are filled because it holds the same holder
			// object that is filled below.
			view.setTag(holder);
			holder.item_tg_img = (ImageView) view
					.findViewById(R.id.item_tg_img);
			holder.item_tg_one = (ImageView) view
					.findViewById(R.id.item_tg_one);
			holder.item_tg_tuan = (TextView) view
					.findViewById(R.id.item_tg_tuan);
			holder.item_tg_title = (TextView) view
					.findViewById(R.id.item_tg_title);
			holder.item_tg_person = (TextView) view
					.findViewById(R.id.item_tg_person);

			holder.item_tg_price = (TextView) view
					.findViewById(R.id.item_tg_price);
			holder.item_tg_btn_qian = (TextView) view
					.findViewById(R.id.item_tg_btn_qian);
			holder.item_tg_btn_hou = (TextView) view
					.findViewById(R.id.item_tg_btn_hou);
			holder.item_tg_btnRel = (RelativeLayout) view
					.findViewById(R.id.item_tg_btnRel);
			holder.item_tg_chooseImg = (ImageView) view
					.findViewById(R.id.item_tg_chooseImg);
			holder.item_tg_stateRel = (RelativeLayout) view
					.findViewById(R.id.item_tg_stateRel);
			holder.item_tg_win_name = (TextView) view
					.findViewById(R.id.item_tg_win_name);
			holder.item_tg_win_phone = (TextView) view
					.findViewById(R.id.item_tg_win_phone);
			holder.item_tg_wining = (TextView) view
					.findViewById(R.id.item_tg_wining);
			holder.item_tg_endImg = (ImageView)view.findViewById(R.id.item_tg_endImg);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// A new options object, transform included, is built on every bind.
		RequestOptions requestOptions = new RequestOptions() .diskCacheStrategy(DiskCacheStrategy.ALL) // 硬盘缓存
				.placeholder(R.drawable.xyh_default) // 加载中、错误图
				.transform(new GlideRoundTransform(cxt, 5));
		Glide.with(cxt).load(list.get(position).img).apply(requestOptions).into(holder.item_tg_img);
		// Any isOne other than 0 shows the item_tg_one image, but the state block further down
		// needs isOne to be exactly 1.
		if (list.get(position).isOne == 0) {
			holder.item_tg_one.setVisibility(View.GONE);
		} else {
			holder.item_tg_one.setVisibility(View.VISIBLE);
		}
		holder.item_tg_tuan.setText(list.get(position).num + "人团");
		String title = list.get(position).title;
		// The reluctant pattern removes each tag on its own, so "<b>Tea</b> set" becomes "Tea
		// set"; a greedy .* would also remove the text between tags. title must not be null.
		title = title.replaceAll("\\<.*?>", "");
		holder.item_tg_title.setText(title);
		holder.item_tg_person.setText("已拼" + list.get(position).person
				+ "件");
		holder.item_tg_price.setText("直接买:￥"
				+ list.get(position).price);
		// The integer part and the rest go to separate views, e.g. "19.90" shows "19" and
		// ".90 团". A price without a "." is shown whole as the integer part.
		String tuan_price = list.get(position).price_tuan;
		int index = tuan_price.indexOf(".");
		// price_tuan must not be null. An empty price leaves both parts empty, so the button shows
		// only " 团".
		if (index < 0) {
			index = tuan_price.length();
		}
		String qian = tuan_price.substring(0, index);
		String hou = tuan_price.substring(index);
		holder.item_tg_btn_qian.setText(qian);
		holder.item_tg_btn_hou.setText(hou + " 团");
		// State 0 is the only value that counts as open; any other value takes the ended branch.
		if (list.get(position).state == 0) {
			holder.item_tg_stateRel.setVisibility(View.GONE);
			holder.item_tg_endImg.setVisibility(View.GONE);
			holder.item_tg_btnRel
					.setBackgroundResource(R.drawable.itwm_tg_btn_bg);
		} else {
			holder.item_tg_endImg.setVisibility(View.VISIBLE);
			holder.item_tg_btnRel
					.setBackgroundResource(R.drawable.itwm_tg_btn_default_bg);
			// Only isOne equal to 1 shows the state block. Within it, state_one 1 shows
			// item_tg_wining alone, and any other value shows the name and phone texts instead.
			if (list.get(position).isOne == 1) {
				holder.item_tg_stateRel.setVisibility(View.VISIBLE);
				if (list.get(position).state_one == 1) {
					holder.item_tg_win_name.setVisibility(View.GONE);
					holder.item_tg_win_phone.setVisibility(View.GONE);
					holder.item_tg_wining.setVisibility(View.VISIBLE);
				} else {
					holder.item_tg_win_name.setVisibility(View.VISIBLE);
					holder.item_tg_win_phone.setVisibility(View.VISIBLE);
					holder.item_tg_wining.setVisibility(View.GONE);
					holder.item_tg_win_name.setText("中奖人："
							+ list.get(position).name_win);
					holder.item_tg_win_phone.setText("手机号码："
							+ list.get(position).phone_win);
				}
			} else {
				holder.item_tg_stateRel.setVisibility(View.GONE);
			}
		}
		// Visibility and image are both set on every bind because a recycled row may still carry
		// the previous item's selection state.
		if(longFlag){
			holder.item_tg_chooseImg.setVisibility(View.VISIBLE);
			if(list.get(position).chooseFlag){
				holder.item_tg_chooseImg.setImageResource(R.drawable.long_yes);
			}else{
				holder.item_tg_chooseImg.setImageResource(R.drawable.long_no);
			}
		}else{
			holder.item_tg_chooseImg.setVisibility(View.GONE);
		}
		// The listener is attached even when the image is hidden. A GONE view receives no taps, so
		// toggling only happens in selection mode.
		holder.item_tg_chooseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TgLvInfo info = list.get(position);
				boolean flag = info.chooseFlag;
				flag = !flag;
				info.chooseFlag = flag;
				// list.set writes back the same object that was just changed in place. The redraw
				// then rebinds every visible choice image from chooseFlag.
				list.set(position, info);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	class ViewHolder {
		ImageView item_tg_img;
		ImageView item_tg_one;
		ImageView item_tg_endImg;
		TextView item_tg_tuan;
		TextView item_tg_title;
		TextView item_tg_person;
		TextView item_tg_price;
		TextView item_tg_btn_qian;
		TextView item_tg_btn_hou;
		TextView item_tg_win_name;
		TextView item_tg_win_phone;
		TextView item_tg_wining;
		RelativeLayout item_tg_btnRel;
		RelativeLayout item_tg_stateRel;
		ImageView item_tg_chooseImg;
	}

}
