/*
 * Robolectric tests of MyGoodsActivity for a signed-in store: adding a goods for review, taking a
 * chosen goods off sale and putting it back, and resending a refused goods with a new price. Each
 * test builds the activity through an ActivityController so it can pause and resume it after a
 * child screen, then wait for the tab counts to change. tabs reads the tab strip by binding every
 * item of the RecyclerView inside mg_recyLin. page finds a fragment's list by the fragment's
 * class, and the row and tab checks are polled through waitFor.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.xyh.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import fragment.MyGoodsCsFragment;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyGoodsActivityTest extends AppTest {

    @Before
    public void signIn() {
        // Runs before each test, so every test starts as store account 202742.
        StoreHelp.signIn("202742", "1", "1");
    }

    /** The tab titles with their counts, as the strip above the pages draws them. */
    private static List<String> tabs(MyGoodsActivity mg) {
        LinearLayout lin = mg.findViewById(R.id.mg_recyLin);
        List<String> out = new ArrayList<>();
        // An empty strip returns an empty list, so callers polling for a size or a text simply try
        // again.
        if (lin.getChildCount() == 0) {
            return out;
        }
        RecyclerView rv = (RecyclerView) lin.getChildAt(0);
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Items are created and bound through the adapter rather than read from laid-out
            // children, so tabs outside the visible strip are read as well.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.addAll(texts(h.itemView));
        }
        return out;
    }

    /** A new goods with its picture is sent for review; the page of goods under review then counts and lists it. */
    @Test
    public void uploadsAGoodsForReview() throws Exception {
        ActivityController<MyGoodsActivity> c = Robolectric.buildActivity(MyGoodsActivity.class).setup();
        MyGoodsActivity mg = c.get();
        // Five tab entries are expected; index 2 is the under-review tab, written as a label, a
        // space and a count.
        assertTrue(waitFor(() -> tabs(mg).size() == 5));
        String before = tabs(mg).get(2);
        // The count is the text after the first space, so "待审核 3" gives 3 and the later check
        // looks for "待审核 4".
        int underReview = Integer.parseInt(before.substring(before.indexOf(' ') + 1));
        mg.findViewById(R.id.mg_addBtn).performClick();
        MyGoodsEdtActivity edt = open(MyGoodsEdtActivity.class, nextScreen());
        edt.findViewById(R.id.mgedt_btn).performClick();
        // Sending with no field or picture filled in is refused with a toast.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        // a picture from the phone's gallery
        edt.findViewById(R.id.mgedt_add).performClick();
        // The gallery is started for a result, and the test answers that same intent itself below.
        Intent pick = shadowOf(edt).getNextStartedActivityForResult().intent;
        // A small file in the cache dir gives the picker result a real path to hand back.
        File photo = new File(edt.getCacheDir(), "rice_wine.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The chosen paths travel as a string list under the key intent_selected_picture.
        shadowOf(edt).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", chosen));
        ((EditText) edt.findViewById(R.id.mgedt_title)).setText("手工米酒");
        ((EditText) edt.findViewById(R.id.mgedt_value)).setText("糯米酿造，一斤装。");
        ((EditText) edt.findViewById(R.id.mgedt_price)).setText("36");
        ((EditText) edt.findViewById(R.id.mgedt_num)).setText("50");
        edt.findViewById(R.id.mgedt_btn).performClick();
        assertTrue(waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // The upload is expected to close the edit screen, checked only after its toast has
        // appeared.
        assertTrue(edt.isFinishing());

        // back on the goods screen
        c.pause().resume();
        // The review count must be exactly one more than it was before the upload.
        assertTrue(waitFor(() -> tabs(mg).contains("待审核 " + (underReview + 1))));
        ((android.support.v4.view.ViewPager) mg.findViewById(R.id.mg_vp)).setCurrentItem(2);
        ListView review = page(mg, fragment.MyGoodsShFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(review).contains("手工米酒")));
    }

    /**
     * Returns the fm_lv list of the first fragment of the given class, and fails with the class
     * name when none is attached, rather than returning null.
     */
    private static ListView page(MyGoodsActivity mg, Class<? extends Fragment> type) {
        for (Fragment f : mg.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // getView is used as it is, so the fragment must already have a view.
                return f.getView().findViewById(R.id.fm_lv);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Taking off sale needs a chosen goods; the chosen one then counts as taken off. */
    @Test
    public void takesAChosenGoodsOffSale() throws Exception {
        ActivityController<MyGoodsActivity> c = Robolectric.buildActivity(MyGoodsActivity.class).setup();
        MyGoodsActivity mg = c.get();
        // The test expects exactly one goods on sale at the start.
        assertTrue(waitFor(() -> tabs(mg).contains("出售中 1")));
        mg.findViewById(R.id.mg_shangJiaBtn).performClick();
        // Taking goods off sale with nothing chosen is refused with a toast.
        assertEquals("请至少选择一条数据", ShadowToast.getTextOfLatestToast());

        ListView onSale = page(mg, MyGoodsCsFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(onSale).contains("手工红糖")));
        // The view for row 0 is built straight from the adapter and its choose image clicked; the
        // chosen-count field must then read 1.
        onSale.getAdapter().getView(0, null, onSale).findViewById(R.id.item_mg_chooseImg).performClick();
        assertTrue(waitFor(() -> "1".equals(((android.widget.TextView) mg.findViewById(R.id.mg_choose_num)).getText().toString())));
        mg.findViewById(R.id.mg_shangJiaBtn).performClick();
        // The action asks for confirmation in a dialog, and its dx_ok button confirms.
        View box = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        box.findViewById(R.id.dx_ok).performClick();
        assertTrue(waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast())));
        // The counts move together: on sale drops to 0 and taken off rises to 1.
        assertTrue(waitFor(() -> tabs(mg).containsAll(java.util.Arrays.asList("出售中 0", "已下架 1"))));

        // taken off, it can be deleted or put on sale again
        ((android.support.v4.view.ViewPager) mg.findViewById(R.id.mg_vp)).setCurrentItem(4);
        ListView off = page(mg, fragment.MyGoodsXjFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(off).contains("手工红糖")));
        // performItemClick with a null view and id 0 only runs the list's item listener for
        // position 0.
        off.performItemClick(null, 0, 0);
        MyGoodsDetailsActivity d = open(MyGoodsDetailsActivity.class, nextScreen());
        assertTrue(waitFor(() -> d.findViewById(R.id.mgd_twoBtnLin).isShown()));
        assertEquals("删除", ((android.widget.Button) d.findViewById(R.id.mgd_leftBtn)).getText().toString());
        // The right button is tapped once before the goods area is tapped and once after; the
        // success toast is awaited only after the second tap.
        d.findViewById(R.id.mgd_rightBtn).performClick();
        d.findViewById(R.id.mgd_goodsRel).performClick();
        d.findViewById(R.id.mgd_rightBtn).performClick();
        assertTrue(waitFor(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A refused goods shows why; edited again and sent, it goes back under review. */
    @Test
    public void sendsARefusedGoodsAgainForReview() throws Exception {
        ActivityController<MyGoodsActivity> c = Robolectric.buildActivity(MyGoodsActivity.class).setup();
        MyGoodsActivity mg = c.get();
        // The test expects exactly one refused goods at the start.
        assertTrue(waitFor(() -> tabs(mg).contains("被拒审 1")));
        ((android.support.v4.view.ViewPager) mg.findViewById(R.id.mg_vp)).setCurrentItem(3);
        ListView refused = page(mg, fragment.MyGoodsJsFragment.class);
        assertTrue(waitFor(() -> StoreHelp.rows(refused).contains("野生菌干货")));
        refused.performItemClick(null, 0, 0);
        MyGoodsDetailsActivity d = open(MyGoodsDetailsActivity.class, nextScreen());
        android.widget.TextView reason = d.findViewById(R.id.mgd_reason);
        // The details screen shows the refusal reason after the "原因：" prefix.
        assertTrue(waitFor(() -> "原因：缺少食品经营许可证明".equals(reason.getText().toString())));
        d.findViewById(R.id.mgd_rightBtn).performClick();
        MyGoodsEdtActivity edt = open(MyGoodsEdtActivity.class, nextScreen());
        EditText price = edt.findViewById(R.id.mgedt_price);
        // The edit screen opens filled in with the refused goods' price of 88.
        assertEquals("88", price.getText().toString());
        price.setText("80");
        edt.findViewById(R.id.mgedt_btn).performClick();
        assertTrue(waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));

        c.pause().resume();
        // Once the goods is resent, the refused count drops from 1 to 0.
        assertTrue(waitFor(() -> tabs(mg).contains("被拒审 0")));
        ((android.support.v4.view.ViewPager) mg.findViewById(R.id.mg_vp)).setCurrentItem(2);
        ListView review = page(mg, fragment.MyGoodsShFragment.class);
        // The review page must list both the goods' name and its new price, "¥80".
        assertTrue(waitFor(() -> StoreHelp.rows(review).containsAll(java.util.Arrays.asList("野生菌干货", "¥80"))));
    }
}
