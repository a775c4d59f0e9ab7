/*
 * Fetches a list from zaiFindListUrl through an HttpThread on MyApplication.pool and shows it.
 * initList builds the request with arg1 1, and hand receives the parsed List<FindInfo> on what
 * 200. When the first element has err 0, its nested list goes to a FindAdapter and the ListView is
 * shown. Otherwise the find_rel layout is shown in place of the list.
 */
package activity;

import adapter.FindAdapter;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import base.BaseActivity;
import base.BaseHandler;

import bean.FindInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class FindActivity extends BaseActivity {
    private RelativeLayout find_backRel, find_rel;
    private ListView lv;
    private List<FindInfo> list = new ArrayList<>();
    private FindAdapter adapter;
    private ShareUtils share;
    BaseHandler hand=new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200){
                switch (msg.arg1){
                    case 1:
                        list=(List<FindInfo>) msg.obj;
                        // An empty reply returns early, so neither view's visibility changes.
                        if (list.size()==0) return;
                        if (list.get(0).err==0){
                            lv.setVisibility(View.VISIBLE);
                            find_rel.setVisibility(View.GONE);
                            Log.e("","list.get(0).");
                            // The adapter shows the nested list of the first FindInfo only.
                            adapter = new FindAdapter(list.get(0).list, FindActivity.this);
                            lv.setAdapter(adapter);
                        }else{
                            lv.setVisibility(View.GONE);
                            find_rel.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_find);
        find_backRel = (RelativeLayout) f(R.id.find_backRel);
        lv = (ListView) f(R.id.find_lv);
        find_rel = (RelativeLayout) f(R.id.find_rel);
        find_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share = new ShareUtils(FindActivity.this);

    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo netStrInfo=new NetStrInfo();
        // arg1 1 selects case 1 in hand when the reply arrives.
        netStrInfo.arg1=1;
        netStrInfo.ctx=FindActivity.this;
        netStrInfo.hand=hand;
        netStrInfo.interfaceStr= HttpModel.zaiFindListUrl;
        netStrInfo.netFlag=2;
        netStrInfo.GetPramase= HttpModel.GetPramas(FindActivity.this);
        MyApplication.pool.execute(new HttpThread(netStrInfo));
    }
}
