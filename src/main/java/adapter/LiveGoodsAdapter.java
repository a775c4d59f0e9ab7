/*
 * Backs a list of goods in a live room, drawing each row and turning its buttons into network
 * requests, broadcasts or detail screens. The constructor's flag picks the mode. With 0, each row
 * shows either the add button or the popup and cancel buttons, depending on the item's isAdd. With
 * 1 or 3, each row shows only a details button. Add and cancel clicks build a NetStrInfo and hand
 * an HttpThread to the application's pool. replyHandler wraps the shared hand so the reply updates
 * the clicked row, flips isAdd, redraws the list and broadcasts live_change. The popup and details
 * buttons only send broadcasts or start activities.
 */
package adapter;

import activity.GoodsDetailsActivity;
import activity.MyApplication;
import activity.PmDetailsActivity;
import activity.SgDatilsActivity;
import activity.ZhongChouDetailsActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.LiveGoodsLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import model.HttpModel;

import permison.FloatWindowManager;

import thread.HttpThread;

import utils.ShareUtils;

import view.JustifyTextView;

public class LiveGoodsAdapter extends BaseAdapter {
    private Context cxt;
    private List<LiveGoodsLvInfo> list;
    /**
     * Loads row images; the constructor gives it a default image to show while an image is
     * loading.
     */
    private BitmapUtils bit;

    /**
     * Display mode chosen by the caller: 0 for the add, popup and cancel buttons, 1 or 3 for the
     * details button only. Any other value leaves button visibility as the layout or a recycled
     * row left it.
     */
    private int flag;
    /**
     * Holds the row that the reply being handled belongs to. Each request's handler sets it to
     * its own clicked row just before the reply is applied.
     */
    private int selectedPosition;
    /**
     * Read in the add and cancel clicks for the stored userId value, which is sent as the roomId
     * parameter.
     */
    private ShareUtils share;

