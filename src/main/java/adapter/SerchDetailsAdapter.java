/*
 * Binds search-result goods rows into a recycler list and sends the two network actions a row can
 * trigger: add to cart, or put on or take off the shelf. convert reads the "isInShop" and "VIP"
 * values from ShareUtils on every bind and layers several visibility and text passes over one row,
 * so later passes override earlier ones. Every request goes through HttpHelper with this adapter
 * as the listener, and Success picks its branch by the request code. Shelf results are handed to
 * the BackDataListener together with the position stored in the postion field when the button was
 * tapped.
 */
package adapter;

import activity.EidetPicActivity;
import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bean.ErrorEntity;
import bean.GroundDeleteEntity;
import bean.SerchDetailsEntity;

import callback.BackDataListener;

import com.example.xyh.R;
import com.google.gson.Gson;

import model.HttpModel;

import net.HttpHelper;

import newutils.SpUtil;

import newview.RecycleAdapter;
import newview.ViewHolder;

import utils.ShareUtils;

public class SerchDetailsAdapter extends RecycleAdapter<SerchDetailsEntity.InfoBean> implements HttpHelper.HttpListener {

    private Context mContext;
    private final ShareUtils share;
    /**
     * Request code for the add-to-cart GET; Success uses it to tell the cart reply apart from the
     * shelf replies.
     */
    private final int GET_BUY_CAR = 295;
    /**
     * Request code for putting a goods item on the shelf (putShelf=1); matched in Success.
     */
    private static final int UP_SHOP = 292;
    private BackDataListener listener;
    /**
     * Position of the row whose shelf button was tapped last, shared by all rows; Success reports
     * this value to the listener, not the position of the row that sent the reply.
     */
    private int postion;
    /**
     * Request code for taking a goods item off the shelf (putShelf=0); matched in Success.
     */
    private static final int UNUP_SHOP = 293;

