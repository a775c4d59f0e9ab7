/*
 * Tests the store-manager screen's contact form end to end. Each test signs in through StoreHelp
 * and waits for the server's load reply to fill the fields. It then edits the z_ed_yjprice field
 * and saves with mge_btn. Finally it opens a fresh screen to read back what the server stored. The
 * second test clears the stored user id between two saves, so the first save is refused, and the
 * reopened screen shows only the second text.
 */
package activity;

import android.widget.EditText;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;
import utils.ShareUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommonShopManagerActivityTest extends AppTest {

    /** A member's own contact on the store page: saved, and shown again when the page is opened again. */
    @Test
    public void savesTheMembersContact() throws Exception {
        StoreHelp.signIn("202744", "0", "1");
        CommonShopManagerActivity<?, ?, ?> c = open(CommonShopManagerActivity.class);
        EditText wx = c.findViewById(R.id.z_ed_yjprice);
        EditText phone = c.findViewById(R.id.mge_kucun);
        // The phone field is filled by the load reply, so waiting for it ensures that reply has
        // arrived before the field below is edited.
        assertTrue(waitFor(() -> "13900000002".equals(phone.getText().toString())));
        wx.setText("lijie_tea");
        c.findViewById(R.id.mge_btn).performClick();
        assertTrue(waitFor(c::isFinishing));

        // A new instance loads again from the server, so what it shows comes from the save and not
        // from the first screen's fields.
        CommonShopManagerActivity<?, ?, ?> again = open(CommonShopManagerActivity.class);
        EditText wx2 = again.findViewById(R.id.z_ed_yjprice);
        assertTrue(waitFor(() -> "lijie_tea".equals(wx2.getText().toString())));
        // The phone was never edited, so the save keeps it as loaded.
        assertEquals("13900000002", ((EditText) again.findViewById(R.id.mge_kucun)).getText().toString());
    }

    /** A save that the server refuses, then a second one: the second sends the contact shown then. */
    @Test
    public void aSecondSaveSendsTheContactShownThen() throws Exception {
        StoreHelp.signIn("202744", "0", "1");
        CommonShopManagerActivity<?, ?, ?> c = open(CommonShopManagerActivity.class);
        EditText wx = c.findViewById(R.id.z_ed_yjprice);
        // Any non-empty phone means the load reply is in; only then is the user id cleared.
        assertTrue(waitFor(() -> ((EditText) c.findViewById(R.id.mge_kucun)).getText().length() > 0));
        // signed out meanwhile: the server refuses the first save
        new ShareUtils(c).writeXML("userId", "");
        wx.setText("first_wx");
        c.findViewById(R.id.mge_btn).performClick();
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        // Signing in again restores the user id on the same screen instance, so the second tap can
        // succeed.
        StoreHelp.signIn("202744", "0", "1");
        wx.setText("second_wx");
        c.findViewById(R.id.mge_btn).performClick();
        assertTrue(waitFor(c::isFinishing));

        EditText wx2 = open(CommonShopManagerActivity.class).findViewById(R.id.z_ed_yjprice);
        assertTrue(waitFor(() -> "second_wx".equals(wx2.getText().toString())));
    }
}
