/*
 * Drives the app's two push entry points, the Umeng message handler that PushAgent holds and the
 * RongCloud notification receiver, inside Robolectric. It checks that the per-flag counters in
 * PushMessage and the badge views on the user centre, main and menu screens follow those pushes.
 * setUp signs in as an Expert before each test, and the Backend rule serves canned JSON replies
 * and records posts. Clicking a badged cell resets its counter to zero, and the badge is always
 * the child at index 2 of its cell.
 */
package com.cyvonex.account;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.RongYun.RongNotificationReceiver;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.MainMenuActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.wallet.MyWalletActivity;
import com.cyvonex.entity.push.PushMessage;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;
import com.example.tourongzj.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.assertEquals;

/** Job 21: Umeng and RongCloud pushes update the badges through PushMessage. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Canned findData reply for the user home page: status 200 with an Expert user, which the user
     * centre needs before it builds its cells.
     */
    private static final String HOME = "{\"status_code\":\"200\",\"vip\":\"0\",\"data\":{\"name\":\"张三\",\"userType\":\"Expert\",\"vip\":\"0\"}}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Extends the sign-in JSON with an Expert user type and one menu entry whose mid is y116,
        // the cell the auth test looks for.
        Session.signedIn(",\"sessionUserTypeStr\":\"Expert\",\"menus\":[{\"mid\":\"y116\",\"name\":\"认证\"}]");
    }

    @Test
    public void walletPushLightsTheUserCentreBadgeUntilOpened() throws Exception {
        backend.answer("UserHomePage_Api", "findData", HOME);
        UserCenterActivity center = Screens.open(UserCenterActivity.class);
        // The cells appear only after the findData reply is handled, so the test waits before it
        // touches them.
        Backend.await(() -> center.findViewById(R.id.userCenterMoney) != null);
        View badge = ((ViewGroup) center.findViewById(R.id.userCenterMoney)).getChildAt(2);
        assertEquals(View.GONE, badge.getVisibility());

        // The custom-message path with flag Wallet; the badge change is posted to the main thread,
        // so the looper must be idled or the badge would still read GONE.
        handler().dealWithCustomMessage(MyApplication.getApplication(), push("Wallet"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(1, PushMessage.getCount("Wallet"));

        // One click both clears the Wallet counter to 0 and starts MyWalletActivity.
        center.findViewById(R.id.userCenterMoney).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, PushMessage.getCount("Wallet"));
        assertEquals(MyWalletActivity.class.getName(), Screens.next(center).getComponent().getClassName());
    }

    @Test
    public void authNotificationBadgesTheMainScreenAndTheMenu() throws Exception {
        // The notification path with flag Auth; after it, the app is expected to post to
        // AutInfo_Api, which the next line waits for.
        handler().getNotification(MyApplication.getApplication(), push("Auth"));
        assertEquals(1, PushMessage.getCount("Auth"));
        Screens.awaitPost(backend, "AutInfo_Api", null);

        // The main screen opens after the push, so its notice count is drawn from the counter that
        // is already set.
        MainActivity main = Screens.open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuNoticeCount).getVisibility());
        main.findViewById(R.id.mainAdd).performClick();
        MainMenuActivity menu = Screens.open(MainMenuActivity.class, Screens.next(main));
        // The menu cell is looked up under R.mipmap.y116, the same name as the menu mid given in
        // setUp.
        View cell = menu.findViewById(R.mipmap.y116);
        assertEquals(View.VISIBLE, ((ViewGroup) cell).getChildAt(2).getVisibility());
        cell.performClick();
        assertEquals(0, PushMessage.getCount("Auth"));
    }

    @Test
    public void rongPushFetchesTheChatTokenThenCountsUnreadMessages() throws Exception {
        backend.answer("UserHomePage_Api", "findData", HOME);
        backend.answer("Chat_Api", "getToken", "{\"status_code\":\"200\",\"token\":\"rt-1\",\"userId\":\"u-1\"}");
        UserCenterActivity center = Screens.open(UserCenterActivity.class);
        Backend.await(() -> center.findViewById(R.id.userCenterMessage) != null);
        RongNotificationReceiver receiver = new RongNotificationReceiver();
        PushNotificationMessage pushed = new PushNotificationMessage("p-1", "RC:TxtMsg");

        // On the first arrival no rong_token is stored, so the receiver calls Chat_Api getToken
        // and saves the returned "rt-1" in preferences.
        receiver.onNotificationMessageArrived(MyApplication.getApplication(), pushed);
        Backend.await(() -> "rt-1".equals(PrefUtils.getString(MyApplication.getApplication(), "rong_token", "")));
        // The getToken request itself must carry the token field "t-1".
        assertEquals("t-1", backend.lastPost("Chat_Api", "getToken").get("token"));

        // A private text from u-8 is delivered so the unread count is not zero; the expected count
        // is then summed over the same six conversation types.
        RongIM.getInstance().receive(new Message(Conversation.ConversationType.PRIVATE, "u-8", "u-8", TextMessage.obtain("你好")));
        int unread = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE);
        // The second arrival finds a stored token, so it counts unread messages into the "Message"
        // counter and shows the message badge.
        receiver.onNotificationMessageArrived(MyApplication.getApplication(), pushed);
        View badge = ((ViewGroup) center.findViewById(R.id.userCenterMessage)).getChildAt(2);
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(unread, PushMessage.getCount("Message"));

        receiver.onNotificationMessageClicked(MyApplication.getApplication(), pushed);
        Intent list = Screens.next(RuntimeEnvironment.getApplication());
        assertEquals("rong://" + MyApplication.getApplication().getPackageName() + "/conversationlist", list.getDataString());
    }

    private static UmengMessageHandler handler() {
        return PushAgent.getInstance(MyApplication.getApplication()).getMessageHandler();
    }

    /**
     * Builds a Umeng message whose only extra is msgFlag; the flag picks which PushMessage counter
     * changes, such as Wallet or Auth.
     */
    private static UMessage push(String flag) {
        UMessage msg = new UMessage();
        msg.extra = Collections.singletonMap("msgFlag", flag);
        return msg;
    }
}
