/*
 * Binds GoodsLvInfo rows to the item_gird grid cell. It chooses price, rebate, VIP and status
 * markers from each row's fields and the stored VIP level, and broadcasts the row's page with
 * action "goods" on every bind. In edit mode, set by setFlag, cells show a selection toggle and,
 * for listed items, an icon that sends a cancel-listing request through the application's thread
 * pool. The clicked position is kept in p until the handler reads it back. A successful reply
 * marks that row unlisted and redraws. Titles are shortened, and VIP levels 4 to 6 get a blank
 * member-price line.
 */
package adapter;

import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.GoodsLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class GoodsGirdAdapter extends BaseAdapter {
	private List<GoodsLvInfo> list;
	private Context cxt;
	private BitmapUtils bit;
	/**
	 * When false, cells hide both the selection and cancel-listing icons. setFlag itself does not
	 * trigger a redraw.
	 */
	private boolean flag=false;
	private ShareUtils share;
	private int vip;
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public GoodsGirdAdapter(List<GoodsLvInfo> list, Context cxt) {
		super();
		this.list = list;
		this.cxt = cxt;
		bit = new BitmapUtils(cxt);
		share=new ShareUtils(cxt);
		// vip is a snapshot taken here and remains 0 when nothing is stored; a non-numeric stored
		// value makes Integer.valueOf throw NumberFormatException.
		if (!share.readXML("VIP").equals("")) {
			vip = Integer.valueOf(share.readXML("VIP"));
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 取消上架时p值为当前点击的position，获取Handler数据后改变原来list的值，然后调用notify重绘
	 */
	private int p=-1;
	
	@Override
	public View getView(final int position, View vi, ViewGroup arg2) {
		ViewHolder holder;
		// Inflates and caches the children only for a fresh cell; recycled cells get their
		// ViewHolder from the tag.
		if (vi == null) {
			holder = new ViewHolder();
			vi = View.inflate(cxt, R.layout.item_gird, null);
			holder.gird_backTv = (TextView) vi.findViewById(R.id.gird_backTv);
			holder.gird_byImg = (ImageView) vi.findViewById(R.id.gird_byImg);
			holder.gird_bm = (LinearLayout) vi.findViewById(R.id.gird_bm);
			holder.gird_img = (ImageView) vi.findViewById(R.id.gird_img);
			holder.gird_price = (TextView) vi.findViewById(R.id.gird_price);
			holder.gird_title = (TextView) vi.findViewById(R.id.gird_title);
			holder.gird_chooseImg = (ImageView) vi.findViewById(R.id.gird_chooseImg);
			holder.gird_price1=(TextView)vi.findViewById(R.id.gird_price1);
			holder.gird_priceLin1=(LinearLayout)vi.findViewById(R.id.gird_priceLin1);
			holder.gird_upImg=(ImageView)vi.findViewById(R.id.gird_upImg);
			holder.gird_vipFlag=(ImageView)vi.findViewById(R.id.gird_vipFlag);
			holder.gird_price2=(TextView)vi.findViewById(R.id.gird_price2);
			holder.gird_priceLin2=(LinearLayout)vi.findViewById(R.id.gird_priceLin2);
			holder.gird_yjyImg=(ImageView)vi.findViewById(R.id.gird_yjyImg);
			holder.gird_price2_name=(TextView)vi.findViewById(R.id.gird_price2_name);
			holder.gird_price1_name=(TextView)vi.findViewById(R.id.gird_price1_name);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		
		// Re-read on each bind: a level of 10 or more shows the rebate row unless the rebate text
		// is empty or the style is 2. When no level is stored, this block leaves the rebate row as
		// it was.
		if (!share.readXML("VIP").equals("")) {
			int vipLevel = Integer.valueOf(share.readXML("VIP"));
			if (vipLevel >= 10) {
				if (list.get(position).new_backNum.equals("")
						||  list.get(position).style ==2) {
					holder.gird_bm.setVisibility(View.GONE);
				} else {
					holder.gird_bm.setVisibility(View.VISIBLE);
					holder.gird_backTv.setText(list.get(position).new_backNum
							+ "");
				}
			} else {
				holder.gird_bm.setVisibility(View.GONE);
			}
		}
		
		// Truncating division maps positions 0 to 10 to page 1 and 11 to 20 to page 2. For
		// example, (15-1)/10 = 1 gives page 2.
		int pageIndex = (position-1) / 10;
		Intent i = new Intent();
		i.putExtra("page", pageIndex + 1);
		i.setAction("goods");
		cxt.sendBroadcast(i);
		
		if (flag) {
			holder.gird_chooseImg.setVisibility(View.VISIBLE);
			if (list.get(position).flag) {
				holder.gird_chooseImg.setImageResource(R.drawable.long_yes);
			} else {
				holder.gird_chooseImg.setImageResource(R.drawable.long_no);
			}
			if (list.get(position).isUp==0) {
				holder.gird_upImg.setVisibility(View.GONE);
			}else if(list.get(position).isUp==1){
				holder.gird_upImg.setVisibility(View.VISIBLE);
			}
		} else {
			holder.gird_chooseImg.setVisibility(View.GONE);
			holder.gird_upImg.setVisibility(View.GONE);
		}
		
		if (list.get(position).vipFlag==0) {
			holder.gird_vipFlag.setVisibility(View.GONE);
		}else if(list.get(position).vipFlag==1){
			holder.gird_vipFlag.setVisibility(View.VISIBLE);
			holder.gird_vipFlag.setImageResource(R.drawable.vip_zhuanxiang_img);
		}else if(list.get(position).vipFlag==2){
			holder.gird_vipFlag.setVisibility(View.VISIBLE);
			holder.gird_vipFlag.setImageResource(R.drawable.pifa_zhuanxiang_img);
		}
		
		
		// A title longer than 8 characters keeps its first 8 and gains "...". A 12-character title
		// therefore shows as 11 characters.
		String title=list.get(position).title;
		if (title.length()>8) {
			 title=title.substring(0, 8)+"...";
		}
		holder.gird_title.setText(title);
		// Setting the label on every bind undoes the blank label that the VIP 4 to 6 branches
		// below may have left on a recycled cell.
		holder.gird_price1_name.setText("会员价：");
		
		if (list.get(position).style ==1) {
			holder.gird_yjyImg.setVisibility(View.GONE);
			getPrice(holder, position);
		} else if(list.get(position).style ==2) {
			holder.gird_yjyImg.setVisibility(View.VISIBLE);
			holder.gird_priceLin2.setVisibility(View.GONE);
			holder.gird_price.setText("已结缘");
			// A local vip, re-read from storage, shadows the field. Levels 5 and 6, and 4
			// (strictly between 3 and 7), keep priceLin1 visible with an empty label and a
			// single-space price. Other levels hide it, and with nothing stored it keeps its
			// recycled state.
			if (!share.readXML("VIP").equals("")) {
				int vip = Integer.valueOf(share.readXML("VIP"));
				if (vip > 3 && vip < 7) {
					holder.gird_priceLin1.setVisibility(View.VISIBLE);
					holder.gird_price1_name.setText("");
					holder.gird_price1.setText(" ");
				}else{
					holder.gird_priceLin1.setVisibility(View.GONE);
				}
			}
		} else {
			holder.gird_yjyImg.setVisibility(View.GONE);
			// This test uses the constructor snapshot, while the fallback below re-reads the
			// stored level for the 4 to 6 check.
			if (vip >= 10) {
				getPrice(holder, position);
			} else {
				holder.gird_priceLin2.setVisibility(View.GONE);
				holder.gird_price.setText("请询价");
				if (!share.readXML("VIP").equals("")) {
					int vip = Integer.valueOf(share.readXML("VIP"));
					if (vip > 3 && vip < 7) {
						holder.gird_priceLin1.setVisibility(View.VISIBLE);
						holder.gird_price1.setText(" ");
						holder.gird_price1_name.setText("");
					}else{
						holder.gird_priceLin1.setVisibility(View.GONE);
					}
				}
			}
		}
		
		// Images load through the BitmapUtils instance built in the constructor.
		bit.display(holder.gird_img, list.get(position).goodsImg);
		
		if (list.get(position).byFlag.equals("1")) {
			holder.gird_byImg.setVisibility(View.VISIBLE);
		} else if (list.get(position).byFlag.equals("0")) {
			holder.gird_byImg.setVisibility(View.GONE);
		}
		
		// Toggles the row's selection flag in place and redraws so the icon follows it.
		holder.gird_chooseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsLvInfo info = list.get(position);
				info.flag = !info.flag;
				list.set(position, info);
				notifyDataSetChanged();
			}
		});
		
		holder.gird_upImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// p holds only the latest clicked position; the reply handler applies its result
				// to that row.
				p=position;
				NetStrInfo inf = new NetStrInfo();
				inf.arg1 = 1;
				inf.ctx = cxt;
				inf.GetPramase = HttpModel.GetPramas(cxt)+"&productId="+list.get(position).goodsId;
				inf.hand = hand;
				inf.interfaceStr = HttpModel.cancelUpUrl;
				inf.netFlag = 2;
				MyApplication app = (MyApplication) cxt.getApplicationContext();
				app.pool.execute(new HttpThread(inf));
			}
		});
		return vi;
	}

	/**
	 * The row is marked unlisted only when what is 200, arg1 is 1 and the first string in obj is
	 * "0".
	 */
	BaseHandler hand = new BaseHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {// 取消上架
					List<String> list1 = new ArrayList<String>();
					list1 = (List<String>) msg.obj;
					if (list1.get(0).equals("0")) {
						GoodsLvInfo info=list.get(p);
						info.isUp=0;
						list.set(p, info);
						notifyDataSetChanged();
						Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	};
	
	/**
	 * A VIP price becomes the main text, with the regular price struck through beside it;
	 * otherwise only the regular price is shown. For example, "80" and "100" display 80 and ￥100.
	 */
	private void getPrice(ViewHolder holder,int position){
		if (!list.get(position).new_vipJiaGe.equals("")) {
			holder.gird_price.setText(list.get(position).new_vipJiaGe + "");
			holder.gird_priceLin1.setVisibility(View.VISIBLE);
			holder.gird_priceLin2.setVisibility(View.GONE);
			holder.gird_price1
					.setText("￥" + list.get(position).new_jiaGe);// 价格
			holder.gird_price1.getPaint().setFlags(holder.gird_price1.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
			holder.gird_price1.setVisibility(View.VISIBLE);
		} else {
			holder.gird_priceLin1.setVisibility(View.GONE);
			holder.gird_priceLin2.setVisibility(View.GONE);
			holder.gird_price.setText(list.get(position).new_jiaGe + "");
		}
	}
	
	class ViewHolder {
		LinearLayout gird_bm,gird_priceLin1,gird_priceLin2;
		TextView gird_title, gird_backTv, gird_price,gird_price1,gird_price2,gird_price1_name,gird_price2_name;
		ImageView gird_img, gird_byImg,gird_chooseImg,gird_upImg,gird_vipFlag,gird_yjyImg;
	}
}
