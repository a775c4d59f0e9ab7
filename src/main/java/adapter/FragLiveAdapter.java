/*
 * Fills each row of a list of FragLiveLvInfo items with a cover image, a shortened title and,
 * unless the item's state is 3, a round head image, a name and a state badge. Each row's button
 * posts a request to HttpModel.live_shoucangUrl, carrying the item's id and shouCang=0, through
 * the application's thread pool. The reply goes first to a per-click handler. That handler records
 * where the item now sits and passes the message on to the shared handler. On a "0" reply the
 * shared handler removes the row and refreshes the list. The adapter keeps the caller's list
 * reference, so removals change that same list.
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

import bean.FragLiveLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;

public class FragLiveAdapter extends BaseAdapter{
    /**
     * Holds the caller's list reference, not a copy; the shared reply handler removes entries from
     * it directly.
     */
    public List<FragLiveLvInfo> list;
    public Context cxt;
    /**
     * Set, just before a reply is handled, to the current position of the row that reply's request
     * was for, or -1 if that row is no longer in the list.
     */
    private int clickedPosition;

    public FragLiveAdapter(List<FragLiveLvInfo> list, Context cxt){
        this.list = list;
        this.cxt = cxt;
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
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; a recycled row brings its
        // ViewHolder back through the view's tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(cxt, R.layout.item_frag_live,null);
            convertView.setTag(holder);
            holder.item_frag_live_img = (ImageView) convertView.findViewById(R.id.item_frag_live_img);
            holder.item_frag_live_head = (ImageView) convertView.findViewById(R.id.item_frag_live_head);
            holder.item_frag_live_title = (TextView) convertView.findViewById(R.id.item_frag_live_title);
            holder.item_frag_live_name = (TextView) convertView.findViewById(R.id.item_frag_live_name);
            holder.item_frag_live_logo = (Button) convertView.findViewById(R.id.item_frag_live_logo);
            holder.item_frag_live_Btn = (Button) convertView.findViewById(R.id.item_frag_live_Btn);
            holder.item_frag_live_stateImg = (ImageView) convertView.findViewById(R.id.item_frag_live_stateImg);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_frag_live_img);

        String title = list.get(position).title;
        // Titles of 30 or more characters keep their first 30 and gain "...". So a 30-character
        // title becomes 33 characters, while a 29-character one is left as is.
        if (title.length()>=30){
            title = title.substring(0,30)+"...";
        }
        holder.item_frag_live_title.setText(title);
        // Visibility is set in both branches because rows are reused: a row last bound to a
        // state-3 item would otherwise keep its head, name and badge hidden. The logo button stays
        // hidden in both branches.
        if (list.get(position).state==3){
            holder.item_frag_live_stateImg.setVisibility(View.GONE);
            holder.item_frag_live_head.setVisibility(View.GONE);
            holder.item_frag_live_name.setVisibility(View.GONE);
            holder.item_frag_live_logo.setVisibility(View.GONE);
        }else {
            holder.item_frag_live_stateImg.setVisibility(View.VISIBLE);
            holder.item_frag_live_head.setVisibility(View.VISIBLE);
            holder.item_frag_live_name.setVisibility(View.VISIBLE);
            holder.item_frag_live_logo.setVisibility(View.GONE);
            RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default)
                    .transform(new GlideCircleTransform(cxt));
            Glide.with(cxt).load(list.get(position).headImg).apply(options1).into(holder.item_frag_live_head);
            holder.item_frag_live_name.setText(list.get(position).name);
            // States 0, 1 and 2 each pick their own badge image; state 3 never reaches here
            // because of the branch above.
            if (list.get(position).state==0){
                holder.item_frag_live_stateImg.setImageResource(R.drawable.item_frag_live_yugao_img);
            }else if (list.get(position).state==1){
                holder.item_frag_live_stateImg.setImageResource(R.drawable.item_frag_live_online_img);
            }else  if (list.get(position).state==2){
                holder.item_frag_live_stateImg.setImageResource(R.drawable.item_frag_live_huifang_img);
            }
        }

        // A new listener is set on every bind, so a click always uses the position this row is
        // showing now.
        holder.item_frag_live_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item itself is captured, not just its position, because earlier rows may be
                // removed before this request's reply arrives.
                final FragLiveLvInfo clickedItem = list.get(position);
                NetStrInfo strInfo = new NetStrInfo();
                strInfo.arg1 = 1;
                strInfo.ctx = cxt;
                strInfo.GetPramase = HttpModel.GetPramas(cxt)+ "&id="+ list.get(position).id+"&shouCang=0";
                // Sets clickedPosition to this item's current index just before the shared handler
                // reads it, so replies arriving in any order still remove their own row. Example:
                // rows A, B, C; the user taps C (position 2), then A. If A's reply comes first and
                // removes index 0, C's handler then finds C at index 1 and removes that, not the
                // stale 2.
                strInfo.hand=new BaseHandler(){
                    @Override
                    public void handleMessage(Message msg) {
                        clickedPosition = list.indexOf(clickedItem);
                        hand.handleMessage(msg);
                    }
                };
                strInfo.interfaceStr = HttpModel.live_shoucangUrl;
                strInfo.netFlag = 2;
                MyApplication mp = (MyApplication)cxt.getApplicationContext();
                // The request runs on the pool held by MyApplication, so the click returns at once
                // and the list only changes when the reply is handled.
                mp.pool.execute(new HttpThread(strInfo));
            }
        });
        return convertView;
    }

    class ViewHolder{
        ImageView item_frag_live_img;
        ImageView item_frag_live_head,item_frag_live_stateImg;
        TextView item_frag_live_title;
        TextView item_frag_live_name;
        Button   item_frag_live_logo,item_frag_live_Btn;
    }

    /**
     * Acts only on a message whose what is 200 and arg1 is 1, and reads msg.obj as a list of
     * strings. A first entry of "0" counts as success; any other first entry shows the failure
     * toast and leaves the list untouched.
     */
    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==200){
                if(msg.arg1==1){
                    // This local name hides the field, which is why the removal below goes through
                    // FragLiveAdapter.this.list.
                    List<String> list = new ArrayList<>();
                    list = (List<String>) msg.obj;
                    if (list.get(0).equals("0")){
                        // A -1 from indexOf means the item is already gone, so nothing is removed,
                        // but the list is still refreshed and the success toast still shows.
                        if (clickedPosition >= 0) {
                            FragLiveAdapter.this.list.remove(clickedPosition);
                        }
                        FragLiveAdapter.this.notifyDataSetChanged();
                        Toast.makeText(cxt,"操作成功",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(cxt,"操作失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
