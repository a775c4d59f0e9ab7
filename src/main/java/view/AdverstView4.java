/*
 * Builds the same kind of banner as a ViewPager over caller-supplied ImageViews with a dot row,
 * here shown from the start above a background color. Page images come from the img field of the
 * matching imgs entry, with a default image while loading. Taps are passed to the callback's
 * adverstcall with the position. A timer thread advances the page every 3 s through the handler.
 * stopTime ends running threads by bumping a generation counter that each thread captured when it
 * was created.
 */
package view;

import activity.MyApplication;

import android.content.Context;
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

import bean.StartLvInfo;

import callback.AdversetCallBack;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;

public class AdverstView4 implements ViewPager.OnPageChangeListener {

	//上下文
	private Context ctx;
	//滑动容器
	private ViewPager viewPager ;
	//主要的RelativeLayout
	private RelativeLayout mumRelative ;
	//底部的点点位置
	private LinearLayout bottemLinear ;
	/**
	 * Pages of the pager; each must be an ImageView, matched with imgs by index.
	 */
	private List<View> list  ;
	//总高度
	private int Height = 0  ;
	//和调用者交互的接口
	private AdversetCallBack call ;
	/**
	 * Unselected dot; the row is a third of its height and sits twice its height above the bottom,
	 * for example a 30 px dot gives a 10 px row 60 px up.
	 */
	private Bitmap  pointN ;
	private Bitmap  pointP ;
	//当前滑动到第几页
	private int     Index  = 0  ;
	//是否启动定时器
	private boolean TimmerFlag = true ;
	//定时器代数，stopTime 后旧线程退出
	private volatile int timmerGen = 0 ;
	/**
	 * Loads page images, showing the configured default drawable until each one arrives.
	 */
	private BitmapUtils bit;
	//是否滑动动中......
	private boolean ScrollFlag=false ;
	
	/**
	 * Replaced by the caller's list in create; entry i supplies the image for page i.
	 */
	private List<StartLvInfo> imgs =new ArrayList<StartLvInfo>();
	
	/**
	 * Field assignment, then initView, then initPager, in that order, because each step reads what
	 * the previous one set.
	 */
	public void create(Context ctx ,Bitmap pointN ,Bitmap pointP ,List<View> list,int hgt , AdversetCallBack call,List<StartLvInfo> imgs){
		this.ctx = ctx ;
		this.pointN = pointN ;
		this.pointP = pointP ;
		this.list = list ;
		Height = hgt ;
		this.call = call ;
		this.imgs=imgs;
		initView() ;
		initPager() ;
		bit=new BitmapUtils(ctx);
		bit.configDefaultLoadingImage(R.drawable.xyh_default);
	}
	private void initView(){
		//主布局
		mumRelative = new RelativeLayout(ctx) ;
		// The root's background comes from a color resource.
		mumRelative.setBackgroundColor(ctx.getResources().getColor(R.color.fff));
		mumRelative.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Height));
		//滑动布局
		viewPager = new ViewPager(ctx) ;
		viewPager.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		mumRelative.addView(viewPager);
		//底部的点点布局
		bottemLinear = new LinearLayout(ctx) ;
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, pointN.getHeight()/3) ;
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.bottomMargin=pointN.getHeight()*2;
		bottemLinear.setLayoutParams(params1);
		bottemLinear.setOrientation(LinearLayout.HORIZONTAL);
		mumRelative.addView(bottemLinear);
		//先让布局全部删除
		bottemLinear.removeAllViews();
		
		// One dot per page; dot 0 starts selected to match Index 0, and dot i gets id i.
		for(int i=0;i<list.size();i++){
			ImageView  img = new ImageView(ctx) ;
			LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT) ;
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
	private void initPager(){
		//先清空
		viewPager.removeAllViews();
		//设置
		viewPager.setAdapter(new MyAdapter());
		//设置监听
		viewPager.setOnPageChangeListener(this);
	}
	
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
			// Identity check matches instantiateItem returning the page view itself.
			return view==object ;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
			// Detaches the view but keeps it in list for reuse.
			container.removeView(list.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img=(ImageView) list.get(position);
			
			// Loads the entry's img field into the reused ImageView.
			bit.display(img, imgs.get(position).img);
			
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// The tap is handed to the caller with the page position; nothing opens here.
					call.adverstcall(position) ;
				}
			});
			container.addView(img);
			return img;
		}
	}
	


	@Override
	public void onPageScrollStateChanged(int state) {
		// Non-idle states set ScrollFlag so timer ticks are skipped during a drag or settle.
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
		// Keeps Index, the dots and the callback in step with the shown page.
		Index = position ;
		selectImg() ;
		call.scrollTO(position) ;
		Log.e("", "arg0" + position);
	}
	public void startTime(){
		TimmerFlag = true ;
		// The new thread takes the current generation; threads started without a stopTime between
		// them share a generation and all keep ticking.
		new TimmerThread().start() ;
	}
	public void stopTime(){
		TimmerFlag=false ;
		// Every thread created before this call now holds an older generation and leaves its loop.
		timmerGen++ ;
	}
	//定时器
	class TimmerThread extends Thread{
		/**
		 * Set when the thread object is created in startTime, not when run begins.
		 */
		private final int gen = timmerGen ;
		@Override
		public void run() {
			while(TimmerFlag && gen==timmerGen){
				try {
					// Ticks every 3 s.
					sleep(3000) ;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Rechecked after the sleep so a stopped thread posts nothing, and ticks are
				// skipped while scrolling.
				if (!ScrollFlag && gen==timmerGen) {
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
			if(msg.what==0&&list!=null){
				Index++ ;
				// Wraps to the first page, for example with 4 pages Index 3 becomes 4 and then
				// resets to 0.
				if(Index>=list.size()){
					Index = 0;
				}
				viewPager.setCurrentItem(Index);
			}
		};
	};
	//改变当前点的图片
	private void selectImg(){
		ImageView  temp ;
		// Dot i is child i of the row, built from the same list.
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
		viewPager.setCurrentItem(i);
	}

}