    /**
     * Keeps the context for resources, toasts and activity starts, and builds the ShareUtils used
     * to read the stored shop and VIP values.
     */
    public SerchDetailsAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        share = new ShareUtils(mContext);
    }

    /**
     * Must be called before any shelf button can be tapped, because Success calls
     * listener.backData without a null check.
     */
    public void setListener(BackDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_item_serchdetails;
    }

    /**
     * Binds one row in fixed passes: image, badges, type flag, a layout chosen by style, VIP-based
     * edit button, shelf button, shop-mode override, detail click, VIP price hiding and a final
     * style-2 override. Because passes overwrite each other, moving a block changes what the row
     * shows.
     */
    @Override
    protected void convert(ViewHolder holder, SerchDetailsEntity.InfoBean infoBean, int postion) {
        // Both values are stored as text and parsed with Integer.parseInt each time they are used
        // below, so they must hold integer text or binding throws NumberFormatException.
        String isInShop = share.readXML("isInShop");
        String vip = share.readXML("VIP");
        TextView priceTxt = holder.getView(R.id.item_hy_dudao_price);
        TextView titleTxt = holder.getView(R.id.item_hy_title);
        holder.setUrlImage(R.id.item_hy_img, infoBean.getImg());
        // An empty sale icon URL hides the corner badge; a non-empty one shows it and loads the
        // URL into it.
        if (infoBean.getSaleIconUrl().equals("")) {
            holder.getView(R.id.iv_flage).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_flage).setVisibility(View.VISIBLE);
            holder.setUrlImage(R.id.iv_flage, infoBean.getSaleIconUrl());
        }
        // Only the exact string "1" shows the video marker; any other value hides it.
        if (infoBean.getHasVideo().equals("1")) {
            holder.setViewVisibility(R.id.iv_video, true);
        } else {
            holder.setViewVisibility(R.id.iv_video, false);
        }
        //判断商品是否是团购商品和众筹
        if (infoBean.getType().equals("1")) {
            //闪购
            holder.getView(R.id.iv_shop_flag).setVisibility(View.VISIBLE);
            // The title gets two leading tabs only when the type flag icon is visible; types other
            // than "1", "2" and "3" get the plain title and a hidden icon.
            holder.setText(R.id.item_hy_title, "\t\t" + infoBean.getTitle());
            holder.setImageResource(R.id.iv_shop_flag, R.drawable.shangou);
        } else if (infoBean.getType().equals("2")) {
            //团购
            holder.getView(R.id.iv_shop_flag).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_hy_title, "\t\t" + infoBean.getTitle());
            holder.setImageResource(R.id.iv_shop_flag, R.drawable.tuangou);
        } else if (infoBean.getType().equals("3")) {
            //众筹
            holder.getView(R.id.iv_shop_flag).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_hy_title, "\t\t" + infoBean.getTitle());
            holder.setImageResource(R.id.iv_shop_flag, R.drawable.zongchou);
        } else {
            holder.getView(R.id.iv_shop_flag).setVisibility(View.GONE);
            holder.setText(R.id.item_hy_title, infoBean.getTitle());
        }

        // Style 2 swaps the price block for the rl_jy block with its time text and makes the price
        // unreadable by giving it the same color for text and background. Style 3 shows the normal
        // price block with "(询价商品)" after the guide price. Any other style shows the normal price
        // block without that suffix.
        if (infoBean.getStyle() == 2) {
            holder.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.VISIBLE);
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.fff));
            priceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            holder.getView(R.id.rl_jy).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_hy_priceRel).setVisibility(View.GONE);
            holder.setText(R.id.item_hy_yijieyuan_time, infoBean.getJieYuanTime());
        } else if (infoBean.getStyle() == 3) {
            holder.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            priceTxt.setBackgroundResource(R.drawable.goods_back_bg);
            holder.getView(R.id.rl_jy).setVisibility(View.GONE);
            holder.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.GONE);
            holder.setText(R.id.item_hy_dudao_price, "赚 " + infoBean.getNew_backNum())
                    .setText(R.id.item_hy_price, "指导价：￥" + infoBean.getPrice() + "(询价商品)")
                    .setText(R.id.item_hy_daiLi, infoBean.getDaili());
        } else {
            holder.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            priceTxt.setBackgroundResource(R.drawable.goods_back_bg);
            holder.getView(R.id.rl_jy).setVisibility(View.GONE);
            holder.getView(R.id.item_hy_yijieyuanImg).setVisibility(View.GONE);
            holder.setText(R.id.item_hy_dudao_price, "赚 " + infoBean.getNew_backNum())
                    .setText(R.id.item_hy_price, "指导价：￥" + infoBean.getPrice())
                    .setText(R.id.item_hy_daiLi, infoBean.getDaili());
        }

        // The edit button needs both a VIP level strictly above VIP_SOMMEL and canEditImg equal to
        // "1"; at exactly VIP_SOMMEL it stays hidden.
        if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
            if (infoBean.getCanEditImg().equals("1")) {
                holder.getView(R.id.item_hy_edit).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.item_hy_edit).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.item_hy_edit).setVisibility(View.GONE);
        }
        // Opens the image editor for this item and passes its id and type. The listener is set
        // even when the button is hidden.
        holder.getView(R.id.item_hy_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EidetPicActivity.class);
                intent.putExtra("id", infoBean.getId());
                intent.putExtra("type", infoBean.getType());
                mContext.startActivity(intent);
            }
        });
        // A flag of "0" means the item is not on the shelf yet, so the button shows the put-on
        // image; any other flag shows the cancel image.
        if (infoBean.getFlag().equals("0")) {
            holder.setImageResource(R.id.item_hy_btn, R.drawable.item_hy_zhuanru_img);
        } else {
            holder.setImageResource(R.id.item_hy_btn, R.drawable.item_hy_quxiao_img);
        }
        holder.getView(R.id.item_hy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the tapped row's position before the request so Success can report it.
                // The request sends "1" when flag is "0" and "0" otherwise, which turns the
                // current flag into its opposite.
                SerchDetailsAdapter.this.postion = postion;
                if (infoBean.getFlag().equals("0")) {
                    doUpOrUnUpShop(UP_SHOP, infoBean.getId(), "1", infoBean.getType());
                } else {
                    doUpOrUnUpShop(UNUP_SHOP, infoBean.getId(), "0", infoBean.getType());
                }
            }
        });
        // When isInShop is "0", the shelf button becomes an add-to-cart button. For VIP 0 the row
        // first hides the button and shows only the retail price in a two-line title layout, and
        // then the lines below show the button again with the cart image. Other levels get the
        // layout from setItemStyle.
        if (Integer.parseInt(isInShop) == 0) {
            if ((Integer.parseInt(vip) == 0)) {
                //0级会员
                holder.setViewVisibility(R.id.item_hy_btn, false);
                holder.setViewVisibility(R.id.item_hy_edit, false);
                priceTxt.setTextColor(mContext.getResources().getColor(R.color.fff));
                priceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
                holder.setViewVisibility(R.id.item_hy_price, false);
                holder.setText(R.id.txt_price_name, "零售价：");
                holder.setText(R.id.item_hy_daiLi, infoBean.getPrice());
                titleTxt.setLines(2);
            } else {
                setItemStyle(holder, infoBean, vip, priceTxt, titleTxt);
            }
            holder.setViewVisibility(R.id.item_hy_btn, true);
            holder.setImageResource(R.id.item_hy_btn, R.drawable.add_shopcar);
            //加入购物车
            holder.setClick((View view) -> {
                // Sends goodsId and a quantity of 1; the reply comes back to Success under
                // GET_BUY_CAR. This click is set after the shelf listener on the same button.
                HttpHelper.getInstents(mContext).get(GET_BUY_CAR, HttpModel.buyCar_Add_Get + "?goodsId=" + infoBean.getId() + "&num=1", false).result(SerchDetailsAdapter.this);
            }, R.id.item_hy_btn);


            // Hides the edit button in shop mode, whatever the VIP check above set.
            holder.setViewVisibility(R.id.item_hy_edit, false);
        } else {
            setItemStyle(holder, infoBean, vip, priceTxt, titleTxt);
        }
        // Saves "desc" as true, then opens the supplier detail screen for levels above VIP_SOMMEL
        // and the goods detail screen for all others, passing id and img in both cases.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转商品详情
                SpUtil.saveData(mContext, "desc", true);
                if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
                    Intent intent = new Intent(mContext, HuoYuanDetailsActivity.class);
                    intent.putExtra("id", infoBean.getId());
                    intent.putExtra("img", infoBean.getImg());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("img", infoBean.getImg());
                    intent.putExtra("id", infoBean.getId());
                    mContext.startActivity(intent);
                }

            }
        });
        //设置隐藏商品价格
        if (Integer.parseInt(vip) < MyApplication.VIP_SOMMEL) {
            // Below VIP_SOMMEL the earn text is drawn in the same color as its background, so it
            // cannot be read. At or above VIP_SOMMEL the normal color and background come back,
            // even if an earlier pass hid them.
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.fff));
            priceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
        } else {
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            priceTxt.setBackgroundResource(R.drawable.goods_back_bg);
        }
        // Runs last so a style-2 row always hides its price, shelf or cart button and edit button
        // and shows rl_jy and rl_line, whatever the VIP and shop checks set earlier.
        if (infoBean.getStyle() == 2) {
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.fff));
            priceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            holder.setViewVisibility(R.id.item_hy_btn, false);
            holder.setViewVisibility(R.id.rl_jy, true);
            holder.setViewVisibility(R.id.item_hy_priceRel, false);
            holder.setViewVisibility(R.id.item_hy_edit, false);
            holder.setViewVisibility(R.id.rl_line, true);
        }
    }

    /**
     * Sets the price layout for a row by VIP level in order: a visible default, then hiding for
     * levels at or below VIP_SOMMEL, the discount layout for levels 4 to 6, the retail-only layout
     * for level 0, and finally the full guide-price layout for levels above VIP_SOMMEL. A later
     * matching block overwrites the text of an earlier one.
     */
    private void setItemStyle(ViewHolder holder, SerchDetailsEntity.InfoBean infoBean, String vip, TextView priceTxt, TextView titleTxt) {
        holder.setViewVisibility(R.id.item_hy_btn, true);
        priceTxt.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
        priceTxt.setBackgroundResource(R.drawable.goods_back_bg);
        if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
            holder.setViewVisibility(R.id.item_hy_btn, true);
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
            priceTxt.setBackgroundResource(R.drawable.goods_back_bg);
        } else {
            holder.setViewVisibility(R.id.item_hy_btn, false);
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.fff));
            priceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
        }
        // Levels 4, 5 and 6 see "零售价" with the retail price, "折扣价" with the VIP price, and an
        // unreadable earn text.
        if (Integer.parseInt(vip) == 4 || Integer.parseInt(vip) == 5 || Integer.parseInt(vip) == 6) {
            priceTxt.setTextColor(mContext.getResources().getColor(R.color.fff));
            priceTxt.setBackgroundColor(mContext.getResources().getColor(R.color.fff));
            holder.setText(R.id.item_hy_price, "零售价：￥" + infoBean.getPrice());
            holder.setText(R.id.txt_price_name, "折扣价：");
            holder.setText(R.id.item_hy_daiLi, infoBean.getVipPrice());
        }
        // Level 0 hides the guide price line, shows the plain price as the retail price and limits
        // the title to two lines.
        if (Integer.parseInt(vip) == 0) {
            holder.setViewVisibility(R.id.item_hy_price, false);
            holder.setText(R.id.txt_price_name, "零售价：");
            holder.setText(R.id.item_hy_daiLi, infoBean.getPrice());
            titleTxt.setLines(2);
        }
        // Above VIP_SOMMEL the button and guide price line are forced visible, and the earn, guide
        // and agent texts are written again, with the "(询价商品)" suffix only for style 3.
        if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
            holder.setViewVisibility(R.id.item_hy_btn, true);
            holder.getView(R.id.item_hy_price).setVisibility(View.VISIBLE);
            if (infoBean.getStyle() == 3) {
                holder.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
                priceTxt.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
                priceTxt.setBackgroundResource(R.drawable.goods_back_bg);
                holder.getView(R.id.rl_jy).setVisibility(View.GONE);
                holder.setText(R.id.item_hy_dudao_price, "赚 " + infoBean.getNew_backNum())
                        .setText(R.id.item_hy_price, "指导价：￥" + infoBean.getPrice() + "(询价商品)")
                        .setText(R.id.item_hy_daiLi, infoBean.getDaili());
            } else {
                holder.getView(R.id.item_hy_priceRel).setVisibility(View.VISIBLE);
                priceTxt.setTextColor(mContext.getResources().getColor(R.color.learn_edtbtn_textcolor_1));
                priceTxt.setBackgroundResource(R.drawable.goods_back_bg);
                holder.getView(R.id.rl_jy).setVisibility(View.GONE);
                holder.setText(R.id.item_hy_dudao_price, "赚 " + infoBean.getNew_backNum())
                        .setText(R.id.item_hy_price, "指导价：￥" + infoBean.getPrice())
                        .setText(R.id.item_hy_daiLi, infoBean.getDaili());
            }
        }

    }

    /***
     * 上架取消上架
     * @param requestCode
     * @param goods_id
     * @param flag
     * @param style
     */
    public void doUpOrUnUpShop(int requestCode, String goods_id, String flag, String style) {
        // Sends id, putShelf and style as query parameters; callers pass the item's type as style.
        // The requestCode is UP_SHOP or UNUP_SHOP, and Success uses it to word the toast and the
        // flag it reports.
        HttpHelper.getInstents(mContext).get(requestCode, HttpModel.agentMain_putShelf + "?id=" + goods_id + "&putShelf=" + flag + "&style=" + style, false).result(this);
    }

    /**
     * Parses each reply by its request code. Each branch reads the err field, and only "0" counts
     * as success.
     */
    @Override
    public void Success(String result, int requestCode) {
        // Replies may arrive wrapped in parentheses. When a reply starts with "(" and ends with
        // ")", the first and last characters are cut off before parsing.
        switch (requestCode) {
            case GET_BUY_CAR: {
                ErrorEntity networkResultBean = null;
                // A reply "({\"err\":\"0\"})" starts with "(" and ends with ")", so substring(1,
                // length - 1) gives "{\"err\":\"0\"}" before Gson parses it.
                if (result.startsWith("(") && result.endsWith(")")) {
                    String strSub = result.substring(1, result.length() - 1);
                    networkResultBean = new Gson().fromJson(strSub, ErrorEntity.class);

                } else {
                    networkResultBean = new Gson().fromJson(result, ErrorEntity.class);
                }

                // For the cart request, nothing is shown unless err is "0".
                if (networkResultBean.getErr().equals("0")) {
                    Toast.makeText(mContext, "添加购物车成功", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case UP_SHOP: {
                GroundDeleteEntity groundDeleteEntity = null;
                if (result.startsWith("(") && result.endsWith(")")) {
                    String s = result.substring(1, result.length() - 1);
                    groundDeleteEntity = new Gson().fromJson(s, GroundDeleteEntity.class);
                } else {
                    groundDeleteEntity = new Gson().fromJson(result, GroundDeleteEntity.class);
                }
                // Called only when err is "0", so the row flag changes only when the server
                // accepts it. listener must be set before any shelf click, or this throws.
                if (groundDeleteEntity.getErr().equals("0")) {
                    listener.backData("", "" + postion, "1");
                    Toast.makeText(mContext, "上架成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "上架失败", Toast.LENGTH_SHORT).show();

                }
            }
            break;
            case UNUP_SHOP: {
                GroundDeleteEntity groundDeleteEntity = null;
                if (result.startsWith("(") && result.endsWith(")")) {
                    String s = result.substring(1, result.length() - 1);
                    groundDeleteEntity = new Gson().fromJson(s, GroundDeleteEntity.class);
                } else {
                    groundDeleteEntity = new Gson().fromJson(result, GroundDeleteEntity.class);
                }
                if (groundDeleteEntity.getErr().equals("0")) {
                    listener.backData("", "" + postion, "0");
                    Toast.makeText(mContext, "取消上架成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "取消上架失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * A failed request does nothing here: no toast, no listener call and no change to postion.
     */
    @Override
    public void Error(String errorInfo) {

    }
}
