/*
 * Chat screen built on the Hyphenate chat manager. initView stores the views and the intent
 * extras, and initList relies on both: it fills the title and goods card, attaches the adapter,
 * loads the messages and only then registers this screen as a message listener, which onDestroy
 * removes again. The shared messages list is refilled whole by refresh, which runs at start, after
 * each send and on each received batch; MyAdapter only reads that list. Every outgoing message,
 * text or goods card, passes through send so the same attributes are attached.
 */
package huanxin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

import utils.GlideCircleTransform;
import utils.ShareUtils;

/**
 * Chat with one user ("userId", chat type "chatType"): the conversation's messages, oldest first,
 * and a box to send text. Each sent message carries this user's "headImg" and "name", which the
 * other side shows. With "type" 1 a goods card ("title", "money", "imgurl", "goodsId", "from")
 * can be sent as a link message (attribute "myview").
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMMessageListener {

    private RelativeLayout hxchat_backRel, hxchat_goodsRel;
    private TextView hxchat_title, hxchat_goodsTitle, hxchat_goodsMoney;
    private ImageView hxchat_goodsImg;
    private Button hxchat_send, hxchat_goodsSend;
    private EditText hxchat_edt;
    private ListView hxchat_lv;
    private ShareUtils share;
    private MyAdapter adapter;
    /**
     * Refilled by refresh and read by MyAdapter; it is cleared and rebuilt from the whole
     * conversation each time, never appended to.
     */
    private List<EMMessage> messages = new ArrayList<>();

    private String userId;
    /**
     * Single chat unless the intent carries a chatType extra, which replaces it in initView.
     */
    private EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
    /**
     * Only the value 1 shows the goods card; the default 0 and any other value hide it.
     */
    private int type;
    private String title, money, goodsId, from, imgurl;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_hx_chat);
        share = new ShareUtils(this);
        hxchat_backRel = (RelativeLayout) f(R.id.hxchat_backRel);
        hxchat_backRel.setOnClickListener(this);
        hxchat_title = (TextView) f(R.id.hxchat_title);
        hxchat_lv = (ListView) f(R.id.hxchat_lv);
        hxchat_edt = (EditText) f(R.id.hxchat_edt);
        hxchat_send = (Button) f(R.id.hxchat_send);
        hxchat_send.setOnClickListener(this);
        hxchat_goodsRel = (RelativeLayout) f(R.id.hxchat_goodsRel);
        hxchat_goodsImg = (ImageView) f(R.id.hxchat_goodsImg);
        hxchat_goodsTitle = (TextView) f(R.id.hxchat_goodsTitle);
        hxchat_goodsMoney = (TextView) f(R.id.hxchat_goodsMoney);
        hxchat_goodsSend = (Button) f(R.id.hxchat_goodsSend);
        hxchat_goodsSend.setOnClickListener(this);

        userId = getIntent().getStringExtra("userId");
        // A missing chatType extra keeps the single-chat default rather than setting null.
        if (getIntent().getSerializableExtra("chatType") != null) {
            chatType = (EMMessage.ChatType) getIntent().getSerializableExtra("chatType");
        }
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        money = getIntent().getStringExtra("money");
        goodsId = getIntent().getStringExtra("goodsId");
        from = getIntent().getStringExtra("from");
        imgurl = getIntent().getStringExtra("imgurl");
    }

    @Override
    protected void initList() {
        super.initList();
        UserUtils.setUserNick(this, userId, hxchat_title);
        // The goods card is filled only from the extras read in initView; with type other than 1
        // those extras are ignored.
        if (type == 1) {
            hxchat_goodsRel.setVisibility(View.VISIBLE);
            Glide.with(this).load(imgurl).into(hxchat_goodsImg);
            hxchat_goodsTitle.setText(title);
            hxchat_goodsMoney.setText("￥" + money);
        } else {
            hxchat_goodsRel.setVisibility(View.GONE);
        }
        // The adapter must exist before refresh and before the listener is added, since both paths
        // end in adapter.notifyDataSetChanged.
        adapter = new MyAdapter();
        hxchat_lv.setAdapter(adapter);
        refresh();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    /**
     * Reloads every message of the conversation with userId, marks them read and scrolls to the
     * newest; with 12 messages the list selects position 11. A null conversation, as when no
     * message has been exchanged yet, leaves the list empty.
     */
    private void refresh() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        // Skipped on an empty list, where the last index would be -1.
        if (messages.size() > 0) {
            hxchat_lv.setSelection(messages.size() - 1);
        }
    }

    /**
     * Chat type, and the sender's head image and name from ShareUtils, are set on every outgoing
     * message; the refresh right after makes the sent message appear from the conversation itself.
     */
    private void send(EMMessage message) {
        message.setChatType(chatType);
        message.setAttribute("headImg", share.readXML("headImg"));
        message.setAttribute("name", share.readXML("name"));
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hxchat_backRel) {
            finish();
        } else if (id == R.id.hxchat_send) {
            String text = hxchat_edt.getText().toString();
            // Whitespace-only input is not sent, but accepted text goes out untrimmed.
            if (text.trim().length() > 0) {
                send(EMMessage.createTxtSendMessage(text, userId));
                hxchat_edt.setText("");
            }
        } else if (id == R.id.hxchat_goodsSend) {
            // The body text is the goods title, while the attributes carry the card; myview marks
            // it so getView shows it as a goods line. The card is hidden afterwards, so it can be
            // sent only once from this screen.
            EMMessage message = EMMessage.createTxtSendMessage(title, userId);
            message.setAttribute("myview", true);
            message.setAttribute("title", title);
            message.setAttribute("money", money);
            message.setAttribute("goodsId", goodsId);
            message.setAttribute("from", from);
            message.setAttribute("imgurl", imgurl);
            send(message);
            hxchat_goodsRel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Listeners may be told on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A received batch is not added on its own; the whole conversation is reloaded.
                refresh();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }

    /**
     * One row per entry of messages, with the position used as the item id.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so each call builds a fresh row and no view state from
            // another message carries over.
            View view = View.inflate(ChatActivity.this, R.layout.item_hx_chat, null);
            LinearLayout left = (LinearLayout) view.findViewById(R.id.item_hxchat_left);
            LinearLayout right = (LinearLayout) view.findViewById(R.id.item_hxchat_right);
            EMMessage message = messages.get(position);
            String text;
            // The goods check comes first because a goods message is a text message too; text
            // shows its body, images get a label, and every other type gets the voice label.
            if (message.getBooleanAttribute("myview", false)) {
                text = "[商品] " + message.getStringAttribute("title", "") + " ￥" + message.getStringAttribute("money", "");
            } else if (message.getType() == EMMessage.Type.TXT) {
                text = ((EMTextMessageBody) message.getBody()).getMessage();
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                text = "[图片]";
            } else {
                text = "[语音]";
            }
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.chat_default_head)
                    .transform(new GlideCircleTransform(ChatActivity.this));
            // Received messages go on the left with the sender's headImg attribute, falling back
            // to the stored kf_head; sent ones go on the right with this user's stored head image.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
                ImageView head = (ImageView) view.findViewById(R.id.item_hxchat_leftHead);
                TextView tv = (TextView) view.findViewById(R.id.item_hxchat_leftTv);
                Glide.with(ChatActivity.this).load(message.getStringAttribute("headImg", share.readXML("kf_head")))
                        .apply(options).into(head);
                tv.setText(text);
            } else {
                left.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                ImageView head = (ImageView) view.findViewById(R.id.item_hxchat_rightHead);
                TextView tv = (TextView) view.findViewById(R.id.item_hxchat_rightTv);
                Glide.with(ChatActivity.this).load(share.readXML("headImg")).apply(options).into(head);
                tv.setText(text);
            }
            return view;
        }
    }
}
