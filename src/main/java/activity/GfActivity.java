/*
 * Shows a paged list fetched from the server and appends each further page when the user pulls to
 * load more. initList asks for page 1 and onLoad for the next page; both queue a request on the
 * application's thread pool with hand attached, and hand tells the two replies apart by arg1. hand
 * keeps page and total in step with the server, collects every page's entries in allList and
 * builds the GfAdapter on the first reply or refreshes it afterwards. The back button closes the
 * screen and the search icon opens SearchActivity.
 */
package activity;

import adapter.GfAdapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.GfInfo;
import bean.GfLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullableListView;

public class GfActivity extends BaseActivity implements PullableListView.OnLoadListener {
    private RelativeLayout gf_backRel,gf_rel;
    private ImageView gf_search;
    private PullableListView lv;
    private ShareUtils share;
    /**
     * Last decoded reply; its first element carries err, page, allpae and the page's entries, so
     * every reply must hold at least one element.
     */
    private List<GfInfo> list=new ArrayList<>();
    /**
     * Every entry loaded so far in page order; the adapter shows this same list, so it is only
     * ever appended to.
     */
    private List<GfLvInfo> allList=new ArrayList<>();
    /**
     * page is the last page requested and total the page count reported by the server; both start
     * at 1 until the first reply arrives.
     */
    private int page=1,total=1;
    private GfAdapter adapter;
    /**
     * Set once a load-more goes past the last page; GfAdapter receives this boolean's value only
     * at the moment it is constructed.
     */
    private boolean flag=false;

    BaseHandler hand=new BaseHandler(){
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with no payload are ignored entirely, whatever their what and arg1.
            if (msg.obj == null) {
                return;
            }

            // what 200 is the success path; arg1 1 marks the first-page reply from initList and 2
            // a load-more reply from onLoad.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list= (List<GfInfo>) msg.obj;
                    // err 0 means the request was accepted, and page and total are then taken from
                    // the reply rather than from the local counter. Any other err shows gf_rel in
                    // place of the list.
                    if(list.get(0).err==0){
                        page=list.get(0).page;
                        total=list.get(0).allpae;
                        allList.addAll(list.get(0).list);
                    }else{
                        gf_rel.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else if(msg.arg1 == 2){
                    list= (List<GfInfo>) msg.obj;
                    // onLoad increments page before requesting, so page > total means the request
                    // went past the last page. Example: total 3, so pages 2 and 3 are appended,
                    // and the request for page 4 gives "no more". A failed page is asked for again
                    // on the next pull.
                    if(list.get(0).err!=0){
                        page--;
                        lv.finishLoading();
                    }else if(page<=total) {
                        allList.addAll(list.get(0).list);
                        lv.finishLoading();
                    }else{
                        flag=true;
                        Toast.makeText(GfActivity.this,"无更多数据",Toast.LENGTH_SHORT).show();
                        lv.setNoMore(true);
                    }
                }
                // The adapter is created on the first reply that reaches this point, even one
                // carrying an error, and after that only refreshed, since it reads allList
                // directly.
                if(adapter==null){
                    adapter=new GfAdapter(allList,GfActivity.this,flag);
                    lv.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }

            } else if (msg.arg1 == 2) {
                // A failed load-more rolls page back, so the next pull asks for the same page
                // again, and ends the footer's loading state; a failed first load changes nothing
                // here.
                page--;
                lv.finishLoading();
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_gf);
        gf_backRel= (RelativeLayout) f(R.id.gf_backRel);
        lv= (PullableListView) f(R.id.gf_lv);
        lv.setOnLoadListener(this);
        gf_rel= (RelativeLayout) f(R.id.gf_rel);
        gf_search= (ImageView) f(R.id.gf_search);

        gf_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gf_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GfActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });

        share=new ShareUtils(this);
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        // The query joins the common parameters from HttpModel with the current page and an empty
        // search term.
        info.GetPramase = HttpModel.GetPramas(this)+"&page="+page+"&search=";
        info.hand = hand;
        info.interfaceStr = HttpModel.newGoods_huishouUrl;
        info.netFlag = 2;
        MyApplication sj = (MyApplication) getApplicationContext();
        // The request runs on the application's shared pool instead of the main thread; its result
        // reaches hand, which was set on info above.
        sj.pool.execute(new HttpThread(info));
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // page moves forward before the request goes out, and hand moves it back if that page
        // fails.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this)+"&page="+page+"&search=";
        info.hand = hand;
        info.interfaceStr = HttpModel.newGoods_huishouUrl;
        info.netFlag = 2;
        MyApplication sj = (MyApplication) getApplicationContext();
        sj.pool.execute(new HttpThread(info));
    }
}
