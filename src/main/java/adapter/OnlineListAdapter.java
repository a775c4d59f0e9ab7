/*
 * Shows live-stream rows from a list of OnlineListLvInfo in the item_ol layout and picks one of
 * four row layouts by each item's state: 0 is a preview with a countdown, 1 is live, 2 is a replay
 * and 3 shows a logo without the host's avatar. When longFlag is on, each row shows a selection
 * mark that the user can toggle. A favourite click sends an HTTP request through the application's
 * thread pool, and the shared handler flips isShouCang and redraws when the reply reports success.
 * The constructor registers a receiver that swaps in a new list on "ol_state", and onDestory must
 * be called to unregister it.
 */
package adapter;

import activity.MyApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.OnlineListLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.TimeUtil;

import view.HalfRoundImageView;
import view.RushBuyCountDownTimerView2;

/**
 * 直播列表适配器
 */
public class OnlineListAdapter extends BaseAdapter {
    public List<OnlineListLvInfo> list ;
    public Context cxt ;
    /**
     * Converts a preview item's startTime into a string of remaining time that getView splits into
     * hours, minutes and seconds.
     */
    private TimeUtil timeUtil ;
    /**
     * hour, min and sec are shared by all rows; they are reset for each preview row and set when
     * its remaining time parses.
     */
    private int hour = 0 ;
    private int min = 0 ;
    private int sec = 0 ;
    /**
     * Turns on the selection marks. It is set through setlongFlag and read by every getView.
     */
    private boolean longFlag = false ;
    /**
     * Position of the favourite click whose reply is being handled. Each request's handler sets it
     * to its own row before the server reply is applied.
     */
    private int clickedPosition ;

