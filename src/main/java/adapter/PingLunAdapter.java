/*
 * Renders comment entries in one of two layouts chosen by flag, inflating a new row on every
 * getView call without reusing convertView. In the compact layout the name and text share one line
 * with the name colored, and a reply is shown indented under a divider. The detailed layout adds a
 * round avatar and time and puts the reply text in its own view.
 */
package adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.PlInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideCircleTransform;

public class PingLunAdapter extends BaseAdapter {
	private List<PlInfo> list;
	private Context cxt;
	/**
	 * 0 selects the compact item_pl layout; any other value selects the detailed item_pl_d layout.
	 */
	private int flag=0;
	/**
	 * Holds the last nonzero left margin read from a compact row, so rows with a reply can restore
	 * the indent after rows without one have set it to 0.
	 */
	private int left=0;
	
	public PingLunAdapter(Context cxt,List<PlInfo> list,int flag) {
		super();
		this.cxt = cxt;
		this.list=list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (flag==0) {
			view=View.inflate(cxt, R.layout.item_pl, null);
			TextView line=(TextView) view.findViewById(R.id.item_pl_line);
			TextView name=(TextView) view.findViewById(R.id.item_pl_name);
			TextView value=(TextView) view.findViewById(R.id.item_pl_value);
			TextView huifu=(TextView) view.findViewById(R.id.item_pl_hf);
			TextView h=(TextView) view.findViewById(R.id.item_pl_h);
			name.setText(list.get(position).name+"："+list.get(position).value);
			SpannableStringBuilder nameL=new SpannableStringBuilder(name.getText().toString());
			// The span covers the name plus the full-width colon. Example: a 2-character name
			// colors characters 0 to 3, the name and "：".
			nameL.setSpan(new ForegroundColorSpan(cxt.getResources().getColor(R.color.pinglun_name_color)), 0, list.get(position).name.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			name.setText(nameL);
			value.setVisibility(View.GONE);
			RelativeLayout.LayoutParams param_name=(RelativeLayout.LayoutParams) name.getLayoutParams();
			RelativeLayout.LayoutParams param_h=(RelativeLayout.LayoutParams) h.getLayoutParams();
			// Each row is freshly inflated, so this reads the layout's own margin; a zero margin
			// keeps the stored value.
			if (param_name.leftMargin!=0) {
				left=param_name.leftMargin;
			}
			// An empty huiFu means no reply: the margins drop to 0 and the reply line and divider
			// are hidden. The value must not be null, since equals is called on it.
			if (list.get(position).huiFu.equals("")) {
				param_name.leftMargin=0;
				param_h.leftMargin=0;
				name.setLayoutParams(param_name);
				h.setLayoutParams(param_h);
				
				huifu.setVisibility(View.GONE);
				h.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}else{
				param_name.leftMargin=left;
				param_h.leftMargin=left;
				name.setLayoutParams(param_name);
				h.setLayoutParams(param_h);
				
				huifu.setVisibility(View.GONE);
				h.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				h.setText("回复："+list.get(position).huiFu);
				SpannableStringBuilder nameH=new SpannableStringBuilder(h.getText().toString());
				// Characters 0 to 3 are exactly the "回复：" prefix, so only that label is colored.
				nameH.setSpan(new ForegroundColorSpan(cxt.getResources().getColor(R.color.pinglun_name_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				h.setText(nameH);
			}
		}else{
			view=View.inflate(cxt, R.layout.item_pl_d, null);
			ImageView img=(ImageView) view.findViewById(R.id.item_pl_Img);
			TextView t=(TextView) view.findViewById(R.id.item_pl_time);
			TextView name=(TextView) view.findViewById(R.id.item_pl_name);
			TextView dec=(TextView) view.findViewById(R.id.item_pl_value);
			TextView huifu=(TextView) view.findViewById(R.id.item_pl_hf);
			TextView h=(TextView) view.findViewById(R.id.item_pl_h);
			RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
			Glide.with(cxt).load(list.get(position).head).apply(options).into(img);
			t.setText(list.get(position).time);
			name.setText(list.get(position).name);
			dec.setText(list.get(position).value);
			// In this layout the reply text goes into huifu, while h is only shown or hidden with
			// it.
			if (list.get(position).huiFu.equals("")) {
				huifu.setVisibility(View.GONE);
				h.setVisibility(View.GONE);
			}else{
				huifu.setVisibility(View.VISIBLE);
				h.setVisibility(View.VISIBLE);
				huifu.setText(list.get(position).huiFu);
			}
			
		}
		return view;
	}
	
}
