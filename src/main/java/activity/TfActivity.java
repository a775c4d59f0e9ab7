/*
 * Fetches a single list with one GET request and shows it in a ListView, or shows the sf_rel
 * placeholder when the first element's err is nonzero. The handler runs only on a non-null reply
 * with status 200, and in that case it always rebuilds the adapter from allList.
 */
package activity;

import adapter.TfAdapter;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public class TfActivity extends BaseActivity{
	private RelativeLayout sf_backRel;
	private ListView lv;
	private TfAdapter adapter;
	private List<GfInfo> list;
	/**
	 * Starts as an empty list, so the adapter built in the handler has data to hold even when the
	 * reply carries an error.
	 */
	private List<GfLvInfo> allList=new ArrayList<GfLvInfo>();
	private ShareUtils share;
	private RelativeLayout sf_rel;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_sf);

		sf_backRel=(RelativeLayout) f(R.id.sf_backRel);
		lv=(ListView) f(R.id.sf_lv);
		sf_rel=(RelativeLayout) f(R.id.sf_rel);
		sf_backRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		share=new ShareUtils(TfActivity.this);
	}
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info=new NetStrInfo();
		info.arg1=1;
		info.ctx=TfActivity.this;
		info.GetPramase=HttpModel.GetPramas(TfActivity.this);
		info.hand=hand;
		info.interfaceStr=HttpModel.tuanGou_huishouUrl;
		info.netFlag=2;
		MyApplication.pool.execute(new HttpThread(info));
	}
	BaseHandler hand=new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj!=null){
				if(msg.what==200){
					if(msg.arg1==1){
						list=(List<GfInfo>) msg.obj;
						if(list.get(0).err==0){
							lv.setVisibility(View.VISIBLE);
							sf_rel.setVisibility(View.GONE);
							allList=list.get(0).list;
						}else{
							lv.setVisibility(View.GONE);
							sf_rel.setVisibility(View.VISIBLE);
						}
					}
					// This runs for any 200 reply, not only arg1 1, and on the error path it binds
					// the empty initial list.
					adapter=new TfAdapter(allList,TfActivity.this);
					lv.setAdapter(adapter);
				}
			}
		}
	};
}
