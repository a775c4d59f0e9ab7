/*
 * Shows product rows from a list of FindLvInfo and lets the user send a request to
 * HttpModel.againInterestUrl for one row. getView fills a recycled or newly inflated row through a
 * ViewHolder, shows a footer text only on the last row, and attaches a click listener that queues
 * an HttpThread on the application's pool. The reply comes back through a per-click handler that
 * stores the clicked item's current index in removePosition and passes the message to the shared
 * hand. hand removes that row when the server's first string is "0".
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

import bean.FindLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class FindAdapter extends BaseAdapter {
    private List<FindLvInfo> list;
    private Context cxt;
    private BitmapUtils bit;
    private ShareUtils share;
    /**
     * Index of the row to remove for the reply being handled. It is -1 until a request's handler
     * sets it, and -1 again when indexOf no longer finds the item, which hand treats as nothing to
     * remove.
     */
    private int removePosition=-1;

    public FindAdapter(List<FindLvInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
        bit = new BitmapUtils(cxt);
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
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(cxt, R.layout.item_find, null);
            holder.item_find_title = (TextView) view.findViewById(R.id.item_find_title);
            holder.item_find_hb = (TextView) view.findViewById(R.id.item_find_hb);
            holder.item_find_price = (TextView) view.findViewById(R.id.item_find_price);
            holder.item_find_oldPrice = (TextView) view.findViewById(R.id.item_find_oldPrice);
            holder.item_find_person = (TextView) view.findViewById(R.id.item_find_person);
            holder.item_find_state = (TextView) view.findViewById(R.id.item_find_state);
            holder.item_find_Img = (ImageView) view.findViewById(R.id.item_find_Img);
            holder.item_find_Btn = (Button) view.findViewById(R.id.item_find_Btn);
            holder.item_find_TV = (TextView) view.findViewById(R.id.item_find_TV);

            holder.item_find_Btn.setTag(position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Only the last row shows item_find_TV; every other row hides it, which also resets a
        // recycled view that was last at the end.
        if (position == list.size() - 1) {
            holder.item_find_TV.setVisibility(view.VISIBLE);
        } else {
            holder.item_find_TV.setVisibility(view.GONE);
        }

        String str = list.get(position).productName;

        // Names longer than 20 characters are cut to the first 19 plus "...", so a 25-character
        // name shows as 19 characters and three dots, while a 20-character name stays whole.
        if (str.length() > 20) {
            str = str.substring(0, 19) + "...";
        }
        holder.item_find_title.setText(str);
        holder.item_find_hb.setText(list.get(position).huiBi);
        holder.item_find_price.setText(list.get(position).qiJia);
        holder.item_find_oldPrice.setText(list.get(position).yuanJia + "元");

        holder.item_find_person.setText("已有" + list.get(position).canYuCount + "人出价");
        // Status codes 0, 1 and 2 map to three state labels; other codes set no text here.
        if (list.get(position).productStatus == 0) {
            holder.item_find_state.setText("预展中");
        } else if (list.get(position).productStatus == 1) {
            holder.item_find_state.setText("进行中");
        } else if (list.get(position).productStatus == 2) {
            holder.item_find_state.setText("已闭场");
        }

        bit.display(holder.item_find_Img, list.get(position).productImgUrl);

        holder.item_find_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click keeps its own item, so a reply removes the row that sent it.
                final FindLvInfo item = list.get(position);
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = cxt;
                info.hand = new BaseHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // indexOf runs when the reply arrives, not at click time, so rows removed
                        // in between do not shift the target; if the item is already gone it
                        // yields -1.
                        removePosition = list.indexOf(item);
                        hand.handleMessage(msg);
                    }
                };
                info.interfaceStr = HttpModel.againInterestUrl;
                info.netFlag = 2;
                // The query joins the shared parameters from HttpModel.GetPramas with the clicked
                // row's productId.
                info.GetPramase = HttpModel.GetPramas(cxt) + "&productId=" + list.get(position).productId;
                ((MyApplication) cxt.getApplicationContext()).pool.execute(new HttpThread(info));
            }
        });

        return view;
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Acts only on messages with what 200 and arg1 1; an empty string list returns without
            // any change.
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<String> data = new ArrayList<String>();
                    data = (List<String>) msg.obj;
                    if (data.size() == 0) {
                        return;
                    } else if (data.get(0).equals("0") && removePosition >= 0) {
                        // Removes the row of the item that sent this request, then redraws the list.
                        list.remove(removePosition);
                        // The toast and redraw follow the removal so the list view picks up the
                        // shorter list and its new last row.
                        Toast.makeText(cxt, "操作成功！", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };

    class ViewHolder {
        TextView item_find_title;//标题
        TextView item_find_hb;//汇币
        TextView item_find_price;//起价
        TextView item_find_oldPrice;//原价
        TextView item_find_person;//人数
        TextView item_find_state;//状态
        ImageView item_find_Img;//图片
        Button item_find_Btn;//感兴趣
        TextView item_find_TV;//显示

    }
}
