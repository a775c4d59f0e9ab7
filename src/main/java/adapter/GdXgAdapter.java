/*
 * Binds each GdXgInfo to a row with a Glide-loaded image, a title, a shoucang count and a price
 * line. The price text depends on the item's style and on the stored "VIP" value. Styles 1 and 2
 * decide the text on their own. Any other style shows the money only when the VIP value read
 * through ShareUtils is 10 or more; otherwise it shows a fixed prompt instead of a price.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.GdXgInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.ShareUtils;

public class GdXgAdapter extends BaseAdapter {
    private Context cxt;
    private List<GdXgInfo> list ;
    private ShareUtils share;

    public GdXgAdapter(Context cxt,List<GdXgInfo> list){
        this.cxt = cxt;
        this.list = list;
        share = new ShareUtils(cxt);
    }

    class ViewHolder{
        ImageView item_gd_xg_img,item_gd_xg_jieyuanImg;
        TextView item_gd_xg_title,item_gd_xg_money,item_gd_xg_shouCangNum;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView = View.inflate(cxt, R.layout.item_gd_xg,null);
            holder = new ViewHolder();
            holder.item_gd_xg_img = (ImageView) convertView.findViewById(R.id.item_gd_xg_img);
            holder.item_gd_xg_jieyuanImg = (ImageView) convertView.findViewById(R.id.item_gd_xg_jieyuanImg);
            holder.item_gd_xg_money = (TextView) convertView.findViewById(R.id.item_gd_xg_money);
            holder.item_gd_xg_title = (TextView)convertView.findViewById(R.id.item_gd_xg_title);
            holder.item_gd_xg_shouCangNum = (TextView) convertView.findViewById(R.id.item_gd_xg_shouCangNum);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_gd_xg_img);
        holder.item_gd_xg_title.setText(list.get(position).title);
        holder.item_gd_xg_shouCangNum.setText(list.get(position).shoucang);
        // The jieyuan image is set in every branch because rows are reused; only style 2 makes it
        // visible.
        if (list.get(position).style == 1){//有报价
            holder.item_gd_xg_jieyuanImg.setVisibility(View.GONE);
            holder.item_gd_xg_money.setText("¥"+list.get(position).money);
        } else if (list.get(position).style == 2){//已结缘
            holder.item_gd_xg_jieyuanImg.setVisibility(View.VISIBLE);
            holder.item_gd_xg_money.setText("¥已结缘");
        } else {
            // For any other style, an empty VIP value or one below 10 gives the prompt text.
            // Example: VIP "12" shows "¥" followed by the money, while "9" and "" both show the
            // prompt.
            if (!share.readXML("VIP").equals("")){
                if(Integer.valueOf(share.readXML("VIP"))>=10){//vip会员
                    holder.item_gd_xg_jieyuanImg.setVisibility(View.GONE);
                    holder.item_gd_xg_money.setText("¥"+list.get(position).money);
                }else {//非vip会员
                    holder.item_gd_xg_jieyuanImg.setVisibility(View.GONE);
                    holder.item_gd_xg_money.setText("¥请询价");
                }
            }else {
                holder.item_gd_xg_jieyuanImg.setVisibility(View.GONE);
                holder.item_gd_xg_money.setText("¥请询价");
            }
        }
        return convertView;
    }
}
