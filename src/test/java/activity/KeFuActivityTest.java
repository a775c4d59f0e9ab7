/*
 * Drives customer service through the service page, the agent list and the chat screen, each
 * opened from the intent the previous one started. The signed-in user's stored agent key picks the
 * phone and account that the service page shows. The stored VIP level and authorisation flag
 * decide which entries the agent list shows. Chats are checked through the message list's adapter
 * or its laid-out rows.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import huanxin.ChatActivity;
import support.AppTest;
import utils.ShareUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


/** Customer service: the service page, the list of agents and the chat with one of them. */
public class KeFuActivityTest extends AppTest {

    /** Signs in as a user of the server's data, with the keys that login writes. */
    static void signIn(String userId, String kfYu, String oldVip) {
        // Fills in the login keys through signInAs, passing kfYu and oldVip in their places and
        // fixed values for the rest, so each case can vary just those two.
        signInAs(userId, "小王", kfYu, "1", oldVip, "1");
    }

    @Test
    public void aSentTextShowsInTheChatWithAnAgent() throws Exception {
        signIn("202742", "201564", "1");
        // as the question page opens it
        Intent in = new Intent(RuntimeEnvironment.getApplication(), KeFuActivity.class);
        in.putExtra("kfSource", "1");
        in.putExtra("productSource", "");
        KeFuActivity kefu = open(KeFuActivity.class, in);
        // The page fills its text after the server replies, hence the polling; once the phone
        // shows, the account name is already there.
        assertTrue(waitFor(() -> texts(kefu.findViewById(android.R.id.content)).contains("400-800-0001")));
        assertTrue(texts(kefu.findViewById(android.R.id.content)).contains("yuanhe_kf1"));

        // Tapping the chat button only starts the agent list; nextScreen hands back that intent so
        // the test can open it itself.
        kefu.findViewById(R.id.chat_btnImg).performClick();
        Intent toList = nextScreen();
        assertEquals(KeFuListActivity.class.getName(), toList.getComponent().getClassName());
        KeFuListActivity agents = open(KeFuListActivity.class, toList);
        ListView lv = agents.findViewById(R.id.kfl_lv);
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
        assertTrue(texts(lv).contains("客服阿山"));

        // Position 1 picks the second agent; the chat intent must carry that agent's chat id as
        // userId.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent toChat = nextScreen();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("rxrj301200", toChat.getStringExtra("userId"));

        ChatActivity chat = open(ChatActivity.class, toChat);
        assertTrue(texts(chat.findViewById(android.R.id.content)).contains("客服阿山"));
        ((EditText) chat.findViewById(R.id.hxchat_edt)).setText("请问普洱什么时候发货？");
        ((Button) chat.findViewById(R.id.hxchat_send)).performClick();
        ListView messages = chat.findViewById(R.id.hxchat_lv);
        // Rows exist only after a layout pass, so each poll measures the list and lays it out at
        // 480 by 2000 before reading its texts.
        assertTrue(waitFor(() -> {
            messages.measure(0, 0);
            messages.layout(0, 0, 480, 2000);
            return texts(messages).contains("请问普洱什么时候发货？");
        }));
        // A sent text empties the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.hxchat_edt)).getText().toString());
    }

    @Test
    public void theServicePageShowsTheUsersOwnAgentAndTheListFollowsTheVipLevel() throws Exception {
        // a shop owner (oldVip above 10) of the other agent
        signIn("202743", "301200", "12");
        KeFuActivity kefu = open(KeFuActivity.class);
        assertTrue(waitFor(() -> texts(kefu.findViewById(android.R.id.content)).contains("400-800-0002")));
        KeFuListActivity list = open(KeFuListActivity.class);
        assertFalse(list.findViewById(R.id.kfl_weixin).isShown());

        // an ordinary member: the help and WeChat entries follow the stored authorisation
        signIn("202742", "201564", "1");
        KeFuActivity kefu2 = open(KeFuActivity.class);
        assertTrue(waitFor(() -> texts(kefu2.findViewById(android.R.id.content)).contains("400-800-0001")));
        ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
        // The flag is read when the list opens, so each value is written before a fresh list is
        // opened: "1" hides the entry, "0" shows it along with the image.
        share.writeXML("isKFShouQuan", "1");
        assertFalse(open(KeFuListActivity.class).findViewById(R.id.kfl_weixin).isShown());
        share.writeXML("isKFShouQuan", "0");
        KeFuListActivity shown = open(KeFuListActivity.class);
        assertTrue(shown.findViewById(R.id.kfl_weixin).isShown() && shown.findViewById(R.id.kfl_image).isShown());
    }

    @Test
    public void aBlankTextIsNotSentAndAGoodsCardIs() throws Exception {
        signIn("202744", "201564", "0");
        // the agent list opened from a goods page carries the goods to the chat
        Intent in = new Intent(RuntimeEnvironment.getApplication(), KeFuListActivity.class);
        // Type 2 with the goods extras marks the list as opened from a goods page; the chat intent
        // it starts carries type 1 instead.
        in.putExtra("type", 2);
        in.putExtra("title", "西湖龙井");
        in.putExtra("money", "89");
        in.putExtra("imgurl", "");
        in.putExtra("goodsId", "2");
        in.putExtra("from", "1");
        KeFuListActivity agents = open(KeFuListActivity.class, in);
        ListView lv = agents.findViewById(R.id.kfl_lv);
        assertTrue(waitFor(() -> texts(lv).contains("客服小雅")));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent toChat = nextScreen();
        assertEquals(1, toChat.getIntExtra("type", 0));
        ChatActivity chat = open(ChatActivity.class, toChat);
        ListView messages = chat.findViewById(R.id.hxchat_lv);
        // Counted before either tap, so each later count shows exactly how many messages a tap
        // added.
        int before = messages.getAdapter().getCount();

        ((EditText) chat.findViewById(R.id.hxchat_edt)).setText("   ");
        chat.findViewById(R.id.hxchat_send).performClick();
        // Whitespace-only text adds no message.
        assertEquals(before, messages.getAdapter().getCount());

        assertTrue(chat.findViewById(R.id.hxchat_goodsRel).isShown());
        chat.findViewById(R.id.hxchat_goodsSend).performClick();
        assertEquals(before + 1, messages.getAdapter().getCount());
        View card = messages.getAdapter().getView(before, null, messages);
        // The card is one right-side message built from the title and the price; sending it hides
        // the goods panel.
        assertEquals("[商品] 西湖龙井 ￥89", ((TextView) card.findViewById(R.id.item_hxchat_rightTv)).getText().toString());
        assertFalse(chat.findViewById(R.id.hxchat_goodsRel).isShown());
    }
}
