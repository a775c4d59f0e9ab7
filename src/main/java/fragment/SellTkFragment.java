/*
 * Shows a paged list of sell records requested with style 6, and lets the user either confirm a
 * return address for one record or submit a text with up to five pictures for another. Every
 * request runs as an HttpThread on the application pool, tagged with an arg1 code, and each reply
 * comes back to the hand handler, which updates the shared allList, the page counters and the open
 * dialogs. The list adapter calls back through PhotoCallBack: address(p) stores the row index and
 * fetches the address, and photo(position) opens the submission dialog. Chosen pictures arrive
 * through onActivityResult into pic; on submit they are recompressed into the external cache on a
 * plain thread, and then handler sends the request. A "sell_tk" broadcast reloads page one, and
 * each successful send or submit broadcasts "sell_list".
 */
package fragment;

import activity.MyApplication;
import activity.SelectPictureActivity;
import activity.SellAddressEditActivity;

import adapter.GridImgAdapter;
import adapter.SellListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.SellAddressInfo;
import bean.SellListInfo;
import bean.SellListLvInfo;

import callback.PhotoCallBack;

import com.example.xyh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.MyGridView;
import view.PullableListView;

public class SellTkFragment extends Fragment implements PullableListView.OnLoadListener,PhotoCallBack{
	private View view;
	private PullableListView fs_lv ;
	private SellListAdapter adapter;
	/**
	 * Page last requested or loaded: update sets it to 1, onLoad raises it before asking, a failed
	 * next page lowers it again, and a successful reply overwrites it with the server's page.
	 */
	private int page;
	/**
	 * Total pages reported by the server; the next-page reply compares page with it to decide
	 * whether more rows exist.
	 */
	private int allpage;
	private List<SellAddressInfo> address = new ArrayList<>();
	private Context mContext;
	private ShareUtils share;
	/**
	 * Rows of every loaded page in order; the adapter is built on this list, so appended rows show
	 * after a notify.
	 */
	private List<SellListLvInfo> allList = new ArrayList<SellListLvInfo>();
	private RelativeLayout fs_noList;
	/**
	 * Set when the user leaves the address dialog to edit the address; onResume then fetches the
	 * address again so the dialog reopens with the edited values.
	 */
	private boolean dialogFlag;
	/**
	 * Row index in allList whose address dialog is open; read when the dialog's confirm button
	 * sends the address.
	 */
	private int p;
	private GridImgAdapter ada;
	/**
	 * Cache paths of the recompressed pictures, uploaded with the submission.
	 */
	private List<String> bits = new ArrayList<>();
	/**
	 * Holds whichever dialog was created last, either the address dialog or the upload progress
	 * dialog; both the progress and address paths dismiss this one field.
	 */
	private Dialog dialog;
	private Dialog dia;
	private MyGridView dialog_nsq_gv;
	private List<SellListInfo> list = new ArrayList<>();
	/**
	 * Local paths chosen for the current submission dialog; the picker is asked for at most 5
	 * minus its size.
	 */
	private List<String> pic = new ArrayList<>();
	/**
	 * Text fields of the submission, rebuilt in a fixed order on each confirm and sent as strList.
	 */
	private List<String> post = new ArrayList<>();
	private List<String> selectedPictures = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		view = View.inflate(getActivity(), R.layout.frag_sell, null);
		initView();
		return view;
	}
	/**
	 * The receiver registered here is unregistered in onDestroy.
	 */
	private void initView() {
		fs_lv = (PullableListView) view.findViewById(R.id.fs_lv);
		fs_lv.setOnLoadListener(this);
		fs_noList = (RelativeLayout) view.findViewById(R.id.fs_noList);
		share = new ShareUtils(getActivity());
		IntentFilter filter=new IntentFilter();
		filter.addAction("sell_tk");
		getActivity().registerReceiver(broad, filter);
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page is loaded here because update needs both the activity and the list view
		// set up in initView.
		update();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only true after the edit row of the address dialog was tapped, so returning from other
		// screens sends nothing.
		if(dialogFlag){
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 3;
			info.ctx = mContext;
			info.GetPramase = HttpModel.GetPramas(getActivity());
			info.hand = hand;
			info.interfaceStr = HttpModel.sell_addressUrl;
			info.netFlag = 2;
			MyApplication.getPool().execute(new HttpThread(info));
		}
	}
	/**
	 * Empties the rows and refreshes the adapter before the request, so old rows vanish at once,
	 * and clears the no-more state so pulling to load works again.
	 */
	private void update(){
		allList.clear();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		fs_lv.setNoMore(false);
		page=1;
		NetStrInfo info = new NetStrInfo();
		// arg1 1 makes the handler build a new adapter over allList when the reply arrives.
		info.arg1 = 1;
		info.ctx = mContext;
		info.GetPramase = HttpModel.GetPramas(getActivity())+"&page="+page+"&style=6";
		info.hand = hand;
		info.interfaceStr = HttpModel.sell_listUrl;
		info.netFlag = 2;
		MyApplication.getPool().execute(new HttpThread(info));
	}
	@Override
	public void onLoad(PullableListView listView) {
		// The page is raised before the request; the handler lowers it again when the reply fails.
		// Example: with page 3 loaded, this asks for 4; on failure page returns to 3 so the next
		// pull asks for 4 again.
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = mContext;
		info.GetPramase = HttpModel.GetPramas(getActivity())+"&page="+page+"&style=6";
		info.hand = hand;
		info.interfaceStr = HttpModel.sell_listUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}	
	/**
	 * Dispatches replies by arg1: 1 first page, 2 next page, 3 address, 4 address sent, 5
	 * submission. msg.what 200 is handled, and of the others only a failed next page.
	 */
	BaseHandler hand = new BaseHandler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == 200){
				if(msg.arg1 == 1){
					list = (List<SellListInfo>) msg.obj;
					// Each reply is a list whose first element carries err, the page counters and
					// the rows; err 0 means rows came back, anything else hides the list and shows
					// the empty placeholder.
					if(list.get(0).err==0){
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						allList.addAll(list.get(0).list);
						fs_lv.setVisibility(View.VISIBLE);
						fs_noList.setVisibility(View.GONE);
					}else{
						fs_lv.setVisibility(View.GONE);
						fs_noList.setVisibility(View.VISIBLE);
					}
				}else
					if(msg.arg1 == 2){
						if(((List<SellListInfo>) msg.obj).get(0).err != 0){
							page--;
							fs_lv.finishLoading();
						}else if(page<=allpage){
							// allList received copies of the old rows through addAll, so clearing
							// this list leaves them in place.
							list.clear();
							list = (List<SellListInfo>) msg.obj;
							allpage = list.get(0).allpage;
							page = list.get(0).page;
							allList.addAll(list.get(0).list);
							fs_lv.finishLoading();
						}else{
							fs_lv.setNoMore(true);
							Toast.makeText(mContext, "\u65e0\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
						}
				
			}else 
				if(msg.arg1 == 3){
					address = (List<SellAddressInfo>) msg.obj;
					if(address.get(0).err==0){
						dialogFlag=false;
						// This local view is the dialog layout and shadows the fragment's view
						// field inside the block.
						final View view = View.inflate(getActivity(), R.layout.dialog_address, null);
						dialog = new AlertDialog.Builder(getActivity()).create();
						dialog.show();
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						dialog.getWindow().setContentView(view);
						// Clearing these flags lets the custom content of an AlertDialog window
						// take focus and the soft keyboard.
						dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						dialog.setCanceledOnTouchOutside(true);
						TextView cancel = (TextView) view.findViewById(R.id.dialog_ads_cancel);
						TextView enter = (TextView) view.findViewById(R.id.dialog_ads_enter);
						TextView re = (TextView) view.findViewById(R.id.dialog_ads_address);
						// First line shows name and phone, second line joins the region parts and
						// street address with no separator.
						re.setText((address.get(0).name_th+" "+address.get(0).phone_th+"\n"+address.get(0).sheng_th+address.get(0).shi_th+address.get(0).qu_th+address.get(0).address_th));
						LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialod_ads_btn);
						// Opens the edit screen with flag 2 and the current values, and sets
						// dialogFlag so onResume fetches the edited address.
						ll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), SellAddressEditActivity.class);
								intent.putExtra("flag", 2);
								intent.putExtra("sheng", address.get(0).sheng_th);
								intent.putExtra("shi", address.get(0).shi_th);
								intent.putExtra("qu", address.get(0).qu_th);
								intent.putExtra("name", address.get(0).name_th);
								intent.putExtra("phone", address.get(0).phone_th);
								intent.putExtra("address", address.get(0).address_th);
								getActivity().startActivity(intent);
								dialog.dismiss();
								dialogFlag = true;
							}
						});
						
						enter.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String name = address.get(0).name_th;
								String phone = address.get(0).phone_th;
								String sheng = address.get(0).sheng_th+" "+address.get(0).shi_th+" "+address.get(0).qu_th+" "+address.get(0).address_th;
								// The values go into a query string, so each is URL-encoded as
								// UTF-8; if encoding throws, the raw values are sent.
								try {
									name = URLEncoder.encode(name, "utf-8");
									phone = URLEncoder.encode(phone, "utf-8");
									sheng = URLEncoder.encode(sheng, "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								
								NetStrInfo info = new NetStrInfo();
								info.arg1 = 4;
								info.ctx = mContext;
								// p is the row index stored by address(p).
								info.GetPramase = HttpModel.GetPramas(getActivity())+"&id="+allList.get(p).orderId+"&name="+name+"&phone="+phone+"&address="+sheng;
								info.hand = hand;
								info.interfaceStr = HttpModel.sell_sendAddressUrl;
								info.netFlag = 2;
								MyApplication.pool.execute(new HttpThread(info));
							}
						});
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
				if(msg.arg1 == 4){
					List<String> arr = (List<String>) msg.obj;
					// A first element of "0" is taken as success: the address dialog closes, page
					// one reloads and the other list is told to refresh.
					if(arr.get(0).equals("0")){
						dialog.dismiss();
						update();
						Intent intent=new Intent();
						intent.setAction("sell_list");
						getActivity().sendBroadcast(intent);
						Toast.makeText(getActivity(), "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
					}
				}
				
				if(msg.arg1 == 5){
					List<String> arr = (List<String>) msg.obj;
					if(arr.get(0).equals("0")){
						// Emptying pic here keeps the next dialog from starting with this
						// submission's pictures.
						pic.clear();
						dia.dismiss();
						update();
						Intent intent=new Intent();
						intent.setAction("sell_list");
						getActivity().sendBroadcast(intent);
						Toast.makeText(getActivity(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4", Toast.LENGTH_SHORT).show();
					}
				}
				// Runs for every 200 first-page reply, even one with err not 0, and hooks this
				// fragment in as the adapter's PhotoCallBack.
				if(msg.arg1==1){
					adapter = new SellListAdapter(getActivity(), allList);
					fs_lv.setAdapter(adapter);
					adapter.setPhoto(SellTkFragment.this);
					}
				if(msg.arg1==2){
					if(adapter!=null){
						adapter.notifyDataSetChanged();	
					}
				}
			}else if(msg.arg1 == 2){
				page--;
				fs_lv.finishLoading();
			}
		}
	};
	
	/**
	 * Receives the signal from the compression thread, closes the progress dialog and sends the
	 * submission with both the cache files in bits and the text fields in post.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			dialog.dismiss();
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 5;
			info.bitList = bits;
			info.ctx = mContext;
			info.hand = hand;
			info.interfaceStr = HttpModel.sell_juJueUrl;
			info.netFlag = 3;
			info.strList = post;
			MyApplication.pool.execute(new HttpThread(info));
		}
	};
	@Override
	public void photo(final int position) {
		// Each dialog starts with no pictures, however the last one was closed.
		pic.clear();
		final View view = View.inflate(getActivity(), R.layout.dialog_nsq, null);
		dia = new AlertDialog.Builder(getActivity()).create();
		dia.show();
		dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dia.getWindow().setContentView(view);
		dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dia.setCanceledOnTouchOutside(true);
		TextView enter = (TextView) view.findViewById(R.id.dialog_nsq_enter);
		TextView cancel = (TextView) view.findViewById(R.id.dialog_nsq_cancel);
		final EditText dialog_nsq_str = (EditText) view.findViewById(R.id.dialog_nsq_str);
		LinearLayout dialog_nsq_photoRel = (LinearLayout) view.findViewById(R.id.dialog_nsq_photoRel);
		dialog_nsq_gv = (MyGridView) view.findViewById(R.id.dialog_nsq_gv);
		dialog_nsq_photoRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),SelectPictureActivity.class);
				// Remaining picture slots: with 2 already chosen, the picker allows 3 more.
				intent.putExtra("intent_max_num", 5-pic.size());
				startActivityForResult(intent, 0);
			}
		});
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is required; when it is empty only a toast is shown and nothing is
				// sent.
				if(!dialog_nsq_str.getText().toString().equals("")){
					
					post.clear();
					post.add(share.readXML("userId"));
					post.add(allList.get(position).orderId);
					post.add(dialog_nsq_str.getText().toString());
					// style_tk 1 adds "1", 2 adds "2", 3 or 4 adds "3"; any other value adds no
					// entry here.
					if(allList.get(position).style_tk==1){
						post.add("1");
					}else
						if(allList.get(position).style_tk==2){
							post.add("2");
						}else
							if(allList.get(position).style_tk==4||allList.get(position).style_tk==3){
								post.add("3");
							}
					post.add(MyApplication.device_token);
					post.add(share.readXML("VIP"));
					post.add(share.readXML("kf_yu"));
					post.add(share.readXML("token"));
					post.add(MyApplication.versionName);
					post.add(share.readXML("dailijibie"));
					
					// With pictures, a progress dialog that ignores outside touches is shown and
					// the files are prepared off the main thread.
					if(pic!=null&&pic.size()>0){
						final View inflate = View.inflate(getActivity(), R.layout.dialog_upbitmap, null);
						dialog = new AlertDialog.Builder(getActivity()).create();
						dialog.show();
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						dialog.getWindow().setContentView(inflate);
						dialog.setCanceledOnTouchOutside(false);
						new Thread(){
							public void run() {
								int len = pic.size();
								bits.clear();
								for(int i=0;i<len;i++){
									int idx=pic.get(i).lastIndexOf("/");
									String filename = i+"_"+pic.get(i).substring(idx+1);
									Bitmap smallBitmap = BitmapFactory.decodeFile(pic.get(i));
									// A file that cannot be decoded is skipped, so bits can hold
									// fewer entries than pic.
									if (smallBitmap == null) {
										continue;
									}
									try {
										saveMyBitmap(smallBitmap, filename,getActivity().getExternalCacheDir().getAbsolutePath());
										// The cache name is prefixed with the index in pic, so
										// pictures with the same name from different folders get
										// separate paths. bits keeps the order of pic.
										bits.add(getActivity().getExternalCacheDir().getAbsolutePath()+"/"+filename);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								// Sent even when every picture was skipped, so the submission
								// still goes out with an empty bits list.
								handler.sendEmptyMessage(0);
							};
						}.start();
					}else{
						// Without pictures the text fields are sent at once; bitList is left
						// unset.
						NetStrInfo info = new NetStrInfo();
						info.arg1 = 5;
						info.ctx = mContext;
						info.strList = post;
						info.hand = hand;
						info.interfaceStr = HttpModel.sell_juJueUrl;
						info.netFlag = 3;
						MyApplication.pool.execute(new HttpThread(info));
					}
				}else{
					Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u5b8c\u6574\u4fe1\u606f", Toast.LENGTH_SHORT).show();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		// Only resultCode is checked; this fragment starts only request code 0.
		switch (resultCode) {
		case Activity.RESULT_OK:
			selectedPictures = (List<String>) data.getSerializableExtra("intent_selected_picture");
			if (pic.size() > 0) {
				pic.addAll(pic.size()-1,selectedPictures);
			} else {
				pic.addAll(0,selectedPictures);
			}
			if(pic.size()>0){
				dialog_nsq_gv.setVisibility(View.VISIBLE);
				// The adapter holds the pic list itself, so later additions to the same dialog's
				// grid need only a notify. A new dialog's grid gets a new adapter.
				if(ada==null||dialog_nsq_gv.getAdapter()!=ada){
					ada = new GridImgAdapter(pic,getActivity());
					dialog_nsq_gv.setAdapter(ada);
				}else{
					ada.notifyDataSetChanged();
				}
			}
			break;
		case Activity.RESULT_CANCELED:
			break;
		default:
			break;
		}
	
	};
	
	/**
	 * Writes the bitmap as JPEG under rootFile with the given name, throwing if the file cannot be
	 * created or opened.
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName,String rootFile)throws IOException {
		File f = new File(rootFile+"/"+bitName);
		Log.e("address",rootFile+"/"+bitName);
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();  
		int options = 100;  
		// Starts at full quality; the loop below only runs if that is too large.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);  
		
		// Lower the JPEG quality step by step while the result is larger than about 1000 KB
		while ( b.toByteArray().length/1024 > 1000 && options > 30) {
			Log.e("", "length"+b.toByteArray().length/1024);
			Log.e("", "options"+options);
			b.reset();
			// Quality drops 100, 70, 40, 10; the loop stops once options is no longer above 30, so
			// at most three recompressions and the lowest quality is 10.
			options -= 30;
			mBitmap.compress(Bitmap.CompressFormat.JPEG, options, b);
		} 
		try {
			// A write failure is only logged, so the caller still adds this path to bits.
			fOut.write(b.toByteArray());
			fOut.flush();
			b.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Close is tried even when the write failed.
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reloads page one whenever a "sell_tk" broadcast arrives while registered.
	 */
	private BroadcastReceiver broad = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("sell_tk".equals(intent.getAction())){
				update();
			}
		}
	};

	@Override
	public void address(int p) {
		// Stores the row so the address dialog's confirm button knows which order to send.
		this.p = p;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 3;
		info.ctx = getActivity();
		info.GetPramase = HttpModel.GetPramas(getActivity());
		info.hand = hand;
		info.interfaceStr = HttpModel.sell_addressUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView.
		getActivity().unregisterReceiver(broad);
	}
}
