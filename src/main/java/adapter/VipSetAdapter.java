/*
 * Backs a list of member rows: each row shows a member's avatar, names, phone, level label and
 * last login time, plus an SMS icon and a menu icon. The menu icon opens a full-screen PopupWindow
 * where the remark can be edited in ChangeNameActivity or a new level chosen with radio buttons.
 * Choosing a level queues an HttpThread on MyApplication.pool with arg1 1 and this adapter's
 * handler. The fields level and clickedPosition carry the choice from the click listeners to that
 * handler, so both must be set before the request is queued. On a success reply the handler edits
 * or removes that row, closes the popup and broadcasts the "vipset" action.
 */
package adapter;

import activity.ChangeNameActivity;
import activity.MyApplication;
import activity.SmsSelActivity;
import activity.VipSetActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.VipLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

public class VipSetAdapter extends BaseAdapter {

    /**
     * Rows are held by reference, so the handler's set and remove calls change the caller's list
     * as well.
     */
    private List<VipLvInfo> list;
    private Context cxt;
    private ShareUtils share;
    /**
     * Only the six-argument constructor sets these; they appear as the discount range in the
     * confirmation dialog and stay 0 otherwise.
     */
    private int min, max;
    /**
     * Parsed as an int each time the popup opens: 0 hides rb6, any other number shows it.
     */
    private String isSetDaiLi_New = "";
    /**
     * Holder of the row bound by the latest getView call; the click listeners do not read it.
     */
    private ViewHolder hold;
    private BitmapUtils bit;
    /**
     * When true, the last row of a list of three or more rows shows item_vip_down.
     */
    private boolean flag = false;
    /**
     * The most recently opened popup; the handler, the cancel and remark actions and the rb6 path
     * all dismiss this one instance.
     */
    private PopupWindow popw;
    private View view1;
    /**
     * Level code of the pending request (0, 4, 5, 6 or 11); the handler reads it to decide how to
     * update the row.
     */
    private int level = 0;
    /**
     * Index of the row the pending request is for, set just before the request is queued.
     */
    private int clickedPosition;

    /**
     * Leaves min and max at 0 and isSetDaiLi_New empty.
     */
    public VipSetAdapter(List<VipLvInfo> list, Context cxt, boolean flag) {
        this.list = list;
        this.cxt = cxt;
        this.flag = flag;
        share = new ShareUtils(this.cxt);
        bit = new BitmapUtils(this.cxt);
    }

    public VipSetAdapter(List<VipLvInfo> list, Context cxt, boolean flag, int min, int max, String isSetDaiLi_New) {
        this.list = list;
        this.cxt = cxt;
        this.flag = flag;
        share = new ShareUtils(this.cxt);
        bit = new BitmapUtils(this.cxt);
        this.max = max;
        this.min = min;
        this.isSetDaiLi_New = isSetDaiLi_New;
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
        // The position doubles as the id, since rows carry no stable id here.
        return i;
    }

