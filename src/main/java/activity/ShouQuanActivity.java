/*
 * Loads a list of authorization entries from the server and lets the user submit a new selection
 * back. Every onResume posts an HttpThread request to HttpModel.shouQuanUrl with arg1 1, and hand
 * either fills allList and shows the list or shows the empty layout sq_rel. A long press puts the
 * adapter into edit mode through setflag. The edit button leaves that mode and submits
 * selectedList to xuanZeShouQuanUrl with arg1 2. selectedList is only ever filled by the
 * "shouquan" broadcast, whose receiver is registered in initView and unregistered in onDestroy.
 */
package activity;

import adapter.ShouQuanAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SqInfo;
import bean.SqLvInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

public class ShouQuanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView sq_addBtn;
    private TextView sq_edtBtn,sq_title;
    private ListView sq_lv;
    /**
     * Holds the parsed fetch response; only its first element is read, for err and the entry list.
     */
    private List<SqInfo> list = new ArrayList<>();
    /**
     * Backing data for every adapter built in hand; it is cleared at the start of each fetch
     * result, so a failed fetch leaves the list empty.
     */
    private List<SqLvInfo> allList = new ArrayList<>();
    private ShouQuanAdapter adapter;
    private RelativeLayout sq_backRel,sq_rel;
    private View bottom;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_sq);

        sq_backRel = (RelativeLayout) f(R.id.sq_backRel);
        sq_backRel.setOnClickListener(this);

        sq_edtBtn = (TextView) f(R.id.sq_edtBtn);
        sq_edtBtn.setOnClickListener(this);

        sq_lv = (ListView) f(R.id.sq_lv);
        
        sq_rel = (RelativeLayout) f(R.id.sq_rel);

        sq_addBtn = (ImageView) f(R.id.sq_addBtn);
        sq_addBtn.setOnClickListener(this);

        sq_title = (TextView) f(R.id.sq_title);

        bottom = View.inflate(this,R.layout.view_sq_bottom,null);
        // The footer is added as not selectable, so taps on it are not reported as item clicks.
        sq_lv.addFooterView(bottom,null,false);

        IntentFilter it = new IntentFilter();
        it.addAction("shouquan");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(broad,it);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from SelectPersonActivity.
        NetStrInfo info = new NetStrInfo();
        // arg1 1 matches the handler's fetch branch, and arg1 2 in onClick matches its save
        // branch.
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.shouQuanUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops edit mode, so the list comes back in normal mode.
        flag = false;
        if (adapter!=null) {
            adapter.setflag(flag);
            adapter.notifyDataSetChanged();
        }
    }

    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    allList.clear();
                    list = (List<SqInfo>) msg.obj;
                    // err 0 shows the list and hides the empty layout; any other value does the
                    // reverse and adds no entries.
                    if (list.get(0).err==0) {
                        sq_lv.setVisibility(View.VISIBLE);
                        sq_rel.setVisibility(View.GONE);
                        allList.addAll(list.get(0).list);
                    } else {
                        sq_lv.setVisibility(View.GONE);
                        sq_rel.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 2) {
                    List<String> li = new ArrayList<>();
                    li = (List<String>) msg.obj;

                    // A first string of "0" means the save succeeded, and the screen closes; any
                    // other value keeps it open.
                    if (li.get(0).equals("0")) {
                        Toast.makeText(ShouQuanActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ShouQuanActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after both branches, so after a save the adapter is rebuilt from the
                // current allList with edit mode off.
                adapter = new ShouQuanAdapter(ShouQuanActivity.this,allList);
                sq_lv.setAdapter(adapter);
            }
        }
    };
    
    @Override
    protected void initList() {
        super.initList();
        sq_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Turns on edit mode; returning true consumes the long press, so no normal click
                // follows it.
                flag = true;
                if (adapter!=null) {
                    adapter.setflag(flag);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * The edit-mode switch, shared with the adapter through setflag.
     */
    private boolean flag = false;
    /**
     * Empty until a "shouquan" broadcast arrives; submitting before then sends "str=[]".
     */
    private List<SqLvInfo> selectedList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sq_addBtn:
                startActivity(new Intent(this,SelectPersonActivity.class));
                break;
            case R.id.sq_backRel:
                finish();
                break;
            case R.id.sq_edtBtn:
                flag = false;
                if (adapter!=null) {
                    adapter.setflag(flag);
                    adapter.notifyDataSetChanged();
                }
                String str = "";
                String newStr = "";
                // Example: one entry with id 5 whose items have isShouQuan 1 and 0 gives newStr
                // "{5:[1,0,]},", so the parameter becomes "&str=[{5:[1,0,]},]" with the trailing
                // commas kept as built.
                for (int i=0;i<selectedList.size();i++) {
                    str = "";
                    for (int j=0;j<selectedList.get(i).list.size();j++) {
                        str += selectedList.get(i).list.get(j).isShouQuan+",";
                    }
                    newStr += "{"+ selectedList.get(i).id +":[" +str+"]},";
                }

                NetStrInfo info = new NetStrInfo();
                info.arg1 = 2;
                info.ctx = this;
                info.GetPramase = HttpModel.GetPramas(this) + "&str=[" + newStr +  "]";
                info.hand = hand;
                info.interfaceStr = HttpModel.xuanZeShouQuanUrl;
                info.netFlag = 2;
                ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
                break;
        }
    }

    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("shouquan".equals(intent.getAction())) {
                // Replaces the whole selection with the broadcast's "list" extra through an
                // unchecked cast.
                selectedList = (List<SqLvInfo>) intent.getSerializableExtra("list");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broad);
    }
}
