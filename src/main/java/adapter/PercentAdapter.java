/*
 * Lists people with an avatar, name, phone and an editable percentage, and reports every edit back
 * to the hosting Context. The Context passed in must implement PercentCallBack, because the
 * constructor casts it. Each row's EditText shows the stored number followed by a percent sign.
 * Its watcher writes the typed number back into the matching PercentLvInfo without the trailing
 * percent sign, then hands the whole list to the callback.
 */
package adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bean.PercentLvInfo;

import callback.PercentCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.List;

import utils.GlideCircleTransform;

public class PercentAdapter extends BaseAdapter {

    private List<PercentLvInfo> list;
    private Context cxt;
    private PercentCallBack call;

    public PercentAdapter(List<PercentLvInfo> list, Context cxt) {
        this.list = list;
        this.cxt = cxt;
        // Throws ClassCastException at construction if the Context does not implement
        // PercentCallBack.
        call = (PercentCallBack) cxt;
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A fresh view on every call means each EditText gets exactly one watcher, attached for
        // this row.
        View v = View.inflate(cxt, R.layout.item_percent, null);

        final EditText item_edt = (EditText) v.findViewById(R.id.item_percent_edt);
        ImageView item_img = (ImageView) v.findViewById(R.id.item_percent_img);
        TextView item_name = (TextView) v.findViewById(R.id.item_percent_name);
        TextView item_phone = (TextView) v.findViewById(R.id.item_percent_phone);
        TextView item_down = (TextView) v.findViewById(R.id.item_percent_down);

        if (i == list.size() - 1) {
            item_down.setVisibility(View.VISIBLE);
        } else {
            item_down.setVisibility(View.GONE);
        }

        item_name.setText(list.get(i).name);
        // Set before the watcher is attached, so filling the field does not trigger a write-back.
        item_edt.setText(list.get(i).num + "%");



        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(cxt));

        Glide.with(cxt)
                .load(list.get(i).img)
                .apply(options)
                .into(item_img);

        item_phone.setText(list.get(i).phone);

        item_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                Log.e("", "" + input);

                // afterTextChanged has no parameter named i, so i here is getView's row index, not
                // the shadowing parameters of the other two callbacks.
                PercentLvInfo info = list.get(i);
                // One trailing percent sign is dropped: "25%" and "25" both store "25", "%" stores
                // "", and an empty field stores "".
                if (input.length() != 0) {
                    String lastChar = input.substring(input.length() - 1, input.length());
                    if (lastChar.equals("%")) {
                        info.num = input.substring(0, input.length() - 1);
                    } else {
                        info.num = input;
                    }
                } else {
                    info.num = "";
                }

                list.set(i, info);
                // The callback receives the whole list on every keystroke, so it always sees the
                // current values of all rows.
                call.getList(list);
            }
        });

        return v;
    }
}
