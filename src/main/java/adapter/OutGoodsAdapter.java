/*
 * Shows goods picked for stock-out as editable quantity rows, each with a delete button. Each edit
 * that stays within the item's remaining stock, and each deletion, updates the list and broadcasts
 * the whole list with the action "outgoods", limited to this app's package. An edit above the
 * stock only shows a toast. getView also broadcasts the list each time a row is drawn, so the
 * receiver stays in step with the current contents.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.GmLvInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

/**
 * 出库商品适配器
 */
public class OutGoodsAdapter extends BaseAdapter {
    private List<GmLvInfo> list ;
    private Context cxt ;

    public OutGoodsAdapter(Context cxt,List<GmLvInfo> list){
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
        return position ;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call instead of reusing convertView. This means the
        // new EditText never carries a TextWatcher left over from another row.
        convertView = View.inflate(cxt, R.layout.item_og,null) ;
        TextView item_og_title = (TextView) convertView.findViewById(R.id.item_og_title) ;
        final EditText item_og_edt = (EditText) convertView.findViewById(R.id.item_og_edt) ;
        ImageView item_og_del = (ImageView) convertView.findViewById(R.id.item_og_del) ;
        item_og_title.setText(list.get(position).chanPin) ;
        // The quantity is set before the watcher is added, so the initial text does not count as
        // an edit.
        item_og_edt.setText(list.get(position).num) ;

        Intent intent = new Intent() ;
        intent.setAction("outgoods") ;
        intent.setPackage(cxt.getPackageName()) ;
        intent.putExtra("list",(Serializable) list) ;
        cxt.sendBroadcast(intent) ;

        item_og_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field stores nothing, and num keeps its last value.
                if(editable.toString().equals("")){
                    return;
                }
                // BigInteger compares digit strings of any length without overflow. With shengYu
                // "5", typing "7" shows the stock toast and num stays unchanged, while typing "3"
                // stores "3" and broadcasts.
                if(new BigInteger(editable.toString()).compareTo(new BigInteger(list.get(position).shengYu))>0){
                    Toast.makeText(cxt,"已超过了库存",Toast.LENGTH_SHORT).show();
                }else{
                    GmLvInfo info = list.get(position) ;
                    info.num = editable.toString() ;
                    list.set(position,info) ;
                    Intent intent = new Intent() ;
                    intent.setAction("outgoods") ;
                    intent.setPackage(cxt.getPackageName()) ;
                    intent.putExtra("list",(Serializable) list) ;
                    cxt.sendBroadcast(intent) ;
                }
            }
        });
        item_og_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed by the position captured at bind time. notifyDataSetChanged
                // then rebuilds every row, so the rows after it get new positions and new
                // listeners.
                list.remove(position) ;
                notifyDataSetChanged();
                Intent intent = new Intent() ;
                intent.setAction("outgoods") ;
                intent.setPackage(cxt.getPackageName()) ;
                intent.putExtra("list",(Serializable) list) ;
                cxt.sendBroadcast(intent) ;
            }
        });
        return convertView ;
    }
}
