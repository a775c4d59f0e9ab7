/*
 * Covers the coin wallet: a withdrawal whose effect shows up in the records, the withdrawal form's
 * checks, and amounts too long to count. Users are signed in through ShopCarActivityTest.signIn,
 * and a user can be switched within a case. click finds a dialog button by its text, and type
 * fills an EditText by id.
 */
package activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xyh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HuiBiActivityTest extends AppTest {

    /**
     * The cast assumes the id belongs to an EditText.
     */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void withdrawsCoinsFromTheWalletAndTheRecordsShowIt() throws Exception {
        ShopCarActivityTest.signIn("202747");
        final HuiBiActivity wallet = open(HuiBiActivity.class);
        final TextView coins = (TextView) wallet.findViewById(R.id.hb_hbNum);
        // The wallet starts at 35000 coins for this user.
        assertTrue(waitFor(() -> "35000".equals(coins.getText().toString())));
        type(wallet, R.id.hb_take_edit, "1");
        type(wallet, R.id.hb_take_name_edit, "孙八");
        type(wallet, R.id.hb_take_value_edit, "13500000005");
        wallet.findViewById(R.id.hb_takeBtn).performClick();
        // Confirms the dialog by finding the view whose text is 确定 in its content.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "确定");
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        final TakeActivity take = open(TakeActivity.class, nextScreen());
        assertTrue(waitFor(() -> take.findViewById(R.id.take_done_Lin).isShown()));

        wallet.findViewById(R.id.hb_mxLin).performClick();
        final PayDetailsActivity records = open(PayDetailsActivity.class, nextScreen());
        final TextView balance = (TextView) records.findViewById(R.id.pd_xfhb);
        // Withdrawing an amount of "1" takes 10000 coins: 35000 − 10000 = 25000, and the record
        // shows -10000.
        assertTrue(waitFor(() -> "25000".equals(balance.getText().toString())));
        final ListView list = (ListView) records.findViewById(R.id.pd_lv);
        assertTrue(waitFor(() -> texts(list).contains("-10000")));
        assertTrue(texts(list).contains("提现申请"));
    }

    @Test
    public void theWithdrawalFormRefusesWhatIsIncompleteOrTooLarge() throws Exception {
        ShopCarActivityTest.signIn("202742");
        final TakeActivity poor = open(TakeActivity.class);
        assertTrue(waitFor(() -> poor.findViewById(R.id.take_noTakeLin).isShown()));
        // User 202742 sees the no-withdrawal layout with a total of 200, so the form is never
        // offered.
        assertEquals("200", ((TextView) poor.findViewById(R.id.take_no_total)).getText().toString());

        ShopCarActivityTest.signIn("202750");
        final TakeActivity take = open(TakeActivity.class);
        assertTrue(waitFor(() -> take.findViewById(R.id.take_Lin).isShown()));
        type(take, R.id.take_edt, "3");
        take.findViewById(R.id.take_btn).performClick();
        // Checks run in order: payee details first, then the payment method, then the amount's
        // size.
        assertEquals("请填写收款人姓名和收款账户信息", ShadowToast.getTextOfLatestToast());
        type(take, R.id.take_msg1, "郑十一");
        type(take, R.id.take_msg2, "13500000010");
        take.findViewById(R.id.take_btn).performClick();
        assertEquals("请选择收款方式", ShadowToast.getTextOfLatestToast());
        take.findViewById(R.id.take_wxRel).performClick();
        take.findViewById(R.id.take_btn).performClick();
        assertEquals("不能超过最大提现值", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the next assertion cannot pass on the toast left from the previous
        // tap.
        ShadowToast.reset();
        // 429497 is also refused as over the maximum.
        type(take, R.id.take_edt, "429497");
        take.findViewById(R.id.take_btn).performClick();
        assertEquals("不能超过最大提现值", ShadowToast.getTextOfLatestToast());
        // An amount of 2 passes every check and reaches the done layout.
        type(take, R.id.take_edt, "2");
        take.findViewById(R.id.take_btn).performClick();
        assertTrue(waitFor(() -> take.findViewById(R.id.take_done_Lin).isShown()));
    }

    /** An amount too long for a number counts as none, in both fields, and paying then asks for an amount. */
    @Test
    public void anAmountTooLongCountsAsNone() throws Exception {
        ShopCarActivityTest.signIn("202747");
        final HuiBiActivity wallet = open(HuiBiActivity.class);
        // 99999999999 has eleven digits, more than an int can hold, and the preview then shows 0.
        type(wallet, R.id.hb_pay_edit, "99999999999");
        assertEquals("0  消费币", ((TextView) wallet.findViewById(R.id.textView2)).getText().toString());
        type(wallet, R.id.hb_take_edit, "99999999999");
        assertEquals("0  消费币", ((TextView) wallet.findViewById(R.id.txt_ch_re)).getText().toString());
        // With the amount counted as none, paying asks for an amount instead of sending a request.
        wallet.findViewById(R.id.hb_payBtn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view that shows this text. */
    static void click(View view, String text) {
        // Every matching TextView in the tree is clicked, not only the first one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
