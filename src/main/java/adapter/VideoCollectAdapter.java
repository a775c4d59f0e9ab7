/*
 * Shows a list of collected videos, each row with a cover, a round avatar, a clipped title, a name
 * and a button that cancels that collection. setList replaces the rows and redraws them, and
 * getView binds each row through a ViewHolder kept in the view's tag. A tap builds a NetStrInfo
 * request and runs it in an HttpThread on the application's thread pool. The reply reaches a
 * handler made for that request, which records the tapped item in selectedItem and passes the
 * message on to the shared handler hand. On a 200 reply whose first value is "0", hand removes
 * that item and redraws.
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

import bean.NetStrInfo;
import bean.VideoCollectEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;

public class VideoCollectAdapter extends BaseAdapter {
    public Context cxt;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    public List<VideoCollectEntity.InfoBean> list = new ArrayList<>();
    /**
     * Holds the item whose reply is being handled. Each request's own handler sets it just before
     * the shared handler runs, so every reply removes the row that was tapped for it.
     */
    private VideoCollectEntity.InfoBean selectedItem;

    public VideoCollectAdapter(Context cxt) {
        this.cxt = cxt;
    }

    /**
     * Keeps the given list object itself rather than a copy, so a later removal in hand also
     * changes the caller's list.
     */
    public void setList(List<VideoCollectEntity.InfoBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so only a new row is inflated
        // and has its views looked up. inflate is a static method of View, so the call runs even
        // though view is null here.
        if(view==null){
            holder = new ViewHolder();
            view = view.inflate(cxt, R.layout.layout_item_videocollect,null);
            view.setTag(holder);
            holder.item_frag_live_img = view.findViewById(R.id.item_frag_live_img);
            holder.item_frag_live_head = view.findViewById(R.id.item_frag_live_head);
            holder.item_frag_live_title = view.findViewById(R.id.item_frag_live_title);
            holder.item_frag_live_name = view.findViewById(R.id.item_frag_live_name);
            holder.item_frag_live_logo = view.findViewById(R.id.item_frag_live_logo);
            holder.item_frag_live_Btn = view.findViewById(R.id.item_frag_live_Btn);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //加载封面图
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(i).getImg()).apply(options).into(holder.item_frag_live_img);
        //标题达到30个字时截取前30个字显示，然后再加上省略号
        String title = list.get(i).getTitle();
        // A title of exactly 30 characters also passes this test, so it is shown whole with "..."
        // added; a 45-character title keeps only its first 30.
        if(title.length()>=30){
            title=title.substring(0,30)+"...";
        }
        holder.item_frag_live_title.setText(title);
        // Head and name are shown and the logo button is hidden on every bind, so a recycled row
        // never keeps an earlier row's state.
        holder.item_frag_live_head.setVisibility(View.VISIBLE);
        holder.item_frag_live_name.setVisibility(View.VISIBLE);
        holder.item_frag_live_logo.setVisibility(View.GONE);
        //设置视频头像
        RequestOptions headOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
        Glide.with(cxt).load(list.get(i).getHeadImg()).apply(headOptions).into(holder.item_frag_live_head);
        //视频名称
        holder.item_frag_live_name.setText(list.get(i).getName());

        holder.item_frag_live_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept with the request so the handler knows which row the reply is for.
                final VideoCollectEntity.InfoBean item = list.get(i);
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = cxt;
                // Appends this row's id and shouCang=0 to the common query parameters from
                // HttpModel.GetPramas.
                info.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(i).getId() + "&shouCang=0";
                info.hand = new BaseHandler(){
                    @Override
                    public void handleMessage(Message msg) {
                        selectedItem = item;
                        hand.handleMessage(msg);
                    }
                };
                info.interfaceStr = HttpModel.live_shoucangUrl;
                info.netFlag = 2;
                ((MyApplication)cxt.getApplicationContext()).pool.execute(new HttpThread(info));
            }
        });

        return view;
    }

    public class ViewHolder {
        ImageView item_frag_live_img;
        ImageView item_frag_live_head;
        TextView item_frag_live_title;
        TextView item_frag_live_name;
        Button item_frag_live_logo;
        Button item_frag_live_Btn;
    }

    /**
     * Acts only when what is 200 and arg1 is 1. Any other message does nothing beyond the base
     * handler's work.
     */
    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    switch (msg.arg1) {
                        case 1://取消收藏
                            List<String> list1 = new ArrayList<>();
                            // obj is cast to a list of strings whose first entry is the result.
                            // "0" removes selectedItem from list, redraws and shows a success
                            // toast; any other value shows a failure toast. remove matches by
                            // equals and does nothing if the item has already gone.
                            list1 = (List<String>) msg.obj;
                            if(list1.get(0).equals("0")){
                                list.remove(selectedItem);
                                notifyDataSetChanged();
                                Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(cxt, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    break;
            }
        }
    };
}
