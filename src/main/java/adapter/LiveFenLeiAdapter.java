/*
 * Shows a list of category titles in which any item whose flag is true gets a visible line and the
 * select_color text. When a click listener is set, tapping an item leaves the flag true only on
 * that item, redraws every item and then reports the tapped position to the listener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.OnlineFeiLeiLvInfo;

import callback.OnRecyclerItemClickListener;

import com.example.xyh.R;

import java.util.List;

public class LiveFenLeiAdapter extends RecyclerView.Adapter<LiveFenLeiAdapter.VH>{
    public List<OnlineFeiLeiLvInfo> list;
    public Context cxt;
    private OnRecyclerItemClickListener listener;
    public LiveFenLeiAdapter(List<OnlineFeiLeiLvInfo> list, Context cxt){
        this.list = list;
        this.cxt = cxt;
    }
    public void setOnItemClickListener(OnRecyclerItemClickListener listener){
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        vh.item_ol_fenlei_tv.setText(list.get(position).title);
        // The line is made INVISIBLE rather than GONE, so it keeps its space and the text does not
        // shift between selected and unselected items.
        if(list.get(position).flag){
            vh.item_ol_fenlei_line.setVisibility(View.VISIBLE);
            vh.item_ol_fenlei_tv.setTextColor(cxt.getResources().getColor(R.color.select_color));
        }else{
            vh.item_ol_fenlei_line.setVisibility(View.INVISIBLE);
            vh.item_ol_fenlei_tv.setTextColor(cxt.getResources().getColor(R.color.item_ol_fenlei_default));
        }
        //只有设置了监听器时才响应点击，点击后只选中当前项
        if (listener!=null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With 4 items and position 2 tapped, the flags become false, false, true,
                    // false. list.set stores the same object back at the same index.
                    for(int i=0;i<list.size();i++){
                        OnlineFeiLeiLvInfo info=list.get(i);
                       if(i!=position){
                           info.flag=false;
                       }else{
                           info.flag=true;
                       }
                       list.set(i,info);
                    }

                    notifyDataSetChanged();

                    // The listener runs after the flags are updated and the redraw is requested,
                    // so it sees only the tapped item marked.
                    listener.onClick(position);
                }
            });
        }

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(cxt, R.layout.item_ol_fenlei, null);
        return new VH(view);
    }
    /**
     * Holds the title and line views found once per created view, so onBindViewHolder does not
     * look them up on each bind.
     */
    class VH extends RecyclerView.ViewHolder{
        TextView item_ol_fenlei_tv,item_ol_fenlei_line;
        public VH(View itemView) {
            super(itemView);
            this.item_ol_fenlei_tv = (TextView) itemView.findViewById(R.id.item_ol_fenlei_tv);
            this.item_ol_fenlei_line= (TextView) itemView.findViewById(R.id.item_ol_fenlei_line);
        }
    }
}
