/*
 * Lists entries with a round image, a name, a time and either a title or a shortened value. Each
 * row has a button that sends a request with the row's product id to learnAgainUrl, run by
 * HttpThread on the application's thread pool. The reply goes to a handler made for that click.
 * That handler finds the clicked item's current index and stores it in clickPosition, then passes
 * the message to the shared hand. hand removes that item and refreshes when the reply's first
 * number is 0. When flag is true, the last row also shows the item_lf_down view.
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

import bean.LfLvInfo;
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
import utils.ShareUtils;

public class LfAdapter extends BaseAdapter{
	private List<LfLvInfo> list=new ArrayList<LfLvInfo>();
	private Context cxt;
	/**
	 * Set only in the constructor, and read only to decide whether the last row shows
	 * item_lf_down.
	 */
	private boolean flag=false;
	/**
	 * Written by the per-click handler just before it calls hand, and read by hand as the index to
	 * remove. Both steps run one after the other inside a single handleMessage call.
	 */
	private int clickPosition;
	private ShareUtils share;
	public LfAdapter(List<LfLvInfo> list, Context cxt,boolean flag){
		this.list = list;
		this.cxt = cxt;
		this.flag=flag;
		share=new ShareUtils(cxt);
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
			// view is still null here, so this resolves to the static View.inflate. The holder is
			// stored as the tag so recycled rows skip the findViewById lookups.
			view=view.inflate(cxt, R.layout.item_lf, null);
			holder.item_lf_Btn = (Button) view.findViewById(R.id.item_lf_Btn);
			holder.item_lf_Img = (ImageView) view.findViewById(R.id.item_lf_Img);
			holder.item_lf_name = (TextView) view.findViewById(R.id.item_lf_name);
			holder.item_lf_style1 = (Button) view.findViewById(R.id.item_lf_style1);
			holder.item_lf_style2 = (Button) view.findViewById(R.id.item_lf_style2);
			holder.item_lf_time = (TextView) view.findViewById(R.id.item_lf_time);
			holder.item_lf_value = (TextView) view.findViewById(R.id.item_lf_value);
			holder.item_lf_down = (TextView) view.findViewById(R.id.item_lf_down);
			view.setTag(holder);
		}else{

			view=convertView;
			holder= (ViewHolder) view.getTag();
		}
		// For example, with 5 items and flag true, only position 4 shows item_lf_down.
		if(flag&&position==list.size()-1){

			holder.item_lf_down.setVisibility(View.VISIBLE);

		}else {

			holder.item_lf_down.setVisibility(View.GONE);
		}

		// The image is cached on disk, shows xyh_default while it loads, and is cropped round by
		// GlideCircleTransform.
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default).transform(new GlideCircleTransform(cxt));
		Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_lf_Img);
		holder.item_lf_name.setText(list.get(position).name);

		// flag 0 shows the title next to style2. Any other value shows the value text next to
		// style1.
		if(list.get(position).flag==0){
			holder.item_lf_style1.setVisibility(View.GONE);
			holder.item_lf_style2.setVisibility(View.VISIBLE);
			holder.item_lf_value.setText(list.get(position).title);
		}else{
			String value = list.get(position).value;
			// A value longer than 40 characters keeps its first 39 plus "...". A 50-character
			// value therefore shows as 42 characters.
			if(value.length()>40){
				value = value.substring(0,39)+"...";
			}

			holder.item_lf_value.setText(value);
			holder.item_lf_style1.setVisibility(View.VISIBLE);
			holder.item_lf_style2.setVisibility(View.GONE);
		}
		holder.item_lf_name.setText(list.get(position).name);
		holder.item_lf_time.setText(list.get(position).time);
		holder.item_lf_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's item is kept so that, when the reply arrives, the handler removes that item
				// wherever it stands then.
				final LfLvInfo item=list.get(position);
				NetStrInfo info=new NetStrInfo();
				info.arg1=1;
				info.ctx=cxt;
				// The product id is appended to the common query string built by
				// HttpModel.GetPramas.
				info.GetPramase= HttpModel.GetPramas(cxt)+"&productId="+list.get(position).id;
				info.hand=new BaseHandler(){
					public void handleMessage(Message msg) {
						clickPosition=list.indexOf(item);
						// An index of -1 means the item is no longer in the list, so the reply is
						// dropped instead of removing some other row.
						if(clickPosition>=0){
							hand.handleMessage(msg);
						}
					};
				};
				info.interfaceStr= HttpModel.learnAgainUrl;
				info.netFlag=2;
				MyApplication app=(MyApplication)cxt.getApplicationContext();
				app.pool.execute(new HttpThread(info));

			}
		});

		return view;
	}
	BaseHandler hand=new BaseHandler(){
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// A reply with no object ends here, before the cast below.
			if(msg.obj==null){

				return ;

			}
			if(msg.what==200 && msg.arg1==1){
				List<Integer> lis=new ArrayList<Integer>();
				lis= (List<Integer>) msg.obj;
				// The reply object is read as a list of integers whose first element is a status
				// code. A code of 0 removes the row at clickPosition, redraws and shows a toast.
				// Other codes change nothing.
				if(lis.get(0)==0){

					list.remove(clickPosition);

					notifyDataSetChanged();

					Toast.makeText(cxt,"操作成功！",Toast.LENGTH_SHORT).show();

				}

			}
		};
	};
	class ViewHolder{
		Button item_lf_Btn, item_lf_style1, item_lf_style2;
		TextView item_lf_down;
		ImageView item_lf_Img;
		TextView item_lf_name, item_lf_time, item_lf_value;
	}

}
