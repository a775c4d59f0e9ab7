/*
 * Lists items with a cover image and a title cut to 30 characters. Depending on state, each item
 * also shows either a round head image plus a name, or a logo button. Each row's button sends a
 * request with the row's liveId to live_AgainInterestUrl, run by HttpThread on the application
 * pool. The handler made for that click records the clicked item's current index in removePosition
 * and hands the message to the shared hand. On a "0" status, hand removes that index and shows a
 * success toast; otherwise it shows a failure toast.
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

import bean.LhsLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;

public class LhsAdapter extends BaseAdapter{
	public List<LhsLvInfo> list;
	public Context cxt;
	/**
	 * Holds -1 when the clicked item is no longer in the list. hand then skips the removal but
	 * still redraws and shows its toast.
	 */
	private int removePosition;
	public LhsAdapter(List<LhsLvInfo> list, Context cxt){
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
		View view=null;
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// view is null here, so this is the static View.inflate. The tag is set before the
			// fields are filled, which works because the same holder object is filled right after.
			view=view.inflate(cxt, R.layout.item_lhs, null);
			view.setTag(holder);
			holder.item_lhs_img = (ImageView) view.findViewById(R.id.item_lhs_img);
			holder.item_lhs_head = (ImageView) view.findViewById(R.id.item_lhs_head);
			holder.item_lhs_title = (TextView) view.findViewById(R.id.item_lhs_title);
			holder.item_lhs_name = (TextView) view.findViewById(R.id.item_lhs_name);
			holder.item_lhs_logo = (Button) view.findViewById(R.id.item_lhs_logo);
			holder.item_lhs_Btn = (Button) view.findViewById(R.id.item_lhs_Btn);
		}else{

			view=convertView;
			holder=(ViewHolder) view.getTag();

		}
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
		Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_lhs_img);


		String title = list.get(position).title;

		// A title of 30 characters or more keeps its first 30 plus "...". A 30-character title
		// therefore becomes 33 characters.
		if(title.length()>=30){

			title = title.substring(0, 30)+"...";

		}

		holder.item_lhs_title.setText(title);

		// State 0 shows the round head image and the name. Any other state hides them and shows
		// the logo button instead.
		if(list.get(position).state==0){

			holder.item_lhs_head.setVisibility(View.VISIBLE);

			holder.item_lhs_name.setVisibility(View.VISIBLE);

			holder.item_lhs_logo.setVisibility(View.GONE);

			// The head image uses its own options so it gets the head_default placeholder and the
			// round crop, while the cover stays uncropped.
			RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
			Glide.with(cxt).load(list.get(position).headImg).apply(options1).into(holder.item_lhs_head);
			holder.item_lhs_name.setText(list.get(position).name);
		}else{
			holder.item_lhs_head.setVisibility(View.GONE);

			holder.item_lhs_name.setVisibility(View.GONE);

			holder.item_lhs_logo.setVisibility(View.VISIBLE);

		}

		holder.item_lhs_Btn.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// This row's item is kept so the reply for this request removes the row that was clicked.
				final LhsLvInfo item=list.get(position);

				NetStrInfo info=new NetStrInfo();
			info.arg1=1;
				info.ctx=cxt;
				// The live id is appended to the common query string built by HttpModel.GetPramas.
				info.GetPramase= HttpModel.GetPramas(cxt)+"&liveId="+list.get(position).id;
				info.hand=new BaseHandler(){
					public void handleMessage(Message msg) {
						// The index is looked up when the reply arrives, not when the button is
						// tapped, so rows removed in between do not shift it onto the wrong item.
						removePosition=LhsAdapter.this.list.indexOf(item);
						hand.handleMessage(msg);
					}
				};
				info.interfaceStr= HttpModel.live_AgainInterestUrl;
				info.netFlag=2;
				MyApplication app=(MyApplication) cxt.getApplicationContext();
				app.pool.execute(new HttpThread(info));

			}
		});
		return view;
	}
	BaseHandler hand=new BaseHandler(){
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);

			if(msg.what==200 && msg.arg1==1){
				// This local list shadows the adapter's field, which is why the field is reached
				// through LhsAdapter.this below.
				List<String> list=new ArrayList<String>();
				list= (List<String>) msg.obj;

				// The reply is read as a list of strings, and a first element of "0" counts as
				// success.
				if(list.get(0).equals("0")){

					if(removePosition>=0){
						LhsAdapter.this.list.remove(removePosition);
					}

					LhsAdapter.this.notifyDataSetChanged();

					Toast.makeText(cxt,"关注成功",Toast.LENGTH_SHORT).show();

				}else{

					Toast.makeText(cxt,"关注失败",Toast.LENGTH_SHORT).show();

				}
			}
		};
	};
	class ViewHolder{
		ImageView item_lhs_img,item_lhs_head;
		Button item_lhs_logo,item_lhs_Btn;
		TextView item_lhs_title,item_lhs_name;
	}

}