    public OnlineListAdapter(List<OnlineListLvInfo> list,Context cxt){
        this.list = list ;
        this.cxt = cxt ;
        timeUtil = new TimeUtil() ;

        IntentFilter filter = new IntentFilter() ;
        filter.addAction("ol_state") ;
        // Android 13 and above accept RECEIVER_NOT_EXPORTED, so only this app's own broadcasts
        // reach the receiver. Older versions instead require the sender to hold the application's
        // permission, and the null scheduler runs onReceive on the main thread.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            cxt.registerReceiver(broad,filter,Context.RECEIVER_NOT_EXPORTED) ;
        }else{
            cxt.registerReceiver(broad,filter,MyApplication.RECEIVER_PERMISSION,null) ;
        }
    }

    /**
     * Only stores the flag. Rows change the next time getView runs, so the caller has to trigger a
     * redraw.
     */
    public void setlongFlag(boolean longFlag){
        this.longFlag = longFlag ;
    }

    @Override
    public int getCount() {
        return list.size() ;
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
     * Rows are recycled through the ViewHolder stored as the view's tag. Each state branch
     * therefore sets the visibility of every view it manages, because a recycled row still shows
     * whatever its previous item left there. A state outside 0 to 3 changes none of these views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Runs only for a newly inflated row. The findViewById lookups are done once here and
        // cached in the holder.
        if(convertView==null){
            holder = new ViewHolder() ;
            convertView = View.inflate(cxt,R.layout.item_ol,null) ;
            convertView.setTag(holder);

            holder.item_ol_img = (HalfRoundImageView) convertView.findViewById(R.id.item_ol_img) ;
            holder.item_ol_onlineLin = (LinearLayout) convertView.findViewById(R.id.item_ol_onlineLin) ;
            holder.item_ol_gif = (ImageView) convertView.findViewById(R.id.item_ol_gif) ;
            holder.item_ol_head = (ImageView) convertView.findViewById(R.id.item_ol_head) ;
            holder.item_ol_chooseImg = (ImageView) convertView.findViewById(R.id.item_ol_chooseImg) ;
            holder.item_ol_sc = (ImageView) convertView.findViewById(R.id.item_ol_sc) ;
            holder.item_ol_state = (Button) convertView.findViewById(R.id.item_ol_state) ;
            holder.item_ol_logo = (Button) convertView.findViewById(R.id.item_ol_logo) ;
            holder.item_ol_title = (TextView) convertView.findViewById(R.id.item_ol_title) ;
            holder.item_ol_name = (TextView) convertView.findViewById(R.id.item_ol_name) ;
            holder.item_ol_person = (TextView) convertView.findViewById(R.id.item_ol_person) ;
            holder.item_ol_startTime = (TextView) convertView.findViewById(R.id.item_ol_startTime) ;
            holder.item_ol_time = (RushBuyCountDownTimerView2) convertView.findViewById(R.id.item_ol_time) ;
            holder.item_ol_scRel = (RelativeLayout) convertView.findViewById(R.id.item_ol_scRel) ;
        }else{
            holder = (ViewHolder) convertView.getTag() ;
        }

        // The placeholder shows until the cover loads. DiskCacheStrategy.ALL keeps both the
        // original and the resized image on disk.
        RequestOptions ro = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).img).apply(ro).into(holder.item_ol_img);

        holder.item_ol_title.setText(list.get(position).title) ;

        if(longFlag){
            holder.item_ol_chooseImg.setVisibility(View.VISIBLE);
            if(list.get(position).chooseFlag){
                holder.item_ol_chooseImg.setImageResource(R.drawable.long_yes);
            }else{
                holder.item_ol_chooseImg.setImageResource(R.drawable.long_no);
            }
        }else{
            holder.item_ol_chooseImg.setVisibility(View.GONE);
        }

        // isShouCang is 0 when the item is not a favourite. Any other value shows the favourite
        // icon.
        if(list.get(position).isShouCang == 0){
            holder.item_ol_sc.setImageResource(R.drawable.gd_sc_no_img);
        }else{
            holder.item_ol_sc.setImageResource(R.drawable.gd_sc_yes_img);
        }

        if(list.get(position).state==0){
            holder.item_ol_onlineLin.setVisibility(View.GONE);
            holder.item_ol_state.setVisibility(View.VISIBLE);
            holder.item_ol_state.setBackgroundResource(R.drawable.item_ol_yugao_img);
            holder.item_ol_state.setText("直播预告");
            holder.item_ol_logo.setVisibility(View.GONE);
            holder.item_ol_head.setVisibility(View.VISIBLE);
            holder.item_ol_name.setVisibility(View.VISIBLE);
            // The avatar is cropped by GlideCircleTransform, and head_default shows until it
            // loads.
            RequestOptions ro1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
            Glide.with(cxt).load(list.get(position).headImg).apply(ro1).into(holder.item_ol_head);
            holder.item_ol_name.setText(list.get(position).name);
            holder.item_ol_person.setVisibility(View.GONE);
            holder.item_ol_startTime.setVisibility(View.VISIBLE);
            holder.item_ol_startTime.setText(list.get(position).startTime+"开播");

            // These fields are reset first, so a row whose remaining time is null starts its
            // countdown from 0:0:0 instead of another row's value.
            hour = 0 ;
            min = 0 ;
            sec = 0 ;
            String str = timeUtil.getLong1(list.get(position).startTime) ;
            //计算距开播的剩余时间，补齐为8位后拆分成时、分、秒
            if(str!=null){
                // The string is padded to 8 characters, and then the first four are hours, the
                // next two minutes and the last two seconds. For example, "123045" becomes
                // "00123045", which gives hour 12, min 30 and sec 45. "1123045" becomes
                // "01123045", which gives hour 112. An 8-character string is split as it is.
                if(str.length()==6){
                    str="00"+str;
                }else if(str.length()==7){
                    str = "0"+str ;
                }
                str.substring(0,4).toString();
                str.substring(4,6).toString();
                str.substring(6).toString();
                hour = Integer.valueOf(str.substring(0,4).toString()) ;
                min = Integer.valueOf(str.substring(4,6).toString()) ;
                sec = Integer.valueOf(str.substring(6).toString()) ;
            }
            // The timer view is cleared and re-laid out before the new time is set, because a
            // recycled row may still hold the previous item's timer layout.
            holder.item_ol_time.removeAllViews();
            holder.item_ol_time.setLay(R.layout.view_sg_time);
            holder.item_ol_time.setTime(hour,min,sec);
            holder.item_ol_time.start();
            holder.item_ol_time.setPo(position);
            holder.item_ol_time.setState(list.get(position).state+"");
        }else if(list.get(position).state==1){
            holder.item_ol_onlineLin.setVisibility(View.VISIBLE);
            holder.item_ol_state.setVisibility(View.GONE);

            // DiskCacheStrategy.DATA caches only the source bytes of the animated live indicator.
            RequestOptions ro2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(cxt).asGif().load(R.drawable.live_gif).apply(ro2).into(holder.item_ol_gif);

            holder.item_ol_logo.setVisibility(View.GONE);
            holder.item_ol_head.setVisibility(View.VISIBLE);
            holder.item_ol_name.setVisibility(View.VISIBLE);
            RequestOptions ro1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
            Glide.with(cxt).load(list.get(position).headImg).apply(ro1).into(holder.item_ol_head);
            holder.item_ol_name.setText(list.get(position).name);
            holder.item_ol_person.setVisibility(View.VISIBLE);
            holder.item_ol_startTime.setVisibility(View.GONE);
            // A live row shows the current viewer count, while replay rows and state-3 rows show
            // seeNum.
            holder.item_ol_person.setText(list.get(position).onlineNum + "人在线");
        }else if(list.get(position).state==2){
            holder.item_ol_onlineLin.setVisibility(View.GONE);
            holder.item_ol_state.setVisibility(View.VISIBLE);
            holder.item_ol_state.setBackgroundResource(R.drawable.item_ol_huifang_img);
            holder.item_ol_state.setText("直播回放");
            holder.item_ol_logo.setVisibility(View.GONE);
            holder.item_ol_head.setVisibility(View.VISIBLE);
            holder.item_ol_name.setVisibility(View.VISIBLE);
            RequestOptions ro1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).transform(new GlideCircleTransform(cxt));
            Glide.with(cxt).load(list.get(position).headImg).apply(ro1).into(holder.item_ol_head);
            holder.item_ol_name.setText(list.get(position).name);
            holder.item_ol_person.setVisibility(View.VISIBLE);
            holder.item_ol_startTime.setVisibility(View.GONE);
            holder.item_ol_person.setText(list.get(position).seeNum+"人看过");
        }else if(list.get(position).state==3){
            holder.item_ol_onlineLin.setVisibility(View.GONE);
            holder.item_ol_state.setVisibility(View.GONE);
            holder.item_ol_logo.setVisibility(View.VISIBLE);
            holder.item_ol_head.setVisibility(View.GONE);
            holder.item_ol_name.setVisibility(View.GONE);
            holder.item_ol_person.setVisibility(View.VISIBLE);
            holder.item_ol_startTime.setVisibility(View.GONE);
            holder.item_ol_person.setText(list.get(position).seeNum+"人看过");
        }

        // Listeners are attached again on every bind, so each one captures this row's current
        // position. A click flips chooseFlag and redraws the list.
        holder.item_ol_chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnlineListLvInfo info = list.get(position) ;
                info.chooseFlag = !(info.chooseFlag) ;
                list.set(position,info);
                notifyDataSetChanged();
            }
        });
        holder.item_ol_scRel.setOnClickListener(new View.OnClickListener() {//收藏
            @Override
            public void onClick(View view) {
                //收藏
                clickedPosition = position ;
                // The request asks for the opposite of the current state: type 1 when the item is
                // not a favourite and type 0 when it already is.
                int type = 1 ;
                if(list.get(position).isShouCang==0){
                    type = 1 ;//收藏
                }else{
                    type = 0 ;//取消收藏
                }
                NetStrInfo info = new NetStrInfo() ;
                // arg1 1 routes the reply to the favourite branch of hand.
                info.arg1 = 1 ;
                info.ctx = cxt ;
                info.GetPramase = HttpModel.GetPramas(cxt)+"&id="+list.get(position).id+"&shouCang="+type;
                info.hand = new BaseHandler(){
                    @Override
                    public void handleMessage(Message msg) {
                        clickedPosition = position ;
                        hand.handleMessage(msg);
                    }
                };
                info.interfaceStr = HttpModel.live_shoucangUrl;
                info.netFlag = 2;
                MyApplication app = (MyApplication) cxt.getApplicationContext() ;
                // The request runs on the application's pool. Its reply comes back through the
                // handler built above, which points clickedPosition at this row before handing the
                // message on.
                app.pool.execute(new HttpThread(info));
            }
        });

        return convertView;
    }

    /**
     * Applies favourite replies on the handler's thread. Only msg.what 200 is processed. When the
     * first string of the reply list is "0", the handler flips the local isShouCang of
     * clickedPosition, shows a toast and redraws. Any other first string shows a failure toast and
     * leaves the item unchanged.
     */
    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==200){
                if(msg.arg1==1){//收藏
                    List<String> infolist = new ArrayList<String>() ;
                    infolist = (List<String>) msg.obj ;
                    if(infolist.get(0).equals("0")){
                        OnlineListLvInfo info = list.get(clickedPosition) ;
                        if(info.isShouCang==0){
                            info.isShouCang = 1 ;
                            Toast.makeText(cxt,"关注成功",Toast.LENGTH_SHORT).show();
                        }else{
                            info.isShouCang = 0 ;
                            Toast.makeText(cxt,"取消关注",Toast.LENGTH_SHORT).show();
                        }
                        list.set(clickedPosition,info) ;
                        notifyDataSetChanged();
                    }else{
                        Toast.makeText(cxt,"操作失败",Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.arg1==2){
                    List<String> infolist = new ArrayList<String>() ;
                    infolist = (List<String>) msg.obj ;
                    infolist.get(0).equals("0");
                }
            }
        }
    };

    /**
     * 广播接受者，接收列表状态更新并刷新列表
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter's list reference is replaced by the list carried in the broadcast, and
            // every row is redrawn from it. Later clicks and replies work on that new list.
            if ("ol_state".equals(intent.getAction())) {
                list = (List<OnlineListLvInfo>) intent.getSerializableExtra("list") ;
                notifyDataSetChanged();
            }
        }
    };

    // Releases the constructor's receiver; the owner calls it when it drops this adapter or is destroyed.
    public void onDestory() {
        cxt.unregisterReceiver(broad);
    }

    /**
     * Holds the row's child views so that a recycled row is bound without searching the layout
     * again.
     */
    class ViewHolder{
        HalfRoundImageView item_ol_img ;
        LinearLayout item_ol_onlineLin ;
        ImageView item_ol_gif ;
        ImageView item_ol_head ;
        ImageView item_ol_chooseImg ;
        ImageView item_ol_sc ;
        Button item_ol_state ;
        Button item_ol_logo ;
        TextView item_ol_title ;
        TextView item_ol_name ;
        TextView item_ol_person ;
        TextView item_ol_startTime ;
        RushBuyCountDownTimerView2 item_ol_time ;
        RelativeLayout item_ol_scRel ;
    }

}
