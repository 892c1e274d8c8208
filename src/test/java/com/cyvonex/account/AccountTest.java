package com.cyvonex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.ForgetPawActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.MySettingActivity;
import com.cyvonex.activity.PerfectionActivity;
import com.cyvonex.activity.SetPasswordActivity;
import com.cyvonex.activity.ShezhiActivity;
import com.cyvonex.activity.WeChatBindPhoneActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;
import com.example.tourongzj.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: sign in, password reset, phone binding, profile completion, sign out and forced sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Clears sign-in fields and finishes activities left from an earlier test; without this a
        // previous test's user would still be signed in.
        Screens.signOut();
    }

    @Test
    public void guestSignsInFromTheMainScreen() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.mainAdd).performClick();
        Intent toLogin = Screens.next(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Registered before the login screen opens so the answer is ready when the post arrives;
        // perfect "1" leads to the main screen rather than to profile completion.
        backend.answer("Login_Api", null, "{\"status_code\":\"200\",\"perfect\":\"1\",\"token\":\"t-5\",\"userId\":\"u-5\","
                + "\"name\":\"王五\",\"vip\":\"0\",\"sessionUserTypeStr\":\"User\"}");
        LoginActivity login = Screens.open(LoginActivity.class, toLogin);
        signIn(login, "13900000000", "secret1");
        // The post is recorded before the app has handled the answer, so a second wait for the
        // screen to finish is needed before the static state can be checked.
        Map<String, String> sent = Screens.awaitPost(backend, "Login_Api", null);
        Backend.await(login::isFinishing);

        assertEquals("13900000000", sent.get("loginCode"));
        // The password goes out as Tools.MD5 of the typed text, never as the typed text itself.
        assertEquals(Tools.MD5("secret1"), sent.get("password"));
        assertEquals("t-5", Tools.mstatokens);
        assertEquals("u-5", Tools.mstauuids);
        assertEquals("王五", UserModel.getUser().getName());
        assertTrue(LoginActivity.loginflag);
        // The phone number typed at sign in is stored in preferences under loginName.
        assertEquals("13900000000", PrefUtils.getString(login, "loginName", ""));
        assertEquals(MainActivity.class.getName(), Screens.next(login).getComponent().getClassName());
    }

    @Test
    public void signInRefusesBadInputAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = Screens.open(LoginActivity.class);
        // The four inputs here are each refused locally, in order: empty number, empty password, a
        // five-character password and a number starting with 12; none of them reaches the server.
        signIn(login, "", "secret1");
        assertEquals("请输入正确的手机号码", Screens.toast());
        signIn(login, "13900000000", "");
        assertEquals("请输入6-20位密码", Screens.toast());
        signIn(login, "13900000000", "12345");
        assertEquals("密码不能少于6位", Screens.toast());
        signIn(login, "12900000000", "secret1");
        assertEquals("请输入正确的手机号码", Screens.toast());

        // Status 201 and status 202 each map to their own toast; awaitToast is needed because the
        // toast appears only after the answer has been handled.
        backend.answer("Login_Api", null, "{\"status_code\":\"201\"}");
        signIn(login, "13900000000", "secret1");
        Screens.awaitToast("密码错误");
        backend.answer("Login_Api", null, "{\"status_code\":\"202\"}");
        signIn(login, "13900000000", "secret1");
        Screens.awaitToast("用户不存在");

        // Two posts, from the two valid attempts only, which proves that the four refused inputs
        // above sent nothing.
        assertEquals(2, Screens.posts(backend, "Login_Api", null));
        assertFalse(login.isFinishing());
        assertFalse(UserModel.isLogin());
    }

    @Test
    public void signInWithoutProfileGoesThroughPerfection() throws Exception {
        // perfect "0" sends the user to PerfectionActivity instead, with tel, token and userId
        // passed on as extras.
        backend.answer("Login_Api", null, "{\"status_code\":\"200\",\"perfect\":\"0\",\"token\":\"t-5\",\"userId\":\"u-5\"}");
        LoginActivity login = Screens.open(LoginActivity.class);
        signIn(login, "13900000000", "secret1");
        Backend.await(login::isFinishing);
        Intent toPerfection = Screens.next(login);
        assertEquals(PerfectionActivity.class.getName(), toPerfection.getComponent().getClassName());
        assertEquals("13900000000", toPerfection.getStringExtra("tel"));
        assertEquals("t-5", toPerfection.getStringExtra("token"));
        assertEquals("u-5", toPerfection.getStringExtra("userId"));

        PerfectionActivity perfection = Screens.open(PerfectionActivity.class, toPerfection);
        ((EditText) perfection.findViewById(R.id.edt_truename)).setText("王五");
        perfection.findViewById(R.id.btn_save).performClick();
        // Saving with a name but no avatar is refused locally.
        assertEquals("请上传头像", Screens.toast());
        // Backing out of completion leaves the user signed out, returns to the main screen and
        // posts no profile.
        perfection.onBackPressed();
        assertFalse(UserModel.isLogin());
        assertEquals(MainActivity.class.getName(), Screens.next(perfection).getComponent().getClassName());
        assertEquals(0, Screens.posts(backend, "PrefectUserInfo_Api", null));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.tv_forgetpaw).performClick();
        ForgetPawActivity forget = Screens.open(ForgetPawActivity.class, Screens.next(login));
        TextView code = (TextView) forget.findViewById(R.id.tv_gainver);
        ((EditText) forget.findViewById(R.id.edt_tel)).setText("1390000");
        code.performClick();
        assertEquals("请输入正确的手机号码", Screens.toast());

        // Here the mobile check answers 203 and the SMS is still sent, while the binding test
        // answers the same check with 200.
        backend.answer("CheckMobile_Api", null, "{\"status_code\":\"203\"}");
        backend.answer("Sms_Api", null, "{\"status_code\":\"200\",\"status\":\"200\"}");
        ((EditText) forget.findViewById(R.id.edt_tel)).setText("13900000000");
        code.performClick();
        Screens.awaitToast("验证码已发送");
        assertEquals("13900000000", backend.lastPost("Sms_Api", null).get("loginCode"));
        // After a code has been sent, the code button stops taking clicks.
        assertFalse(code.isClickable());

        ((EditText) forget.findViewById(R.id.edt_ver)).setText("4321");
        ((EditText) forget.findViewById(R.id.edt_newpaw)).setText("12345");
        // The five-character password is refused locally, which is why exactly two reset posts are
        // counted below.
        forget.findViewById(R.id.btn_reset).performClick();
        assertEquals("密码不能少于6位", Screens.toast());
        backend.answer("ForgetPassword_Api", null, "{\"status_code\":\"205\"}");
        ((EditText) forget.findViewById(R.id.edt_newpaw)).setText("newpass1");
        forget.findViewById(R.id.btn_reset).performClick();
        Screens.awaitToast("验证码无效");
        backend.answer("ForgetPassword_Api", null, "{\"status_code\":\"200\"}");
        forget.findViewById(R.id.btn_reset).performClick();
        Screens.awaitToast("密码修改成功");

        Map<String, String> sent = backend.lastPost("ForgetPassword_Api", null);
        assertEquals("13900000000", sent.get("loginCode"));
        // The reset sends the MD5 of the new password and the SMS code under the key sms.
        assertEquals(Tools.MD5("newpass1"), sent.get("password"));
        assertEquals("4321", sent.get("sms"));
        assertEquals(2, Screens.posts(backend, "ForgetPassword_Api", null));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void weChatUserBindsAPhone() throws Exception {
        Session.signedIn("");
        WeChatBindPhoneActivity bind = Screens.open(WeChatBindPhoneActivity.class,
                new Intent(MyApplication.getApplication(), WeChatBindPhoneActivity.class).putExtra("openid", "wx-1"));
        bind.findViewById(R.id.wechat_login).performClick();
        // With every field empty, the code check comes first.
        assertEquals("请输入验证码", Screens.toast());
        ((EditText) bind.findViewById(R.id.wechat_tel)).setText("139");
        bind.findViewById(R.id.tv_wechat_ver).performClick();
        assertEquals("请输入正确的手机号码", Screens.toast());

        backend.answer("CheckMobile_Api", null, "{\"status_code\":\"200\"}");
        backend.answer("Sms_Api", null, "{\"status_code\":\"200\"}");
        ((EditText) bind.findViewById(R.id.wechat_tel)).setText("13900000000");
        bind.findViewById(R.id.tv_wechat_ver).performClick();
        Screens.awaitToast("验证码已发送");

        EditText code = (EditText) bind.findViewById(R.id.wechat_ver);
        // A 201 answer shows the server's status_dec text and clears the code field, so the user
        // has to type it again.
        backend.answer("BindingMobile_Api", null, "{\"status_code\":\"201\",\"status_dec\":\"手机号已绑定\"}");
        code.setText("1111");
        bind.findViewById(R.id.wechat_login).performClick();
        Screens.awaitToast("手机号已绑定");
        assertEquals("", code.getText().toString());

        backend.answer("BindingMobile_Api", null, "{\"status_code\":\"200\",\"mobile\":\"13900000000\"}");
        code.setText("2222");
        bind.findViewById(R.id.wechat_login).performClick();
        Backend.await(bind::isFinishing);
        Map<String, String> sent = backend.lastPost("BindingMobile_Api", null);
        assertEquals("13900000000", sent.get("mobile"));
        assertEquals("wx-1", sent.get("openid"));
        assertEquals("2222", sent.get("sms"));
        // A successful binding continues to profile completion.
        assertEquals(PerfectionActivity.class.getName(), Screens.next(bind).getComponent().getClassName());
    }

    @Test
    public void settingsShowTheAccountAndSignOut() throws Exception {
        Session.signedIn("");
        PrefUtils.setString(MyApplication.getApplication(), "loginName", "13800000000");
        // The settings screen fills the mobile number from this answer; the wait on its text
        // covers the round trip.
        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"userId\":\"u-1\",\"mobile\":\"13800000000\","
                + "\"passwordStatus\":\"0\",\"wechatBangdingStatus\":\"1\"}");
        MySettingActivity setting = Screens.open(MySettingActivity.class);
        setting.findViewById(R.id.mysetting_rel_shezhi).performClick();
        ShezhiActivity shezhi = Screens.open(ShezhiActivity.class, Screens.next(setting));
        TextView mobile = (TextView) shezhi.findViewById(R.id.my_mobile);
        Backend.await(() -> "13800000000".equals(mobile.getText().toString()));
        assertEquals("已绑定", ((TextView) shezhi.findViewById(R.id.my_weichat)).getText().toString());
        shezhi.findViewById(R.id.mysetting_rel_xiugaipaw).performClick();
        assertEquals(SetPasswordActivity.class.getName(), Screens.next(shezhi).getComponent().getClassName());

        shezhi.findViewById(R.id.mysetting_rel_exit).performClick();
        // Sign out asks for confirmation in a dialog, and its confirm button does the work.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.settiing_btn_quren).performClick();
        Intent login = Screens.next(shezhi);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // An exact match, so no other flags may be set on the login intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(UserModel.isLogin());
        assertEquals("", Tools.mstauuids);
        assertEquals("", Tools.mstatokens);
        assertEquals("", PrefUtils.getString(shezhi, "loginName", ""));
        assertTrue(shezhi.isFinishing());
        // The parent settings screen closes as well, because sign out finishes every open
        // activity.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void payPasswordMustMatchTwiceBeforeItIsSent() throws Exception {
        Session.signedIn("");
        SetPasswordActivity set = Screens.open(SetPasswordActivity.class);
        EditText first = (EditText) set.findViewById(R.id.setpwd1);
        EditText second = (EditText) set.findViewById(R.id.setpwd2);
        first.setText("123456");
        second.setText("654321");
        set.findViewById(R.id.settingpwd_tijiao).performClick();
        assertEquals("两次密码输入不一致，请重新输入", Screens.toast());
        // A mismatch clears only the second field and keeps the first.
        assertEquals("", second.getText().toString());

        backend.answer("SettingPassword_Api", null, "{\"status_code\":\"200\"}");
        second.setText("123456");
        set.findViewById(R.id.settingpwd_tijiao).performClick();
        Backend.await(set::isFinishing);
        assertEquals(Tools.MD5("123456"), backend.lastPost("SettingPassword_Api", null).get("password"));
        // One post only, which shows that the mismatched attempt never reached the server.
        assertEquals(1, Screens.posts(backend, "SettingPassword_Api", null));
    }

    @Test
    public void forceLogoutPushSignsOutAndClosesTheScreens() throws Exception {
        Session.signedIn("");
        Activity setting = Screens.open(MySettingActivity.class);
        UMessage msg = new UMessage();
        msg.extra = Collections.singletonMap("msgFlag", "forceLogout");
        // Hands a forceLogout message straight to the push library's message handler as if it had
        // been delivered; idling the main looper then runs whatever the handler posted.
        PushAgent.getInstance(MyApplication.getApplication()).getMessageHandler().getNotification(MyApplication.getApplication(), msg);
        ShadowLooper.idleMainLooper();

        assertFalse(UserModel.isLogin());
        assertTrue(setting.isFinishing());
        // The login screen is started from the application rather than from an activity, so the
        // application's started intents are read, and NEW_TASK is tested as a single bit.
        Intent login = Screens.next(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Only fills the two fields and clicks; callers do their own waiting for any answer.
     */
    private static void signIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edt_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_paw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
