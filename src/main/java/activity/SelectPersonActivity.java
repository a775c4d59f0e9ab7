/*
 * Shows a paged, searchable member list for picking people, then sends the chosen member ids to a
 * submit endpoint. Each network call fills a NetStrInfo and runs an HttpThread on the application
 * pool. The shared handler then branches on arg1: 1 replaces the list, 2 appends a page, and 3
 * reports the submit result. The selection comes either from a select-all toggle over the loaded
 * rows or from a member list delivered by the "selper" broadcast. The fields page, total, search
 * and allList are shared by the click handlers, the load-more callback and the handler, and the
 * receiver registered in initView is released in onDestroy.
 */
package activity;

import adapter.SelectPersonAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SpInfo;
import bean.SpLvInfo;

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
 * 选择成员
 */

public class SelectPersonActivity extends BaseActivity implements View.OnClickListener,PullCall
{
    private RelativeLayout selper_backRel,selper_rel;//返回键，隐藏布局
    private ImageView selper_search,selper_del,selper_chooseImg;//搜索，删除，选择全部图片
    private TextView selper_title,selper_all,selper_num;//标题，全选文字（点击后也实现全选功能），已选数量
    private LinearLayout selper_searchLin;//搜索框布局
    private EditText selper_edt;//搜索框
    private Button selper_btn;//确定按钮
    private PullToListView1 selper_lv;//成员列表(带下拉刷新，加载更多)
    private boolean searchFlag=false;//搜索框隐藏显示标记
    /**
     * After a search this holds the URL-encoded text, so every later load-more sends the same
     * encoded keyword.
     */
    private String search="";//搜索关键字
    /**
     * firstVisible holds the first visible row from the last load-more. It is used to restore the
     * scroll position after the adapter is replaced.
     */
    private int total=0,page=0,firstVisible=0;//列表最大页，当前页，滑动跳转的控制
    /**
     * Only the first element is read: it carries err, page, allpage and the page's rows.
     */
    private List<SpInfo> list=new ArrayList<>();//请求成员返回数据
    private List<SpLvInfo> allList=new ArrayList<>();//成员列表所有数据（为了重新加载页面用来获取全部数据）
    private SelectPersonAdapter adapter;
    /**
     * The broadcast receiver replaces this list. When select-all is off, only the entries whose
     * flag is true are submitted.
     */
    private List<SpLvInfo> selectedList=new ArrayList<>();//接收的已选择成员列表
    /**
     * This is true only after a select-all tap. Any broadcast or list reload resets it to false.
     */
    private boolean chooseFlag=false;//全选标记


