/*
 * Binds a list of PmProductInfo items to rows built from item_pm, and reuses inflated rows through
 * a ViewHolder kept in the row's tag. Each bind fills the text and image fields, then picks a
 * layout by productStatus. Every status branch first calls clearStyle to hide all status-dependent
 * views and then shows only its own, so a recycled row does not keep views from an earlier status.
 * Status 2 also starts a countdown and switches to the ended text once the parsed end time has
 * passed. A selection mode, switched by setFlag, shows a check image on each row; clicking it
 * flips that item's own flag and redraws the list.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.PmProductInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import utils.ShareUtils;
import utils.TimeUtil;

import view.RushBuyCountDownTimerView1;

/**
 * 普拍专区adapter
 */
public class PmAdapter extends BaseAdapter {
	
	private Context cxt;
	private List<PmProductInfo> list;
	private BitmapUtils bit;
	private TimeUtil t;
	private ShareUtils share;
	private String changTime=null;
	private int page=-1;
	/**
	 * Selection mode. When true, each row shows the choose image in the state of its item's flag;
	 * when false, the image is hidden.
	 */
	private boolean flag=false;
	
	
	public PmAdapter(Context cxt, List<PmProductInfo> list,String changTime,int page) {
		super();
		this.cxt = cxt;
		this.list = list;
		this.changTime=changTime;
		this.page=page;
		bit=new BitmapUtils(cxt);
		t=new TimeUtil();
		share=new ShareUtils(cxt);
	}
	
	
	/**
	 * Only stores the mode. Rows pick it up at their next bind, so visible rows change only after
	 * the list is refreshed.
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
	
	

	/**
	 * The final position is captured by the click listener below. Because rows are recycled, every
	 * view whose visibility depends on the item is set again on each bind.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder hold;
		// Child views are looked up only when a row is first inflated. Later binds read them from
		// the ViewHolder in the tag.
		if(view==null){
			view=View.inflate(cxt, R.layout.item_pm, null);
			hold=new ViewHolder();
			hold.item_pm_num=(TextView) view.findViewById(R.id.item_pm_num);
			hold.item_pm_title=(TextView) view.findViewById(R.id.item_pm_title);
			hold.item_pm_price=(TextView) view.findViewById(R.id.item_pm_price);
			hold.item_pm_oldPrice=(TextView) view.findViewById(R.id.item_pm_oldPrice);
			hold.item_pm_person=(TextView) view.findViewById(R.id.item_pm_person);
			hold.item_pm_endTv=(TextView) view.findViewById(R.id.item_pm_endTv);
			hold.item_pm_money=(TextView) view.findViewById(R.id.item_pm_money);
			hold.item_pm_Img=(ImageView) view.findViewById(R.id.item_pm_Img);
			hold.item_pm_tag=(ImageView) view.findViewById(R.id.item_pm_tag);
			hold.item_pm_tag1=(ImageView) view.findViewById(R.id.item_pm_tag1);
			hold.item_pm_REL1=(RelativeLayout) view.findViewById(R.id.item_pm_REL1);
			hold.item_pm_imgRel=(RelativeLayout) view.findViewById(R.id.item_pm_imgRel);
			hold.item_pm_hbRel=(RelativeLayout) view.findViewById(R.id.item_pm_hbRel);
			hold.item_pm_waiteLin=(LinearLayout) view.findViewById(R.id.item_pm_waiteLin);
			hold.item_pm_sevenRel=(LinearLayout) view.findViewById(R.id.item_pm_sevenRel);
			hold.item_pm_countdownLin=(LinearLayout) view.findViewById(R.id.item_pm_countdownLin);
			hold.item_pm_openPrice=(LinearLayout) view.findViewById(R.id.item_pm_openPrice);
			hold.item_pm_chooseImg=(ImageView) view.findViewById(R.id.item_pm_chooseImg);
			hold.item_pm_cd=(RushBuyCountDownTimerView1) view.findViewById(R.id.item_pm_cd);
			hold.item_pm_btn=(Button) view.findViewById(R.id.item_pm_btn);
			hold.item_pm_jianLou=(ImageView) view.findViewById(R.id.item_pm_jianLou);
			hold.item_pm_vipFlag=(ImageView) view.findViewById(R.id.item_pm_vipFlag);
			view.setTag(hold);
		}else{
			hold=(ViewHolder) view.getTag();
		}
		
		if(flag){
			hold.item_pm_chooseImg.setVisibility(View.VISIBLE);
			// The per-item flag chooses between the long_yes and long_no drawables, so the check
			// state belongs to the item and not to the recycled row.
			if(list.get(position).flag){
				hold.item_pm_chooseImg.setImageResource(R.drawable.long_yes);
			}else{
				hold.item_pm_chooseImg.setImageResource(R.drawable.long_no);
			}
		}else{
			hold.item_pm_chooseImg.setVisibility(View.GONE);
		}
		
		// vipFlag 0 hides the VIP mark; vipFlag 1 shows it with the vip_zhuanxiang_img drawable.
		if(list.get(position).vipFlag==0){
			hold.item_pm_vipFlag.setVisibility(View.GONE);
		}else if(list.get(position).vipFlag==1){
			hold.item_pm_vipFlag.setVisibility(View.VISIBLE);
			hold.item_pm_vipFlag.setImageResource(R.drawable.vip_zhuanxiang_img);
		}
		
		final String productName = list.get(position).productName;
		hold.item_pm_title.setText(productName);
		
		// Images are disk-cached in every form, and xyh_default is shown while the request is in
		// flight.
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
		Glide.with(cxt).load(list.get(position).productImgUrl).apply(options).into(hold.item_pm_Img);
		
		hold.item_pm_price.setText(list.get(position).qiJia);
		// qiJia, huibi and jiePaiJia are shown exactly as given. Only yuanJia gets a unit suffix,
		// and the participant count is wrapped in a sentence.
		hold.item_pm_oldPrice.setText(list.get(position).yuanJia+"元");
		hold.item_pm_person.setText("已有"+list.get(position).canYuCount+"人参拍");
		hold.item_pm_num.setText(list.get(position).huibi);
		hold.item_pm_money.setText(list.get(position).jiePaiJia);
		//显示荐楼标志
		if(list.get(position).jianLou==1){
			hold.item_pm_jianLou.setVisibility(View.VISIBLE);
		}else{
			hold.item_pm_jianLou.setVisibility(View.GONE);
		}
		
		// Status 0 shows the waiting block and a button. Status 1 shows the button and hbRel.
		// Status 2 adds the countdown. Statuses 3 to 5 show closed-state tags.
		if(list.get(position).productStatus==0){
			clearStyle(hold);
			hold.item_pm_waiteLin.setVisibility(View.VISIBLE);
			hold.item_pm_btn.setVisibility(View.VISIBLE);
			hold.item_pm_btn.setText("预展中");
		}else if(list.get(position).productStatus==1){
			clearStyle(hold);
			hold.item_pm_btn.setVisibility(View.VISIBLE);
			hold.item_pm_btn.setText("进行中");
			hold.item_pm_hbRel.setVisibility(View.VISIBLE);
		}else if(list.get(position).productStatus==2){
			clearStyle(hold);
			hold.item_pm_hbRel.setVisibility(View.VISIBLE);
			hold.item_pm_sevenRel.setVisibility(View.VISIBLE);
			hold.item_pm_countdownLin.setVisibility(View.VISIBLE);
			// The countdown view is emptied and given the view_countdown layout again on every
			// bind, so a recycled row does not carry the previous item's countdown children.
			hold.item_pm_cd.removeAllViews();
			hold.item_pm_cd.setLay(R.layout.view_countdown);
			//获得时间
			String shengYuTime = list.get(position).shengYuTime;
			// getLong turns shengYuTime into a string. Its first two characters become the hour
			// argument of setTime and the rest becomes the third argument; for example, "0530"
			// gives hour 5 and 30. A null result leaves the countdown unstarted.
			String s = t.getLong(shengYuTime);
			if(s!=null){
				int hour;
				if(s.substring(0,2).equals("00")){
					hour=0;
				}else{
					hour = Integer.valueOf(s.substring(0, 2));
				}
				int miao= Integer.valueOf(s.substring(2));
				hold.item_pm_cd.setTime(0, hour,miao );
				hold.item_pm_cd.start();
			}
			//判断时间是否为0
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// shengYuTime is also parsed as a full yyyy-MM-dd HH:mm:ss end time and compared with
			// the current clock. A string in another format raises ParseException, which is only
			// printed, so the countdown stays visible.
			try {
				long l = sdf.parse(shengYuTime).getTime()-System.currentTimeMillis();
				long lo=0l;
				// An end time that is now or has passed switches the row to the ended text.
				if(l-lo<=0){
					hold.item_pm_countdownLin.setVisibility(View.GONE);
					hold.item_pm_endTv.setVisibility(View.VISIBLE);
					notifyDataSetChanged();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else if(list.get(position).productStatus==3){
			// Status 3 is the only closed state that shows sevenRel. It uses item_pm_tag with the
			// open drawable and hides tag1.
			clearStyle(hold);
			hold.item_pm_hbRel.setVisibility(View.VISIBLE);
			hold.item_pm_tag.setVisibility(View.VISIBLE);
			hold.item_pm_tag1.setVisibility(View.GONE);
			hold.item_pm_sevenRel.setVisibility(View.VISIBLE);
			hold.item_pm_openPrice.setVisibility(View.VISIBLE);
			hold.item_pm_REL1.setVisibility(View.VISIBLE);
			hold.item_pm_tag.setImageResource(R.drawable.open); //已公开
		}else if(list.get(position).productStatus==4){
			// Status 4 uses tag1 with the end drawable and shows the opening-price block, but not
			// sevenRel.
			clearStyle(hold);
			hold.item_pm_hbRel.setVisibility(View.VISIBLE);
			hold.item_pm_tag1.setVisibility(View.VISIBLE);
			hold.item_pm_tag.setVisibility(View.GONE);
			hold.item_pm_openPrice.setVisibility(View.VISIBLE);
			hold.item_pm_REL1.setVisibility(View.VISIBLE);
			hold.item_pm_tag1.setImageResource(R.drawable.end); //已结束 
		}else if(list.get(position).productStatus==5){
			// Status 5 matches status 4, except that it uses the nobody drawable and leaves
			// openPrice hidden.
			clearStyle(hold);
			hold.item_pm_hbRel.setVisibility(View.VISIBLE);
			hold.item_pm_tag1.setVisibility(View.VISIBLE);
			hold.item_pm_tag.setVisibility(View.GONE);
			hold.item_pm_REL1.setVisibility(View.VISIBLE);
			hold.item_pm_tag1.setImageResource(R.drawable.nobody); //流拍 
		}
		
		// The listener is set again on every bind, so the position it captures belongs to the item
		// now shown in this recycled row. Writing the flipped item back and refreshing redraws the
		// check image.
		hold.item_pm_chooseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PmProductInfo info=list.get(position);
				info.flag=!info.flag;
				list.set(position, info);
				notifyDataSetChanged();
			}
		});
		
		return view;
	}
	/**
	 * Hides the ten views that differ between statuses. The title, prices, main image, VIP and
	 * jianLou marks are not touched, because every bind sets them before the status branches run.
	 */
	private void clearStyle(ViewHolder hold) {
		hold.item_pm_tag.setVisibility(View.GONE);
		hold.item_pm_tag1.setVisibility(View.GONE);
		hold.item_pm_waiteLin.setVisibility(View.GONE);
		hold.item_pm_hbRel.setVisibility(View.GONE);
		hold.item_pm_sevenRel.setVisibility(View.GONE);
		hold.item_pm_countdownLin.setVisibility(View.GONE);
		hold.item_pm_endTv.setVisibility(View.GONE);
		hold.item_pm_openPrice.setVisibility(View.GONE);
		hold.item_pm_REL1.setVisibility(View.GONE);
		hold.item_pm_btn.setVisibility(View.GONE);
	}
	/**
	 * Holds one row's child views so that findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		TextView item_pm_num;
		TextView item_pm_money;
		TextView item_pm_title;
		TextView item_pm_price;
		TextView item_pm_oldPrice;
		TextView item_pm_person;
		TextView item_pm_endTv;
		ImageView item_pm_Img;
		ImageView item_pm_tag;
		ImageView item_pm_tag1;
		RelativeLayout item_pm_REL1;
		RelativeLayout item_pm_imgRel;
		RelativeLayout item_pm_hbRel;
		LinearLayout item_pm_waiteLin;
		LinearLayout item_pm_sevenRel;
		LinearLayout item_pm_countdownLin;
		LinearLayout item_pm_openPrice;
		ImageView item_pm_chooseImg; //选择拍品项
		RushBuyCountDownTimerView1 item_pm_cd;//倒计时
		Button item_pm_btn;
		ImageView item_pm_jianLou; //荐楼标志
		ImageView item_pm_vipFlag; //VIP标志
	}
}
