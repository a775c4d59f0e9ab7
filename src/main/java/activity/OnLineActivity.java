package activity;

import adapter.LiveTextAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import jcvideo.LiveVideoPlayer;

import model.HttpModel;

import org.json.JSONObject;

import thread.SocketThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

/**
 * Watching a live broadcast: plays "url" and joins the room "roomId" on the comment server at
 * "address":"duanKou" (SocketThread, as the host's LiveActivity does), showing the viewer count
 * and the room's messages. The host's avatar is "head" and name "name"; "shareTitle",
 * "shareImg", "shareValue", "shareId" and "path" feed the share screen.
 */
public class OnLineActivity extends BaseActivity implements View.OnClickListener {

    private LiveVideoPlayer ol_video;
    private ImageView ol_headImg, ol_quit, ol_share, ol_show_img;
    private TextView ol_name, ol_personNum, ol_show_title, ol_show_price;
    private View ol_showRel;
    private ListView ol_lv;
    private LiveTextAdapter textAdapter;
    private List<String> msgList = new ArrayList<>();
    private ShareUtils share;
    private SocketThread socket;

    private String url, name, head, shareTitle, shareImg, shareValue, shareId, roomId, address, duanKou, path;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_online);
        ol_video = (LiveVideoPlayer) f(R.id.ol_video);
        ol_headImg = (ImageView) f(R.id.ol_headImg);
        ol_name = (TextView) f(R.id.ol_name);
        ol_personNum = (TextView) f(R.id.ol_personNum);
        ol_lv = (ListView) f(R.id.ol_lv);
        ol_quit = (ImageView) f(R.id.ol_quit);
        ol_quit.setOnClickListener(this);
        ol_share = (ImageView) f(R.id.ol_share);
        ol_share.setOnClickListener(this);
        ol_showRel = f(R.id.ol_showRel);
        ol_show_img = (ImageView) f(R.id.ol_show_img);
        ol_show_title = (TextView) f(R.id.ol_show_title);
        ol_show_price = (TextView) f(R.id.ol_show_price);
        share = new ShareUtils(this);

        url = extra("url");
        name = extra("name");
        head = extra("head");
        shareTitle = extra("shareTitle");
        shareImg = extra("shareImg");
        shareValue = extra("shareValue");
        shareId = extra("shareId");
        roomId = extra("roomId");
        address = extra("address");
        duanKou = extra("duanKou");
        path = extra("path");
    }

    /**
     * The callers send some values (the port among them) as String and some as int; all are read
     * as text, a missing one as "".
     */
    private String extra(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || bundle.get(key) == null) {
            return "";
        }
        return String.valueOf(bundle.get(key));
    }

    @Override
    protected void initList() {
        super.initList();
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default)
                .transform(new GlideCircleTransform(this));
        Glide.with(this).load(head).apply(options).into(ol_headImg);
        ol_name.setText(name);
        textAdapter = new LiveTextAdapter(msgList, this, 0);
        ol_lv.setAdapter(textAdapter);

        int port = 0;
        try {
            port = Integer.parseInt(duanKou);
        } catch (NumberFormatException e) {
            port = 0;
        }
        if (!address.equals("") && port > 0) {
            // The room login (liveRoomId@roomId with this user's head, name and id) is sent by the
            // thread once it is connected.
            socket = new SocketThread(handler, this, roomId, address, port);
            new Thread(socket).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ol_video.setUp(url, null, false);
    }

    /**
     * Each line from the room server (what 291) is a JSON object; its non-empty "personNum" is the
     * viewer count, its non-empty "goods" the goods the host shows and its non-empty "msg" a
     * message for the list.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 291) {
                try {
                    JSONObject object = new JSONObject(message.obj.toString());
                    String personNum = object.optString("personNum");
                    if (!personNum.equals("")) {
                        ol_personNum.setText(personNum + "人观看");
                    }
                    String goods = object.optString("goods");
                    if (!goods.equals("")) {
                        showGoods(goods.split("#"));
                    }
                    String msg = object.optString("msg");
                    if (!msg.equals("")) {
                        msgList.add(msg);
                        textAdapter.notifyDataSetChanged();
                        ol_lv.setSelection(msgList.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * "liveRoomGoodsImg@img#title@..#price@..#id@..": image, title and price fade out over 10 s,
     * as on the host's screen.
     */
    private void showGoods(String[] part) {
        for (int i = 0; i < part.length; i++) {
            part[i] = part[i].substring(part[i].indexOf("@") + 1);
        }
        if (part.length < 3) {
            return;
        }
        Glide.with(this).load(part[0]).apply(new RequestOptions().placeholder(R.drawable.xyh_default)).into(ol_show_img);
        ol_show_title.setText(part[1]);
        ol_show_price.setText(part[2]);
        ol_showRel.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(10000);
        alpha.setFillAfter(true);
        ol_showRel.startAnimation(alpha);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ol_quit) {
            finish();
        } else if (id == R.id.ol_share) {
            Intent it = new Intent(this, ShareActivity.class);
            it.putExtra("title", shareTitle);
            it.putExtra("img", shareImg);
            it.putExtra("path", path);
            it.putExtra("flag", 1);
            it.putExtra("value", shareValue);
            String string = HttpModel.shareUrl + "section=" + 4 + "&" + "id=" + shareId + "&userId=" + share.readXML("userId")
                    + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu")
                    + "&VIP=" + share.readXML("VIP") + "&roomId=" + roomId;
            it.putExtra("url", string);
            startActivity(it);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room the same way the host's screen does.
        if (socket != null && socket.s != null && socket.s.isConnected() && socket.rvhandler != null) {
            Message msg = new Message();
            msg.what = 0x111;
            msg.obj = "liveRoomQuit@" + share.readXML("userId");
            socket.rvhandler.sendMessage(msg);
            socket.isWork = true;
        }
        LiveVideoPlayer.releaseAllVideos();
    }
}
