/*
 * Lists SqLvInfo entries, each with a head image, name, phone and a wrapping row of toggle items
 * built from its inner ShouQuanInfo list. Tapping a toggle flips its isShouQuan between 0 and 1 in
 * place and broadcasts the whole list with action "shouquan". The cancel button is shown only when
 * flag is true and sends a request on the application's thread pool. When a reply comes in, the
 * request's own handler finds the entry's current index and passes the message to hand. On a "0"
 * reply, hand removes that entry, redraws, broadcasts the shorter list and shows a toast.
 */
package adapter;

import activity.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.ShouQuanInfo;
import bean.SqLvInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.AutoNextLineLinearlayout;

public class ShouQuanAdapter extends BaseAdapter
{
    private List<SqLvInfo> list;
    private Context cxt;
    /**
     * Shows or hides every row's cancel button; a change from setflag appears the next time rows
     * are drawn.
     */
    private boolean flag=false;
    /**
     * Index of the entry the reply being handled belongs to. It is set by the per-request handler
     * just before it calls hand, and stays -1 until the first reply.
     */
    private int pendingPosition=-1;
    BaseHandler hand=new BaseHandler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Only what 200 with arg1 1 is acted on, and 1 is the arg1 that cancel requests
                // set. msg.obj holds a list of strings whose first element is "0" on success.
                case 200:
                    if (msg.arg1==1)
                    {
                        List<String> list=new ArrayList<String>();
                        list= (List<String>) msg.obj;
                        String str=list.get(0);
                        if (str.equals("0"))
                        {
                            //取消授权成功
                            ShouQuanAdapter.this.list.remove(pendingPosition);
                            // pendingPosition is an int, so remove deletes by index, not by
                            // matching an object.
                            ShouQuanAdapter.this.notifyDataSetChanged();
                            Intent i=new Intent();
                            i.setAction("shouquan");//设置特征
                            // The whole current list travels as the broadcast's extra, so
                            // receivers see the entry already removed.
                            i.putExtra("list",(Serializable)ShouQuanAdapter.this.list);
                            cxt.sendBroadcast(i);
                            Toast.makeText(cxt, "操作成功", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(cxt, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };


    public ShouQuanAdapter(Context cxt, List<SqLvInfo> list)
    {
        this.cxt=cxt;
        this.list=list;
    }
    public void setflag(boolean flag)
    {
        this.flag=flag;
    }
    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated every time and convertView is ignored. Toggle views added below
        // never pile up on a reused row, at the cost of inflating on every call.
        convertView=View.inflate(cxt, R.layout.item_sq, null);
        ImageView cancel=(ImageView)convertView.findViewById(R.id.item_sq_cancel);//取消按钮
        ImageView headImg=(ImageView)convertView.findViewById(R.id.item_sq_img);//头像
        TextView itemName=(TextView) convertView.findViewById(R.id.item_sq_name);
        TextView itemPhone=(TextView) convertView.findViewById(R.id.item_sq_phone);
        AutoNextLineLinearlayout itemSq=(AutoNextLineLinearlayout) convertView.findViewById(R.id.item_sq_sqLin);

        RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default);
        Glide.with(this.cxt).load(list.get(position).img).apply(options).into(headImg);

        itemName.setText(list.get(position).name);
        itemPhone.setText(list.get(position).phone);
        if (flag==false)
        {
            //隐藏取消按钮
            cancel.setVisibility(View.GONE);
        }
        else
        {
            //显示取消按钮
            cancel.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.get(position).list.size(); i++)
        {
            View v= View.inflate(cxt, R.layout.view_sq, null);//单条后的集合
            final LinearLayout linSq=(LinearLayout)v.findViewById(R.id.view_sq_lin);
            // The loop variable changes on each pass, so the click listener cannot capture it; the
            // tag carries the index instead.
            linSq.setTag(i);//tag用来判断 点击的是哪个item

            ImageView shouquanImg=(ImageView)v.findViewById(R.id.view_sq_img);
            TextView shouquanTv=(TextView)v.findViewById(R.id.view_sq_tv);
            shouquanTv.setText(list.get(position).list.get(i).title);//回显名字
            if (list.get(position).list.get(i).isShouQuan==0)
            {
                shouquanImg.setImageResource(R.drawable.view_sq_no_img);
            }
            else
            {
                shouquanImg.setImageResource(R.drawable.view_sq_yes_img);
            }
            itemSq.addView(v);
            linSq.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int tag=(int)v.getTag();
                    ShouQuanInfo info=list.get(position).list.get(tag);
                    // A toggle at 0 becomes 1 and shows view_sq_yes_img after the redraw; a toggle
                    // at 1 goes back to 0.
                    if (info.isShouQuan==0)
                    {
                        info.isShouQuan=1;
                    }
                    else
                    {
                        info.isShouQuan=0;
                    }
                    // Writes the same object back into its slot, which already holds the change
                    // made above.
                    list.get(position).list.set(tag, info);
                    notifyDataSetChanged();
                    Intent i=new Intent();
                    i.setAction("shouquan");//设置特征
                    i.putExtra("list",(Serializable)ShouQuanAdapter.this.list);
                    cxt.sendBroadcast(i);
                }
            });
        }
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //取消授权
                final SqLvInfo item=list.get(position);//后台返回成功回调时使用
                NetStrInfo net=new NetStrInfo();
                net.arg1=1;
                net.ctx=cxt;
                // The common request parameters from HttpModel are followed by this entry's id.
                net.GetPramase= HttpModel.GetPramas(cxt)+"&id="+list.get(position).id;
                net.hand=new BaseHandler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        pendingPosition=list.indexOf(item);
                        if (pendingPosition>=0)
                        {
                            hand.handleMessage(msg);
                        }
                    }
                };
                net.interfaceStr=HttpModel.shouQuanQuXiaoUrl;
                net.netFlag=2;
                MyApplication app= (MyApplication) cxt.getApplicationContext();
                // The request runs on MyApplication's pool, and its reply reaches the handler set
                // on net.
                app.pool.execute(new HttpThread(net));
            }
        });

        return convertView;
    }
}
