/*
 * Builds a fixed-height banner: a RelativeLayout holding a ViewPager of caller-supplied ImageViews
 * plus a row of indicator dots that starts hidden. create must run first, since it builds the
 * views and adapter that every other method uses. When a page is selected, Index is updated, the
 * dots are redrawn and the position goes to the callback. startTime launches a thread that every 5
 * s posts a message to the handler, which advances Index, wrapping to 0. Tapping a page opens
 * WebActivity with that entry's imgUrl unless btnFlag is set.
 */
package view;

import activity.MyApplication;
import activity.WebActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bean.AdverstInfo;

import callback.AdversetCallBack;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import utils.DensityUtil;

public class AdverstView2 implements ViewPager.OnPageChangeListener {

	//上下文
	private Context ctx;
	//滑动容器
	private ViewPager viewPager ;
	//主要的RelativeLayout
	private RelativeLayout mumRelative ;
	//底部的点点位置
	private LinearLayout bottemLinear ;
	/**
	 * Pages of the pager. Each must be an ImageView whose tag holds its image URL, because
	 * instantiateItem casts it and reads getTag; index i matches infos index i.
	 */
	private List<View> list  ;
	//总高度
	private int Height = 0  ;
	
	/**
	 * Parallel to list by position; the click handler reads infos.get(position).imgUrl.
	 */
	private List<AdverstInfo> infos;
	
	//和调用者交互的接口
	private AdversetCallBack call ;
	/**
	 * Dot bitmap for unselected pages; its height also sizes the dot row, for example a 30 px dot
	 * gives a 10 px row placed 15 px above the bottom.
	 */
	private Bitmap  pointN ;
	/**
	 * Dot bitmap for the selected page.
	 */
	private Bitmap  pointP ;
	//当前滑动到第几页
	private int     Index  = 0  ;
	//是否启动定时器
	private boolean TimmerFlag = true ;
	/**
	 * The one thread allowed to tick; volatile so an older thread sees the replacement and leaves
	 * its loop.
	 */
	private volatile TimmerThread timmer ;
	
	/**
	 * Loads each page's image from its URL into the page view.
	 */
	private BitmapUtils bit;
	//是否滑动动中......
	private boolean ScrollFlag=false ;
	
	//为true时点击不跳转
	private boolean btnFlag=false ;
	
