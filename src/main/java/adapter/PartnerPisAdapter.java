/*
 * Binds partner rows (avatar, name, phone, last-login time and discount) in a list built on
 * RecycleAdapter, and lets the user change a partner's discount from the row. Tapping the discount
 * label opens a dialog with a numeric field prefilled with the current discount, plus confirm,
 * cancel and reset buttons. Confirm and reset each send a GET to HttpModel.agentPartnerDis with
 * the partner id and a discount, then parse the reply into an ErrorEntity. When err is "0", both
 * the row label and the bound PartnerPisEntity.InfoBean are updated, so later binds and dialogs
 * see the new value. The outcome is reported by toast.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.ErrorEntity;
import bean.PartnerPisEntity;

import com.example.xyh.R;
import com.google.gson.Gson;

import model.HttpModel;

import net.HttpHelper;

import newview.RecycleAdapter;
import newview.ViewHolder;

public class PartnerPisAdapter extends RecycleAdapter<PartnerPisEntity.InfoBean>
{

    /**
     * Kept for the click handlers, which need it to build the dialog, show toasts and obtain the
     * HttpHelper instance.
     */
    private Context mContext;
    /**
     * Request code handed to HttpHelper.get by both the confirm request and the reset request.
     */
    private static final int GET_CHANGE = 0x123;

    public PartnerPisAdapter(Context context)
    {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId()
    {
        // Row layout for this adapter; it must contain every view id that convert uses, including
        // the discount label item_friend_btnImg.
        return R.layout.layout_item_partpis;
    }

    @Override
    protected void convert(final ViewHolder holder, final PartnerPisEntity.InfoBean partnerPisInfo, int position)
    {
        // Each setter returns the holder, so the avatar URL, name, phone and last-login text are
        // set in one chain; the login time gets a fixed label in front.
        holder.setUrlImage(R.id.item_friend_img, partnerPisInfo.getHeadImg())
                .setText(R.id.item_friend_name, partnerPisInfo.getName())
                .setText(R.id.item_friend_phone, partnerPisInfo.getPhone())
                .setText(R.id.item_friend_time, "末次登录 : " + partnerPisInfo.getEndTime());
        // Only a discount that parses to zero, such as "0" or "0.00", shows the default label; any
        // other number, including the "100" a reset stores, is shown as its own text. A null or
        // non-numeric discount makes parseFloat throw, so the bean must carry a number string.
        if (Float.parseFloat(partnerPisInfo.getDiscount()) == 0)
        {
            holder.setText(R.id.item_friend_btnImg, "默认");
        } else
        {
            holder.setText(R.id.item_friend_btnImg, partnerPisInfo.getDiscount());
        }

        //修改
        TextView textView = (TextView) holder.getView(R.id.item_friend_btnImg);
        // The listener is replaced on every bind and closes over this bind's holder and
        // partnerPisInfo, so the dialog edits the partner bound to the row at that moment.
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                // The dialog layout is inflated fresh on each tap, with its reset link made
                // visible and its title set for discount editing.
                View dialog_price = View.inflate(mContext, R.layout.dialog_kucun, null);
                final TextView dkc_tv = (TextView) dialog_price.findViewById(R.id.dkc_tv);
                TextView txt_recover = (TextView) dialog_price.findViewById(R.id.txt_recover);
                txt_recover.setVisibility(View.VISIBLE);
                dkc_tv.setText("修改折扣为：");
                final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                // show() comes before setContentView: the AlertDialog builds its own content when
                // first shown, so setting the window content afterwards keeps the custom layout in
                // place.
                dialog.show();

                // An empty BitmapDrawable draws nothing, so only the custom layout's own
                // background is visible.
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                dialog.getWindow().setContentView(dialog_price);
                // Clearing both flags lets the EditText in the custom layout take focus and raise
                // the soft keyboard inside the dialog window.
                dialog.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().setSoftInputMode(6);
                dialog.setCanceledOnTouchOutside(true);
                final EditText dkc_edit = (EditText) dialog_price
                        .findViewById(R.id.dkc_edit);
                // Numeric keyboard with a decimal point and no sign, so a value like 8.5 can be
                // typed but a negative value cannot.
                dkc_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Prefilled with the bean's current discount, which a successful confirm or reset
                // keeps up to date.
                dkc_edit.setText(partnerPisInfo.getDiscount());
                View dkc_cancel = dialog_price.findViewById(R.id.dkc_cancel);
                dkc_cancel.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
               // Reset sends discount=100 and, on success, puts the default label back on the row
               // and keeps 100 as partnerPisInfo's discount.
               txt_recover.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       //恢复默认
                       HttpHelper.getInstents(mContext)
                               .get(GET_CHANGE, HttpModel.agentPartnerDis + "?id=" + partnerPisInfo.getId() + "&discount=100", true)
                               .result(new HttpHelper.HttpListener() {
                                   @Override
                                   public void Success(String Data, int code) {
                                       // A reply that starts with "(" and ends with ")" is taken to
                                       // be wrapped in one character at each end, which is cut off
                                       // before parsing: "(X)" becomes "X".
                                       if (Data.startsWith("(") && Data.endsWith(")")) {
                                           Data = Data.substring(1, Data.length() - 1);
                                           ErrorEntity errorEntity = new Gson().fromJson(Data, ErrorEntity.class);
                                           // err "0" means the change was accepted, "3" means the
                                           // value was outside the allowed discount range, and any
                                           // other code is reported as a generic failure with the
                                           // row left unchanged.
                                           if ("0".equals(errorEntity.getErr())) {
                                               Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                               holder.setText(R.id.item_friend_btnImg, "默认");
                                               partnerPisInfo.setDiscount("100");
                                           } else if ("3".equals(errorEntity.getErr())) {
                                               Toast.makeText(mContext, "修改数值不在折扣范围内", Toast.LENGTH_SHORT).show();
                                           } else {
                                               Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                           }
                                       } else {
                                           // A reply without the wrapper is parsed as it is and
                                           // goes through the same three err cases.
                                           ErrorEntity errorEntity = new Gson().fromJson(Data, ErrorEntity.class);
                                           if ("0".equals(errorEntity.getErr())) {
                                               Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                               holder.setText(R.id.item_friend_btnImg, "默认");
                                               partnerPisInfo.setDiscount("100");
                                           } else if ("3".equals(errorEntity.getErr())) {
                                               Toast.makeText(mContext, "修改数值不在折扣范围内", Toast.LENGTH_SHORT).show();
                                           } else {
                                               Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                           }
                                       }
                                   }
                                   @Override
                                   public void Error(String E) {
                                       // A failed request is reported the same way as a rejected
                                       // one and leaves the label and bean untouched.
                                       Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                   }});
                       // The dialog closes as soon as the request is issued, not when the reply
                       // arrives, so the outcome shows only through the toast and the row label.
                       dialog.dismiss();
                   }
               });
                View dkc_ok = dialog_price.findViewById(R.id.dkc_ok);
                dkc_ok.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The trimmed field text goes into the URL unchanged: for id 7 and input "
                        // 8.5 " the query is ?id=7&discount=8.5, and an empty field sends
                        // discount= with no value.
                        HttpHelper.getInstents(mContext)
                                .get(GET_CHANGE, HttpModel.agentPartnerDis + "?id=" + partnerPisInfo.getId() + "&discount=" + dkc_edit.getText().toString().trim(), true)
                                .result(new HttpHelper.HttpListener()
                                {
                                    @Override
                                    public void Success(String Data, int code)
                                    {
                                        // Same unwrapping and err handling as the reset reply;
                                        // only the success branch differs.
                                        if (Data.startsWith("(") && Data.endsWith(")"))
                                        {
                                            Data = Data.substring(1, Data.length() - 1);
                                            ErrorEntity errorEntity = new Gson().fromJson(Data, ErrorEntity.class);
                                            if ("0".equals(errorEntity.getErr()))
                                            {
                                                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                                // The field is read again when the reply arrives.
                                                // Its trimmed text becomes both the label and the
                                                // bean's discount, so the next bind and the next
                                                // dialog show the new value.
                                                holder.setText(R.id.item_friend_btnImg, dkc_edit.getText().toString().trim());
                                                partnerPisInfo.setDiscount(dkc_edit.getText().toString().trim());
                                            } else if ("3".equals(errorEntity.getErr()))
                                            {
                                                Toast.makeText(mContext, "修改数值不在折扣范围内", Toast.LENGTH_SHORT).show();
                                            } else
                                            {
                                                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                            }
                                        } else
                                        {
                                            ErrorEntity errorEntity = new Gson().fromJson(Data, ErrorEntity.class);
                                            if ("0".equals(errorEntity.getErr()))
                                            {
                                                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                                holder.setText(R.id.item_friend_btnImg, dkc_edit.getText().toString().trim());
                                                partnerPisInfo.setDiscount(dkc_edit.getText().toString().trim());
                                            } else if ("3".equals(errorEntity.getErr()))
                                            {
                                                Toast.makeText(mContext, "修改数值不在折扣范围内", Toast.LENGTH_SHORT).show();
                                            } else
                                            {
                                                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }


                                    @Override
                                    public void Error(String E)
                                    {
                                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        dialog.dismiss();
                    }
                });

            }
        });
    }
}
