/*
 * Renders one list row per MgLvInfo goods entry and lets the user toggle a selection mark or edit
 * the stock count in a dialog. getView binds each row from the item's state value: states 1 and 2
 * show the selection image, states 1 and 5 show the source and sold count, and states 4 and 5 hide
 * the edit icon. Toggling selection flips chooseFlag in the shared list and broadcasts the whole
 * list under action "mg_list". The stock dialog posts the new number through HttpThread on the
 * application's pool, and the reply reaches hand, which updates the row recorded in the index and
 * total fields when OK was tapped.
 */
package adapter;

import activity.MyApplication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.MgLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.HttpModel;

import thread.HttpThread;

public class MyGoodsAdapter extends BaseAdapter {
    /**
     * Most recently opened stock dialog. hand dismisses it on a successful reply, so it must be
     * set before any reply arrives.
     */
    private Dialog dia;
    /**
     * Text entered at the last OK tap. hand copies it into the row only when the reply reports
     * success.
     */
    private String total;
    /**
     * Row position of the last OK tap, read by hand to find the row to update. It is shared by
     * every row's dialog, so a later OK tap replaces it.
     */
    private int index;
    private List<MgLvInfo> list;
    private Context cxt;

    /**
     * The list is kept by reference, so selection toggles and stock updates write into the
     * caller's own list.
     */
    public MyGoodsAdapter(Context cxt, List<MgLvInfo> list) {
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup
            parent) {

        ViewHolder holder;
        View view;

        // Inflates only when no recycled view is offered. The holder is stored as the view's tag
        // so reused views skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(cxt, R.layout.item_mg, null);
            view.setTag(holder);
            holder.item_mg_chooseImg = (ImageView) view.findViewById(R.id.item_mg_chooseImg);
            holder.item_mg_img = (ImageView) view.findViewById(R.id.item_mg_img);
            holder.item_mg_editImg = (ImageView) view.findViewById(R.id.item_mg_editImg);
            holder.item_mg_title = (TextView) view.findViewById(R.id.item_mg_title);
            holder.item_mg_style = (TextView) view.findViewById(R.id.item_mg_style);
            holder.item_mg_total = (TextView) view.findViewById(R.id.item_mg_total);
            holder.item_mg_shouChu = (TextView) view.findViewById(R.id.item_mg_shouChu);
            holder.item_mg_price = (TextView) view.findViewById(R.id.item_mg_price);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Every image is cached on disk, and the default drawable is shown until the image is
        // loaded.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(cxt).load(list.get(position).img).apply(options)
                .into(holder.item_mg_img);

        // Each visibility check sets both the shown and the hidden case, because a recycled view
        // still carries the previous row's settings.
        if (list.get(position).state == 1 || list.get(position).state == 2) {
            holder.item_mg_chooseImg.setVisibility(View.VISIBLE);
            if (list.get(position).chooseFlag) {
                holder.item_mg_chooseImg.setImageResource(R.drawable.item_mg_choose_bg);
            } else {
                holder.item_mg_chooseImg.setImageResource(R.drawable.item_mg_choose_default_bg);
            }
        } else {
            holder.item_mg_chooseImg.setVisibility(View.GONE);
        }

        if (list.get(position).state == 1 || list.get(position).state == 5) {
            holder.item_mg_style.setVisibility(View.VISIBLE);
            holder.item_mg_style.setText(list.get(position).from);
            holder.item_mg_shouChu.setVisibility(View.VISIBLE);
            // The state check decides this visibility first, but the sold-count check below
            // overrides it. For example, state 1 with count "0" ends hidden, while a count of "12"
            // leaves it shown.
            holder.item_mg_shouChu.setText("售出：" + list.get(position).num_shouChu);

        } else {
            holder.item_mg_style.setVisibility(View.GONE);
            holder.item_mg_shouChu.setVisibility(View.GONE);
        }

        // Removes anything shaped like a tag with a non-greedy match, so "<b>Jade</b> bowl"
        // becomes "Jade bowl".
        String s = list.get(position).title.replaceAll("\\<.*?>", "");
        holder.item_mg_title.setText(s);
        holder.item_mg_price.setText("¥" + list.get(position).price);

        if (list.get(position).state == 4 || list.get(position).state == 5) {
            holder.item_mg_editImg.setVisibility(View.GONE);
        } else {
            holder.item_mg_editImg.setVisibility(View.VISIBLE);
        }

        holder.item_mg_total.setText("库存：" + list.get(position).total);


        // A null or "0" sold count hides the label whatever the state is.
        if (list.get(position).num_shouChu == null || list.get(position).num_shouChu.equals("0")) {
            holder.item_mg_shouChu.setVisibility(View.GONE);
        } else {
            holder.item_mg_shouChu.setVisibility(View.VISIBLE);
        }


        // The listener is replaced on every bind, so it captures the position of the current row.
        holder.item_mg_chooseImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MgLvInfo info = list.get(position);
                        info.chooseFlag = !info.chooseFlag;
                        list.set(position, info);
                        notifyDataSetChanged();
                        Intent it = new Intent();
                        // Precondition: the list passed to the constructor must be a Serializable
                        // implementation, or this cast throws ClassCastException. Receivers get
                        // the whole list, not just the toggled item.
                        it.putExtra("list", (Serializable) list);
                        it.setAction("mg_list");
                        cxt.sendBroadcast(it);
                    }
                }
        );

        holder.item_mg_editImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // show() comes before setContentView because an AlertDialog builds its own
                        // layout when it is first shown, and that layout would replace a content
                        // view set earlier. Clearing the two focus flags lets the EditText take
                        // focus and receive keyboard input.
                        final View dialogview = View.inflate(cxt, R.layout.dialog_kucun, null);
                        dia = new AlertDialog.Builder(cxt).create();
                        dia.show();
                        dia.getWindow().setContentView(dialogview);
                        dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dia.getWindow().setSoftInputMode(6);

                        dia.setCanceledOnTouchOutside(true);

                        Button dkc_ok = (Button) dialogview.findViewById(R.id
                                .dkc_ok);
                        Button dkc_cancel = (Button) dialogview.findViewById(R
                                .id.dkc_cancel);
                        final EditText dkc_edit = (EditText) dialogview
                                .findViewById(R.id.dkc_edit);
                        // The field starts with the current stock string.
                        dkc_edit.setText(list.get(position).total);

                        dkc_edit.setFocusable(true);
                        dkc_edit.setFocusableInTouchMode(true);
                        dkc_edit.requestFocus();

                        // A one-shot Timer fires after 200 ms on its own thread, cancels itself,
                        // and then asks InputMethodManager to show the keyboard. This way the
                        // request comes after the dialog has been shown and focused.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                InputMethodManager inputManager = (InputMethodManager)dkc_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(dkc_edit,0);
                            }
                        }, 200);  //定时时间可以自己设置

                        dkc_ok.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both values go into fields because hand reads them only
                                        // when the reply arrives.
                                        index = position;
                                        total = dkc_edit.getText().toString();
                                        // Only empty text is rejected. Any other text is sent as
                                        // typed, for example GetPramas output followed by
                                        // "&num=15&goodsId=" and the goods id.
                                        if (!total.equals("")) {
                                            NetStrInfo info = new NetStrInfo();
                                            // hand acts only on arg1 1.
                                            info.arg1 = 1;
                                            info.ctx = cxt;
                                            info.GetPramase = HttpModel
                                                    .GetPramas(cxt) + "&num=" + total + "&goodsId=" + list.get(index).goodsId;
                                            info.hand = hand;
                                            info.interfaceStr = HttpModel
                                                    .myGoods_kuCunUrl;
                                            info.netFlag = 2;
                                            ((MyApplication) cxt
                                                    .getApplicationContext())
                                                    .pool.execute(new
                                                    HttpThread(info));
                                        } else {
                                            Toast.makeText(cxt, "请填写完整信息", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                        );
                        dkc_cancel.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog. No request is sent.
                                        dia.dismiss();
                                    }
                                }
                        );
                    }
                }
        );
        return view;
    }

    /**
     * Acts only on what 200 with arg1 1, and expects msg.obj to be a List<String>. If the first
     * element is "0", it closes the dialog, writes total into the row at index, refreshes, and
     * shows the success toast. Any other first element shows the failure toast and leaves the
     * dialog open.
     */
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    switch (msg.arg1) {
                        case 1:
                            List<String> list1 = (List<String>) msg.obj;
                            if (list1.get(0).equals("0")) {
                                dia.dismiss();
                                MgLvInfo info = list.get(index);
                                info.total = total;
                                list.set(index, info);
                                notifyDataSetChanged();
                                Toast.makeText(cxt, "库存修改成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(cxt, "库存修改失败", Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Holds the row's looked-up views so rebinding can reuse them.
     */
    class ViewHolder {


        ImageView item_mg_img, item_mg_editImg, item_mg_chooseImg;
        TextView item_mg_title, item_mg_price, item_mg_style, item_mg_total, item_mg_shouChu;

    }
}
