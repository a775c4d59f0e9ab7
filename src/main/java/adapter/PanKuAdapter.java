/*
 * Shows stock-count rows with the item number, title and recorded stock kc, plus an EditText
 * preset to kc for the counted amount. When the typed count differs from kc, or num has moved away
 * from kc, the edit is stored in num and only that item is broadcast under the action "panku",
 * limited to this app's package. A fresh view is inflated on every call, so watchers never build
 * up on reused fields.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import bean.PkLvInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.List;

/**
 * 盘库商品适配器
 */
public class PanKuAdapter extends BaseAdapter {
    private Context cxt ;
    private List<PkLvInfo> list ;

    public PanKuAdapter(Context cxt,List<PkLvInfo> list){
        this.cxt = cxt ;
        this.list = list ;
    }

    @Override
    public int getCount() {
        return list.size() ;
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
        convertView = View.inflate(cxt,R.layout.item_pk,null) ;
        TextView item_pk_hh = (TextView) convertView.findViewById(R.id.item_pk_hh) ;
        TextView item_pk_cp = (TextView) convertView.findViewById(R.id.item_pk_cp) ;
        TextView item_pk_kc = (TextView) convertView.findViewById(R.id.item_pk_kc) ;
        EditText item_pk_edt = (EditText) convertView.findViewById(R.id.item_pk_edt) ;
        item_pk_hh.setText(list.get(position).huoHao) ;
        item_pk_cp.setText(list.get(position).title) ;
        item_pk_kc.setText(list.get(position).kc) ;
        // The field is filled with kc before the watcher is attached, so showing the row does not
        // fire a change.
        item_pk_edt.setText(list.get(position).kc) ;

        item_pk_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Text that differs from kc counts as a change. Typing the stock value back
                // resets num to kc when num was set to another value.
                if(!(list.get(position).kc.equals(editable.toString())) || !(list.get(position).kc.equals(list.get(position).num))){
                    PkLvInfo info = list.get(position) ;
                    // An empty field is stored as "0". For example, with kc "10" and num "10",
                    // typing "8" stores "8" and broadcasts. Typing "10" afterwards still passes
                    // because num is "8", so it stores "10" and broadcasts again.
                    if(editable.toString().equals("")){
                        info.num = "0" ;
                    }else{
                        info.num = editable.toString() ;
                    }
                    list.set(position,info) ;

                    Intent intent = new Intent() ;
                    intent.setAction("panku") ;
                    intent.setPackage(cxt.getPackageName()) ;
                    // Only the edited item is sent, not the whole list.
                    intent.putExtra("info",(Serializable)list.get(position)) ;
                    cxt.sendBroadcast(intent) ;
                }
            }
        });
        return convertView ;
    }
}
