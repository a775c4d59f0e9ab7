package activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import support.AppTest;

import static com.example.xyh.R.id.newGoods_clearBtn;
import static com.example.xyh.R.id.newGoods_edt_min;
import static com.example.xyh.R.id.newGoods_hotRel;
import static com.example.xyh.R.id.newGoods_grid;
import static com.example.xyh.R.id.newGoods_xuanRel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods lists: 新品首发 lists the shop's goods; 热销 puts the best sellers first; a row opens its details. */
@Config(qualifiers = "w360dp-h2400dp")
public class NewGoodsActivityTest extends AppTest {

    @Before
    public void signIn() {
        NewMainActivityTest.signInAs202742();
    }

    @Test
    public void bestSellersComeFirstAndOpenTheirDetails() throws Exception {
        NewGoodsActivity goods = open(NewGoodsActivity.class);
        // the screen opens in grid mode
        AbsListView list = goods.findViewById(newGoods_grid);
        assertTrue(waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("云南普洱茶饼")));

        goods.findViewById(newGoods_hotRel).performClick();
        // 土蜂蜜 has sold 210, 每日坚果礼盒 88
        assertTrue(waitFor(() -> list.getChildCount() > 1 && texts(list.getChildAt(0)).contains("土蜂蜜")));
        assertTrue(texts(list.getChildAt(1)).contains("每日坚果礼盒"));

        GoodsActivityTest.tapRow(list, "土蜂蜜");
        Intent next = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }

    /** 清零 tapped as the filter drawer opens, before its options have come, empties the price range. */
    @Test
    public void clearingBeforeTheFilterOptionsComeEmptiesThePrices() throws Exception {
        NewGoodsActivity goods = open(NewGoodsActivity.class);
        AbsListView list = goods.findViewById(newGoods_grid);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        EditText min = goods.findViewById(newGoods_edt_min);
        min.setText("10");
        goods.findViewById(newGoods_xuanRel).performClick();
        goods.findViewById(newGoods_clearBtn).performClick();
        assertEquals("", min.getText().toString());
    }
}
