/*
 * Robolectric tests that drive the wallet screens: topping up, paying for an answer, setting and
 * changing the pay password, withdrawing, and adding a bank card. The JUnit rule `backend` is
 * given canned JSON answers keyed by API and method. Each test then opens screens through
 * `Screens`, clicks their views and reads private fields by reflection. It checks toasts, the
 * intents the screens start, and the parameters `backend` recorded as posted. Answers must be
 * registered before the click or screen open that requests them. The sign-in in `signIn` runs
 * before every test.
 */
package com.cyvonex.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.wallet.DepositActivity;
import com.cyvonex.activity.wallet.DepositPublishActivity;
import com.cyvonex.activity.wallet.MyBankAddCardActivity;
import com.cyvonex.activity.wallet.MyWalletActivity;
import com.cyvonex.activity.wallet.ReChargeActivity;
import com.cyvonex.activity.wallet.UpdatePasswordActivity;
import com.cyvonex.activity.wallet.WalletCommitPhoneActivity;
import com.cyvonex.activity.wallet.WalletInputCardNumActivity;
import com.cyvonex.activity.wallet.WalletWriteCardInfo;
import com.cyvonex.module.ask.ui.AskMainActivity;
import com.cyvonex.tool.Tools;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.cyvonex.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Job 15: wallet and payments (activity/wallet/*); the pay stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A bare success body, for the calls where only status 200 matters: the UnionPay notice,
     * setting the pay password, and the withdrawal.
     */
    private static final String OK = "{\"status_code\":\"200\"}";

    /**
     * As a JUnit rule it gets a fresh instance per test, so answers and recorded posts never leak
     * from one test into the next.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        // Every screen opens as a signed-in ordinary user; the signed-out case is produced by a
        // 206 answer from the server, not by skipping this.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
    }

    /** Job 15: the wallet shows its balance; a recharge through WeChat, not installed, says so and asks for no order; the X closes the ways. */
    @Test
    public void walletShowsBalanceAndWeChatRechargeWithoutWeChatPaysNothing() throws Exception {
        // notSet is "true" here, unlike the "false" in the pay-password test that leads to the
        // set-password dialog, so no dialog gets in the way.
        backend.answer("AppPay_Api", "findUserWallet", "{\"status_code\":\"200\",\"notSet\":\"true\"}");
        // amount is the balance, totalAmount goes to the income view, and updateDate is shown cut
        // down to year and month; the other sums are not asserted.
        backend.answer("AppPay_Api", "myUserWallet", "{\"status_code\":\"200\",\"wallet\":{\"amount\":\"88.50\",\"updateDate\":\"2024-03-05\","
                + "\"payPassword\":\"p\"},\"cashAmount\":\"10\",\"totalAmount\":\"120\",\"rechargeAmount\":\"30\",\"data\":[]}");
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class);
        // `Boolean.TRUE.equals` tolerates isBank still being null, so the wait keeps polling until
        // the load has set it instead of throwing.
        Backend.await(() -> Screens.texts(wallet).contains("[88.50]") && Boolean.TRUE.equals(getField(wallet, "isBank")));
        assertEquals("120", ((TextView) wallet.findViewById(R.id.myWallet_income)).getText().toString());
        // Only the year and month of updateDate survive, written with the Chinese year and month
        // characters; the day is dropped.
        assertEquals("2024年03月", ((TextView) wallet.findViewById(R.id.wallet_time)).getText().toString());

        wallet.findViewById(R.id.wallet_chongzhi).performClick();
        // The recharge intent the wallet started is opened as a real activity, so the test works
        // on the screen the user would reach.
        ReChargeActivity recharge = Screens.open(Screens.next(wallet));
        ((EditText) recharge.findViewById(R.id.recharge_edit)).setText("50");
        // With an amount typed, "next" builds the payment popup, which the screen keeps in its
        // private popupWindow field.
        recharge.findViewById(R.id.recharge_next).performClick();
        View ways = ((PopupWindow) getField(recharge, "popupWindow")).getContentView();
        // The typed 50 comes back with a currency sign in front and the yuan unit after it.
        assertEquals("¥ 50 元", ((TextView) ways.findViewById(R.id.pay_num)).getText().toString());
        ways.findViewById(R.id.weixinpay).performClick();
        // Robolectric has no WeChat app installed, so choosing that way yields the "not installed"
        // toast.
        assertEquals("尚未安装微信", Screens.toast());
        // Idling the main looper runs any queued work first, so a late WeChat order would already
        // be recorded before the null check.
        ShadowLooper.idleMainLooper();
        assertNull(backend.lastPost("WeChatPay_Api", "wechatpay_app"));
        ways.findViewById(R.id.wallet_close).performClick();
        // Closing hides the popup without clearing the field, so the same object can still be
        // asked whether it is showing.
        assertFalse(((PopupWindow) getField(recharge, "popupWindow")).isShowing());
        // The window's alpha must be back at full opacity once the popup closes.
        assertEquals(1f, recharge.getWindow().getAttributes().alpha, 0f);
    }

    /** Recharge needs an amount; a UnionPay order that comes back unpaid is reported to the server with its tn. */
    @Test
    public void rechargeNeedsAmountAndReportsUnpaidUnionPay() throws Exception {
        ReChargeActivity recharge = Screens.open(ReChargeActivity.class);
        // Clicking with an empty amount field gives the "enter a recharge amount" toast.
        recharge.findViewById(R.id.recharge_next).performClick();
        assertEquals("请输入充值金额", Screens.toast());
        // Null rather than hidden: the popup is never built when the amount is missing.
        assertNull(getField(recharge, "popupWindow"));

        // The order answer carries tn "tn7", which the later notice must echo back.
        backend.answer("AppPay_Api", "accountRecharge", "{\"status_code\":\"200\",\"tn\":\"tn7\"}");
        backend.answer("AppPay_Api", "uniuonPayNotice", OK);
        ((EditText) recharge.findViewById(R.id.recharge_edit)).setText("20");
        recharge.findViewById(R.id.recharge_next).performClick();
        PopupWindow ways = (PopupWindow) getField(recharge, "popupWindow");
        // The UnionPay row places the order; the popup is dismissed only after that, hence the
        // wait on `isShowing`.
        ways.getContentView().findViewById(R.id.newwaypays).performClick();
        Backend.await(() -> !ways.isShowing());
        // The amount is posted as the typed string, not reformatted.
        assertEquals("20", backend.lastPost("AppPay_Api", "accountRecharge").get("amount"));

        // Request code 10 with RESULT_OK and pay_result "fail" is the result the screen receives
        // back from a payment; it is delivered by reflection because `onActivityResult` is not
        // public.
        ReflectionHelpers.callInstanceMethod(recharge, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 10),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("pay_result", "fail")));
        // The notice is posted asynchronously and the screen finishes once it is handled, so
        // waiting on `isFinishing` orders the checks after the post.
        Backend.await(recharge::isFinishing);
        Map<String, String> notice = backend.lastPost("AppPay_Api", "uniuonPayNotice");
        assertEquals("tn7", notice.get("tn"));
        // A "fail" pay_result is reported with respCode "1", next to the tn of the order placed
        // above.
        assertEquals("1", notice.get("respCode"));
        assertEquals("充值失败", Screens.toast());
    }

    /** Paying for a Q&A answer through PayManager: WeChat, not installed, says so; a wallet short of the price offers a top-up. */
    @Test
    public void answerPaymentWithoutWeChatOrEnoughBalancePaysNothing() throws Exception {
        // The list answer comes from `QaTest` so the ask screen has a row to pay for, and the
        // wallet holds only 0.5.
        backend.answer("Question_Api", "list", QaTest.LIST);
        backend.answer("AppPay_Api", "findUserWallet", "{\"status_code\":\"200\",\"notSet\":\"true\",\"wallet\":{\"amount\":\"0.5\"}}");
        AskMainActivity main = Screens.open(AskMainActivity.class);
        ListView list = main.findViewById(R.id.listView);
        Backend.await(() -> list.getChildCount() > 0);
        // The payment manager lives in the fragment hosted in rootWrap and is reached only through
        // its private payManager field.
        Object pay = getField(main.getSupportFragmentManager().findFragmentById(R.id.rootWrap), "payManager");
        // Waiting until accountMoney reads "0.5" makes sure the balance check later compares
        // against the loaded amount, not an unset one.
        Backend.await(() -> "0.5".equals(getField(pay, "accountMoney")));
        View listen = list.getChildAt(0).findViewById(R.id.listenWrap);
        listen.performClick();
        PopupWindow ways = (PopupWindow) getField(pay, "payPopupWindow");
        assertTrue(ways.isShowing());
        // The ways popup lists its three ways in this order; the texts are matched as one joined
        // string.
        assertTrue(Screens.texts(ways.getContentView()).contains("[微信支付][余额支付][银联支付]"));
        ways.getContentView().findViewById(R.id.weixinpay).performClick();
        assertEquals("尚未安装微信", Screens.toast());

        // A second click on listen shows the same payPopupWindow object again, which is why the
        // earlier `ways` reference is reused.
        listen.performClick();
        // Paying from the balance with 0.5, short of the price, opens a separate top-up popup held
        // in popupWindow, not in payPopupWindow.
        ways.getContentView().findViewById(R.id.zhanghuyueWrap).performClick();
        PopupWindow topUp = (PopupWindow) getField(pay, "popupWindow");
        assertTrue(topUp.isShowing());
        topUp.getContentView().findViewById(R.id.bp_queding).performClick();
        // Confirming the top-up leads to the wallet screen instead of charging anything.
        assertEquals(MyWalletActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        // The looper is drained so any stray pay request would be recorded before the two null
        // checks.
        ShadowLooper.idleMainLooper();
        assertNull(backend.lastPost("WeChatPay_Api", "wechatpay_zf_app"));
        assertNull(backend.lastPost("AppPay_Api", "accountPay"));
    }

    /** Setting the pay password: the two entries must match; the matching one is sent as MD5. */
    @Test
    public void payPasswordMustBeEnteredTwiceAlike() throws Exception {
        // notSet "false" makes the wallet open its set-password dialog, which it keeps in the
        // private builder field.
        backend.answer("AppPay_Api", "findUserWallet", "{\"status_code\":\"200\",\"notSet\":\"false\"}");
        backend.answer("AppPay_Api", "setPayPassword", OK);
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class);
        // The dialog is built after the wallet answer arrives, so the test waits for the field
        // before using it.
        Backend.await(() -> getField(wallet, "builder") != null);
        AlertDialog dialog = (AlertDialog) getField(wallet, "builder");
        enter(dialog, "123456");
        // After a first six-digit entry the dialog stays open and its label asks for the password
        // again.
        assertEquals("请再次输入支付密码", ((TextView) dialog.findViewById(R.id.paypassword)).getText().toString());
        enter(dialog, "123457");
        // The second entry, "123457", differs from the first only in its last digit, and that is
        // already enough for the refusal.
        assertEquals("两次密码输入不一致，请确认", Screens.toast());
        assertNull(backend.lastPost("AppPay_Api", "setPayPassword"));

        // The first entry is kept across the failed retry, so entering "123456" once more
        // completes the pair without starting over.
        enter(dialog, "123456");
        Backend.await(() -> !dialog.isShowing());
        // The digits are compared to `Tools.MD5` of the same text, so the server only ever sees
        // the hash.
        assertEquals(Tools.MD5("123456"), backend.lastPost("AppPay_Api", "setPayPassword").get("payPassword"));
        assertEquals("设置成功", Screens.toast());
    }

    /**
     * Needs at least six characters in digits, or `substring` throws; each of the six one-digit
     * fields gets one character, then confirm is clicked and the looper drained so the dialog's
     * reaction has run.
     */
    private static void enter(AlertDialog dialog, String digits) {
        int[] ids = {R.id.password1, R.id.password2, R.id.password3, R.id.password4, R.id.password5, R.id.password6};
        for (int i = 0; i < 6; i++) ((EditText) dialog.findViewById(ids[i])).setText(digits.substring(i, i + 1));
        dialog.findViewById(R.id.quren).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A signed-out wallet (206) says so and closes. */
    @Test
    public void signedOutWalletCloses() throws Exception {
        // A 206 status answers the wallet request; the screen reacts with the "not signed in yet"
        // toast and closes itself.
        backend.answer("AppPay_Api", "findUserWallet", "{\"status_code\":\"206\"}");
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class);
        Backend.await(wallet::isFinishing);
        assertEquals("当前尚未登录", Screens.toast());
    }

    /** Changing the pay password: six digits each, the new ones alike, else nothing is sent; a refusal shows its status_dec. */
    @Test
    public void changePayPasswordChecksLengthsAndShowsRefusal() throws Exception {
        // Every valid request is refused with status 300, and the toast is expected to show
        // status_dec verbatim.
        backend.answer("AppPay_Api", "updatePayPassword", "{\"status_code\":\"300\",\"status_dec\":\"旧密码错误\"}");
        UpdatePasswordActivity change = Screens.open(UpdatePasswordActivity.class);
        // The checks run in order: the old length first, then the new length, then the match; each
        // case breaks only the check it names.
        assertEquals("旧密码长度必须是6位", change(change, "12345", "654321", "654321"));
        assertEquals("新密码长度必须是6位", change(change, "123456", "65432", "65432"));
        assertEquals("两次新密码须一致", change(change, "123456", "654321", "654320"));
        // None of the three refused attempts reached the server.
        assertNull(backend.lastPost("AppPay_Api", "updatePayPassword"));

        // The valid case's toast comes from the asynchronous answer, so it is awaited rather than
        // read from the helper's return.
        change(change, "123456", "654321", "654321");
        Screens.awaitToast("旧密码错误");
        Map<String, String> sent = backend.lastPost("AppPay_Api", "updatePayPassword");
        // Both the old and the new password travel as MD5 hashes of their digits.
        assertEquals(Tools.MD5("123456"), sent.get("oldPassword"));
        assertEquals(Tools.MD5("654321"), sent.get("payPassword"));
        // A refusal leaves the screen open so the user can try again.
        assertFalse(change.isFinishing());
    }

    /**
     * Fills the old, new and confirm fields in that order, clicks confirm, and returns the latest
     * toast without idling; that fits only the synchronous refusals, which is why the valid case
     * awaits its toast separately.
     */
    private static String change(UpdatePasswordActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.againpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.newpassword)).setText(fresh);
        ((EditText) screen.findViewById(R.id.affirmpasswords)).setText(again);
        screen.findViewById(R.id.queren).performClick();
        return Screens.toast();
    }

    /** Withdrawal: an amount starting with 0 is refused unsent; a valid one is applied for on the chosen card. */
    @Test
    public void withdrawalRefusesLeadingZeroThenApplies() throws Exception {
        // The extras stand for the card chosen before this screen: cardid is shown by its last
        // four digits, and cardmid is what gets posted.
        backend.answer("AppPay_Api", "cashApply", OK);
        Intent chosen = new Intent().putExtra("amount", "100").putExtra("yes", "1").putExtra("card", "ICBC")
                .putExtra("cardid", "6222000012345678").putExtra("cardmid", "c1");
        DepositActivity deposit = Screens.open(DepositActivity.class, chosen);
        // "6222000012345678" is shown as its tail, 5678.
        assertTrue(Screens.texts(deposit).contains("[尾号(5678)]"));
        EditText amount = deposit.findViewById(R.id.deposit_edit);
        // A lone "." is not a number and gets the amount-error toast.
        amount.setText(".");
        deposit.findViewById(R.id.deposit_next).performClick();
        assertEquals("输入金额错误，请确认数额再次输入", Screens.toast());
        amount.setText("05");
        // "05" parses as a number but has a leading zero, and is refused with the separate
        // format-error toast.
        deposit.findViewById(R.id.deposit_next).performClick();
        assertEquals("提现金额格式错误", Screens.toast());

        amount.setText("50");
        deposit.findViewById(R.id.deposit_next).performClick();
        Backend.await(deposit::isFinishing);
        // Exactly one withdrawal request, so the two refused amounts sent nothing.
        assertEquals(1, Screens.posts(backend, "AppPay_Api", "cashApply"));
        // The card is posted under cardId with the cardmid extra, not with the card number.
        assertEquals("c1", backend.lastPost("AppPay_Api", "cashApply").get("cardId"));
        Intent published = Screens.next(deposit);
        assertEquals(DepositPublishActivity.class.getName(), published.getComponent().getClassName());
        // The following screen receives the withdrawn amount as typed.
        assertEquals("50", published.getStringExtra("amount"));
    }

    /** Adding a bank card: a number typed digit by digit is grouped in fours. */
    @Test
    public void cardNumberTypedDigitByDigitIsGroupedInFours() throws Exception {
        MyBankAddCardActivity add = Screens.open(MyBankAddCardActivity.class);
        EditText number = (EditText) add.findViewById(R.id.mybankaddcard_cardnum);
        for (char digit : "6222021234567890123".toCharArray()) {
            // Inserting at the cursor one digit at a time makes the field's formatting run after
            // each keystroke, as with real typing; a single `setText` would not test that.
            number.getText().insert(number.getSelectionEnd(), String.valueOf(digit));
        }
        // 19 digits become groups of 4, 4, 4, 4 and 3, separated by single spaces.
        assertEquals("6222 0212 3456 7890 123", number.getText().toString());
    }

    /** The wallet shows the recent records that fit its list, here both. */
    @Test
    public void walletShowsItsRecentRecords() throws Exception {
        // inOut "in" with amount 5 should show as "+5", and "out" with amount 2 as "-2"; the type
        // values are not asserted.
        backend.answer("AppPay_Api", "myUserWallet", "{\"status_code\":\"200\",\"wallet\":{\"amount\":\"8\",\"updateDate\":\"2024-03-05\"},"
                + "\"cashAmount\":\"0\",\"totalAmount\":\"8\",\"rechargeAmount\":\"8\",\"data\":["
                + "{\"inOut\":\"in\",\"type\":3,\"amount\":\"5\"},{\"inOut\":\"out\",\"type\":0,\"amount\":\"2\"}]}");
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class);
        ListView records = (ListView) wallet.findViewById(R.id.wallet_list);
        // Both rows must appear; the wait also needs the adapter set, because rows cannot be read
        // before it is.
        Screens.until(() -> records.getAdapter() != null && rows(records).contains("[+5]") && rows(records).contains("[-2]"));
    }

    /** Job 15: adding a card: after its number, the holder's name, an 18-character id and a mobile lead on to the phone check, with the number. */
    @Test
    public void cardNumberAndHolderLeadToThePhoneCheck() throws Exception {
        WalletInputCardNumActivity number = Screens.open(WalletInputCardNumActivity.class);
        ((EditText) number.findViewById(R.id.wallet_input_cardnum)).setText("6222021234567890123");
        number.findViewById(R.id.input_cardnum_next).performClick();
        // The number screen must start the holder form, which the test then opens.
        WalletWriteCardInfo holder = Screens.openNext(number, WalletWriteCardInfo.class);
        ((EditText) holder.findViewById(R.id.card_name)).setText("Li");
        ((EditText) holder.findViewById(R.id.card_idcard)).setText("11010119900101123X");
        ((EditText) holder.findViewById(R.id.card_phone)).setText("13800000000");
        holder.findViewById(R.id.write_cardnum_next).performClick();
        // The holder form must have started the phone check, whose intent carries the data
        // forward.
        Intent check = Screens.started(holder, WalletCommitPhoneActivity.class);
        // The card number reaches the phone check exactly as typed on the first screen.
        assertEquals("6222021234567890123", check.getStringExtra("cardNum"));
        assertEquals("13800000000", check.getStringExtra("phone"));
    }

    /** Job 15: the phone check sends the code: a card the server calls repeated is refused unsaved, a new one is saved as saveUserCard. */
    @Test
    public void phoneCheckRefusesARepeatedCardAndSavesANewOne() throws Exception {
        // The extras stand for what the holder form passes on; the answer below is registered
        // after opening because the code is only checked on the click.
        WalletCommitPhoneActivity check = Screens.open(WalletCommitPhoneActivity.class, new Intent().putExtra("cardNum", "6222021234567890123")
                .putExtra("name", "Li").putExtra("idCard", "11010119900101123X").putExtra("phone", "13800000000"));
        backend.answer("Sms_Api", "validateCode", "{\"status_code\":\"200\",\"repeated\":\"true\"}");
        ((EditText) check.findViewById(R.id.wallet_write_num)).setText("1234");
        check.findViewById(R.id.wallet_yanzheng_next).performClick();
        // The wait ends on either outcome, the refusal toast or any card post (a null method
        // counts all of them), and the asserts below then decide which one happened.
        Backend.await(() -> "卡号重复".equals(Screens.toast()) || Screens.posts(backend, "UserCard_Api", null) > 0);
        assertEquals("卡号重复", Screens.toast());
        // A repeated card is refused before any card endpoint is called.
        assertEquals(0, Screens.posts(backend, "UserCard_Api", null));
        // The typed code is posted as is, under the "code" key.
        assertEquals("1234", backend.lastPost("Sms_Api", "validateCode").get("code"));

        backend.answer("Sms_Api", "validateCode", "{\"status_code\":\"200\",\"repeated\":\"false\"}");
        // The code "1234" is still in the field; only the server's answer changed to "not
        // repeated".
        check.findViewById(R.id.wallet_yanzheng_next).performClick();
        // The new card is saved with its number posted as accNo.
        assertEquals("6222021234567890123", Screens.awaitPost(backend, "UserCard_Api", "saveUserCard").get("accNo"));
    }
}
