/*
 * Binds a list of GoodsLvInfo rows to grid cells, choosing which price, badge and icon views to
 * show from each row's fields, its style value and the VIP level kept in ShareUtils. Each getView
 * call also broadcasts a "newgoods_page" intent with a page number derived from the position.
 * After setFlag(true), rows with isUp 1 show an up icon. Clicking it posts a request on the
 * application's pool, and the reply goes through a per-click handler that first records the row's
 * current index in pendingPosition. hand then edits that row in the shared list and redraws.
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

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * Grid adapter for goods rows. The price layout depends on each row's style and on the stored VIP
 * level. The up icon sends a cancel request, and the reply updates the row stored in
 * pendingPosition.
 */
public class NewGoodsGirdAdapter extends BaseAdapter {

	private Context cxt;
	private List<GoodsLvInfo> list;
	/**
	 * VIP level read once in the constructor; it stays 0 when the stored value is empty, and the
	 * price branches in getView use this cached value.
	 */
	private int vip;
	/**
	 * The default false keeps the up icon hidden on every row until setFlag(true) is called.
	 */
	private boolean flag = false;
	/**
	 * Holds -1 until a per-click reply handler runs; hand uses it as an index into list.
	 */
	private int pendingPosition = -1;
	private ShareUtils share;

	public NewGoodsGirdAdapter(List<GoodsLvInfo> list, Context cxt) {
		this.list = list;
		this.cxt = cxt;
		share = new ShareUtils(cxt);
		// A non-numeric stored VIP value makes Integer.valueOf throw here.
		if (!share.readXML("VIP").equals("")) {
			vip = Integer.valueOf(share.readXML("VIP"));
		}
	}

