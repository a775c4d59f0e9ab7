/*
 * Binds group-buy items to rows of a list and lets each row change the item on the server. Row
 * views are recycled: a ViewHolder kept in the view's tag caches the child views, and getView
 * rewrites every visible property from the item at that position. Each bind reads the shop state
 * and VIP level from ShareUtils to decide whether the shelf toggle shows. Clicking that toggle
 * sends a GET through HttpHelper, and on success flips the item's isOnShelf before
 * notifyDataSetChanged redraws the rows. The choose image toggles each item's chooseFlag and is
 * shown only while longFlag is set through setlongFlag.
 */
package adapter;

import activity.MyApplication;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.GroundDeleteEntity;
import bean.TgLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import utils.GlideRoundTransform;
import utils.ShareUtils;

public class NewTuanGouAdapter extends BaseAdapter {
	/**
	 * The adapter keeps the reference it was given and changes isOnShelf and chooseFlag on its
	 * elements in place, so whoever holds the same list sees those changes.
	 */
	private List<TgLvInfo> list;
	private Context cxt;
	// 长按标志
	private boolean longFlag = false;
	/**
	 * Read on every getView call for the isInShop and VIP values, so a change in the stored values
	 * shows up on the next bind.
	 */
	private ShareUtils share;
	
	public NewTuanGouAdapter(List<TgLvInfo> list, Context cxt) {
		super();
		this.list = list;
		this.cxt = cxt;
		share = new ShareUtils(cxt);
	}

	/**
	 * Only stores the flag; rows show or hide the choose image the next time getView runs for
	 * them, for example after notifyDataSetChanged.
	 */
	public void setlongFlag(boolean flag) {
		longFlag = flag;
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
		// The id is just the position, so it moves with the row when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder hold = null;
		// A view is inflated only when none is recycled; the holder goes into the tag so later
		// binds skip findViewById.
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = View.inflate(cxt, R.layout.item_new_tuangou, null);
			convertView.setTag(hold);
			
			hold.iv_up_tg = (ImageView) convertView.findViewById(R.id.iv_up_tg);
			hold.item_tg_img = (ImageView) convertView
					.findViewById(R.id.item_tg_img);
			hold.item_tg_one = (ImageView) convertView
					.findViewById(R.id.item_tg_one);
			hold.item_tg_tuan = (TextView) convertView
					.findViewById(R.id.item_tg_tuan);
			hold.item_tg_title = (TextView) convertView
					.findViewById(R.id.item_tg_title);
			hold.item_tg_person = (TextView) convertView
					.findViewById(R.id.item_tg_person);
			hold.item_tg_price = (TextView) convertView
					.findViewById(R.id.item_tg_price);
			hold.item_tg_btn_qian = (TextView) convertView
					.findViewById(R.id.item_tg_btn_qian);
			hold.item_tg_btn_hou = (TextView) convertView
					.findViewById(R.id.item_tg_btn_hou);
			hold.item_tg_btnRel = (RelativeLayout) convertView
					.findViewById(R.id.item_tg_btnRel);
			hold.item_tg_chooseImg = (ImageView) convertView
					.findViewById(R.id.item_tg_chooseImg);
			hold.item_tg_stateRel = (RelativeLayout) convertView
					.findViewById(R.id.item_tg_stateRel);
			hold.item_tg_win_name = (TextView) convertView
					.findViewById(R.id.item_tg_win_name);
			hold.item_tg_win_phone = (TextView) convertView
					.findViewById(R.id.item_tg_win_phone);
			hold.item_tg_wining = (TextView) convertView
					.findViewById(R.id.item_tg_wining);
			hold.item_tg_endImg = (ImageView) convertView
					.findViewById(R.id.item_tg_endImg);
		} else {
			// A recycled view still carries the previous row's state, so each property below is
			// set in both branches of its condition.
			hold = (ViewHolder) convertView.getTag();
		}
		