	/**
	 * Fields are set before initView because it reads list, pointN and Height; initView runs
	 * before initPager because initPager needs viewPager.
	 */
	public void create(Context ctx ,Bitmap pointN ,Bitmap pointP ,List<View> list,int hgt , AdversetCallBack call,List<AdverstInfo> infos){
		this.ctx = ctx ;
		this.pointN = pointN ;
		this.pointP = pointP ;
		this.list = list ;
		Height = hgt ;
		this.call = call ;
		this.infos=infos;
		
		initView() ;
		initPager() ;
		bit=new BitmapUtils(ctx);
		
	}
	private void initView(){
		//主布局
		mumRelative = new RelativeLayout(ctx) ;
		mumRelative.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Height));
		//滑动布局
		viewPager = new ViewPager(ctx) ;
		viewPager.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		mumRelative.addView(viewPager);
		//底部的点点布局
		bottemLinear = new LinearLayout(ctx) ;
		// The row stays hidden, but selectImg still updates its dots.
		bottemLinear.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, pointN.getHeight()/3) ;
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.bottomMargin=pointN.getHeight()/2;
		bottemLinear.setLayoutParams(params1);
		bottemLinear.setOrientation(LinearLayout.HORIZONTAL);
		mumRelative.addView(bottemLinear);
		//先让布局全部删除
		bottemLinear.removeAllViews();
		
		// One dot per page, so dot i and page i share an index; dot 0 starts selected to match
		// Index 0.
		for(int i=0;i<list.size();i++){
			ImageView  img = new ImageView(ctx) ;
			LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT) ;
			// A negative left margin of 5 dp makes neighbouring dots overlap slightly.
			params.leftMargin = DensityUtil.dip2px(MyApplication.cxt, -5);
			img.setLayoutParams(params);
			if(i==0){
				img.setImageBitmap(pointP);
			}else{
				img.setImageBitmap(pointN);
			}
			img.setId(i);
			bottemLinear.addView(img,i);
		}
	}
	
	/**
	 * When true, tapping a page opens nothing.
	 */
	public void setBtnFlag(boolean btnFlag) {
		this.btnFlag = btnFlag;
	}
	private void initPager(){
		//先清空
		viewPager.removeAllViews();
		//设置
		viewPager.setAdapter(new MyAdapter());
		//设置监听
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Returns null until create has built the layout.
	 */
	public View getView(){
		if(mumRelative==null){
			
			return null ;
		}
		return mumRelative ;
	}
	//滑动适配器
	private class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check works because instantiateItem returns the page view itself as its
			// key.
			return view==object ;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in list so it can be added again when the page
			// returns.
			container.removeView(list.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The same ImageView from list is reused each time the page is instantiated.
			ImageView img=(ImageView) list.get(position);
			String url = (String) img.getTag();
			container.addView(img);
			bit.display(img, url);
			// The listener is set again on each instantiation and captures this page's position.
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
				    // Opens only for a non-empty imgUrl and only while btnFlag is false.
				    if(infos.get(position).imgUrl.length()!=0&& !btnFlag){
				    	Intent intent=new Intent(ctx, WebActivity.class);
				    	intent.putExtra("url",infos.get(position).imgUrl);
				    	ctx.startActivity(intent);
				    }
				}
			});
			return list.get(position);
		}
	}
	


	@Override
	public void onPageScrollStateChanged(int state) {
		// Any non-idle state, dragging or settling, sets ScrollFlag so the timer skips that tick.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			ScrollFlag=false ;
		}else {
			ScrollFlag=true ;
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// Runs for user swipes as well as for timer and setpo changes, so Index always follows the
		// shown page.
		Index = position ;
		selectImg() ;
		call.scrollTO(position) ;
		Log.e("", "arg0" + position);
	}
	/**
	 * Each call starts a new thread. Any earlier thread stops after its current sleep.
	 */
	public void startTime(){
		// Setting the flag true lets a new thread run again after an earlier stopTime.
		TimmerFlag = true ;
		timmer = new TimmerThread() ;
		timmer.start() ;
	}
	public void stopTime(){
		// The thread checks this flag at the top of its loop and ends there.
		TimmerFlag=false ;
	}
	//定时器
	class TimmerThread extends Thread{
		@Override
		public void run() {
			// Runs only while enabled and while this thread is still the current timmer.
			while(TimmerFlag && this==timmer){
				try {
					sleep(5000) ;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Rechecked after the sleep so a replaced thread does not tick, and no tick is
				// sent while the user is scrolling.
				if (!ScrollFlag && this==timmer) {
					// The pager is changed from the handler, not from this thread.
					hand.sendEmptyMessage(0) ;
				}
			}
		}
	}
	//定时器handler
	Handler hand  = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 advances the page, and only once list is set.
			if(msg.what==0&&list!=null){
				Index++ ;
				// Wraps around, for example with 3 pages Index goes 2, then 3, which resets to 0.
				if(Index>=list.size()){
					Index = 0;
				}
				// setCurrentItem leads to onPageSelected, which redraws the dots and notifies the
				// callback.
				viewPager.setCurrentItem(Index);
			}
		};
	};
	//改变当前点的图片
	private void selectImg(){
		ImageView  temp ;
		// Dot i is child i of the row, as built in initView from the same list.
		for(int i=0;i<list.size();i++){
			temp = (ImageView) bottemLinear.getChildAt(i);
			if(i==Index){
				temp.setImageBitmap(pointP);
			}else{
				temp.setImageBitmap(pointN);
			}
		}
	}
	//设置当前那个页面
	public void setpo(int i){
		// Changes the page, and onPageSelected then updates Index and the dots.
		viewPager.setCurrentItem(i);
	}

}