	/**
	 * Takes effect on the next getView calls only; it does not call notifyDataSetChanged.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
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
		ViewHolder vh;
		// Views are looked up once per inflated cell and cached in the tag, so a recycled cell
		// keeps the last row's visibilities unless a branch below sets them again.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(cxt, R.layout.item_ngd, null);
			vh.item_ngd_title = (TextView) convertView
					.findViewById(R.id.item_ngd_title);
			vh.item_ngd_price = (TextView) convertView
					.findViewById(R.id.item_ngd_price);
			vh.item_ngd_img = (ImageView) convertView
					.findViewById(R.id.item_ngd_img);
			vh.item_ngd_backTv = (TextView) convertView
					.findViewById(R.id.item_ngd_backTv);
			vh.item_ngd_price1 = (TextView) convertView
					.findViewById(R.id.item_ngd_price1);
			vh.item_ngd_priceLin1 = (LinearLayout) convertView
					.findViewById(R.id.item_ngd_priceLin1);
			vh.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
			vh.item_ngd_vipFlag = (ImageView) convertView
					.findViewById(R.id.item_ngd_vipFlag);
			vh.item_ngd_yjyImg = (ImageView) convertView
					.findViewById(R.id.item_ngd_yjyImg);
			vh.item_ngd_upImg = (ImageView) convertView.findViewById(R.id.item_ngd_upImg);
			vh.item_ngd_biao = (TextView) convertView.findViewById(R.id.item_ngd_biao);
			vh.item_ngd_bao = (TextView) convertView.findViewById(R.id.item_ngd_bao);
			vh.item_ngd_price1_name = (TextView) convertView.findViewById(R.id.item_ngd_price1_name);
			vh.item_ngd_jieyuan_time = (TextView) convertView.findViewById(R.id.item_ngd_jieyuan_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String title = list.get(position).title;
		vh.item_ngd_title.setText(title);
		// Reads the stored VIP again on each bind instead of using vip. The commission label needs
		// VIP above 10, a non-empty new_backNum and a style other than 2.
		if (!share.readXML("VIP").equals("")) {
			if (Integer.valueOf(share.readXML("VIP")) > 10 && !list.get(position).new_backNum.equals("") && list.get(position).style != 2) {
				vh.item_ngd_backTv.setVisibility(View.VISIBLE);
				vh.item_ngd_backTv.setText("赚" + list.get(position).new_backNum);
			} else {
				vh.item_ngd_backTv.setVisibility(View.GONE);
			}
		} else {
			vh.item_ngd_backTv.setVisibility(View.GONE);
		}
		// Integer division truncates toward zero: position 0 gives (-1)/10 = 0 and page 1,
		// positions 1 to 10 also give page 1, and position 11 gives 10/10 = 1 and page 2. The
		// broadcast goes out on every bind, including rebinds after notifyDataSetChanged.
		int page = (position-1)/10;
		Intent intent = new Intent();
		intent.putExtra("page", page+1);
		intent.setAction("newgoods_page");
		cxt.sendBroadcast(intent);
		if (flag) {
			// isUp values other than 0 and 1 leave the icon as the recycled cell had it.
			if(list.get(position).isUp == 0){
				vh.item_ngd_upImg.setVisibility(View.GONE);
			}else if(list.get(position).isUp == 1){
				vh.item_ngd_upImg.setVisibility(View.VISIBLE);
			}
		} else {
			vh.item_ngd_upImg.setVisibility(View.GONE);
		}
		// vipFlag values other than 0 and 1 likewise leave the badge unchanged.
		if (list.get(position).vipFlag == 0) {
			vh.item_ngd_vipFlag.setVisibility(View.GONE);
		} else if (list.get(position).vipFlag == 1) {
			vh.item_ngd_vipFlag.setVisibility(View.VISIBLE);
			vh.item_ngd_vipFlag
					.setImageResource(R.drawable.vip_zhuanxiang_img);
		}
		if (list.get(position).hasVideo.equals("1")) {
			vh.iv_video.setVisibility(View.VISIBLE);
		} else {
			vh.iv_video.setVisibility(View.GONE);
		}
		// Style 1 always uses getPrice. Style 2 shows a fixed label with the time text and hides
		// the video icon. Any other style uses getPrice only above VIP 10 and otherwise shows a
		// fixed label. For example, vip 5 with style 2 keeps the second price line visible with an
		// empty name and the strike price hidden.
		if (list.get(position).style == 1) {
			vh.item_ngd_yjyImg.setVisibility(View.GONE);
			vh.item_ngd_jieyuan_time.setVisibility(View.GONE);
			getPrice(vh, position);
		} else if (list.get(position).style == 2) {
			if (vip == 0 || vip > 10) {
				vh.item_ngd_priceLin1.setVisibility(View.GONE);
			} else {
				vh.item_ngd_priceLin1.setVisibility(View.VISIBLE);
				vh.item_ngd_price1_name.setText("");
			}
			vh.iv_video.setVisibility(View.GONE);
			vh.item_ngd_price1.setVisibility(View.GONE);
			vh.item_ngd_price.setText("已结缘");
			vh.item_ngd_yjyImg.setVisibility(View.VISIBLE);
			vh.item_ngd_jieyuan_time.setVisibility(View.VISIBLE);
			vh.item_ngd_jieyuan_time.setText(list.get(position).jieYuanTime);
		} else {
			vh.item_ngd_yjyImg.setVisibility(View.GONE);
			vh.item_ngd_jieyuan_time.setVisibility(View.GONE);
			if (vip > 10) {
				getPrice(vh, position);
			} else {
				if (vip == 0) {
					vh.item_ngd_priceLin1.setVisibility(View.GONE);
				} else {
					vh.item_ngd_priceLin1.setVisibility(View.VISIBLE);
					vh.item_ngd_price1_name.setText("");
				}
				vh.item_ngd_price1.setVisibility(View.GONE);
				vh.item_ngd_price.setText("请询价");
			}
		}
		// Glide caches both source and transformed images on disk and shows the placeholder until
		// the load finishes.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.xyh_default); // 图片加载出来前，显示的图片
		Glide.with(cxt).load(list.get(position).goodsImg).apply(options)
				.into(vh.item_ngd_img);
		// byFlag values other than "1" and "0" leave the label as the recycled cell had it.
		if(list.get(position).byFlag.equals("1")){
			vh.item_ngd_bao.setVisibility(View.VISIBLE);
		}else if(list.get(position).byFlag.equals("0")){
			vh.item_ngd_bao.setVisibility(View.GONE);
		}
		if(list.get(position).isBiao == 0){
			vh.item_ngd_biao.setVisibility(View.GONE);
		}else{
			vh.item_ngd_biao.setVisibility(View.VISIBLE);
		}
		// A new listener is set on each bind, replacing the one left from the row this cell showed
		// before.
		vh.item_ngd_upImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request's own handler sets pendingPosition to this item's row when the reply
				// arrives, so a later click on another row does not redirect it.
				final GoodsLvInfo item = list.get(position);
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = cxt;
				// The row's goodsId is appended as productId to the common query string from
				// HttpModel.GetPramas.
				info.GetPramase = HttpModel.GetPramas(cxt) + "&productId=" + list.get(position).goodsId;
				info.hand = new BaseHandler() {
					@Override
					public void handleMessage(Message msg) {
						// indexOf gives -1 when the item is no longer in the list, and the reply
						// is then dropped instead of touching another row.
						pendingPosition = list.indexOf(item);
						if (pendingPosition >= 0) {
							hand.handleMessage(msg);
						}
					}
				};
				info.interfaceStr = HttpModel.newGoods_cancelUpUrl;
				info.netFlag = 2;
				MyApplication application = (MyApplication) cxt.getApplicationContext();
				// The request runs on the application's shared pool, so its result comes back only
				// through the handler set above.
				application.pool.execute(new HttpThread(info));
			}
		});
		return convertView;
	}

	/**
	 * With a VIP price, that price is the main text and the retail price is shown struck through.
	 * Without one, the retail price is the main text and the second line is hidden. The
	 * strike-through flag is added to the paint's existing flags.
	 */
	private void getPrice(ViewHolder vh, int position) {
		if (!list.get(position).new_vipJiaGe.equals("")) {
			vh.item_ngd_price.setText(list.get(position).new_vipJiaGe + "");
			vh.item_ngd_priceLin1.setVisibility(View.VISIBLE);
			vh.item_ngd_price1_name.setText("零售价：");
			vh.item_ngd_price1.setText("￥" + list.get(position).new_jiaGe);
			vh.item_ngd_price1.getPaint().setFlags(
					vh.item_ngd_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			vh.item_ngd_price1.setVisibility(View.VISIBLE);
		} else {
			vh.item_ngd_priceLin1.setVisibility(View.GONE);
			vh.item_ngd_price.setText(list.get(position).new_jiaGe + "");
		}
	}

	/**
	 * Holds a cell's child views so that findViewById runs only when a cell is first inflated.
	 */
	class ViewHolder {
		TextView item_ngd_title;
		TextView item_ngd_price;
		ImageView item_ngd_img;
		TextView item_ngd_backTv;
		TextView item_ngd_price1;
		LinearLayout item_ngd_priceLin1;
		ImageView iv_video;
		ImageView item_ngd_vipFlag;
		ImageView item_ngd_yjyImg;
		ImageView item_ngd_upImg;
		TextView item_ngd_biao;
		TextView item_ngd_bao;
		TextView item_ngd_price1_name;
		TextView item_ngd_jieyuan_time;
	}
	/**
	 * On a 200 reply with arg1 1, a first list element of "0" marks row pendingPosition as not up,
	 * redraws the grid and shows a toast.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				if (msg.arg1 == 1) {
					List<String> ll = new ArrayList<>();
					// The reply object is cast unchecked to a list of strings, and only its first
					// element is read, so an empty list would throw.
					ll = (List<String>) msg.obj;
					if (ll.get(0).equals("0")) {
						// pendingPosition was just set to a non-negative index by the per-click
						// handler, so this lookup finds the clicked item.
						GoodsLvInfo info = list.get(pendingPosition);
						info.isUp = 0;
						// The same object is set back, and notifyDataSetChanged rebinds the cells
						// so the up icon hides for isUp 0.
						list.set(pendingPosition, info);
						notifyDataSetChanged();
						Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};

}
