/*
 * Lists shipping addresses with edit and delete icons and shows the choose icon on the first row
 * only. Edit opens AddAddressActivity with the address, its index and style 1. Delete posts the
 * address id to HttpModel.deleteUrl on an HttpThread run by MyApplication.pool. The reply comes
 * back through the handler hand, which removes the row from the shared list only when the reply's
 * first string is "1". deletePosition links the click to that reply.
 */
package adapter;

import activity.AddAddressActivity;
import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.AddressLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

public class AddressAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, not a copy; a successful delete removes the entry from it.
	 */
	private List<AddressLvInfo> list;
	private Context cxt;
	/**
	 * Only one pending delete is tracked, so a second click before the reply is ignored.
	 */
	private int deletePosition=-1;//删除的地址下标
	private ShareUtils share;
	public AddressAdapter(List<AddressLvInfo> list,Context ctx){
		this.list=list;
		this.cxt=ctx;
		share=new ShareUtils(ctx);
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
		ViewHolder holder=null;
		// A layout is inflated only for a new row, and reused rows get their views from the tag.
		if(convertView==null){
			convertView=View.inflate(cxt, R.layout.item_address, null);
			holder=new ViewHolder();
			holder.item_address_name = (TextView) convertView.findViewById(R.id.item_address_name);
			holder.item_address_phone = (TextView) convertView.findViewById(R.id.item_address_phone);
			holder.item_address_value = (TextView) convertView.findViewById(R.id.item_address_value);
			holder.item_address_edt = (ImageView) convertView.findViewById(R.id.item_address_edt);
			holder.item_address_delete = (ImageView) convertView.findViewById(R.id.item_address_delete);
			holder.item_address_choose = (ImageView) convertView.findViewById(R.id.item_address_choose);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// 复用的视图也要更新为当前位置
		holder.item_address_edt.setTag(position);
		holder.item_address_delete.setTag(position);
		holder.item_address_name.setText(list.get(position).shouHuoName);
		holder.item_address_phone.setText(list.get(position).shouHuoTel);
		holder.item_address_value.setText(list.get(position).shouHuoSheng+list.get(position).shouHuoShi+list.get(position).shouHuoQu+list.get(position).shouHuoAddress);
		// Only the row at index 0 gets the choose icon.
		if(position==0){
			holder.item_address_choose.setVisibility(View.VISIBLE);
		}else{
			holder.item_address_choose.setVisibility(View.GONE);
		}
		final ViewHolder hold=holder;
		holder.item_address_edt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The index is read from the tag at click time, so a reused view opens the address
				// it currently shows.
				int index=(Integer) hold.item_address_edt.getTag();
				Intent intent=new Intent(cxt,AddAddressActivity.class);
				intent.putExtra("list", (Serializable)list.get(index));
				intent.putExtra("p", index);
				intent.putExtra("style", 1);
				cxt.startActivity(intent);
			}
		});
		
		holder.item_address_delete.setOnClickListener(new View.OnClickListener() {
			// This field is set when the listener is created during this getView call, so it holds
			// the position bound at that moment; every bind installs a new listener.
			int position=(Integer) hold.item_address_delete.getTag();
			@Override
			public void onClick(View v) {
				if(deletePosition!=-1){
					return;
				}
				List<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>();
				params.addAll(HttpModel.initList(cxt));
				params.add(new BasicNameValuePair("adsId", list.get(position).shouHuoInfoID));
				NetStrInfo strInfo=new NetStrInfo();
				// arg1 1 tags this request, and the handler acts only on messages that carry it.
				strInfo.arg1=1;
				strInfo.ctx=cxt;
				strInfo.hand=hand;
				strInfo.interfaceStr=HttpModel.deleteUrl;
				strInfo.netFlag=1;
				strInfo.PostPramase=params;
				MyApplication.pool.execute(new HttpThread(strInfo));
				// Set after the request is queued; the handler clears it on a success or failure
				// reply.
				deletePosition=position;
			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView item_address_name,item_address_phone,item_address_value;
		ImageView item_address_edt,item_address_delete,item_address_choose;
	}
	
	BaseHandler hand = new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failed request (what 201) frees the pending delete, so the next click is taken.
			if(msg.what==201&&msg.arg1==1){
				deletePosition=-1;
			}
			if(msg.what==200&&msg.arg1==1){
				// The index is copied before the reset so that the next delete is accepted even
				// when the reply body is null.
				int removed=deletePosition;
				deletePosition=-1;
				if(msg.obj==null){
					return;
				}
				List<String> reply=new ArrayList<String>();
				// msg.obj is cast to List<String>: "1" removes the row, "0" only shows a failure
				// toast, and any other value changes nothing beyond the reset.
				reply=(List<String>) msg.obj;
				
				if(reply.get(0).equals("1")){//成功
					// Removes by the index stored at click time, then refreshes the list.
					list.remove(removed);
					AddressAdapter.this.notifyDataSetChanged();
					Toast.makeText(cxt, "删除成功", Toast.LENGTH_SHORT).show();
				}else if(reply.get(0).equals("0")){
					Toast.makeText(cxt, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}
