/*
 * Lists LfLvInfo entries with an avatar, name, time and either a title or a shortened text, and
 * sends a request to HttpModel.learn_shoucangUrl when a row's button is pressed. getView reuses
 * rows through a ViewHolder tag, shows a footer text on the last row only when flag is true, and
 * picks one of two style buttons from the item's flag. Each click queues an HttpThread on the
 * application's pool with a handler that finds the clicked item's current index. That handler
 * hands the reply to the shared hand, which removes the row when the server's first string is "0".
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

import bean.LfLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

public class FragLfAdapter extends BaseAdapter {
    private List<LfLvInfo> list = new ArrayList<>();
    private Context cxt;
    private ShareUtils share;
    /**
     * Set once in the constructor; true lets the last row show item_frag_lf_down, and false hides
     * it on every row.
     */
    private boolean flag = false;

    public FragLfAdapter(List<LfLvInfo> list, Context cxt, boolean flag) {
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
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(cxt, R.layout.item_frag_lf, null);
            holder.item_frag_lf_Btn = (Button) view.findViewById(R.id.item_frag_lf_Btn);
            holder.item_frag_lf_Img = (ImageView) view.findViewById(R.id.item_frag_lf_Img);
            holder.item_frag_lf_name = (TextView) view.findViewById(R.id.item_frag_lf_name);
            holder.item_frag_lf_style1 = (Button) view.findViewById(R.id.item_frag_lf_style1);
            holder.item_frag_lf_style2 = (Button) view.findViewById(R.id.item_frag_lf_style2);
            holder.item_frag_lf_time = (TextView) view.findViewById(R.id.item_frag_lf_time);
            holder.item_frag_lf_value = (TextView) view.findViewById(R.id.item_frag_lf_value);
            holder.item_frag_lf_down = (TextView) view.findViewById(R.id.item_frag_lf_down);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        //控制加载listview脚布局显示和隐藏
        if (flag) {
            if (position == list.size() - 1) {
                holder.item_frag_lf_down.setVisibility(View.VISIBLE);
            } else {
                holder.item_frag_lf_down.setVisibility(View.GONE);
            }
        } else {
            holder.item_frag_lf_down.setVisibility(View.GONE);

        }

        //使用Glide加载圆形图片
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(cxt));
        // The GlideCircleTransform transform is applied to the loaded image. xyh_default shows
        // until it loads, covering a recycled row's old picture.
        Glide.with(cxt).load(list.get(position).img).apply(options).into(holder.item_frag_lf_Img);

        holder.item_frag_lf_name.setText(list.get(position).name);

        // Item flag 0 shows style2 and puts the title in the value field; any other flag shows
        // style1 and the value text.
        if (list.get(position).flag == 0) {//活动

            holder.item_frag_lf_style1.setVisibility(View.GONE);
            holder.item_frag_lf_style2.setVisibility(View.VISIBLE);
            holder.item_frag_lf_value.setText(list.get(position).title);
        } else {
            String str = list.get(position).value;

            // Texts of 30 characters or more keep their first 30 and gain "...". A 45-character
            // text shows 30 characters and three dots, and one of exactly 30 also gets the dots.
            if (str.length() >= 30) {
                str = str.substring(0, 30) + "...";
            }
            holder.item_frag_lf_value.setText(str);

            holder.item_frag_lf_style1.setVisibility(View.VISIBLE);
            holder.item_frag_lf_style2.setVisibility(View.GONE);
        }


        holder.item_frag_lf_name.setText(list.get(position).name);

        holder.item_frag_lf_time.setText(list.get(position).time);

        holder.item_frag_lf_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each request gets its own handler, which looks up this row's current index in
                // removePosition before the shared handler removes list index removePosition.
                final LfLvInfo item = list.get(position);
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = cxt;
                // The query adds the clicked item's id and shouCang=0 to the shared parameters
                // from HttpModel.GetPramas.
                info.GetPramase = HttpModel.GetPramas(cxt) + "&id=" + list.get(position).id + "&shouCang=0";
                info.hand = new BaseHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // An item already removed by an earlier reply gives -1 here, and hand then
                        // leaves the list unchanged.
                        removePosition = list.indexOf(item);
                        hand.handleMessage(msg);
                    }
                };
                info.interfaceStr = HttpModel.learn_shoucangUrl;
                info.netFlag = 2;
                ((MyApplication)cxt.getApplicationContext()).pool.execute(new HttpThread(info));
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView item_frag_lf_Img;
        TextView item_frag_lf_name, item_frag_lf_value, item_frag_lf_time, item_frag_lf_down;
        Button item_frag_lf_Btn, item_frag_lf_style1, item_frag_lf_style2;
    }


    /**
     * Only written by a request's handler just before it calls hand, so each reply reads the index
     * found for its own item.
     */
    private int removePosition;

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply without an object returns at once; otherwise only what 200 with arg1 1
            // reaches the removal check.
            if (msg.obj==null){
                return;
            }
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<String> data = new ArrayList<String>();
                    data = (List<String>) msg.obj;
                    // Removal needs the first returned string to be "0" and a non-negative index.
                    // The list is then redrawn before the toast, which also moves the footer to
                    // the new last row.
                    if (data.get(0).equals("0") && removePosition >= 0) {
                        list.remove(removePosition);
                        notifyDataSetChanged();
                        Toast.makeText(cxt, "操作成功！", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    };
}
