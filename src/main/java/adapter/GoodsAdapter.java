/*
 * Binds GoodsLvInfo rows to the item_goods layout. For each row it picks the price, rebate, VIP
 * and status markers from the row's fields and from the VIP level stored through ShareUtils. Every
 * bind also broadcasts, with action "goods", the page the row falls on. In edit mode, set by
 * setFlag, rows show a selection toggle and, for listed items, an icon that posts a cancel-listing
 * request to the application's thread pool. The field p carries the clicked position to the
 * handler, which marks that row unlisted when the reply reports success.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class GoodsAdapter extends BaseAdapter {
	private List<GoodsLvInfo> list;
	private Context cxt;
	private BitmapUtils bit;
	/**
	 * Edit mode; false hides the selection and cancel-listing icons on every row. setFlag does not
	 * redraw, so callers must refresh the adapter themselves.
	 */
	private boolean flag=false;
	private ShareUtils share;
	private int vip;
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public GoodsAdapter(List<GoodsLvInfo> list, Context cxt) {
		super();
		this.list = list;
		this.cxt = cxt;
		bit = new BitmapUtils(cxt);
		share=new ShareUtils(cxt);
		// The VIP level is read once here and stays 0 when nothing is stored. Integer.valueOf
		// throws NumberFormatException if the stored text is not empty and not an integer.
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
		// A null view means no recycled row is available, so the layout is inflated and its
		// children cached in a ViewHolder tag for later binds to reuse.
		if (vi == null) {
			vi = View.inflate(cxt, R.layout.item_goods, null);
			holder = new ViewHolder();
			holder.item_goods_title = (TextView) vi.findViewById(R.id.item_goods_title);
			holder.goods_price = (TextView) vi.findViewById(R.id.goods_price);
			holder.item_goods_img = (ImageView) vi.findViewById(R.id.item_goods_img);
			holder.item_goods_byImg = (ImageView) vi.findViewById(R.id.item_goods_byImg);
			holder.item_goods_chooseImg = (ImageView) vi.findViewById(R.id.item_goods_chooseImg);
			holder.item_good_bm = (LinearLayout) vi.findViewById(R.id.item_good_bm);
			holder.item_goods_backTv = (TextView) vi.findViewById(R.id.item_goods_backTv);
			holder.goods_price1=(TextView)vi.findViewById(R.id.goods_price1);
			holder.goods_priceLin1=(LinearLayout)vi.findViewById(R.id.goods_priceLin1);
			holder.goods_price2=(TextView)vi.findViewById(R.id.goods_price2);
			holder.goods_priceLin2=(LinearLayout)vi.findViewById(R.id.goods_priceLin2);
			holder.item_goods_upImg=(ImageView)vi.findViewById(R.id.item_goods_upImg);
			holder.item_goods_vipFlag=(ImageView)vi.findViewById(R.id.item_goods_vipFlag);
			holder.item_goods_yjyImg=(ImageView)vi.findViewById(R.id.item_goods_yjyImg);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		
		// Unlike the field vip, the level is re-read on every bind. Levels of 10 or more see the
		// rebate row unless its text is empty or the item has style 2. When nothing is stored, the
		// rebate row is left untouched.
		if (!share.readXML("VIP").equals("")) {
			int vipLevel = Integer.valueOf(share.readXML("VIP"));
			if (vipLevel >= 10) {
				if (list.get(position).new_backNum.equals("")
						||  list.get(position).style ==2) {
					holder.item_good_bm.setVisibility(View.GONE);
				} else {
					holder.item_good_bm.setVisibility(View.VISIBLE);
					holder.item_goods_backTv
							.setText(list.get(position).new_backNum + "");
				}
			} else {
				holder.item_good_bm.setVisibility(View.GONE);
			}
		}
		
		
		
		
		// Integer division truncates toward zero. Position 0 gives (-1)/10 = 0, so page 1.
		// Position 10 gives 9/10 = 0, page 1. Position 11 gives 10/10 = 1, page 2.
		int pageIndex = (position-1) / 10;
		Intent i = new Intent();
		i.putExtra("page", pageIndex + 1);
		i.setAction("goods");
		cxt.sendBroadcast(i);


		if (flag) {
			holder.item_goods_chooseImg.setVisibility(View.VISIBLE);
			if (list.get(position).flag) {
				holder.item_goods_chooseImg.setImageResource(R.drawable.long_yes);
			} else {
				holder.item_goods_chooseImg.setImageResource(R.drawable.long_no);
			}
			// An isUp value other than 0 or 1 leaves the icon as the recycled view had it.
			if (list.get(position).isUp==0) {
				holder.item_goods_upImg.setVisibility(View.GONE);
			}else if(list.get(position).isUp==1){
				holder.item_goods_upImg.setVisibility(View.VISIBLE);
			}
		} else {
			holder.item_goods_chooseImg.setVisibility(View.GONE);
			holder.item_goods_upImg.setVisibility(View.GONE);
		}
		
		String title = list.get(position).title;
		if (list.get(position).vipFlag==0) {
			holder.item_goods_vipFlag.setVisibility(View.GONE);
		}else if(list.get(position).vipFlag==1){
			holder.item_goods_vipFlag.setVisibility(View.VISIBLE);
			holder.item_goods_vipFlag.setImageResource(R.drawable.vip_zhuanxiang_img);
		}else if(list.get(position).vipFlag==2){
			holder.item_goods_vipFlag.setVisibility(View.VISIBLE);
			holder.item_goods_vipFlag.setImageResource(R.drawable.pifa_zhuanxiang_img);
		}
		holder.item_goods_title.setText(title);
		
		//根据商品状态显示价格，style为2时已结缘
		if (list.get(position).style==1) {
			holder.item_goods_yjyImg.setVisibility(View.GONE);
			getPrice(holder, position);
		} else if(list.get(position).style==2) {
			holder.goods_priceLin1.setVisibility(View.GONE);
			holder.goods_priceLin2.setVisibility(View.GONE);
			holder.goods_price.setText("已结缘");
			holder.item_goods_yjyImg.setVisibility(View.VISIBLE);
		} else {
			// Styles other than 1 and 2 show a price only when the constructor's VIP snapshot is
			// 10 or more; otherwise both price rows are hidden and "请询价" is shown.
			holder.item_goods_yjyImg.setVisibility(View.GONE);
			if(vip>=10){
				getPrice(holder, position);
			}else{
				holder.goods_priceLin1.setVisibility(View.GONE);
				holder.goods_priceLin2.setVisibility(View.GONE);
				holder.goods_price.setText("请询价");
			}
		}
		
		// Glide caches the image on disk and shows the default drawable until the goods image
		// arrives.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				// 使用缓存
				.placeholder(R.drawable.xyh_default);
		// 设置占位图
		Glide.with(cxt).load(list.get(position).goodsImg)
				.apply(options).into(holder.item_goods_img);
		
		if (list.get(position).byFlag.equals("1")) {
			holder.item_goods_byImg.setVisibility(View.VISIBLE);
		} else if (list.get(position).byFlag.equals("0")) {
			holder.item_goods_byImg.setVisibility(View.GONE);
		}
		
		// Flips the selection mark on the row's own GoodsLvInfo. The redraw then swaps between the
		// long_yes and long_no images.
		holder.item_goods_chooseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsLvInfo info = list.get(position);
				info.flag = !info.flag;
				list.set(position, info);
				notifyDataSetChanged();
			}
		});
		
		holder.item_goods_upImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second click before the reply arrives overwrites p, so the handler then
				// updates the row clicked last.
				p=position;
				NetStrInfo inf = new NetStrInfo();
				// Uses the same arg1 value that the handler's cancel-listing branch tests.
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
	 * A reply counts as success when what is 200, arg1 is 1 and the first entry of the
	 * List<String> in obj is "0". On success, row p gets isUp 0, the redraw hides its cancel icon,
	 * and a toast confirms. Any other reply changes nothing.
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
	 * With a VIP price, the main text shows that price and goods_price1 shows the regular price
	 * struck through; without one, both price rows are hidden. For example, "80" and "100" display
	 * as 80 above ￥100.
	 */
	private void getPrice(ViewHolder holder,int position){
		if (!list.get(position).new_vipJiaGe.equals("")) {
			holder.goods_price.setText(list.get(position).new_vipJiaGe + "");
			holder.goods_priceLin1.setVisibility(View.VISIBLE);
			holder.goods_priceLin2.setVisibility(View.GONE);
			holder.goods_price1
					.setText("￥" + list.get(position).new_jiaGe);// 价格
			holder.goods_price1.getPaint().setFlags(holder.goods_price1.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
			holder.goods_price1.setVisibility(View.VISIBLE);
		} else {
			holder.goods_priceLin1.setVisibility(View.GONE);
			holder.goods_priceLin2.setVisibility(View.GONE);
			holder.goods_price.setText(list.get(position).new_jiaGe + "");
		}
	}
	
	class ViewHolder {
		LinearLayout item_good_bm,goods_priceLin1,goods_priceLin2;
		TextView item_goods_title, item_goods_backTv, goods_price,goods_price1,goods_price2;
		ImageView item_goods_img, item_goods_byImg,item_goods_chooseImg,item_goods_upImg,
				item_goods_vipFlag,item_goods_yjyImg;
	}
}
