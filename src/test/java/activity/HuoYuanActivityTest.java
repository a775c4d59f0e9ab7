package activity;

import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HuoYuanActivityTest extends AppTest {

    @Before
    public void signIn() {
        StoreHelp.signIn("202742", "1", "1");
    }

    /** List, details, move to the own shelf, and the moved goods are then listed as moved. */
    @Test
    public void movesSupplyGoodsToOwnList() throws Exception {
        HuoYuanActivity hy = open(HuoYuanActivity.class);
        final ListView lv = hy.findViewById(R.id.hy_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("西湖龙井")));
        // row 2 under the header: the second goods
        lv.performItemClick(null, 2, 0);
        Intent details = nextScreen();
        assertEquals(HuoYuanDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("id"));

        HuoYuanDetailsActivity d = open(HuoYuanDetailsActivity.class, details);
        View root = d.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("西湖龙井") && texts(root).contains("上架")));
        d.findViewById(R.id.rl_up).performClick();
        assertTrue(waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(texts(root).contains("下架"));

        hy.findViewById(R.id.hy_btnRel).performClick();
        ZhuanRuHuoYuanActivity zr = open(ZhuanRuHuoYuanActivity.class, nextScreen());
        final ListView zlv = zr.findViewById(R.id.zrhy_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(zlv).contains("西湖龙井")));
    }

    /** One tap moves every new supply goods while room is left; past the limit a goods is refused with the limit. */
    @Test
    public void oneTapListingStopsAtTheLimit() throws Exception {
        StoreHelp.signIn("202746", "1", "2");
        HuoYuanActivity hy = open(HuoYuanActivity.class);
        final ListView lv = hy.findViewById(R.id.hy_lv);
        TextView newText = hy.findViewById(R.id.hy_newText);
        assertTrue(waitFor(() -> newText.isShown() && StoreHelp.rows(lv).contains("不锈钢保温杯")));
        assertEquals("有4件新货源可一键上架", newText.getText().toString());
        hy.findViewById(R.id.hy_shangjiaBtn).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        Dialog msg = ShadowAlertDialog.getLatestAlertDialog();
        View box = msg.getWindow().getDecorView();
        assertEquals("已上架4件货源", ((TextView) box.findViewById(R.id.msg_tv)).getText().toString());
        assertEquals("4", ((TextView) hy.findViewById(R.id.hy_num)).getText().toString());
        box.findViewById(R.id.msg_ok).performClick();
        assertTrue(waitFor(() -> !newText.isShown()));

        // the fifth goods, still off the own list
        View row = lv.getAdapter().getView(5, null, lv);
        assertTrue(texts(row).contains("不锈钢保温杯"));
        row.findViewById(R.id.item_hy_btn).performClick();
        assertTrue(waitFor(() -> "上架数量太多啦！不能超过4件哦～".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Buying a supply goods from its details: spec and count, then the order screen with that goods and its price. */
    @Test
    public void ordersSupplyGoodsFromDetails() throws Exception {
        Intent in = new Intent(MyApplication.getAppContext(), HuoYuanDetailsActivity.class);
        in.putExtra("id", "3");
        in.putExtra("img", "");
        HuoYuanDetailsActivity d = open(HuoYuanDetailsActivity.class, in);
        View root = d.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("土蜂蜜")));
        d.findViewById(R.id.rl_now_buyshop).performClick();
        HuoYuanDialogActivity dlg = open(HuoYuanDialogActivity.class, nextScreen());
        EditText count = dlg.findViewById(R.id.hyd_num);
        count.setText("121");
        dlg.findViewById(R.id.hyd_btn).performClick();
        assertEquals("已超过库存", ShadowToast.getTextOfLatestToast());
        count.setText("1");
        dlg.findViewById(R.id.hyd_add).performClick();
        assertEquals("2", count.getText().toString());
        dlg.findViewById(R.id.hyd_btn).performClick();
        Intent order = nextScreen();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("huoyuan", order.getStringExtra("flag"));

        OrderActivity o = open(OrderActivity.class, order);
        View page = o.getWindow().getDecorView();
        // with the signed-in user's default address
        assertTrue(waitFor(() -> texts(page).contains("浙江省杭州市西湖区文三路100号")));
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("土蜂蜜", "x2", "商品金额：￥84.0")));
    }

    /** A search keeps the matching goods alone, clearing it brings all back; price sorts up on the first tap and down on the second. */
    @Test
    public void searchesAndSortsByPrice() throws Exception {
        HuoYuanActivity hy = open(HuoYuanActivity.class);
        final ListView lv = hy.findViewById(R.id.hy_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("不锈钢保温杯")));
        ((EditText) hy.findViewById(R.id.hy_edt_search)).setText("龙井");
        hy.findViewById(R.id.hy_search).performClick();
        assertTrue(waitFor(() -> !StoreHelp.rows(lv).contains("不锈钢保温杯")));
        assertTrue(StoreHelp.rows(lv).contains("西湖龙井"));
        assertEquals(1, StoreHelp.rows(lv).stream().filter(t -> t.startsWith("指导价")).count());
        hy.findViewById(R.id.hy_edt_del).performClick();
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("不锈钢保温杯")));

        hy.findViewById(R.id.hy_priceRel1).performClick();
        assertTrue(waitFor(() -> texts(lv.getAdapter().getView(1, null, lv)).contains("土蜂蜜")));
        hy.findViewById(R.id.hy_priceRel1).performClick();
        assertTrue(waitFor(() -> texts(lv.getAdapter().getView(1, null, lv)).contains("云南普洱茶饼")));
        assertTrue(texts(lv.getAdapter().getView(5, null, lv)).contains("土蜂蜜"));
    }

    /** A search that finds nothing empties the list; while a room is open the live link shows and opens the rooms. */
    @Test
    public void anEmptySearchEmptiesTheListAndTheLiveLinkOpensTheRooms() throws Exception {
        HuoYuanActivity hy = open(HuoYuanActivity.class);
        final ListView lv = hy.findViewById(R.id.hy_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("不锈钢保温杯")));
        assertEquals(View.VISIBLE, hy.findViewById(R.id.hy_liveLin).getVisibility());
        ((EditText) hy.findViewById(R.id.hy_edt_search)).setText("咖啡");
        hy.findViewById(R.id.hy_search).performClick();
        assertTrue(waitFor(() -> !StoreHelp.rows(lv).contains("不锈钢保温杯")));
        hy.findViewById(R.id.hy_liveLin).performClick();
        assertEquals(VideoListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** Goods taken off the own list before any reply comes back: each reply takes off its own goods. */
    @Test
    public void takesGoodsOffTheOwnListBeforeAnyReply() throws Exception {
        HuoYuanActivity hy = open(HuoYuanActivity.class);
        final ListView lv = hy.findViewById(R.id.hy_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(lv).contains("土蜂蜜")));
        // 土蜂蜜, which no other case moves, joins 云南普洱茶饼 on the own list
        lv.getAdapter().getView(DealHelp.row(lv, "土蜂蜜"), null, lv).findViewById(R.id.item_hy_btn).performClick();
        assertTrue(waitFor(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast())));

        hy.findViewById(R.id.hy_btnRel).performClick();
        final ListView zlv = open(ZhuanRuHuoYuanActivity.class, nextScreen()).findViewById(R.id.zrhy_lv);
        assertTrue(waitFor(() -> StoreHelp.rows(zlv).containsAll(java.util.Arrays.asList("土蜂蜜", "云南普洱茶饼"))));
        // every row's 下架, top down, with no reply handled in between
        for (int i = 0; i < zlv.getAdapter().getCount(); i++) {
            View off = zlv.getAdapter().getView(i, null, zlv).findViewById(R.id.item_hy_btn1);
            if (off != null) {
                off.performClick();
            }
        }
        assertTrue(waitFor(() -> !StoreHelp.rows(zlv).contains("土蜂蜜") && !StoreHelp.rows(zlv).contains("云南普洱茶饼")));
    }
}
