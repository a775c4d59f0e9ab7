/*
 * Shows the user's store entries as a swipeable page carousel, fetched by one network request,
 * with a row of dot indicators that tracks the current page. The handler hands the reply to
 * update(), which builds the dots and the adapter from allList. onPageSelected keeps the dots in
 * step with the pager. When the adapter reports a choice through callBack, the chosen entry's
 * fields are written to ShareUtils and the user is routed to a main screen by the stored oldVip
 * and isInShop values. With only one entry, update() can skip the picker according to the incoming
 * flag extra.
 */
package activity;

import adapter.StoreAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.StoreInfo;
import bean.StoreLvInfo;

import callback.StoreCallBack;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.RotationPageTransformer;
import utils.ShareUtils;

public class StoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener,StoreCallBack{
	private ViewPager store_vp;
	private StoreAdapter adapter;
	private LinearLayout store_pointLin;
	private TextView store_num;
	private Bitmap pointN;
	private Bitmap pointP;
	/**
	 * Entries taken from the first element of the reply; its indexes match both the pager
	 * positions and the dot children.
	 */
	private List<StoreLvInfo> allList=new ArrayList<StoreLvInfo>();
	private List<StoreInfo> list=new ArrayList<StoreInfo>();
	private ShareUtils share;
	/**
	 * Null when the intent has no "flag" extra; only consulted when there is exactly one entry.
	 */
	private String flag ;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_store);
		store_num=(TextView) f(R.id.store_num);

		store_vp=(ViewPager) f(R.id.store_vp);
		store_vp.setOnPageChangeListener(this);
		store_pointLin=(LinearLayout) f(R.id.store_pointLin);
		share=new ShareUtils(StoreActivity.this);
		if(getIntent()!=null){
			flag=getIntent().getStringExtra("flag");
		}
	}
	/**
	 * Sends a GET request tagged arg1=1 to the shared pool; the handler below only acts on arg1 1,
	 * so the two values must stay in step.
	 */
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info=new NetStrInfo();
		info.arg1=1;
		info.ctx=StoreActivity.this;
		info.GetPramase=HttpModel.GetPramas(StoreActivity.this);
		info.hand=hand;
		info.interfaceStr=HttpModel.login_passportUrl;
		info.netFlag=2;
		MyApplication.pool.execute(new HttpThread(info));
	}
	BaseHandler hand=new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only status 200 with arg1 1 is handled, and update() runs only when the first
			// element's err is 0.
			if(msg.what==200){
				if(msg.arg1==1){
					list=(List<StoreInfo>) msg.obj;
					if(list.get(0).err==0){
						update();
					}
				}
			}
		}
	};
	private void update(){
		store_num.setText(""+list.get(0).num);
		allList=list.get(0).list;
		// With a single entry there is nothing to choose: flag "1" opens PaiMaiActivity, and flag
		// "first" routes like callBack but without clearing the task.
		if(allList.size()==1){
			if(flag!=null){
				if(flag.equals("1")){
					startActivity(new Intent(StoreActivity.this, PaiMaiActivity.class));
					finish();
				}else if(flag.equals("first")){//首次登陆
					String oldVip=share.readXML("oldVip");
					String isInShop=share.readXML("isInShop");
					// Both stored values must be integer strings, because Integer.parseInt throws
					// NumberFormatException otherwise.
					if(Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL){
						startActivity(new Intent(StoreActivity.this, NewMainActivity.class));
					}else{
						if(Integer.parseInt(isInShop)==2){//is in the shop
							Intent it = new Intent(StoreActivity.this, MainActivity.class);
							it.putExtra("flag", 1);
							startActivity(it);
						}else{//not in the shop
							startActivity(new Intent(StoreActivity.this, NewMainActivity.class));
						}
					}
					finish();
				}
			}
			finish();
		}
		// pointP marks the selected dot and pointN every other dot; both are decoded once here and
		// reused by selectImg.
		pointN=BitmapFactory.decodeResource(this.getResources(), R.drawable.store_point_default_img) ;
		pointP=BitmapFactory.decodeResource(this.getResources(), R.drawable.store_point_img) ;
		for(int i=0;i<allList.size();i++){
			ImageView peizhipic = new ImageView(StoreActivity.this);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);

			layoutParams.leftMargin = DensityUtil.dip2px(StoreActivity.this, 5.0F);
			peizhipic.setLayoutParams(layoutParams);
			// Dot i is added at child index i, so getChildAt(i) in selectImg finds the dot for
			// page i.
			peizhipic.setId(i);
			if(i==0){
				peizhipic.setImageBitmap(pointP);
			}else{
				peizhipic.setImageBitmap(pointN);
			}

			store_pointLin.addView(peizhipic, i);
		}
		adapter=new StoreAdapter(allList,StoreActivity.this);
		adapter.setCall(this);
		store_vp.setAdapter(adapter);
		// A negative margin of 20dp makes neighbouring pages overlap, so the edges of the adjacent
		// entries show beside the current one.
		store_vp.setPageMargin(DensityUtil.dip2px(StoreActivity.this, -20.0F));

		/** 实例化旋转效果 */  
		ViewPager.PageTransformer  mTransformer = new RotationPageTransformer();  

		// Passing true reverses the drawing order of the overlapping pages while the rotation
		// transformer runs.
		store_vp.setPageTransformer(true, mTransformer);
		//设置缓存页面，当前页面的相邻N各页面都会被缓存
		store_vp.setOffscreenPageLimit(2);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		selectImg(arg0);
	}

	/**
	 * 焦点小圆点显示
	 * @param index
	 */
	private void selectImg(int index){
		// Loops over allList.size(), so it expects exactly one dot per entry, as built in
		// update().
		for(int i=0;i<allList.size();i++){
			ImageView imageView=(ImageView) store_pointLin.getChildAt(i);
			if(i==index){
				imageView.setImageBitmap(pointP);
			}else{
				imageView.setImageBitmap(pointN);
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so this screen can only be left by choosing an entry.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void callBack(int position) {
		share.writeXML("userId", allList.get(position).userId);
		share.writeXML("name", allList.get(position).name);
		share.writeXML("headImg", allList.get(position).headImg);
		share.writeXML("passport", allList.get(position).passport);
		share.writeXML("kf_yu", allList.get(position).kf_yu);
		share.writeXML("VIP", allList.get(position).VIP+"");
		share.writeXML("token", allList.get(position).token);
		share.writeXML("dailijibie",allList.get(position).dailijibie+"");
		share.writeXML("oldVip", allList.get(position).oldVip+"");
		String oldVip=share.readXML("oldVip");
		String isInShop=share.readXML("isInShop");
		// oldVip above MyApplication.VIP_SOMMEL goes to NewMainActivity; otherwise isInShop 2
		// opens MainActivity with flag 1, and any other value opens NewMainActivity. CLEAR_TASK
		// together with NEW_TASK clears the back stack, so back does not return here.
		if(Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL){
			Intent intent = new Intent(StoreActivity.this, NewMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else{
			if(Integer.parseInt(isInShop)==2){//is in the shop
				Intent intent = new Intent(StoreActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}else{//not in the shop
				Intent intent = new Intent(StoreActivity.this, NewMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
		finish();
	}
}