		// Both values go through Integer.parseInt below, so the stored strings must be numeric.
		String isInShop = share.readXML("isInShop");
		String vip = share.readXML("VIP");
		if (list.get(position).isOnShelf.equals("1")) {
			hold.iv_up_tg.setImageResource(R.drawable.up_ac_shop_no);
		} else {
			hold.iv_up_tg.setImageResource(R.drawable.up_zc_shop);
		}
		// The toggle shows only when isInShop is 2 and VIP is greater than
		// MyApplication.VIP_SOMMEL; with isInShop "1" it stays hidden whatever the VIP level.
		if (Integer.parseInt(isInShop) == 2) {
			if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
				hold.iv_up_tg.setVisibility(View.VISIBLE);
			} else {
				hold.iv_up_tg.setVisibility(View.GONE);
			}
		} else {
			hold.iv_up_tg.setVisibility(View.GONE);
		}
		
		// The listener is replaced on every bind, so the position it captures always matches the
		// item this recycled view now shows.
		hold.iv_up_tg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).isOnShelf.equals("1")) {
					// 已经上架 此时点击之后下架
					HttpHelper.getInstents(cxt).get(
							1,
							HttpModel.agentMain_putShelf + "?id="
									+ list.get(position).id + "&putShelf=0&style=2", false).result(new HttpHelper.HttpListener() {
						
						@Override
						public void Success(String str, int action) {
							GroundDeleteEntity entity;
							// When the response starts with "(" and ends with ")", its first and
							// last characters are dropped before parsing; for example ({"err":"0"})
							// becomes {"err":"0"}.
							if (str.startsWith("(") && str.endsWith(")")) {
								String json = str.substring(1,
										str.length() - 1);// 切割字符串
								entity = new Gson().fromJson(json,
										GroundDeleteEntity.class);
							} else {
								entity = new Gson().fromJson(str,
										GroundDeleteEntity.class);
							}
							// Only err "0" changes the local item; notifyDataSetChanged runs in
							// both cases so the row redraws with the current state.
							if (entity.getErr().equals("0")) {
								list.get(position).isOnShelf = "0";
								Toast.makeText(cxt, "下架成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(cxt, "下架失败", Toast.LENGTH_SHORT).show();
							}
							NewTuanGouAdapter.this.notifyDataSetChanged();
						}
						
						@Override
						public void Error(String str) {
							Toast.makeText(cxt, str, Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					// 还没有上架 此时点击之后上架
					HttpHelper.getInstents(cxt).get(
							1,
							HttpModel.agentMain_putShelf + "?id="
									+ list.get(position).id + "&putShelf=1&style=2", false).result(new HttpHelper.HttpListener() {
						
						@Override
						public void Success(String str, int action) {
							GroundDeleteEntity entity;
							// Same unwrapping of a response wrapped in parentheses as in the
							// take-down branch.
							if (str.startsWith("(") && str.endsWith(")")) {
								String json = str.substring(1,
										str.length() - 1);// 切割字符串
								entity = new Gson().fromJson(json,
										GroundDeleteEntity.class);
							} else {
								entity = new Gson().fromJson(str,
										GroundDeleteEntity.class);
							}
							// On success the item is marked on shelf, so the next bind picks the
							// on-shelf icon and a later click sends putShelf=0.
							if (entity.getErr().equals("0")) {
								list.get(position).isOnShelf = "1";
								Toast.makeText(cxt, "上架成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(cxt, "上架失败", Toast.LENGTH_SHORT).show();
							}
							NewTuanGouAdapter.this.notifyDataSetChanged();
						}
						
						@Override
						public void Error(String str) {
							Toast.makeText(cxt, str, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		
		// Caches all forms of the image on disk, shows xyh_default while loading and rounds the
		// corners through GlideRoundTransform with 5.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.xyh_default)
				.transform(new GlideRoundTransform(cxt, 5));

		Glide.with(cxt).load(list.get(position).img).apply(options)
				.into(hold.item_tg_img);


		// Only 0 hides the marker; any other value of isOne shows it.
		if (list.get(position).isOne == 0) {
			hold.item_tg_one.setVisibility(View.GONE);
		} else {
			hold.item_tg_one.setVisibility(View.VISIBLE);
		}

		hold.item_tg_tuan.setText(list.get(position).num + "人团");

		// 去掉HTML标签
		String title = list.get(position).title.replaceAll("<.*?>", "");
		hold.item_tg_title.setText(title);

		hold.item_tg_person.setText("已拼" + list.get(position).person + "件");

		hold.item_tg_price.setText("直接买:￥" + list.get(position).price);

		// 获取价格
		String price_tuan = list.get(position).price_tuan;
		// Splits at the first dot: "19.90" gives index 2, so "19" goes to item_tg_btn_qian and
		// ".90 团" to item_tg_btn_hou; "20" gives index 2 as its length, so "20" and " 团".
		int index = price_tuan.indexOf(".");
		// 没有小数点时整个价格作为整数部分
		if (index < 0) {
			index = price_tuan.length();
		}

		hold.item_tg_btn_qian.setText(price_tuan.substring(0, index));
		hold.item_tg_btn_hou.setText(price_tuan.substring(index) + " 团");

		// State 0 is the running case; any other value is treated as ended.
		if (list.get(position).state == 0) {
			// 进行中
			hold.item_tg_stateRel.setVisibility(View.GONE);
			hold.item_tg_endImg.setVisibility(View.GONE);
			hold.item_tg_btnRel
					.setBackgroundResource(R.drawable.itwm_tg_btn_bg);
		} else {
			// 已结束
			hold.item_tg_endImg.setVisibility(View.VISIBLE);
			hold.item_tg_btnRel
					.setBackgroundResource(R.drawable.itwm_tg_btn_default_bg);
			// The winner panel appears only for ended items with isOne 1; state_one 1 shows
			// item_tg_wining, anything else shows the winner's name and phone.
			if (list.get(position).isOne == 1) {
				hold.item_tg_stateRel.setVisibility(View.VISIBLE);

				if (list.get(position).state_one == 1) {
					hold.item_tg_win_name.setVisibility(View.GONE);
					hold.item_tg_win_phone.setVisibility(View.GONE);
					hold.item_tg_wining.setVisibility(View.VISIBLE);
				} else {
					hold.item_tg_win_name.setVisibility(View.VISIBLE);
					hold.item_tg_win_phone.setVisibility(View.VISIBLE);
					hold.item_tg_wining.setVisibility(View.GONE);

					hold.item_tg_win_name.setText("中奖人："
							+ list.get(position).name_win);
					hold.item_tg_win_phone.setText("手机号码："
							+ list.get(position).phone_win);
				}
			} else {
				hold.item_tg_stateRel.setVisibility(View.GONE);
			}
		}

		// Choose images show only in long-press mode, with long_yes or long_no following the
		// item's chooseFlag.
		if (longFlag) {
			hold.item_tg_chooseImg.setVisibility(View.VISIBLE);

			if (list.get(position).chooseFlag) {
				hold.item_tg_chooseImg.setImageResource(R.drawable.long_yes);
			} else {
				hold.item_tg_chooseImg.setImageResource(R.drawable.long_no);
			}
		} else {
			hold.item_tg_chooseImg.setVisibility(View.GONE);
		}

		// Flips chooseFlag on the item itself; list.set puts the same object back and the redraw
		// updates the image.
		hold.item_tg_chooseImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TgLvInfo tg = list.get(position);
				tg.chooseFlag = !tg.chooseFlag;
				list.set(position, tg);
				NewTuanGouAdapter.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips the lookups.
	 */
	class ViewHolder {
		// 定义控件
		ImageView item_tg_img;
		public ImageView iv_up_tg;
		ImageView item_tg_one;
		TextView item_tg_tuan;
		TextView item_tg_title;
		TextView item_tg_person;
		TextView item_tg_price;
		TextView item_tg_btn_qian;
		TextView item_tg_btn_hou;
		RelativeLayout item_tg_btnRel;
		ImageView item_tg_chooseImg;
		RelativeLayout item_tg_stateRel;
		TextView item_tg_win_name;
		TextView item_tg_win_phone;
		TextView item_tg_wining;
		ImageView item_tg_endImg;
	}
}
