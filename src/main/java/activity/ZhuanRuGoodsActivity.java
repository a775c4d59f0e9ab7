/*
 * Shows two lists inside a pull-to-load scroll view: a top list filled by one request and a bottom
 * list of past items that grows page by page from another. initView builds the views, puts the
 * inflated content into zr_sc and registers a receiver for the "pmk" action. initList sets the
 * click handlers and sends the two first requests on the application's pool, and hand takes both
 * replies. Each pull on zr_sc calls LoadCall, which asks for the next bottom page; hand appends it
 * to allList and rebuilds the bottom adapter. onDestroy unregisters the receiver registered in
 * initView.
 */
package activity;

import adapter.PmkAdapter;
import adapter.WangQiAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.WangQiInfo;
import bean.WangQiLvInfo;
import bean.ZrInfo;

import callback.PullToLoadScrollLissener;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullList;
import view.PullToLoadScroll;

public class ZhuanRuGoodsActivity  extends BaseActivity implements PullToLoadScrollLissener{
    private RelativeLayout zr_backRel;
    //商品滑动界面
    private PullToLoadScroll zr_sc;
    //最上面的控件的view
    private View v;
    //最上面列表为空时显示的页面
    private RelativeLayout zr_nullRel;
    //最上面的顶层列表控件
    private PullList zr_top_lv;
    //下面的列表
    private PullList zr_bottom_lv;
    //顶部商品数据集合
    private List<ZrInfo> topList=new ArrayList<ZrInfo>();
    //底部数据集合，原始数据集合
    private List<WangQiInfo> bottomList=new ArrayList<WangQiInfo>();
    //当前页数
    private int page=1;
    //总页数
    private int total=1;
    //顶层List适配器
    private PmkAdapter top;
    //底部数据适配器
    private WangQiAdapter bottom;
    //数据集合
    private List<WangQiLvInfo> allList=new ArrayList<WangQiLvInfo>();
    //往期是否有数据的标记
    private TextView zr_wqTv;
    private int firstVisible=0;
    @Override
    protected void initView(){
        super.initView();
        create(R.layout.activity_zr);
        zr_backRel=(RelativeLayout)f(R.id.zr_backRel);
        zr_sc=(PullToLoadScroll)f(R.id.zr_sc);
        // The lists and the empty view are looked up in this inflated view, not in the activity
        // layout, because it is placed inside zr_sc by setContentView below.
        v= View.inflate(this,R.layout.view_zr,null);
        zr_nullRel=(RelativeLayout)v.findViewById(R.id.zr_nullRel);
        zr_top_lv=(PullList)v.findViewById(R.id.zr_top_lv);
        zr_bottom_lv=(PullList)v.findViewById(R.id.zr_bottom_lv);
        // With this call set, zr_sc invokes LoadCall on this activity when more rows are wanted.
        zr_sc.setCall(this);
        zr_wqTv=(TextView)v.findViewById(R.id.zr_wqTv);
        zr_sc.setContentView(v);
        //注册意图接收
        IntentFilter  filter=new IntentFilter();
        filter.addAction("pmk");
        // The receiver stays registered until onDestroy, which holds the matching
        // unregisterReceiver call.
        registerReceiver(broad,filter);
    }
    @Override
    protected void initList(){
        super.initList();

        zr_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   finish();
            }
        });
        //顶层列表
        NetStrInfo info=new NetStrInfo();
        // arg1 1 matches the branch of hand that fills the top list.
        info.arg1=1;
        info.ctx=this;
        info.GetPramase=model.HttpModel.GetPramas(this);
        info.hand=hand;
        info.interfaceStr=HttpModel.pmk_YiZhuanRuUrl;
        info.netFlag=2;
        ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));

        //下面列表
        NetStrInfo info1=new NetStrInfo();
        // arg1 2 matches the branch of hand that takes the first bottom page; later pages use arg1
        // 3 from LoadCall.
        info1.arg1=2;
        info1.ctx=this;
        // page is still 1 here, so this asks for the first bottom page.
        info1.GetPramase=HttpModel.GetPramas(this)+"&page="+page;
        info1.hand=hand;
        info1.interfaceStr=HttpModel.pmk_WangQiUrl;
        info1.netFlag=2;
        ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info1));
        //点击每个item的响应事件
        zr_bottom_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(ZhuanRuGoodsActivity.this,PmDetailsActivity.class);
                // position is used directly as an index into allList, the list the bottom adapter
                // is built from.
                intent.putExtra("id",allList.get(position).pm_id);
                intent.putExtra("img",allList.get(position).img);
                startActivity(intent);
            }
        });
        //顶部List每个item点击后的响应事件
        zr_top_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ZhuanRuGoodsActivity.this,PmkDetailsActivity.class);
                // Top rows are read from the first ZrInfo's list, the same list handed to
                // PmkAdapter in hand.
                intent.putExtra("id",topList.get(0).list.get(position).id);
                startActivity(intent);
            }
        });
    }
    BaseHandler hand=new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what==200 replies are handled, and of the others only a failed further page; a
            // reply with err other than 0 leaves the shown views unchanged.
            if (msg.what==200){
                if (msg.arg1==1){
                    // Only the first element of the reply is read, for err and for the rows.
                    topList=(List<ZrInfo>)msg.obj;
                    if (topList.get(0).err==0){
                        if (topList.get(0).list.size()>0){
                            zr_nullRel.setVisibility(View.GONE);
                            zr_top_lv.setVisibility(View.VISIBLE);
                            top=new PmkAdapter(ZhuanRuGoodsActivity.this,topList.get(0).list,null,null,2);
                            zr_top_lv.setAdapter(top);
                        }else {
                            zr_nullRel.setVisibility(View.VISIBLE);
                            zr_top_lv.setVisibility(View.GONE);
                        }
                    }
                }else if (msg.arg1==2){
                    bottomList=(List<WangQiInfo>)msg.obj;
                    if (bottomList.get(0).err==0){
                        // page and total take the reply's values, so LoadCall counts on from the
                        // page the reply reports.
                        page = bottomList.get(0).page;
                        total = bottomList.get(0).allpage;
                        // Rows are appended, not replaced, so allList keeps every page loaded so
                        // far.
                        allList.addAll(bottomList.get(0).list);
                        if (allList.size() > 0) {
                            zr_wqTv.setVisibility(View.VISIBLE);
                        } else {
                            zr_wqTv.setVisibility(View.GONE);
                        }
                    }
                }else if (msg.arg1==3){
                    // zr_sc is told the load has ended before the reply is checked, so this
                    // happens on every 200 reply to a further page.
                    zr_sc.commplate();
                    bottomList=(List<WangQiInfo>)msg.obj;
                    // LoadCall has already raised page, so with total 3 the fourth pull sends page
                    // 4 and only shows the toast. A failed page is asked for again on the next
                    // pull.
                    if (bottomList.get(0).err!=0){
                        page--;
                    }else if (page<=total){
                        allList.addAll(bottomList.get(0).list);
                    }else {
                        Toast.makeText(ZhuanRuGoodsActivity.this,"无更多数据",Toast.LENGTH_SHORT).show();
                    }
                }
                // The bottom adapter is rebuilt from allList after every 200 reply, including a
                // top-list reply, so it always shows all pages appended so far.
                bottom=new WangQiAdapter(ZhuanRuGoodsActivity.this,allList);
                zr_bottom_lv.setAdapter(bottom);
            }else if (msg.arg1==3){
                page--;
                zr_sc.commplate();
            }
        }
    };


    //广播意图解决数据为空的情况
    private BroadcastReceiver broad=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("pmk".equals(intent.getAction())){
                // Only the top list switches to its empty view; the bottom list is not touched.
                zr_nullRel.setVisibility(View.VISIBLE);
                zr_top_lv.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broad);
    }

    @Override
    public void LoadCall() {
        // page is raised before sending. If the reply fails, hand lowers it again: with page 2, a
        // pull asks for 3, and a failure sets it back to 2.
        page++;
        NetStrInfo info1=new NetStrInfo();
        info1.arg1=3;
        info1.ctx=this;
        info1.GetPramase=HttpModel.GetPramas(this)+"&page="+page;
        info1.hand=hand;
        info1.interfaceStr=HttpModel.pmk_WangQiUrl;
        info1.netFlag=2;
        ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info1));
    }

    @Override
    public void onScroll(int y) {

    }
}
