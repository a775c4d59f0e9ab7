/*
 * Binds video cards in a RecyclerView. Each card has a cover sized to a half-screen column and a
 * title, plus badges and a shelf button chosen from the adapter's style, each item's style and the
 * flag passed in. In choose mode, set through setlongFlag, each card shows a tick that toggles the
 * item's chooseFlag. When the stored shop and VIP levels allow it, the shelf button records the
 * tapped position in postion and sends a put-on or take-off request through HttpHelper. Success
 * parses the reply, flips that item's isOnShelf and redraws the row.
 */
package adapter;

import activity.MyApplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.GroundDeleteEntity;
import bean.VideoListLvInfo;

import callback.OnRecyclerItemClickListener;
import callback.OnRecyclerItemLongClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import utils.DensityUtil;
import utils.GlideCircleTransform;
import utils.ShareUtils;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VH> implements HttpHelper.HttpListener{
    private Context cxt;
    private List<VideoListLvInfo> list;
    /**
     * onBindViewHolder handles only 0 and 1. The value picks the set of badges and the style value
     * that a shelf request sends.
     */
    private int style;
    private ShareUtils share;
    /**
     * Card width in pixels, worked out once in the constructor.
     */
    private int width;
    /**
     * Position of the last card whose shelf button was tapped. Success updates that row when the
     * reply arrives.
     */
    public int postion = 0;
    /**
     * Request codes for put-on and take-off. HttpHelper hands them back to Success so it can tell
     * the two replies apart.
     */
    private static final int UP_SHOP = 291;
    private static final int UNUP_SHOP = 292;
    private DecimalFormat df = new DecimalFormat("##0.0");
    /**
     * True turns on choose mode, which shows each card's tick image.
     */
    private boolean longFlag = false;
    /**
     * When true, the shelf button depends on the stored shop and VIP levels. When false, its click
     * handler returns without sending anything.
     */
    private boolean flag = false;
    private OnRecyclerItemClickListener listener;
    private OnRecyclerItemLongClickListener itemLongClickListener;

    public VideoListAdapter(Context cxt, List<VideoListLvInfo> list, int style,boolean flag){
        this.cxt = cxt;
        this.list = list;
        this.style = style;
        this.flag = flag;
        share = new ShareUtils(cxt);
        // Half of what remains of the screen width after 2dp is taken off. With a 1080px screen
        // where 2dp is 6px, each card is (1080 - 6) / 2 = 537px wide.
        width = (WindowModel.width-DensityUtil.dip2px(cxt,2))/2;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener){
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerItemLongClickListener itemLongClickListener){
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setlongFlag(boolean flag){
        this.longFlag = flag;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(View.inflate(cxt, R.layout.item_vl,null));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        ViewGroup.LayoutParams params = holder.item_vl_img.getLayoutParams();
        params.width = width;
        // Keeps the cover's aspect ratio: the height is the card width times imgHeight/imgWidth.
        // For example, a width of 537 with imgHeight 800 and imgWidth 400 gives a height of 1074.
        params.height = (int)(width*(list.get(position).imgHeight/list.get(position).imgWidth));
        holder.item_vl_img.setLayoutParams(params);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_vl_img);
        holder.item_vl_title.setText(list.get(position).title);

        // In choose mode the tick shows long_yes or long_no from chooseFlag. Otherwise it is
        // hidden.
        if(longFlag){
            holder.item_vl_chooseImg.setVisibility(View.VISIBLE);
            if(list.get(position).chooseFlag){
                holder.item_vl_chooseImg.setImageResource(R.drawable.long_yes);
            } else {
                holder.item_vl_chooseImg.setImageResource(R.drawable.long_no);
            }
        } else {
            holder.item_vl_chooseImg.setVisibility(View.GONE);
        }

        // With adapter style 0, item style 0 gets a normal card with avatar and bottom bar. Any
        // other item style gets the live badge, the go label and the image background.
        if(style==0){
            if(list.get(position).style==0) {
                holder.item_vl_live_img.setVisibility(View.GONE);
                holder.item_vl_video_img.setVisibility(View.GONE);
                holder.item_vl_bottom_rel.setVisibility(View.VISIBLE);
                holder.item_vl_go.setVisibility(View.GONE);
                holder.item_vl_bottomRel.setBackgroundResource(R.drawable.item_vl_bottomrel_default_bg);
                RequestOptions headOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_gary).transform(new GlideCircleTransform(cxt));
                Glide.with(cxt).load(list.get(position).headImg).apply(headOptions).into(holder.item_vl_head);
                // With flag set, the shelf button shows only for a shop level of 2 or more and a
                // VIP level of at least VIP_SOMMEL. Its image is upvideo when isOnShelf is "0" and
                // downvideo otherwise.
                if(flag) {
                    String isInShop = share.readXML("isInShop");
                    String VIP = share.readXML("VIP");
                    if(Integer.parseInt(isInShop)<2) {
                        holder.item_vl_bottom_img.setVisibility(View.GONE);
                        double zanNum = list.get(position).zanNum;
                    } else if(Integer.parseInt(VIP)<MyApplication.VIP_SOMMEL) {
                        holder.item_vl_bottom_img.setVisibility(View.GONE);
                        double zanNum = list.get(position).zanNum;
                    } else {
                        if (list.get(position).isOnShelf.equals("0")) {
                            holder.item_vl_bottom_img.setVisibility(View.VISIBLE);
                            holder.item_vl_bottom_img.setImageResource(R.drawable.upvideo);
                        } else {
                            holder.item_vl_bottom_img.setVisibility(View.VISIBLE);
                            holder.item_vl_bottom_img.setImageResource(R.drawable.downvideo);
                        }
                    }
                } else {
                    // Without flag the button is shown, but its click handler returns at once.
                    holder.item_vl_bottom_img.setVisibility(View.VISIBLE);
                    double zanNum = list.get(position).zanNum;
                }
            } else {
                holder.item_vl_live_img.setVisibility(View.VISIBLE);
                holder.item_vl_video_img.setVisibility(View.GONE);
                holder.item_vl_bottom_rel.setVisibility(View.GONE);
                holder.item_vl_go.setVisibility(View.VISIBLE);
                holder.item_vl_bottom_img.setVisibility(View.VISIBLE);
                holder.item_vl_bottomRel.setBackgroundResource(R.drawable.item_vl_bg_img);
                holder.item_vl_live_img.setImageResource(R.drawable.item_vl_live_img);
            }
        } else if(style==1){
            if(list.get(position).style==0 && position==0) {
                holder.item_vl_live_img.setVisibility(View.GONE);
                holder.item_vl_video_img.setVisibility(View.VISIBLE);
                holder.item_vl_bottom_rel.setVisibility(View.GONE);
                holder.item_vl_go.setVisibility(View.VISIBLE);
                holder.item_vl_bottom_img.setVisibility(View.VISIBLE);
                holder.item_vl_bottomRel.setBackgroundResource(R.drawable.item_vl_bg_img);
            } else {
                holder.item_vl_live_img.setVisibility(View.VISIBLE);
                holder.item_vl_video_img.setVisibility(View.GONE);
                holder.item_vl_bottom_rel.setVisibility(View.VISIBLE);
                holder.item_vl_go.setVisibility(View.GONE);
                holder.item_vl_bottomRel.setBackgroundResource(R.drawable.item_vl_bottomrel_default_bg);
                RequestOptions headOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_gary).transform(new GlideCircleTransform(cxt));
                Glide.with(cxt).load(list.get(position).headImg).apply(headOptions).into(holder.item_vl_head);
                if(list.get(position).style==1){
                    holder.item_vl_live_img.setImageResource(R.drawable.item_vl_live_img);
                } else if(list.get(position).style==2){
                    holder.item_vl_live_img.setImageResource(R.drawable.item_vl_record_img);
                } else if(list.get(position).style==3){
                    holder.item_vl_live_img.setImageResource(R.drawable.item_vl_yuzhan_img);
                } else {
                    holder.item_vl_live_img.setVisibility(View.GONE);
                }
                // Uses the same shop and VIP gate as style 0. Without flag the button stays hidden
                // here.
                if(flag) {
                    holder.item_vl_bottom_img.setVisibility(View.GONE);
                    String isInShop = share.readXML("isInShop");
                    String VIP = share.readXML("VIP");
                    if(Integer.parseInt(isInShop)<2) {
                        holder.item_vl_bottom_img.setVisibility(View.GONE);
                    } else if(Integer.parseInt(VIP)<MyApplication.VIP_SOMMEL) {
                        holder.item_vl_bottom_img.setVisibility(View.GONE);
                    } else {
                        holder.item_vl_bottom_img.setVisibility(View.VISIBLE);
                        if (list.get(position).isOnShelf.equals("0")) {
                            holder.item_vl_bottom_img.setImageResource(R.drawable.upvideo);
                        } else {
                            holder.item_vl_bottom_img.setImageResource(R.drawable.downvideo);
                        }
                    }
                } else {
                    holder.item_vl_bottom_img.setVisibility(View.GONE);
                    int seeNum = list.get(position).seeNum;
                }
            }
        }

        // notifyDataSetChanged rebinds every card, which swaps this card's tick between long_yes
        // and long_no.
        holder.item_vl_chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListLvInfo info = list.get(position);
                info.chooseFlag = !info.chooseFlag;
                list.set(position,info);
                notifyDataSetChanged();
            }
        });

        holder.item_vl_bottom_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shelf flag, shop level and VIP level are checked again at click time, so a
                // value changed since the bind is honoured.
                if(!flag || Integer.parseInt(share.readXML("isInShop"))<2
                        || Integer.parseInt(share.readXML("VIP"))<MyApplication.VIP_SOMMEL) {
                    return;
                }
                // Stored before the request is sent, so Success knows which row to update.
                postion = position;
                // An isOnShelf of "0" sends putShelf "1" under UP_SHOP, and any other value sends
                // "0" under UNUP_SHOP. The style sent is "5" when the adapter style is 1 and "4"
                // otherwise.
                if (list.get(position).isOnShelf.equals("0")) {
                    if (style == 1) {
                        doUpOrUnUpShop(UP_SHOP, list.get(position).videoId, "1", "5");
                    } else {
                        doUpOrUnUpShop(UP_SHOP, list.get(position).videoId, "1", "4");
                    }
                } else {
                    if (style == 1) {
                        doUpOrUnUpShop(UNUP_SHOP, list.get(position).videoId, "0", "5");
                    } else {
                        doUpOrUnUpShop(UNUP_SHOP, list.get(position).videoId, "0", "4");
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any card is tapped, because
                // listener is used here without a check.
                listener.onClick(position);
            }
        });

        // An empty oldVip is skipped before parsing, since parseInt throws NumberFormatException
        // on an empty string. The long-press listener is set only when the value is 10 or more.
        if(!share.readXML("oldVip").equals("")) {
            if (Integer.parseInt(share.readXML("oldVip")) >= 10) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemLongClickListener.onLong(position);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 上架或下架视频
     */
    public void doUpOrUnUpShop(int flag, String id, String putShelf, String style) {
        // The parameters flag and style shadow the fields of the same names: flag is the request
        // code and style is the query value. result(this) makes this adapter receive the reply in
        // Success or Error. For example, id 42, putShelf "1" and style "4" give agentMain_putShelf
        // followed by ?id=42&putShelf=1&style=4.
        HttpHelper
                .getInstents(cxt)
                .get(flag, HttpModel.agentMain_putShelf + "?id=" + id + "&putShelf="
                                + putShelf + "&style=" + style, false)
                .result(this);
    }

    @Override
    public void Success(String Result, int requestCode) {
        // Both cases parse the reply into GroundDeleteEntity and treat err "0" as success. The row
        // at postion then gets its new isOnShelf and is redrawn with notifyItemChanged, which
        // swaps its button between upvideo and downvideo.
        switch (requestCode) {
            case UP_SHOP:
                GroundDeleteEntity e = null;
                // A reply that starts with "(" and ends with ")" is taken as wrapped in one leading
                // and one trailing character, and both are cut before parsing. For example, "(x)"
                // becomes "x".
                if (Result.startsWith("(") && Result.endsWith(")")) {
                    Result = Result.substring(1, Result.length() - 1);
                    Gson gson = new Gson();
                    e = gson.fromJson(Result, GroundDeleteEntity.class);
                } else {
                    Gson gson = new Gson();
                    e = gson.fromJson(Result, GroundDeleteEntity.class);
                }
                if (e.getErr().equals("0")) {
                    Toast.makeText(cxt, "上架成功", Toast.LENGTH_SHORT).show();
                    // Set to "1" so the next tap on this card sends a take-off request.
                    list.get(postion).isOnShelf = "1";
                    notifyItemChanged(postion);
                } else {
                    Toast.makeText(cxt, "上架失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case UNUP_SHOP:
                e = null;
                // Unwraps the reply the same way as the UP_SHOP case.
                if (Result.startsWith("(") && Result.endsWith(")")) {
                    Result = Result.substring(1, Result.length() - 1);
                    Gson gson = new Gson();
                    e = gson.fromJson(Result, GroundDeleteEntity.class);
                } else {
                    Gson gson = new Gson();
                    e = gson.fromJson(Result, GroundDeleteEntity.class);
                }
                if (e.getErr().equals("0")) {
                    Toast.makeText(cxt, "下架成功", Toast.LENGTH_SHORT).show();
                    // Set back to "0" so the next tap on this card sends a put-on request.
                    list.get(postion).isOnShelf = "0";
                    notifyItemChanged(postion);
                } else {
                    Toast.makeText(cxt, "下架失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void Error(String ex) {
    }

    /**
     * Holds a card's views, looked up once when the holder is created so later binds do not search
     * the layout again.
     */
    class VH extends RecyclerView.ViewHolder {
        ImageView item_vl_img;
        ImageView item_vl_live_img;
        ImageView item_vl_video_img;
        ImageView item_vl_head;
        ImageView item_vl_bottom_img;
        ImageView item_vl_chooseImg;
        TextView item_vl_title;
        TextView item_vl_go;
        TextView item_vl_num;
        RelativeLayout item_vl_bottomRel;
        RelativeLayout item_vl_bottom_rel;
        public VH(View itemView) {
            super(itemView);
            item_vl_img = itemView.findViewById(R.id.item_vl_img);
            item_vl_live_img = itemView.findViewById(R.id.item_vl_live_img);
            item_vl_video_img = itemView.findViewById(R.id.item_vl_video_img);
            item_vl_head = itemView.findViewById(R.id.item_vl_head);
            item_vl_bottom_img = itemView.findViewById(R.id.item_vl_bottom_img);
            item_vl_bottomRel = itemView.findViewById(R.id.item_vl_bottomRel);
            item_vl_bottom_rel = itemView.findViewById(R.id.item_vl_bottom_rel);
            item_vl_title = itemView.findViewById(R.id.item_vl_title);
            item_vl_go = itemView.findViewById(R.id.item_vl_go);
            item_vl_num = itemView.findViewById(R.id.item_vl_num);
            item_vl_chooseImg = itemView.findViewById(R.id.item_vl_chooseImg);
        }
    }
}
