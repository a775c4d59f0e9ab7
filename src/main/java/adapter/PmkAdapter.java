/*
 * Lists wish-library items, each with a title, image, two prices and one action button. flag
 * selects either the select button or the cancel button for every row. A click sends an HTTP
 * request on the shared pool with isXuanZe 1 or 0 and a handler made by handFor. That handler
 * finds the item's current index and passes the response to the shared handler hand. On success,
 * hand removes the row and refreshes the list. A select also flies a copy of the row image toward
 * the target view and sends the "pmk" broadcast; a cancel sends that broadcast only when the list
 * becomes empty.
 */
package adapter;

import activity.MyApplication;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.PmkLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

/**
 *  心愿库adapter
 */
public class PmkAdapter extends BaseAdapter {
	
	private List<PmkLvInfo> list;
	private Context cxt;
	/**
	 * Target of the fly animation. addCart ends the flying image near this view's window position.
	 */
	private View view;
	/**
	 * Layout that hosts the temporary flying image. All coordinates in addCart are measured
	 * relative to it.
	 */
	private RelativeLayout parent;
	private ImageView image;
	/**
	 * These hold the position and image of the row a response belongs to. Each request's own
	 * handler sets them just before passing the response to the shared handler.
	 */
	private int pendingPosition=-1;
	/**
	 * Rebuilt for each animation and read on every frame to turn a distance along the curve into a
	 * point.
	 */
	private PathMeasure mPathMeasure;
	private float[] mCurrentPosition = new float[2];
	/**
	 * 1 shows the select button on every row; any other value shows the cancel button instead.
	 */
	private int flag=1;
	