    public LiveGoodsAdapter(List<LiveGoodsLvInfo> list, Context cxt, int flag) {
        this.list = list;
        this.cxt = cxt;
        this.flag = flag;
        share = new ShareUtils(cxt);
        bit = new BitmapUtils(cxt);
        bit.configDefaultLoadingImage(R.drawable.xyh_default);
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
        // Row views are inflated only when no recycled view is given, and their lookups are cached
        // in a ViewHolder stored as the view's tag. Because rows are reused, each item-dependent
        // visibility below is set in both branches, so a recycled row does not keep the state of
        // the item it showed before.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(cxt, R.layout.item_live_add, null);
            convertView.setTag(holder);
            holder.item_live_add_img = (ImageView) convertView.findViewById(R.id.item_live_add_img);
            holder.item_live_add_yijieyuan = (ImageView) convertView.findViewById(R.id.item_live_add_yijieyuan);
            holder.item_live_add_num = (TextView) convertView.findViewById(R.id.item_live_add_num);
            holder.item_live_add_addBtn = (TextView) convertView.findViewById(R.id.item_live_add_addBtn);
            holder.item_live_add_tanChuBtn = (TextView) convertView.findViewById(R.id.item_live_add_tanChuBtn);
            holder.item_live_add_cancelBtn = (TextView) convertView.findViewById(R.id.item_live_add_cancelBtn);
            holder.item_live_add_detailsBtn = (TextView) convertView.findViewById(R.id.item_live_add_detailsBtn);
            holder.item_live_add_title = (JustifyTextView) convertView.findViewById(R.id.item_live_add_title);
            holder.item_live_add_yijieyuanTv = (TextView) convertView.findViewById(R.id.item_live_add_yijieyuanTv);
            holder.item_live_add_price = (TextView) convertView.findViewById(R.id.item_live_add_price);
            holder.item_live_add_priceLin = (LinearLayout) convertView.findViewById(R.id.item_live_add_priceLin);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Mode-based visibility is set first. For flag 0, the add, popup and cancel buttons are
        // set further down from isAdd.
        if (flag == 0) {
            holder.item_live_add_detailsBtn.setVisibility(View.GONE);
        } else if (flag == 1 || flag == 3) {
            holder.item_live_add_detailsBtn.setVisibility(View.VISIBLE);
            holder.item_live_add_addBtn.setVisibility(View.GONE);
            holder.item_live_add_tanChuBtn.setVisibility(View.GONE);
            holder.item_live_add_cancelBtn.setVisibility(View.GONE);
        }
        bit.display(holder.item_live_add_img, list.get(position).img);
        // A count of 0 hides the badge instead of showing "0".
        if (list.get(position).num != 0) {
            holder.item_live_add_num.setVisibility(View.VISIBLE);
            holder.item_live_add_num.setText(list.get(position).num + "");
        } else {
            holder.item_live_add_num.setVisibility(View.GONE);
        }

        String title = list.get(position).title;
        // Titles over 27 characters are cut to 27 and followed by "...", so a 30-character title
        // shows as its first 27 characters plus the ellipsis, 30 in all.
        if (title.length() > 27) {
            title = title.substring(0, 27) + "...";
        }
        holder.item_live_add_title.setText(title);
        if (flag == 0) {
            // isAdd 0 offers only the add button; any other value offers popup and cancel instead.
            if (list.get(position).isAdd == 0) {
                holder.item_live_add_addBtn.setVisibility(View.VISIBLE);
                holder.item_live_add_tanChuBtn.setVisibility(View.GONE);
                holder.item_live_add_cancelBtn.setVisibility(View.GONE);
            } else {
                holder.item_live_add_addBtn.setVisibility(View.GONE);
                holder.item_live_add_tanChuBtn.setVisibility(View.VISIBLE);
                holder.item_live_add_cancelBtn.setVisibility(View.VISIBLE);
            }
        }

        // isYiJieYuan 0 shows the price row with the item's price; any other value hides it and
        // shows the two yijieyuan views instead.
        if (list.get(position).isYiJieYuan == 0) {
            holder.item_live_add_priceLin.setVisibility(View.VISIBLE);
            holder.item_live_add_yijieyuanTv.setVisibility(View.GONE);
            holder.item_live_add_yijieyuan.setVisibility(View.GONE);
            holder.item_live_add_price.setText(list.get(position).price);
        } else {
            holder.item_live_add_priceLin.setVisibility(View.GONE);
            holder.item_live_add_yijieyuanTv.setVisibility(View.VISIBLE);
            holder.item_live_add_yijieyuan.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every getView call, so a recycled row's buttons act on the
        // current position and not on the item it showed before.
        holder.item_live_add_addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = cxt;
                // The query appends roomId from the stored userId, the goods id, add=1 and the
                // item's from value to the common parameters from HttpModel.GetPramas.
                info.GetPramase = HttpModel.GetPramas(cxt) + "&roomId=" + share.readXML(
                        "userId") + "&goodsId=" + list.get(position).id + "&add=1&from="
                        + list.get(position).from;
                // Each request gets its own handler bound to this row, so its reply is applied to
                // this row even if another row is clicked meanwhile.
                info.hand = replyHandler(position);
                info.interfaceStr = HttpModel.live_goods_addUrl;
                info.netFlag = 2;
                MyApplication myApp = (MyApplication) (cxt.getApplicationContext());
                // The HttpThread is handed to the executor kept in MyApplication.pool instead of
                // being run here.
                myApp.pool.execute(new HttpThread(info));

            }
        });
        // Sends an app-wide broadcast with action live_goods carrying the item's img, title,
        // price, id and from; the adapter's own data is not changed.
        holder.item_live_add_tanChuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("img", list.get(position).img);
                intent.putExtra("title", list.get(position).title);
                intent.putExtra("price", list.get(position).price);
                intent.putExtra("id", list.get(position).id);
                intent.putExtra("from", list.get(position).from);
                intent.setAction("live_goods");
                cxt.sendBroadcast(intent);

            }
        });
        holder.item_live_add_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                NetStrInfo info = new NetStrInfo();
                // arg1 2 makes hand treat the reply as a cancel; the request differs from the add
                // request only in add=0.
                info.arg1 = 2;
                info.ctx = cxt;
                info.GetPramase = HttpModel.GetPramas(cxt) + "&roomId=" + share.readXML
                        ("userId") + "&goodsId=" + list.get(position).id + "&add=0&from="
                        + list.get(position).from;
                info.hand = replyHandler(position);
                info.interfaceStr = HttpModel.live_goods_addUrl;
                info.netFlag = 2;
                MyApplication myApp = (MyApplication) (cxt.getApplicationContext());
                myApp.pool.execute(new HttpThread(info));
            }
        });
        holder.item_live_add_detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the overlay permission is checked first. Without it, nothing is
                // broadcast or opened and FloatWindowManager is asked to obtain it. Below 23 the
                // same steps run with no check.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(cxt)) {
                        Intent intent = new Intent();
                        intent.setAction("online_shop");
                        cxt.sendBroadcast(intent);
                        // online_shop is broadcast before the detail screen opens. The from values
                        // 0 to 3 each pick one detail activity, and any other value opens none.
                        // Only the screens for 2 and 3 also receive the image.
                        if (list.get(position).from == 0) {
                            Intent intent2 = new Intent(cxt, SgDatilsActivity.class);
                            intent2.putExtra("id", list.get(position).id);
                            intent2.putExtra("onIine", 1);
                            cxt.startActivity(intent2);
                        } else if (list.get(position).from == 1) {
                            Intent intent2 = new Intent(cxt, ZhongChouDetailsActivity.class);
                            intent2.putExtra("id", list.get(position).id);
                            intent2.putExtra("onIine", 1);
                            cxt.startActivity(intent2);
                        } else if (list.get(position).from == 2) {
                            Intent intent2 = new Intent(cxt, PmDetailsActivity.class);
                            intent2.putExtra("id", list.get(position).id);
                            intent2.putExtra("img", list.get(position).img);
                            intent2.putExtra("onIine", 1);
                            cxt.startActivity(intent2);
                        } else if (list.get(position).from == 3) {
                            Intent intent2 = new Intent(cxt, GoodsDetailsActivity.class);
                            intent2.putExtra("id", list.get(position).id);
                            intent2.putExtra("img", list.get(position).img);
                            intent2.putExtra("onIine", 1);
                            cxt.startActivity(intent2);
                        }
                    } else {
                        //若没有权限，提示获取.
                        FloatWindowManager.getInstance().applyOrShowFloatWindow(cxt);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("online_shop");
                    cxt.sendBroadcast(intent);
                    if (list.get(position).from == 0) {
                        Intent intent2 = new Intent(cxt, SgDatilsActivity.class);
                        intent2.putExtra("id", list.get(position).id);
                        intent2.putExtra("onIine", 1);
                        cxt.startActivity(intent2);
                    } else if (list.get(position).from == 1) {
                        Intent intent2 = new Intent(cxt, ZhongChouDetailsActivity.class);
                        intent2.putExtra("id", list.get(position).id);
                        intent2.putExtra("onIine", 1);
                        cxt.startActivity(intent2);
                    } else if (list.get(position).from == 2) {
                        Intent intent2 = new Intent(cxt, PmDetailsActivity.class);
                        intent2.putExtra("id", list.get(position).id);
                        intent2.putExtra("img", list.get(position).img);
                        intent2.putExtra("onIine", 1);
                        cxt.startActivity(intent2);
                    } else if (list.get(position).from == 3) {
                        Intent intent2 = new Intent(cxt, GoodsDetailsActivity.class);
                        intent2.putExtra("id", list.get(position).id);
                        intent2.putExtra("img", list.get(position).img);
                        intent2.putExtra("onIine", 1);
                        cxt.startActivity(intent2);
                    }
                }

            }
        });
        return convertView;
    }

    @SuppressLint("HandlerLeak")
    private BaseHandler replyHandler(final int row) {
        return new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                selectedPosition = row;
                hand.handleMessage(msg);
            }
        };
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<String> liststr = (List<String>) msg.obj;
                    // The reply counts as a success only when the first string of the reply list
                    // is "0". Any other value shows the failure toast and leaves the item
                    // unchanged.
                    if (liststr.get(0).equals("0")) {
                        LiveGoodsLvInfo info = list.get(selectedPosition);
                        info.isAdd = 1;
                        list.set(selectedPosition, info);
                        // Redrawing makes the new isAdd swap the add button for popup and cancel.
                        // The live_change broadcast then passes the new isAdd value to receivers
                        // outside the adapter.
                        notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("live_change");
                        intent.putExtra("isAdd", 1);
                        cxt.sendBroadcast(intent);
                        Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(cxt, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 2) {//取消
                    List<String> liststr = (List<String>) msg.obj;
                    if (liststr.get(0).equals("0")) {
                        LiveGoodsLvInfo info = list.get(selectedPosition);
                        // Reverses an add: isAdd 0 brings the add button back on redraw, and
                        // live_change reports 0.
                        info.isAdd = 0;
                        list.set(selectedPosition, info);
                        notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("live_change");
                        intent.putExtra("isAdd", 0);
                        cxt.sendBroadcast(intent);
                        Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(cxt, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    };

    /**
     * Caches one row's view lookups so that a reused row skips findViewById.
     */
    class ViewHolder {
        ImageView item_live_add_img;
        ImageView item_live_add_yijieyuan;
        TextView item_live_add_num, item_live_add_addBtn, item_live_add_tanChuBtn, item_live_add_cancelBtn, item_live_add_detailsBtn;
        JustifyTextView item_live_add_title;
        TextView item_live_add_yijieyuanTv;
        TextView item_live_add_price;
        LinearLayout item_live_add_priceLin;
    }
}
