package com.cyvonex.account;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.CollectActivity;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.MainMenuActivity;
import com.cyvonex.activity.MyAddjingliActivity;
import com.cyvonex.activity.MyInformationActivity;
import com.cyvonex.activity.MySettingActivity;
import com.cyvonex.activity.MySettingNichengActivity;
import com.cyvonex.activity.MySettingXiugaipawActivity;
import com.cyvonex.activity.MySettingXiugaitelActivity;
import com.cyvonex.activity.MyWorkActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.RegardMeActivity;
import com.cyvonex.activity.StrategyActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.WebViewActivity;

import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.FansFragment;
import com.cyvonex.fragment.IntroImageFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.MyApplication;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.cyvonex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: the user center, the "+" menu, profile settings, experience, fans and messages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Static sign-in state and open activities survive between tests, so they are cleared
        // here.
        Screens.signOut();
    }

    @Test
    public void userCenterShowsTheProfileAndItsIntroduction() throws Exception {
        Session.signedIn(",\"sessionUserTypeStr\":\"Expert\"");
        // Answers only the findData call; the nested work experience is read later by
        // RegardMeActivity, opened from the center.
        backend.answer("UserHomePage_Api", "findData", "{\"status_code\":\"200\",\"vip\":\"0\",\"data\":{\"name\":\"张三\","
                + "\"fansCount\":\"12\",\"userType\":\"Expert\",\"sex\":\"男\",\"vip\":\"0\",\"company\":\"甲公司\",\"position\":\"经理\","
                + "\"abstractz\":\"做投资十年\",\"userWorkExperience\":[{\"company\":\"乙公司\",\"position\":\"总监\",\"startDate\":\"2010\",\"endDate\":\"2015\"}]}}");
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.mainMenu).performClick();
        UserCenterActivity center = Screens.open(UserCenterActivity.class, Screens.next(main));
        // Waits until the view with id withme exists, which the test takes as the sign that the
        // answer is on screen.
        Backend.await(() -> center.findViewById(R.id.withme) != null);

        // With no userId extra, the center asks for the signed-in user's own id.
        assertEquals("u-1", backend.lastPost("UserHomePage_Api", "findData").get("id"));
        assertEquals("张三", text(center, R.id.realName));
        assertEquals("12", text(center, R.id.fansCount));
        // Company and position are shown joined by a newline.
        assertEquals("甲公司\n经理", text(center, R.id.positionText));
        assertEquals("我的答复", text(center, R.id.myAnswer));
        center.findViewById(R.id.userCenterFavor).performClick();
        assertEquals(CollectActivity.class.getName(), Screens.next(center).getComponent().getClassName());

        center.findViewById(R.id.morePeopleSee).performClick();
        StrategyActivity strategy = Screens.open(StrategyActivity.class, Screens.next(center));
        strategy.findViewById(R.id.expertBtn).performClick();
        Intent intro = Screens.next(strategy);
        // The expert button opens the intro by fragment class name with type 1.
        assertEquals(IntroImageFragment.class.getName(), intro.getStringExtra("fragment"));
        assertEquals(1, intro.getIntExtra("type", 0));

        center.findViewById(R.id.withme).performClick();
        RegardMeActivity regard = Screens.open(RegardMeActivity.class, Screens.next(center));
        assertEquals("张三的简介", text(regard, R.id.onlinetwo_title));
        assertEquals("做投资十年", text(regard, R.id.intro));
        assertEquals("乙公司", text(regard, R.id.title));
        // Start and end dates are joined with a hyphen, so 2010 and 2015 give "2010-2015".
        assertEquals("2010-2015", text(regard, R.id.time));
    }

    /** Another user's page whose answer carries no vip still shows the profile. */
    @Test
    public void userCenterWithoutVipShowsTheProfile() throws Exception {
        Session.signedIn(",\"sessionUserTypeStr\":\"Expert\"");
        // vip is absent at both levels of the answer.
        backend.answer("UserHomePage_Api", "findData", "{\"status_code\":\"200\",\"data\":{\"name\":\"李四\",\"userType\":\"Investor\"}}");
        // The userId extra overrides the signed-in user, so u-9 is what gets posted.
        UserCenterActivity center = Screens.open(UserCenterActivity.class, new Intent().putExtra("userId", "u-9"));
        // Checks for null before reading, since the view may not exist until the answer arrives.
        Backend.await(() -> center.findViewById(R.id.realName) != null && "李四".equals(text(center, R.id.realName)));
        assertEquals("u-9", backend.lastPost("UserHomePage_Api", "findData").get("id"));
    }

    @Test
    public void guestIsSentToLoginFromBothMenus() {
        // As a guest, the menu button starts login and finishes the main screen; MainMenuActivity
        // finishes itself as soon as it opens.
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.mainMenu).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(Screens.open(MainMenuActivity.class).isFinishing());
    }

    @Test
    public void plusMenuShowsTheUsersMenuAndTheServersUpdate() throws Exception {
        // A menu entry's mid names the mipmap whose id is also used as the cell's view id, as
        // cellName relies on.
        Session.signedIn(",\"sessionUserTypeStr\":\"Expert\",\"menus\":[{\"mid\":\"y117\",\"name\":\"我的相册\"}]");
        MainActivity main = Screens.open(MainActivity.class);
        assertNotNull(((ImageView) main.findViewById(R.id.mainAdd)).getDrawable());
        main.findViewById(R.id.mainAdd).performClick();
        Intent toMenu = Screens.next(main);
        MainMenuActivity menu = Screens.open(MainMenuActivity.class, toMenu);
        // No AutInfo answer is registered yet, so the first menu shows the user's stored menu
        // names.
        Screens.awaitPost(backend, "AutInfo_Api", null);
        assertEquals("我的相册", cellName(menu, R.mipmap.y117));

        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"userId\":\"u-1\",\"sessionUserTypeStr\":\"Expert\","
                + "\"menus\":[{\"mid\":\"y117\",\"name\":\"相册\"},{\"mid\":\"y116\",\"name\":\"认证\"}]}");
        // Reopening with the same intent, now that an answer is registered, shows the server's
        // menu: renamed y117 and added y116.
        MainMenuActivity again = Screens.open(MainMenuActivity.class, toMenu);
        Backend.await(() -> again.findViewById(R.mipmap.y116) != null);
        assertEquals("相册", cellName(again, R.mipmap.y117));
        assertEquals("认证", cellName(again, R.mipmap.y116));
        again.findViewById(R.mipmap.y116).performClick();
        assertEquals(OneRenZhengActivity.class.getName(), Screens.next(again).getComponent().getClassName());
    }

    @Test
    public void mySettingShowsTheServersProfileAndChangesTheNickname() throws Exception {
        Session.signedIn("");
        // The organization from the answer reaches both the screen and UserModel.
        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"userId\":\"u-1\",\"orgnization\":\"甲公司\",\"position\":\"经理\"}");
        MySettingActivity setting = Screens.open(MySettingActivity.class);
        Backend.await(() -> "甲公司".equals(text(setting, R.id.mysetting_tv_company)));
        assertEquals("经理", text(setting, R.id.mysetting_tv_position));
        assertEquals("甲公司", UserModel.getUser().getOrgnization());

        setting.findViewById(R.id.mysetting_rel_nicheng).performClick();
        MySettingNichengActivity nickname = Screens.open(MySettingNichengActivity.class, Screens.next(setting));
        backend.answer("SetNickName_Api", null, "{\"status_code\":\"200\"}");
        ((EditText) nickname.findViewById(R.id.mysettingnc_edt_nicheng)).setText(" 小张 ");
        nickname.findViewById(R.id.mysettingnc_tv_tijiao).performClick();
        Backend.await(nickname::isFinishing);
        assertEquals("小张", backend.lastPost("SetNickName_Api", null).get("newNickName"));
    }

    @Test
    public void passwordChangeChecksTheNewPasswordAndReportsAWrongOldOne() throws Exception {
        Session.signedIn("");
        MySettingXiugaipawActivity change = Screens.open(MySettingXiugaipawActivity.class);
        EditText old = (EditText) change.findViewById(R.id.setting_my_oldpaw);
        old.setText("oldpass");
        ((EditText) change.findViewById(R.id.setting_my_newpaw)).setText("12345");
        change.findViewById(R.id.setting_my_tijiao).performClick();
        // A five-character new password is refused before the match check.
        assertEquals("请输入6-20位的密码", Screens.toast());
        ((EditText) change.findViewById(R.id.setting_my_newpaw)).setText("newpass1");
        ((EditText) change.findViewById(R.id.setting_my_aginnewpaw)).setText("newpass2");
        change.findViewById(R.id.setting_my_tijiao).performClick();
        assertEquals("对不起，您两次输入的密码不一致", Screens.toast());

        backend.answer("ResetPassword_Api", null, "{\"status_code\":\"201\"}");
        ((EditText) change.findViewById(R.id.setting_my_aginnewpaw)).setText("newpass1");
        change.findViewById(R.id.setting_my_tijiao).performClick();
        // 201 shows the wrong-old-password toast and clears the old field; both passwords are sent
        // as MD5, and one post proves the two earlier refusals sent nothing.
        Screens.awaitToast("旧密码输入错误");
        Map<String, String> sent = backend.lastPost("ResetPassword_Api", null);
        assertEquals(Tools.MD5("oldpass"), sent.get("password"));
        assertEquals(Tools.MD5("newpass1"), sent.get("newPassword"));
        assertEquals("", old.getText().toString());
        assertEquals(1, Screens.posts(backend, "ResetPassword_Api", null));
    }

    @Test
    public void phoneChangeNeedsAValidNumberAndAcceptedCode() throws Exception {
        Session.signedIn("");
        MySettingXiugaitelActivity change = Screens.open(MySettingXiugaitelActivity.class);
        EditText phone = (EditText) change.findViewById(R.id.mysettingtel_edt_tel);
        // A four-digit number is refused locally.
        phone.setText("1234");
        change.findViewById(R.id.mysettingtel_tijiao).performClick();
        assertEquals("输入的手机号不正确", Screens.toast());

        phone.setText("13700000000");
        ((EditText) change.findViewById(R.id.mysettingtel_edt_ver)).setText("5678");
        // 205 shows the code failure toast; 200 finishes the screen and returns to settings.
        backend.answer("ResetMobile_Api", null, "{\"status_code\":\"205\"}");
        change.findViewById(R.id.mysettingtel_tijiao).performClick();
        Screens.awaitToast("验证码验证失败");
        backend.answer("ResetMobile_Api", null, "{\"status_code\":\"200\"}");
        change.findViewById(R.id.mysettingtel_tijiao).performClick();
        Backend.await(change::isFinishing);
        Map<String, String> sent = backend.lastPost("ResetMobile_Api", null);
        assertEquals("13700000000", sent.get("newMobile"));
        assertEquals("5678", sent.get("sms"));
        assertEquals(MySettingActivity.class.getName(), Screens.next(change).getComponent().getClassName());
    }

    /** Job 3: a refused number whose answer comes after the user went back shows no popup on the closed screen. */
    @Test
    public void phoneCheckRefusedAfterLeavingShowsNoPopup() throws Exception {
        Session.signedIn("");
        backend.answer("CheckMobile_Api", null, "{\"status_code\":\"201\"}");
        // Built through a controller so that the test can drive pause, stop and destroy itself.
        ActivityController<MySettingXiugaitelActivity> change = Robolectric.buildActivity(MySettingXiugaitelActivity.class).setup();
        EditText phone = change.get().findViewById(R.id.mysettingtel_edt_tel);
        phone.setText("13700000000");
        // Gives the screen a focused view, as it would have while the user was typing.
        Shadows.shadowOf(change.get()).setCurrentFocus(phone);
        // Asks for a code, then goes back and destroys the screen before any reply can arrive.
        change.get().findViewById(R.id.mysettingtel_ver).performClick();
        change.get().findViewById(R.id.img_back).performClick();
        change.pause().stop().destroy();
        assertEquals("13700000000", Screens.awaitPost(backend, "CheckMobile_Api", null).get("loginCode"));
        // Waits a second of wall time while Backend.await keeps idling the main looper, so the
        // refusal is handled before checking that no popup appeared.
        long replied = System.currentTimeMillis() + 1000;   // the reply reaches the main looper well within a second
        Backend.await(() -> System.currentTimeMillis() > replied);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void workExperienceIsCheckedAndAdded() throws Exception {
        Session.signedIn("");
        MySettingActivity setting = Screens.open(MySettingActivity.class);
        setting.findViewById(R.id.mysetting_rel_work).performClick();
        MyWorkActivity work = Screens.open(MyWorkActivity.class, Screens.next(setting));
        work.findViewById(R.id.add_jingli).performClick();
        MyAddjingliActivity add = Screens.open(MyAddjingliActivity.class, Screens.next(work));
        add.findViewById(R.id.baocun).performClick();
        assertEquals("请填写公司", Screens.toast());

        ((EditText) add.findViewById(R.id.gongsi_name)).setText("乙公司");
        ((EditText) add.findViewById(R.id.zhiwei_name)).setText("总监");
        // A focused view is set before the date pickers are used.
        Shadows.shadowOf(add).setCurrentFocus(add.findViewById(R.id.zhiwei_name));
        // The start picker is hidden until its row is clicked, and confirming hides it again.
        assertFalse(add.findViewById(R.id.dp_select_start).isShown());
        add.findViewById(R.id.jingli_kaishi_time).performClick();
        assertTrue(add.findViewById(R.id.dp_select_start).isShown());
        add.findViewById(R.id.setStartTime).performClick();
        assertFalse(add.findViewById(R.id.dp_select_start).isShown());
        add.findViewById(R.id.baocun).performClick();
        // Save without an end date is refused locally.
        assertEquals("请填结束时间", Screens.toast());
        add.findViewById(R.id.jingli_jieshu_time).performClick();
        add.findViewById(R.id.setEndTime).performClick();
        backend.answer("UserWorkExperience_Api", "add", "{\"status_code\":\"200\"}");
        add.findViewById(R.id.baocun).performClick();
        Backend.await(add::isFinishing);

        Map<String, String> sent = backend.lastPost("UserWorkExperience_Api", "add");
        assertEquals("乙公司", sent.get("company"));
        assertEquals("总监", sent.get("position"));
        // startDate is posted as shown on screen; endDate must be four digits, a hyphen and two
        // digits.
        assertEquals(text(add, R.id.kaishi_name_text), sent.get("startDate"));
        assertTrue(sent.get("endDate").matches("\\d{4}-\\d{2}"));
        assertEquals("no", sent.get("mid"));
    }

    @Test
    public void fansOpenTheirProfilesExceptForCommonUsers() throws Exception {
        // Wi-Fi is needed because the app treats a mobile network as no network.
        Screens.wifi();
        backend.answer("Collection_Tools_List", "findFansList", "{\"status_code\":\"200\",\"totalPage\":1,"
                + "\"data\":[{\"userId\":\"u-7\",\"name\":\"赵六\",\"company\":\"丙公司\"}]}");
        // The same answer serves both user types; only the signed-in type changes.
        for (String type : new String[]{"Expert", "User"}) {
            Session.signedIn(",\"sessionUserTypeStr\":\"" + type + "\"");
            Intent intent = new Intent(MyApplication.getApplication(), CommonActivity.class)
                    .putExtra("fragment", FansFragment.class.getName()).putExtra("userId", "u-1");
            Activity fans = Screens.open(CommonActivity.class, intent);
            ListView list = (ListView) fans.findViewById(R.id.listView);
            // Position 0 is the single fan row, so waiting for more than one entry means the list
            // has its extra entry after that row.
            Backend.await(() -> list.getAdapter().getCount() > 1);
            assertEquals("u-1", backend.lastPost("Collection_Tools_List", "findFansList").get("id"));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent next = Screens.next(fans);
            if ("Expert".equals(type)) {
                assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("u-7", next.getStringExtra("userId"));
            } else {
                // For a common user no profile is opened and a dialog is shown instead.
                assertNull(next);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void messagesOpenTheirPage() throws Exception {
        Session.signedIn("");
        // msgView is the address the message's page loads.
        backend.answer("Messagez_List", null, "{\"status_code\":\"200\",\"data\":[{\"msgTitle\":\"审核通过\",\"msgView\":\"http://127.0.0.1/m/1\"}]}");
        MyInformationActivity messages = Screens.open(MyInformationActivity.class,
                new Intent(MyApplication.getApplication(), MyInformationActivity.class).putExtra("jumpType", 1));
        ListView list = (ListView) messages.findViewById(R.id.message_notice_list);
        // The adapter stays null until the answer is handled.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = Screens.next(messages);
        WebViewActivity web = Screens.open(WebViewActivity.class, page);
        assertEquals("http://127.0.0.1/m/1", Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page title is the same fixed text whatever the message.
        assertEquals("详情", text(web, R.id.simple_title));
    }

    /**
     * A menu cell's second child is its label.
     */
    private static String cellName(Activity menu, int id) {
        return ((TextView) ((ViewGroup) menu.findViewById(id)).getChildAt(1)).getText().toString();
    }
}
