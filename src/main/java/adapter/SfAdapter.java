/*
 * Fills a ListView with GfLvInfo rows, each shown in one of two layouts chosen by isOnLine. Both
 * layouts have a button that sends the same request with the row's product id, run as an
 * HttpThread on MyApplication.pool, and the reply comes back to the hand handler. The requesting
 * and selectedPosition fields are shared between the click listeners and the handler: a click sets
 * both, and the handler clears requesting and removes the row at selectedPosition when the reply
 * reports 0.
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
import android.widget.RelativeLayout;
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

import utils.GlideCircleTransform;
import utils.ShareUtils;

public class SfAdapter extends BaseAdapter {

	/**
	 * Holds the list passed to the constructor; rows removed by the handler are removed from that
	 * same list object.
	 */
	private List<GfLvInfo> list = new ArrayList<GfLvInfo>();
	private ShareUtils share;
	private Context cxt;
	/**
	 * Index of the row whose button started the pending request; the handler removes this index on
	 * success.
	 */
	private int selectedPosition;
	/**
	 * True while a request is pending, so only one request runs at a time.
	 */
	private boolean requesting;
	
	
	/**
	 * 构造
	 */
	public SfAdapter(List<GfLvInfo> list ,Context cxt){
		this.list = list;
		this.cxt = cxt;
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
		// The id is the row's current index, so it changes when a row before it is removed.
		return position;
	}



	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		// A fresh view is inflated and its child views are stored in a ViewHolder tag; recycled
		// views reuse the tag, so every visibility and text is set again below.
		if(convertview==null){
			convertview=View.inflate(cxt, R.layout.item_gf, null);
			holder=new ViewHolder();
			holder.item_gf_Btn=(Button) convertview.findViewById(R.id.item_gf_Btn);
			holder.item_gf_Img=(ImageView) convertview.findViewById(R.id.item_gf_Img);
			holder.item_gf_price=(TextView) convertview.findViewById(R.id.item_gf_price);
			holder.item_gf_title=(TextView) convertview.findViewById(R.id.item_gf_title);
			holder.item_gf_down=(TextView) convertview.findViewById(R.id.item_gf_down);
			
			holder.item_lhs_img=(ImageView) convertview.findViewById(R.id.item_lhs_img);
			holder.item_lhs_head=(ImageView) convertview.findViewById(R.id.item_lhs_head);
			holder.item_lhs_title=(TextView) convertview.findViewById(R.id.item_lhs_title);
			holder.item_lhs_name=(TextView) convertview.findViewById(R.id.item_lhs_name);
			holder.item_lhs_Btn=(Button) convertview.findViewById(R.id.item_lhs_Btn);
			
			holder.item_gf_rel1=(RelativeLayout) convertview.findViewById(R.id.item_gf_rel1);
			holder.item_gf_rel2=(RelativeLayout) convertview.findViewById(R.id.item_gf_rel2);
			
			
			
			convertview.setTag(holder);
		}else{
			holder=(ViewHolder) convertview.getTag();
		}
		
		// Only the last row shows item_gf_down.
		if(position==list.size()-1){
			holder.item_gf_down.setVisibility(View.VISIBLE);
		}else{
			holder.item_gf_down.setVisibility(View.GONE);
		}
		
		String title=list.get(position).title;
		// Titles longer than 25 characters are cut to their first 24 plus "..."; a 30-character
		// title becomes 27 characters, and a 25-character title is left as it is.
		if(title.length()>25)
		title=title.substring(0, 24)+"...";
		// isOnLine equal to 0 shows the goods layout with image, title and price; any other value
		// shows the layout with a round head image, name and title.
		if(list.get(position).isOnLine==0){
			holder.item_gf_rel1.setVisibility(View.VISIBLE);
			holder.item_gf_rel2.setVisibility(View.GONE);
			holder.item_gf_title.setText(title);
			RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
			Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_gf_Img);

			holder.item_gf_price.setText("￥"+list.get(position).price);
			holder.item_gf_Btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are ignored while a request is out, so its reply removes the row at the
					// kept position.
					if(requesting)return;
					requesting=true;
					selectedPosition=position;
					NetStrInfo netInfo=new NetStrInfo();
					// arg1 = 1 comes back in the reply message, and the handler only acts when
					// arg1 is 1.
					netInfo.arg1=1;
					netInfo.ctx=cxt;
					netInfo.GetPramase=HttpModel.GetPramas(cxt)+"&productId="+list.get(position).id;
					netInfo.hand=SfAdapter.this.hand;
					netInfo.interfaceStr=HttpModel.sgAgain;
					netInfo.netFlag=2;
					MyApplication.pool.execute(new HttpThread(netInfo));
				}
			});
		}else{
			holder.item_gf_rel1.setVisibility(View.GONE);
			holder.item_gf_rel2.setVisibility(View.VISIBLE);
			holder.item_lhs_title.setText(title);

			RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
			Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_lhs_img);


			RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
			Glide.with(cxt).load(list.get(position).headImg).apply(options1).into(holder.item_lhs_head);

			holder.item_lhs_name.setText(list.get(position).name);
			holder.item_lhs_Btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same request as the goods layout button, guarded by the same requesting
					// flag.
					if(requesting)return;
					requesting=true;
					selectedPosition=position;
					NetStrInfo netInfo=new NetStrInfo();
					netInfo.arg1=1;
					netInfo.ctx=cxt;
					netInfo.GetPramase=HttpModel.GetPramas(cxt)+"&productId="+list.get(position).id;
					netInfo.hand=SfAdapter.this.hand;
					netInfo.interfaceStr=HttpModel.sgAgain;
					netInfo.netFlag=2;
					MyApplication.pool.execute(new HttpThread(netInfo));
				}
			});
		}
		

		return convertview;
	}
	
	
	class ViewHolder{
		
		Button item_gf_Btn,item_lhs_Btn;
		ImageView item_gf_Img,item_lhs_img,item_lhs_head;
		TextView item_gf_title,item_gf_price,item_gf_down,item_lhs_title,item_lhs_name;
		RelativeLayout item_gf_rel1,item_gf_rel2;
		
	}
	
	BaseHandler hand=new BaseHandler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared before the null check, so a reply without a payload still lets the next tap
			// send a request.
			requesting=false;
			if(msg.obj==null)return;
			switch(msg.what){
			case 200:
				// The payload is a list of integers whose first element 0 means success; then the
				// row at selectedPosition is removed by index and the list redraws.
				if(msg.arg1==1){
					List<Integer>list2 = new ArrayList<Integer>();
					list2 = (List<Integer>) msg.obj;
					if(list2.get(0)==0){
						list.remove(selectedPosition);
						notifyDataSetChanged();
						Toast.makeText(cxt, "操作成功！", Toast.LENGTH_SHORT).show();
					}
					
				}
				break;
			}
		}
		
	};
	
	
}
