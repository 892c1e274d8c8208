/*
 * Drives the app's first screens under Robolectric against a canned backend: the splash timer and
 * its one-time guide, the main screen's fragment tabs, and the session check the main screen runs
 * against AutInfo_Api when it opens. Each test starts signed out. Where it needs a session, it
 * signs in a fixed local user and registers the server's answer before the screen opens. It then
 * waits for the asynchronous reply's effect, a changed user or the activity finishing, before it
 * asserts. The helper splash turns a started activity into its next intent, and shown finds the
 * visible fragment.
 */
package com.cyvonex.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.GuideActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.PerfectionActivity;
import com.cyvonex.activity.StartActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.MCollegeFragment;
import com.cyvonex.fragment.MRoadshowFragment;
import com.cyvonex.tool.Tools;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: splash, guide on the first start, the main screen's tabs and its session check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Clears any session a previous test left in shared state, so the splash and main screen
        // see a signed-out user unless a test signs in.
        Screens.signOut();
    }

    @Test
    public void splashOpensGuideFirstThenMainWithFourTabs() {
        // The first splash run must route to the guide. After the guide's start button has been
        // pressed, a second splash run goes straight to the main screen, so the guide is expected
        // only once.
        assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());
        GuideActivity guide = Screens.open(GuideActivity.class);
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(MainActivity.class.getName(), Screens.next(guide).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());

        MainActivity main = Screens.open(MainActivity.class);
        assertTrue(shown(main) instanceof MCollegeFragment);
        main.findViewById(R.id.tab_radiobutton_roadshow).performClick();
        // The tab switch is applied through work posted on the main looper; without idling it,
        // shown would still find the college fragment.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MRoadshowFragment);
        assertEquals(4, main.fragments.size());
    }

    @Test
    public void sessionCheckKeepsTheServersUser() throws Exception {
        // The local session is u-1 with token t-1 and the answer names u-9 and t-9, so each
        // assertion tells the server's values apart from the local ones.
        Session.signedIn("");
        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"login_status\":\"1\",\"mobileBandingStatus\":\"1\","
                + "\"perfect\":\"1\",\"token\":\"t-9\",\"userId\":\"u-9\",\"vip\":\"1\",\"name\":\"李四\"}");
        Screens.open(MainActivity.class);
        // The check completes asynchronously after the screen opens, so the test waits for the
        // user id to change before reading the other fields.
        Backend.await(() -> "u-9".equals(Tools.mstauuids));
        assertEquals("t-9", Tools.mstatokens);
        assertEquals("u-9", UserModel.getUser().getUserId());
        assertEquals("1", UserModel.getVip());
        assertEquals("李四", UserModel.getRealName());
    }

    @Test
    public void expiredSessionSignsOutAndOpensLogin() throws Exception {
        Session.signedIn("");
        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"login_status\":\"0\"}");
        MainActivity main = Screens.open(MainActivity.class);
        Backend.await(main::isFinishing);
        assertFalse(UserModel.isLogin());
        assertEquals("登录数据过期，请重新登录", Screens.toast());
        Intent login = Screens.next(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void sessionWithoutProfileOpensPerfection() throws Exception {
        Session.signedIn("");
        // This answer holds no token or user id, so the extras checked below come from the local
        // session: mobile 13800000000, token t-1 and user u-1.
        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"login_status\":\"1\",\"mobileBandingStatus\":\"1\",\"perfect\":\"0\"}");
        MainActivity main = Screens.open(MainActivity.class);
        Backend.await(main::isFinishing);
        Intent perfection = Screens.next(main);
        assertEquals(PerfectionActivity.class.getName(), perfection.getComponent().getClassName());
        assertEquals("13800000000", perfection.getStringExtra("tel"));
        assertEquals("t-1", perfection.getStringExtra("token"));
        assertEquals("u-1", perfection.getStringExtra("userId"));
    }

    private static Intent splash() {
        Activity splash = Screens.open(StartActivity.class);
        // Advances the paused main looper by two seconds so the splash's delayed hand-off can run;
        // the next assertion fails if the splash has not finished by then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = Screens.next(splash);
        assertNotNull(next);
        return next;
    }

    private static Fragment shown(MainActivity main) {
        // Returns the first fragment that is attached and not hidden, or null when none is added
        // or all are hidden.
        for (Fragment f : main.fragments) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
