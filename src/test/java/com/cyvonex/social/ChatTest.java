/*
 * Exercises the RongCloud chat screens under Robolectric. Messages are injected with
 * RongIM.receive, and screens are opened with Screens and followed through the Intents they start.
 * Results are read back from views, from the conversations and discussions held by RongIMClient,
 * and from the posts Backend records. setUp signs in and scripts the getUserInfo and findInfo
 * replies that fill chat titles, rows and the BP drawer. png writes the small image file the
 * complaint test attaches as evidence.
 */
package com.cyvonex.social;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.RongYun.CallBookActivity;
import com.cyvonex.RongYun.ConversationActivity;
import com.cyvonex.RongYun.RongCloudeActivity;
import com.cyvonex.RongYun.RongSettingActivity;
import com.cyvonex.RongYun.TousuActivity;
import com.cyvonex.RongYun.TousuPhotoActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.entity.push.PushMessage;
import com.cyvonex.friendscircle.ImageBucketChooseActivity;
import com.cyvonex.friendscircle.ImageChooseActivity;
import com.cyvonex.friendscircle.ImageItemBean;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 17: chat through the RongCloud stand-in — conversation list, conversation, contacts, settings, complaint. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * A public instance field, so JUnit builds a new Backend for each test method.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The conversation type used by receive and by every private-chat check.
     */
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    @Before
    public void setUp() throws Exception {
        Social.signIn();
        // getUserInfo always answers with 李四, whatever id is asked, so any peer is named 李四.
        // findInfo supplies the BP row whose target company and position the drawer shows.
        backend.answer("Chat_Api", "getUserInfo", "{\"status_code\":\"200\",\"list\":[{\"mid\":\"u-9\",\"realName\":\"李四\",\"photo\":\"\"}]}");
        backend.answer("ProjectzBPUser_Api", "findInfo", "{\"status_code\":\"200\",\"data\":[{\"mid\":\"bp-1\",\"userId\":\"u-1\","
                + "\"createById\":\"u-1\",\"targetUserId\":\"u-9\",\"targetRealName\":\"李四\",\"targetCompany\":\"乙公司\","
                + "\"targetPosition\":\"总监\",\"type\":1,\"status\":-1,\"logo\":\"\"}]}");
    }

    /**
     * Passes the sender id as both id arguments of Message. The tests then find the chat under
     * that id as its target, so callers call this before looking for a conversation.
     */
    private static void receive(String from, String text) {
        RongIM.getInstance().receive(new Message(PRIVATE, from, from, TextMessage.obtain(text)));
    }

    /** Opens the chat list and taps the conversation with u-9 (chats of earlier tests stay in the stand-in). */
    private ConversationActivity openChat() throws Exception {
        RongCloudeActivity home = Screens.open(RongCloudeActivity.class, new Intent());
        // The conversation list is the first child of the conversationlist container.
        ListView rows = (ListView) ((ViewGroup) home.findViewById(R.id.conversationlist)).getChildAt(0);
        int row = 0;
        // The scan has no bound, so it relies on the caller having received a message from u-9
        // first.
        while (!"u-9".equals(((UIConversation) rows.getAdapter().getItem(row)).getConversationTargetId())) {
            row++;
        }
        Screens.click(rows, row);
        Intent started = Screens.next(home);
        // Checked through resolveActivity rather than getComponent, which also covers an Intent
        // that does not name its component.
        assertEquals(ConversationActivity.class.getName(),
                home.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        final ConversationActivity chat = Screens.open(ConversationActivity.class, started);
        // Returns only once the BP button reads 投递, so callers may click it straight away.
        Backend.await(() -> "投递".equals(Screens.text(chat, R.id.rongyun_bptoudi)));
        return chat;
    }

    @Test
    public void conversationListOpensTheChatWithTheServersNameAndBpRowThenItsSettings() throws Exception {
        receive("u-9", "你好");
        final ConversationActivity chat = openChat();

        Backend.await(() -> "李四".equals(Screens.text(chat, R.id.rong_titleName)));
        // Title and drawer are filled from the setUp replies; both posts carry the peer id u-9.
        assertEquals("u-9", backend.lastPost("Chat_Api", "getUserInfo").get("id"));
        assertEquals("u-9", backend.lastPost("ProjectzBPUser_Api", "findInfo").get("targetUserId"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.drawer).getVisibility());
        assertEquals("李四", Screens.text(chat, R.id.rongyun_user_name));
        // Company and position from findInfo are joined by a comma.
        assertEquals("乙公司,总监", Screens.text(chat, R.id.rongyun_user_zhiwei));
        assertEquals(View.GONE, chat.findViewById(R.id.rongyun_hander2).getVisibility());

        chat.findViewById(R.id.add).performClick();
        // The settings Intent carries three extras: the peer id as mid, the conversation type as
        // ty, and one set to 2. The settings tests below pass these same extras by hand.
        Intent settings = Screens.next(chat);
        assertEquals(RongSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("u-9", settings.getStringExtra("mid"));
        assertEquals(PRIVATE, settings.getSerializableExtra("ty"));
        assertEquals("2", settings.getStringExtra("one"));
    }

    @Test
    public void conversationListNamesEachChatByTheAppsUserInfoProvider() throws Exception {
        // A sender that setUp never mentions: its row is still named 李四, because the getUserInfo
        // reply is fixed.
        receive("c-21", "下午有空吗");
        RongCloudeActivity home = Screens.open(RongCloudeActivity.class, new Intent());
        final View rows = ((ViewGroup) home.findViewById(R.id.conversationlist)).getChildAt(0);
        // The row text is the name, two spaces, then the last message.
        Backend.await(() -> Screens.rows(rows).contains("[李四  下午有空吗]"));
    }

    @Test
    public void bpDeliveryIsConfirmedFirstAndARefusalShowsTheServersMessage() throws Exception {
        receive("u-9", "你好");
        ConversationActivity chat = openChat();
        // The first tap only opens the confirmation popup; nothing is posted until 投递 is pressed.
        chat.findViewById(R.id.rongyun_bp).performClick();
        PopupWindow confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("[是否向对方投递BP？][投递][取消]", Screens.texts(confirm.getContentView()));
        assertEquals(0, Screens.posts(backend, "ProjectzBPUser_Api", "saveByShare"));

        // Status 201 with status_dec: the toast repeats status_dec word for word.
        backend.answer("ProjectzBPUser_Api", "saveByShare", "{\"status_code\":\"201\",\"status_dec\":\"对方暂不接收BP\"}");
        confirm.getContentView().findViewById(R.id.bp_queding).performClick();
        Screens.awaitToast("对方暂不接收BP");
        // The share post carries the peer as targetUserId, plus the session token.
        Map<String, String> sent = backend.lastPost("ProjectzBPUser_Api", "saveByShare");
        assertEquals("u-9", sent.get("targetUserId"));
        assertEquals("t-1", sent.get("token"));
    }

    @Test
    public void settingsPinAndClearTheConversation() throws Exception {
        receive("u-9", "你好");
        final RongSettingActivity settings = Screens.open(RongSettingActivity.class, new Intent()
                .putExtra("mid", "u-9").putExtra("ty", PRIVATE).putExtra("one", "2"));
        final GridView members = (GridView) settings.findViewById(R.id.set_grivd);
        Backend.await(() -> members.getAdapter() != null);
        // A private chat lists one member, the peer, named through getUserInfo. remove_group,
        // which quits a discussion in the test below, stays hidden.
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("李四", Screens.text(members.getAdapter().getView(0, null, members), R.id.photo_name));
        assertEquals(View.GONE, settings.findViewById(R.id.remove_group).getVisibility());

        // zhiding pins the chat and qingkonghuuihua clears its messages; both results are read
        // from kept.
        final Conversation kept = RongIMClient.getInstance().getConversation(PRIVATE, "u-9");
        settings.findViewById(R.id.zhiding).performClick();
        Backend.await(() -> kept.isTop());
        settings.findViewById(R.id.qingkonghuuihua).performClick();
        Screens.awaitToast("清空聊天消息");
        assertTrue(kept.messages.isEmpty());
    }

    @Test
    public void discussionSettingsListMembersOfferAddingAndQuittingClosesTheChat() throws Exception {
        // A one-element array, so the anonymous callback can hand the new id back to the test.
        final String[] id = new String[1];
        // Creates the discussion 讨论组 with u-3. The member check below expects the signed-in u-1 in
        // it too.
        RongIMClient.getInstance().createDiscussion("讨论组", Arrays.asList("u-3"), new RongIMClient.CreateDiscussionCallback() {
            public void onSuccess(String discussionId) {
                id[0] = discussionId;
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Backend.await(() -> id[0] != null);
        final ConversationActivity chat = Screens.open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.example.tourongzj/conversation/discussion?targetId=" + id[0])));
        Backend.await(() -> "讨论组".equals(Screens.text(chat, R.id.rong_titleName)));
        chat.findViewById(R.id.add).performClick();
        final RongSettingActivity settings = Screens.openNext(chat, RongSettingActivity.class);
        final GridView members = (GridView) settings.findViewById(R.id.set_grivd);
        // Besides the adapter, waits for a recorded post containing id=u-1,u-3, the member ids the
        // screen looks up.
        Backend.await(() -> members.getAdapter() != null && backend.server.posts().toString().contains("id=u-1,u-3"));
        assertEquals("讨论组", Screens.text(settings, R.id.name));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.remove_group).getVisibility());

        // This cell opens the contact book in add mode (type 1), with the discussion id and the
        // current member list as extras.
        members.performItemClick(null, 1, 1);
        Intent add = Screens.next(settings);
        assertEquals(CallBookActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("type"));
        assertEquals(id[0], add.getStringExtra("id"));
        assertEquals(Arrays.asList("u-1", "u-3"), add.getSerializableExtra("list"));

        // Quitting finishes both settings and chat and removes the discussion conversation.
        settings.findViewById(R.id.remove_group).performClick();
        Backend.await(() -> settings.isFinishing() && chat.isFinishing());
        assertNull(RongIMClient.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, id[0]));
    }

    @Test
    public void complaintNeedsEvidenceThenSendsReasonPersonAndPicture() throws Exception {
        RongSettingActivity settings = Screens.open(RongSettingActivity.class, new Intent()
                .putExtra("mid", "u-9").putExtra("ty", PRIVATE).putExtra("one", "2"));
        settings.findViewById(R.id.tousu).performClick();
        TousuActivity reasons = Screens.openNext(settings, TousuActivity.class);
        // Row 1 of the reasons list is the reason later posted as 广告骚扰.
        Screens.click((ListView) reasons.findViewById(R.id.tousu_list), 1);
        TousuPhotoActivity evidence = Screens.openNext(reasons, TousuPhotoActivity.class);
        // Submitting before any picture only toasts 请举证 and posts nothing.
        evidence.findViewById(R.id.tijiao).performClick();
        assertEquals("请举证", Screens.toast());
        assertEquals(0, Screens.posts(backend, "Complaint_Api", null));

        evidence.findViewById(R.id.photo).performClick();
        PopupWindow pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // item_details_2 in the picker popup opens the album chooser.
        pick.getContentView().findViewById(R.id.item_details_2).performClick();
        Intent bucket = Screens.next(evidence);
        assertEquals(ImageBucketChooseActivity.class.getName(), bucket.getComponent().getClassName());
        // The test does not walk the album screen. It opens ImageChooseActivity itself with one
        // image whose sourcePath is the file from png().
        ImageItemBean picture = new ImageItemBean();
        picture.imageId = "img-1";
        picture.sourcePath = png().getPath();
        ArrayList<ImageItemBean> bucketImages = new ArrayList<>();
        bucketImages.add(picture);
        ImageChooseActivity choose = Screens.open(ImageChooseActivity.class, new Intent()
                .putExtra("image_list", bucketImages).putExtra("can_add_image_size", 9));
        ((GridView) choose.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // Finishing the choice starts a new evidence screen, which shows 1张图片.
        choose.findViewById(R.id.finish_btn).performClick();
        evidence = Screens.openNext(choose, TousuPhotoActivity.class);
        assertEquals("1张图片", Screens.text(evidence, R.id.photo_num));

        backend.answer("Complaint_Api", null, "{\"status_code\":\"200\"}");
        evidence.findViewById(R.id.tijiao).performClick();
        Screens.awaitToast("提交成功");
        Map<String, String> sent = backend.lastPost("Complaint_Api", null);
        assertEquals("广告骚扰", sent.get("reason"));
        assertEquals("u-9", sent.get("beComplaintId"));
        // file1 is sent as a file: URI. After success the reasons screen is finished as well.
        assertTrue(sent.get("file1").startsWith("file:"));
        assertTrue(reasons.isFinishing());
    }

    @Test
    public void groupChatPicksFollowedPeopleFromThePinyinIndex() throws Exception {
        // findFollowList has totalPage 1 and no data. getAllFollow gives four followed users: two
        // Chinese names, one led by a digit, and one Latin.
        backend.answer("Collection_Tools_List", "findFollowList", "{\"status_code\":\"200\",\"totalPage\":1}");
        backend.answer("Collection_Tools_List", "getAllFollow", "{\"status_code\":\"200\",\"data\":["
                + "{\"userId\":\"u-3\",\"name\":\"张伟\",\"photo\":\"\"},{\"userId\":\"u-4\",\"name\":\"7号\",\"photo\":\"\"},"
                + "{\"userId\":\"u-5\",\"name\":\"李娜\",\"photo\":\"\"},{\"userId\":\"u-6\",\"name\":\"Anna\",\"photo\":\"\"}]}");
        RongCloudeActivity home = Screens.open(RongCloudeActivity.class, new Intent());
        home.findViewById(R.id.add).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.qunliao).performClick();
        final CallBookActivity book = Screens.openNext(home, CallBookActivity.class);
        final ListView people = (ListView) book.findViewById(R.id.listView);
        Backend.await(() -> people.getAdapter() != null);
        assertEquals("1", backend.lastPost("Collection_Tools_List", "getAllFollow").get("pageNo"));

        // Sorted by initial: A, then L for 李娜 and Z for 张伟, with the digit-led 7号 filed last under
        // #.
        String[] shown = {"A Anna", "L 李娜", "Z 张伟", "# 7号"};
        for (int i = 0; i < shown.length; i++) {
            View row = Screens.row(people, i);
            assertEquals(View.VISIBLE, row.findViewById(R.id.catalog).getVisibility());
            assertEquals(shown[i], Screens.text(row, R.id.catalog) + " " + Screens.text(row, R.id.title));
        }
        // Taps 李娜, 张伟, then Anna twice, so Anna is selected and then cleared. The discussion
        // should hold u-5, u-3 and the creator u-1.
        Screens.click(people, 1);
        Screens.click(people, 2);
        Screens.click(people, 0);
        Screens.click(people, 0);
        book.findViewById(R.id.rong_add).performClick();
        Backend.await(() -> book.isFinishing());

        // Keeps the last DISCUSSION conversation the loop meets.
        Conversation group = null;
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            group = c.type == Conversation.ConversationType.DISCUSSION ? c : group;
        }
        assertEquals("讨论组", group.getConversationTitle());
        final List<String> members = new ArrayList<>();
        // Member ids arrive through a callback, so the test waits until the list is filled.
        RongIMClient.getInstance().getDiscussion(group.targetId, new RongIMClient.ResultCallback<Discussion>() {
            public void onSuccess(Discussion d) {
                members.addAll(d.getMemberIdList());
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        Backend.await(() -> !members.isEmpty());
        // Compared as sets, since member order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("u-1", "u-5", "u-3")), new HashSet<>(members));
    }

    /** A followed user with no name and no photo is filed under "#", in the contacts tab and in the group-chat picker. */
    @Test
    public void contactWithoutNameOrPhotoIsFiledUnderHash() throws Exception {
        backend.answer("Collection_Tools_List", "findFollowList", "{\"status_code\":\"200\",\"totalPage\":1}");
        // u-8 has an empty name and no photo key at all.
        backend.answer("Collection_Tools_List", "getAllFollow", "{\"status_code\":\"200\",\"data\":["
                + "{\"userId\":\"u-3\",\"name\":\"张伟\",\"photo\":\"\"},{\"userId\":\"u-8\",\"name\":\"\"}]}");
        RongCloudeActivity home = Screens.open(RongCloudeActivity.class, new Intent());
        home.findViewById(R.id.add).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qunliao).performClick();
        // The picker is opened first; the home screen then switches tabs.
        final ListView picker = (ListView) Screens.openNext(home, CallBookActivity.class).findViewById(R.id.listView);
        // On this home screen the tab_radiobutton_roadshow id leads to the contacts list
        // address_book_list.
        home.findViewById(R.id.tab_radiobutton_roadshow).performClick();
        Backend.await(() -> home.findViewById(R.id.address_book_list) != null
                && ((ListView) home.findViewById(R.id.address_book_list)).getAdapter() != null && picker.getAdapter() != null);
        ListView contacts = (ListView) home.findViewById(R.id.address_book_list);
        for (ListView people : new ListView[]{contacts, picker}) {
            assertEquals("Z 张伟", Screens.text(Screens.row(people, 0), R.id.catalog) + " " + Screens.text(Screens.row(people, 0), R.id.title));
            // The nameless row has catalog # and an empty title, so the joined text is # followed
            // by one space.
            assertEquals("# ", Screens.text(Screens.row(people, 1), R.id.catalog) + " " + Screens.text(Screens.row(people, 1), R.id.title));
        }
    }

    @Test
    public void unreadChatsReachPushMessageAndTheBadgeUntilRead() throws Exception {
        // The AutInfo and getToken replies let MainActivity sign in and connect chat. The
        // connection is seen when getCurrentUserId returns rt-1.
        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"login_status\":\"1\",\"mobileBandingStatus\":\"1\","
                + "\"perfect\":\"1\",\"token\":\"t-1\",\"userId\":\"u-1\",\"vip\":\"0\",\"name\":\"张三\",\"head_img\":\"\","
                + "\"sessionUserTypeStr\":\"Investor\"}");
        backend.answer("Chat_Api", "getToken", "{\"status_code\":\"200\",\"token\":\"rt-1\",\"userId\":\"u-1\"}");
        final MainActivity main = Screens.open(MainActivity.class, new Intent());
        Backend.await(() -> "rt-1".equals(RongIM.getInstance().getCurrentUserId()));
        final View badge = main.findViewById(R.id.noticeCount);
        // The badge starts hidden, before any chat message.
        assertEquals(View.GONE, badge.getVisibility());

        // Two unread messages from u-7 raise the Message count to 2 and show the badge.
        receive("u-7", "在吗");
        receive("u-7", "有个项目");
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(2, PushMessage.getCount("Message"));

        // Opening the chat with u-7 marks its messages read: the count drops to 0 and the badge
        // hides again.
        Screens.open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.example.tourongzj/conversation/private?targetId=u-7")));
        Backend.await(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, PushMessage.getCount("Message"));
    }

    /**
     * Writes an 8 by 8 RGB PNG to a temp file, giving the upload a real image file to point at.
     */
    static File png() throws Exception {
        File f = File.createTempFile("evidence", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }
}