	/**
	 * Acts only on msg.what 200. arg1 1 answers a select and arg1 2 answers a cancel, matching the
	 * arg1 set on the request. msg.obj is read as a string list whose first entry is the status
	 * code.
	 */
	BaseHandler hand=new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==200){
				if(msg.arg1==1){ //选择
					List<String> list1=new ArrayList<String>();
					list1=(List<String>) msg.obj;
					// "0" means success. "2" means the limit was reached, and the second entry
					// holds the limit shown in the toast. Any other code is treated as failure.
					String str1=list1.get(0);
					if(str1.equals("0")){ //成功
						// Runs before the row is removed, because the animation copies the
						// drawable from the row image that image points to.
						addCart(image);
						list.remove(pendingPosition);
						notifyDataSetChanged();
						Intent intent=new Intent();
						intent.setAction("pmk");
						cxt.sendBroadcast(intent);
					}else if(str1.equals("2")){
						Toast.makeText(cxt, "转入数量太多啦！不能超过"+list1.get(1)+"件哦～", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(cxt, "转入失败", Toast.LENGTH_SHORT).show();
					}
				}else if(msg.arg1==2){ //取消
					List<String> list1=new ArrayList<String>();
					list1=(List<String>) msg.obj;
					String str1=list1.get(0);
					if(str1.equals("0")){ //取消成功
						list.remove(pendingPosition);
						notifyDataSetChanged();
						Toast.makeText(cxt, "取消成功", Toast.LENGTH_SHORT).show();
						//当列表为空时，发广播刷新数据
						if(list.size()==0){
							Intent intent=new Intent();
							intent.setAction("pmk");
							cxt.sendBroadcast(intent);
						}
					}else{
						Toast.makeText(cxt, "取消失败", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		}
	};


	
	/**
	 * Captures the item and its image at click time. When the response arrives, it looks the item
	 * up again by indexOf, so the removal hits the item's current index even if earlier removals
	 * shifted it. A result of -1 means the item is already gone, and the response is dropped.
	 */
	private BaseHandler handFor(final PmkLvInfo item, final ImageView img){
		return new BaseHandler(){
			@Override
			public void handleMessage(Message msg) {
				pendingPosition=list.indexOf(item);
				image=img;
				if(pendingPosition>=0){
					hand.handleMessage(msg);
				}
			}
		};
	}

	/**
	 * view is the animation target, parent hosts the flying image, and flag picks which button
	 * every row shows.
	 */
	public PmkAdapter(Context cxt, List<PmkLvInfo> list,View view,RelativeLayout parent,int flag) {
		super();
		this.cxt = cxt;
		this.list = list;
		this.view=view;
		this.parent=parent;
		this.flag=flag;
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder hold;
		if(view==null){
			view=View.inflate(cxt, R.layout.item_pmk, null);
			hold=new ViewHolder();
			hold.item_pmk_btn=(ImageView) view.findViewById(R.id.item_pmk_btn);
			hold.item_pmk_btn1=(ImageView) view.findViewById(R.id.item_pmk_btn1);
			hold.item_pmk_img=(ImageView) view.findViewById(R.id.item_pmk_img);
			hold.item_pmk_qp=(TextView) view.findViewById(R.id.item_pmk_qp);
			hold.item_pmk_title=(TextView) view.findViewById(R.id.item_pmk_title);
			hold.item_pmk_xg=(TextView) view.findViewById(R.id.item_pmk_xg);
			view.setTag(hold);
		}else{
			hold=(ViewHolder) view.getTag();
		}
		
		
		
		// Both buttons exist in every row; exactly one is made visible so a recycled row matches
		// the current mode.
		if(flag==1){
			hold.item_pmk_btn.setVisibility(View.VISIBLE);
			hold.item_pmk_btn1.setVisibility(View.GONE);
		}else{
			hold.item_pmk_btn.setVisibility(View.GONE);
			hold.item_pmk_btn1.setVisibility(View.VISIBLE);
		}
		
		hold.item_pmk_title.setText(list.get(position).title);
		
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
		Glide.with(cxt).load(list.get(position).img).apply(options).into(hold.item_pmk_img);
		hold.item_pmk_qp.setText("起拍价：¥"+list.get(position).qiPai);
		hold.item_pmk_xg.setText("限高价：¥"+list.get(position).xianGao);
		// Final copy so the anonymous listeners below can reach this row's views.
		final ViewHolder hold2=hold;
		
		hold.item_pmk_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured position is used to build the request. pendingPosition and image
				// are set again from the item when the response arrives.
				pendingPosition=position;
				image=hold2.item_pmk_img;
				NetStrInfo info=new NetStrInfo();
				info.arg1=1;
				info.ctx=cxt;
				// Appends the item id and isXuanZe=1 to the common parameters; the cancel button
				// sends the same request with isXuanZe=0.
				info.GetPramase=HttpModel.GetPramas(cxt)+"&id="+list.get(position).id+"&isXuanZe=1";
				info.hand=handFor(list.get(position), hold2.item_pmk_img);
				info.interfaceStr=HttpModel.pmk_xuanzeUrl;
				info.netFlag=2;
				MyApplication.pool.execute(new HttpThread(info));
			}
		});
		
		hold.item_pmk_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingPosition=position;
				NetStrInfo info=new NetStrInfo();
				info.arg1=2;
				info.ctx=cxt;
				info.GetPramase=HttpModel.GetPramas(cxt)+"&id="+list.get(position).id+"&isXuanZe=0";
				info.hand=handFor(list.get(position), hold2.item_pmk_img);
				info.interfaceStr=HttpModel.pmk_xuanzeUrl;
				info.netFlag=2;
				MyApplication.pool.execute(new HttpThread(info));
			}
		});
		return view;
	}
	
	
	/**
	 * Adds a 100 by 100 copy of the row image to parent and moves it along a quadratic curve to
	 * the target view over 300 ms. The copy is removed when the animation ends.
	 */
	@SuppressLint("NewApi") private void addCart(ImageView view){
		final ImageView goods=new ImageView(cxt);
		goods.setImageDrawable(view.getDrawable());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100,100);
		parent.addView(goods, params);
		//获取parent在窗口中的位置
		int[] parentLocation=new int[2];
		parent.getLocationInWindow(parentLocation);
		Log.e("", "x"+parentLocation[0]);
		Log.e("", "y"+parentLocation[1]);
		//获取商品图片在窗口中的位置
		int[] goodsLocation=new int[2];
		view.getLocationInWindow(goodsLocation);
		Log.e("", "商品图片x"+goodsLocation[0]);
		Log.e("", "商品图片y"+goodsLocation[1]);
		//获取购物车在窗口中的位置
		int[] cartLocation=new int[2];
		this.view.getLocationInWindow(cartLocation);
		Log.e("", "购物车图片x"+cartLocation[0]);
		Log.e("", "购物车图片y"+cartLocation[1]);
		//设置图片移动的动画
		//起始位置
		float startX = goodsLocation[0]-parentLocation[0]+view.getWidth()/2;
		// Start is the image centre relative to parent. For example, an image at window (200,500)
		// sized 80 by 80 inside a parent at (0,100) gives (240,440). The halves use int division
		// before widening to float.
		float startY = goodsLocation[1]-parentLocation[1]+view.getHeight()/2;
		//终点
		float endX = cartLocation[0]-parentLocation[0]+this.view.getWidth()/5;
		// The end is one fifth of the way across the target's width, at its top edge. A target at
		// (600,150) that is 100 wide gives (620,50) in the same parent.
		float endY = cartLocation[1]-parentLocation[1];
		//二阶贝塞尔
		Path path = new Path();
		// The control point sits at the horizontal midpoint and at the start's height. With the
		// example values it is (430,440), so the image first travels sideways and then curves
		// toward the target.
		path.moveTo(startX, startY);
		path.quadTo((startX+endX)/2,startY, endX,endY);
		mPathMeasure = new PathMeasure(path, false);
		// Animates a distance from 0 to the full curve length, so with the linear interpolator the
		// image moves at constant speed along the curve.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
		valueAnimator.setDuration(300);
		// 匀速线性插值器
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 当插值计算进行时，获取中间的每个值，这里这个值是中间过程中的曲线长度
				float value = (Float) animation.getAnimatedValue();
				// Converts the current distance into an x,y point on the path and applies it as
				// translation. The copy is placed at parent's origin, so translation equals the
				// position within parent.
				mPathMeasure.getPosTan(value, mCurrentPosition, null);
				goods.setTranslationX(mCurrentPosition[0]);
				goods.setTranslationY(mCurrentPosition[1]);
			}
		});
		valueAnimator.start();
		// The end listener is added just after start. The animation runs over later frames, so the
		// listener is in place before the end callback fires.
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				parent.removeView(goods);
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	class ViewHolder{
		ImageView item_pmk_btn;
		ImageView item_pmk_btn1;
		TextView item_pmk_title;
		ImageView item_pmk_img;
		TextView item_pmk_qp;
		TextView item_pmk_xg;
		
	}

}
