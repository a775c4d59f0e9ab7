/*
 * Binds shopping-cart items (ShoppingCarEntity.Info) to RecycleAdapter rows with image, title,
 * optional coupon, price, a quantity box, a select icon and minus/plus buttons. A quantity changes
 * either through the buttons or through a shared numeric keypad popup that opens in place of the
 * system keyboard. Every change is written back into the Info object and the row is redrawn with
 * notifyItemChanged. The change is then posted on LiveDataBus under ShoppingFragment's class name,
 * with one of the type constants and the item. Tapping the row opens one of two detail screens,
 * chosen by the stored VIP level.
 */
package adapter;

import activity.GoodsDetailsActivity;
import activity.HuoYuanDetailsActivity;
import activity.MyApplication;
import activity.NewMainActivity;
import activity.ShopCarActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import bean.LiveDataEntity;
import bean.ShoppingCarEntity;

import com.example.xyh.R;

import fragment.ShoppingFragment;

import newutils.SpUtil;

import newview.KeyDown;
import newview.RecycleAdapter;
import newview.ViewHolder;

import utils.LiveDataBus;

import view.SuperPop;

public class ShoppingCarAdapter extends RecycleAdapter<ShoppingCarEntity.Info> {
    /**
     * Event type codes placed in liveDataEntity before each post; the observer on the
     * ShoppingFragment channel tells the events apart by these values.
     */
    public static final int SELECT_CLOSE_SHOPPING = 292;
    public static final int SELECT_ADD_SHOPPING = 293;
    public static final int SELECT_TRUE_SHOPPING = 294;
    public static final int SELECT_FALSE_SHOPPING = 295;
    public static final int CHANGE_NUM = 296;
    public static final int PUTNUM_FLAG = 297;
    /**
     * While true, convert leaves the iv_select image untouched.
     */
    private boolean isDelete = false;
    private Context context;
    /**
     * With 1, the context is cast to NewMainActivity and the keypad is anchored to its
     * linear_body. With any other value it is cast to ShopCarActivity and anchored to rl_bottom.
     * The value must match the activity that actually hosts the adapter, or the cast throws when
     * the keypad opens.
     */
    private int flag;
    /**
     * One entity object is reused for every post. Each event overwrites its type and model, so
     * observers always receive this same instance.
     */
    private final LiveDataEntity liveDataEntity;
    /**
     * A single popup and the KeyDown found inside it are shared by all rows. Each time a quantity
     * box gains focus, they are re-pointed to that row.
     */
    private final SuperPop superPop;
    private final KeyDown keyDownView;


