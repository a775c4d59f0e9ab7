/*
 * Loads a list of items with percentage values, lets the user edit them and saves them all in one
 * request. The first reply builds a PercentAdapter. Edited rows reach allList through getList from
 * the PercentCallBack interface, and the done button turns allList into the save request. The save
 * result comes back as a code in the first element of the reply, and success closes the screen.
 */
package activity;

import adapter.PercentAdapter;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PercentInfo;
import bean.PercentLvInfo;

import callback.PercentCallBack;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class PercentActivity extends BaseActivity implements View.OnClickListener,PercentCallBack{

    private ListView percent_lv;
    private Button percent_done;
    private List<PercentInfo> list = new ArrayList<PercentInfo>();
    private ShareUtils share;
    private PercentAdapter adapter;
    private RelativeLayout percent_backRel;
    /**
     * Stays empty until getList is called, and while it is empty the done button sends nothing.
     */
    private List<PercentLvInfo> allList = new ArrayList<PercentLvInfo>();


    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_percent);
        percent_backRel = (RelativeLayout) f(R.id.percent_backRel);
        percent_backRel.setOnClickListener(this);
        percent_done = (Button) f(R.id.percent_done);
        percent_done.setOnClickListener(this);
        percent_lv = (ListView) f(R.id.percent_lv);
        share = new ShareUtils(this);
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.percentUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<PercentInfo>) msg.obj;
                    // On a non-zero err no adapter is set, so the list stays empty.
                    if (list.get(0).err == 0) {
                        adapter = new PercentAdapter(list.get(0).list, PercentActivity.this);
                        percent_lv.setAdapter(adapter);
                    }
                }else if(msg.arg1 == 2){
                	List<String> list = new ArrayList<String>();
                	list = (List<String>) msg.obj;
                	// "0" means saved, "2" means a value outside the accepted range, and anything
                	// else gets a generic input error.
                	if(list.get(0).equals("0")){
                		Toast.makeText(PercentActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                		finish();
                	}else if(list.get(0).equals("2")){
                		Toast.makeText(PercentActivity.this, "保存失败！请输入0~100的整数", Toast.LENGTH_SHORT).show();
                	}else{
                		Toast.makeText(PercentActivity.this, "请检查输入", Toast.LENGTH_SHORT).show();
                	}
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.percent_backRel:
                finish();
                break;
            case R.id.percent_done:
            	if(allList.size() != 0){
            		String str="";
            		for(int i=0;i<allList.size();i++){
            			String str1 = allList.get(i).num;
            			// An empty entry aborts the whole save with a hint, so nothing is sent
            			// until every row has a value.
            			if(str1.length() == 0){
            				Toast.makeText(PercentActivity.this, "请输入0~100的整数",Toast.LENGTH_SHORT).show();
            				return;
            			}
            			str+= "{"+allList.get(i).id+":"+str1+"},";
            		}
            		// Drops the trailing comma: ids 3 and 5 with 10 and 20 give {3:10},{5:20},
            		// which is sent as percent=[{3:10},{5:20}].
            		String str2 = str.substring(0, str.length()-1);
            		Log.e("str", "str"+str2);
            		NetStrInfo info = new NetStrInfo();
            		info.arg1 = 2;
            		info.ctx = this;
            		info.GetPramase = HttpModel.GetPramas(this)+"&percent="+"["+str2+"]";
            		info.hand = hand;
            		info.interfaceStr = HttpModel.setPercentUrl;
            		info.netFlag = 2;
            		MyApplication.pool.execute(new HttpThread(info));
            	}
            	
                break;
        }
    }

    @Override
    public void getList(List allList) {
        // The received list is kept by reference, so the done button reads whatever that list
        // holds at the moment it is clicked.
        this.allList = allList;
    }
}
