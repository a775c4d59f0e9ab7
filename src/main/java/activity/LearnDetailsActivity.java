/*
 * Shows one post's detail page: it fetches the post by the "id" intent extra and renders either a
 * video or web-link post or a text-and-image post. It also handles likes, favourites and comments.
 * Every request goes through an HttpThread on the shared pool and reports back to the handler
 * `hand`, tagged by arg1 (1 detail, 2 like, 3 comment, 4 favourite). The handler stores the detail
 * response in `list`, and later clicks read `list.get(0)`, so most actions assume the detail
 * request has already succeeded. After a comment is posted, the detail is fetched again and setUi
 * redraws the whole page.
 */
package activity;

import adapter.PingLunAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.LearnInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer1;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.IsNetUtils;
import utils.ShareUtils;

import view.PraiseView;
import view.PullList;

//黑板详情页面
public class LearnDetailsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout ld_backRel = null;//返回
	private TextView ld_name = null;//名字
	private TextView ld_value = null;//文字描述
	private TextView ld_allBtn = null;//显示全部按钮
	private TextView ld_upBtn = null;//缩放按钮
	private TextView ld_share = null;//时间
	private ImageView ld_Img = null;//头像
	private ImageView ld_ul = null;//左上图片
	private ImageView ld_uc = null;//中上图片
	private ImageView ld_ur = null;//右上图片
	private ImageView ld_cl = null;//左中图片
	private ImageView ld_cc = null;//中中图片
	private ImageView ld_cr = null;//右中图片
	private ImageView ld_dl = null;//左下图片
	private ImageView ld_dc = null;//中下图片
	private ImageView ld_dr = null;//右下图片
	private Button ld_style1 = null;//标签1
	private Button ld_style2 = null;//标签2
	private LinearLayout ld_valueLin = null;//包含文字描述，显示全部按钮的LinearLayout
	private RelativeLayout ld_videoRel = null;//含有视频的RelativeLayout
	private RelativeLayout ld_Rel = null;//视频下面的RelativeLayout
	private LinearLayout ld_ImgLin = null;//含有3*3图片的LinearLayout
	private RelativeLayout ld_allRel = null;//含有文字描述，显示全部按钮的RelativeLayout
	private ImageView ld_firstImg = null;//第一张图片
	private LinearLayout ld_shareImg = null;//视频右下角的分享按钮Layout
	private LinearLayout ld_html = null;//含富文本的网页
	private Button ld_time1 = null;//富文本的时间
	private ImageView ld_videoImg1 = null;//视频的静态图片
	private JCVideoPlayer1 videoplayer = null;//播放器
	private PraiseView ld_zan = null;//点赞的View
	private TextView ld_zanNum = null;//点赞数量
	private ImageView ld_pl = null;//评论
	private TextView ld_plNum = null;//评论数量
	private ImageView ld_sc = null;//收藏
	private TextView ld_scNum = null;//收藏数量
	private RelativeLayout ld_plRel = null;//评论的RelativeLayout
	private PullList ld_pl_lv = null;//评论的ListView
	private PingLunAdapter adapter = null;//评论的Adapter
	private Button ld_edtRel_btn = null;//评论的Button
	private EditText ld_edtRel_edt = null;//评论的EditText
	private BitmapUtils bit = null;//Bitmap工具类

	private FrameLayout ld_frame = null;//除无网络页面之外的所有布局
	private RelativeLayout ld_netRel = null;//无网络页面
	private ImageView ld_netImg = null;//无网络页面图片按钮
	private IsNetUtils netUtils = null;//判断网络工具类

	private ShareUtils share = null;//共享工具类

	/**
	 * Post id from the launching intent; it is sent with the detail and favourite requests, while
	 * the like and comment requests send list.get(0).id instead.
	 */
	private String id = "";//点进来的这个页面的Id
	/**
	 * Replaced wholesale by each arg1 == 1 response; only element 0 is ever read.
	 */
	private List<LearnInfo> list = new ArrayList<LearnInfo>();//返回的数据

	/**
	 * 1 or 0, set from the like view's checked state just before the like request is sent; the
	 * handler reads it to decide whether a success adds or removes one like.
	 */
	private int isZan = 0;//是否点赞
	private int zanNum = 0;//点赞数量
	/**
	 * Starts at -1 and gets the server's 0/1 value in setUi; a favourite click flips it between 0
	 * and 1 before the request, and the handler reads it back the same way as isZan.
	 */
	private int isShouCang = -1;//是否收藏
	private int shouCangNum = 0;//收藏数量
	/**
	 * Holds the last submitted comment after URL encoding.
	 */
	String s = "";//评论

	/**
	 * Finds every view and registers this activity as click listener for the ones handled in
	 * onClick. It then reads the post id and builds the bitmap, share and network helpers used by
	 * initList and the click handlers.
	 */
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_ld);
		ld_backRel = (RelativeLayout) f(R.id.ld_backRel);
		ld_backRel.setOnClickListener(this);

		ld_name = (TextView) f(R.id.ld_name);
		ld_name.setOnClickListener(this);
		ld_value = (TextView) f(R.id.ld_value);
		ld_allBtn = (TextView) f(R.id.ld_allBtn);
		ld_allBtn.setOnClickListener(this);
		ld_upBtn = (TextView) f(R.id.ld_upBtn);
		ld_upBtn.setOnClickListener(this);
		ld_share = (TextView) f(R.id.ld_share);
		ld_Img = (ImageView) f(R.id.ld_Img);
		ld_Img.setOnClickListener(this);

		ld_ul = (ImageView) f(R.id.ld_ul);
		ld_uc = (ImageView) f(R.id.ld_uc);
		ld_ur = (ImageView) f(R.id.ld_ur);
		ld_cl = (ImageView) f(R.id.ld_cl);
		ld_cc = (ImageView) f(R.id.ld_cc);
		ld_cr = (ImageView) f(R.id.ld_cr);
		ld_dl = (ImageView) f(R.id.ld_dl);
		ld_dc = (ImageView) f(R.id.ld_dc);
		ld_dr = (ImageView) f(R.id.ld_dr);
		ld_ul.setOnClickListener(this);
		ld_uc.setOnClickListener(this);
		ld_ur.setOnClickListener(this);
		ld_cl.setOnClickListener(this);
		ld_cc.setOnClickListener(this);
		ld_cr.setOnClickListener(this);
		ld_dl.setOnClickListener(this);
		ld_dc.setOnClickListener(this);
		ld_dr.setOnClickListener(this);

		ld_style1 = (Button) f(R.id.ld_style1);
		ld_style2 = (Button) f(R.id.ld_style2);

		ld_valueLin = (LinearLayout) f(R.id.ld_valueLin);

		ld_videoRel = (RelativeLayout) f(R.id.ld_videoRel);
		ld_videoRel.setOnClickListener(this);

		ld_Rel = (RelativeLayout) f(R.id.ld_Rel);

		ld_ImgLin = (LinearLayout) f(R.id.ld_ImgLin);

		ld_allRel = (RelativeLayout) f(R.id.ld_allRel);
		ld_firstImg = (ImageView) f(R.id.ld_firstImg);
		ld_firstImg.setOnClickListener(this);

		ld_shareImg = (LinearLayout) f(R.id.ld_shareImg);
		ld_shareImg.setOnClickListener(this);
		ld_html = (LinearLayout) f(R.id.ld_html);
		ld_html.setOnClickListener(this);
		ld_time1 = (Button) f(R.id.ld_time1);
		ld_videoImg1 = (ImageView) f(R.id.ld_videoImg1);
		videoplayer = (JCVideoPlayer1) f(R.id.videoplayer);

		ld_zan = (PraiseView) f(R.id.ld_zan);
		ld_zan.setOnClickListener(this);
		ld_zanNum = (TextView) f(R.id.ld_zanNum);
		ld_pl = (ImageView) f(R.id.ld_pl);
		ld_pl.setOnClickListener(this);
		ld_plNum = (TextView) f(R.id.ld_plNum);
		ld_sc = (ImageView) f(R.id.ld_sc);
		ld_sc.setOnClickListener(this);
		ld_scNum = (TextView) f(R.id.ld_scNum);

		ld_plRel = (RelativeLayout) f(R.id.ld_plRel);
		ld_pl_lv = (PullList) f(R.id.ld_pl_lv);

		ld_edtRel_btn = (Button) f(R.id.ld_edtRel_btn);
		ld_edtRel_btn.setOnClickListener(this);
		ld_edtRel_edt = (EditText) f(R.id.ld_edtRel_edt);
		ld_frame = (FrameLayout) f(R.id.ld_frame);
		ld_netRel = (RelativeLayout) f(R.id.ld_netRel);
		ld_netImg = (ImageView) f(R.id.ld_netImg);
		ld_netImg.setOnClickListener(this);

		// getStringExtra returns null when the extra is absent, and the request string then
		// carries "id=null".
		id = getIntent().getStringExtra("id");
		bit = new BitmapUtils(this);
		share = new ShareUtils(this);
		netUtils = new IsNetUtils(this);
	}

	/**
	 * Sets up the first load and the listeners that depend on the loaded data.
	 */
	@Override
	protected void initList() {
		super.initList();
		// Only chooses which page is visible; the detail request below is queued whether or not a
		// network is found.
		if (netUtils.IsNet()) {
			ld_frame.setVisibility(View.VISIBLE);
			ld_netRel.setVisibility(View.GONE);
		} else {
			ld_frame.setVisibility(View.GONE);
			ld_netRel.setVisibility(View.VISIBLE);
		}

		// Detail request: arg1 = 1 routes the response to the branch of `hand` that calls setUi.
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = LearnDetailsActivity.this;
		info.GetPramase = HttpModel.GetPramas(LearnDetailsActivity.this) + "&id=" + id;
		info.hand = hand;
		info.interfaceStr = HttpModel.learnDetailsUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));


		// 点赞功能
		ld_zan.setOnPraisCheckedListener(new PraiseView.OnPraisCheckedListener() {
			@Override
			public void onPraisChecked(boolean isCheck) {
				// An empty stored userId means not logged in; only a logged-in user reaches the
				// like request.
				if (!share.readXML("userId").equals("")) {
					if (isCheck) {
						isZan = 1;
					} else {
						isZan = 0;
					}
					NetStrInfo info = new NetStrInfo();
					info.arg1 = 2;
					info.ctx = LearnDetailsActivity.this;
					// Uses the id from the loaded detail, so the detail response must have arrived
					// before a like is sent.
					info.GetPramase = HttpModel.GetPramas(LearnDetailsActivity.this) + "&id="
							+ list.get(0).id + "&isZan=" + isZan;
					info.hand = hand;
					info.interfaceStr = HttpModel.zanUrl;
					info.netFlag = 2;
					MyApplication.pool.execute(new HttpThread(info));
				} else {
					Toast.makeText(LearnDetailsActivity.this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
					// Not logged in: the view has already toggled, so it is set back to the
					// opposite of isCheck to undo the user's tap.
					if (!isCheck) {
						ld_zan.setChecked(true);
					} else {
						ld_zan.setChecked(false);
					}
				}
			}
		});

		// 评论界面的EditText输入监听，输入内容不为空时变颜色
		//添加监听
		//TextWatcher也是一个接口，所以要定义一个类，或者直接通过匿名内部类的方式直接使用
		ld_edtRel_edt.addTextChangedListener(new TextWatcher() {
			//编辑框内容变化之前
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			//当编辑框内容发生变化的时候
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			//编辑框的内容发生变化之后
			@Override
			public void afterTextChanged(Editable s) {
				// Switches the send button between its two text colours depending on whether the
				// field holds any text; the click handler repeats the emptiness check itself.
				if (!s.toString().equals("")) {
					ld_edtRel_btn.setTextColor(getResources().getColor(R.color.learn_edtbtn_textcolor_1));
				} else {
					ld_edtRel_btn.setTextColor(getResources().getColor(R.color.learn_edtbtn_textcolor));
				}
			}
		});
	}

	//处理网络请求的结果
	BaseHandler hand = new BaseHandler() {
		// Runs for every request started on this page; the casts of msg.obj assume each arg1 tag
		// is paired with the response type its request produces.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with any other `what` value are ignored, so failed requests leave the page
			// unchanged.
			if (msg.what == 200) {
				//黑板详情数据
				if (msg.arg1 == 1) {
					// Replaces the shared list; setUi runs only when the first item's err is 0.
					list = (List<LearnInfo>) msg.obj;
					if (list.get(0).err == 0) {
						setUi();
					}
				}
				//点赞
				else if (msg.arg1 == 2) {
					// This local list shadows the `list` field only inside this branch; the field
					// keeps the post detail.
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					// A first element of "0" counts as success; on any other reply the count and
					// colour stay as they were.
					if (list.get(0).equals("0")) {
						if (isZan == 1) {
							zanNum = zanNum + 1;
							ld_zanNum.setTextColor(getResources().getColor(R.color.learn_edtbtn_textcolor_1));
						} else if (isZan == 0) {
							zanNum = zanNum - 1;
							ld_zanNum.setTextColor(getResources().getColor(R.color.zan_textnum_color));
							Toast.makeText(LearnDetailsActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
						}
						// Anything at or above 999 shows as "999+", e.g. 998 shows "998" and 999
						// shows "999+".
						if (zanNum < 999) {
							ld_zanNum.setText(zanNum + "");
						} else {
							ld_zanNum.setText("999+");
						}
					}
				}
				//评论
				else if (msg.arg1 == 3) {
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					// On success the input is cleared and the detail is fetched again, so the
					// comment list and counts shown come from the server rather than being patched
					// locally.
					if (list.get(0).equals("0")) {
						Toast.makeText(LearnDetailsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						ld_edtRel_edt.setText("");

						// 刷新数据
						NetStrInfo info = new NetStrInfo();
						info.arg1 = 1;
						info.ctx = LearnDetailsActivity.this;
						info.GetPramase = HttpModel.GetPramas(LearnDetailsActivity.this) + "&id=" + id;
						info.hand = hand;
						info.interfaceStr = HttpModel.learnDetailsUrl;
						info.netFlag = 2;
						MyApplication.pool.execute(new HttpThread(info));
					}
				}
				//收藏
				else if (msg.arg1 == 4) {
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					if (list.get(0).equals("0")) {
						// isShouCang was already flipped in onClick before the request, so 1 here
						// means the item was just added and 0 means it was just removed.
						if (isShouCang == 1) {
							shouCangNum = shouCangNum + 1;
							ld_sc.setImageResource(R.drawable.gd_sc_yes_img);
							Toast.makeText(LearnDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						} else if (isShouCang == 0) {
							shouCangNum = shouCangNum - 1;
							ld_sc.setImageResource(R.drawable.gd_sc_no_img);
							Toast.makeText(LearnDetailsActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
						}
						// The favourite count is capped at 99: 98 shows "98", 99 and above show
						// "99+".
						if (shouCangNum < 99) {
							ld_scNum.setText(shouCangNum + "");
						} else {
							ld_scNum.setText("99+");
						}
					}
				}
			}

		}
	};

	/**
	 * Renders list.get(0) into the views and copies the like and favourite counts and the
	 * favourite flag into the fields the handler updates later. It is called again after each
	 * successful comment, so every branch sets visibility both ways instead of relying on the
	 * layout's initial state.
	 */
	private void setUi() {
		// 处理头像
		//设置图片加载的方式
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.xyh_default).transform(new GlideCircleTransform(this));
		Glide.with(this).load(list.get(0).headImg).apply(options).into(ld_Img);
		ld_name.setText(list.get(0).name);
		ld_share.setText(list.get(0).time);

		// isVideo "0" selects the media layout (title text, style2 tag, lower block); any other
		// value selects the text-and-image-grid layout.
		if (list.get(0).isVideo.equals("0")) {
			ld_value.setText(list.get(0).tilte);
			ld_style1.setVisibility(View.GONE);
			ld_style2.setVisibility(View.VISIBLE);
			ld_ImgLin.setVisibility(View.GONE);
			ld_Rel.setVisibility(View.VISIBLE);
			ld_allBtn.setVisibility(View.GONE);
			ld_upBtn.setVisibility(View.GONE);

			// isHtml 0 plays videoUrl in the embedded player; any other value shows videoImg as a
			// static picture, and tapping ld_html opens videoUrl in WebActivity.
			if (list.get(0).isHtml == 0) {
				JCVideoPlayer1.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
				ld_videoRel.setVisibility(View.VISIBLE);
				ld_html.setVisibility(View.GONE);
				videoplayer.time.setText(list.get(0).videoTime);
				videoplayer.setUp(list.get(0).videoUrl, "");

			} else {

				Glide.with(this).load(list.get(0).videoImg).apply(new RequestOptions()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.bg)).into(
						ld_videoImg1);
				ld_videoRel.setVisibility(View.GONE);
				ld_html.setVisibility(View.VISIBLE);
				ld_time1.setText(list.get(0).videoTime);
			}

		} else {
			ld_style1.setVisibility(View.VISIBLE);
			ld_style2.setVisibility(View.GONE);
			ld_ImgLin.setVisibility(View.VISIBLE);
			ld_Rel.setVisibility(View.GONE);

			// An empty value hides both the text and the expand block.
			if (list.get(0).value.length() == 0) {
				ld_value.setVisibility(View.GONE);
				ld_allRel.setVisibility(View.GONE);
			} else {
				ld_value.setVisibility(View.VISIBLE);
				ld_allRel.setVisibility(View.VISIBLE);
			}

			//显示的文字不超过45个字符
			String value = list.get(0).value;
			// Text is cut to 45 characters plus "...": a 60-character value shows characters 0 to
			// 44 followed by "..." and reveals the show-all button; a value of 45 characters or
			// fewer is shown as is with the button hidden.
			if (value.length() > 45) {
				String s = value.substring(0, 45) + "...";
				ld_value.setText(s);
				ld_allBtn.setVisibility(View.VISIBLE);
			} else {
				ld_value.setText(value);
				ld_allBtn.setVisibility(View.GONE);
			}

			// 处理图片
			Log.e("", "size" + list.get(0).imgList.size());
			// Hides every grid cell and the single image first, so a redraw with fewer images than
			// before leaves no stale cells showing.
			clear();
			// Two or more images fill the 3x3 grid in reading order (ul, uc, ur, cl, cc, cr, dl,
			// dc, dr), each nested level adding one cell. With 5 images, ul through cc are shown
			// and cr, dl, dc, dr stay hidden from clear(); images past the ninth are not shown.
			if (list.get(0).imgList.size() >= 2) {
				ld_uc.setVisibility(View.VISIBLE);
				ld_ul.setVisibility(View.VISIBLE);
				bit.display(ld_ul, list.get(0).imgList.get(0));
				bit.display(ld_uc, list.get(0).imgList.get(1));
				if (list.get(0).imgList.size() >= 3) {
					ld_ul.setVisibility(View.VISIBLE);
					ld_uc.setVisibility(View.VISIBLE);
					ld_ur.setVisibility(View.VISIBLE);
					bit.display(ld_ur, list.get(0).imgList.get(2));
					if (list.get(0).imgList.size() >= 4) {
						bit.display(ld_cl, list.get(0).imgList.get(3));
						ld_cl.setVisibility(View.VISIBLE);
						ld_ul.setVisibility(View.VISIBLE);
						ld_uc.setVisibility(View.VISIBLE);
						ld_ur.setVisibility(View.VISIBLE);
						if (list.get(0).imgList.size() >= 5) {
							bit.display(ld_cc, list.get(0).imgList.get(4));
							ld_cc.setVisibility(View.VISIBLE);
							ld_cl.setVisibility(View.VISIBLE);
							ld_ul.setVisibility(View.VISIBLE);
							ld_uc.setVisibility(View.VISIBLE);
							ld_ur.setVisibility(View.VISIBLE);
							if (list.get(0).imgList.size() >= 6) {
								ld_cr.setVisibility(View.VISIBLE);
								bit.display(ld_cr, list.get(0).imgList.get(5));
								ld_cc.setVisibility(View.VISIBLE);
								ld_cl.setVisibility(View.VISIBLE);
								ld_ul.setVisibility(View.VISIBLE);
								ld_uc.setVisibility(View.VISIBLE);
								ld_ur.setVisibility(View.VISIBLE);
								if (list.get(0).imgList.size() >= 7) {
									bit.display(ld_dl, list.get(0).imgList.get(6));
									ld_dl.setVisibility(View.VISIBLE);
									ld_cr.setVisibility(View.VISIBLE);
									ld_cc.setVisibility(View.VISIBLE);
									ld_cl.setVisibility(View.VISIBLE);
									ld_ul.setVisibility(View.VISIBLE);
									ld_uc.setVisibility(View.VISIBLE);
									ld_ur.setVisibility(View.VISIBLE);
									if (list.get(0).imgList.size() >= 8) {
										bit.display(ld_dc, list.get(0).imgList.get(7));
										ld_dc.setVisibility(View.VISIBLE);
										ld_dl.setVisibility(View.VISIBLE);
										ld_cr.setVisibility(View.VISIBLE);
										ld_cc.setVisibility(View.VISIBLE);
										ld_cl.setVisibility(View.VISIBLE);
										ld_ul.setVisibility(View.VISIBLE);
										ld_uc.setVisibility(View.VISIBLE);
										ld_ur.setVisibility(View.VISIBLE);
										if (list.get(0).imgList.size() >= 9) {
											bit.display(ld_dr, list.get(0).imgList.get(8));
											ld_dr.setVisibility(View.VISIBLE);
											ld_dc.setVisibility(View.VISIBLE);
											ld_dl.setVisibility(View.VISIBLE);
											ld_cr.setVisibility(View.VISIBLE);
											ld_cc.setVisibility(View.VISIBLE);
											ld_cl.setVisibility(View.VISIBLE);
											ld_ul.setVisibility(View.VISIBLE);
											ld_uc.setVisibility(View.VISIBLE);
											ld_ur.setVisibility(View.VISIBLE);
										}
									}
								}
							}
						}
					}
				}
			}

			else if (list.get(0).imgList.size() == 0) {
				// No images: the top margins of the grid block and the lower block are set to 0 so
				// no empty gap remains.
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ld_ImgLin.getLayoutParams();
				param.topMargin = 0;
				ld_ImgLin.setLayoutParams(param);
				LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) ld_Rel.getLayoutParams();
				param1.topMargin = 0;
				ld_Rel.setLayoutParams(param1);
			} else if (list.get(0).imgList.size() == 1) {
				// A single image uses the separate ld_firstImg view instead of the grid.
				ld_firstImg.setVisibility(View.VISIBLE);
				bit.display(ld_firstImg, list.get(0).imgList.get(0));
			}
		}

		// 底部
		if (list.get(0).zanNum < 999) {
			ld_zanNum.setText(list.get(0).zanNum + "");
		} else {
			ld_zanNum.setText("999+");
		}
		if (list.get(0).pingLunNum < 99) {
			ld_plNum.setText(list.get(0).pingLunNum + "");
		} else {
			ld_plNum.setText("99+");
		}

		if (list.get(0).shouCangNum < 99) {
			ld_scNum.setText(list.get(0).shouCangNum + "");
		} else {
			ld_scNum.setText("99+");
		}
		// Seeds the counters that the like and favourite responses increment or decrement, so the
		// later counts start from the server's values.
		zanNum = list.get(0).zanNum;
		shouCangNum = list.get(0).shouCangNum;

		isShouCang = list.get(0).isShouCang;

		// Sets the like view and count colour from the server's state; values other than 0 or 1
		// leave both unchanged.
		if (list.get(0).isZan == 1) {
			ld_zan.setChecked(true);
			ld_zanNum.setTextColor(getResources().getColor(R.color.learn_edtbtn_textcolor_1));
		} else if (list.get(0).isZan == 0){
			ld_zan.setChecked(false);
			ld_zanNum.setTextColor(getResources().getColor(R.color.zan_textnum_color));
		}
		if (isShouCang == 0) {
			ld_sc.setImageResource(R.drawable.gd_sc_no_img);
		} else if (isShouCang == 1) {
			ld_sc.setImageResource(R.drawable.gd_sc_yes_img);
		}

		// 处理评论
		if (list.get(0).pingLunNum == 0) {
			// With zero comments the list block is hidden and the empty-comment icon is shown.
			ld_plRel.setVisibility(View.GONE);
			ld_pl.setImageResource(R.drawable.pl_no_img);
		} else {
			ld_plRel.setVisibility(View.VISIBLE);
			ld_pl.setImageResource(R.drawable.pl_yes_img);
			// A fresh adapter is built on each redraw from the comment list in the detail
			// response.
			Log.e("", "list" + list.get(0).list.size());
			adapter = new PingLunAdapter(LearnDetailsActivity.this,
					list.get(0).list, 1);
			ld_pl_lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Most branches read list.get(0), so they assume the detail has been loaded.
		switch (v.getId()) {

			//点击头像或名字进入个人页面
			case R.id.ld_Img:
			case R.id.ld_name:
				// pageFlag is set to true before each navigation from this page to another
				// activity.
				MyApplication.pageFlag = true;
				Intent intent = new Intent(LearnDetailsActivity.this, LearnPersonActivity.class);
				intent.putExtra("uid", list.get(0).fabumid);
				startActivity(intent);
				break;

			case R.id.ld_backRel:
				finish();
				break;
			case R.id.ld_allBtn:
				ld_value.setText(list.get(0).value);
				ld_allBtn.setVisibility(View.GONE);
				ld_upBtn.setVisibility(View.VISIBLE);
				break;
			case R.id.ld_upBtn: {
				ld_upBtn.setVisibility(View.GONE);
				// Cuts back to the 45-character preview; the text must be longer than 45
				// characters here, which holds because setUi shows the show-all button only in
				// that case.
				String s = list.get(0).value.substring(0, 45) + "...";
				ld_value.setText(s);
				ld_allBtn.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.ld_firstImg:
				// Each cell passes its grid position as the image index: ld_firstImg and ld_ul
				// open image 0, ld_dr opens image 8.
				imgGo(0, 0, ld_firstImg);
				break;
			case R.id.ld_ul:
				imgGo(0, 0, ld_ul);
				break;
			case R.id.ld_uc:
				imgGo(1, 0, ld_uc);
				break;
			case R.id.ld_ur:
				imgGo(2, 0, ld_ur);
				break;
			case R.id.ld_cl:
				imgGo(3, 0, ld_cl);
				break;
			case R.id.ld_cc:
				imgGo(4, 0, ld_cc);
				break;
			case R.id.ld_cr:
				imgGo(5, 0, ld_cr);
				break;
			case R.id.ld_dl:
				imgGo(6, 0, ld_dl);
				break;
			case R.id.ld_dc:
				imgGo(7, 0, ld_dc);
				break;
			case R.id.ld_dr:
				imgGo(8, 0, ld_dr);
				break;
			case R.id.ld_netImg:

				// Retry from the no-network page: it updates the visible page and re-sends the
				// same detail request as initList.
				if (netUtils.IsNet()) {
					ld_frame.setVisibility(View.VISIBLE);
					ld_netRel.setVisibility(View.GONE);
				} else {
					ld_frame.setVisibility(View.GONE);
					ld_netRel.setVisibility(View.VISIBLE);
				}

				NetStrInfo info1 = new NetStrInfo();
				info1.arg1 = 1;
				info1.ctx = LearnDetailsActivity.this;
				info1.GetPramase = HttpModel.GetPramas(LearnDetailsActivity.this) + "&id=" + id;
				info1.hand = hand;
				info1.interfaceStr = HttpModel.learnDetailsUrl;
				info1.netFlag = 2;
				MyApplication.pool.execute(new HttpThread(info1));

				break;
			case R.id.ld_shareImg: {
				Intent intent1 = new Intent(LearnDetailsActivity.this,
						ShareActivity.class);
				intent1.putExtra("title", list.get(0).tilte);
				// The share image is videoImg for media posts, otherwise the first grid image, or
				// an empty string when there are none.
				if (list.get(0).isVideo.equals("0")) {
					intent1.putExtra("img", list.get(0).videoImg);
				} else {
					if (list.get(0).imgList.size() == 0) {
						intent1.putExtra("img", "");
					} else {
						intent1.putExtra("img", list.get(0).imgList.get(0));
					}
				}
				intent1.putExtra("flag", 1);
				intent1.putExtra("value", list.get(0).shareValue);
				String resultUrl1 = HttpModel.shareUrl;
				String id = list.get(0).id;
				String userId = share.readXML("userId");
				// Share link built from the share base URL plus section=4, the post id, the stored
				// user id, device token, kf_yu and VIP values.
				intent1.putExtra("url", resultUrl1 + "section=4&id=" + id
				+ "&userId=" + userId + "&deviceId="
						+ MyApplication.device_token + "&kf_yu="
						+ share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
				startActivity(intent1);

				Log.e("id",list.get(0).id);
				MyApplication.pageFlag = true;


				break;
			}
			case R.id.ld_html:
				MyApplication.pageFlag = true;
				Intent htmlIntent = new Intent(LearnDetailsActivity.this, WebActivity.class);
				// For HTML posts videoUrl holds the page address that WebActivity loads.
				htmlIntent.putExtra("url", list.get(0).videoUrl);
				startActivity(htmlIntent);
				break;
			case R.id.ld_sc:
			case R.id.ld_scNum:

				// Favourites require a login like likes do, but here nothing is toggled before the
				// check, so nothing has to be reverted.
				if (!share.readXML("userId").equals("")) {
					if (isShouCang == 0) {
						isShouCang = 1;
					} else if (isShouCang == 1) {
						isShouCang = 0;
					}
					NetStrInfo netStrInfo = new NetStrInfo();
					netStrInfo.arg1 = 4;
					netStrInfo.ctx = LearnDetailsActivity.this;
					// The request sends the flipped value, i.e. the state the user asks for; the
					// handler then updates the icon and count only on success.
					netStrInfo.GetPramase = HttpModel.GetPramas(LearnDetailsActivity.this)
							+ "&id=" + id + "&shouCang=" + isShouCang;
					netStrInfo.hand = hand;
					netStrInfo.interfaceStr = HttpModel.learn_shoucangUrl;
					netStrInfo.netFlag = 2;
					MyApplication.pool.execute(new HttpThread(netStrInfo));
				} else {
					Toast.makeText(LearnDetailsActivity.this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ld_edtRel_btn:
				// An empty field shows a toast and sends nothing.
				if (!ld_edtRel_edt.getText().toString().equals("")) {

					if (!share.readXML("userId").equals("")) {

						s = ld_edtRel_edt.getText().toString();
						// The comment is URL-encoded as UTF-8 because it is appended to the query
						// string; if encoding throws, `s` keeps the raw text.
						try {
							s = URLEncoder.encode(s, "utf-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						NetStrInfo info2 = new NetStrInfo();
						info2.arg1 = 3;
						info2.ctx = LearnDetailsActivity.this;
						info2.GetPramase = HttpModel.GetPramas(LearnDetailsActivity.this)
								+ "&id=" + list.get(0).id + "&value=" + s;
						info2.hand = hand;
						info2.interfaceStr = HttpModel.pingLunUrl;
						info2.netFlag = 2;
						MyApplication.pool.execute(new HttpThread(info2));

						// After queuing the request, the focus is cleared and the soft keyboard is
						// toggled when the input method is active, to close it.
						ld_edtRel_edt.clearFocus();
						InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (manager.isActive()) {
							manager.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
						}

					} else {
						Toast.makeText(LearnDetailsActivity.this, "登录后才能使用哦～", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(LearnDetailsActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Opens the image pager at image i of post j's image list. It passes the tapped view's screen
	 * position and size, and turns off the default transition so the pager can animate from that
	 * rectangle. Every caller passes j = 0.
	 */
	private void imgGo(int i, int j, View v) {
		MyApplication.pageFlag = true;
		int[] screenLocation = new int[2];
		v.getLocationOnScreen(screenLocation);
		Intent intent1 = new Intent(LearnDetailsActivity.this, PagerActivity.class);
		intent1.putStringArrayListExtra("list",
				(ArrayList<String>) list.get(j).imgList);
		intent1.putExtra("position", i);
		// getLocationOnScreen fills screenLocation with the view's x then y in screen pixels.
		intent1.putExtra("left", screenLocation[0]).putExtra("top",
				screenLocation[1]).putExtra("width", v.getWidth()).putExtra(
				"height", v.getHeight());

		startActivity(intent1);
		// Passing 0 and 0 removes the system enter and exit animations for this transition.
		overridePendingTransition(0, 0);
	}

	// 清除所有imageview的visibility
	private void clear() {
		// Also hides ld_firstImg, so the single-image view and the grid never show together after
		// setUi.
		ld_ul.setVisibility(View.GONE);
		ld_uc.setVisibility(View.GONE);
		ld_ur.setVisibility(View.GONE);
		ld_cl.setVisibility(View.GONE);
		ld_cc.setVisibility(View.GONE);
		ld_cr.setVisibility(View.GONE);
		ld_dl.setVisibility(View.GONE);
		ld_dc.setVisibility(View.GONE);
		ld_dr.setVisibility(View.GONE);
		ld_firstImg.setVisibility(View.GONE);
	}

}
