/*
 * Binds TpLvInfo items to rows showing a Glide image, an isOne marker image, a colored group-size
 * prefix before the title, a group price and a struck-through regular price. Rows are recycled
 * through a ViewHolder kept in the view tag. list and cxt are public, so code holding the adapter
 * can replace the list, and getCount reads the current list on each call.
 */
package adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.TpLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

public class TpAdapter extends BaseAdapter {
	public List<TpLvInfo> list;
	public Context cxt;
	public TpAdapter(List<TpLvInfo> list,Context cxt){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(cxt, R.layout.item_tp, null);
			view.setTag(holder);
			holder.item_tp_img = (ImageView) view.findViewById(R.id.item_tp_img);
			holder.item_tp_one_img = (ImageView) view.findViewById(R.id.item_tp_one_img);
			holder.item_tp_title = (TextView) view.findViewById(R.id.item_tp_title);
			holder.item_tp_tuan_price = (TextView) view.findViewById(R.id.item_tp_tuan_price);
			holder.item_tp_price = (TextView) view.findViewById(R.id.item_tp_price);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL) // 硬盘缓存
				.placeholder(R.drawable.xyh_default);
		Glide.with(cxt).load(list.get(position).img).apply(requestOptions).into(holder.item_tp_img);
		// Any isOne other than 0 shows the marker image.
		if (list.get(position).isOne == 0) {
			holder.item_tp_one_img.setVisibility(View.GONE);
		} else {
			holder.item_tp_one_img.setVisibility(View.VISIBLE);
		}
		String title = list.get(position).title;
		// The reluctant pattern removes each <...> tag separately and keeps the text between tags;
		// title must not be null.
		title = title.replaceAll("\\<.*?>", "");
		// For example, num 3 gives the prefix "[3人团]", five characters, which the span below
		// colors.
		String num = "[" + list.get(position).num + "人团"+ "]";
		holder.item_tp_title.setText(num + title);
		SpannableStringBuilder builder = new SpannableStringBuilder(holder.item_tp_title.getText().toString());
		ForegroundColorSpan tuanColor = new ForegroundColorSpan(cxt.getResources().getColor(R.color.mp_bg));
		// The span runs from 0 to num.length(), so it covers exactly the bracketed prefix and none
		// of the title.
		builder.setSpan(tuanColor, 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.item_tp_title.setText(builder);
		holder.item_tp_tuan_price.setText("¥"
				+ list.get(position).price_tuan);
		holder.item_tp_price.setText("¥" + list.get(position).price);
		// The strike-through flag is OR-ed into the existing paint flags so the other flags stay
		// set. On a recycled view the flag is already present, and setting it again changes
		// nothing.
		holder.item_tp_price.getPaint().setFlags(holder.item_tp_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		return view;
	}
	/**
	 * Caches the five child views found once per inflated row so rebinding skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView item_tp_img;
		ImageView item_tp_one_img;
		TextView item_tp_title;
		TextView item_tp_tuan_price;
		TextView item_tp_price;
	}



}
