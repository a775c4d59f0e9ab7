/*
 * Shows order rows and lets the user mark pending orders and confirm one through a server request.
 * Rows with state 0 are pending. Their choose icon flips the row's flag and broadcasts the whole
 * list under action "config". Their image opens a confirm dialog. Confirming stores the row index
 * in selectedPosition and runs an HttpThread on the application's pool with this adapter's
 * handler. When the handler gets "0" as the first result string, it sets that row's state to 1,
 * refreshes the list and closes the dialog.
 */
package adapter;

import activity.MyApplication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.ConfigLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;

public class ConfigAdapter extends BaseAdapter{
	private Context cxt;
	private List<ConfigLvInfo> list;
	/**
	 * Holds the most recently opened confirm dialog so the handler can dismiss it after a
	 * successful request.
	 */
	private Dialog dialog;
	/**
	 * When true, the bottom label shows under the last row only.
	 */
	private boolean flag=false;
	
	public ConfigAdapter(Context cxt,List<ConfigLvInfo> list,boolean flag){
		this.cxt=cxt;
		this.list=list;
		this.flag=flag;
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
	public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
		View view=View.inflate(cxt, R.layout.item_config, null);
		RelativeLayout bgRel=(RelativeLayout) view.findViewById(R.id.item_config_bg);
		ImageView chooseImg=(ImageView) view.findViewById(R.id.item_config_chooseImg);
		ImageView imgNoTv=(ImageView) view.findViewById(R.id.item_config_img);
		ImageView imgTv=(ImageView) view.findViewById(R.id.item_config_img1);
		TextView codeTv=(TextView) view.findViewById(R.id.item_config_orderId);
		TextView timeTv=(TextView) view.findViewById(R.id.item_config_time);
		TextView addressTv=(TextView) view.findViewById(R.id.item_config_name);
		TextView callTv=(TextView) view.findViewById(R.id.item_config_phone);
		TextView typeTv=(TextView) view.findViewById(R.id.item_config_style);
		TextView productNameTv=(TextView) view.findViewById(R.id.item_config_goods);
		TextView codeTv1=(TextView) view.findViewById(R.id.item_config_goodsId);
		TextView countTv=(TextView) view.findViewById(R.id.item_config_num);
		TextView priceTv=(TextView) view.findViewById(R.id.item_config_total);
		TextView bTv=(TextView) view.findViewById(R.id.item_config_bottom);
		codeTv.setText(list.get(position).orderId);
		timeTv.setText(list.get(position).time);
		addressTv.setText(list.get(position).name);
		callTv.setText(list.get(position).phone);
		typeTv.setText(list.get(position).style);
		productNameTv.setText(list.get(position).goodsName);
		codeTv1.setText(list.get(position).goodsId);
		countTv.setText(list.get(position).num);
		priceTv.setText(list.get(position).total+"元");
		if(flag==true&&position==list.size()-1){
			bTv.setVisibility(View.VISIBLE);
		}else {
			bTv.setVisibility(View.GONE);
		}
		
		// State 0 shows the white background, the choose icon and the tappable image. Any other
		// state shows the second image, the tinted background and an invisible choose icon that
		// still takes up space.
		if(list.get(position).state==0){
			imgTv.setVisibility(View.GONE);
			imgNoTv.setVisibility(View.VISIBLE);
			imgNoTv.setImageResource(R.drawable.item_config_noph);
			bgRel.setBackgroundColor(Color.WHITE);
			chooseImg.setVisibility(View.VISIBLE);
			if(list.get(position).flag){//选中状态
				chooseImg.setImageResource(R.drawable.item_config_down_img);
			}else {
				chooseImg.setImageResource(R.drawable.item_config_up_img);
			}
		}else{
			imgNoTv.setVisibility(View.GONE);
			imgTv.setVisibility(View.VISIBLE);
			bgRel.setBackgroundColor(cxt.getResources().getColor(R.color.item_config_bg_color));
			chooseImg.setVisibility(View.INVISIBLE);
		}
		
		chooseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ConfigLvInfo info=list.get(position);
				info.flag=!info.flag;
				list.set(position, info);
				notifyDataSetChanged();
				Intent it=new Intent();
				it.setAction("config");
				// The cast needs the list given to the constructor to be Serializable at runtime,
				// as an ArrayList is; receivers get the whole list, not just the toggled row.
				it.putExtra("list", (Serializable)list);
				cxt.sendBroadcast(it);
			}
		});
		imgNoTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checked again at click time because this listener is attached on every row
				// whatever its state.
				if(list.get(position).state==0){
					
					final View view=View.inflate(cxt, R.layout.dialog_peihuo, null);
					dialog=new AlertDialog.Builder(cxt).create();
					// show() comes before setContentView so the custom layout replaces the content
					// the AlertDialog sets up when shown.
					dialog.show();
					dialog.getWindow().setContentView(view);
					// Clearing these flags lets views in the custom layout take focus and bring up
					// the soft keyboard.
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		        	dialog.getWindow().setLayout(DensityUtil.dip2px(cxt, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
		        	dialog.setCanceledOnTouchOutside(false);
		        	
		        	Button cancel=(Button) view.findViewById(R.id.dp_cancel);
		        	Button ok=(Button) view.findViewById(R.id.dp_ok);
		        	cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
		        	ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Stored in a field because the handler runs later and receives only
							// the server result, not the row.
							selectedPosition=position;
							NetStrInfo stInfo=new NetStrInfo();
							// 1 is the value the handler checks in msg.arg1 before reading the
							// result list.
							stInfo.arg1=1;
							stInfo.ctx=cxt;
							// The request carries the common parameters from HttpModel.GetPramas
							// plus this row's orderId and from=0.
							stInfo.GetPramase=HttpModel.GetPramas(cxt)+"&orderId="+list.get(position).orderId+"&from=0";
							stInfo.hand=hand;
							stInfo.interfaceStr=HttpModel.peiHuoTongZhiUrl;
							stInfo.netFlag=2;
							((MyApplication)cxt.getApplicationContext())
							.pool.execute(new HttpThread(stInfo));
						}
					});
				}
			}
		});
		return view;
	}

	private int selectedPosition;
	/**
	 * Acts only when msg.what is 200 and msg.arg1 is 1, reading msg.obj as a List<String>. A first
	 * element of "0" means success. Any other first element is shown in an error toast, and the
	 * dialog stays open.
	 */
	BaseHandler hand=new BaseHandler(){
		 
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==200){
				List<String> list2=new ArrayList<String>();
				if(msg.arg1==1){
					list2=(List<String>) msg.obj;
					if(list2.get(0).equals("0")){
						ConfigLvInfo info=list.get(selectedPosition);
						info.state=1;
						list.set(selectedPosition, info);
						notifyDataSetChanged();
						Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}else {
						Toast.makeText(cxt, "操作错误，错误代码："+list2.get(0), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
}
