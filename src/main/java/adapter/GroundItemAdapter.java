/*
 * Binds each row of a shop's goods list and turns taps on a row into navigation or into off-shelf
 * and pin requests. convert fills the views from one GroundEntity.InfoBean, first by the item's
 * style and then by its type, so where both touch a view the type branch wins. A button tap stores
 * the bound row in postion, sends the request, and gives HttpHelper a per-item listener from
 * forRow. On reply that listener finds the item's current row, stores it in postion again and
 * calls Success, which parses the reply and passes the row and an action code to the
 * BackDataListener. setList must be called with the shown rows before any button is tapped,
 * because each request looks its item up in rows by the stored index.
 */
package adapter;

import activity.EidetPicActivity;
import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;
import activity.NewVideoActivity;
import activity.OnLineActivity;
import activity.SgDatilsActivity;
import activity.TgDetailsActivity;
import activity.ZhongChouDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.GroundDeleteEntity;
import bean.GroundEntity;

import callback.BackDataListener;

import com.example.xyh.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newview.RecycleAdapter;
import newview.ViewHolder;

import utils.ShareUtils;

/**
 * Acts as its own HttpListener so the three request kinds share one Success method, which tells
 * them apart by request code.
 */
public class GroundItemAdapter  extends RecycleAdapter<GroundEntity.InfoBean> implements HttpHelper.HttpListener {
    /**
     * Screen mode set through setStyle. "4" and "5" crop the image, and the root click picks its
     * detail screen from this value rather than from the item. With the default "" no case
     * matches, so a tap on a row opens nothing.
     */
    private String style = "";
    /**
     * Row that Success reports. Success gets no row, so each request's listener puts in the
     * current row of the item it was sent for before Success runs.
     */
    private int postion;
    private Context mContext;
    private  ShareUtils share;
    private String isInShop;
    private BackDataListener listener;
    /**
     * Request codes passed to HttpHelper and switched on in Success; they only need to differ from
     * one another.
     */
    private static final int DETELE_SHOP = 291;//删除档口商品
    private static final int UP_SHOP = 292;
    private static final int UNUP_SHOP = 293;//置顶取消

    /**
     * The rows last set, kept so that a reply can find its item's current row.
     */
    private List<GroundEntity.InfoBean> rows = new ArrayList<>();

    /**
     * Keeps this list reference rather than a copy, so the indexOf in forRow searches the same
     * list object the adapter was given.
     */
    @Override
    public void setList(List<GroundEntity.InfoBean> list) {
        rows = list;
        super.setList(list);
    }

