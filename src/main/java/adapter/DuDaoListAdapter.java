/*
 * Lists people from DuDaoListLvInfo records, recycling rows through a ViewHolder and loading each
 * head image with Glide as a circle. The remark, in parentheses, and the title block appear only
 * when their strings are non-empty. The up-partner icon appears only for one level value, and only
 * when the adapter was built with isUpParent. Tapping that icon passes the row's uid and position
 * to the listener set by setListener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.DuDaoListLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideCircleTransform;

public class DuDaoListAdapter extends BaseAdapter{
	private List<DuDaoListLvInfo> list;
	/**
	 * Fixed at construction; with false, the up-partner icon stays hidden on every row.
	 */
	private boolean isUpParent = false;
	private Context cxt;
	/**
	 * Must be set before the icon can be tapped, since the click handler calls it directly.
	 */
	private DuDaoUpPartnerListener listener;

	public DuDaoListAdapter(List<DuDaoListLvInfo> list, Context cxt,boolean isUpParent){
		this.list=list;
		this.cxt=cxt;
		this.isUpParent = isUpParent;
	}
	
	public void setListener(DuDaoUpPartnerListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row carries its holder in the tag, so the findViewById lookups happen once
		// per row object rather than on every bind.
		if(view == null){
			view=View.inflate(cxt, R.layout.item_ddl, null);
			holder = new ViewHolder();
			holder.item_ddl_head =  (ImageView) view.findViewById(R.id.item_ddl_head);
			holder.item_ddl_name = (TextView) view.findViewById(R.id.item_ddl_name);
			holder.item_ddl_beiZhu = (TextView) view.findViewById(R.id.item_ddl_beiZhu);
			holder.item_ddl_phone = (TextView) view.findViewById(R.id.item_ddl_phone);
			holder.item_ddl_level = (TextView) view.findViewById(R.id.item_ddl_level);
			holder.item_ddl_chengHao = (TextView) view.findViewById(R.id.item_ddl_chengHao);
			holder.item_ddl_jieShao = (TextView) view.findViewById(R.id.item_ddl_jieShao);
			holder.item_ddl_lin = (LinearLayout) view.findViewById(R.id.item_ddl_lin);
			holder.iv_right_uppartner = (ImageView) view.findViewById(R.id.iv_right_uppartner);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		//加载图片
		RequestOptions options =new  RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.xyh_default)
				.transform(new GlideCircleTransform(cxt));
		// The placeholder shows until the load finishes and the circle transform crops the image.
		// DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
		Glide.with(cxt).load(list.get(position).head).apply(options).into(holder.item_ddl_head);
		//姓名
		holder.item_ddl_name.setText(list.get(position).name);
		
		holder.item_ddl_phone.setText("登录帐号："+list.get(position).phone);
		
		// Because rows are recycled, each optional view is set to VISIBLE or GONE in both
		// branches; otherwise a previous row's state would show through.
		if(!list.get(position).beiZhu.equals("")){
			holder.item_ddl_beiZhu.setVisibility(View.VISIBLE);
			holder.item_ddl_beiZhu.setText("("+list.get(position).beiZhu+")");
		}else {
			holder.item_ddl_beiZhu.setVisibility(View.GONE);
		}
		
		holder.item_ddl_level.setText(list.get(position).level);
		
		if(!list.get(position).chengHao.equals("")){
			holder.item_ddl_lin.setVisibility(View.VISIBLE);
			holder.item_ddl_chengHao.setText(list.get(position).chengHao);
			holder.item_ddl_jieShao.setText(list.get(position).jieShao);
		}else {
			holder.item_ddl_lin.setVisibility(View.GONE);
		}
		// The constant is on the left, so a null level simply hides the icon.
		if("特约合伙人".equals(list.get(position).level)&&isUpParent){
			holder.iv_right_uppartner.setVisibility(View.VISIBLE);
		}else {
			holder.iv_right_uppartner.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind so a recycled row reports its current position,
		// not the one it was created for.
		holder.iv_right_uppartner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.upPartner(list.get(position).uid,position);
			}
		});
		return view;
	}

	class ViewHolder{
		ImageView item_ddl_head;
		TextView item_ddl_name;
		TextView item_ddl_beiZhu;
		TextView item_ddl_phone;
		TextView item_ddl_level;
		TextView item_ddl_chengHao;
		TextView item_ddl_jieShao;
		LinearLayout item_ddl_lin;
		ImageView iv_right_uppartner;

	}

	public interface DuDaoUpPartnerListener{
		void upPartner(String uid,int position);
	}
}
