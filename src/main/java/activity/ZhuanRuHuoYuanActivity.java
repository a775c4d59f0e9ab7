/*
 * Lists goods sources in a pull-to-load list with an optional keyword search. initList sends the
 * first page request. The search button reveals the search box on its first press and sends a
 * fresh page-1 query with the encoded keyword on later presses. The clear button drops the keyword
 * and sends page 1 again. hand replaces allList on a page-1 reply or appends on a further page,
 * then rebuilds the adapter and restores the scroll position. searchKey and page are shared by
 * every request builder, so LoadCall pages through whatever the last search set, and long-pressing
 * a row whose zhiDing is 1 sets its longFlag.
 */
package activity;

import adapter.HuoYuanAdapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.HuoYuanLvInfo;
import bean.NetStrInfo;
import bean.TuiJianInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullToListView1;

/**
 * 已转入货源
 * */
public  class  ZhuanRuHuoYuanActivity extends BaseActivity implements View.OnClickListener, PullCall, AdapterView.OnItemClickListener{
    private RelativeLayout zrhy_backRel;
    private ImageView zrhy_search;
    //搜索框的LinearLayout
    private LinearLayout zrhy_searchLin;
    //搜索框
    private EditText zrhy_edt;
    //清空搜索框的按钮
    private ImageView  zrhy_del;
    //标题控件
    private TextView zrhy_title;
    //下拉刷新列表
    private PullToListView1 zrhy_lv;
    //搜索关键字
    private String searchKey="";
    //第几页
    private int page=1;
    //总页码
    private int allpage=1;
    /**
     * Row to scroll back to after the adapter is replaced: 0 after a page-1 reply, the first
     * visible row after a further page.
     */
    private int firstVisible=0;
    //数据集合
    private List<TuiJianInfo> list=new ArrayList<TuiJianInfo>();
    //处理搜索数据的集合
    private List<HuoYuanLvInfo> allList=new ArrayList<HuoYuanLvInfo>();
    //适配器
    private HuoYuanAdapter adapter;
    private RelativeLayout zrhy_rel;
    /**
     * False until the search button is first pressed; after that each press runs a search instead
     * of opening the box.
     */
    private boolean searchFlag=false;
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_zrhy);
        zrhy_backRel=(RelativeLayout)f(R.id.zrhy_backRel);
        zrhy_backRel.setOnClickListener(this);
        zrhy_search=(ImageView)f(R.id.zrhy_search);
        zrhy_search.setOnClickListener(this);
        zrhy_searchLin=(LinearLayout)f(R.id.zrhy_searchLin);
        zrhy_edt=(EditText)f(R.id.zrhy_edt);
        zrhy_del=(ImageView)f(R.id.zrhy_del);
        zrhy_del.setOnClickListener(this);
        zrhy_title=(TextView)f(R.id.zrhy_title);
        zrhy_lv=(PullToListView1)f(R.id.zrhy_lv);
        zrhy_lv.setCall(this);
        zrhy_lv.setOnItemClickListener(this);
        zrhy_rel=(RelativeLayout)f(R.id.zrhy_rel);
    }
    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info=new NetStrInfo();
        info.arg1=1;
        info.ctx=this;
        // arg1 1 matches the branch of hand that replaces the whole list.
        info.GetPramase=HttpModel.GetPramas(this)+"&searchKey="+searchKey+"&page="+page;
        info.hand=hand;
        info.interfaceStr=HttpModel.huoYuan_yiZhuanRuUrl;
        info.netFlag=2;
        ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
        zrhy_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text.
                if (!s.toString().equals("")){
                    zrhy_del.setVisibility(View.VISIBLE);
                }else {
                    zrhy_del.setVisibility(View.GONE);
                }
            }
        });
        //长按事件（置顶的项）
        zrhy_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows with zhiDing 1 respond; returning false leaves the long press
                // unconsumed for other rows.
                if (allList.get(position).zhiDing==1){
                    HuoYuanLvInfo info= allList.get(position);
                    info.longFlag=true;
                    allList.set(position,info);
                    // The adapter shares allList, so a redraw picks up the new longFlag.
                    adapter.notifyDataSetChanged();
                    return  true;
                }
                return false;
            }
        });
    }
    BaseHandler hand=new BaseHandler(){
        @Override
        @TargetApi(21)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200){
                if (msg.arg1==1){
                    // A page-1 reply resets the scroll position to the top.
                    firstVisible=0;
                    list=(List<TuiJianInfo>)msg.obj;
                    if (list.get(0).err==0){
                        // allList is cleared only on a successful page-1 reply, so a new search
                        // replaces the old rows; an err reply hides the list and shows zrhy_rel.
                        allList.clear();
                        zrhy_lv.setVisibility(View.VISIBLE);
                        zrhy_rel.setVisibility(View.GONE);
                        // An allpage of 0 leaves the list empty and keeps the previous page and
                        // allpage values.
                        if (list.get(0).allpage!=0){
                            page = list.get(0).page;
                            allpage = list.get(0).allpage;
                            allList.addAll(list.get(0).list);
                        }
                    }else {
                        zrhy_lv.setVisibility(View.GONE);
                        zrhy_rel.setVisibility(View.VISIBLE);
                    }
                }else if (msg.arg1==2){
                    zrhy_lv.complate();
                    // The first visible row is saved so the rebuilt adapter can restore the
                    // position instead of jumping to the top.
                    firstVisible=zrhy_lv.getFirstVisiblePosition();
                    list=(List<TuiJianInfo>)msg.obj;
                    // LoadCall has already raised page. With allpage 2, the third pull sends page
                    // 3 and only shows the toast; page is not lowered, so later pulls send 4, 5
                    // and so on.
                    if (page<=allpage){
                        allList.addAll(list.get(0).list);
                    }else {
                        Toast.makeText(ZhuanRuHuoYuanActivity.this,"无更多数据",Toast.LENGTH_SHORT).show();
                    }
                }
       // The adapter is rebuilt on every 200 reply, including an err reply for page 1.
       adapter=new HuoYuanAdapter(allList,ZhuanRuHuoYuanActivity.this,null,null,2);
                zrhy_lv.setAdapter(adapter);
                if (list.size() > 0) {
                    // The saved row is restored with a zero offset from the top.
                    zrhy_lv.setSelectionFromTop(firstVisible, 0);
                }
            }else if (msg.arg1==2){
                // A failed page is asked for again on the next pull.
                page--;
                zrhy_lv.complate();
            }
        }
    };

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.zrhy_backRel:
               finish();
               break;
           case R.id.zrhy_search:
               if (!searchFlag){
                   // The first press only opens the box and hides the title; no request is sent.
                   zrhy_searchLin.setVisibility(View.VISIBLE);
                   zrhy_title.setVisibility(View.GONE);
                   searchFlag=true;
               }else {
                   searchKey=zrhy_edt.getText().toString();
                   try {
                       // The keyword is encoded as UTF-8 for the query string; if encoding throws,
                       // the plain text read just before is kept.
                       searchKey= URLEncoder.encode(searchKey,"utf-8");
                   } catch (UnsupportedEncodingException e) {
                       e.printStackTrace();
                   }
                   // page goes back to 1 so the new keyword is paged from its start.
                   page=1;
                   NetStrInfo info=new NetStrInfo();
                   info.arg1=1;
                   info.ctx=this;
                   info.GetPramase=HttpModel.GetPramas(this)+"&searchKey="+searchKey+"&page="+page;
                   info.hand=hand;
                   info.interfaceStr=HttpModel.huoYuan_yiZhuanRuUrl;
                   info.netFlag=2;
                   ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
               }
               break;
           case R.id.zrhy_del:
               // Setting empty text also triggers afterTextChanged, which hides the clear button.
               zrhy_edt.setText("");
               searchKey="";
               page = 1;
               NetStrInfo info = new NetStrInfo();
               info.arg1 = 1;
               info.ctx = this;
               info.GetPramase = HttpModel.GetPramas(this)+"&searchKey="+searchKey+"&page="+page;
               info.hand = hand;
               info.interfaceStr = HttpModel.huoYuan_yiZhuanRuUrl;
               info.netFlag = 2;
               ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
               break;
       }
    }

    @Override
    public void LoadCall() {
        // page is raised before sending. hand lowers it again only when the reply is not 200.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this)+"&searchKey="+searchKey+"&page="+page;
        info.hand = hand;
        info.interfaceStr = HttpModel.huoYuan_yiZhuanRuUrl;
        info.netFlag = 2;
        ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
    }

    @Override
    public void refresh() {

    }

    @Override
    public void end(int y) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this, HuoYuanDetailsActivity.class);
        // position is used directly as an index into allList, the list the adapter is built from.
        intent.putExtra("id",allList.get(position).id);
        startActivity(intent);
    }

    @Override
    public void onScrol(int y) {

    }

}
