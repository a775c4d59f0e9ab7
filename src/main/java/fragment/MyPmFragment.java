/*
 * Shows the signed-in user's avatar, name and ID from ShareUtils storage above a paged list
 * fetched from HttpModel.myPmUrl, under two tabs: all (userfukuanStatus 0) and processed
 * (userfukuanStatus 1). Each request is a NameValuePair list wrapped in a NetStrInfo and run as an
 * HttpThread on MyApplication.pool. The reply comes back to the hand handler and is told apart by
 * arg1: 1 and 3 are first loads of each tab, 2 and 4 are load-more pages. Both tabs share allList
 * and one MpAdapter, and flag decides which tab's page counter onLoad advances.
 */
package fragment;

import activity.MyApplication;

import adapter.MpAdapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.MpInfo;
import bean.MpLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.IsNetUtils;
import utils.ShareUtils;

import view.PullableListView;

public class MyPmFragment extends Fragment implements View.OnClickListener,PullableListView.OnLoadListener{

	/**
	 * Holds the most recent reply from the handler; the field is repointed at each new msg.obj and
	 * is not the adapter's data.
	 */
	private List<MpInfo> list=new ArrayList<>();
	private MpAdapter adapter;
	private ImageView mp_headImg;
	private TextView mp_name,mp_id;
	private Button mp_all,mp_deal; //全部,已处理
	private PullableListView mp_lv;
	private RelativeLayout mp_rel; //没数据时的图片
	private View view;
	private ShareUtils share;
	private BitmapUtils bit;
	private IsNetUtils is;
	private RelativeLayout frag_headREl;
	/**
	 * Per-tab paging: *_page is the last page requested or reported and *_total the server's page
	 * count, both taken from a first-load reply and compared when more pages arrive.
	 */
	private int all_page=1,all_total=1,ok_page=1,ok_total=1; //全部,全部总页数,已处理,已处理总页数
	/**
	 * Single backing list for the adapter, shared by both tabs; a first load (code 1 or 3) clears
	 * and refills it, and a load-more appends to it.
	 */
	private List<MpLvInfo> allList=new ArrayList<>();
	/**
	 * false sends onLoad to the all-tab counter with status 0, true to the processed-tab counter
	 * with status 1.
	 */
	private boolean flag=false; //默认显示全部订单
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent; initView must run before initList, which uses share, is and
		// the header views that initView assigns.
		view=View.inflate(getActivity(),R.layout.frag_mp,null);
		initView();
		initList();
		return view;
	}
	@SuppressLint("NewApi")
	private void initView() {

		mp_headImg=(ImageView)view.findViewById(R.id.mp_headImg);
		mp_name=(TextView)view.findViewById(R.id.mp_name);
		mp_id=(TextView)view.findViewById(R.id.mp_id);
		mp_all=(Button)view.findViewById(R.id.mp_all);
		mp_all.setOnClickListener(this);
		mp_deal=(Button)view.findViewById(R.id.mp_deal);
		mp_deal.setOnClickListener(this);
		mp_lv=(PullableListView)view.findViewById(R.id.mp_lv);
		mp_rel=(RelativeLayout)view.findViewById(R.id.mp_rel);
		frag_headREl = (RelativeLayout) view.findViewById(R.id.frag_headREl);

		mp_lv.setOnLoadListener(this);
		share=new ShareUtils(getActivity());
		bit=new BitmapUtils(getActivity());
		is=new IsNetUtils(getActivity());

		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// Integer division runs first, so a screen height of 1922 gives 384*4 = 1536 rather than
		// 1537.
		param.height=WindowModel.height/5*4;
		mp_rel.setLayoutParams(param);
	}

	/**
	 * Each time the fragment is shown again, all counters are reset and the "all" tab is selected
	 * and refetched as an initial load (code 1).
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		//如果hidden=true,表示它被隐藏了，false，表示它显示了
		//刷新界面
		if(!hidden){
			//获取我的陪米的数据
			all_page=1;all_total=1; ok_page=1;ok_total=1;allList.clear();
			// Clearing allList and notifying the adapter empties the visible list until the reply
			// to this code-1 request arrives; setNoMore(false) re-enables pull-to-load.
			flag=false;
			mp_lv.setNoMore(false);
			mp_deal.setTextColor(Color.WHITE);
			mp_all.setTextColor(getActivity().getResources().getColor(R.color.mp_down));
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			list.addAll(HttpModel.initList(getActivity()));
			list.add(new BasicNameValuePair("page",all_page+""));
			list.add(new BasicNameValuePair("userfukuanStatus","0"));
			NetStrInfo info=new NetStrInfo();
			info.arg1=1;
			info.ctx=getActivity();
			info.hand=hand;
			info.interfaceStr=HttpModel.myPmUrl;
			info.netFlag=1;
			info.PostPramase=list;
			MyApplication.pool.execute(new HttpThread(info));
		}
	}
	private void initList() {
		// Header fields are filled only when a network is detected; the first-page request below
		// is sent either way.
		if(is.IsNet()){
			RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default).
					transform(new GlideCircleTransform(getActivity()));
			Glide.with(getActivity()).load(share.readXML("headImg")).apply(options).into(mp_headImg);
			mp_name.setText(share.readXML("name"));
			mp_id.setText("ID:"+share.readXML("userId"));
		}
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.addAll(HttpModel.initList(getActivity()));
		list.add(new BasicNameValuePair("page",all_page+""));
		list.add(new BasicNameValuePair("userfukuanStatus","0"));
		NetStrInfo info=new NetStrInfo();
		info.arg1=1;
		info.ctx=getActivity();
		info.hand=hand;
		info.interfaceStr=HttpModel.myPmUrl;
		info.netFlag=1;
		info.PostPramase=list;
		MyApplication.pool.execute(new HttpThread(info));
	}
	/**
	 * Handles replies with what 200 and a non-null obj, and of the others only a failed load-more.
	 * The first element of the reply carries err, page, allpage and the page's items.
	 */
	BaseHandler hand=new BaseHandler(){
		// Every branch reads list.get(0), so a 200 reply must hold at least one MpInfo; err is
		// compared as the string "0".
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.obj==null){
				return;
			}
			if(msg.what==200){
				if(msg.arg1==1){ //初始获取全部
					list.clear(); allList.clear();
					list=(List<MpInfo>)msg.obj;
					Log.e("", "list"+list.size());
					if(list.get(0).err.equals("0")){
						if(list.get(0).allpage!=0){
							mp_rel.setVisibility(View.GONE);
							mp_lv.setVisibility(View.VISIBLE);
							// The server's page and allpage become the starting point for later
							// load-more requests on this tab.
							all_page=list.get(0).page;
							all_total=list.get(0).allpage;
							allList.addAll(list.get(0).mpList);
						}else{
							mp_rel.setVisibility(View.VISIBLE);
							mp_lv.setVisibility(View.GONE);
						}
					}
				}else if(msg.arg1==2){ //获取全部 加载更多
					list.clear();
					list=(List<MpInfo>)msg.obj;
					if(list.get(0).err.equals("0")){
						if(list.get(0).allpage!=0){
							mp_rel.setVisibility(View.GONE);
							mp_lv.setVisibility(View.VISIBLE);
							// onLoad has already raised all_page before the request, so this check
							// runs after the fact: with all_total 3, page 3 is appended, while
							// page 4 is dropped, marks the list as having no more and shows a
							// toast, leaving all_page at 4.
							if(all_page<=all_total){
								allList.addAll(list.get(0).mpList);
								mp_lv.finishLoading();
							}else{
								mp_lv.setNoMore(true);
								Toast.makeText(MyApplication.getAppContext(),"无更多数据",Toast.LENGTH_SHORT).show();
							}
						}else{
							mp_rel.setVisibility(View.VISIBLE);
							mp_lv.setVisibility(View.GONE);
						}
					}else{
						// On a server error the counter steps back so the next pull asks for the
						// same page; a failed page 3 returns all_page to 2 and the next onLoad
						// requests 3 again.
						all_page--;
						mp_lv.finishLoading();
					}
				}else if(msg.arg1==3){ //初始获取已处理
					list.clear();allList.clear();
					list=(List<MpInfo>)msg.obj;
					if(list.get(0).err.equals("0")){
						if(list.get(0).allpage!=0){
							mp_rel.setVisibility(View.GONE);
							mp_lv.setVisibility(View.VISIBLE);
							ok_page=list.get(0).page;
							ok_total=list.get(0).allpage;
							allList.addAll(list.get(0).mpList);

						}else{
							mp_rel.setVisibility(View.VISIBLE);
							mp_lv.setVisibility(View.GONE);
						}
					}
				}else if(msg.arg1==4){ //获取已处理 加载更多
					list.clear();
					list=(List<MpInfo>)msg.obj;
					if(list.get(0).err.equals("0")){
						if(list.get(0).allpage!=0){
							mp_rel.setVisibility(View.GONE);
							mp_lv.setVisibility(View.VISIBLE);
							if(ok_page<=ok_total) {
								allList.addAll(list.get(0).mpList);
								mp_lv.finishLoading();
							}else{
								mp_lv.setNoMore(true);
								Toast.makeText(MyApplication.getAppContext(),"无更多数据",Toast.LENGTH_SHORT).show();
							}
						}else{
							mp_rel.setVisibility(View.VISIBLE);
							mp_lv.setVisibility(View.GONE);
						}
					}else{
						// Steps back like all_page above, so the failed processed page is
						// requested again on the next pull.
						ok_page--;
						mp_lv.finishLoading();
					}
				}
				// The adapter is built on the first 200 reply and bound to allList; later replies
				// only notify it, so allList must stay the same object.
				if(adapter==null){
					adapter=new MpAdapter(allList,getActivity());
					mp_lv.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}else if(msg.arg1==2){
				all_page--;
				mp_lv.finishLoading();
			}else if(msg.arg1==4){
				ok_page--;
				mp_lv.finishLoading();
			}
		};
	};
	public void onClick(View v) {
		// Switching tabs re-enables loading and resets only the chosen tab's page; allList keeps
		// the old tab's items until the code-1 or code-3 reply clears it.
		mp_lv.setNoMore(false);
		if(v.getId()==R.id.mp_all){ //全部
			mp_deal.setTextColor(Color.WHITE);
			mp_all.setTextColor(getActivity().getResources().getColor(R.color.mp_down));
			flag=false;
			all_page=1;
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			list.addAll(HttpModel.initList(getActivity()));
			list.add(new BasicNameValuePair("page",all_page+""));
			list.add(new BasicNameValuePair("userfukuanStatus","0"));
			NetStrInfo info=new NetStrInfo();
			info.arg1=1;
			info.ctx=getActivity();
			info.hand=hand;
			info.interfaceStr=HttpModel.myPmUrl;
			info.netFlag=1;
			info.PostPramase=list;
			MyApplication.pool.execute(new HttpThread(info));
		}else if(v.getId()==R.id.mp_deal){ //已处理
			mp_all.setTextColor(Color.WHITE);
			mp_deal.setTextColor(getActivity().getResources().getColor(R.color.mp_down));
			flag=true;
			ok_page=1;
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			list.addAll(HttpModel.initList(getActivity()));
			list.add(new BasicNameValuePair("page",ok_page+""));
			list.add(new BasicNameValuePair("userfukuanStatus","1"));
			NetStrInfo info=new NetStrInfo();
			info.arg1=3;
			info.ctx=getActivity();
			info.hand=hand;
			info.interfaceStr=HttpModel.myPmUrl;
			info.netFlag=1;
			info.PostPramase=list;
			MyApplication.pool.execute(new HttpThread(info));
		}

	}
	// 上拉加载更多
	@Override
	public void onLoad(PullableListView pullableListView) {
		// An empty allList means nothing has loaded yet, so the request restarts at page 1;
		// otherwise the counter moves to the next page before the request is sent.
		if(!flag){ // 加载更多 全部
			if(allList.size()==0){
				all_page=1;
			}else{
				all_page++;
			}
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			list.addAll(HttpModel.initList(getActivity()));
			list.add(new BasicNameValuePair("page",all_page+""));
			list.add(new BasicNameValuePair("userfukuanStatus","0"));
			NetStrInfo info=new NetStrInfo();
			info.arg1=2;
			info.ctx=getActivity();
			info.hand=hand;
			info.interfaceStr=HttpModel.myPmUrl;
			info.netFlag=1;
			info.PostPramase=list;
			MyApplication.pool.execute(new HttpThread(info));
		}else{ //加载更多 已处理
			// Same rule for the processed tab, using ok_page, status 1 and reply code 4.
			if(allList.size()==0){
				ok_page=1;
			}else{
				ok_page++;
			}
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			list.addAll(HttpModel.initList(getActivity()));
			list.add(new BasicNameValuePair("page",ok_page+""));
			list.add(new BasicNameValuePair("userfukuanStatus","1"));
			NetStrInfo info=new NetStrInfo();
			info.arg1=4;
			info.ctx=getActivity();
			info.hand=hand;
			info.interfaceStr=HttpModel.myPmUrl;
			info.netFlag=1;
			info.PostPramase=list;
			MyApplication.pool.execute(new HttpThread(info));
		}

	}
}
