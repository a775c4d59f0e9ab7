/*
 * Shows one work order, fetched by the id extra. initView binds the views and reads the id.
 * initList posts a detail request, tagged with the handler hand, to the application's thread pool.
 * hand passes a successful reply to updateUi, which lights the progress steps up to the order's
 * state, fills in title, text and time, loads up to nine images into a fixed 3x3 grid and lists
 * the replies. Tapping a grid image opens PagerActivity at that image's index, using the list
 * field that hand stored.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.GddInfo;
import bean.GddLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullList;

public class GongDanDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout gdd_backRel;
	private RelativeLayout gdd_huifuRel;// 工单回复
	private PullList gdd_lv;// 工单回复list
	private TextView gdd_state_tv1;
	private TextView gdd_state_tv2;
	private TextView gdd_state_tv3;// 已处理

	private ImageView gdd_ul;
	private ImageView gdd_uc;
	private ImageView gdd_ur;
	private ImageView gdd_cl;
	private ImageView gdd_cc;
	private ImageView gdd_cr;
	private ImageView gdd_dl;
	private ImageView gdd_dc;
	private ImageView gdd_dr;
	private TextView gdd_state_line1;
	private TextView gdd_state_line2_1;
	private TextView gdd_state_line2_2;
	private TextView gdd_state_line3;// 进度
	private LinearLayout gdd_imgLin;// gride 工单图片

	private ImageView gdd_state_img1;
	private ImageView gdd_state_img2;
	private ImageView gdd_state_img3;// 工单进度
	private TextView gdd_value;
	private TextView gdd_title;
	private TextView gdd_time;

	/**
	 * Work order id from the "id" extra that GongDanListActivity puts on its intent; appended to
	 * the detail query as "&id=".
	 */
	private String id;
	private GddAdapter adapter;
	/**
	 * Last parsed reply set by hand; imgGo reads the first element's imgs from it, so taps depend
	 * on a reply having arrived.
	 */
	private List<GddInfo> list = new ArrayList<GddInfo>();
	private List<GddLvInfo> allList = new ArrayList<GddLvInfo>();
	private BitmapUtils bit;

	@Override
	protected void initView() {
		super.initView();
		this.create(R.layout.activity_gdd);
		gdd_backRel = (RelativeLayout) this.f(R.id.gdd_backRel);
		gdd_backRel.setOnClickListener(this);
		gdd_state_img1 = (ImageView) this.f(R.id.gdd_state_img1);
		gdd_state_img2 = (ImageView) this.f(R.id.gdd_state_img2);
		gdd_state_img3 = (ImageView) this.f(R.id.gdd_state_img3);
		gdd_ul = (ImageView) this.f(R.id.gdd_ul);
		gdd_ul.setOnClickListener(this);
		gdd_uc = (ImageView) this.f(R.id.gdd_uc);
		gdd_uc.setOnClickListener(this);
		gdd_ur = (ImageView) this.f(R.id.gdd_ur);
		gdd_ur.setOnClickListener(this);
		gdd_cl = (ImageView) this.f(R.id.gdd_cl);
		gdd_cl.setOnClickListener(this);
		gdd_cc = (ImageView) this.f(R.id.gdd_cc);
		gdd_cc.setOnClickListener(this);
		gdd_cr = (ImageView) this.f(R.id.gdd_cr);
		gdd_cr.setOnClickListener(this);
		gdd_dl = (ImageView) this.f(R.id.gdd_dl);
		gdd_dl.setOnClickListener(this);
		gdd_dc = (ImageView) this.f(R.id.gdd_dc);
		gdd_dc.setOnClickListener(this);
		gdd_dr = (ImageView) this.f(R.id.gdd_dr);
		gdd_dr.setOnClickListener(this);
		gdd_state_line1 = (TextView) this.f(R.id.gdd_state_line1);
		gdd_state_tv1 = (TextView) this.f(R.id.gdd_state_tv1);
		gdd_state_line2_1 = (TextView) this
				.f(R.id.gdd_state_line2_1);
		gdd_state_line2_2 = (TextView) this
				.f(R.id.gdd_state_line2_2);
		gdd_state_tv2 = (TextView) this.f(R.id.gdd_state_tv2);
		gdd_state_line3 = (TextView) this.f(R.id.gdd_state_line3);
		gdd_state_tv3 = (TextView) this.f(R.id.gdd_state_tv3);
		gdd_title = (TextView) this.f(R.id.gdd_title);
		gdd_value = (TextView) this.f(R.id.gdd_value);
		gdd_time = (TextView) this.f(R.id.gdd_time);
		gdd_imgLin = (LinearLayout) this.f(R.id.gdd_imgLin);
		gdd_huifuRel = (RelativeLayout) this.f(R.id.gdd_huifuRel);
		gdd_lv = (PullList) this.f(R.id.gdd_lv);

		// Guarded so initView does not call getStringExtra on a null intent; id then stays null.
		if (this.getIntent() != null) {
			id = this.getIntent().getStringExtra("id");
		}
		bit = new BitmapUtils(GongDanDetailsActivity.this);
		// BitmapUtils shows xyh_default in each ImageView until its remote image has loaded.
		bit.configDefaultLoadingImage(R.drawable.xyh_default);
	}

	/**
	 * 获取网络数据
	 */
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		// arg1 1 tags this request; hand only handles replies carrying the same tag.
		info.arg1 = 1;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&id=" + id;
		info.hand = hand;
		info.interfaceStr = HttpModel.gongDan_detailsUrl;
		info.netFlag = 2;
		MyApplication application = (MyApplication) getApplicationContext();
		application.pool.execute(new HttpThread(info));
	}

	/**
	 * After the base handling, acts only on what 200, tag 1 and err 0 in the first element; any
	 * other reply leaves the screen as it was.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					list = (List<GddInfo>) msg.obj;
					if (list.get(0).err == 0) {
						updateUi(list);
					}
				}
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		// Each grid cell passes a fixed index, 0 to 8 row by row, matching the order in which
		// updateUi assigns images, so index N opens imgs.get(N).
		switch (arg0.getId()) {
		case R.id.gdd_backRel:
			finish();
			break;
		case R.id.gdd_ul:
			imgGo(0, gdd_ul);
			break;
		case R.id.gdd_uc:
			imgGo(1, gdd_uc);
			break;
		case R.id.gdd_ur:
			imgGo(2, gdd_ur);
			break;
		case R.id.gdd_cl:
			imgGo(3, gdd_cl);
			break;
		case R.id.gdd_cc:
			imgGo(4, gdd_cc);
			break;
		case R.id.gdd_cr:
			imgGo(5, gdd_cr);
			break;
		case R.id.gdd_dl:
			imgGo(6, gdd_dl);
			break;
		case R.id.gdd_dc:
			imgGo(7, gdd_dc);
			break;
		case R.id.gdd_dr:
			imgGo(8, gdd_dr);
			break;

		default:
			break;
		}
	}

	/**
	 * Progress is cumulative: state 0 lights only step 1 (submitted), 1 lights steps 1 and 2
	 * (accepted), 2 or more lights all three (handled). A negative state lights none. Each step
	 * colours its icon, connecting line(s) and label with mp_bg.
	 */
	private void updateUi(List<GddInfo> list) {
		if (list.get(0).state >= 0) {
			gdd_state_img1.setImageResource(R.drawable.gdd_img_yes);
			// 已提交
			gdd_state_line1.setBackgroundColor(getResources().getColor(
					R.color.mp_bg));
			gdd_state_tv1.setTextColor(getResources().getColor(R.color.mp_bg));
			if (list.get(0).state >= 1) {
				// 已接单
				gdd_state_img2.setImageResource(R.drawable.gdd_img_yes);
				gdd_state_line2_1.setBackgroundColor(getResources().getColor(
						R.color.mp_bg));
				gdd_state_line2_2.setBackgroundColor(getResources().getColor(
						R.color.mp_bg));
				gdd_state_tv2.setTextColor(getResources().getColor(
						R.color.mp_bg));
				if (list.get(0).state >= 2) {
					// 已处理
					gdd_state_img3.setImageResource(R.drawable.gdd_img_yes);
					gdd_state_line3.setBackgroundColor(getResources().getColor(
							R.color.mp_bg));
					gdd_state_tv3.setTextColor(getResources().getColor(
							R.color.mp_bg));
				}
			}
		}

		gdd_title.setText(list.get(0).title);
		gdd_value.setText(list.get(0).value);
		gdd_time.setText(list.get(0).time);
		// 是否有图片
		if (list.get(0).imgs != null && list.get(0).imgs.size() > 0) {
			gdd_imgLin.setVisibility(View.VISIBLE);

			// Hides all nine cells first, so cells from an earlier reply with more images do not
			// stay visible.
			clear();

			// Each nested level shows one more cell, in reading order. For example, 4 images show
			// ul, uc, ur and cl and leave the other five hidden. Images past the ninth get no
			// cell.
			if (list.get(0).imgs.size() > 0) {
				gdd_ul.setVisibility(View.VISIBLE); // 左上

				bit.display(gdd_ul, list.get(0).imgs.get(0));
				if (list.get(0).imgs.size() > 1) {
					gdd_uc.setVisibility(View.VISIBLE); // 中上
					bit.display(gdd_uc, list.get(0).imgs.get(1));
					if (list.get(0).imgs.size() > 2) {
						gdd_ur.setVisibility(View.VISIBLE); // 右上
						bit.display(gdd_ur, list.get(0).imgs.get(2));
						if (list.get(0).imgs.size() > 3) {
							gdd_cl.setVisibility(View.VISIBLE); // 左中
							bit.display(gdd_cl, list.get(0).imgs.get(3));
							if (list.get(0).imgs.size() > 4) {
								gdd_cc.setVisibility(View.VISIBLE); // 中中
								bit.display(gdd_cc, list.get(0).imgs.get(4));
								if (list.get(0).imgs.size() > 5) {
									gdd_cr.setVisibility(View.VISIBLE); // 右中
									bit.display(gdd_cr, list.get(0).imgs.get(5));
									if (list.get(0).imgs.size() > 6) {
										gdd_dl.setVisibility(View.VISIBLE); // 左下
										bit.display(gdd_dl,
												list.get(0).imgs.get(6));
										if (list.get(0).imgs.size() > 7) {
											gdd_dc.setVisibility(View.VISIBLE); // 中下
											bit.display(gdd_dc,
													list.get(0).imgs.get(7));
											if (list.get(0).imgs.size() > 8) {
												gdd_dr.setVisibility(View.VISIBLE); // 右下
												bit.display(gdd_dr,
														list.get(0).imgs.get(8));
											}
										}
									}
								}
							}
						}
					}
				}
			}

		} else {
			gdd_imgLin.setVisibility(View.GONE);
		}

		// 处理过程
		if (list.get(0).list != null && list.get(0).list.size() > 0) {
			gdd_huifuRel.setVisibility(View.VISIBLE);
			// A new adapter is built from this reply's entries and set on the list each time
			// updateUi runs.
			adapter = new GddAdapter(GongDanDetailsActivity.this,
					list.get(0).list);
			gdd_lv.setAdapter(adapter);
		} else {
			gdd_huifuRel.setVisibility(View.GONE);
		}
	}

	private void clear() {
		gdd_ul.setVisibility(View.GONE); // 左上
		gdd_uc.setVisibility(View.GONE); // 中上
		gdd_ur.setVisibility(View.GONE); // 右上
		gdd_cl.setVisibility(View.GONE); // 左中
		gdd_cc.setVisibility(View.GONE); // 中中
		gdd_cr.setVisibility(View.GONE); // 右中
		gdd_dl.setVisibility(View.GONE); // 左下
		gdd_dc.setVisibility(View.GONE); // 中下
		gdd_dr.setVisibility(View.GONE); // 右下
	}

	/**
	 * Opens the full-screen pager at the tapped image. It passes the whole image list, the index,
	 * and the tapped view's on-screen position and size.
	 */
	private void imgGo(int position, View v) {

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Intent intent = new Intent(GongDanDetailsActivity.this,
				PagerActivity.class);

		intent.putStringArrayListExtra("list",
				(ArrayList<String>) list.get(0).imgs);
		intent.putExtra("position", position);
		intent.putExtra("left", location[0]).putExtra("top", location[1])
				.putExtra("width", v.getWidth())
				.putExtra("height", v.getHeight());
		startActivity(intent);
		// Passing 0, 0 turns off the system's default activity transition animation.
		overridePendingTransition(0, 0);

	}
}
