/*
 * Hosts two tabs, the auction list (PmFragment) and the user's own auctions (MyPmFragment), in the
 * shared pm_group container, and drives them by broadcasts. The starting tab comes from the "flag"
 * extra. A tab switch first hides both fragments in one transaction, then shows the chosen one in
 * a second transaction, adding it on first use. Incoming "long", "close", "delete" and "yincang"
 * broadcasts toggle the selection bar and the notice bar. The selection bar's buttons send
 * "cancel", "all", "noall" and "del" back out.
 */
package activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xyh.R;

import fragment.MyPmFragment;
import fragment.PmFragment;

import java.util.List;

import utils.ShareUtils;

public class PaiMaiActivity extends FragmentActivity implements View.OnClickListener {
	private Button pm_pm, pm_myPm ,pm_rule;
	private ImageView pm_main ,pm_close, pm_allImg ,pm_clear;
	private LinearLayout pm_deleteLin;
	private RelativeLayout pm_allRel, pm_delRel, pm_hsRel ,pm_noticeLin;
	private FragmentManager manager;
	private PmFragment pm;
	private MyPmFragment myPm;
	private TextView pm_noticeTv ;
	/**
	 * Any value other than 1 or 2 matches neither branch in initView, so no tab is selected and
	 * the container stays empty.
	 */
	private int flag = 1 ;//1：为跳到竞拍界面  2：为跳到我的竞拍界面
	private ShareUtils share ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pm);
		initView();
	}
	
	/**
	 * Views are looked up before the receiver is registered, because onReceive touches pm_main,
	 * pm_deleteLin and pm_noticeLin. The receiver stays registered until onDestroy.
	 */
	protected void initView() {
		manager = getSupportFragmentManager() ;
		pm_pm = (Button)findViewById(R.id.pm_pm) ;
		pm_myPm = (Button)findViewById(R.id.pm_myPm) ;
		pm_rule = (Button)findViewById(R.id.pm_rule) ;
		pm_pm.setOnClickListener(this) ;
		pm_myPm.setOnClickListener(this) ;
		pm_rule.setOnClickListener(this);
		pm_main = (ImageView)findViewById(R.id.pm_main) ;
		pm_main.setOnClickListener(this) ;
		pm_deleteLin = (LinearLayout)findViewById(R.id.pm_deleteLin) ;
		pm_close = (ImageView)findViewById(R.id.pm_close) ;
		pm_close.setOnClickListener(this) ;
		pm_allImg = (ImageView)findViewById(R.id.pm_allImg) ;
		pm_allRel = (RelativeLayout)findViewById(R.id.pm_allRel) ;
		pm_allRel.setOnClickListener(this);
		pm_delRel = (RelativeLayout)findViewById(R.id.pm_delRel) ;
		pm_delRel.setOnClickListener(this) ;
		pm_hsRel = (RelativeLayout)findViewById(R.id.pm_hsRel) ;
		pm_hsRel.setOnClickListener(this);
		pm_noticeLin = (RelativeLayout)findViewById(R.id.pm_noticeLin) ;
		pm_noticeTv = (TextView)findViewById(R.id.pm_noticeTv) ;
		pm_clear = (ImageView)findViewById(R.id.pm_clear) ;
		pm_clear.setOnClickListener(this);
		
		share = new ShareUtils(this);
		// A missing extra falls back to 1, which opens the auction tab.
		flag = getIntent().getIntExtra("flag", 1) ;
		if(flag == 1){//flag=1：为竞拍，flag=2：为我的竞拍
			clearStyle() ;
			secletFrag(R.id.pm_pm);
		}else if(flag == 2){
			clearStyle() ;
			secletFrag(R.id.pm_myPm) ;
			Log.e("", "pm_myPm");
		}
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("long") ;
		filter.addAction("close") ;
		filter.addAction("delete") ;
		filter.addAction("xianshi") ;
		filter.addAction("yincang") ;
		registerReceiver(longReceiver, filter) ;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId() ;
		if(viewId == R.id.pm_rule){//点击竞拍规则
			startActivity(new Intent(PaiMaiActivity.this, SgRuleActivity.class)) ;
		}else if(viewId == R.id.pm_main){//点击主页按钮
			Intent intent = new Intent(PaiMaiActivity.this, MainActivity.class) ;
			intent.putExtra("flag", 2);
			startActivity(intent) ;
		}else if(viewId == R.id.pm_close){//点击关闭按钮
			pm_deleteLin.setVisibility(View.GONE);
			pm_main.setVisibility(View.VISIBLE);
			Intent intent = new Intent() ;
			intent.setAction("cancel") ;
			sendBroadcast(intent); 
		}else if(viewId == R.id.pm_allRel){//点击全选按钮
			// allFlag starts false, so the first press sends "all" and shows long_noall. A second
			// press flips it back, sends "noall" and restores long_all.
			allFlag = !allFlag ;
			if(allFlag){
				pm_allImg.setImageResource(R.drawable.long_noall);
				Intent intent = new Intent() ;
				intent.setAction("all") ;
				sendBroadcast(intent); 
			}else{
				pm_allImg.setImageResource(R.drawable.long_all);
				Intent intent = new Intent() ;
				intent.setAction("noall") ;
				sendBroadcast(intent); 
			}
		}else if(viewId ==R.id.pm_delRel){//点击删除按钮
			// Only the icon is reset here; allFlag keeps its current value.
			pm_allImg.setImageResource(R.drawable.long_all);
			Intent intent = new Intent() ;
			intent.setAction("del") ;
			sendBroadcast(intent); 
		}else if(viewId ==R.id.pm_hsRel){//点击寻货按钮
			pm_deleteLin.setVisibility(View.GONE);
			pm_main.setVisibility(View.VISIBLE);
			Intent intent = new Intent() ;
			intent.setAction("cancel") ;
			sendBroadcast(intent); 
			startActivity(new Intent(this, FindActivity.class)) ;
		}else if(view.getId() == R.id.pm_clear){//点击提示栏的关闭按钮
			pm_noticeLin.setVisibility(View.GONE) ;
		}else{//底部Tab的选择按钮
			clearStyle() ;
			secletFrag(viewId) ;
		}
	}
	
	/**
	 * Commits its own transaction that hides whichever fragments already exist and resets both tab
	 * colours to pm_up. It must run before secletFrag so that only the newly chosen fragment ends
	 * up visible.
	 */
	private void clearStyle(){
		FragmentTransaction transaction = manager.beginTransaction() ;
		pm_pm.setTextColor(getResources().getColor(R.color.pm_up));
		pm_myPm.setTextColor(getResources().getColor(R.color.pm_up));
		if(pm != null){
			transaction.hide(pm) ;
		}
		if(myPm != null){
			transaction.hide(myPm) ;
		}
		transaction.commit() ;
	}
	
	/**
	 * Each fragment is created and added once, then only shown on later selections, so it keeps
	 * its state between tab switches.
	 */
	private void secletFrag(int viewId){
		FragmentTransaction transaction = manager.beginTransaction() ;
		if(viewId == R.id.pm_pm){
			pm_pm.setTextColor(getResources().getColor(R.color.pm_down));
			if(pm == null){
			    pm = new PmFragment() ;
				transaction.add(R.id.pm_group, pm) ;
			}else{
				transaction.show(pm) ;
			}
		}else if(viewId == R.id.pm_myPm){
			// An empty stored userId opens LoginActivity with flag "1" and finishes this screen.
			// The return skips the commit, so nothing is shown, because clearStyle has already
			// hidden both fragments.
			if(share.readXML("userId").length() <= 0){
				Intent intent = new Intent(this , LoginActivity.class) ;
				intent.putExtra("flag", "1") ;
				startActivity(intent) ;
				finish() ;
				return ;
			}
			pm_myPm.setTextColor(getResources().getColor(R.color.pm_down));
			if(myPm == null){
				myPm = new MyPmFragment() ;
				transaction.add(R.id.pm_group, myPm) ;
			}else{
				transaction.show(myPm) ;
			}
		}
		transaction.commit() ;
	}
	
	/**
	 * Select-all state for the selection bar. It is read and flipped only in onClick.
	 */
	private boolean allFlag = false ;
	private BroadcastReceiver longReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("long".equals(intent.getAction())){//长按拍品展示图片时，显示图片选择框
				pm_main.setVisibility(View.GONE);
				pm_deleteLin.setVisibility(View.VISIBLE);
			}else if("close".equals(intent.getAction())){//关闭时隐藏图片选择框
				pm_main.setVisibility(View.VISIBLE);
				pm_deleteLin.setVisibility(View.GONE);
			}else if("delete".equals(intent.getAction())){//删除后隐藏图片选择框
				pm_main.setVisibility(View.VISIBLE);
				pm_deleteLin.setVisibility(View.GONE);
			}else if("xianshi".equals(intent.getAction())){//不做处理
			}else if("yincang".equals(intent.getAction())){//隐藏提示栏
				pm_noticeLin.setVisibility(View.GONE) ;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(longReceiver) ;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Logs only; the check runs each time this activity stops.
		if(!isAppOnForeground()){
			 Log.e("", "app 进入后台");
		}
	}

	/**
	 * Scans the running processes for one whose name equals this package and whose importance is
	 * IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground.
	 */
	public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                   return true;
            }
        }
        return false;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
