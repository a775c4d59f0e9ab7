/*
 * Shows member rows (name, last login, round avatar, phone, level) and lets the user switch each
 * row's permission on or off over HTTP. Each button tap builds a NetStrInfo and runs an HttpThread
 * on MyApplication.pool. The request carries a per-row handler from rowHandler, which sets
 * pendingPosition to its own row and then forwards the reply to the shared hand. On reply code
 * "0", hand rewrites that row's isOpen and flag in the caller's list and redraws. A long press on
 * an open row sets its flag, which shows the off image used to close it.
 */
package adapter;

import activity.MyApplication;

import android.app.Dialog;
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

import bean.NetStrInfo;
import bean.PiFaLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

/**
 * Lists members with an open/closed state. The open button and the off image each send a request,
 * and hand applies the reply to the row at pendingPosition.
 */
public class PiFaSetAdapter extends BaseAdapter {
	private BitmapUtils bit;
	/**
	 * When true, the footer view item_pfs_down can appear on the last row; when false it is always
	 * hidden.
	 */
	private boolean flag=false;
	private List<PiFaLvInfo> list;
	private Context cxt;
	/**
	 * Reassigned on every getView call, so the click listeners capture position rather than this
	 * field.
	 */
	private ViewHolder hold;
	private ShareUtils share;
	private Dialog dialog;
	/**
	 * Position of the row whose reply hand is handling. Each request's own handler sets it to that
	 * request's row just before hand applies the reply.
	 */
	private int pendingPosition;
	/**
	 * msg.arg1 1 is an open reply and 2 is a close reply. msg.obj is a List<String> whose first
	 * entry is the result code. Messages with what other than 200 only reach super.
	 */
	BaseHandler hand=new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==200) {
				if (msg.arg1==1) {//开启
					List<String> list2=new ArrayList<String>();
					list2=(List<String>) msg.obj;
					String str=list2.get(0);
					// Only "0" counts as success; any other code on an open reply shows the
					// insufficient reserve message.
					if (str.equals("0")) {
						PiFaLvInfo info=PiFaSetAdapter.this.list.get(pendingPosition);
						info.isOpen=1;
						PiFaSetAdapter.this.list.set(pendingPosition, info);
						notifyDataSetChanged();
						Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
						// Reads a second entry from the reply, so a successful open reply must
						// hold at least two items; it is stored under the key piFa_KeJian.
						share.writeXML("piFa_KeJian", list2.get(1));
					}else{
						Toast.makeText(cxt, "该会员预备金不足！", Toast.LENGTH_SHORT).show();
					}
				}else if (msg.arg1==2) {//关闭
					List<String> list2=new ArrayList<String>();
					list2=(List<String>) msg.obj;
					String str=list2.get(0);
					if (str.equals("0")) {
						PiFaLvInfo info=PiFaSetAdapter.this.list.get(pendingPosition);
						info.isOpen=0;
						// Resetting flag hides the off image again until the next long press.
						info.flag=false;
						PiFaSetAdapter.this.list.set(pendingPosition, info);
						notifyDataSetChanged();
						Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(cxt, "操作失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	};
	
	
	/**
	 * Keeps the caller's list reference, so the state changes made by hand and the long press land
	 * in that same list.
	 */
	public PiFaSetAdapter(List<PiFaLvInfo> list, Context cxt,boolean flag) {
		super();
		this.list = list;
		this.cxt = cxt;
		this.flag=flag;
		share=new ShareUtils(cxt);
		bit=new BitmapUtils(cxt);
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
		if (convertView==null) {
			hold=new ViewHolder();
			convertView=View.inflate(cxt, R.layout.item_pfs, null);
			hold.item_pfs_level=(TextView) convertView.findViewById(R.id.item_pfs_level);
			hold.item_pfs_L=(TextView) convertView.findViewById(R.id.item_pfs_L);
			hold.item_pfs_name=(TextView) convertView.findViewById(R.id.item_pfs_name);
			hold.item_pfs_phone=(TextView) convertView.findViewById(R.id.item_pfs_phone);
			hold.item_pfs_openImg=(ImageView) convertView.findViewById(R.id.item_pfs_openImg);
			hold.item_pfs_img=(ImageView) convertView.findViewById(R.id.item_pfs_img);
			hold.item_pfs_down=(TextView) convertView.findViewById(R.id.item_pfs_down);
			hold.item_pfs_time=(TextView) convertView.findViewById(R.id.item_pfs_time);
			hold.item_pfs_openBtn=(Button) convertView.findViewById(R.id.item_pfs_openBtn);
			hold.item_pfs_offImg=(ImageView) convertView.findViewById(R.id.item_pfs_offImg);
			hold.item_pfs_REL=(RelativeLayout) convertView.findViewById(R.id.item_pfs_REL);
			convertView.setTag(hold);
		}else{
			hold=(ViewHolder) convertView.getTag();
		}
		if (flag) {
			// Example: with 5 rows only position 4 shows the footer; with 2 rows no row does.
			if (position==list.size()-1&&list.size()>=3) {//最后一项
				hold.item_pfs_down.setVisibility(View.VISIBLE);
			}else{
				hold.item_pfs_down.setVisibility(View.GONE);
			}
		}else{
			hold.item_pfs_down.setVisibility(View.GONE);
		}
		
		String name=list.get(position).name;
		hold.item_pfs_name.setText(name);
		hold.item_pfs_time.setText("末次登录："+list.get(position).endTime);
		// Caches every size on disk, shows xyh_default while loading and crops the avatar to a
		// circle.
		RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default).transform(new GlideCircleTransform(cxt));
		Glide.with(cxt).load(list.get(position).headImg).apply(options).into(hold.item_pfs_img);
		hold.item_pfs_phone.setText(list.get(position).phone);
		hold.item_pfs_level.setText(list.get(position).level);
		// isOpen 0 shows only the open button; any other value shows the open image with the level
		// views instead.
		if (list.get(position).isOpen==0) {//关闭
			hold.item_pfs_openBtn.setVisibility(View.VISIBLE);
			hold.item_pfs_openImg.setVisibility(View.GONE);
			hold.item_pfs_level.setVisibility(View.GONE);
			hold.item_pfs_L.setVisibility(View.GONE);
		}else{
			hold.item_pfs_openBtn.setVisibility(View.GONE);
			hold.item_pfs_openImg.setVisibility(View.VISIBLE);
			hold.item_pfs_level.setVisibility(View.VISIBLE);
			hold.item_pfs_level.setText(list.get(position).level);
			hold.item_pfs_L.setVisibility(View.VISIBLE);
		}
		if (list.get(position).flag) {
			hold.item_pfs_offImg.setVisibility(View.VISIBLE);
		}else{
			hold.item_pfs_offImg.setVisibility(View.GONE);
		}
		
		
		// Only rows with isOpen 1 are marked; returning true consumes the press in every case.
		hold.item_pfs_REL.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (list.get(position).isOpen==1) {
					PiFaLvInfo info=list.get(position);
					info.flag=true;
					PiFaSetAdapter.this.list.set(position, info);
					notifyDataSetChanged();
				}
				
				return true;
			}
		});
		
		
		hold.item_pfs_openBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request's own handler sets pendingPosition to this row again before hand updates it.
				pendingPosition=position;
				NetStrInfo info=new NetStrInfo();
				info.arg1=1;
				info.ctx=cxt;
				// The row id and quanXian=1 are appended to the common parameters; arg1 1 selects
				// the open branch of hand if the reply carries it back as msg.arg1.
				info.GetPramase=HttpModel.GetPramas(cxt)+"&id="+list.get(position).id+"&quanXian=1";
				info.hand=rowHandler(position);
				info.interfaceStr=HttpModel.openQuanXianUrl;
				info.netFlag=2;
				MyApplication.pool.execute(new HttpThread(info));
			}
		});
		hold.item_pfs_offImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingPosition=position;
				NetStrInfo info=new NetStrInfo();
				info.arg1=2;
				info.ctx=cxt;
				// Same request as the open button except for quanXian=0 and arg1 2, which select
				// the close branch.
				info.GetPramase=HttpModel.GetPramas(cxt)+"&id="+list.get(position).id+"&quanXian=0";
				info.hand=rowHandler(position);
				info.interfaceStr=HttpModel.openQuanXianUrl;
				info.netFlag=2;
				MyApplication.pool.execute(new HttpThread(info));
			}
		});
		return convertView;
	}
	
	/**
	 * Fixes the row for each request. Example: tap open on row 2, then off on row 5 before either
	 * reply arrives. Row 2's reply first sets pendingPosition to 2, so hand updates row 2 and not
	 * row 5.
	 */
	private BaseHandler rowHandler(final int position){
		return new BaseHandler(){
			@Override
			public void handleMessage(Message msg) {
				pendingPosition=position;
				hand.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Stored as the row's tag so that a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{
		TextView item_pfs_level,item_pfs_name,item_pfs_phone,item_pfs_down,item_pfs_time,item_pfs_L;
		ImageView item_pfs_openImg,item_pfs_img,item_pfs_offImg;
		Button item_pfs_openBtn;
		RelativeLayout item_pfs_REL;
	}
}