    /**
     * Receives the HttpThread reply. Only what 200 with arg1 1 is handled, which matches the arg1
     * set on both requests below; obj is a string list whose first entry "0" marks success.
     */
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                switch (msg.arg1) {
                    case 1:
                        List<String> strlist = new ArrayList<String>();
                        strlist = (List<String>) msg.obj;
                        // On success the row at clickedPosition gets the chosen levelNum and its
                        // matching label, e.g. level 5 writes levelNum 5 and the 特享会员 label; level
                        // 11 removes the row instead.
                        if ("0".equals(strlist.get(0))) {
                            Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
                            popw.dismiss();
                            if (level == 0) {
                                VipLvInfo info = list.get(clickedPosition);
                                info.levelNum = 0;
                                info.level = "普通会员";
                                list.set(clickedPosition, info);
                                notifyDataSetInvalidated();
                            } else if (level == 4) {
                                VipLvInfo info = list.get(clickedPosition);
                                info.levelNum = 4;
                                info.level = "专享会员";
                                list.set(clickedPosition, info);
                                notifyDataSetInvalidated();
                            } else if (level == 5) {
                                VipLvInfo info = list.get(clickedPosition);
                                info.levelNum = 5;
                                info.level = "特享会员";
                                list.set(clickedPosition, info);
                                notifyDataSetInvalidated();
                            } else if (level == 6) {
                                VipLvInfo info = list.get(clickedPosition);
                                info.levelNum = 6;
                                info.level = "尊享会员";
                                list.set(clickedPosition, info);
                                notifyDataSetInvalidated();
                            } else if (level == 11) {
                                list.remove(clickedPosition);
                                notifyDataSetInvalidated();
                            }
                            // The vipset broadcast goes out on every success, including a removal.
                            Intent intent = new Intent();
                            intent.setAction("vipset");
                            cxt.sendBroadcast(intent);
                        } else {
                            // On failure a one-row list gets a generic retry toast; otherwise the
                            // server message from the second entry is shown and the popup stays
                            // open.
                            if (list.size() == 1) {
                                Toast.makeText(cxt, "请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(cxt, strlist.get(1), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Holder pattern: views are inflated and looked up once, then reused through the view's
        // tag.
        if (view == null) {
            hold = new ViewHolder();
            view = View.inflate(cxt, R.layout.item_vip, null);
            hold.item_vip_level = (TextView) view
                    .findViewById(R.id.item_vip_level);
            hold.item_vip_name = (TextView) view.findViewById(R.id.item_vip_name);
            hold.item_vip_name1 = (TextView) view.findViewById(R.id.item_vip_name1);
            hold.item_vip_phone = (TextView) view.findViewById(R.id.item_vip_phone);
            hold.item_vip_downImg = (ImageView) view.findViewById(R.id.item_vip_downImg);
            hold.item_vip_img = (ImageView) view.findViewById(R.id.item_vip_img);
            hold.item_vip_down = (TextView) view.findViewById(R.id.item_vip_down);
            hold.item_vip_time = (TextView) view.findViewById(R.id.item_vip_time);
            hold.item_vip_smsImg = (ImageView) view.findViewById(R.id.item_vip_smsImg);
            hold.item_vip_top = (TextView) view.findViewById(R.id.item_vip_top);

            view.setTag(hold);
        } else
            hold = (ViewHolder) view.getTag();

        // Only the first row shows the top header; the else branch clears it again on recycled
        // rows.
        if (position == 0) {
            hold.item_vip_top.setVisibility(View.VISIBLE);
        } else {
            hold.item_vip_top.setVisibility(View.GONE);
        }

        // E.g. with five rows and flag true only position 4 shows item_vip_down; with two rows
        // none does.
        if (flag && position == list.size() - 1 && list.size() >= 3) {
            hold.item_vip_down.setVisibility(View.VISIBLE);
        } else {
            hold.item_vip_down.setVisibility(View.GONE);
        }

        String name = list.get(position).name;
        String nameYou = "";
        // Without a remark the full name shows and the remark view is hidden. With one, names over
        // seven characters are cut, e.g. a ten-character name shows its first seven plus "...",
        // and the remark follows in full-width parentheses.
        if (list.get(position).beiZhuName.equals("")) {
            hold.item_vip_name.setText(name);
            hold.item_vip_name1.setVisibility(View.GONE);
        } else {
            if (name.length() > 7) {
                nameYou = name.substring(0, 7) + "...";
                hold.item_vip_name.setText(nameYou);
            } else {
                hold.item_vip_name.setText(name);
            }

            hold.item_vip_name1.setVisibility(View.VISIBLE);
            hold.item_vip_name1.setText("（" + list.get(position).beiZhuName + "）");
        }
        hold.item_vip_time.setText("末次登录：" + list.get(position).endTime);

        // Circle-cropped avatar, cached on disk in all forms, with a placeholder while loading;
        // option1 is final so the confirmation dialog can reuse it.
        final RequestOptions option1 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(cxt));
        Glide.with(cxt)
                .load(list.get(position).headImg)
                .apply(option1)
                .into(hold.item_vip_img);
        hold.item_vip_phone.setText(list.get(position).phone);
        hold.item_vip_level.setText(list.get(position).level);

        // The SMS icon opens SmsSelActivity with this row's phone.
        hold.item_vip_smsImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cxt, SmsSelActivity.class);
                intent.putExtra("phone", list.get(position).phone);
                cxt.startActivity(intent);
            }
        });
        // Each tap builds a new popup and new listeners; they capture position, so they act on
        // this row even though popw, level and clickedPosition are shared by all rows.
        hold.item_vip_downImg.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                view1 = View.inflate(cxt, R.layout.dialog_vip, null);
                // 实例化popupwindow
                WindowManager wm = ((VipSetActivity) cxt)
                        .getWindowManager();
                // cxt must be a VipSetActivity, or the cast above fails; the popup is sized to the
                // full display.
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                popw = new PopupWindow(view1, width, height, true);
                // The popup is neither focusable nor closed by outside touches, so it closes only
                // through its own actions.
                popw.setOutsideTouchable(false);
                popw.setFocusable(false);
                // 取消
                final View cancel = view1.findViewById(R.id.smssel_cancel);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View cancelView) {
                        popw.dismiss();
                    }
                });
                // 设置备注
                View tv = view1.findViewById(R.id.set_name);
                // Opens ChangeNameActivity with the current remark, flag 1 and the member id, then
                // closes the popup; this adapter does not update the row for that change.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View nameView) {
                        Intent intent = new Intent(cxt, ChangeNameActivity.class);
                        intent.putExtra("beizhu", list.get(position).beiZhuName);
                        intent.putExtra("flag", 1);
                        intent.putExtra("id", list.get(position).id);
                        cxt.startActivity(intent);
                        popw.dismiss();
                    }
                });

                // 显示popupwindow
                popw.showAtLocation(((VipSetActivity) cxt).getWindow()
                        .getDecorView(), Gravity.BOTTOM, 0, 0);

                // 选择级别
                RadioGroup rg = (RadioGroup) view1.findViewById(R.id.df_rg);
                final RadioButton rb2 = (RadioButton) view1.findViewById(R.id.rb2);
                final RadioButton rb3 = (RadioButton) view1.findViewById(R.id.rb3);
                final RadioButton rb4 = (RadioButton) view1.findViewById(R.id.rb4);
                final RadioButton rb5 = (RadioButton) view1.findViewById(R.id.rb5);
                final RadioButton rb6 = (RadioButton) view1.findViewById(R.id.rb6);
                // Parsed on every open, so isSetDaiLi_New must hold a number when the popup is
                // shown.
                if (Integer.parseInt(isSetDaiLi_New) == 0) {
                    rb6.setVisibility(View.GONE);
                } else {
                    rb6.setVisibility(View.VISIBLE);
                }

                // With a non-empty oldVip value, the button matching the current levelNum is
                // checked. This runs before the change listener is attached below, so the
                // preselection sends no request. A levelNum outside these five leaves nothing
                // checked and level at 0.
                if (!share.readXML("oldVip").equals("")) {
                    level = 0;
                    if (list.get(position).levelNum==0) {
                        rb2.setChecked(true);
                        level = 0;
                    } else if (list.get(position).levelNum == 4) {
                        rb3.setChecked(true);
                        level = 4;
                    } else if (list.get(position).levelNum==5) {
                        rb4.setChecked(true);
                        level = 5;
                    } else if (list.get(position).levelNum==6) {
                        rb5.setChecked(true);
                        level = 6;
                    } else if (list.get(position).levelNum==11) {
                        rb6.setChecked(true);
                        level = 11;
                    }
                }
                // Each change of the checked button sends a request at once, except rb6, which
                // asks for confirmation first.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == rb2.getId()) {
                            level = 0;
                        } else if (checkedId == rb3.getId()) {
                            level = 4;
                        } else if (checkedId == rb4.getId()) {
                            level = 5;
                        } else if (checkedId == rb5.getId()) {
                            level = 6;
                        } else if (checkedId == rb6.getId()) {
                            // rb6 opens a dialog showing the member, the min-max discount range
                            // and the target rank, and requires a real name before anything is
                            // sent.
                            final Dialog dialog;
                            View view = View.inflate(cxt, R.layout.layout_diaog_surepart, null);

                            final ImageView view_image;
                            TextView txt_title, txt_hint, txt_vip_name, txt_phone, txt_rank, txt_older;
                            final EditText et_name;
                            View btn_sure;

                            view_image = (ImageView) view.findViewById(R.id.iv_imag_head);
                            txt_title = (TextView) view.findViewById(R.id.txt_title);
                            et_name = (EditText) view.findViewById(R.id.et_name);
                            txt_vip_name = (TextView) view.findViewById(R.id.txt_vip_name);
                            txt_phone = (TextView) view.findViewById(R.id.txt_phone);
                            txt_rank = (TextView) view.findViewById(R.id.txt_rank);
                            txt_older = (TextView) view.findViewById(R.id.txt_older);
                            txt_hint = (TextView) view.findViewById(R.id.txt_hint);
                            txt_hint.setText(Html.fromHtml("合伙人折扣为商品总价的<font color='#f4420f'>" + min + "-" + max + "</font>折"));

                            Glide.with(cxt)
                                    .load(list.get(position).headImg)
                                    .apply(option1)
                                    .into(view_image);
                            txt_title.setText(list.get(position).name);
                            txt_vip_name.setText(list.get(position).beiZhuName);
                            txt_phone.setText("已绑定手机号：" + list.get(position).phone);
                            txt_rank.setText(Html.fromHtml("当前级别：" + "<font color='#f4c00b' >" + list.get(position).level + "</font>"));
                            txt_older.setText(Html.fromHtml("将升级为：" + "<font color='#f4c00b' >特约合伙人</font>"));

                            dialog = new AlertDialog.Builder(cxt).create();
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.getWindow().setContentView(view);
                            // 允许对话框中的输入框获取焦点并弹出输入法
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            // The keyboard stays hidden until the name field is tapped, and the
                            // window resizes to stay above it.
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                            // A touch outside closes the dialog without sending a request.
                            dialog.setCanceledOnTouchOutside(true);

                            btn_sure = view.findViewById(R.id.btn_sure);
                            btn_sure.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A blank or whitespace-only name only shows a toast, and the
                                    // dialog stays open.
                                    if (et_name.getText().toString().trim().equals("")) {
                                        Toast.makeText(cxt, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                                    } else {
                                        dialog.dismiss();
                                        // level and clickedPosition are set only after
                                        // confirmation, so on success the handler removes this
                                        // row. The name is trimmed and URI-encoded, and
                                        // upgradeNum=1 is added to the query.
                                        level = 11;
                                        clickedPosition = position;
                                        NetStrInfo info2 = new NetStrInfo();
                                        info2.arg1 = 1;
                                        info2.ctx = cxt;
                                        info2.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&level=" + level + "&name=" + Uri.encode(et_name.getText().toString().trim()) + "&upgradeNum=1";
                                        info2.hand = hand;
                                        info2.interfaceStr = HttpModel.levelUrl;
                                        info2.netFlag = 2;
                                        MyApplication.pool.execute(new HttpThread(info2));
                                    }
                                }
                            });
                            // The popup closes as soon as the dialog opens, and the return skips
                            // the direct request below.
                            popw.dismiss();

                            return;
                        }
                        // E.g. checking rb3 on row 2 sets level 4 and clickedPosition 2, then
                        // queues a request to levelUrl whose query ends in &id=<row id>&level=4.
                        clickedPosition = position;
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 1;
                        info.ctx = cxt;
                        info.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&level=" + level;
                        info.hand = hand;
                        info.interfaceStr = HttpModel.levelUrl;
                        info.netFlag = 2;
                        MyApplication.pool.execute(new HttpThread(info));
                    }
                });
            }
        });

        return view;
    }

    /**
     * Per-row view references, cached in the tag so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView item_vip_level, item_vip_name, item_vip_name1,
                item_vip_phone, item_vip_down, item_vip_time, item_vip_top;
        ImageView item_vip_downImg, item_vip_img, item_vip_smsImg;
    }

}
