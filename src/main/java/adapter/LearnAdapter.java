/*
 * Renders a feed of posts in a list, one row per LearnInfo, and turns taps into screen launches or
 * background requests. getView binds each row through a cached ViewHolder, choosing a
 * text-and-image layout or a video/web layout, and showing up to nine pictures in a three-by-three
 * grid. Like, collect and delete requests run on MyApplication.pool; each reply goes to a
 * per-request handler from replyHand, which stores the target row and sent state in shared fields
 * and then calls hand to update the item and redraw. A broadcast receiver, registered in the
 * constructor and released by onDestory, applies new comments to the row last opened for
 * commenting.
 */
package adapter;

import activity.LearnDetailsActivity;
import activity.LearnPersonActivity;
import activity.MyApplication;
import activity.PagerActivity;
import activity.ShareActivity;
import activity.WebActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.LearnInfo;
import bean.NetStrInfo;

import callback.LearnCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer1;

import model.HttpModel;

import thread.HttpThread;

import utils.IsNetUtils;
import utils.ShareUtils;

import view.PraiseView;
import view.PullList;

public class LearnAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read resources, start activities and register the receiver; imgGo and
     * the constructor also cast it to Activity and LearnCallBack.
     */
    private Context context;
    /**
     * The backing rows; getView, the handlers and the receiver all index into it, and setList can
     * swap it out.
     */
    private List<LearnInfo> list ;
    /**
     * Loads the grid pictures; the constructor sets a default loading image and automatic rotation
     * on it.
     */
    private BitmapUtils bit;
    private  int pendingPosition =-1;
    /**
     * Set by the delete request's handler and read by hand when the reply arrives.
     */
    private int deletePosition =-1;
    /**
     * When true, tapping the avatar or the name does not open the poster's page.
     */
    private boolean btnFlag = false;
    /**
     * Reads stored values such as userId, VIP and kf_yu; an empty userId is treated as not logged
     * in.
     */
    private ShareUtils share;
    /**
     * The context cast to LearnCallBack; long presses on pictures or on the video area call its
     * learn method.
     */
    private LearnCallBack call;
    private boolean flag = false;
    /**
     * Selection mode: shows the choose mark on each row and stops picture, web and expand/collapse
     * taps from acting.
     */
    private boolean chooseFlag = false;
    private IsNetUtils netUtils;
    /**
     * Holds the adapter of the last row bound with comments; getView replaces it on every such
     * bind.
     */
    private PingLunAdapter commentAdapter;
    /**
     * The like state of the request in flight; the like listener sets it before sending, and
     * replyHand sets it again from the sent value before hand reads it.
     */
    private int isZan =0; // 是否点赞;0未点赞;1点赞
    /**
     * The collect state of the request in flight, toggled from the row's own state on tap and
     * reapplied by replyHand before hand reads it.
     */
    private int isShouCang = -1; //是否收藏 0未收藏;1收藏
    /**
     * Row index of the item the current like reply applies to, set by replyHand from the item's
     * place in the list when the reply arrives.
     */
    private int zanPosition = -1;
    /**
     * Row whose comment screen was last opened from the comment icon or count; the receiver writes
     * incoming comments to this row, and -1 means none yet.
     */
    private int commentPosition = -1;
    /**
     * Row index of the item the current collect reply applies to, set by replyHand.
     */
    private int collectPosition = -1;

    /**
     * The context must implement LearnCallBack, or the cast below throws ClassCastException; the
     * caller must later call onDestory to unregister the receiver.
     */
    public LearnAdapter(List<LearnInfo> list,Context con,boolean flag){
        this.list = list;
        context = con;
        btnFlag = flag;
        bit =new BitmapUtils(context);
        share = new ShareUtils(context);
        call = (LearnCallBack)context;
        bit.configDefaultAutoRotation(true);
        netUtils = new IsNetUtils(context);
        bit.configDefaultLoadingImage(R.drawable.xyh_default);
        // Only broadcasts with action plada reach the receiver, which adds new comments to a row.
        IntentFilter filter = new IntentFilter();
        filter.addAction("plada");
        // From API 33 (TIRAMISU) the receiver is registered as not exported, so only broadcasts
        // sent from within this app reach it. Older versions take a permission only this app holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            con.registerReceiver(broad, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            con.registerReceiver(broad, filter, MyApplication.RECEIVER_PERMISSION, null);
        }
    }

    // arg1: 1删除;2点赞;3收藏
    BaseHandler hand = new BaseHandler(){
        // Shared by delete, like and collect requests, told apart by arg1 as listed above. Each
        // reply is applied to the row index that its request's handler (replyHand) sets.
        @Override
        public void handleMessage(Message msg)
        {
            // Only replies with what equal to 200 change anything; any other code is ignored with
            // no message to the user.
            super.handleMessage(msg);
            LearnInfo info;
            if (msg.what == 200)                    //网络访问成功
            {
                // A delete counts as done when the first reply string is "1", while like and
                // collect below count "0" as success.
                if (msg.arg1 == 1)
                {

                    List<String> strList = new ArrayList<String>();
                    strList = (List<String>)msg.obj;
                    // msg.obj must be a list of strings with at least one element, or get(0)
                    // throws.
                    if(strList.get(0).equals("1")){
                        // Removing the row shifts every later row up by one.
                        list.remove(deletePosition);
                        notifyDataSetChanged();
                    }
                }else if(msg.arg1 == 2){
                    List<String> strList = new ArrayList<String>();
                    strList = (List<String>)msg.obj;
                    // Worked example: zanNum 5 with isZan 1 gives 6 and marks the row liked; with
                    // isZan 0 it gives 4, clears the mark and shows a toast.
                    if(strList.get(0).equals("0")){
                        info = list.get(zanPosition);
                        if(isZan == 1) {
                            info.zanNum++;
                            info.isZan = 1;
                        }else if(isZan == 0) {
                            info.zanNum--;
                            info.isZan = 0;
                            Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
                        }
                        // The same object is put back; notifyDataSetChanged makes getView redraw
                        // the count, its colour and the PraiseView check state.
                        list.set(zanPosition,info);
                        notifyDataSetChanged();
                    }
                }else if(msg.arg1 == 3){
                    List<String> strList = new ArrayList<String>();
                    strList = (List<String>)msg.obj;
                    // Example: shouCangNum 3 with isShouCang 1 becomes 4 and shows the collected
                    // icon; with isShouCang 0 it becomes 2 and shows the plain icon.
                    if(strList.get(0).equals("0")) {
                        info = list.get(collectPosition);
                        if (isShouCang == 0) {
                            info.shouCangNum--;
                            info.isShouCang = 0;
                            Toast.makeText(context, "取消关注", Toast.LENGTH_SHORT).show();
                        } else if (isShouCang == 1) {
                            info.shouCangNum++;
                            info.isShouCang = 1;
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        }
                        list.set(collectPosition, info);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * The handler of one request on item. When the reply arrives it sets the row index that hand
     * reads for arg1 to where item stands then, and the state that was sent, so a tap on another
     * row meanwhile does not redirect the reply. A reply for an item no longer listed is dropped.
     */
    private BaseHandler replyHand(final LearnInfo item, final int sent) {
        return new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                // The item's index is looked up when the reply arrives, not when the request was
                // sent, because a delete or setList may have moved or removed rows in the
                // meantime.
                int i = list.indexOf(item);
                if (i < 0) {
                    return;
                }
                // The sent value is stored only for like and collect; for a delete, only the index
                // matters.
                if (msg.arg1 == 1) {
                    deletePosition = i;
                } else if (msg.arg1 == 2) {
                    zanPosition = i;
                    isZan = sent;
                } else if (msg.arg1 == 3) {
                    collectPosition = i;
                    isShouCang = sent;
                }
                // hand's handleMessage is called directly instead of posting a message, so hand
                // reads the index and state set just above in the same call.
                hand.handleMessage(msg);
            }
        };
    }

    /**
     * Takes effect on the next getView; the caller must refresh the list to show or hide the
     * choose marks.
     */
    public void setFlag(boolean flag){
        chooseFlag = flag;
    }


    /**
     * Replaces the backing list without redrawing; call notifyDataSetChanged afterwards so the
     * count and rows match the new list.
     */
    public void setList(List<LearnInfo> list){
        this.list = list;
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
        // Row ids are plain positions, so they change when a row above is deleted.
        return position;
    }

    /**
     * Binds one row. Every bound view is set to a known visibility, text and listener, because a
     * recycled convertView still holds another row's state. Click listeners capture position, so
     * they act on whatever item sits at that index when tapped.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only the first time; later calls reuse the holder
        // stored in the view's tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_learn, null);
            holder.item_learn_name = (TextView)convertView.findViewById(R.id.item_learn_name);
            holder.item_learn_value = (TextView)convertView.findViewById(R.id.item_learn_value);
            holder.item_learn_allBtn = (TextView)convertView.findViewById(R.id.item_learn_allBtn);
            holder.item_learn_allBtn.setTag(position);
            holder.item_learn_upBtn = (TextView)convertView.findViewById(R.id.item_learn_upBtn);
            holder.item_learn_upBtn.setTag(position);

            holder.item_learn_share = (TextView)convertView.findViewById(R.id.item_learn_share);
            holder.item_learn_Img = (ImageView)convertView.findViewById(R.id.item_learn_Img);
            holder.item_learn_ul = (ImageView)convertView.findViewById(R.id.item_learn_ul);
            holder.item_learn_uc = (ImageView)convertView.findViewById(R.id.item_learn_uc);
            holder.item_learn_ur = (ImageView)convertView.findViewById(R.id.item_learn_ur);
            holder.item_learn_cl = (ImageView)convertView.findViewById(R.id.item_learn_cl);
            holder.item_learn_cc = (ImageView)convertView.findViewById(R.id.item_learn_cc);
            holder.item_learn_cr = (ImageView)convertView.findViewById(R.id.item_learn_cr);
            holder.item_learn_dl = (ImageView)convertView.findViewById(R.id.item_learn_dl);
            holder.item_learn_dc = (ImageView)convertView.findViewById(R.id.item_learn_dc);
            holder.item_learn_dr = (ImageView)convertView.findViewById(R.id.item_learn_dr);
            holder.item_learn_style1 = (Button)convertView.findViewById(R.id.item_learn_style1);
            holder.item_learn_style2 = (Button)convertView.findViewById(R.id.item_learn_style2);
            holder.item_learn_delete = (ImageView)convertView.findViewById(R.id.item_learn_delete);
            holder.item_learn_delete.setTag(position);
            holder.item_learn_valueLin=(LinearLayout)convertView.findViewById(R.id.item_learn_valueLin);
            holder.item_learn_videoRel =(RelativeLayout)convertView.findViewById(R.id.item_learn_videoRel);
            holder.item_learn_videoRel.setTag(position);
            holder.item_learn_Rel=(RelativeLayout)convertView.findViewById(R.id.item_learn_Rel);
            holder.item_learn_ImgLin=(LinearLayout)convertView.findViewById(R.id.item_learn_ImgLin);
            holder.item_learn_allRel=(RelativeLayout)convertView.findViewById(R.id.item_learn_allRel);
            holder.item_learn_firstImg=(ImageView)convertView.findViewById(R.id.item_learn_firstImg);
            holder.item_learn_firstImg.setTag(position);
            holder.item_learn_chooseImg = (ImageView)convertView.findViewById(R.id.item_learn_chooseImg);
            holder.item_learn_shareImg=(LinearLayout)convertView.findViewById(R.id.item_learn_shareImg);
            holder.item_learn_html =(LinearLayout)convertView.findViewById(R.id.item_learn_html);
            holder.item_learn_time1=(Button)convertView.findViewById(R.id.item_learn_time1);
            holder.item_learn_videoImg1 = (ImageView)convertView.findViewById(R.id.item_learn_videoImg1);
            holder.videoplayer =(JCVideoPlayer1) convertView.findViewById(R.id.videoplayer);
            holder.item_learn_zan = (PraiseView)convertView.findViewById(R.id.item_learn_zan);
            holder.item_learn_zanNum = (TextView)convertView.findViewById(R.id.item_learn_zanNum);
            holder.item_learn_pl = (ImageView)convertView.findViewById(R.id.item_learn_pl);
            holder.item_learn_plNum = (TextView)convertView.findViewById(R.id.item_learn_plNum);
            holder.item_learn_plRel = (RelativeLayout)convertView.findViewById(R.id.item_learn_plRel);
            holder.item_learn_pl_lv=(PullList)convertView.findViewById(R.id.item_learn_pl_lv);
            holder.item_learn_all_pl = (TextView)convertView.findViewById(R.id.item_learn_all_pl);
            holder.item_learn_sc = (ImageView)convertView.findViewById(R.id.item_learn_sc);
            holder.item_learn_scNum = (TextView)convertView.findViewById(R.id.item_learn_scNum);
            // Keeping the holder in the tag avoids repeating every findViewById when a row is
            // recycled.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        // Re-enabled on each bind because a recycled row may have been disabled as an unchosen
        // row.
        holder.item_learn_ul.setEnabled(true);
        // In selection mode, chosen rows show learn_yes, and unchosen rows show learn_no and
        // disable their first grid picture.
        if(chooseFlag){
            holder.item_learn_chooseImg.setVisibility(View.VISIBLE);
            if(list.get(position).choose){
                holder.item_learn_chooseImg.setImageResource(R.drawable.learn_yes);
            }else{
                holder.item_learn_chooseImg.setImageResource(R.drawable.learn_no);
                holder.item_learn_ul.setEnabled(false);
            }
        }else{
            holder.item_learn_chooseImg.setVisibility(View.GONE);
        }

        // The avatar is cached on disk in all forms and shows xyh_default until it loads.
        RequestOptions options =new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(
                R.drawable.xyh_default);
        Glide.with(context).load(list.get(position).headImg).apply(options).into(holder.item_learn_Img);

        holder.item_learn_name.setText(list.get(position).name);
        holder.item_learn_share.setText(list.get(position).time);

        // The delete icon appears only when the stored userId equals the poster id, so users see
        // it only on their own posts.
        if(share.readXML("userId").equals(list.get(position).fabumid)){
            holder.item_learn_delete.setVisibility(View.VISIBLE);
        }else{
            holder.item_learn_delete.setVisibility(View.GONE);
        }
        // isVideo "0" selects the media layout, with the title as text and the picture grid and
        // expand buttons hidden; any other value selects the text-and-pictures layout.
        if(list.get(position).isVideo.equals("0")){
            holder.item_learn_value.setText(list.get(position).tilte);
            holder.item_learn_style1.setVisibility(View.GONE);
            holder.item_learn_style2.setVisibility(View.VISIBLE);
            holder.item_learn_ImgLin.setVisibility(View.GONE);
            holder.item_learn_Rel.setVisibility(View.VISIBLE);
            holder.item_learn_allBtn.setVisibility(View.GONE);
            holder.item_learn_upBtn.setVisibility(View.GONE);
            // isHtml 0 plays videoUrl in the inline player; any other value shows a thumbnail and
            // duration, and the html block's tap opens videoUrl in WebActivity.
            if(list.get(position).isHtml==0){
                // This is a static call on the player class, so it sets the thumbnail scale type
                // for the class rather than for this row's player alone.
                JCVideoPlayer1.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
                holder.item_learn_videoRel.setVisibility(View.VISIBLE);
                holder.item_learn_html.setVisibility(View.GONE);
                holder.videoplayer.time.setText(list.get(position).videoTime);
                holder.videoplayer.setUp(list.get(position).videoUrl, "");
            }else{
                RequestOptions options1 =new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(
                        R.drawable.bg);
                Glide.with(context).load(list.get(position).videoImg).apply(options1).into(holder.item_learn_videoImg1);
                holder.item_learn_videoRel.setVisibility(View.GONE);
                holder.item_learn_html.setVisibility(View.VISIBLE);
                holder.item_learn_time1.setText(list.get(position).videoTime);
            }
        }else{
            holder.item_learn_style1.setVisibility(View.VISIBLE);
            holder.item_learn_style2.setVisibility(View.GONE);
            holder.item_learn_ImgLin.setVisibility(View.VISIBLE);
            holder.item_learn_Rel.setVisibility(View.GONE);
            // An empty value hides both the text and its expand area; value must not be null, or
            // length() throws.
            if(list.get(position).value.length()==0){
                holder.item_learn_value.setVisibility(View.GONE);
                holder.item_learn_allRel.setVisibility(View.GONE);
            }else{
                holder.item_learn_value.setVisibility(View.VISIBLE);
                holder.item_learn_allRel.setVisibility(View.VISIBLE);
            }
            String value1=list.get(position).value;
            // Example: a 50-character value shows its first 40 characters plus "...", 43 in all,
            // with the expand button. Once allFlag is true it shows all 50 with the collapse
            // button. At 40 characters or fewer, no button is shown.
            if(value1.length()>40){
                String value = value1.substring(0, 40)+"...";
                if(list.get(position).allFlag==false){
                    holder.item_learn_upBtn.setVisibility(View.GONE);
                    holder.item_learn_value.setText(value);
                    holder.item_learn_allBtn.setVisibility(View.VISIBLE);
                }else{
                    holder.item_learn_value.setText(list.get(position).value);
                    holder.item_learn_allBtn.setVisibility(View.GONE);
                    holder.item_learn_upBtn.setVisibility(View.VISIBLE);
                }
            }else{
                holder.item_learn_value.setText(value1);
                holder.item_learn_allBtn.setVisibility(View.GONE);
                holder.item_learn_upBtn.setVisibility(View.GONE);
            }
            Log.e("", "size" + list.get(position).imgList.size());
            // A local copy is needed because the click listeners below capture it.
            ViewHolder hold=holder;
            // The grid fills row by row: ul, uc, ur, then cl, cc, cr, then dl, dc, dr. Each deeper
            // size check hides every cell and shows again the ones it needs plus the next cell, so
            // n pictures leave the first n cells visible. A single picture uses firstImg instead.
            if (list.get(position).imgList.size() >= 2) {
                // Also hides firstImg, which a recycled row may have shown for a one-picture item.
                clear(holder);
                holder.item_learn_uc.setVisibility(View.VISIBLE);
                holder.item_learn_ul.setVisibility(View.VISIBLE);
                bit.display(holder.item_learn_ul, list.get(position).imgList.get(0));
                holder.item_learn_ul.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(!chooseFlag) {
                            imgGo(0, position, hold.item_learn_ul);
                        }
                    }
                });
                // The long-press shortcut is attached only when VIP is set and parses to 11 or
                // more; a non-numeric stored value makes parseInt throw NumberFormatException.
                if (!share.readXML("VIP").equals("")) {
                    if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                        holder.item_learn_ul.setOnLongClickListener(new OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                call.learn();
                                return true;
                            }
                        });
                    }
                }
                bit.display(holder.item_learn_uc, list.get(position).imgList.get(1));
                holder.item_learn_uc.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(!chooseFlag) {
                            imgGo(1, position, hold.item_learn_uc);
                        }
                    }
                });
                if (!share.readXML("VIP").equals("")) {
                    if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                        holder.item_learn_uc.setOnLongClickListener(new OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                call.learn();
                                return true;
                            }
                        });

                    }
                }

                // With three or more pictures, the whole top row (ul, uc, ur) is shown.
                if (list.get(position).imgList.size() >= 3) {
                    clear(holder);
                    holder.item_learn_ul.setVisibility(View.VISIBLE);
                    holder.item_learn_uc.setVisibility(View.VISIBLE);
                    holder.item_learn_ur.setVisibility(View.VISIBLE);
                    bit.display(holder.item_learn_ur, list.get(position).imgList.get(2));
                    holder.item_learn_ur.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(!chooseFlag) {
                                imgGo(2, position, hold.item_learn_ur);
                            }
                        }
                    });
                    if (!share.readXML("VIP").equals("")) {
                        if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                            holder.item_learn_ur.setOnLongClickListener(new OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {
                                    call.learn();
                                    return true;
                                }
                            });
                        }
                    }
                    // The fourth picture starts the middle row at cl; the top row stays visible
                    // after the new clear.
                    if (list.get(position).imgList.size() >= 4) {
                        clear(holder);
                        holder.item_learn_cl.setVisibility(View.VISIBLE);
                        holder.item_learn_ul.setVisibility(View.VISIBLE);
                        holder.item_learn_uc.setVisibility(View.VISIBLE);
                        holder.item_learn_ur.setVisibility(View.VISIBLE);
                        bit.display(holder.item_learn_cl, list.get(position).imgList.get(3));
                        holder.item_learn_cl.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(!chooseFlag) {
                                    imgGo(3, position, hold.item_learn_cl);
                                }
                            }
                        });
                        if (!share.readXML("VIP").equals("")) {
                            if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                                holder.item_learn_cl.setOnLongClickListener(new OnLongClickListener() {

                                    @Override
                                    public boolean onLongClick(View v) {
                                        call.learn();
                                        return true;
                                    }
                                });
                            }
                        }
                        if (list.get(position).imgList.size() >= 5) {
                            clear(holder);
                            holder.item_learn_cc.setVisibility(View.VISIBLE);
                            holder.item_learn_cl.setVisibility(View.VISIBLE);
                            holder.item_learn_ul.setVisibility(View.VISIBLE);
                            holder.item_learn_uc.setVisibility(View.VISIBLE);
                            holder.item_learn_ur.setVisibility(View.VISIBLE);
                            bit.display(holder.item_learn_cc, list.get(position).imgList.get(4));
                            holder.item_learn_cc.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if(!chooseFlag) {
                                        imgGo(4, position, hold.item_learn_cc);
                                    }
                                }
                            });
                            if (!share.readXML("VIP").equals("")) {
                                if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                                    holder.item_learn_cc.setOnLongClickListener(new OnLongClickListener() {

                                        @Override
                                        public boolean onLongClick(View v) {
                                            call.learn();
                                            return true;
                                        }
                                    });

                                }
                            }
                            // Six pictures fill the top two rows.
                            if (list.get(position).imgList.size() >= 6) {
                                clear(holder);
                                holder.item_learn_cr.setVisibility(View.VISIBLE);
                                holder.item_learn_cc.setVisibility(View.VISIBLE);
                                holder.item_learn_cl.setVisibility(View.VISIBLE);
                                holder.item_learn_ul.setVisibility(View.VISIBLE);
                                holder.item_learn_uc.setVisibility(View.VISIBLE);
                                holder.item_learn_ur.setVisibility(View.VISIBLE);
                                bit.display(holder.item_learn_cr, list.get(position).imgList.get(5));
                                holder.item_learn_cr.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if(!chooseFlag) {
                                            imgGo(5, position, hold.item_learn_cr);
                                        }
                                    }
                                });
                                if (!share.readXML("VIP").equals("")) {
                                    if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                                        holder.item_learn_cr.setOnLongClickListener(new OnLongClickListener() {

                                            @Override
                                            public boolean onLongClick(View v) {
                                                call.learn();
                                                return true;
                                            }
                                        });

                                    }
                                }
                                // The seventh picture starts the bottom row at dl.
                                if (list.get(position).imgList.size() >= 7) {
                                    clear(holder);
                                    holder.item_learn_dl.setVisibility(View.VISIBLE);
                                    holder.item_learn_cr.setVisibility(View.VISIBLE);
                                    holder.item_learn_cc.setVisibility(View.VISIBLE);
                                    holder.item_learn_cl.setVisibility(View.VISIBLE);
                                    holder.item_learn_ul.setVisibility(View.VISIBLE);
                                    holder.item_learn_uc.setVisibility(View.VISIBLE);
                                    holder.item_learn_ur.setVisibility(View.VISIBLE);
                                    bit.display(holder.item_learn_dl, list.get(position).imgList.get(6));
                                    holder.item_learn_dl.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if(!chooseFlag) {
                                                imgGo(6, position, hold.item_learn_dl);
                                            }
                                        }
                                    });
                                    if (!share.readXML("VIP").equals("")) {
                                        if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                                            holder.item_learn_dl.setOnLongClickListener(new OnLongClickListener() {

                                                @Override
                                                public boolean onLongClick(View v) {
                                                    call.learn();
                                                    return true;
                                                }
                                            });

                                        }
                                    }
                                    if (list.get(position).imgList.size() >= 8) {
                                        clear(holder);
                                        holder.item_learn_dc.setVisibility(View.VISIBLE);
                                        holder.item_learn_dl.setVisibility(View.VISIBLE);
                                        holder.item_learn_cr.setVisibility(View.VISIBLE);
                                        holder.item_learn_cc.setVisibility(View.VISIBLE);
                                        holder.item_learn_cl.setVisibility(View.VISIBLE);
                                        holder.item_learn_ul.setVisibility(View.VISIBLE);
                                        holder.item_learn_uc.setVisibility(View.VISIBLE);
                                        holder.item_learn_ur.setVisibility(View.VISIBLE);
                                        bit.display(holder.item_learn_dc, list.get(position).imgList.get(7));
                                        holder.item_learn_dc.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if(!chooseFlag) {
                                                    imgGo(7, position, hold.item_learn_dc);
                                                }
                                            }
                                        });
                                        if (!share.readXML("VIP").equals("")) {
                                            if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                                                holder.item_learn_dc.setOnLongClickListener(new OnLongClickListener() {

                                                    @Override
                                                    public boolean onLongClick(View v) {
                                                        call.learn();
                                                        return true;
                                                    }
                                                });

                                            }
                                        }
                                        // The nesting stops at nine, so only imgList indices 0 to
                                        // 8 are ever shown; for example, with 12 pictures the last
                                        // three are not displayed.
                                        if (list.get(position).imgList.size() >= 9) {
                                            clear(holder);
                                            holder.item_learn_dr.setVisibility(View.VISIBLE);
                                            holder.item_learn_dc.setVisibility(View.VISIBLE);
                                            holder.item_learn_dl.setVisibility(View.VISIBLE);
                                            holder.item_learn_cr.setVisibility(View.VISIBLE);
                                            holder.item_learn_cc.setVisibility(View.VISIBLE);
                                            holder.item_learn_cl.setVisibility(View.VISIBLE);
                                            holder.item_learn_ul.setVisibility(View.VISIBLE);
                                            holder.item_learn_uc.setVisibility(View.VISIBLE);
                                            holder.item_learn_ur.setVisibility(View.VISIBLE);
                                            bit.display(holder.item_learn_dr, list.get(position).imgList.get(8));
                                            holder.item_learn_dr.setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    if(!chooseFlag) {
                                                        imgGo(8, position, hold.item_learn_dr);
                                                    }
                                                }
                                            });
                                            if (!share.readXML("VIP").equals("")) {
                                                if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                                                    holder.item_learn_dr.setOnLongClickListener(new OnLongClickListener() {

                                                        @Override
                                                        public boolean onLongClick(View v) {
                                                            call.learn();
                                                            return true;
                                                        }
                                                    });

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (list.get(position).imgList.size() == 0) {
                // With no pictures, every grid cell and firstImg stay hidden.
                clear(holder);
            } else if (list.get(position).imgList.size() == 1) {
                // One picture goes in the separate firstImg view instead of the grid's first cell.
                clear(holder);
                holder.item_learn_firstImg.setVisibility(View.VISIBLE);
                bit.display(holder.item_learn_firstImg, list.get(position).imgList.get(0));
                holder.item_learn_firstImg.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(!chooseFlag) {
                            imgGo(0, position, hold.item_learn_firstImg);
                        }
                    }
                });
                if (!share.readXML("VIP").equals("")) {
                    if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                        holder.item_learn_firstImg.setOnLongClickListener(new OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                call.learn();
                                return true;
                            }
                        });
                    }
                }
            }
        }
        // Opens videoUrl in WebActivity and sets MyApplication.pageFlag before leaving; the tap
        // does nothing in selection mode.
        holder.item_learn_html.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!chooseFlag) {
                    MyApplication application = (MyApplication) context.getApplicationContext();
                    MyApplication.pageFlag = true;
                    Intent intent2 = new Intent(context, WebActivity.class);
                    intent2.putExtra("url", list.get(position).videoUrl);
                    context.startActivity(intent2);
                }
            }
        });

        // Expanding sets allFlag on the item so the full text survives recycling, then redraws.
        holder.item_learn_allBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!chooseFlag) {
                    LearnInfo info = list.get(position);
                    info.allFlag = true;
                    list.set(position, info);
                    notifyDataSetChanged();
                }
            }
        });

        // Unlike the other taps, this one is not blocked in selection mode.
        holder.item_learn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = context;
                // The post is named by id after the common parameters that HttpModel.GetPramas
                // builds from the context.
                info.GetPramase = HttpModel.GetPramas(context) + "&postId="+list.get(position).id;
                // The sent value 0 is not used for deletes; the handler only needs the item to
                // find its row when the reply arrives.
                info.hand = replyHand(list.get(position), 0);
                info.interfaceStr = HttpModel.delLearnUrl;
                info.netFlag = 2;
                MyApplication application = (MyApplication) context.getApplicationContext();
                // The request runs off the main thread on the shared pool; the result comes back
                // through info.hand.
                MyApplication.pool.execute(new HttpThread(info));
            }
        });


        // Collapsing clears allFlag, so the next bind shows the 40-character preview again.
        holder.item_learn_upBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!chooseFlag) {
                    LearnInfo info = list.get(position);
                    info.allFlag = false;
                    list.set(position, info);
                    notifyDataSetChanged();
                }
            }
        });

        // Toggles the chosen mark even when selection mode is off, though the mark is then hidden.
        holder.item_learn_chooseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnInfo info = list.get(position);
                info.choose = !info.choose;
                list.set(position,info);
                notifyDataSetChanged();
            }
        });

        // The long press on the video area uses the same VIP check as the pictures.
        if (!share.readXML("VIP").equals("")) {
            if (Integer.parseInt(share.readXML("VIP")) >= 11) {
                holder.item_learn_videoRel.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        call.learn();
                        return true;
                    }
                });

            }
        }

        // Shares the post through ShareActivity with title, image, share text and a link; it also
        // sets pageFlag.
        holder.item_learn_shareImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra("title",  list.get(position).tilte);
                // The image is the video thumbnail for media posts, empty when there are no
                // pictures, and otherwise the first picture.
                if(list.get(position).isVideo.equals("0")){
                    intent.putExtra("img", list.get(position).videoImg);
                }else if (list.get(position).imgList.size() == 0) {
                    intent.putExtra("img", "");
                } else {
                    intent.putExtra("img", list.get(position).imgList.get(0));
                }
                intent.putExtra("flag", 1);
                intent.putExtra("value",list.get(position).shareValue);
                String url = HttpModel.shareUrl;
                String id = list.get(position).id;
                String fabumid=share.readXML("userId");
                MyApplication application = (MyApplication) context.getApplicationContext();
                // The link appends section=4, the post id, the stored userId, the device token and
                // the stored kf_yu and VIP values to HttpModel.shareUrl.
                intent.putExtra("url", url+"section=4&id=" + id + "&userId="+fabumid+"&deviceId="+MyApplication.device_token+"&kf_yu="+share.readXML("kf_yu")+"&VIP="+share.readXML("VIP"));
                context.startActivity(intent);
                Log.e("id", list.get(position).id);
                application = (MyApplication) context.getApplicationContext();
                MyApplication.pageFlag = true;
            }
        });


        // Likes are capped in display at 999: 998 shows "998" and 999 or more shows "999+".
        if (list.get(position).zanNum < 999) {
            holder.item_learn_zanNum.setText(""+list.get(position).zanNum);
        } else {
            holder.item_learn_zanNum.setText("999+");
        }

        // Comments and collects cap at 99: 98 shows "98" and 99 shows "99+".
        if(list.get(position).pingLunNum < 99){
            holder.item_learn_plNum.setText(""+list.get(position).pingLunNum);
        }else{
            holder.item_learn_plNum.setText("99+");
        }

        if(list.get(position).shouCangNum < 99){
            holder.item_learn_scNum.setText(""+list.get(position).shouCangNum);
        }else{
            holder.item_learn_scNum.setText("99+");
        }

        // The liked state sets both the PraiseView check and the count colour; only 0 and 1 are
        // handled.
        if (list.get(position).isZan == 1){
            holder.item_learn_zan.setChecked(true);
            holder.item_learn_zanNum.setTextColor(context.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
        }else if(list.get(position).isZan == 0){
            holder.item_learn_zan.setChecked(false);
            holder.item_learn_zanNum.setTextColor(context.getResources().getColor(R.color.zan_textnum_color));
        }

        if(list.get(position).isShouCang == 0){
            holder.item_learn_sc.setImageResource(R.drawable.gd_sc_no_img);
        }else if(list.get(position).isShouCang == 1){
            holder.item_learn_sc.setImageResource(R.drawable.gd_sc_yes_img);
        }

        // A row with no comments hides the comment block and shows the empty comment icon.
        if(list.get(position).pingLunNum == 0){
            holder.item_learn_plRel.setVisibility(View.GONE);
            holder.item_learn_pl.setImageResource(R.drawable.pl_no_img);
        }else{
            holder.item_learn_plRel.setVisibility(View.VISIBLE);
            holder.item_learn_pl.setImageResource(R.drawable.pl_yes_img);
            Log.e("","list"+list.get(position).list.size());
            holder.item_learn_all_pl.setText( "全部"+list.get(position).pingLunNum +"条评论");
            // Up to three comments are shown in full, as a new PingLunAdapter for the nested list
            // on each bind.
            if(list.get(position).pingLunNum<=3){
                commentAdapter=new PingLunAdapter(context, list.get(position).list, 0);
                holder.item_learn_pl_lv.setAdapter(commentAdapter);
                commentAdapter.notifyDataSetChanged();

            }else{
                // 只显示前三条评论
                List newlist=new ArrayList();
                // With more than three, only entries 0 to 2 are copied, so the item's list must
                // hold at least three entries or get throws IndexOutOfBoundsException.
                newlist.add(list.get(position).list.get(0));
                newlist.add(list.get(position).list.get(1));
                newlist.add(list.get(position).list.get(2));
                commentAdapter=new PingLunAdapter(context, newlist, 0);
                holder.item_learn_pl_lv.setAdapter(commentAdapter);
                commentAdapter.notifyDataSetChanged();
            }
        }


        // A local copy of the holder, captured by the like listener to undo a rejected toggle.
        ViewHolder hold = holder;
        // flag is the state the user just toggled to; it becomes the isZan value sent to the
        // server.
        holder.item_learn_zan.setOnPraisCheckedListener(new PraiseView.OnPraisCheckedListener() {
            @Override
            public void onPraisChecked(boolean flag) {
                // A like needs a stored userId and network access; if either is missing, a toast
                // is shown and the check is set back to the state before the tap.
                if(share.readXML("userId").equals("")||!netUtils.IsNet()){
                    Toast.makeText(context,"登录后才能使用哦～",Toast.LENGTH_SHORT).show();
                    if(flag == false){
                        hold.item_learn_zan.setChecked(true);
                    }else{
                        hold.item_learn_zan.setChecked(false);
                    }
                }else{
                    // The requested state goes with the request's handler, which applies it once
                    // the server answers.
                    if(flag == true){
                        isZan = 1;
                    }else{
                        isZan = 0;
                    }
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 2;
                    info.ctx = context;
                    // Example: a tap that checks the heart sends isZan=1 for this post's id;
                    // unchecking sends isZan=0.
                    info.GetPramase = HttpModel.GetPramas(context) + "&id="+list.get(position).id+"&isZan="+isZan;
                    info.hand = replyHand(list.get(position), isZan);
                    info.interfaceStr = HttpModel.zanUrl;
                    info.netFlag = 2;
                    MyApplication.pool.execute(new HttpThread(info));

                }
            }
        });

        // Records this row as commentPosition before opening the detail screen, so comments sent
        // back by broadcast land on this row.
        holder.item_learn_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!share.readXML("userId").equals("")){
                    commentPosition = position;
                    MyApplication.pageFlag = true;
                    Intent intent = new Intent(context, LearnDetailsActivity.class);
                    intent.putExtra("id",list.get(position).id);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context,"登录后才能使用哦～",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Same as the comment icon: it needs a logged-in user and records commentPosition.
        holder.item_learn_plNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!share.readXML("userId").equals("")) {
                    commentPosition = position;
                    MyApplication.pageFlag = true;
                    Intent intent = new Intent(context, LearnDetailsActivity.class);
                    intent.putExtra("id", list.get(position).id);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context,"登录后才能使用哦～",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the same detail screen, but without the login check and without setting
        // commentPosition.
        holder.item_learn_all_pl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MyApplication.pageFlag = true;
                Intent intent = new Intent(context, LearnDetailsActivity.class);
                intent.putExtra("id", list.get(position).id);
                context.startActivity(intent);
            }
        });

        // The new state is the opposite of the row's current isShouCang. Example: 0 sends
        // shouCang=1 and 1 sends shouCang=0; any other value is sent unchanged.
        holder.item_learn_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!share.readXML("userId").equals("")) {
                    isShouCang = list.get(position).isShouCang;

                    if(isShouCang == 0){
                        isShouCang = 1;
                    }else if(isShouCang == 1){
                        isShouCang = 0 ;
                    }
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 3;
                        info.ctx = context;
                        info.GetPramase = HttpModel.GetPramas(context) + "&id=" + list.get(position).id + "&shouCang=" + isShouCang;
                        // The sent state goes with the handler, so the reply applies the value
                        // this tap asked for.
                        info.hand = replyHand(list.get(position), isShouCang);
                        info.interfaceStr = HttpModel.learn_shoucangUrl;
                        info.netFlag = 2;
                        MyApplication.pool.execute(new HttpThread(info));
                }else{
                    Toast.makeText(context,"登录后才能使用哦～",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same collect toggle as the icon, so tapping the count also collects or uncollects.
        holder.item_learn_scNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!share.readXML("userId").equals("")) {
                    isShouCang = list.get(position).isShouCang;

                    if(isShouCang == 0){
                        isShouCang = 1;
                    }else if(isShouCang == 1){
                        isShouCang = 0 ;
                    }
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 3;
                        info.ctx = context;
                        info.GetPramase = HttpModel.GetPramas(context) + "&id=" + list.get(position).id + "&shouCang=" + isShouCang;
                        info.hand = replyHand(list.get(position), isShouCang);
                        info.interfaceStr = HttpModel.learn_shoucangUrl;
                        info.netFlag = 2;
                        MyApplication.pool.execute(new HttpThread(info));
                }else{
                    Toast.makeText(context,"登录后才能使用哦～",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the poster's page by fabumid unless btnFlag is set.
        holder.item_learn_Img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!btnFlag) {
                    MyApplication.pageFlag = true;
                    Intent intent = new Intent(context, LearnPersonActivity.class);
                    intent.putExtra("uid", list.get(position).fabumid);
                    context.startActivity(intent);
                }
            }
        });

        // Same as the avatar tap.
        holder.item_learn_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!btnFlag) {
                    MyApplication.pageFlag = true;
                    Intent intent = new Intent(context, LearnPersonActivity.class);
                    intent.putExtra("uid", list.get(position).fabumid);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Adds comments returned from the detail screen to the row recorded in commentPosition.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("plada".equals(intent.getAction())) {
                Object extra = intent.getSerializableExtra("l");
                // Ignores the broadcast unless extra l is a List and commentPosition still points
                // inside the current list, for example after deletes have shortened it.
                if (!(extra instanceof List) || commentPosition < 0 || commentPosition >= list.size()) {
                    return;
                }
                List l = (List) extra;
                Log.e("","l"+l.size());
                LearnInfo info = list.get(commentPosition);
                // Replaces the row's comment list with the received one, which getView then trims
                // to three for display.
                info .list=l;
                // Each broadcast adds exactly one to the count, whatever the size of the received
                // list.
                info.pingLunNum++;
                list.set(commentPosition,info);
                notifyDataSetChanged();
            }
        }
    };

    // Releases the constructor's receiver; the owning screen calls it when it is destroyed.
    public void onDestory() {
        // Must be called once; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(broad);
    }

    /**
     * Hides all nine grid cells and the single-picture view, so each size branch starts from an
     * empty grid.
     */
    private void clear(ViewHolder holder){
        holder.item_learn_ul.setVisibility(View.GONE);
        holder.item_learn_uc.setVisibility(View.GONE);
        holder.item_learn_ur.setVisibility(View.GONE);
        holder.item_learn_cl.setVisibility(View.GONE);
        holder.item_learn_cc.setVisibility(View.GONE);
        holder.item_learn_cr.setVisibility(View.GONE);
        holder.item_learn_dl.setVisibility(View.GONE);
        holder.item_learn_dc.setVisibility(View.GONE);
        holder.item_learn_dr.setVisibility(View.GONE);
        holder.item_learn_firstImg.setVisibility(View.GONE);
    }

    /**
     * Opens the picture pager at index pos of the row's pictures, passing the tapped view's screen
     * bounds for an opening transition.
     */
    private void imgGo(int pos,int position,View view) {
        MyApplication.pageFlag = true;
        int[] screenLocation = new int[2];
        // getLocationOnScreen fills the array with the view's left and top in screen pixels.
        view.getLocationOnScreen(screenLocation);
        Intent intent = new Intent(context,PagerActivity.class);
        // The cast requires imgList to be an ArrayList at runtime, or it throws
        // ClassCastException.
        intent.putStringArrayListExtra("list", (ArrayList<String>) list.get(position).imgList);
        intent.putExtra("position", pos);
        intent.putExtra("left",screenLocation[0]).putExtra("top",screenLocation[1])
                .putExtra("width",view.getWidth()).putExtra("height",view.getHeight());
        // The default window animation is then turned off, which requires context to be an
        // Activity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Caches one row's views; it is created once per inflated row and reused from the view's tag.
     */
    class ViewHolder{
        TextView item_learn_name,item_learn_value,item_learn_allBtn,item_learn_upBtn,
                item_learn_share;
        ImageView item_learn_Img,item_learn_ul,item_learn_uc,item_learn_ur,
                item_learn_cl,item_learn_cc,item_learn_cr,item_learn_dl,item_learn_dc,
                item_learn_dr,item_learn_firstImg,item_learn_chooseImg;
        Button item_learn_style1,item_learn_style2,item_learn_time1;
        ImageView item_learn_delete,item_learn_videoImg1;
        LinearLayout item_learn_valueLin,item_learn_ImgLin,item_learn_shareImg,
                item_learn_html;
        RelativeLayout item_learn_videoRel,item_learn_Rel,item_learn_allRel;
        JCVideoPlayer1 videoplayer;
        PraiseView item_learn_zan;
        TextView item_learn_zanNum,item_learn_plNum,item_learn_all_pl,item_learn_scNum;
        RelativeLayout item_learn_plRel;
        ImageView item_learn_pl,item_learn_sc;
        PullList item_learn_pl_lv;

    }
}
