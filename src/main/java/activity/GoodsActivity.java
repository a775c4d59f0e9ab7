/*
 * Runs a product list screen that loads goods pages from the server and lets the user search, pick
 * a category and size, a price range and a place, sort, page onward, and, in a multi-select mode,
 * remove goods or move them to the top. Each request is a NetStrInfo handed to HttpThread on the
 * application's pool, and each reply comes back through the handler hand, keyed by arg1, which
 * refills allList and then builds a fresh list or grid adapter over it. The fields page, total,
 * urlFlag, order, tuiJian, searchKey and the filter ids are shared state: each user action resets
 * some of them before it builds a request, and later reloads (LoadCall, leaving multi-select, move
 * to top) rebuild the same kind of request from whatever they hold. urlFlag picks the source for
 * those reloads, and changeFlag picks whether the list or the grid inside scrollView is the live
 * view.
 */
package activity;

import adapter.CategoryAdapter;
import adapter.GoodsAdapter;
import adapter.GoodsGirdAdapter;
import adapter.goodsLeftAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.CategoryInfo;
import bean.CategoryLvInfo;
import bean.GoodsInfo;
import bean.GoodsLvInfo;
import bean.HotTagInfo;
import bean.LeftGoodsInfo;
import bean.NetStrInfo;
import bean.SizeInfo;

import callback.ListViewListioner;
import callback.PullCall;
import callback.PullToLoadScrollLissener;
import callback.ScrollViewListener;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;

import view.MyGridView;
import view.PullToListView1;
import view.PullToLoadScroll;
import view.XCFlowLayout;

/**
 * 这是商品界面
 */
