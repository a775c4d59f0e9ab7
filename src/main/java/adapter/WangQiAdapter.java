/*
 * Binds auction result rows: each row shows an image, a title, an optional session date, a result
 * line, the starting and cap prices and the reveal time. The amount line appears only for a
 * completed sale. Views are reused through a ViewHolder kept in the row's tag, and the list is
 * read by reference on every bind.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.WangQiLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

public class WangQiAdapter extends BaseAdapter {
	private List<WangQiLvInfo> list;
	private Context cxt;

	public WangQiAdapter(Context cxt, List<WangQiLvInfo> list) {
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
	public View getView(int position, View view, ViewGroup parent) {
		// The holder is created with a freshly inflated row and otherwise read back from the
		// recycled view's tag.
		ViewHolder hold;
		if (view == null) {
			hold = new ViewHolder();
			view = View.inflate(cxt, R.layout.item_zr, null);

			hold.iteem_zr_moneyLin = (LinearLayout) view
					.findViewById(R.id.iteem_zr_moneyLin);
			hold.item_zr_date = (TextView) view.findViewById(R.id.item_zr_date);
			hold.item_zr_result = (TextView) view
					.findViewById(R.id.item_zr_result);
			hold.item_zr_qp = (TextView) view.findViewById(R.id.item_zr_qp);
			hold.item_zr_xg = (TextView) view.findViewById(R.id.item_zr_xg);
			hold.item_zr_time = (TextView) view.findViewById(R.id.item_zr_time);
			hold.item_zr_money = (TextView) view
					.findViewById(R.id.item_zr_money);
			hold.item_zr_title = (TextView) view
					.findViewById(R.id.item_zr_title);
			hold.item_zr_img = (ImageView) view.findViewById(R.id.item_zr_img);

			view.setTag(hold);
		} else
			hold = (ViewHolder) view.getTag();

		// An empty date hides the header; otherwise the date is shown with the 场次 suffix. The
		// visible branch restores visibility that a recycled row may have lost.
		if (list.get(position).date.equals(""))
			hold.item_zr_date.setVisibility(View.GONE);
		else {
			hold.item_zr_date.setVisibility(View.VISIBLE);
			hold.item_zr_date.setText(list.get(position).date + " 场次");
		}
		
		// Image cached on disk in all forms, with a placeholder until it loads.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.xyh_default);
		Glide.with(cxt)
				.load(list.get(position).img)
				.apply(options)
				.into(hold.item_zr_img);
		hold.item_zr_title.setText(list.get(position).title);

		// jieGuo picks the result text: 0 and 2 hide the amount line, and 1 shows it with the
		// amount after a ¥ sign.
		if (list.get(position).jieGuo == 0) {
			hold.item_zr_result.setText("拍卖结果：流拍");
			hold.iteem_zr_moneyLin.setVisibility(View.GONE);
		} else if (list.get(position).jieGuo == 1) {
			hold.item_zr_result.setText("拍卖结果：成功拍出");
			hold.iteem_zr_moneyLin.setVisibility(View.VISIBLE);
			hold.item_zr_money.setText("¥" + list.get(position).money);
		} else if (list.get(position).jieGuo == 2) {
			hold.item_zr_result.setText("拍卖结果：等待付款中");
			hold.iteem_zr_moneyLin.setVisibility(View.GONE);
		}

		// Prices and the reveal time are appended as they are, with no formatting.
		hold.item_zr_qp.setText("起拍价：￥" + list.get(position).qiPai);
		hold.item_zr_xg.setText("限高价：￥" + list.get(position).xianGao);
		hold.item_zr_time.setText("揭晓时间：" + list.get(position).jieXiaoTime);

		return view;
	}

	class ViewHolder {
		ImageView item_zr_img;
		TextView item_zr_date, item_zr_result, item_zr_qp, item_zr_xg,
				item_zr_time, item_zr_title, item_zr_money;
		LinearLayout iteem_zr_moneyLin;
	}

}
