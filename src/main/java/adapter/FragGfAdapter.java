/*
 * Lists GfLvInfo goods with title, image and price, and sends a request to
 * HttpModel.goods_shoucangUrl when a row's button is pressed. getView reuses rows through a
 * ViewHolder tag and uses flag to decide whether the last row shows a footer text. It swaps the
 * price for an off-shelf image and text when isXiaJia is non-zero. Each click queues an HttpThread
 * on the application's pool with a handler that records the clicked item's current index and
 * passes the reply to the shared hand, which removes that row when the server's first string is
 * "0".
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

import bean.GfLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class FragGfAdapter extends BaseAdapter {
    private List<GfLvInfo> list = new ArrayList<>();
    private Context cxt;
    private ShareUtils share;
    /**
     * When true, the last row shows item_frag_gf_down; when false, no row shows it.
     */
    private boolean flag = false;

    public FragGfAdapter(List<GfLvInfo> list, Context cxt, boolean flag) {
        super();
        this.list = list;
        this.cxt = cxt;
        this.flag = flag;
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
        if (convertView == null) {
            convertView = View.inflate(cxt, R.layout.item_frag_gf, null);
            holder = new ViewHolder();
            holder.item_frag_gf_Btn = (Button) convertView.findViewById(R.id.item_frag_gf_Btn);
            holder.item_frag_gf_Img = (ImageView) convertView.findViewById(R.id.item_frag_gf_Img);
            holder.item_frag_gf_price = (TextView) convertView.findViewById(R.id.item_frag_gf_price);
            holder.item_frag_gf_title = (TextView) convertView.findViewById(R.id.item_frag_gf_title);
            holder.item_frag_gf_down = (TextView) convertView.findViewById(R.id.item_frag_gf_down);
            holder.item_frag_gf_xiajiaTv=(TextView)convertView.findViewById(R.id.item_frag_gf_xiajiaTv);
            holder.item_frag_gf_xiajiaImg=(ImageView)convertView.findViewById(R.id.item_frag_gf_xiajiaImg);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //控制载加载listview脚布局显示和隐藏
        if (flag) {
            if (position == list.size() - 1) {
                holder.item_frag_gf_down.setVisibility(View.VISIBLE);
            } else {
                holder.item_frag_gf_down.setVisibility(View.GONE);
            }
        } else {
            holder.item_frag_gf_down.setVisibility(View.GONE);

        }
        holder.item_frag_gf_title.setText(list.get(position).title);
        //使用Glide加载图片
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        // The image is cached on disk, and xyh_default shows until this position's picture loads,
        // covering a recycled row's old image.
        Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_frag_gf_Img);

        // The price text is set even for off-shelf rows, where it is then hidden: isXiaJia 0 shows
        // the price, and any other value shows the off-shelf image and text instead.
        holder.item_frag_gf_price.setText("￥" + list.get(position).price);
        if(list.get(position).isXiaJia==0){//不下架
            holder.item_frag_gf_xiajiaImg.setVisibility(View.GONE);
            holder.item_frag_gf_price.setVisibility(View.VISIBLE);
            holder.item_frag_gf_xiajiaTv.setVisibility(View.GONE);
        }else{
            holder.item_frag_gf_xiajiaImg.setVisibility(View.VISIBLE);
            holder.item_frag_gf_price.setVisibility(View.GONE);
            holder.item_frag_gf_xiajiaTv.setVisibility(View.VISIBLE);
        }

        holder.item_frag_gf_Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each request gets its own handler, which looks up this row's current index in
                // removePosition before the shared handler removes list index removePosition.
                final GfLvInfo item = list.get(position);
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = cxt;
                // The query adds the clicked item's id and shouCang=0 to the shared parameters
                // from HttpModel.GetPramas.
                info.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&shouCang=0";
                info.hand = new BaseHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // If an earlier reply already removed this item, indexOf gives -1 and hand
                        // leaves the list alone.
                        removePosition = list.indexOf(item);
                        hand.handleMessage(msg);
                    }
                };
                info.interfaceStr = HttpModel.goods_shoucangUrl;
                info.netFlag = 2;
                ((MyApplication) cxt.getApplicationContext()).pool.execute(new HttpThread(info));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView item_frag_gf_Img;
        TextView item_frag_gf_title, item_frag_gf_price, item_frag_gf_down,item_frag_gf_xiajiaTv;
        Button item_frag_gf_Btn;
        ImageView item_frag_gf_xiajiaImg;
    }

    /**
     * Written by each request's handler right before it calls hand, so it is only read for the
     * reply that set it.
     */
    private int removePosition;

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies without an object are ignored. Otherwise only what 200 with arg1 1 is
            // handled, and removal needs the first string to be "0" and a non-negative index.
            if (msg.obj==null){
                return;
            }
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<String> data = new ArrayList<String>();
                    data = (List<String>) msg.obj;
                    if (data.get(0).equals("0") && removePosition >= 0) {
                        list.remove(removePosition);
                        // notifyDataSetChanged runs after the removal so the list view redraws
                        // from the shorter list, which moves the footer to the new last row.
                        notifyDataSetChanged();
                        Toast.makeText(cxt, "操作成功！", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    };

}
