/*
 * Binds TgdLvInfo items to rows showing a circular Glide avatar, a name, a member count, a
 * countdown timer and a button. TimeUtil.getLong1 turns endTime into a digit string, which is
 * split into two digits, two digits and the remainder. These three values are passed to the row's
 * TgdCountDownTimerView, which is then started. A button tap opens LoginActivity when no userId is
 * stored through ShareUtils; otherwise it opens MyTuanDetailsActivity with the item's tuanzuId and
 * pId, but only when the item's flag is true.
 */
package adapter;

import activity.LoginActivity;
import activity.MyTuanDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.TgdLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideCircleTransform;
import utils.ShareUtils;
import utils.TimeUtil;

import view.TgdCountDownTimerView;

//团购队adapter

public class TgdAdapter extends BaseAdapter {
	private List<TgdLvInfo> list;
	private Context cxt;
	private TimeUtil time;
	private ShareUtils share;
	
	/**
	 * These are fields, reset for each row. When getLong1 returns null, the timer
	 * gets 0.
	 */
	private int hour = 0;
	private int min = 0;
	private int sec = 0;

	public TgdAdapter(Context cxt, List<TgdLvInfo> list) {
		this.cxt = cxt;
		this.list = list;
		time = new TimeUtil();
		share = new ShareUtils(cxt);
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
			view = View.inflate(cxt, R.layout.item_tgd, null);
			view.setTag(holder);
			holder.item_tgd_img = (ImageView) view.findViewById(R.id.item_tgd_img);
			holder.item_tgd_name = (TextView) view.findViewById(R.id.item_tgd_name);
			holder.item_tgd_time = (TgdCountDownTimerView) view.findViewById(R.id.item_tgd_time);
			holder.item_tgd_btn = (Button) view.findViewById(R.id.item_tgd_btn);
			holder.item_tgd_person = (TextView) view.findViewById(R.id.item_tgd_person);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL) // 硬盘缓存
				.placeholder(R.drawable.xyh_default) // 加载中、错误图
				.transform(new GlideCircleTransform(cxt));

		Glide.with(cxt).load(list.get(position).headImg).apply(requestOptions).into(holder.item_tgd_img);
		holder.item_tgd_name.setText(list.get(position).name);
		// A non-null result must hold at least four characters, all of them digits. For example,
		// "013045" gives 1, 30 and 45, while a shorter or non-numeric string throws during
		// substring or Integer.valueOf.
		String getLong = time.getLong1(list.get(position).endTime);
		hour = 0;
		min = 0;
		sec = 0;
		if(getLong != null){
			String hour1 = getLong.substring(0, 2).toString();
			String min1 = getLong.substring(2, 4).toString();
			String sec1 = getLong.substring(4).toString();
			hour = Integer.valueOf(hour1);
			min = Integer.valueOf(min1);
			sec = Integer.valueOf(sec1);
		}
		// The timer is given its values, its position and a start on every bind, including when a
		// recycled row is rebound to another item.
		holder.item_tgd_time.setTime(hour, min, sec);
		holder.item_tgd_time.setPosition(position);
		holder.item_tgd_time.start();
		holder.item_tgd_person.setText(list.get(position).person+"人");
		// The same flag decides both the button background and, below, whether a logged-in tap
		// opens the details screen.
		if(list.get(position).flag){
			holder.item_tgd_btn.setBackgroundResource(R.drawable.item_tgd_btn_bg);
		}else{
			holder.item_tgd_btn.setBackgroundResource(R.drawable.item_tgd_btn_gary_bg);
		}
		holder.item_tgd_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty stored userId sends the user to LoginActivity whatever the
				// item's flag is.
				if(share.readXML("userId") == null || share.readXML("userId").equals("")){
					Intent intent = new Intent(cxt,LoginActivity.class);
					cxt.startActivity(intent);
				}else{
					boolean flag = list.get(position).flag;
					// With a stored userId but flag false, the tap does nothing.
					if(flag){
						Intent intent = new Intent(cxt,MyTuanDetailsActivity.class);
						intent.putExtra("tuanzuId", list.get(position).tuanzuId);
						intent.putExtra("pId", list.get(position).pId);
						cxt.startActivity(intent);
					}
				}
			}
		});
		return view;
	}

	/**
	 * Caches the row's child views once per inflated row so rebinding skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView item_tgd_img;
		TextView item_tgd_person;
		TextView item_tgd_name;
		TgdCountDownTimerView item_tgd_time;
		Button item_tgd_btn;
	}
}
