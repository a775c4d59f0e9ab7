/*
 * A form for creating or editing a seller's goods, with a grid of up to nine pictures. initView
 * reads the mode and, when editing, fills the fields and the picture list. The add button opens
 * SelectPictureActivity for the free slots; onActivityResult appends the picked paths to pic,
 * which the grid adapter shows and whose delete buttons shrink. upload checks the fields, turns
 * pic into a positional field list, picture slots and local files, and runs an HttpThread on the
 * shared pool. The outcome comes back through hand.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * Uploads one of my goods (myGoods_upGoodsUrl) or, with the "flag" extra 1, edits an uploaded one
 * (myGoods_updateGoodsUrl, keyed by "goodsId"): pictures, title, description, price, stock and
 * retail price. For an edit the callers hand the current values ("list" of picture URLs, "title",
 * "value", "price", "total", "categoryValue", "type", "videoUrl", "officalPrice").
 */
public class MyGoodsEdtActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the picture picker, checked in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    private RelativeLayout mgedt_backRel;
    private GridView mgedt_gv;
    private ImageView mgedt_add;
    private EditText mgedt_title, mgedt_value, mgedt_price, mgedt_num, mgedt_offical;
    private TextView mgedt_type;
    private Button mgedt_btn;
    private ShareUtils share;
    /**
     * Picture URLs already on the server and local paths picked here, in display order.
     */
    private ArrayList<String> pic = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * 1 edits an existing goods; 0, the default, uploads a new one. upload chooses the endpoint
     * and the extra positional fields from this value.
     */
    private int flag = 0;
    /**
     * These three start as "" so a new upload has defined values. Only edit mode replaces them:
     * goodsId always, the other two only when their extras are present.
     */
    private String goodsId = "";
    private String categoryValue = "";
    private String videoUrl = "";

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_mygoods_edt);
        share = new ShareUtils(this);
        mgedt_backRel = (RelativeLayout) f(R.id.mgedt_backRel);
        mgedt_backRel.setOnClickListener(this);
        mgedt_gv = (GridView) f(R.id.mgedt_gv);
        mgedt_add = (ImageView) f(R.id.mgedt_add);
        mgedt_add.setOnClickListener(this);
        mgedt_title = (EditText) f(R.id.mgedt_title);
        mgedt_value = (EditText) f(R.id.mgedt_value);
        mgedt_price = (EditText) f(R.id.mgedt_price);
        mgedt_num = (EditText) f(R.id.mgedt_num);
        mgedt_offical = (EditText) f(R.id.mgedt_offical);
        mgedt_type = (TextView) f(R.id.mgedt_type);
        mgedt_btn = (Button) f(R.id.mgedt_btn);
        mgedt_btn.setOnClickListener(this);

        Intent it = getIntent();
        flag = it.getIntExtra("flag", 0);
        if (flag == 1) {
            // Pictures already on the server go into pic first, so pictures picked later are
            // appended after them.
            List<String> imgs = (List<String>) it.getSerializableExtra("list");
            if (imgs != null) {
                pic.addAll(imgs);
            }
            mgedt_title.setText(it.getStringExtra("title"));
            mgedt_value.setText(it.getStringExtra("value"));
            mgedt_price.setText(it.getStringExtra("price"));
            mgedt_num.setText(it.getStringExtra("total"));
            mgedt_offical.setText(it.getStringExtra("officalPrice"));
            mgedt_type.setText(it.getStringExtra("type"));
            goodsId = it.getStringExtra("goodsId");
            if (it.getStringExtra("categoryValue") != null) {
                categoryValue = it.getStringExtra("categoryValue");
            }
            if (it.getStringExtra("videoUrl") != null) {
                videoUrl = it.getStringExtra("videoUrl");
            }
        }
    }

    @Override
    protected void initList() {
        super.initList();
        adapter = new MyAdapter();
        // The adapter reads pic directly, so every change to pic must be followed by
        // notifyDataSetChanged to redraw the grid.
        mgedt_gv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mgedt_backRel) {
            finish();
        } else if (id == R.id.mgedt_add) {
            Intent intent = new Intent(this, SelectPictureActivity.class);
            // The picker is limited to the slots left out of nine; for example, with 4 pictures
            // already, at most 5 more can be chosen.
            intent.putExtra("intent_max_num", 9 - pic.size());
            startActivityForResult(intent, REQUEST_PICK);
        } else if (id == R.id.mgedt_btn) {
            upload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves pic unchanged.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            List<String> selected = (List<String>) data.getSerializableExtra("intent_selected_picture");
            if (selected != null) {
                pic.addAll(selected);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void upload() {
        String title = mgedt_title.getText().toString().trim();
        String value = mgedt_value.getText().toString().trim();
        String price = mgedt_price.getText().toString().trim();
        String num = mgedt_num.getText().toString().trim();
        // At least one picture plus title, price and stock are required; the description and the
        // retail price may be left empty.
        if (pic.size() == 0 || title.equals("") || price.equals("") || num.equals("")) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Form fields by position, as str.BitmapUtils reads them.
        List<String> post = new ArrayList<>();
        post.add(share.readXML("userId"));
        post.add(MyApplication.device_token);
        post.add(share.readXML("VIP"));
        post.add(share.readXML("kf_yu"));
        post.add(share.readXML("token"));
        post.add(MyApplication.versionName);
        post.add(share.readXML("dailijibie"));
        // The goods' own fields follow the seven account fields, at positions 7 to 10: title,
        // description, price and stock.
        post.add(title);
        post.add(value);
        post.add(price);
        post.add(num);
        // Pictures on the server keep their URL in imgUrls; a new local picture leaves "rxrj" at
        // its place and is sent as the part "photo" + its position.
        String imgUrls = "";
        List<String> bits = new ArrayList<>();
        List<String> bitNum = new ArrayList<>();
        // Example: pic = [u, p], with u a server URL and p a local path, gives imgUrls "u|rxrj|",
        // bits [p] and bitNum ["1"]. The server can then put the new file back into slot 1.
        for (int i = 0; i < pic.size(); i++) {
            // Any entry whose text contains "http" counts as already uploaded; everything else is
            // treated as a local file path.
            if (pic.get(i).contains("http")) {
                imgUrls += pic.get(i) + "|";
            } else {
                imgUrls += "rxrj|";
                bits.add(pic.get(i));
                bitNum.add(i + "");
            }
        }
        NetStrInfo info = new NetStrInfo();
        // Only an edit sends goodsId, the picture-order string and the video URL, at positions 11
        // to 13; a new upload builds imgUrls but does not send it.
        if (flag == 1) {
            post.add(goodsId);
            post.add(imgUrls);
            post.add(videoUrl);
            info.interfaceStr = HttpModel.myGoods_updateGoodsUrl;
        } else {
            info.interfaceStr = HttpModel.myGoods_upGoodsUrl;
        }
        // The retail price and the category travel in their own list, apart from the positional
        // fields.
        List<String> upgoods = new ArrayList<>();
        upgoods.add(mgedt_offical.getText().toString().trim());
        upgoods.add(categoryValue);
        // hand accepts only replies whose arg1 is 1 and treats anything else as a failure.
        info.arg1 = 1;
        info.ctx = this;
        info.hand = hand;
        info.netFlag = 3;
        info.strList = post;
        info.bitList = bits;
        info.bit_num = bitNum;
        info.upgoods = upgoods;
        MyApplication.pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A non-200 status, a missing body or a different arg1 all count as a failed upload.
            if (msg.what != 200 || msg.obj == null || msg.arg1 != 1) {
                Toast.makeText(MyGoodsEdtActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // [err] or [err, errStr].
            List<String> list = (List<String>) msg.obj;
            // err "0" closes the form. Otherwise the server's message is shown if the reply has
            // one, else a generic failure toast; either way the form stays open.
            if (list.get(0).equals("0")) {
                Toast.makeText(MyGoodsEdtActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if (list.size() > 1) {
                Toast.makeText(MyGoodsEdtActivity.this, list.get(1), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyGoodsEdtActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Grid over pic; each cell loads its server URL or local path with Glide and offers a delete
     * button.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pic.size();
        }

        @Override
        public Object getItem(int position) {
            return pic.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated every time and convertView is not reused, so no state carries
            // over between cells.
            View view = View.inflate(MyGoodsEdtActivity.this, R.layout.item_gridimg, null);
            ImageView img = (ImageView) view.findViewById(R.id.item_gridimg_img);
            ImageView del = (ImageView) view.findViewById(R.id.item_gridimg_del);
            Glide.with(MyGoodsEdtActivity.this).load(pic.get(position)).into(img);
            del.setVisibility(View.VISIBLE);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when the cell was built. The
                    // redraw rebuilds every cell, so captured positions stay correct: deleting
                    // position 1 of 3 moves the third picture to position 1, in a freshly built
                    // cell.
                    pic.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
