/*
 * Shows GfLvInfo items as rows, each with a shortened title, a Glide image, a price and a button
 * that sends a request for the row's product to HttpModel.tuanGou_guanzhuUrl. A tap builds a
 * NetStrInfo from the shared request parameters plus productId and runs an HttpThread on
 * MyApplication.pool. The reply returns through a BaseHandler made per tap by handlerFor, which
 * removes the item from the list on success and redraws. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package adapter;

import activity.MyApplication;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.GfLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class TfAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, so removals made in
	 * handlerFor change the caller's list too.
	 */
	private List<GfLvInfo> list = new ArrayList<GfLvInfo>();
	private Context cxt;
	private ShareUtils share;
	/**
	 * Handles one follow request's reply: what 200 plus arg1 1, which matches the arg1 set in the
	 * click handler. msg.obj must be a List<Integer>, and a first value of 0 removes the tapped
	 * row's item and redraws the list. A null obj is ignored.
	 */
	private BaseHandler handlerFor(final GfLvInfo item){
		// The handler captures the item rather than a position, so the right entry is removed even
		// if rows shifted before the reply arrived.
		return new BaseHandler(){public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj == null)return;
			if(msg.what == 200 && msg.arg1 == 1){
				List<Integer> flag = (List<Integer>) msg.obj;
				if(flag.get(0) == 0){
					list.remove(item);
					notifyDataSetChanged();
					Toast.makeText(cxt, "操作成功！", Toast.LENGTH_SHORT).show();
				}
			}
		}
		};
	}
	@Override
	public int getCount() {
		return list.size();
	}

	public TfAdapter(List<GfLvInfo> list,Context cxt){
		this.list = list;
		this.cxt = cxt;
		share = new ShareUtils(cxt);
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
		if (convertView == null) {
			convertView = View.inflate(cxt, R.layout.item_gf, null);
			holder = new ViewHolder();
			holder.item_gf_Btn = (Button) convertView.findViewById(R.id.item_gf_Btn);
			holder.item_gf_Img = (ImageView) convertView.findViewById(R.id.item_gf_Img);
			holder.item_gf_price = (TextView) convertView.findViewById(R.id.item_gf_price);
			holder.item_gf_title = (TextView) convertView.findViewById(R.id.item_gf_title);
			holder.item_gf_down = (TextView) convertView.findViewById(R.id.item_gf_down);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the last row shows item_gf_down. The else branch is needed because a recycled view
		// may still be showing it from an earlier last row.
		if(position == list.size() -1){
			holder.item_gf_down.setVisibility(View.VISIBLE);
		}else{
			holder.item_gf_down.setVisibility(View.GONE);
		}
		String title = "";
		// For example, a 25-character title shows its first 19 characters plus "...", 22 in all,
		// while a 19-character title is shown whole; title must not be null.
		if(list.get(position).title.length() > 19){
			title = list.get(position).title.substring(0,19)+"...";
		}else{
			title = list.get(position).title;
		}
		holder.item_gf_title.setText(title);
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL) // 硬盘缓存
				.placeholder(R.drawable.xyh_default); // 加载中、错误图
		Glide.with(cxt).load(list.get(position).img).apply(requestOptions).into(holder.item_gf_Img);
		holder.item_gf_price.setText("\t¥"+list.get(position).price);
		// A new listener replaces the one left on a recycled button, so each tap uses the position
		// this row was last bound to.
		holder.item_gf_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request gets its own handler, so the reply removes the tapped row's item.
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = cxt;
				// The position is read when the tap happens, so the list must still hold that row
				// at that moment.
				info.GetPramase = HttpModel.GetPramas(cxt)+"&productId="+list.get(position).id;
				info.hand = handlerFor(list.get(position));
				info.interfaceStr = HttpModel.tuanGou_guanzhuUrl;
				info.netFlag = 2;
				// Execution happens on the shared pool, so onClick returns at once and the result
				// arrives only through the handler.
				MyApplication.pool.execute(new HttpThread(info));
			}
		});
		return convertView;
	}
	/**
	 * Caches the five child views found once per inflated row, so rebinding a recycled row skips
	 * the findViewById lookups.
	 */
	class ViewHolder{
		Button item_gf_Btn;
		ImageView item_gf_Img;
		TextView item_gf_price;
		TextView item_gf_title;
		TextView item_gf_down;
	}
}