    /**
     * Both preferences are read once, here, so a "VIP" value changed after construction is only
     * seen by a newly built adapter.
     */
    public GroundItemAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        share = new ShareUtils(mContext);
        isInShop = share.readXML("isInShop");
        vip = share.readXML("VIP");
    }

    /**
     * Parsed with Integer.parseInt on each tap while style is "0", then compared with
     * MyApplication.VIP_SOMMEL.
     */
    private final String vip;
    /**
     * 下架、置顶或取消置顶后的接口反馈
     * @param listener
     */
    public void setListener(BackDataListener listener) {
        this.listener = listener;
    }
    /**
     * Takes effect on the next bind and the next tap, since convert and the click listener both
     * read the field at that time.
     */
    public void setStyle(String style){
        this.style = style;
    }
    /**
     * Runs for each bound row. The postion parameter is the bind-time index and shadows the field;
     * the button listeners copy it into the field just before sending a request.
     */
    @Override
    protected void convert(ViewHolder viewHolder, final GroundEntity.InfoBean infoBean, final int postion) {
        viewHolder.setUrlImage(R.id.item_hy_img,infoBean.getImg());      //加载显示图片
        // Styles "4" and "5" fill the image view by cropping instead of using the layout's own
        // scale type.
        if (style.equals("4") ||style.equals("5")){
            ((ImageView)viewHolder.getView(R.id.item_hy_img)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (infoBean.getSaleIconUrl().equals("")){
            viewHolder.getView(R.id.iv_flage).setVisibility(View.GONE);
        }else {
            viewHolder.getView(R.id.iv_flage).setVisibility(View.VISIBLE);
            viewHolder.setUrlImage(R.id.iv_flage,infoBean.getSaleIconUrl());
        }
        if (infoBean.getHasVideo()!=null){
            if (infoBean.getHasVideo().equals("1")){
                viewHolder.setViewVisibility(R.id.iv_video,true);
            }else {
                viewHolder.setViewVisibility(R.id.iv_video,false);
            }
        }
        // Style "2" swaps the price and rebate area for the finished block rl_jy and hides the
        // edit and video icons. Style "3" shows price and rebate with the price marked as an
        // inquiry price; every other style shows them plainly.
        if (infoBean.getStyle().equals("2")){         //隐藏或显示接龙相关布局
            viewHolder.setViewVisibility(R.id.item_hy_edit,false);
            viewHolder.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.GONE);
            viewHolder.getView(R.id.rl_jy).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_priceRel).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_hy_yijieyuan_time,infoBean.getJieYuanTime());
            viewHolder.setViewVisibility(R.id.iv_video,false);
        }else if (infoBean.getStyle().equals("3")) {
            viewHolder.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.rl_jy).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_hy_dudao_price,"赚 "+infoBean.getNew_backNum())
                    .setText(R.id.item_hy_price,"指导价：￥"+infoBean.getPrice()+"(询价商品)")
                    .setText(R.id.item_hy_daiLi,infoBean.getDaili());
        }else {
            viewHolder.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.rl_jy).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_hy_dudao_price,"赚 "+infoBean.getNew_backNum())
                    .setText(R.id.item_hy_price,"指导价：￥"+infoBean.getPrice())
                    .setText(R.id.item_hy_daiLi,infoBean.getDaili());
        }
        // Runs after the style branch, so canEditImg "1" shows the edit icon again even for style
        // "2", which hid it.
        if (infoBean.getCanEditImg().equals("1")){      //显示是否可编辑图片
            viewHolder.setViewVisibility(R.id.item_hy_edit,true);
        }else {
            viewHolder.setViewVisibility(R.id.item_hy_edit,false);
        }
        // Opens image editing for this item, passing its id and type.
        viewHolder.getView(R.id.item_hy_edit).setOnClickListener(new View.OnClickListener() {    //进入图片编辑界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EidetPicActivity.class);
                intent.putExtra("id",infoBean.getId());
                intent.putExtra("type",infoBean.getType());
                mContext.startActivity(intent);
            }
        });
        // The type branch runs after the style branch and overwrites it. Example: style "3", type
        // "1", price 12: item_hy_price first reads "指导价：￥12(询价商品)", then "￥12", and dudaoRel,
        // shown by the style branch, is hidden again.
        if (infoBean.getType().equals("1")) {               //（好货）
            viewHolder.getView(R.id.iv_shop_flag).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_daiLiLin).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_hy_price,"￥"+infoBean.getPrice()).setText(R.id.item_hy_dudao_price,"赚"+infoBean.getNew_backNum());
            if (infoBean.getNew_backNum().equals("")){
                viewHolder.getView(R.id.item_hy_dudao_price).setVisibility(View.GONE);
            }
            viewHolder.setText(R.id.item_hy_title,infoBean.getTitle());
            TextView price = (TextView) viewHolder.getView(R.id.item_hy_price);
            price.setTextColor(mContext.getResources().getColor(R.color.h000));
            RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) price.getLayoutParams();
            pm.leftMargin = 5;
            pm.topMargin = 10;
            price.setLayoutParams(pm);
            price.setTextSize(15);
        } else if(infoBean.getType().equals("2")) {          //（拿货）
            viewHolder.getView(R.id.iv_shop_flag).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_daiLiLin).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_hy_price,"￥"+infoBean.getPrice()).setText(R.id.item_hy_dudao_price,infoBean.getNew_backNum());
            if (infoBean.getNew_backNum().equals("")){
                viewHolder.getView(R.id.item_hy_dudao_price).setVisibility(View.GONE);
            }
            viewHolder.setText(R.id.item_hy_title,infoBean.getTitle());
            TextView price1 = (TextView) viewHolder.getView(R.id.item_hy_price);
            price1.setTextColor(mContext.getResources().getColor(R.color.h000));
            RelativeLayout.LayoutParams pm1 = (RelativeLayout.LayoutParams) price1.getLayoutParams();
            pm1.leftMargin = 5;
            pm1.topMargin = 10;
            price1.setLayoutParams(pm1);
            price1.setTextSize(15);
        }else if(infoBean.getType().equals("3")){                //（众筹）
            viewHolder.getView(R.id.iv_shop_flag).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_daiLiLin).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_hy_price,"￥"+infoBean.getPrice()).setText(R.id.item_hy_dudao_price,"赚"+infoBean.getNew_backNum());
            if (infoBean.getNew_backNum().equals("")){
                viewHolder.getView(R.id.item_hy_dudao_price).setVisibility(View.GONE);
            }
            viewHolder.setText(R.id.item_hy_title,infoBean.getTitle());
            TextView price2 = (TextView) viewHolder.getView(R.id.item_hy_price);
            price2.setTextColor(mContext.getResources().getColor(R.color.h000));
            RelativeLayout.LayoutParams pm2 = (RelativeLayout.LayoutParams) price2.getLayoutParams();
            pm2.leftMargin = 5;
            pm2.topMargin = 10;
            price2.setLayoutParams(pm2);
            price2.setTextSize(15);
        }else if(infoBean.getType().equals("4")){             //（云展销）
            viewHolder.getView(R.id.iv_shop_flag).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_daiLiLin).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_dudao_price).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_video).setVisibility(View.VISIBLE);
            TextView yunzhanxiao_title = (TextView) viewHolder.getView(R.id.item_hy_title);
            TextView yunzhanxiao_price = (TextView) viewHolder.getView(R.id.item_hy_price);
            if (infoBean.getState().equals("3")){        //预展中
                yunzhanxiao_price.setVisibility(View.VISIBLE);
                yunzhanxiao_price.setText("开始时间："+infoBean.getStartTime());
                yunzhanxiao_price.setTextColor(mContext.getResources().getColor(R.color.h000));
                RelativeLayout.LayoutParams pm3 = (RelativeLayout.LayoutParams) yunzhanxiao_price.getLayoutParams();
                pm3.topMargin = 10;
                yunzhanxiao_price.setLayoutParams(pm3);
                yunzhanxiao_price.setTextSize(13);
                yunzhanxiao_title.setText(Html.fromHtml("<font color='#f4420f'>[预展中]</font>"+infoBean.getTitle()));
            }else {
                yunzhanxiao_title.setText(Html.fromHtml("<font color='#f4420f'>[回放]</font>"+infoBean.getTitle()));
                yunzhanxiao_price.setVisibility(View.GONE);
            }
        }else if(infoBean.getType().equals("5")) {       //（在线直播列表）
            viewHolder.getView(R.id.iv_shop_flag).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_video).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_dudaoRel).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_daiLiLin).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_hy_dudao_price).setVisibility(View.GONE);
            TextView line_title = (TextView) viewHolder.getView(R.id.item_hy_title);
            TextView line_price = (TextView) viewHolder.getView(R.id.item_hy_price);
            if (infoBean.getState().equals("3")){        //预展中
                line_price.setVisibility(View.VISIBLE);
                line_price.setText("开始时间："+infoBean.getStartTime());
                line_price.setTextColor(mContext.getResources().getColor(R.color.h000));
                RelativeLayout.LayoutParams pm3 = (RelativeLayout.LayoutParams) line_price.getLayoutParams();
                pm3.topMargin = 10;
                line_price.setLayoutParams(pm3);
                line_price.setTextSize(13);
                line_title.setText(Html.fromHtml("<font color='#f4420f'>[预展中]</font>"+infoBean.getTitle()));
            }else {
                line_title.setText(Html.fromHtml("<font color='#f4420f'>[回放]</font>"+infoBean.getTitle()));
                line_price.setVisibility(View.GONE);
            }
        } else {                                           //（接龙）
            viewHolder.getView(R.id.iv_shop_flag).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_hy_title,infoBean.getTitle());
        }
        // The same drawable is used on every row, whatever the item's state.
        viewHolder.setImageResource(R.id.item_hy_btn,R.drawable.item_hy_quxiao_img);
        // Each of the three button listeners first copies the bind-time row into the field,
        // because doDeleteShop and doUpOrUnUpShop read the field to pick the item out of rows.
        viewHolder.getView(R.id.item_hy_btnRel).setOnClickListener(new View.OnClickListener() {      //点击取消档口商品按钮
            @Override
            public void onClick(View v) {
                    GroundItemAdapter.this.postion = postion;
                    // Sends putShelf "0", with the item's type as the style parameter.
                    doDeleteShop(infoBean.getId(),"0",infoBean.getType());
            }
        });
        viewHolder.getView(R.id.item_hy_zhiDingBtn).setOnClickListener(new View.OnClickListener() {      //点击置顶按钮
            @Override
            public void onClick(View v) {
                GroundItemAdapter.this.postion = postion;
                doUpOrUnUpShop(UP_SHOP,infoBean.getId(),"1",infoBean.getType());
            }
        });
        viewHolder.getView(R.id.item_hy_zhiDingQuXiao).setOnClickListener(new View.OnClickListener() { //点击取消置顶
            @Override
            public void onClick(View v) {
                GroundItemAdapter.this.postion = postion;
                doUpOrUnUpShop(UNUP_SHOP,infoBean.getId(),"0",infoBean.getType());
                // The cancel-pin panel is hidden at once, before the reply arrives.
                viewHolder.getView(R.id.rl_zhiding_quxiao).setVisibility(View.GONE);
            }
        });
        // Any zhiDing value other than "0" counts as pinned and shows the pin flag; the pin button
        // stays visible in both cases.
        if (infoBean.getZhiDing().equals("0")){
            viewHolder.getView(R.id.item_hy_zhiDingBtn).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_zhiDingFlag).setVisibility(View.GONE);
        }else {
            viewHolder.getView(R.id.item_hy_zhiDingFlag).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_hy_zhiDingBtn).setVisibility(View.VISIBLE);
        }
        // A long press opens the cancel-pin panel only for pinned rows. Returning true consumes
        // the press, so the click listener below does not also run.
        viewHolder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (infoBean.getZhiDing().equals("1")){
                    viewHolder.getView(R.id.rl_zhiding_quxiao).setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {   //点击每条item进入详情页
            @Override
            public void onClick(View v) {
                // While the panel is open, a tap only closes it; the next tap navigates.
                if (viewHolder.getView(R.id.rl_zhiding_quxiao).getVisibility()==View.VISIBLE){
                    viewHolder.getView(R.id.rl_zhiding_quxiao).setVisibility(View.GONE);
                }else {
                    Intent intent;
                    switch (style){
                        case "0":
                            // VIP levels above MyApplication.VIP_SOMMEL open
                            // HuoYuanDetailsActivity and all others GoodsDetailsActivity. A "VIP"
                            // value that is not an integer makes parseInt throw
                            // NumberFormatException on the tap.
                            if (Integer.parseInt(vip)> MyApplication.VIP_SOMMEL) {
                                    intent = new Intent(mContext, HuoYuanDetailsActivity.class);
                                    intent.putExtra("id", infoBean.getId());
                                    intent.putExtra("img", infoBean.getImg());
                                    mContext.startActivity(intent);
                            }else{
                                    intent = new Intent(mContext,GoodsDetailsActivity.class);
                                    intent.putExtra("img",infoBean.getImg());
                                    intent.putExtra("id",infoBean.getId());
                                    mContext.startActivity(intent);
                            }
                            break;
                        case "1":                          //接龙商品
                            intent = new Intent(mContext,SgDatilsActivity.class);
                            intent.putExtra("id",infoBean.getId());
                            mContext.startActivity(intent);
                            break;
                        case "2":                          //抱团商品
                            intent = new Intent(mContext,TgDetailsActivity.class);
                            intent.putExtra("id",infoBean.getId());
                            mContext.startActivity(intent);
                            break;
                        case "3":                             //众筹商品
                            intent = new Intent(mContext,ZhongChouDetailsActivity.class);
                            intent.putExtra("id",infoBean.getId());
                            mContext.startActivity(intent);
                            break;
                        case "4":                             //云展销
                            // Opens the video screen by id with an empty search key.
                            intent = new Intent(mContext,NewVideoActivity.class);
                            intent.putExtra("videoId",infoBean.getId());
                            intent.putExtra("searchKey","");
                            mContext.startActivity(intent);
                            break;
                        case "5":                             //在线直播列表
                            // Passes the stream URL and all sharing and room fields from the item
                            // to the live screen.
                            intent = new Intent(mContext,OnLineActivity.class);
                            intent.putExtra("url",infoBean.getUrl());
                            intent.putExtra("name",infoBean.getName());
                            intent.putExtra("head",infoBean.getHeadImg());
                            intent.putExtra("shareTitle",infoBean.getShareTitle());
                            intent.putExtra("shareImg",infoBean.getShareImg());
                            intent.putExtra("shareValue",infoBean.getShareValue());
                            intent.putExtra("shareId",infoBean.getShareId());
                            intent.putExtra("roomId",infoBean.getRoomId());
                            intent.putExtra("address",infoBean.getAddress());
                            intent.putExtra("duanKou",infoBean.getDuanKou());
                            mContext.startActivity(intent);
                            break;
                    }
                }
            }
        });

    }
    /**
     * 档口下架自己的商品
     */
    public void doDeleteShop(String id, String putShelf,String style){
        // Sends a GET with id, putShelf and style appended as query parameters. The reply goes to
        // the forRow listener of the item at the stored postion, not to this adapter directly.
        HttpHelper.getInstents(mContext).get(DETELE_SHOP,HttpModel.agentMain_putShelf+"?id="+id+"&putShelf="+putShelf+"&style="+style,false).result(forRow(rows.get(postion)));
    }
    //档口置顶与取消置顶
    public void doUpOrUnUpShop(int code,String id, String zhiDing,String style){
        // Serves both pin and unpin: code picks the Success branch, and zhiDing is the value sent
        // ("1" pins, "0" unpins).
        HttpHelper.getInstents(mContext).get(code, HttpModel.agentMain_zhiDing+"?id="+id+"&zhiDing="+zhiDing+"&style="+style,false).result(forRow(rows.get(postion)));
    }

    /**
     * Holds the item itself rather than its index, so a reply still reports the right row after
     * rows above it were added or removed. Example: tap row 4, row 1 is removed before the reply,
     * indexOf now gives 3, and Success reports "3".
     */
    private HttpHelper.HttpListener forRow(final GroundEntity.InfoBean item) {
        return new HttpHelper.HttpListener() {
            @Override
            public void Success(String response, int requestCode) {
                // A row that has left the list since the tap is not reported.
                GroundItemAdapter.this.postion = rows.indexOf(item);
                if (GroundItemAdapter.this.postion >= 0) {
                    GroundItemAdapter.this.Success(response, requestCode);
                }
            }

            @Override
            public void Error(String error) {
                // Errors are forwarded as they are, even for rows that have left the list.
                GroundItemAdapter.this.Error(error);
            }
        };
    }

    /**
     * Reads postion, so it must only be called once the field holds the item's current row, as the
     * forRow wrapper ensures.
     */
    @Override
    public void Success(String response, int requestCode) {
        switch (requestCode){
            case UNUP_SHOP://取消置顶
                GroundDeleteEntity entity5;
                // A response wrapped in "(" and ")" has them cut off before parsing. Example:
                // "({"err":"0"})" becomes {"err":"0"}.
                if (response.startsWith("(") && response.endsWith(")")){
                    String json5 = response.substring(1,response.length()-1);
                    entity5 = new Gson().fromJson(json5,GroundDeleteEntity.class);
                }else {
                    entity5 = new Gson().fromJson(response,GroundDeleteEntity.class);
                }
                // backData gets the row as text and an action code: "2" unpin, "1" pin, "0" off
                // shelf. It is called whatever err holds; only the toast depends on err being "0".
                // Example: unpinning row 3 calls backData("", "3", "2").
                listener.backData("",postion+"",2+"");
                if (entity5.getErr().equals("0")){
                    Toast.makeText(mContext, "取消置顶成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case UP_SHOP://置顶
                GroundDeleteEntity entity4;
                // Same unwrapping of a parenthesised reply as in the unpin branch.
                if (response.startsWith("(") && response.endsWith(")")){
                    String json4 = response.substring(1,response.length()-1);
                    entity4 = new Gson().fromJson(json4,GroundDeleteEntity.class);
                }else {
                    entity4 = new Gson().fromJson(response,GroundDeleteEntity.class);
                }
                listener.backData("",postion+"",1+"");
                if (entity4.getErr().equals("0")){
                    Toast.makeText(mContext, "置顶成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case DETELE_SHOP://商品下架
                GroundDeleteEntity entity1;
                if (response.startsWith("(") && response.endsWith(")")){
                    String json = response.substring(1,response.length()-1);
                    entity1 = new Gson().fromJson(json,GroundDeleteEntity.class);
                }else {
                    entity1 = new Gson().fromJson(response,GroundDeleteEntity.class);
                }
                // Off-shelf reports action code "0"; the list owner decides what to do with the
                // row.
                listener.backData("",postion+"",0+"");
                if (entity1.getErr().equals("0")){
                    Toast.makeText(mContext, "下架成功", Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }
    }

    /**
     * Failures of all three requests end here: no list change, no toast, no call to the listener.
     */
    @Override
    public void Error(String error) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_item_ground;
    }
}
