/*
 * Robolectric tests of the address screens: adding, editing and deleting an address, putting a
 * default address first, choosing an address for an order, and refusing bad input. Each test signs
 * in as its own user id before it opens any screen. pickArea and find walk the view tree of the
 * area-picker dialog to choose a province, a city and a district by their visible text. The tests
 * use AppTest's open, nextScreen, waitFor and texts, along with sign-in and order helpers from
 * other test classes. Steps whose result shows up later are wrapped in a waitFor that must return
 * true. The class runs with the CopiedExtras shadow from OrderActivityTest.
 */
package activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = OrderActivityTest.CopiedExtras.class)
public class AddressActivityTest extends AppTest {

    /** The address list as the person screen opens it. */
    static AddressActivity openList() {
        // With extra flag 1 the list opens as it does from the person screen. The order screen
        // opens it with its own intent instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class);
        intent.putExtra("flag", 1);
        return open(AddressActivity.class, intent);
    }

    /** Picks the row with this text in each list of the area picker, then confirms. */
    static void pickArea(String... names) {
        // The picker must be the last dialog shown, so call this right after the click that opens
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        List<ListView> lists = new ArrayList<>();
        List<TextView> bar = new ArrayList<>();
        // Lists and texts are collected in view-tree order, and the i-th name is matched only in
        // the i-th list, so names must follow the order of the lists.
        find(root, lists, bar);
        for (int i = 0; i < names.length; i++) {
            ListView list = lists.get(i);
            // Rows are matched with String.equals on the adapter item, so only items that equal
            // the name as Strings match. Every matching row is clicked, and a name with no match
            // clicks nothing.
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                if (names[i].equals(list.getAdapter().getItem(p))) {
                    // The item listener gets a null view, so only the position and id reach it.
                    list.performItemClick(null, p, p);
                }
            }
        }
        // After the lists, every TextView whose text is the confirm label is clicked.
        for (TextView t : bar) {
            if ("确认".equals(t.getText().toString())) {
                t.performClick();
            }
        }
    }

    /**
     * The ListView case comes first because a ListView is also a ViewGroup, so its rows are never
     * searched. TextView comes before ViewGroup, so buttons, which are TextViews, land in texts.
     */
    private static void find(View v, List<ListView> lists, List<TextView> texts) {
        if (v instanceof ListView) {
            lists.add((ListView) v);
        } else if (v instanceof TextView) {
            texts.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), lists, texts);
            }
        }
    }

    @Test
    public void addsAnAddressWithTheAreaPickerAndListsIt() throws Exception {
        ShopCarActivityTest.signIn("202745");
        AddressActivity addresses = openList();
        addresses.findViewById(R.id.address_addRel).performClick();
        // The add button starts AddAddressActivity. The test takes that intent from nextScreen and
        // opens the screen itself.
        AddAddressActivity add = open(AddAddressActivity.class, nextScreen());
        ((EditText) add.findViewById(R.id.add_nameEdt)).setText("赵六");
        ((EditText) add.findViewById(R.id.add_phoneEdt)).setText("13700000003");
        ((EditText) add.findViewById(R.id.add_addressEdt)).setText("科技园1号");
        add.findViewById(R.id.add_areaRel).performClick();
        pickArea("广东省", "深圳市", "南山区");
        // Once the picker is confirmed, the city label shows the city chosen.
        assertEquals("深圳市", ((TextView) add.findViewById(R.id.add_cityTv)).getText().toString());
        add.findViewById(R.id.add_Btn).performClick();
        // A successful save closes the editor, and the success toast is checked after that.
        assertTrue(waitFor(add::isFinishing));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());

        // The row text is province, city, district and street joined with no separators, as the
        // expected string shows. A fresh list screen is opened to read it.
        final ListView list = (ListView) openList().findViewById(R.id.address_lv);
        assertTrue(waitFor(() -> texts(list).contains("广东省深圳市南山区科技园1号")));
    }

    @Test
    public void editsOneAddressAndDeletesAnother() throws Exception {
        ShopCarActivityTest.signIn("202742");
        final ListView list = (ListView) openList().findViewById(R.id.address_lv);
        // This user's list must already hold this address before any row is touched.
        assertTrue(waitFor(() -> texts(list).contains("上海市上海市浦东新区世纪大道1号")));
        // The first row's edit button is used, and the name check confirms the editor was filled
        // from that row.
        list.getChildAt(0).findViewById(R.id.item_address_edt).performClick();
        AddAddressActivity edit = open(AddAddressActivity.class, nextScreen());
        assertEquals("王小明", ((EditText) edit.findViewById(R.id.add_nameEdt)).getText().toString());
        ((EditText) edit.findViewById(R.id.add_addressEdt)).setText("文三路200号");
        edit.findViewById(R.id.add_Btn).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());

        // The second row is deleted. The reopened list must show the edited first row with its new
        // street, and the deleted address must be gone.
        list.getChildAt(1).findViewById(R.id.item_address_delete).performClick();
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        final ListView again = (ListView) openList().findViewById(R.id.address_lv);
        assertTrue(waitFor(() -> texts(again).contains("浙江省杭州市西湖区文三路200号")));
        assertFalse(texts(again).contains("上海市上海市浦东新区世纪大道1号"));
    }

    @Test
    public void aNewDefaultAddressComesFirstAndTheOrderTakesIt() throws Exception {
        ShopCarActivityTest.signIn("202744");
        AddressActivity addresses = openList();
        addresses.findViewById(R.id.address_addRel).performClick();
        AddAddressActivity add = open(AddAddressActivity.class, nextScreen());
        ((EditText) add.findViewById(R.id.add_nameEdt)).setText("李丽");
        ((EditText) add.findViewById(R.id.add_phoneEdt)).setText("13900000002");
        ((EditText) add.findViewById(R.id.add_addressEdt)).setText("南京路1号");
        // This test opens the picker from add_provinceRel, while the first test uses add_areaRel.
        // Both are expected to show the same dialog.
        add.findViewById(R.id.add_provinceRel).performClick();
        pickArea("上海市", "上海市", "黄浦区");
        add.findViewById(R.id.add_defaultImg).performClick();
        add.findViewById(R.id.add_Btn).performClick();
        assertTrue(waitFor(add::isFinishing));

        final ListView list = (ListView) openList().findViewById(R.id.address_lv);
        assertTrue(waitFor(() -> texts(list).contains("江苏省苏州市姑苏区人民路8号")));
        // The new default address must come before the address that was there before.
        assertTrue(texts(list).indexOf("上海市上海市黄浦区南京路1号") < texts(list).indexOf("江苏省苏州市姑苏区人民路8号"));
        // A purchase made right after must fill in the new default as the order address.
        OrderActivity order = OrderActivityTest.buyNow("4");
        final TextView where = (TextView) order.findViewById(R.id.order_address);
        assertTrue(waitFor(() -> "上海市上海市黄浦区南京路1号".equals(where.getText().toString())));
    }

    @Test
    public void theOrderScreenTakesTheAddressPickedFromTheList() throws Exception {
        ShopCarActivityTest.signIn("202747");
        final OrderActivity order = OrderActivityTest.buyNow("2");
        final TextView where = (TextView) order.findViewById(R.id.order_address);
        assertTrue(waitFor(() -> "广东省广州市天河区体育西路3号".equals(where.getText().toString())));

        order.findViewById(R.id.order_addressRel).performClick();
        // The order screen starts the list for a result. The test opens it with that same intent
        // and passes the result back by hand with receiveResult.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        AddressActivity addresses = open(AddressActivity.class, pick);
        final ListView list = (ListView) addresses.findViewById(R.id.address_lv);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        // Tapping the second row must close the list at once with that address as its result.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("广东省深圳市福田区深南大道5号", where.getText().toString());
    }

    @Test
    public void refusesAnIncompleteAddressAWrongPhoneOrAnOrderWithoutAddress() throws Exception {
        // The phone number "1380000" is short. With the area not yet chosen, the incomplete-form
        // toast wins. Once the area is picked, the phone check gives its toast and the editor
        // stays open.
        ShopCarActivityTest.signIn("202742");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        intent.putExtra("style", 0);
        AddAddressActivity add = open(AddAddressActivity.class, intent);
        ((EditText) add.findViewById(R.id.add_nameEdt)).setText("王小明");
        ((EditText) add.findViewById(R.id.add_phoneEdt)).setText("1380000");
        ((EditText) add.findViewById(R.id.add_addressEdt)).setText("文三路1号");
        add.findViewById(R.id.add_Btn).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.add_provinceRel).performClick();
        pickArea("浙江省", "杭州市", "西湖区");
        add.findViewById(R.id.add_Btn).performClick();
        assertEquals("手机号码输入不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // For this user the order screen has no address, so submitting shows the choose-address
        // toast and starts no screen.
        ShopCarActivityTest.signIn("202746");
        OrderActivity order = OrderActivityTest.buyNow("2");
        order.findViewById(R.id.order_btn).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }
}
