/*
 * Shows question titles fetched from HttpModel.keFu_questionUrl. Tapping a title shows its title
 * and value in the kfq_valueLin panel and scrolls the ScrollView to the bottom. Responses are
 * appended to allList, which the inner KfqAdapter reads directly, and the handler refreshes the
 * adapter that initView created. The laiYuan, kfSource and productSource extras become query
 * parameters or are passed on to KeFuActivity, and flag 1 in the intent reveals a button leading
 * to SitemapActivity.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.KfqInfo;
import bean.KfqLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullList;

public class KeFuQuestionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private RelativeLayout kfq_backRel, kfq_kfRel;
    private PullList kfq_lv;
    private ScrollView z_scroll_content;
    private KfqAdapter adapter;
    private List<KfqInfo> list = new ArrayList<>();
    /**
     * Rows from each successful response are added here rather than replacing earlier ones, so the
     * adapter's count grows with each response.
     */
    private List<KfqLvInfo> allList = new ArrayList<>();
    private LinearLayout kfq_valueLin;
    private TextView kfq_title, kfq_value;
    /**
     * Starts as "1", but initView overwrites it with the extra, or with an empty string when the
     * extra is missing. So "1" remains only if getIntent returns null.
     */
    private String laiYuan = "1";
    private String kfSource = "";
    private String productSource;
    private ImageView iv_omplaint;


    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200 && msg.arg1 == 1) {
                list = (List<KfqInfo>) msg.obj;
                // A nonzero err leaves the list as it was and shows nothing else.
                if (list.get(0).err == 0) {
                    allList.addAll(list.get(0).list);
                    adapter.notifyDataSetChanged();
                    z_scroll_content.fullScroll(View.FOCUS_DOWN);
                }
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_kfq);
        // flag defaults to 0, which keeps iv_complaint at its layout visibility unless 1 is
        // passed.
        int flag = getIntent().getIntExtra("flag", 0);
        iv_omplaint = (ImageView) f(R.id.iv_complaint);
        iv_omplaint.setOnClickListener(this);
        kfq_backRel = (RelativeLayout) f(R.id.kfq_backRel);
        kfq_backRel.setOnClickListener(this);
        kfq_kfRel = (RelativeLayout) f(R.id.kfq_kfRel);
        kfq_kfRel.setOnClickListener(this);
        kfq_lv = (PullList) f(R.id.kfq_lv);
        z_scroll_content = (ScrollView) f(R.id.z_scroll_content);
        kfq_lv.setOnItemClickListener(this);
        kfq_valueLin = (LinearLayout) f(R.id.kfq_valueLin);
        kfq_title = (TextView) f(R.id.kfq_title);
        kfq_value = (TextView) f(R.id.kfq_value);
        if (getIntent() != null) {
            laiYuan = getIntent().getStringExtra("laiYuan");
            kfSource = getIntent().getStringExtra("kfSource");
            productSource = getIntent().getStringExtra("productSource");
        }
        if (laiYuan == null) {
            laiYuan = "";
        }
        if (kfSource == null) {
            kfSource = "";
        }
        if (productSource == null) {
            productSource = "";
        }
        adapter = new KfqAdapter();
        kfq_lv.setAdapter(adapter);

        if (flag == 1) {
            iv_omplaint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initList() {
        super.initList();
        if(kfSource != null){
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            // laiYuan and kfSource are added to the common HttpModel.GetPramas parameters. For
            // example, laiYuan "2" with no kfSource extra gives "...&laiYuan=2&kfSource=".
            info.GetPramase = HttpModel.GetPramas(KeFuQuestionActivity.this) + "&laiYuan=" + laiYuan+ "&kfSource="+kfSource;
            info.hand = hand;
            info.interfaceStr = HttpModel.keFu_questionUrl;
            info.ctx = KeFuQuestionActivity.this;
            info.netFlag = 2;
            MyApplication.getPool().execute(new HttpThread(info));
        }else{
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.GetPramase = HttpModel.GetPramas(KeFuQuestionActivity.this) + "&laiYuan=" + laiYuan;
            info.hand = hand;
            info.interfaceStr = HttpModel.keFu_questionUrl;
            info.ctx = KeFuQuestionActivity.this;
            info.netFlag = 2;
            MyApplication.getPool().execute(new HttpThread(info));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_complaint:
                Intent intent = new Intent(this, SitemapActivity.class);
                startActivity(intent);
                break;
            case R.id.kfq_backRel:
                finish();
                break;
            case R.id.kfq_kfRel:
                Intent intent1 = new Intent(this, KeFuActivity.class);
                // kfSource and productSource are forwarded so KeFuActivity sends them with its own
                // request. Its kefuyue extra is not set here, so it becomes an empty string there.
                intent1.putExtra("kfSource", kfSource);
                intent1.putExtra("productSource",productSource);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Reads allList directly instead of holding its own copy, so calling notifyDataSetChanged
     * after allList changes is enough to redraw the rows.
     */
    class KfqAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allList.size();
        }

        @Override
        public Object getItem(int position) {
            return allList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(KeFuQuestionActivity.this, R.layout.item_kfq, null);
            TextView title = (TextView) view.findViewById(R.id.item_kfq_title);
            TextView line = (TextView) view.findViewById(R.id.item_kfq_line);
            title.setText(allList.get(position).title);
            // The divider is hidden on the last row only. With three items, positions 0 and 1 show
            // it and position 2 does not.
            if (position == allList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            return view;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row at position in allList. The panel stays visible after the first tap, and
        // later taps only replace its two texts before scrolling down again.
        kfq_valueLin.setVisibility(View.VISIBLE);
        kfq_title.setText(allList.get(position).title);
        kfq_value.setText(allList.get(position).value);
        z_scroll_content.fullScroll(View.FOCUS_DOWN);
    }
}