    /*
    布局初始化
    */
    @Override
    protected void initView()
    {
        super.initView();
        create(R.layout.activity_selper);

        selper_backRel= (RelativeLayout) f(R.id.selper_backRel);
        selper_backRel.setOnClickListener(this);

        selper_search= (ImageView) f(R.id.selper_search);
        selper_search.setOnClickListener(this);

        selper_title= (TextView) f(R.id.selper_title);
        selper_searchLin= (LinearLayout) f(R.id.selper_searchLin);

        selper_edt= (EditText) f(R.id.selper_edt);
        selper_del= (ImageView) f(R.id.selper_del);
        selper_del.setOnClickListener(this);

        selper_lv= (PullToListView1) f(R.id.selper_lv);
        selper_lv.setCall(this);//设置列表的回调

        selper_rel= (RelativeLayout) f(R.id.selper_rel);

        selper_chooseImg= (ImageView) f(R.id.selper_chooseImg);
        selper_chooseImg.setOnClickListener(this);
        selper_all= (TextView) f(R.id.selper_all);
        selper_all.setOnClickListener(this);

        selper_btn= (Button) f(R.id.selper_btn);
        selper_btn.setOnClickListener(this);

        selper_num= (TextView) f(R.id.selper_num);

        //广播
        IntentFilter filter = new IntentFilter();
        // The action string must match the one checked in onReceive, or the broadcast is ignored.
        filter.addAction("selper");
        // Android 13 and later take an explicit flag, so the receiver is not exported to other
        // apps. Earlier versions limit senders with the application's permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(broad, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(broad, filter, MyApplication.RECEIVER_PERMISSION, null);
        }
    }

    /*
    请求数据
     */
    @Override
    protected void initList()
    {
        super.initList();
        NetStrInfo info =new NetStrInfo();
        info.arg1=1;
        info.ctx=this;
        // The first request uses page 0 and the empty keyword. The server's reply then sets page
        // and total in the handler.
        info.GetPramase= HttpModel.GetPramas(this)+"&page="+page+"&search="+search;
        info.hand=hand;
        info.interfaceStr= HttpModel.xuanZeChengYuanUrl;
        info.netFlag=2;
        MyApplication my= (MyApplication) getApplicationContext();
        my.pool.execute(new HttpThread(info));

        /*
        搜索框监听
         */
        selper_edt.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter arrives as a down event and then an up event. Only the down event starts a
                // search, and the up event is consumed so it does not reach the view.
                if (keyCode == KeyEvent.KEYCODE_ENTER)//等于回车，开始搜索
                {
                    if (event.getAction() != KeyEvent.ACTION_DOWN)
                    {
                        return true;
                    }
                    //软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                   search=selper_edt.getText().toString();
                   // A new search always restarts from page 1, with arg1 1, so the handler
                   // replaces allList instead of appending to it.
                   page=1;

                    try
                    {
                        // The keyword is encoded before it goes into the query string. For
                        // example, a space becomes "+", so the parameters stay intact.
                        search= URLEncoder.encode(search,"utf-8");
                    } catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 1;
                    info.ctx = SelectPersonActivity.this;
                    info.GetPramase=HttpModel.GetPramas(SelectPersonActivity.this)+"&search="+search+"&page="+page;
                    info.hand=hand;
                    info.interfaceStr= HttpModel.xuanZeChengYuanUrl;
                    info.netFlag=2;
                    MyApplication my= (MyApplication) getApplicationContext();
                    my.pool.execute(new HttpThread(info));
                    return true;
                }
                return false;
            }
        });

        /*
        搜索框文字变化监听，控制删除按钮的显示
         */
        selper_edt.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear button is shown only while the box holds text.
                if(!s.toString().equals(""))
                {
                    selper_del.setVisibility(View.VISIBLE);
                }
                else
                {
                    selper_del.setVisibility(View.GONE);
                }
            }
        });
    }

    /*
    解析数据，设置页面
     */
    BaseHandler hand=new BaseHandler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A what of 200 means the request succeeded, and arg1 echoes the request kind set when
            // it was sent.
            super.handleMessage(msg);
            if(msg.what==200)
            {
                 if(msg.arg1==1)//读取数据
                 {
                     // A fresh load drops every loaded row and scrolls back to the top, because
                     // firstVisible is reset to 0.
                     allList.clear();
                     firstVisible=0;
                     // Select-all marked only the rows that were then loaded, so a reload clears
                     // the toggle and shows a count of 0.
                     if(chooseFlag==true)
                     {
                         chooseFlag=false;
                         selper_chooseImg.setImageResource(R.drawable.config_no);
                         selper_num.setText(""+0);
                     }

                     list= (List<SpInfo>) msg.obj;

                     // An err of 0 means the server returned members. Any other value hides the
                     // list and shows the fallback layout.
                     if(list.get(0).err==0)
                     {

                         selper_lv.setVisibility(View.VISIBLE);
                         selper_rel.setVisibility(View.GONE);

                         // The server decides the current page and the page count, and later
                         // load-more bounds are checked against these.
                         page=list.get(0).page;
                         total=list.get(0).allpage;

                         allList.addAll(list.get(0).list);//人员列表
                     }
                     else
                     {
                         selper_lv.setVisibility(View.GONE);
                         selper_rel.setVisibility(View.VISIBLE);
                     }

                 }
                 else if(msg.arg1==2)//加载更多
                 {
                     // This ends the list's load-more indicator before the result is handled.
                     selper_lv.complate();

                     // The position is captured before the adapter is rebuilt below, so the view
                     // can return to the same rows.
                     firstVisible=selper_lv.getFirstVisiblePosition();
                     list= (List<SpInfo>) msg.obj;

                     // For example, with allpage 3, a fourth load sets page to 4 and only shows
                     // the no-more-data toast. A failed page is asked for again.
                     if(list.get(0).err!=0)
                     {
                         // LoadCall already advanced page, so stepping back makes the next
                         // load-more ask for the same page again.
                         page--;
                     }
                     else if(page<=total)
                     {
                         allList.addAll(list.get(0).list);//人员
                     }
                     else
                     {
                         Toast.makeText(SelectPersonActivity.this,"无更多数据",Toast.LENGTH_SHORT).show();
                     }
                 }
                 else if(msg.arg1==3)//提交授权返回
                 {
                     List<String> sList=new ArrayList<>();
                     sList= (List<String>) msg.obj;

                     // The first string is the server's status, and "0" means success, which also
                     // closes this screen.
                     if(sList.get(0).equals("0"))
                     {
                         Toast.makeText(SelectPersonActivity.this,"操作成功",Toast.LENGTH_SHORT).show();
                         finish();
                     }
                     else
                     {
                         Toast.makeText(SelectPersonActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
                     }
                 }


                // The adapter is rebuilt after every successful reply, including a submit reply,
                // so the list always shows the current allList.
                adapter=new SelectPersonAdapter(SelectPersonActivity.this,allList);
                selper_lv.setAdapter(adapter);

                // list holds the last members reply. For a submit reply it is the earlier one, and
                // firstVisible keeps the value set by the last list load.
                if(list.size()>0)
                {
                    selper_lv.setSelectionFromTop(firstVisible, 0);
                }
            }
            else if(msg.arg1==2)
            {
                page--;
                selper_lv.complate();
            }
        }
    };

    /*
    点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            //返回键
            case R.id.selper_backRel:
                finish();
                break;
            //搜索按钮
            case R.id.selper_search:
                // The first tap only opens the search box, and each later tap runs a search with
                // the box's current text.
                if(searchFlag!=true)
                {
                    selper_searchLin.setVisibility(View.VISIBLE);
                    selper_title.setVisibility(View.GONE);
                    searchFlag=true;//打开搜索
                }
                else
                {
                    //开始搜索
                    search=selper_edt.getText().toString();
                    page=1;
                    try
                    {
                        search= URLEncoder.encode(search,"utf-8");
                    } catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    NetStrInfo info1 = new NetStrInfo();
                    info1.arg1 = 1;
                    info1.ctx = this;
                    info1.GetPramase=HttpModel.GetPramas(this)+"&search="+search+"&page="+page;
                    info1.hand=hand;
                    info1.interfaceStr= HttpModel.xuanZeChengYuanUrl;
                    info1.netFlag=2;
                    MyApplication my1= (MyApplication) getApplicationContext();
                    my1.pool.execute(new HttpThread(info1));
                }
                break;
            //清空搜索框
            case R.id.selper_del:
                // Clearing the box also reloads from page 1 with an empty keyword, which brings
                // back the unfiltered list.
                selper_edt.setText("");

                selper_del.setVisibility(View.GONE);

                search=selper_edt.getText().toString();
                page=1;
                try
                {
                    search= URLEncoder.encode(search,"utf-8");
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }

                NetStrInfo info2 = new NetStrInfo();
                info2.arg1 = 1;
                info2.ctx = this;
                info2.GetPramase=HttpModel.GetPramas(this)+"&search="+search+"&page="+page;
                info2.hand=hand;
                info2.interfaceStr= HttpModel.xuanZeChengYuanUrl;
                info2.netFlag=2;
                MyApplication my2= (MyApplication) getApplicationContext();
                my2.pool.execute(new HttpThread(info2));
                break;
            //全选-图片
            case R.id.selper_chooseImg:
                // Select-all marks every loaded row, so the shown count equals allList.size(). For
                // example, 2 loaded pages of 10 rows show 10+10=20.
                if(chooseFlag==false)
                {
                    chooseFlag=true;
                    selper_chooseImg.setImageResource(R.drawable.config_yes);

                    int chosen=0;
                    for(int i=0;i<allList.size();i++)
                    {
                        SpLvInfo info=allList.get(i);
                        info.flag=true;
                        chosen++;
                        allList.set(i,info);//全部设为true
                    }

                    // adapter is null until the first successful reply, and then there are no rows
                    // to redraw.
                    if(adapter!=null)
                    {
                        adapter.notifyDataSetChanged();
                    }

                    //显示在成员文字处
                    selper_num.setText(""+chosen);

                }
                else
                {
                    chooseFlag=false;
                    selper_chooseImg.setImageResource(R.drawable.config_no);

                    for(int i=0;i<allList.size();i++)
                    {
                        SpLvInfo info=allList.get(i);
                        info.flag=false;
                        allList.set(i,info);//全部设为false
                    }

                    if(adapter!=null)
                    {
                        adapter.notifyDataSetChanged();
                    }

                    //显示在成员文字处
                    selper_num.setText(""+0);
                }
                break;
            //全选-文字
            case R.id.selper_all:
                // This does the same toggle as the select-all image, so tapping either the text or
                // the image behaves alike.
                if(chooseFlag==false)
                {
                    chooseFlag=true;
                    selper_chooseImg.setImageResource(R.drawable.config_yes);

                    int chosen=0;
                    for(int i=0;i<allList.size();i++)
                    {
                        SpLvInfo info=allList.get(i);
                        info.flag=true;
                        chosen++;
                        allList.set(i,info);//全部设为true
                    }

                    if(adapter!=null)
                    {
                        adapter.notifyDataSetChanged();
                    }

                    //显示在成员文字处
                    selper_num.setText(""+chosen);

                }
                else
                {
                    chooseFlag=false;
                    selper_chooseImg.setImageResource(R.drawable.config_no);

                    for(int i=0;i<allList.size();i++)
                    {
                        SpLvInfo info=allList.get(i);
                        info.flag=false;
                        allList.set(i,info);//全部设为false
                    }

                    if(adapter!=null)
                    {
                        adapter.notifyDataSetChanged();
                    }

                    //显示在成员文字处
                    selper_num.setText(""+0);
                }
                break;
            //确定提交按钮
            case R.id.selper_btn:
                // The decision uses the count text shown on screen rather than a list size, so the
                // select-all and broadcast paths both update it.
                if(!selper_num.getText().toString().equals("0"))
                {
                    String ids="";
                    // With select-all on, every loaded id is sent. Otherwise only the flagged
                    // entries from the broadcast list are sent.
                    if(chooseFlag==true)
                    {
                        for(int i=0;i<allList.size();i++)
                        {
                            ids+=allList.get(i).id+",";
                        }
                    }
                    else
                    {
                        if(selectedList!=null)
                        {
                            for(int i=0;i<selectedList.size();i++)
                            {
                                SpLvInfo info=selectedList.get(i);
                                if(info.flag==true)
                                {
                                    ids+=info.id+",";
                                }
                            }
                        }
                    }

                    NetStrInfo info1 = new NetStrInfo();
                    info1.arg1 = 3;
                    info1.ctx = this;
                    // For example, ids 5 and 9 give "&ids=[5,9,]" with the trailing comma kept,
                    // and the reply returns with arg1 3.
                    info1.GetPramase=HttpModel.GetPramas(this)+"&ids=["+ids+"]";
                    info1.hand=hand;
                    info1.interfaceStr= HttpModel.tiJiaoShouQuanUrl;
                    info1.netFlag=2;
                    MyApplication my1= (MyApplication) getApplicationContext();
                    my1.pool.execute(new HttpThread(info1));
                }
                else
                {
                    Toast.makeText(SelectPersonActivity.this,"未选择数据",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /*
    广播接收
     */
    private BroadcastReceiver broad = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("selper".equals(action))
            {
                // A broadcast selection replaces any select-all state, so the toggle is cleared
                // first.
                selper_chooseImg.setImageResource(R.drawable.config_no);
                chooseFlag=false;

                // The list arrives as a serializable extra under "list". If it is missing, the
                // shown count is left as it was.
                selectedList= (List<SpLvInfo>) intent.getSerializableExtra("list");

                if(selectedList!=null)
                {
                    int chosen=0;
                    for(int i=0;i<selectedList.size();i++)
                    {
                        // Only entries flagged true are counted, matching the entries the submit
                        // button sends.
                        if(selectedList.get(i).flag==true)
                        {
                            chosen++;
                        }
                    }
                    selper_num.setText(""+chosen);
                }
            }
        }
    };
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This pairs with the registration in initView. Without it the receiver would stay bound
        // to a destroyed activity.
        unregisterReceiver(broad);
    }

    /*
    回调
     */
    @Override
    public void refresh()
    {

    }
    @Override
    public void LoadCall()
    {
        // The page is advanced before the request is sent. The handler takes it back when the
        // request fails or the server reports an error.
        page++;

        NetStrInfo info1 = new NetStrInfo();
        info1.arg1 = 2;
        info1.ctx = this;
        // The stored search is already encoded, so load-more pages keep the active filter.
        info1.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&search="+search;
        info1.hand=hand;
        info1.interfaceStr= HttpModel.xuanZeChengYuanUrl;
        info1.netFlag=2;
        MyApplication my1= (MyApplication) getApplicationContext();
        my1.pool.execute(new HttpThread(info1));
    }
    @Override
    public void onScrol(int first)
    {

    }
    @Override
    public void end(int firstVisiblePosition) {}
}
