/*
 * Shows notices in a pull list and inflates a fresh row on every getView call. Each item's flag
 * decides whether its content is expanded. A tap on the toggle area leaves at most one notice
 * open, measures the content, hands a signed height to the PullToListView and sends a read request
 * on MyApplication.pool. The reply goes to a handler made for that request, which sets
 * clickedPosition and passes the message to the shared hand; hand marks the notice read and
 * refreshes the list. A tap on the content opens a screen chosen by msgSort.
 */
package adapter;

import activity.MyApplication;
import activity.PayDetailsActivity;
import activity.PmDetailsActivity;
import activity.SgDatilsActivity;
import activity.WebActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.NoticeLvInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullToListView;

public class NoticeAdapter extends BaseAdapter {
	private List<NoticeLvInfo> list;
	private Context cxt;
	/**
	 * Set by the handler of each request just before it calls hand, which reads it to find the
	 * notice to mark read.
	 */
	private int clickedPosition;
	private PullToListView pull;
	/**
	 * Overwritten by each getView call, so it holds the view of the row bound last.
	 */
	private ImageView item_notice_big;
	private ShareUtils share;

	public NoticeAdapter(List<NoticeLvInfo> list, Context cxt,
			PullToListView pull) {
		super();
		this.list = list;
		this.cxt = cxt;
		this.pull = pull;
		share = new ShareUtils(cxt);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No recycling: every call inflates a new row and ignores convertView, so each row starts
		// from the layout's defaults.
		View v = View.inflate(cxt, R.layout.item_notice, null);

		TextView item_notice_title = (TextView) v
				.findViewById(R.id.item_notice_title);
		TextView item_notice_time = (TextView) v
				.findViewById(R.id.item_notice_time);
		final LinearLayout item_notice_valueLin = (LinearLayout) v
				.findViewById(R.id.item_notice_valueLin);
		TextView item_notice_value = (TextView) v
				.findViewById(R.id.item_notice_value);
		ImageView item_noticeImg = (ImageView) v
				.findViewById(R.id.item_noticeImg);
		item_notice_big = (ImageView) v.findViewById(R.id.item_notice_big);
		RelativeLayout item_notice_btnRel = (RelativeLayout) v
				.findViewById(R.id.item_notice_btnRel);
		final TextView item_notice_tv = (TextView) v
				.findViewById(R.id.item_notice_tv);
		final ImageView item_notice_img = (ImageView) v
				.findViewById(R.id.item_notice_img);

		// Types 0 and 2 share the system icon; any other type keeps the layout's default image.
		if (list.get(position).msgType == 0) {
			item_noticeImg.setImageResource(R.drawable.notice_sys);

		} else if (list.get(position).msgType == 1) {
			item_noticeImg.setImageResource(R.drawable.notice_activity);

		} else if (list.get(position).msgType == 2) {
			item_noticeImg.setImageResource(R.drawable.notice_sys);

		} else if (list.get(position).msgType == 3) {
			item_noticeImg.setImageResource(R.drawable.notice_win);
		}

		// isRead 1 shows item_notice_big and 0 hides it; a successful read reply sets it to 0.
		if (list.get(position).isRead == 0) {
			item_notice_big.setVisibility(View.GONE);
		} else if (list.get(position).isRead == 1) {
			item_notice_big.setVisibility(View.VISIBLE);
		}

		if (list.get(position).flag) {

			item_notice_img.setImageResource(R.drawable.notice_up);
			item_notice_tv.setText("收起");

			item_notice_valueLin.setVisibility(View.VISIBLE);

		} else {
			item_notice_img.setImageResource(R.drawable.notice_down);
			item_notice_tv.setText("展开");

			item_notice_valueLin.setVisibility(View.GONE);
		}

		item_notice_title.setText(list.get(position).msgTitle);

		item_notice_time.setText(list.get(position).msgTime);

		item_notice_value.setText(list.get(position).msgContent);

		item_notice_btnRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 改变状态
				final NoticeLvInfo notice = list.get(position);
				notice.flag = !notice.flag;
				list.set(position, notice);

				// 其他条目全部收起
				for (int i = 0; i < list.size(); i++) {
					if (i != position) {
						NoticeLvInfo other = list.get(i);
						other.flag = false;
						list.set(i, other);
					}
				}

				if (notice.flag) {
					// 进行展开或者收起
					Log.e("info.flag1", notice.flag + "");
					item_notice_img.setImageResource(R.drawable.notice_up);
					item_notice_tv.setText("收起");
					item_notice_valueLin.setVisibility(View.VISIBLE);

					// Measuring with UNSPECIFIED gives the content's natural height; if it
					// measures 40, height is 40 * 2 + 10 = 90.
					item_notice_valueLin
							.measure(
									View.MeasureSpec.makeMeasureSpec(0,
											View.MeasureSpec.UNSPECIFIED),
									View.MeasureSpec.makeMeasureSpec(0,
											View.MeasureSpec.UNSPECIFIED));

					int height = item_notice_valueLin.getMeasuredHeight() * 2
							+ 10;

					// The height travels to measureLv1 through the list's tag: positive when
					// opening, negative when closing, e.g. -90.
					pull.setTag(height);

					pull.measureLv1(pull, NoticeAdapter.this);
				} else {
					Log.e("info.flag2", notice.flag + "");
					item_notice_img.setImageResource(R.drawable.notice_down);
					item_notice_tv.setText("展开");
					item_notice_valueLin.setVisibility(View.GONE);

					item_notice_valueLin
							.measure(
									View.MeasureSpec.makeMeasureSpec(0,
											View.MeasureSpec.UNSPECIFIED),
									View.MeasureSpec.makeMeasureSpec(0,
											View.MeasureSpec.UNSPECIFIED));

					int height = item_notice_valueLin.getMeasuredHeight() * 2
							+ 10;

					pull.setTag(-height);

					pull.measureLv1(pull, NoticeAdapter.this);
				}

				// Builds the POST body from the common fields of HttpModel.initList plus this
				// notice's msgId.
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.addAll(HttpModel.initList(cxt));
				BasicNameValuePair msgId = new BasicNameValuePair("msgId",
						list.get(position).msgId);
				params.add(msgId);

				// Each request gets its own handler, which points clickedPosition at this notice's
				// row when the reply arrives, so its reply marks the notice clicked here.
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = cxt;
				info.hand = new BaseHandler() {
					@Override
					public void handleMessage(Message msg) {
						clickedPosition = list.indexOf(notice);
						// indexOf gives -1 once the notice is no longer in the list, and then hand
						// is not called.
						if (clickedPosition >= 0) {
							hand.handleMessage(msg);
						}
					}
				};
				info.interfaceStr = HttpModel.readUrl;
				info.netFlag = 1;
				info.PostPramase = params;

				// The request runs on the shared pool, and its reply comes back through info.hand.
				MyApplication.pool.execute(new HttpThread(info));
			}
		});

		item_notice_valueLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sort 1 opens PmDetailsActivity and 2 SgDatilsActivity, both with msgToid as
				// "id"; 4 opens PayDetailsActivity with no extras; 5 opens WebActivity with
				// msgUrl; 0, 3 and any other value do nothing.
				if (list.get(position).msgSort == 0) {

				} else if (list.get(position).msgSort == 1) {
					Intent intent = new Intent(cxt, PmDetailsActivity.class);
					intent.putExtra("id", list.get(position).msgToid);
					cxt.startActivity(intent);
				} else if (list.get(position).msgSort == 2) {
					Intent intent = new Intent(cxt, SgDatilsActivity.class);
					intent.putExtra("id", list.get(position).msgToid);
					cxt.startActivity(intent);
				} else if (list.get(position).msgSort == 3) {

				} else if (list.get(position).msgSort == 4) {
					Intent intent = new Intent(cxt, PayDetailsActivity.class);
					cxt.startActivity(intent);
				} else if (list.get(position).msgSort == 5) {
					Intent intent = new Intent(cxt, WebActivity.class);
					intent.putExtra("url", list.get(position).msgUrl);
					cxt.startActivity(intent);
				}
			}
		});

		return v;
	}

	/**
	 * Reached only through a request's own handler, which sets clickedPosition first; msg.obj must
	 * be a List<String> whose first element is the status.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Acts only on replies with what 200 and arg1 1; anything else is ignored.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					// 已读请求的返回结果
					List<String> result = new ArrayList<String>();
					result = (List<String>) msg.obj;
					String str = result.get(0);

					// Only "1" marks the notice read; on any other status the list stays
					// unchanged.
					if (str.equals("1")) {
						// 表明请求数据成功
						NoticeLvInfo notice = list.get(clickedPosition);
						notice.isRead = 0;
						list.set(clickedPosition, notice);
						NoticeAdapter.this.notifyDataSetChanged();
					}
				}
			}
		};
	};

	class ViewHolder {
		ImageView item_noticeImg;
		ImageView item_notice_big;
		RelativeLayout item_notice_btnRel;
		TextView item_notice_tv;
		ImageView item_notice_img;
		LinearLayout item_notice_valueLin;
		TextView item_notice_title;
		TextView item_notice_time;
		TextView item_notice_value;
	}
}
