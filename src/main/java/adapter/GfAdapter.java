/*
 * Lists GfLvInfo products with an image, a shortened title and a price, plus a label under the
 * last row when flag is set. Each row's button sends the productId to
 * HttpModel.newGoods_guanzhuUrl on the application's thread pool. The reply goes to a per-click
 * handler, which stores the product's current index in clickedPosition and passes the message to
 * the shared handler. That row is removed only when the reply's first value is 0 and the product
 * is still listed.
 */
package adapter;

import activity.MyApplication;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.GfLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class GfAdapter extends BaseAdapter{
    /**
     * This empty list is replaced by the caller's list in the constructor.
     */
    private List<GfLvInfo> list = new ArrayList<GfLvInfo>();
    private Context cxt;
    private ShareUtils share;
    private boolean flag = false;
    /**
     * Set to the current row of a reply's own product just before the shared handler runs on it,
     * or -1 when that row has left the list.
     */
    private int clickedPosition;
    class ViewHolder{
        ImageView item_gf_Img;
        TextView item_gf_title,item_gf_price,item_gf_down;
        Button item_gf_Btn;
    }

    public GfAdapter(List<GfLvInfo> list,Context cxt,boolean flag){
        this.list=list;
        this.cxt = cxt;
        this.flag = flag;
        share = new ShareUtils(cxt);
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
        ViewHolder holder;
        if(convertView==null){
            convertView=View.inflate(cxt, R.layout.item_gf, null);
            holder = new ViewHolder();
            holder.item_gf_Btn=(Button) convertView.findViewById(R.id.item_gf_Btn);
            holder.item_gf_Img=(ImageView) convertView.findViewById(R.id.item_gf_Img);
            holder.item_gf_price=(TextView) convertView.findViewById(R.id.item_gf_price);
            holder.item_gf_title=(TextView) convertView.findViewById(R.id.item_gf_title);
            holder.item_gf_down = (TextView) convertView.findViewById(R.id.item_gf_down);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike FriendAdapter, this label needs no minimum list size: with flag set, even a
        // single row shows it.
        if(flag && position==(list.size()-1)){
            holder.item_gf_down.setVisibility(View.VISIBLE);
        }else{
            holder.item_gf_down.setVisibility(View.GONE);
        }
        String title = list.get(position).title;
        // Titles longer than 25 characters keep their first 24 and gain "...". A 26-character
        // title becomes 27 characters, while one of exactly 25 is shown in full.
        if (title.length()>25){
            title = title.substring(0,24)+"...";
        }
        holder.item_gf_title.setText(title);

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_gf_Img);
        holder.item_gf_price.setText("￥"+list.get(position).price);
        holder.item_gf_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product object is captured so its row can be found again after other rows
                // are removed.
                final GfLvInfo item = list.get(position);
                NetStrInfo strInfo = new NetStrInfo();
                strInfo.arg1 = 1;
                strInfo.ctx = cxt;
                strInfo.GetPramase = HttpModel.GetPramas(cxt)+ "&productId="+list.get(position).id;
                // clickedPosition is written just before the shared handler reads it, so each
                // reply removes its own product even when replies arrive out of order. indexOf
                // gives -1 if the product is already gone.
                strInfo.hand = new BaseHandler(){
                    @Override
                    public void handleMessage(Message msg) {
                        clickedPosition = list.indexOf(item);
                        hand.handleMessage(msg);
                    }
                };
                strInfo.interfaceStr = HttpModel.newGoods_guanzhuUrl;
                strInfo.netFlag = 2;
                MyApplication mp = (MyApplication)cxt.getApplicationContext();
                mp.pool.execute(new HttpThread(strInfo));
            }
        });

        return convertView;
    }
    /**
     * Ignores replies with no obj and acts only when what is 200 and arg1 is 1. A row is removed
     * only when the reply list's first value is 0 and the product is still present. In every other
     * case nothing changes and no toast appears.
     */
    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.obj==null){
                return;
            }
            if(msg.what==200){
                if(msg.arg1==1){
                    // This local list hides the field, hence the use of GfAdapter.this.list below.
                    List<Integer> list = new ArrayList<Integer>();
                    list = (List<Integer>) msg.obj;
                    if (list.get(0)==0 && clickedPosition >= 0){
                        GfAdapter.this.list.remove(clickedPosition);
                        GfAdapter.this.notifyDataSetChanged();
                        Toast.makeText(cxt,"操作成功！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
