/*
 * Binds NsdLvInfo rows to list cells showing an image, title, price, sold count, a per-row
 * quantity and one action button whose text and background follow the adapter-wide state. The
 * minus and plus labels change the row's num in the shared list and redraw, and the button later
 * passes that num on. The button acts only at state 1: it opens LoginActivity when no userId is
 * stored, and otherwise OrderActivity with the row's fields and the id given to setzhongChouId.
 */
package adapter;

import activity.LoginActivity;
import activity.OrderActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.NsdLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.ShareUtils;

public class NewSgDetailsAdapter extends BaseAdapter {

    private Context cxt;
    private List<NsdLvInfo> list;
    /**
     * The values 0, 1 and 2 select the button text and background; the default is 0.
     */
    private int state = 0;
    private ShareUtils share;
    /**
     * Passed to OrderActivity as is; it stays null until setzhongChouId is called.
     */
    private String zhongChouId;
    
    public void setzhongChouId(String zhongChouId){
    	this.zhongChouId = zhongChouId;
    }
    
    public NewSgDetailsAdapter(Context cxt, List<NsdLvInfo> list) {
        this.cxt = cxt;
        this.list = list;
        share = new ShareUtils(cxt);
    }

    /**
     * Redraws at once, since every cell's button depends on this value.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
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
        ViewHolder vh;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = View.inflate(cxt, R.layout.item_zcd, null);
            // The tag is set before the fields are filled, but it is the same holder object, so
            // recycled cells still get the filled references.
            convertView.setTag(vh);
            vh.item_zcd_img = (ImageView) convertView
                    .findViewById(R.id.item_zcd_img);
            vh.item_zcd_title = (TextView) convertView
                    .findViewById(R.id.item_zcd_title);
            vh.item_zcd_price = (TextView) convertView
                    .findViewById(R.id.item_zcd_price);
            vh.item_zcd_yishou = (TextView) convertView
                    .findViewById(R.id.item_zcd_yishou);
            vh.item_zcd_total = (TextView) convertView
                    .findViewById(R.id.item_zcd_total);
            vh.item_zcd_backTv = (TextView) convertView
                    .findViewById(R.id.item_zcd_backTv);
            vh.item_zcd_jia = (TextView) convertView
                    .findViewById(R.id.item_zcd_jia);
            vh.item_zcd_num = (TextView) convertView
                    .findViewById(R.id.item_zcd_num);
            vh.item_zcd_add = (TextView) convertView
                    .findViewById(R.id.item_zcd_add);
            vh.item_zcd_btn = (TextView) convertView
                    .findViewById(R.id.item_zcd_btn);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        
        RequestOptions options = new RequestOptions()
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.placeholder(R.drawable.xyh_default); // 图片加载出来前，显示的图片
Glide.with(cxt).load(list.get(position).img).apply(options).into(vh.item_zcd_img);
       
        String title = list.get(position).title;
        // Titles longer than 30 characters are cut, so a 45-character title shows its first 30;
        // the full title still goes to OrderActivity.
        if(title.length() > 30){
            title = title.substring(0, 30);
        }
        vh.item_zcd_title.setText(title);
        vh.item_zcd_num.setText(list.get(position).num + "");
        vh.item_zcd_price.setText(list.get(position).price);
        vh.item_zcd_yishou.setText(list.get(position).yiShouLiang + "");
        vh.item_zcd_total.setText("/" + list.get(position).kuCunLiang + "人支持");
        
        // VIP is read fresh on each bind. The commission label needs VIP above 10 and a non-empty
        // backNum, and a non-numeric stored value makes Integer.valueOf throw.
        if (!share.readXML("VIP").equals("")) {
			if (Integer.valueOf(share.readXML("VIP")) > 10  && !list.get(position).backNum.equals("")) {
				vh.item_zcd_backTv.setVisibility(View.VISIBLE);
				vh.item_zcd_backTv.setText("赚" + list.get(position).backNum);
			} else {
				vh.item_zcd_backTv.setVisibility(View.GONE);
			}
		} else {
			vh.item_zcd_backTv.setVisibility(View.GONE);
		}
        // Each listener captures this bind's final position and is replaced when the cell is
        // rebound to another row.
        vh.item_zcd_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NsdLvInfo info = list.get(position);
                // num never drops below 1: 3 becomes 2, and 1 or any lower value becomes 1.
                if(info.num <= 1){
                    info.num =1;
                }else{
                    info.num -= 1;
                }
                // The same object is set back, and the redraw refreshes the num text.
                list.set(position, info);
                notifyDataSetChanged();
            }
        });
        vh.item_zcd_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NsdLvInfo info = list.get(position);
                // The plus label has no upper bound on num.
                info.num +=1;
                list.set(position, info);
                notifyDataSetChanged();
            }
        });

        // Any other state value leaves the text and background from the recycled cell.
        if(state == 0){
            vh.item_zcd_btn.setText("预展中");
            vh.item_zcd_btn.setBackgroundResource(R.drawable.item_zcd_btn_bg1);
        } else if(state == 1){
            vh.item_zcd_btn.setText("去认筹");
            vh.item_zcd_btn.setBackgroundResource(R.drawable.item_zcd_btn_bg);
        }else if(state == 2){
            vh.item_zcd_btn.setText("已结束");
            vh.item_zcd_btn.setBackgroundResource(R.drawable.item_zcd_btn_bg2);
        }
        vh.item_zcd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state == 1){
                    // A null or empty userId counts as not logged in.
                    if(share.readXML("userId") == null || share.readXML("userId").equals("")){
                        Intent intent = new Intent(cxt, LoginActivity.class);
                        cxt.startActivity(intent);
                    } else{
                        Intent intent = new Intent(cxt, OrderActivity.class);
                        intent.putExtra("id", list.get(position).id);
                        intent.putExtra("title", list.get(position).title);
                        intent.putExtra("price", list.get(position).price);
                        intent.putExtra("img", list.get(position).img);
                        intent.putExtra("flag", "zhongchou");
                        // num is sent as a string and holds whatever the minus and plus labels
                        // last set.
                        intent.putExtra("num", list.get(position).num + "");
                        intent.putExtra("backNum", list.get(position).backNum);
                        intent.putExtra("zhongChouId", zhongChouId);
                        cxt.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }


    class ViewHolder{
        ImageView item_zcd_img;
        TextView item_zcd_title;
        TextView item_zcd_price;
        TextView item_zcd_yishou;
        TextView item_zcd_total;
        TextView item_zcd_backTv;
        TextView item_zcd_jia;
        TextView item_zcd_num;
        TextView item_zcd_add;
        TextView item_zcd_btn;
    }
}