public class GoodsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ScrollViewListener, PullCall, PullToLoadScrollLissener,
		ListViewListioner, DrawerLayout.DrawerListener {
	/**
	 * Side drawer whose opening fetches the drawer list (reply 7); left_lv shows that list and
	 * left_backImg closes the drawer.
	 */
	private DrawerLayout drawer;
	private ListView left_lv;
	private ImageView left_backImg;

	/**
	 * Flow layout that receives one button per hot tag, rebuilt on each reply 4.
	 */
	private XCFlowLayout goods_xc;
	private LinearLayout goods_before, goods_after;
	private EditText goods_edt;
	private ImageView goods_del, goods_close, goods_allImg, goods_changeImg,
			goods_clear, goods_sort, goods_leftImg;
	/**
	 * Pull-to-load list view used while changeFlag is false; it reports the load gesture to
	 * LoadCall.
	 */
	private PullToListView1 goods_lv;
	/**
	 * Scroll container hosting the inflated grid view (center) while changeFlag is true.
	 */
	private PullToLoadScroll scrollView;
	private TextView goods_search, goods_titleTv;
	private RelativeLayout goods_Rel1, goods_Rel2, goods_Rel3, goods_Rel4,
			goods_backRel, goods_allRel, goods_delRel, goods_hsRel,
			goods_upRel, goods_blank;
	private LinearLayout goods_all, goods_deleteLin;
	private ImageView goods_Img1, goods_Img2, goods_Img3, goods_Img, goods_main;
	private TextView goods_Tv1, goods_Tv2, goods_Tv3, goods_end;
	private LinearLayout goods_Lin, goods_categoryLin;
	private ListView goods_sx_lv;
	private ListView goods_lin_left, goods_lin_right;
	/**
	 * Adapter over right, rebuilt on every category pick; it stays null until the first pick,
	 * which is why reply 3 checks it before notifying.
	 */
	private ArrayAdapter<String> rightAdapter;
	/**
	 * Reassigned each time a dropdown opens, so it is whichever of the three filter adapters was
	 * opened last; the category column's click handler calls setpo on it.
	 */
	private CategoryAdapter categoryAdapter;
	private GoodsAdapter adapter;
	/**
	 * Which dropdown is open: each header tap toggles its own flag and clears the other two, so at
	 * most one is true, and the item and "不限" handlers read them to know which filter a tap
	 * belongs to.
	 */
	private boolean flag1 = false, flag2 = false, flag3 = false;
	/**
	 * Parsed reply of the filter-options request; its first entry supplies the three lists below.
	 */
	private List<CategoryInfo> cate = new ArrayList<CategoryInfo>();
	/**
	 * Filled by addAll from each reply 3, so every path that requests options anew clears these
	 * lists first; otherwise the options would be listed twice. cate1 holds the reply's address
	 * entries (third dropdown, sets chanDi), cate2 its price entries (second dropdown, sets
	 * priceId), cate3 its classes (category panel, sets categoryId).
	 */
	private List<CategoryLvInfo> cate1 = new ArrayList<CategoryLvInfo>();
	private List<CategoryLvInfo> cate2 = new ArrayList<CategoryLvInfo>();
	private List<CategoryLvInfo> cate3 = new ArrayList<CategoryLvInfo>();
	/**
	 * Made to refer to the chosen category's own sizes list, so a right-column position indexes
	 * both right and size.
	 */
	private List<SizeInfo> size = new ArrayList<SizeInfo>();
	/**
	 * The last goods reply; its first entry carries err, page, allpage and the rows. Reply 3
	 * empties it, and the adapter rebuild only restores the scroll position while it is non-empty.
	 */
	private List<GoodsInfo> list = new ArrayList<GoodsInfo>();
	/**
	 * The rows both adapters show. A first-page reply replaces them, a next-page reply appends, a
	 * successful remove drops the selected ones; each row's flag marks it as selected in
	 * multi-select mode.
	 */
	private List<GoodsLvInfo> allList = new ArrayList<GoodsLvInfo>();
	/**
	 * Size labels for the right column, parallel to size by position.
	 */
	private List<String> right = new ArrayList<String>();
	/**
	 * page is the page last requested or loaded and total the server's allpage; LoadCall only asks
	 * for more while page <= total.
	 */
	private int page = 1, total = 1;
	/**
	 * Filter ids sent with the category requests; an empty value means that filter is not applied.
	 */
	private String chanDi = "";
	private String priceId = "";
	private String categoryId = "";
	/**
	 * Holds the URL-encoded keyword after a search or hot-tag click, ready to splice into GET
	 * query strings. Every POST branch sends a decoded copy, because there it goes in as a form
	 * value, and leaves this field encoded.
	 */
	private String searchKey = "";
	private String sizeId = "";
	/**
	 * Header labels for the three dropdowns; each new search, back-out or drawer pick resets them
	 * to these defaults.
	 */
	private String address = "类别", price = "价格", come = "筛选";
	/**
	 * Select-all toggle state; only the goods_allRel button flips it.
	 */
	private boolean allFlag = false;
	/**
	 * True while multi-select mode is on; it blocks the dropdowns, the list/grid switch and
	 * opening a product's details.
	 */
	private boolean chooseFlag = false;
	/**
	 * Row to scroll the rebuilt list back to after a reply; see the comment where it is applied.
	 */
	private int restorePosition = 0;
	/**
	 * Values in use: 2 posts the full filter set to cateUrl, 1 sends a GET search with searchKey,
	 * and anything else (0 at start) asks goodsLvUrl for the plain list.
	 */
	private int urlFlag = 0;// 判断以那种形式的url请求
	/**
	 * false shows goods_lv, true shows the grid in scrollView; every reload and mode change checks
	 * it to act on the live view.
	 */
	private boolean changeFlag = false;
	/**
	 * Sort state sent as "order": 0 unsorted, and the sort button moves it to 1 and then
	 * alternates 1 and 2.
	 */
	private int order = 0;
	/**
	 * Number from the picked drawer row, sent with category and filter-option requests; new
	 * searches and back-outs set it back to empty.
	 */
	private String tuiJian = "";
	private List<LeftGoodsInfo> leftList = new ArrayList<LeftGoodsInfo>();
    private MyGridView view_goods_gv;
	private RelativeLayout goods_noticeLin;
	private TextView goods_noticeTv;
    private GoodsGirdAdapter girdAda;
    private Button goods_showPage, goods_allBtn;
    /**
     * Page number shown on goods_showPage, estimated from the grid's scroll offset or taken from a
     * "goods" broadcast.
     */
    private int page_show = 1;
    /**
     * Grid content view, inflated separately and placed into scrollView in initView.
     */
    private View center;

    /**
     * Saved on a category pick so goods_allBtn can put the category name back in the header after
     * dropping the size.
     */
    private String categoryName;// 当前选中的类别名

    /**
     * Used in initList to read the stored "VIP" value that gates long-press selection.
     */
    private ShareUtils share;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_goods);
		goods_Img = (ImageView) f(R.id.goods_Img);
		goods_edt = (EditText) f(R.id.goods_edt);
		goods_del = (ImageView) f(R.id.goods_del);
		goods_del.setOnClickListener(this);
		goods_Rel1 = (RelativeLayout) f(R.id.goods_Rel1);
		goods_Rel1.setOnClickListener(this);
		goods_Rel2 = (RelativeLayout) f(R.id.goods_Rel2);
		goods_Rel2.setOnClickListener(this);
		goods_Rel3 = (RelativeLayout) f(R.id.goods_Rel3);
		goods_Rel3.setOnClickListener(this);
		goods_Rel4 = (RelativeLayout) f(R.id.goods_Rel4);
		goods_Rel4.setOnClickListener(this);
		goods_Tv1 = (TextView) f(R.id.goods_Tv1);
		goods_Tv2 = (TextView) f(R.id.goods_Tv2);
		goods_Tv3 = (TextView) f(R.id.goods_Tv3);
		goods_Img1 = (ImageView) f(R.id.goods_Img1);
		goods_Img2 = (ImageView) f(R.id.goods_Img2);
		goods_Img3 = (ImageView) f(R.id.goods_Img3);
		// The activity is registered as this list's item-click target, callback and listener;
		// LoadCall and listioner below are the hooks it reaches.
		goods_lv = (PullToListView1) f(R.id.goods_lv);
		goods_lv.setOnItemClickListener(this);
		goods_lv.setCall(this);
		goods_lv.setLis(this);
		goods_sx_lv = (ListView) f(R.id.goods_sx_lv);
		goods_sx_lv.setOnItemClickListener(this);
		goods_lin_left = (ListView) f(R.id.goods_lin_left);
		goods_lin_left.setOnItemClickListener(this);
		goods_lin_right = (ListView) f(R.id.goods_lin_right);
		goods_lin_right.setOnItemClickListener(this);
		goods_categoryLin = (LinearLayout) f(R.id.goods_categoryLin);
		goods_Lin = (LinearLayout) f(R.id.goods_Lin);
		goods_titleTv = (TextView) f(R.id.goods_titleTv);
		goods_backRel = (RelativeLayout) f(R.id.goods_backRel);
		goods_backRel.setOnClickListener(this);
		goods_search = (TextView) f(R.id.goods_search);
		goods_search.setOnClickListener(this);
		goods_before = (LinearLayout) f(R.id.goods_before);
		goods_after = (LinearLayout) f(R.id.goods_after);
		goods_xc = (XCFlowLayout) f(R.id.goods_xc);
		goods_main = (ImageView) f(R.id.goods_main);
		goods_main.setOnClickListener(this);
		goods_all = (LinearLayout) f(R.id.goods_all);
		goods_deleteLin = (LinearLayout) f(R.id.goods_deleteLin);
		goods_all.setOnClickListener(this);
		goods_close = (ImageView) f(R.id.goods_close);
		goods_close.setOnClickListener(this);
		goods_allImg = (ImageView) f(R.id.goods_allImg);
		goods_allRel = (RelativeLayout) f(R.id.goods_allRel);
		goods_allRel.setOnClickListener(this);
		goods_delRel = (RelativeLayout) f(R.id.goods_delRel);
		goods_delRel.setOnClickListener(this);
		goods_hsRel = (RelativeLayout) f(R.id.goods_hsRel);
		goods_hsRel.setOnClickListener(this);
		goods_upRel = (RelativeLayout) f(R.id.goods_upRel);
		goods_upRel.setOnClickListener(this);
		goods_end = (TextView) f(R.id.goods_end);
		scrollView = (PullToLoadScroll) f(R.id.goods_SC);
		goods_changeImg = (ImageView) f(R.id.goods_changeImg);
		goods_changeImg.setOnClickListener(this);
        goods_showPage = (Button) f(R.id.goods_showPage);

        // The grid lives in this separately inflated view, so its children are found through
        // center rather than through the activity's own layout.
        center = View.inflate(this, R.layout.view_goods, null);

        // Item clicks on the grid land in onItemClick, told apart from the lists by the parent
        // argument.
        view_goods_gv  = (MyGridView) center.findViewById(R.id.view_goods_gv);
        view_goods_gv.setOnItemClickListener(this);
        goods_allBtn = (Button) f(R.id.goods_allBtn);
        goods_allBtn.setOnClickListener(this);
		
		goods_noticeLin = (RelativeLayout) f(R.id.goods_noticeLin);
		goods_noticeTv = (TextView) f(R.id.goods_noticeTv);
		goods_clear = (ImageView) f(R.id.goods_clear);
		goods_clear.setOnClickListener(this);
		
		goods_sort = (ImageView) f(R.id.goods_sort);
		goods_leftImg = (ImageView) f(R.id.goods_leftImg);
		goods_leftImg.setOnClickListener(this);
		goods_blank= (RelativeLayout) f(R.id.goods_blank);
		goods_blank.setOnClickListener(this);
		
		// The drawer reports to this activity; onDrawerOpened uses it to fetch the drawer list
		// each time it opens.
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		drawer.setDrawerListener(this);
		left_lv = (ListView) findViewById(R.id.left_lv);
		left_backImg = (ImageView) findViewById(R.id.left_backImg);
		left_backImg.setOnClickListener(this);

        // The grid becomes the scroll view's content, and the scroll view reports load gestures
        // and scroll changes back here.
        scrollView.setContentView(center);
        scrollView.setCall(this);
        scrollView.setScrollViewListener(this);

        share = new ShareUtils(this);
        
        // 设置广播接收器
        IntentFilter intent = new IntentFilter();
        intent.addAction("goods");
        registerReceiver(broad, intent);
	}

	@Override
	protected void initList() {
		super.initList();
		goods_Tv1.setText(address);
		goods_Tv2.setText(price);
		goods_Tv3.setText(come);
		
		// First page of the plain list as reply 1 (replace); urlFlag is still 0 here, so later
		// reloads also go to goodsLvUrl until a search or filter changes it.
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		// page is 1 from its field start value at this point.
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.goodsLvUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));

		// Filter options as reply 3; searchKey and tuiJian are still empty, so these are the
		// unfiltered options.
		NetStrInfo cateInfo = new NetStrInfo();
		cateInfo.arg1 = 3;
		cateInfo.ctx = this;
		cateInfo.GetPramase = HttpModel.GetPramas(this) + "&searchKey="
				+ searchKey + "&tuiJian=" + tuiJian;
		cateInfo.hand = hand;
		cateInfo.interfaceStr = HttpModel.cateLvUrl;
		cateInfo.netFlag = 2;
		MyApplication cateApp = (MyApplication) getApplicationContext();
		cateApp.pool.execute(new HttpThread(cateInfo));

        // VIP SVIP 获取长按处理
        if(!share.readXML("VIP").equals("")&&Integer.parseInt(share.readXML("VIP")) >= 11) {
            goods_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Long press enters multi-select mode: it shows the action bar, hides the home
                    // button, switches the list and its adapter into selection mode and locks the
                    // search box; goods_close, goods_hsRel or a successful remove or move to top
                    // leave it again.
                    goods_deleteLin.setVisibility(View.VISIBLE);
                    goods_main.setVisibility(View.GONE);
                    goods_lv.setFlag(true);
                    goods_end.setVisibility(View.VISIBLE);
                    adapter.setFlag(true);
                    adapter.notifyDataSetChanged();
                    chooseFlag = true;
                    goods_edt.setEnabled(false);
                    return true;
                }
            });
            view_goods_gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same entry into multi-select mode as the list's handler, applied to the
                    // scroll view and the grid adapter.
                    goods_deleteLin.setVisibility(View.VISIBLE);
                    goods_main.setVisibility(View.GONE);
                    scrollView.setFlag(true);
                    goods_end.setVisibility(View.VISIBLE);
                    girdAda.setFlag(true);
                    girdAda.notifyDataSetChanged();
                    chooseFlag = true;
                    goods_edt.setEnabled(false);
                    return true;
                }
            });
        }

        // 手指抬起后轮询滚动位置，滚动停止时隐藏页码
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            private int lastY = 0;
            // Used only as the message code that marks this loop's messages.
            private int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Two readings of the same scroll offset mean the scroll has stopped, so
                        // the page label is hidden; otherwise the new offset is stored and checked
                        // again 1 ms later. Example: readings 300, 340, 340 hide the label on the
                        // third check.
                        if (lastY == scroller.getScrollY()) {
                            goods_showPage.setVisibility(View.GONE);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
                            lastY = scroller.getScrollY();

                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                event.getRawY();
                if (action == MotionEvent.ACTION_UP) {
                    // The first check runs 5 ms after the finger lifts; the loop then keeps
                    // polling until the offset stops changing.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                }

                // Returning false leaves the touch event to the scroll view itself, so scrolling
                // still works.
                return false;
            }
        });
	}

	@Override
	protected void onResume() {
		super.onResume();

		goods_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus switches the header into search mode and asks for hot tags (reply
				// 4), a fresh request every time the box gains focus.
				if (hasFocus == true) {
					goods_changeImg.setVisibility(View.GONE);
					goods_before.setVisibility(View.GONE);
					goods_after.setVisibility(View.VISIBLE);
					goods_titleTv.setVisibility(View.GONE);
					goods_backRel.setVisibility(View.VISIBLE);
					goods_search.setVisibility(View.VISIBLE);
					
					NetStrInfo info = new NetStrInfo();
					info.arg1 = 4;
					info.ctx = GoodsActivity.this;
					info.GetPramase = HttpModel.GetPramas(GoodsActivity.this);
					info.hand = hand;
					info.interfaceStr = HttpModel.hotTagUrl;
					info.netFlag = 2;
					MyApplication app = (MyApplication) getApplicationContext();
					app.pool.execute(new HttpThread(info));
				} else {
					goods_before.setVisibility(View.VISIBLE);
					goods_after.setVisibility(View.GONE);
					goods_titleTv.setVisibility(View.VISIBLE);
					goods_backRel.setVisibility(View.GONE);
					goods_search.setVisibility(View.GONE);
					goods_changeImg.setVisibility(View.VISIBLE);
				}
			}
		});
		goods_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is shown only while the box holds text; the goods_del click
				// empties the box and this watcher then keeps the button hidden.
				if (!s.toString().equals("")) {
					goods_del.setVisibility(View.VISIBLE);
				} else {
					goods_del.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(broad);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.goods_Rel1) {
			// Ignored in multi-select mode. Opens the category panel, with its left and right
			// columns, on the first tap and closes it on the second.
			if (chooseFlag == false) {
				flag1 = !flag1;
				flag2 = false;
				flag3 = false;
				clearStyle();
				if (flag1 == true) {
					goods_Tv1.setTextColor(getResources().getColor(
							R.color.goods_down));
					goods_Img1.setImageResource(R.drawable.sx_up);
					goods_Lin.setVisibility(View.VISIBLE);
					goods_sx_lv.setVisibility(View.GONE);
					goods_categoryLin.setVisibility(View.VISIBLE);
					// A fresh adapter each time the panel opens; the category click handler calls
					// setpo on categoryAdapter, so that field must be this adapter while the panel
					// is showing.
					categoryAdapter = new CategoryAdapter(cate3, this, 3);
					goods_lin_left.setAdapter(categoryAdapter);

				} else {
					goods_Lin.setVisibility(View.GONE);
				}
			}
		} else if (v.getId() == R.id.goods_Rel2) {
			// The price and place dropdowns share goods_sx_lv, so each opening swaps in an adapter
			// over its own list, and flag2 or flag3 later tells the item handler which list a
			// position belongs to.
			if (chooseFlag == false) {
				flag2 = !flag2;
				flag1 = false;
				flag3 = false;
				clearStyle();
				if (flag2 == true) {
					goods_Tv2.setTextColor(getResources().getColor(
							R.color.goods_down));
					goods_Img2.setImageResource(R.drawable.sx_up);
					goods_Lin.setVisibility(View.VISIBLE);
					goods_sx_lv.setVisibility(View.VISIBLE);
					goods_categoryLin.setVisibility(View.GONE);
					categoryAdapter = new CategoryAdapter(cate2, this, 2);
					goods_sx_lv.setAdapter(categoryAdapter);
				} else {
					goods_Lin.setVisibility(View.GONE);
				}
			}
		} else if (v.getId() == R.id.goods_Rel3) {
			if (chooseFlag == false) {
				flag3 = !flag3;
				flag1 = false;
				flag2 = false;
				clearStyle();
				if (flag3 == true) {
					goods_Tv3.setTextColor(getResources().getColor(
							R.color.goods_down));
					goods_Img3.setImageResource(R.drawable.sx_up);
					goods_Lin.setVisibility(View.VISIBLE);
					goods_sx_lv.setVisibility(View.VISIBLE);
					goods_categoryLin.setVisibility(View.GONE);
					categoryAdapter = new CategoryAdapter(cate1, this, 1);
					goods_sx_lv.setAdapter(categoryAdapter);
				} else {
					goods_Lin.setVisibility(View.GONE);
				}
			}
		} else if(v.getId()==R.id.goods_blank){
			// Tapping the blank area closes whichever dropdown is open and clears all three flags.
			flag1 = false;
			flag2 = false;
			flag3 = false;
			clearStyle();
			goods_Lin.setVisibility(View.GONE);
		}else if (v.getId() == R.id.goods_backRel) {
			// With an empty box, backing out of search resets every filter, the sort and tuiJian,
			// and reloads an unfiltered search (urlFlag 1, empty key) with fresh filter options;
			// with text in the box only the header leaves search mode and the results stay.
			if (goods_edt.getText().toString().equals("")) {
				if (changeFlag == false) {
					goods_lv.back();
				} else {
					scrollView.back();
				}
				order = 0;
				tuiJian = "";
				goods_sort.setImageResource(R.drawable.sort_no);

				urlFlag = 1;
				page = 1;
				chanDi = "";
				priceId = "";
				categoryId = "";
				sizeId = "";
				searchKey = "";
				address = "类别";
				price = "价格";
				come = "筛选";
				goods_Tv1.setText(address);
				goods_Tv2.setText(price);
				goods_Tv3.setText(come);

				// Reply 3 appends to these lists, so they are cleared before the new options
				// request is sent.
				cate1.clear();
				cate2.clear();
				cate3.clear();
				size.clear();
				right.clear();

				NetStrInfo searchInfo = new NetStrInfo();
				searchInfo.arg1 = 1;
				searchInfo.ctx = this;
				searchInfo.GetPramase = HttpModel.GetPramas(this)
						+ "&searchKey=" + searchKey + "&page=" + page;
				searchInfo.hand = hand;
				searchInfo.interfaceStr = HttpModel.searchUrl;
				searchInfo.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(searchInfo));

				NetStrInfo cateInfo = new NetStrInfo();
				cateInfo.arg1 = 3;
				cateInfo.ctx = this;
				cateInfo.GetPramase = HttpModel.GetPramas(this)
						+ "&searchKey=" + searchKey + "&tuiJian=" + tuiJian;
				cateInfo.hand = hand;
				cateInfo.interfaceStr = HttpModel.cateLvUrl;
				cateInfo.netFlag = 2;
				MyApplication cateApp = (MyApplication) getApplicationContext();
				cateApp.pool.execute(new HttpThread(cateInfo));
			}
			goods_before.setVisibility(View.VISIBLE);
			goods_after.setVisibility(View.GONE);
			goods_titleTv.setVisibility(View.VISIBLE);
			goods_backRel.setVisibility(View.GONE);
			goods_search.setVisibility(View.GONE);

			// Focus is cleared so the focus listener restores the title header; the isActive check
			// means the keyboard toggle only runs while the input method is active.
			goods_edt.clearFocus();
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (m.isActive()) {
				m.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

		} else if (v.getId() == R.id.goods_search) {
			// With an empty box nothing is requested, so the shown list and its source, sort and
			// filters stay as they were.
			if (goods_edt.getText().toString().length() > 0) {
				if (changeFlag == false) {
					goods_lv.back();
				} else {
					scrollView.back();
				}
				// A new search drops the sort and the drawer pick, switches reloads to the GET
				// search source and closes the search header.
				order = 0;
				tuiJian = "";
				goods_sort.setImageResource(R.drawable.sort_no);

				urlFlag = 1;
				goods_before.setVisibility(View.VISIBLE);
				goods_after.setVisibility(View.GONE);
				goods_titleTv.setVisibility(View.VISIBLE);
				goods_backRel.setVisibility(View.GONE);
				goods_search.setVisibility(View.GONE);

				goods_edt.clearFocus();
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (m.isActive()) {
					m.toggleSoftInput(
							InputMethodManager.RESULT_UNCHANGED_SHOWN,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				page = 1;
				chanDi = "";
				priceId = "";
				categoryId = "";
				sizeId = "";
				address = "类别";
				price = "价格";
				come = "筛选";
				goods_Tv1.setText(address);
				goods_Tv2.setText(price);
				goods_Tv3.setText(come);

				// The keyword is encoded once here and kept encoded; for example "red shoe"
				// becomes "red+shoe". If encoding throws, the raw text stays in searchKey.
				searchKey = goods_edt.getText().toString();
				try {
					searchKey = URLEncoder.encode(searchKey, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// First page of the search as reply 1, so it replaces the shown rows.
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = GoodsActivity.this;
				info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
						+ "&searchKey=" + searchKey + "&page=" + page;
				info.hand = hand;
				info.interfaceStr = HttpModel.searchUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));

				// Filter options for this keyword, with tuiJian already emptied above; the lists
				// are cleared just after, as reply 3 appends to them.
				NetStrInfo cateInfo = new NetStrInfo();
				cateInfo.arg1 = 3;
				cateInfo.ctx = GoodsActivity.this;
				cateInfo.GetPramase = HttpModel.GetPramas(this)
						+ "&searchKey=" + searchKey + "&tuiJian=" + tuiJian;
				cateInfo.hand = hand;
				cateInfo.interfaceStr = HttpModel.cateLvUrl;
				cateInfo.netFlag = 2;
				MyApplication cateApp = (MyApplication) getApplicationContext();
				cateApp.pool.execute(new HttpThread(cateInfo));

				cate1.clear();
				cate2.clear();
				cate3.clear();
				size.clear();
				right.clear();
			}
		} else if (v.getId() == R.id.goods_main) {
			// Opens MainActivity with the extra "flag" set to 2.
			Intent intent = new Intent(GoodsActivity.this, MainActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
		} else if (v.getId() == R.id.goods_all) {
			// "不限" clears only the filter of the dropdown still marked open (clearStyle leaves the
			// flags untouched), labels that header "不限", and reloads page 1 through the category
			// source.
			if (changeFlag == false) {
				goods_lv.back();
			} else {
				scrollView.back();
			}
			urlFlag = 2;
			clearStyle();
			goods_Lin.setVisibility(View.GONE);
			page = 1;
			if (flag1 == true) {
				categoryId = "";
				sizeId = "";
				address = "不限";
				goods_Tv1.setText(address);
			} else if (flag2 == true) {
				priceId = "";
				price = "不限";
				goods_Tv2.setText(price);
			} else if (flag3 == true) {
				chanDi = "";
				come = "不限";
				goods_Tv3.setText(come);
			}
			// If decoding throws, the still-encoded key is sent.
			String key = searchKey;
			try {
				key = URLDecoder.decode(searchKey, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.addAll(HttpModel.initList(GoodsActivity.this));
			list.add(new BasicNameValuePair("chanDi", chanDi));
			list.add(new BasicNameValuePair("priceId", priceId));
			// With a size chosen, category and size go as one value joined by a dash, e.g.
			// categoryId "12" and sizeId "3" send "12-3"; with no size only the category id goes.
			if (sizeId != "") {
				list.add(new BasicNameValuePair("categoryId", categoryId + "-"
						+ sizeId));
			} else {
				list.add(new BasicNameValuePair("categoryId", categoryId + ""));
			}
			list.add(new BasicNameValuePair("searchKey", key));
			list.add(new BasicNameValuePair("page", page + ""));
			list.add(new BasicNameValuePair("order", order + ""));
			list.add(new BasicNameValuePair("tuiJian", tuiJian));
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = GoodsActivity.this;
			info.hand = hand;
			info.interfaceStr = HttpModel.cateUrl;
			// The POST requests in this class set netFlag 1 with PostPramase, while the GET ones
			// set netFlag 2 with GetPramase.
			info.netFlag = 1;
			info.PostPramase = list;
			MyApplication app = (MyApplication) getApplicationContext();
			app.pool.execute(new HttpThread(info));
		} else if (v.getId() == R.id.goods_close) {
			// Leaves multi-select mode on whichever view is live, then reloads page 1 from the
			// source urlFlag names, as reply 1 so the rows are replaced.
			goods_deleteLin.setVisibility(View.GONE);
			goods_main.setVisibility(View.VISIBLE);
			goods_end.setVisibility(View.GONE);
			goods_edt.setEnabled(true);
			chooseFlag = false;
			if (changeFlag == false) {
				goods_lv.setFlag(false);
				adapter.setFlag(false);
				adapter.notifyDataSetChanged();
			} else {
				scrollView.setFlag(false);
				girdAda.setFlag(false);
				girdAda.notifyDataSetChanged();
			}
			page = 1;
			// These three branches build the same requests as LoadCall, but with arg1 1 instead of
			// 2.
			if (urlFlag == 2) {
				String key = searchKey;
				try {
					key = URLDecoder.decode(searchKey, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.addAll(HttpModel.initList(GoodsActivity.this));
				list.add(new BasicNameValuePair("chanDi", chanDi));
				list.add(new BasicNameValuePair("priceId", priceId));
				list.add(new BasicNameValuePair("searchKey", key));
				list.add(new BasicNameValuePair("page", page + ""));
				list.add(new BasicNameValuePair("order", order + ""));
				list.add(new BasicNameValuePair("tuiJian", tuiJian));
				if (sizeId != "") {
					list.add(new BasicNameValuePair("categoryId", categoryId
							+ "-" + sizeId));
				} else {
					list.add(new BasicNameValuePair("categoryId", categoryId));
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = this;
				info.hand = hand;
				info.interfaceStr = HttpModel.cateUrl;
				info.netFlag = 1;
				info.PostPramase = list;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			} else if (urlFlag == 1) {
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = GoodsActivity.this;
				info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
						+ "&searchKey=" + searchKey + "&page=" + page;
				info.hand = hand;
				info.interfaceStr = HttpModel.searchUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			} else {
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = GoodsActivity.this;
				info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
						+ "&page=" + page;
				info.hand = hand;
				info.interfaceStr = HttpModel.goodsLvUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}

		} else if (v.getId() == R.id.goods_allRel) {
			// Sets every row's selection flag to match the toggle and redraws the live view; with
			// no rows, only the icon changes.
			allFlag = !allFlag;
			if (allFlag == true) {
				goods_allImg.setImageResource(R.drawable.long_noall);
				for (int i = 0; i < allList.size(); i++) {
					allList.get(i).flag = true;
					if (changeFlag == false) {
						adapter.notifyDataSetChanged();
					} else {
						girdAda.notifyDataSetChanged();
					}
				}
			} else {
				goods_allImg.setImageResource(R.drawable.long_all);
				for (int i = 0; i < allList.size(); i++) {
					allList.get(i).flag = false;
					if (changeFlag == false) {
						adapter.notifyDataSetChanged();
					} else {
						girdAda.notifyDataSetChanged();
					}
				}
			}
		} else if (v.getId() == R.id.goods_delRel) {
			// The icon goes back to "select all" though allFlag keeps its value. The loop only
			// checks whether any row is selected; with none, the tap does nothing.
			goods_allImg.setImageResource(R.drawable.long_all);
			int flag = 0;
			for (int i = 0; i < allList.size(); i++) {
				if (allList.get(i).flag == true) {
					flag = 1;
				}
			}
			if (flag == 1) {
				final View view = View.inflate(this, R.layout.dialog_del, null);
				final Dialog dialog = new AlertDialog.Builder(this).create();
				dialog.show();
				// The custom layout is installed after show(), since AlertDialog sets up its own
				// content the first time it is shown and would otherwise replace it.
				dialog.getWindow().setContentView(view);
				dialog.getWindow().setLayout(DensityUtil.dip2px(this, 280),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Clearing these flags lets the dialog window take focus and keyboard input.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// Only the two buttons close the dialog.
				dialog.setCanceledOnTouchOutside(false);
				Button btn = (Button) view.findViewById(R.id.dp_cancel);
				Button btn1 = (Button) view.findViewById(R.id.dp_ok);

				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Joins the selected ids with a trailing comma each; for example ids 5 and
						// 9 give "5,9,", sent as productId=[5,9,].
						String str = "";
						for (int i = 0; i < allList.size(); i++) {
							if(allList.get(i).flag == true){
								str += allList.get(i).goodsId + ",";
							}
						}
						Log.e("str", str);

						NetStrInfo info = new NetStrInfo();
						// Reply 5 removes the same selected rows from allList once the server
						// answers "0".
						info.arg1 = 5;
						info.ctx = GoodsActivity.this;
						info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
								+ "&productId=[" + str + "]";
						info.hand = hand;
						info.interfaceStr = HttpModel.goodsDeleteUrl;
						info.netFlag = 2;
						MyApplication app = (MyApplication) getApplicationContext();
						app.pool.execute(new HttpThread(info));
						dialog.dismiss();
					}
				});
				
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		} else if (v.getId() == R.id.goods_upRel) {
			// Same selection check and id list as removal, but sent straight away with no
			// confirmation; reply 6 then reloads page 1.
			goods_allImg.setImageResource(R.drawable.long_all);
			int flag = 0;
			for (int i = 0; i < allList.size(); i++) {
				if (allList.get(i).flag == true) {
					flag = 1;
				}
			}
			if (flag == 1) {
				String str = "";
				for (int i = 0; i < allList.size(); i++) {
					if (allList.get(i).flag == true) {
						str += allList.get(i).goodsId + ",";
					}
				}
				Log.e("str", str);

				NetStrInfo info = new NetStrInfo();
				info.arg1 = 6;
				info.ctx = GoodsActivity.this;
				info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
						+ "&productId=[" + str + "]";
				info.hand = hand;
				info.interfaceStr = HttpModel.setGoodsUpUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}
		} else if (v.getId() == R.id.goods_hsRel) {

			// Leaves multi-select mode before opening GfActivity, so this screen is back in normal
			// mode on return.
			goods_deleteLin.setVisibility(View.GONE);
			goods_main.setVisibility(View.VISIBLE);
			goods_end.setVisibility(View.GONE);
			goods_edt.setEnabled(true);
			chooseFlag = false;
			if (changeFlag == false) {
				goods_lv.setFlag(false);
				adapter.setFlag(false);
				adapter.notifyDataSetChanged();
			} else {
				scrollView.setFlag(false);
				girdAda.setFlag(false);
				girdAda.notifyDataSetChanged();
			}
			startActivity(new Intent(GoodsActivity.this, GfActivity.class));

		}else if (v.getId() == R.id.goods_del) {
			goods_edt.setText("");
			goods_del.setVisibility(View.GONE);
		}else if(v.getId()==R.id.goods_changeImg){
			// Blocked in multi-select mode. Each switch builds a new adapter over the same
			// allList, so both views show the same rows.
			if(chooseFlag==false){
				changeFlag = !changeFlag;
				if (changeFlag == true) {
					goods_changeImg.setImageResource(R.drawable.grid_img);
					scrollView.setVisibility(View.VISIBLE);
					goods_lv.setVisibility(View.GONE);

					girdAda = new GoodsGirdAdapter(allList, GoodsActivity.this);
					view_goods_gv.setAdapter(girdAda);
					girdAda.notifyDataSetChanged();

				} else {
					goods_changeImg.setImageResource(R.drawable.list_img);
					scrollView.setVisibility(View.GONE);
					goods_lv.setVisibility(View.VISIBLE);

					adapter = new GoodsAdapter(allList, GoodsActivity.this);
					goods_lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					goods_lv.measureLv(goods_lv, adapter);
				}
			}
		}else if(v.getId()==R.id.goods_allBtn){
			// Chooses the whole category without a size: the size is dropped, the header gets the
			// saved category name back and page 1 reloads through the category source.
			sizeId = "";
			page = 1;
			goods_Tv1.setText(categoryName);

			if (changeFlag == false) {
				goods_lv.back();
			} else {
				scrollView.back();
			}
			urlFlag = 2;
			clearStyle();
			goods_Lin.setVisibility(View.GONE);
			
			String key = searchKey;
			try {
				key = URLDecoder.decode(searchKey, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.addAll(HttpModel.initList(GoodsActivity.this));
			list.add(new BasicNameValuePair("chanDi", chanDi));
			list.add(new BasicNameValuePair("priceId", priceId));
			if (sizeId != "") {
				list.add(new BasicNameValuePair("categoryId", categoryId + "-"
						+ sizeId));
				Log.e("categoryId", "categoryId" + categoryId + "-"
						+ sizeId);
			} else {
				list.add(new BasicNameValuePair("categoryId", categoryId + ""));
				Log.e("categoryId", "categoryId" + categoryId);
			}
			list.add(new BasicNameValuePair("searchKey", key));
			list.add(new BasicNameValuePair("page", page + ""));
			list.add(new BasicNameValuePair("order", order + ""));
			list.add(new BasicNameValuePair("tuiJian", tuiJian));
			Log.e("chanDi", "chanDi" + chanDi);
			Log.e("priceId", "priceId" + priceId);
			Log.e("searchKey", "searchKey" + searchKey);
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = GoodsActivity.this;
			info.hand = hand;
			info.interfaceStr = HttpModel.cateUrl;
			info.netFlag = 1;
			info.PostPramase = list;
			MyApplication app = (MyApplication) getApplicationContext();
			app.pool.execute(new HttpThread(info));
		}else if(v.getId()==R.id.goods_clear){
			// Only hides the notice bar; nothing is requested.
			goods_noticeLin.setVisibility(View.GONE);
		}else if(v.getId()==R.id.goods_Rel4){
			// Sorting always reloads page 1 through the category source, carrying the current
			// filters.
			if(changeFlag==false){
				goods_lv.back();
			}else{
				scrollView.back();
			}
			urlFlag = 2;
			page = 1;
			// Cycles 0 to 1 on the first tap, then alternates 1 and 2 (taps give 1, 2, 1, 2); only
			// a new search, back-out, hot tag or drawer pick sets order back to 0.
			if (order == 0) {
				order = 1;
				goods_sort.setImageResource(R.drawable.sort_up);
			} else if (order == 1) {
				order = 2;
				goods_sort.setImageResource(R.drawable.sort_down);
			} else if (order == 2) {
				order = 1;
				goods_sort.setImageResource(R.drawable.sort_up);
			}
			String key = searchKey;
			try {
				key = URLDecoder.decode(searchKey, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.addAll(HttpModel.initList(GoodsActivity.this));
			list.add(new BasicNameValuePair("chanDi", chanDi));
			list.add(new BasicNameValuePair("priceId", priceId));
			if (sizeId != "") {
				list.add(new BasicNameValuePair("categoryId", categoryId + "-"
						+ sizeId));
				Log.e("categoryId", "categoryId" + categoryId + "-"
						+ sizeId);
			} else {
				list.add(new BasicNameValuePair("categoryId", categoryId + ""));
				Log.e("categoryId", "categoryId" + categoryId);
			}
			list.add(new BasicNameValuePair("searchKey", key));
			list.add(new BasicNameValuePair("page", page + ""));
			list.add(new BasicNameValuePair("order", order + ""));
			list.add(new BasicNameValuePair("tuiJian", tuiJian));
			Log.e("chanDi", "chanDi" + chanDi);
			Log.e("priceId", "priceId" + priceId);
			Log.e("searchKey", "searchKey" + searchKey);
			Log.e("order", "order" + order);
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = GoodsActivity.this;
			info.hand = hand;
			info.interfaceStr = HttpModel.cateUrl;
			info.netFlag = 1;
			info.PostPramase = list;
			MyApplication app = (MyApplication) getApplicationContext();
			app.pool.execute(new HttpThread(info));
		}else if(v.getId()==R.id.goods_leftImg){
			// Opening the drawer triggers onDrawerOpened, which requests the drawer list.
			drawer.openDrawer(Gravity.START);
		}
	}

	/**
	 * 把三个筛选项的文字和箭头恢复为默认样式
	 */
	private void clearStyle() {
		// Resets only the header colours and arrows; callers clear the flags and hide goods_Lin
		// themselves where they need to.
		goods_Tv1.setTextColor(Color.BLACK);
		goods_Img1.setImageResource(R.drawable.sx_down);
		goods_Tv2.setTextColor(Color.BLACK);
		goods_Img2.setImageResource(R.drawable.sx_down);
		goods_Tv3.setTextColor(Color.BLACK);
		goods_Img3.setImageResource(R.drawable.sx_down);
	}

	/**
	 * 点击事件 ，判断每个item的点击属于哪个listView
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens a product's details unless multi-select mode is on; the list passes the image and
		// id, the grid only the id.
		if (parent == goods_lv) {
			if(chooseFlag==false){
				// A position equal to allList.size() has no goods behind it (with 20 rows, a click
				// at 20), so it returns before allList.get would throw.
				if(position==allList.size()){
					return;
				}
				Intent intent = new Intent(GoodsActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("img", allList.get(position).goodsImg);
				intent.putExtra("id", allList.get(position).goodsId);
				startActivity(intent);
			}
		}else if(parent==view_goods_gv){
            if(chooseFlag==false){
                if(position==allList.size()){
                    return;
                }
                Intent intent = new Intent(GoodsActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("id", allList.get(position).goodsId);
                startActivity(intent);
            }
        }
		else if (parent == goods_sx_lv) {
			// A pick from the shared dropdown: flag3 means the place list is showing (cate1, sets
			// chanDi), flag2 the price list (cate2, sets priceId); then page 1 reloads through the
			// category source.
			if (changeFlag == false) {
				goods_lv.back();
			} else {
				scrollView.back();
			}
			urlFlag = 2;
			clearStyle();
			goods_Lin.setVisibility(View.GONE);
			page = 1;
			if (flag3 == true) {
				chanDi = cate1.get(position).id;
				// The place label is stored in address and shown in the third header.
				address = cate1.get(position).name;
				goods_Tv3.setText(address);
			} else if (flag2 == true) {
				priceId = cate2.get(position).id;
				price = cate2.get(position).quJian;
				goods_Tv2.setText(price);
			}
			String key = searchKey;
			try {
				key = URLDecoder.decode(searchKey, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.addAll(HttpModel.initList(GoodsActivity.this));
			list.add(new BasicNameValuePair("chanDi", "" + chanDi));
			list.add(new BasicNameValuePair("priceId", "" + priceId));
			if (sizeId != "") {
				list.add(new BasicNameValuePair("categoryId", categoryId + "-"
						+ sizeId));
				Log.e("categoryId", "categoryId" + categoryId + "-"
						+ sizeId);
			} else {
				list.add(new BasicNameValuePair("categoryId", categoryId + ""));
				Log.e("categoryId", "categoryId" + categoryId);
			}
			list.add(new BasicNameValuePair("searchKey", key));
			list.add(new BasicNameValuePair("page", page + ""));
			Log.e("chanDi", "chanDi" + chanDi);
			list.add(new BasicNameValuePair("order", order + ""));
			list.add(new BasicNameValuePair("tuiJian", tuiJian));
			Log.e("priceId", "priceId" + priceId);
			Log.e("searchKey", "searchKey" + searchKey);
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = GoodsActivity.this;
			info.hand = hand;
			info.interfaceStr = HttpModel.cateUrl;
			info.netFlag = 1;
			info.PostPramase = list;
			MyApplication app = (MyApplication) getApplicationContext();
			app.pool.execute(new HttpThread(info));
		} else if (parent == goods_lin_left) {
			// Picking a category drops the size, highlights the row and saves the name for
			// goods_allBtn. A flag of "0" fills the right column with that category's sizes and
			// shows the "all" button without loading yet; "1" loads at once; any other value only
			// relabels.
			sizeId = "";
			categoryAdapter.setpo(position);
			right.clear();
			categoryId = cate3.get(position).id;
			come = cate3.get(position).kind;
			goods_Tv1.setText(come);
			
			categoryName = come;

			if (cate3.get(position).flag.equals("0")) {
				// size now refers to the category's own sizes list, so right-column positions
				// index both right and size.
				size = cate3.get(position).sizes;
				for (int i = 0; i < size.size(); i++) {
					right.add(size.get(i).size);
				}
				goods_allBtn.setVisibility(View.VISIBLE);// 显示全部按钮
				rightAdapter = new ArrayAdapter<String>(GoodsActivity.this,
						R.layout.item_right, R.id.item_right_tv, right);
				goods_lin_right
						.setDivider(getResources().getDrawable(R.drawable.cate_line));
				goods_lin_right.setAdapter(rightAdapter);
			} else if (cate3.get(position).flag.equals("1")) {
				if (changeFlag == false) {
					goods_lv.back();
				} else {
					scrollView.back();
				}
				urlFlag = 2;
				clearStyle();
				goods_Lin.setVisibility(View.GONE);
				page = 1;
				String key = searchKey;
				try {
					key = URLDecoder.decode(searchKey, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.addAll(HttpModel.initList(GoodsActivity.this));
				list.add(new BasicNameValuePair("chanDi", chanDi));
				list.add(new BasicNameValuePair("priceId", priceId));
				if (sizeId != "") {
					list.add(new BasicNameValuePair("categoryId", categoryId
							+ "-" + sizeId));
					Log.e("categoryId", "categoryId"
							+ categoryId + "-" + sizeId);
				} else {
					list.add(new BasicNameValuePair("categoryId", categoryId
							+ ""));
					Log.e("categoryId", "categoryId" + categoryId);
				}
				list.add(new BasicNameValuePair("searchKey", key));
				list.add(new BasicNameValuePair("page", page + ""));
				list.add(new BasicNameValuePair("order", order + ""));
				list.add(new BasicNameValuePair("tuiJian", tuiJian));
				Log.e("chanDi", "chanDi" + chanDi);
				Log.e("priceId", "priceId" + priceId);
				Log.e("searchKey", "searchKey" + searchKey);
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = GoodsActivity.this;
				info.hand = hand;
				info.interfaceStr = HttpModel.cateUrl;
				info.netFlag = 1;
				info.PostPramase = list;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}

			// Rebuilt on every pick; for a "1" category right was just cleared, so the right
			// column is emptied.
			rightAdapter = new ArrayAdapter<String>(GoodsActivity.this,
					R.layout.item_right, R.id.item_right_tv, right);
			goods_lin_right.setAdapter(rightAdapter);
			rightAdapter.notifyDataSetChanged();
			// Redraws the left column so the newly set position shows as selected.
			categoryAdapter.notifyDataSetInvalidated();
		} else if (parent == goods_lin_right) {
			// A size pick closes the panel and reloads page 1 with the category and this size
			// joined, e.g. "12-3".
			goods_Lin.setVisibility(View.GONE);
			if (changeFlag == false) {
				goods_lv.back();
			} else {
				scrollView.back();
			}
			urlFlag = 2;
			clearStyle();
			page = 1;
			sizeId = size.get(position).id;
			come = size.get(position).size;
			goods_Tv1.setText(come);
			String key = searchKey;
			try {
				key = URLDecoder.decode(searchKey, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.addAll(HttpModel.initList(GoodsActivity.this));
			list.add(new BasicNameValuePair("chanDi", chanDi));
			list.add(new BasicNameValuePair("priceId", priceId));
			if (sizeId != "") {
				list.add(new BasicNameValuePair("categoryId", categoryId + "-"
						+ sizeId));
				Log.e("categoryId", "categoryId" + categoryId + "-"
						+ sizeId);
			} else {
				list.add(new BasicNameValuePair("categoryId", categoryId + ""));
				Log.e("categoryId", "categoryId" + categoryId);
			}
			list.add(new BasicNameValuePair("searchKey", key));
			list.add(new BasicNameValuePair("page", page + ""));
			list.add(new BasicNameValuePair("order", order + ""));
			list.add(new BasicNameValuePair("tuiJian", tuiJian));
			Log.e("chanDi", "chanDi" + chanDi);
			Log.e("priceId", "priceId" + priceId);
			Log.e("searchKey", "searchKey" + searchKey);
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = GoodsActivity.this;
			info.hand = hand;
			info.interfaceStr = HttpModel.cateUrl;
			info.netFlag = 1;
			info.PostPramase = list;
			MyApplication app = (MyApplication) getApplicationContext();
			app.pool.execute(new HttpThread(info));
		}
	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs for every reply: each arg1 branch updates its state, then every reply except 7
			// rebuilds the live view's adapter over allList.
			super.handleMessage(msg);
			// Every network reply lands here, and arg1 names the request: 1 first page (replace),
			// 2 next page (append), 3 filter options, 4 hot tags, 5 delete, 6 move to top, 7
			// drawer list. what == 200 is handled; of the others, only a failed next page.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					// err 0 replaces the rows and adopts the server's page and allpage; err 2
					// shows the empty image and hides both views; any other err leaves allList
					// empty.
					list = (List<GoodsInfo>) msg.obj;
					allList.clear();
					// 0 so the rebuilt list starts at the top.
					restorePosition = 0;
					if (list.get(0).err == 0) {
						goods_Img.setVisibility(View.GONE);
						if (changeFlag == false) {
							goods_lv.setVisibility(View.VISIBLE);

						} else {
							scrollView.setVisibility(View.VISIBLE);
						}


						page = list.get(0).page;
						total = list.get(0).allpage;
						allList.addAll(list.get(0).list);

					} else if (list.get(0).err == 2) {
						goods_Img.setVisibility(View.VISIBLE);
						goods_lv.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
					}
				} else if (msg.arg1 == 2) {
					// Appends a next page. Example with total 3: LoadCall at page 3 asks for page
					// 4; here 4 > 3 shows the "no more data" toast and returns before the adapter
					// rebuild; the next LoadCall sees 4 <= 3 fail and sends nothing.
					list = (List<GoodsInfo>) msg.obj;
					if(list.get(0).err == 0){
						goods_Img.setVisibility(View.GONE);
						if (changeFlag == false) {
							goods_lv.setVisibility(View.VISIBLE);

						} else {
							scrollView.setVisibility(View.VISIBLE);
						}

						total = list.get(0).allpage;
						if(page > total){
							Toast.makeText(GoodsActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
							if(changeFlag == false){
								goods_lv.down();
							}else{
								scrollView.down();
							}
							// This early return also skips hiding the notice bar and the finishing
							// calls on both views; down() is called on the live view instead.
							return;
						}
						allList.addAll(list.get(0).list);
					}else if (list.get(0).err == 2) {
						goods_Img.setVisibility(View.VISIBLE);
						goods_lv.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
					}else {
						// Undoes LoadCall's increment so the next pull asks for the same page
						// again.
						page--;
					}
					// Called on both views whichever is showing, ending the load state that
					// LoadCall began.
					goods_lv.complate();
					scrollView.commplate();
					// One past the first visible row, applied after the list is rebuilt with the
					// appended rows.
					restorePosition = goods_lv.getFirstVisiblePosition() + 1;
				} else if (msg.arg1 == 3) {
					// Emptying the goods reply makes the size check below skip repositioning for
					// this reply.
					list.clear();
					cate = (List<CategoryInfo>) msg.obj;
					// The options are appended, so the request paths clear the three lists before
					// asking; both adapters are notified if they exist yet.
					if (cate.get(0).err.equals("0")) {
						cate1.addAll(cate.get(0).address);
						cate2.addAll(cate.get(0).price);
						cate3.addAll(cate.get(0).classes);
						if (categoryAdapter != null) {
							categoryAdapter.notifyDataSetChanged();
						}
						if (rightAdapter != null) {
							rightAdapter.notifyDataSetChanged();
						}
					}
				}else if(msg.arg1 == 4){
					List<HotTagInfo> list = new ArrayList<HotTagInfo>();
					list =(List<HotTagInfo>) msg.obj;
					if(list.get(0).err.equals("0")){
						// Old tags are removed first because each focus gain asks for the tags
						// again.
						goods_xc.removeAllViews();
						ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
		                        ViewGroup.LayoutParams.WRAP_CONTENT);
		                // One params object with 25 px left and top margins is shared by every tag
		                // button.
		                params.leftMargin = 25;  
		                params.topMargin = 25;  
		                for(int i=0;i<list.get(0).list.size();i++){
		                	// Final so the click listener can read the button's own text.
		                	final Button btn = new Button(GoodsActivity.this);
		                	btn.setBackgroundResource(R.drawable.tag_bg);
		                	btn.setText(list.get(0).list.get(i));
		                	btn.setTextColor(getResources().getColor(R.color.search_tv));
		                	btn.setTextSize(15);
		                	btn.setPadding(25, 18, 25, 15);
		                	goods_xc.addView(btn,params);
		                	btn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// A tag click runs the same steps as the search button, using
									// the tag's text as the keyword.
									if (changeFlag == false) {
										goods_lv.back();
									} else {
										scrollView.back();
									}
									order = 0;
									tuiJian = "";
									goods_sort.setImageResource(R.drawable.sort_no);

									urlFlag = 1;
									goods_before.setVisibility(View.VISIBLE);
									goods_after.setVisibility(View.GONE);
									goods_titleTv.setVisibility(View.VISIBLE);
									goods_backRel.setVisibility(View.GONE);
									goods_search.setVisibility(View.GONE);
									goods_edt.clearFocus();
									InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									if (m.isActive()) {
										m.toggleSoftInput(
												InputMethodManager.RESULT_UNCHANGED_SHOWN,
												InputMethodManager.HIDE_NOT_ALWAYS);
									}

									page = 1;
									chanDi = "";
									priceId = "";
									categoryId = "";
									sizeId = "";
									address = "类别";
									price = "价格";
									come = "筛选";
									goods_Tv1.setText(address);
									goods_Tv2.setText(price);
									goods_Tv3.setText(come);

									searchKey = btn.getText().toString();
									try {
										searchKey = URLEncoder.encode(searchKey, "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									// Put in the box after encoding so it shows the plain text;
									// the watcher then shows the clear button.
									goods_edt.setText(btn.getText().toString());
									
									NetStrInfo searchInfo = new NetStrInfo();
									searchInfo.arg1 = 1;
									searchInfo.ctx = GoodsActivity.this;
									searchInfo.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
											+ "&searchKey=" + searchKey + "&page=" + page;
									searchInfo.hand = hand;
									searchInfo.interfaceStr = HttpModel.searchUrl;
									searchInfo.netFlag = 2;
									MyApplication app = (MyApplication) getApplicationContext();
									app.pool.execute(new HttpThread(searchInfo));

									NetStrInfo cateInfo = new NetStrInfo();
									cateInfo.arg1 = 3;
									cateInfo.ctx = GoodsActivity.this;
									cateInfo.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
											+ "&searchKey=" + searchKey + "&tuiJian=" + tuiJian;
									cateInfo.hand = hand;
									cateInfo.interfaceStr = HttpModel.cateLvUrl;
									cateInfo.netFlag = 2;
									MyApplication cateApp = (MyApplication) getApplicationContext();
									cateApp.pool.execute(new HttpThread(cateInfo));

									cate1.clear();
									cate2.clear();
									cate3.clear();
									size.clear();
									right.clear();
								}
							});
		                }
					}
				}else if(msg.arg1==5){
					List<String> list=new ArrayList<String>();
					// Taken before the rebuild below so the list returns near where the user was.
					restorePosition = goods_lv.getFirstVisiblePosition();
					list = (List<String>) msg.obj;
					if(list.get(0).equals("0")){
						// Removes the selected rows only after the server answers "0". Stepping i
						// back keeps the next row from being skipped: with rows 1 and 2 selected,
						// removing 1 shifts the old row 2 into slot 1, and i-- makes the loop
						// check slot 1 again.
						for (int i = 0; i < allList.size(); i++) {
							if (allList.get(i).flag == true) {
								allList.remove(i);
								i--;
							}
						}


						// Leaves multi-select mode on the live view; the redraw happens in the
						// adapter rebuild below. Nothing is refetched, so page and total stay as
						// they were.
						if (changeFlag == false) {
							goods_deleteLin.setVisibility(View.GONE);
							goods_main.setVisibility(View.VISIBLE);
							goods_lv.setFlag(false);
							goods_end.setVisibility(View.GONE);
							adapter.setFlag(false);
							goods_edt.setEnabled(true);

							chooseFlag = false;

							Toast.makeText(GoodsActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
						} else {
							goods_deleteLin.setVisibility(View.GONE);
							goods_main.setVisibility(View.VISIBLE);
							scrollView.setFlag(false);
							goods_end.setVisibility(View.GONE);
							girdAda.setFlag(false);
							goods_edt.setEnabled(true);

							chooseFlag = false;
							Toast.makeText(GoodsActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
						}
					}
				} else if (msg.arg1 == 6) {
					List<String> list = new ArrayList<String>();
					restorePosition = goods_lv.getFirstVisiblePosition();
					list = (List<String>) msg.obj;
					// After leaving multi-select mode, page 1 is reloaded from the current source
					// so the new order from the server is shown.
					if (list.get(0).equals("0")) {
						if (changeFlag == false) {
							goods_deleteLin.setVisibility(View.GONE);
							goods_main.setVisibility(View.VISIBLE);
							goods_lv.setFlag(false);
							goods_end.setVisibility(View.GONE);
							adapter.setFlag(false);
							goods_edt.setEnabled(true);

							chooseFlag = false;

							Toast.makeText(GoodsActivity.this, "置顶成功！", Toast.LENGTH_SHORT).show();
						} else {
							goods_deleteLin.setVisibility(View.GONE);
							goods_main.setVisibility(View.VISIBLE);
							scrollView.setFlag(false);
							goods_end.setVisibility(View.GONE);
							girdAda.setFlag(false);
							goods_edt.setEnabled(true);

							chooseFlag = false;
							Toast.makeText(GoodsActivity.this, "置顶成功！", Toast.LENGTH_SHORT).show();
						}
						page = 1;
						if (urlFlag == 2) {
							String key = searchKey;
							try {
								key = URLDecoder
										.decode(searchKey, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							List<BasicNameValuePair> li = new ArrayList<BasicNameValuePair>();
							li.addAll(HttpModel.initList(GoodsActivity.this));
							li.add(new BasicNameValuePair("chanDi", chanDi));
							li.add(new BasicNameValuePair("priceId", priceId));
							li.add(new BasicNameValuePair("searchKey",
									key));
							li.add(new BasicNameValuePair("page", page + ""));
							li.add(new BasicNameValuePair("order", order + ""));
							li.add(new BasicNameValuePair("tuiJian", tuiJian));
							if (sizeId != "") {
								li.add(new BasicNameValuePair("categoryId",
										categoryId + "-" + sizeId));
							} else {
								li.add(new BasicNameValuePair("categoryId",
										categoryId));
							}
							NetStrInfo info = new NetStrInfo();
							info.arg1 = 1;
							info.ctx = GoodsActivity.this;
							info.hand = hand;
							info.interfaceStr = HttpModel.cateUrl;
							info.netFlag = 1;
							info.PostPramase = li;
							MyApplication app = (MyApplication) getApplicationContext();
							app.pool.execute(new HttpThread(info));
						} else if (urlFlag == 1) {
							NetStrInfo info = new NetStrInfo();
							info.arg1 = 1;
							info.ctx = GoodsActivity.this;
							info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
									+ "&searchKey=" + searchKey + "&page=" + page;
							info.hand = hand;
							info.interfaceStr = HttpModel.searchUrl;
							info.netFlag = 2;
							MyApplication app = (MyApplication) getApplicationContext();
							app.pool.execute(new HttpThread(info));
						}else{
							NetStrInfo info = new NetStrInfo();
							info.arg1 = 1;
							info.ctx = GoodsActivity.this;
							info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
									+ "&page=" + page;
							info.hand = hand;
							info.interfaceStr = HttpModel.goodsLvUrl;
							info.netFlag = 2;
							MyApplication app = (MyApplication) getApplicationContext();
							app.pool.execute(new HttpThread(info));
						}
					}
				}else if(msg.arg1==7){
					// Drawer list reply; a new adapter and a new click listener are installed on
					// every reply, so the listener always reads the latest leftList.
					leftList = (List<LeftGoodsInfo>) msg.obj;
					if(leftList.get(0).err.equals("0")){
						goodsLeft = new goodsLeftAdapter(leftList.get(0).list, GoodsActivity.this);
						left_lv.setAdapter(goodsLeft);

						left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								// A drawer pick keeps only its tuiJian number: the box, sort,
								// filters and keyword are all reset, page 1 is posted to the
								// category source and the filter options are asked for again with
								// this tuiJian.
								tuiJian = leftList.get(0).list.get(position).num;

								if (changeFlag == false) {
									goods_lv.back();
								} else {
									scrollView.back();
								}
								urlFlag = 2;

								page = 1;
								order = 0;

								goods_edt.setText("");
								goods_del.setVisibility(View.GONE);
								goods_sort.setImageResource(R.drawable.sort_no);
								chanDi = "";
								priceId = "";
								categoryId = "";
								sizeId = "";
								address = "类别";
								price = "价格";
								come = "筛选";
								goods_Tv1.setText(address);
								goods_Tv2.setText(price);
								goods_Tv3.setText(come);
								searchKey = "";

								try {
									searchKey = URLDecoder.decode(searchKey,
											"UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
								list.addAll(HttpModel.initList(GoodsActivity.this));
								list.add(new BasicNameValuePair("chanDi", chanDi));
								list.add(new BasicNameValuePair("priceId",
										priceId));
								list.add(new BasicNameValuePair("searchKey",
										searchKey));
								list.add(new BasicNameValuePair("page", page + ""));
								list.add(new BasicNameValuePair("order", order + ""));
								list.add(new BasicNameValuePair("tuiJian", tuiJian));
								if (sizeId != "") {
									list.add(new BasicNameValuePair("categoryId",
											categoryId + "-" + sizeId));
								} else {
									list.add(new BasicNameValuePair("categoryId",
											categoryId));
								}
								NetStrInfo info = new NetStrInfo();
								info.arg1 = 1;
								info.ctx = GoodsActivity.this;
								info.hand = hand;
								info.interfaceStr = HttpModel.cateUrl;
								info.netFlag = 1;
								info.PostPramase = list;
								MyApplication app = (MyApplication) getApplicationContext();
								app.pool.execute(new HttpThread(info));

								NetStrInfo cateInfo = new NetStrInfo();
								cateInfo.arg1 = 3;
								cateInfo.ctx = GoodsActivity.this;
								cateInfo.GetPramase = HttpModel.GetPramas(
										GoodsActivity.this)
										+ "&searchKey="
										+ searchKey
										+ "&tuiJian="
										+ tuiJian;
								cateInfo.hand = hand;
								cateInfo.interfaceStr = HttpModel.cateLvUrl;
								cateInfo.netFlag = 2;
								MyApplication cateApp = (MyApplication) getApplicationContext();
								cateApp.pool.execute(new HttpThread(cateInfo));

								// Cleared because reply 3 appends; the right adapter is told at
								// once so the emptied size column redraws.
								cate1.clear();
								cate2.clear();
								cate3.clear();
								size.clear();
								right.clear();
								if (rightAdapter != null) {
									rightAdapter.notifyDataSetChanged();
								}
								drawer.closeDrawer(Gravity.START);
							}
						});
						
						left_backImg.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								drawer.closeDrawer(Gravity.START);
							}
						});
					}
				}
				// Runs for replies 1 to 6, so even option and tag replies rebuild the adapter over
				// the unchanged allList.
				if(msg.arg1!=7){
					if (changeFlag == false) {
						adapter = new GoodsAdapter(allList, GoodsActivity.this);
						goods_lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						goods_lv.measureLv(goods_lv, adapter);
						// restorePosition is 0 after a first-page load, the first visible row plus
						// one after a next page, and the first visible row after a remove or move
						// to top.
						if (list.size() > 0) {
							// restorePosition is 0 after a first-page load, the first visible row
							// plus one after a load-more, and the first visible row after a delete or
							// move to top. This puts the new adapter back near where the user was.
							goods_lv.setSelectionFromTop(restorePosition, 0);
						}
					} else {
						// The grid has no position restore; it just gets a new adapter.
						girdAda = new GoodsGirdAdapter(allList, GoodsActivity.this);
						view_goods_gv.setAdapter(girdAda);
						girdAda.notifyDataSetChanged();
					}
				}
				// Any handled 200 reply hides the notice bar, except a next page that returned
				// early.
				goods_noticeLin.setVisibility(View.GONE);
			} else if (msg.arg1 == 2) {
				page--;
				goods_lv.complate();
				scrollView.commplate();
			}
		}
	};

	@Override
	public void LoadCall() {
		Log.e("", "LoadCall");
		if(page<=total){
			page++;
			if (urlFlag == 2) {
				String key = searchKey;
				try {
					key = URLDecoder
							.decode(searchKey, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<BasicNameValuePair> li = new ArrayList<BasicNameValuePair>();
				li.addAll(HttpModel.initList(GoodsActivity.this));
				li.add(new BasicNameValuePair("chanDi", chanDi));
				li.add(new BasicNameValuePair("priceId", priceId));
				li.add(new BasicNameValuePair("searchKey",
						key));
				li.add(new BasicNameValuePair("page", page + ""));
				li.add(new BasicNameValuePair("order", order + ""));
				li.add(new BasicNameValuePair("tuiJian", tuiJian));
				if (sizeId != "") {
					li.add(new BasicNameValuePair("categoryId",
							categoryId + "-" + sizeId));
				} else {
					li.add(new BasicNameValuePair("categoryId",
							categoryId));
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 2;
				info.ctx = GoodsActivity.this;
				info.hand = hand;
				info.interfaceStr = HttpModel.cateUrl;
				info.netFlag = 1;
				info.PostPramase = li;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			} else if (urlFlag == 1) {
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 2;
				info.ctx = GoodsActivity.this;
				info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
						+ "&searchKey=" + searchKey + "&page=" + page;
				info.hand = hand;
				info.interfaceStr = HttpModel.searchUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}else{
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 2;
				info.ctx = GoodsActivity.this;
				info.GetPramase = HttpModel.GetPramas(GoodsActivity.this)
						+ "&page=" + page;
				info.hand = hand;
				info.interfaceStr = HttpModel.goodsLvUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}
		}
	}

	/**
	 * This hook and the four below are empty; the page label is driven by onScrollChanged,
	 * listioner, the touch loop and the broadcast.
	 */
	@Override				
	public void end(int position) {

	}

	@Override
	public void onScrol(int position) {

	}

	@Override
	public void onScroll(int position) {

	}

	@Override
	public void onScrollStop() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override @SuppressLint("NewApi")
	public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
        View  item = view_goods_gv.getChildAt(0);
        item.measure(0,0);
        int height = item.getMeasuredHeight();
        page_show = this.scrollView.getScrollY()/(height*5)+1;
        goods_showPage.setVisibility(View.VISIBLE);
        goods_showPage.setText(page_show + "/" +total);
	}

	@Override
	public void listioner(int flag) {
		// Flag 1 hides the page label; any other flag shows it only while goods_lv.getVisFlag() is
		// true.
		if (flag == 1) {
			goods_showPage.setVisibility(View.GONE);
		} else if(goods_lv.getVisFlag()){
			goods_showPage.setVisibility(View.VISIBLE);
		}else{
			goods_showPage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 7;
		info.ctx = GoodsActivity.this;
		info.GetPramase = HttpModel.GetPramas(GoodsActivity.this);
		info.hand = hand;
		info.interfaceStr = HttpModel.leftListUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
		
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		
	}

    /**
     * Adapter for the drawer list, replaced on each reply 7.
     */
    private goodsLeftAdapter goodsLeft;

    /**
     * For the "goods" action, takes the "page" extra (1 if absent) and shows it over total.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
             String action = intent.getAction();
             if("goods".equals(action)){
                 page_show = intent.getIntExtra("page", 1);
                 goods_showPage.setText(page_show + "/" +total);
             }
        }
    };
}