    public ShoppingCarAdapter(Context context) {
        super(context);
        this.context = context;
        liveDataEntity = new LiveDataEntity();
        superPop = new SuperPop.Builder(this.context).create(R.layout.pop_key_layout, true, true);
        keyDownView = (KeyDown) superPop.getRootView().findViewById(R.id.key_down);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_shopcar_layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(final ViewHolder holder, final ShoppingCarEntity.Info info, final int postion) {
        holder.setUrlImage(R.id.item_hy_img, info.getImg());
        holder.setText(R.id.item_hy_title, info.getTitle());

        // An empty coupon string hides the coupon label; any other value is shown as its text.
        if (info.getQuan().equals("")) {
            holder.setViewVisibility(R.id.item_youhui, false);
        } else {
            holder.setViewVisibility(R.id.item_youhui, true);
            holder.setText(R.id.item_youhui, info.getQuan());
        }
        holder.setText(R.id.txt_money, info.getPrice());

        final EditText mEditNum = (EditText) holder.getView(R.id.edit_txt);
        // 临时屏蔽系统软键盘，改用自定义数字键盘
        mEditNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int inType = mEditNum.getInputType();
                mEditNum.setInputType(InputType.TYPE_NULL);
                mEditNum.onTouchEvent(motionEvent);
                mEditNum.setInputType(inType);
                mEditNum.setSelection(mEditNum.getText().length());
                return true;
            }
        });
        mEditNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus opens the keypad. The new listener closes over this row's
                // mEditNum and info, so keypad input always goes to the row focused last.
                if (hasFocus) {
                    keyDownView.setListener(new KeyDown.BackKeyDownListener() {
                        @Override
                        public void backNum(String s) {
                            // Digits are appended to the existing text: pressing 1 then 2 on an
                            // empty box gives "12".
                            mEditNum.setText(mEditNum.getText().toString() + s);
                            mEditNum.setSelection(mEditNum.getText().length());
                        }

                        @Override
                        public void delete() {
                            // Delete empties the whole box rather than removing one digit.
                            mEditNum.setText("");
                        }

                        @Override
                        public void ok() {
                            // An empty box leaves the stored count untouched and only dismisses
                            // the popup.
                            if (!mEditNum.getText().toString().equals("")) {
                                // A new count is stored only when it is at most max and differs from
                                // the current count. A value above max is reverted to the stored
                                // count and a "库存不足" toast is shown.
                                if (Integer.parseInt(info.getMax()) >= Integer.parseInt(mEditNum.getText().toString()) && Integer.parseInt(mEditNum.getText().toString()) != Integer.parseInt(info.getCount())) {
                                    // With max "10" and count "3": entering 7 stores "7" and posts
                                    // PUTNUM_FLAG; entering 3 changes nothing; entering 12
                                    // restores "3" and shows the toast.
                                    info.setCount(mEditNum.getText().toString());
                                    mEditNum.setText(info.getCount());
                                    notifyItemChanged(postion);
                                    liveDataEntity.setType(PUTNUM_FLAG);
                                    liveDataEntity.setModel(info);
                                    LiveDataBus.get().with(ShoppingFragment.class.getName()).setValue(liveDataEntity);
                                } else if (Integer.parseInt(info.getMax()) < Integer.parseInt(mEditNum.getText().toString())) {
                                    mEditNum.setText(info.getCount());
                                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Dismissing always runs the dismiss listener, which clears the box's
                            // focus.
                            superPop.dismiss();
                        }

                        @Override
                        public void clear() {
                            // Cancel throws away the typed digits by showing the stored count
                            // again.
                            mEditNum.setText(info.getCount());
                            superPop.dismiss();
                        }
                    });
                    // Clearing focus on dismiss makes the next tap on the same box a new focus
                    // gain, so the keypad opens again.
                    superPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mEditNum.clearFocus();
                        }
                    });

                    if (flag == 1) {
                        superPop.showAtLocation((View) ((NewMainActivity) context).findViewById(R.id.linear_body), Gravity.BOTTOM, 0, 0);
                    } else {
                        superPop.showAtLocation((View) ((ShopCarActivity) context).findViewById(R.id.rl_bottom), Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
        mEditNum.setText(info.getCount());

        /*
         * style 为 "2" 时显示为不可购买样式
         * */
        if (info.getStyle().equals("2")) {
            holder.setViewVisibility(R.id.iv_flage, true);
            holder.setViewVisibility(R.id.txt_jy, true);
            holder.setViewVisibility(R.id.lineary_edt, false);
            holder.setViewVisibility(R.id.item_youhui, false);

            holder.setBackground(R.id.frame_body, R.drawable.gray_bg);
            holder.setViewVisibility(R.id.linear_price_body, false);
            mEditNum.setText("0");
        } else {
            holder.setViewVisibility(R.id.iv_flage, false);
            holder.setViewVisibility(R.id.txt_jy, false);
            // Coupon visibility is set again here because a reused row may still have it hidden
            // from an earlier style "2" item.
            holder.setViewVisibility(R.id.item_youhui, !info.getQuan().equals(""));
            holder.setViewVisibility(R.id.lineary_edt, true);
            holder.setBackground(R.id.frame_body, R.drawable.fff_bg);
            holder.setViewVisibility(R.id.linear_price_body, true);
            mEditNum.setText(info.getCount());
        }
        if (!isDelete) {
            /*
             * select  true:选中
             * select  false:不选中
             * */
            if (info.isSelect()) {
                holder.setImageResource(R.id.iv_select, R.drawable.car_yes);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.car_no);
            }
        }
        /*
         * 选中事件
         * */
        holder.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_left_select://选中事件
                        liveDataEntity.setModel(info);
                        // Selection is flipped first, so the event posted next describes the new
                        // state.
                        info.setSelect(!info.isSelect());
                        if (info.isSelect()) {
                            liveDataEntity.setType(SELECT_TRUE_SHOPPING);
                            LiveDataBus.get().with(ShoppingFragment.class.getName()).setValue(liveDataEntity);
                        } else {
                            liveDataEntity.setType(SELECT_FALSE_SHOPPING);
                            LiveDataBus.get().with(ShoppingFragment.class.getName()).setValue(liveDataEntity);
                        }
                        notifyItemChanged(postion);
                        break;
                    case R.id.rl_lose://数量减一
                        // The count never goes below 1. The check compares the parsed count against 1.
                        if (Integer.parseInt(info.getCount()) > 1) {
                            // For example, count "3" becomes "2"; at count "1" the click does
                            // nothing.
                            info.setCount("" + (Integer.parseInt(info.getCount()) - 1));
                            mEditNum.setText(info.getCount());
                            notifyItemChanged(postion);
                            // For a selected item, SELECT_CLOSE_SHOPPING is posted first.
                            // CHANGE_NUM then follows on the same entity, overwriting its type.
                            if (info.isSelect()) {
                                liveDataEntity.setModel(info);
                                liveDataEntity.setType(SELECT_CLOSE_SHOPPING);
                                LiveDataBus.get().with(ShoppingFragment.class.getName()).setValue(liveDataEntity);
                            }
                            liveDataEntity.setType(CHANGE_NUM);
                            liveDataEntity.setModel(info);
                            LiveDataBus.get().with(ShoppingFragment.class.getName()).setValue(liveDataEntity);
                        }
                        break;
                    case R.id.rl_add://数量加一
                        int max = Integer.parseInt(info.getMax());//最大数量
                        int count = Integer.parseInt(info.getCount());//当前数量
                        // Plus works only below max. With max 5, count 4 becomes 5, and count 5
                        // shows the stock toast instead.
                        if (max > count) {
                            info.setCount("" + (Integer.parseInt(info.getCount()) + 1));
                            mEditNum.setText(info.getCount());
                            notifyItemChanged(postion);
                            // As with minus, a selected item gets SELECT_ADD_SHOPPING before the
                            // CHANGE_NUM post.
                            if (info.isSelect()) {
                                liveDataEntity.setType(SELECT_ADD_SHOPPING);
                                liveDataEntity.setModel(info);
                                LiveDataBus.get().with(ShoppingFragment.class.getName()).setValue(liveDataEntity);
                            }
                            liveDataEntity.setType(CHANGE_NUM);
                            liveDataEntity.setModel(info);
                            LiveDataBus.get().with(ShoppingFragment.class.getName()).setValue(liveDataEntity);
                        } else {
                            Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }, R.id.rl_left_select, R.id.rl_lose, R.id.rl_add);
        /*
         * 按 VIP 等级进入不同的详情页
         * */
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The VIP level is read as a string and parsed. A level above VIP_SOMMEL opens
                // HuoYuanDetailsActivity and any other opens GoodsDetailsActivity; both receive
                // the item's id and img.
                String vip = MyApplication.share.readXML("VIP");
                if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
                    Intent intents = new Intent(context, HuoYuanDetailsActivity.class);
                    intents.putExtra("id", info.getId());
                    intents.putExtra("img", info.getImg());
                    context.startActivity(intents);
                } else {
                    Intent goods = new Intent(context, GoodsDetailsActivity.class);
                    goods.putExtra("img", info.getImg());
                    goods.putExtra("id", info.getId());
                    context.startActivity(goods);
                }
            }
        });
    }
}
