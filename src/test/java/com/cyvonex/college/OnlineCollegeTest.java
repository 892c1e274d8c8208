/*
 * Robolectric tests drive the online-college screens against a Backend rule that answers posts by
 * API name and type and records the fields each post sent. Each test signs in, registers the
 * answers its screen will ask for, opens the activity through Screens, and then polls with
 * Screens.until or Backend.await, because answers reach the views only after the main looper runs.
 * The course-detail tests share the INFO answer and the open helper, which returns only once the
 * course title is bound. Tag tests take each started intent from Screens.next and open it to carry
 * the flow on to the next screen.
 */
package com.cyvonex.college;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.bean.UserModel;
import com.cyvonex.onlineactivity.OnLineAllTagActivity;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.onlineactivity.TagInfoActivity;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.example.tourongzj.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 5, online college: a course's detail (comments, praise, collect, a tip left unpaid), its videos through the player stand-in, tags. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCollegeTest {
    /**
     * JUnit makes a new test instance per method, so every test starts with a fresh Backend and no
     * answers or posts left over from another test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * One course with one comment and two videos; totalComments "1" is the count the first test
     * sees grow to 2, and scoreStatus "0" leaves the praise label unpressed.
     */
    static final String INFO = "{\"status_code\":\"200\",\"data\":[{\"name\":\"Course One\",\"courseAbs\":\"About it\","
            + "\"totalComments\":\"1\",\"scoreStatus\":\"0\",\"avgScore\":\"0\",\"collectionStatus\":\"0\",\"videoNum\":\"2\"}],"
            + "\"comments\":[{\"commentUserName\":\"Ann\",\"remarks\":\"Great talk\",\"dateInfo\":\"today\",\"commentUserId\":\"u9\"}],"
            + "\"aboutz\":{\"mid\":\"t1\",\"name\":\"Teacher\"},"
            + "\"videos\":[{\"mid\":\"v1\",\"uri\":\"http://v/1\",\"clickRate\":\"3\"},{\"mid\":\"v2\",\"uri\":\"http://v/2\",\"clickRate\":\"4\"}]}";

    /** The view with this id among an adapter view's rows and header views (which may be off screen). */
    private static View find(AdapterView<?> list, int id) {
        // Builds every position afresh with getView(i, null, list), so rows that were never laid
        // out are searched too; the first match wins and null means no row holds the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The caller's intent keeps its own extras (such as courseType) and gains mid "c1", which the
     * info post later sends as id.
     */
    static OnlineCollegeDetailActivity open(Intent intent) throws Exception {
        Screens.wifi();
        final OnlineCollegeDetailActivity detail = Screens.open(OnlineCollegeDetailActivity.class,
                intent.putExtra("mid", "c1"));
        // The title sits in a list row, so it exists only after the info answer has filled the
        // adapter; waiting here keeps later finds from hitting an empty list.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                View title = find((ListView) detail.findViewById(R.id.listView), R.id.introTitle);
                return title != null && "Course One".equals(((TextView) title).getText().toString());
            }
        });
        return detail;
    }

    @Test
    public void courseDetailShowsCommentsAndTakesCollectPraiseAndComment() throws Exception {
        College.signIn("u1", "Investor");
        backend.answer("OnlineSchool_Api", "info", INFO);
        backend.answer("Recommend_Api", "findData", "{\"status_code\":\"200\",\"roadShowList\":[{\"mid\":\"p2\",\"name\":\"Wind\"}],"
                + "\"coursezList\":[{\"mid\":\"c2\",\"name\":\"Course Two\"}],\"expertTopicList\":[{\"epId\":\"e1\",\"topicTitle\":\"Pricing\"}]}");
        final OnlineCollegeDetailActivity detail = open(new Intent());
        final ListView list = (ListView) detail.findViewById(R.id.listView);
        // Recommendations come from a separate Recommend_Api answer, so they are awaited apart
        // from the title that open already waited for.
        Backend.await(() -> Screens.rows(list).contains("[相关路演][Wind]"));
        String rows = Screens.rows(list);   // each recommended item under its own section's title
        assertTrue(rows, rows.contains("[相关课程][Course Two]") && rows.contains("[相关专家][Pricing]"));
        // find returns the first row holding R.id.content, so this reads the first comment shown.
        assertEquals("Great talk", ((TextView) find(list, R.id.content)).getText().toString());
        assertEquals("1条评价", ((TextView) find(list, R.id.pinglun)).getText().toString());
        assertEquals("info", backend.lastPost("OnlineSchool_Api", "info").get("apiType"));
        assertEquals("c1", backend.lastPost("OnlineSchool_Api", "info").get("id"));

        // The answer is registered with a null type, and the post is read back below with the same
        // null type.
        backend.answer("Collection_Tools", null, "{\"status_code\":\"200\",\"status_dec\":\"收藏成功！\"}");
        // The collect button lives in a list row, not in the activity's own layout, so it is
        // reached through find.
        find(list, R.id.shouchang).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "收藏成功".equals(Screens.toast());
            }
        });
        Map<String, String> collect = backend.lastPost("Collection_Tools", null);
        assertEquals("online", collect.get("collectionType"));
        assertEquals("c1", collect.get("collectionId"));

        backend.answer("Praise_Tools", null, "{\"status_code\":\"200\"}");
        assertEquals("赞", ((TextView) detail.findViewById(R.id.playlisttv_zan)).getText().toString());
        // Tapping the fourth star before praising sets the score: star_iv4 then praise posts score
        // "4", checked below.
        detail.findViewById(R.id.star_iv4).performClick();
        detail.findViewById(R.id.playlisttv_zan).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "已赞".equals(((TextView) detail.findViewById(R.id.playlisttv_zan)).getText().toString());
            }
        });
        assertEquals("4", backend.lastPost("Praise_Tools", null).get("score"));

        backend.answer("Comment_Tools", null, "{\"status_code\":\"200\"}");
        // The comment box is a dialog, and the text is sent through the IME send action rather
        // than a button.
        detail.findViewById(R.id.showComment).performClick();
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.commentedt_content);
        input.setText("Nice one");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The count goes from INFO's 1 to 2, and the new remark then becomes the first content
        // row.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "2条评价".equals(((TextView) find(list, R.id.pinglun)).getText().toString());
            }
        });
        assertEquals("Nice one", backend.lastPost("Comment_Tools", null).get("remarks"));
        assertEquals("c1", backend.lastPost("Comment_Tools", null).get("beCommentId"));
        assertEquals("Nice one", ((TextView) find(list, R.id.content)).getText().toString());
    }

    @Test
    public void videosPlayThroughThePlayerAndTheVipZoneGatesAllButTheFirst() throws Exception {
        College.signIn("u1", "Investor");
        backend.answer("OnlineSchool_Api", "info", INFO);
        // A courseType naming the VIP zone lets only the first video play; the second tap below is
        // refused.
        OnlineCollegeDetailActivity detail = open(new Intent().putExtra("courseType", "三版课程 - VIP专区"));
        // The video list is nested inside a row of the detail list, so find pulls it out of the
        // outer adapter.
        ListView videos = (ListView) find((ListView) detail.findViewById(R.id.listView), R.id.videoListWrap);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        // A playable tap posts onClink with the video's mid before playing.
        Backend.await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.lastPost("OnlineSchool_Api", "onClink") != null;
            }
        });
        assertEquals("v1", backend.lastPost("OnlineSchool_Api", "onClink").get("id"));
        View player = detail.findViewById(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        List<VideoInfo> playing = ReflectionHelpers.getField(player, "videos");
        assertEquals("http://v/1.f0.mp4", playing.get(0).url);

        videos.performItemClick(videos.getAdapter().getView(1, null, videos), 1, 1);
        // Idling runs the queued work so the refusal dialog is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[观看视频请开通vip]"));
        // Still one onClink post, so the refused second video posted nothing.
        assertEquals(1, Screens.posts(backend, "OnlineSchool_Api", "onClink"));
    }

    @Test
    public void tipGoesToThePayMenuOnlyWithAnAmountAndStaysUnpaid() throws Exception {
        College.signIn("u1", "Investor");
        backend.answer("OnlineSchool_Api", "info", INFO);
        OnlineCollegeDetailActivity detail = open(new Intent());
        detail.findViewById(R.id.runSangClick).performClick();
        Dialog amounts = ShadowDialog.getLatestDialog();
        // With no amount picked, the confirm tap keeps the dialog open and opens no pay popup.
        amounts.findViewById(R.id.paySure).performClick();
        assertTrue(amounts.isShowing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Amount choices carry their value as a view tag, so "5" is found from the dialog's root
        // view.
        amounts.findViewById(R.id.paySure).getRootView().findViewWithTag("5").performClick();
        amounts.findViewById(R.id.paySure).performClick();
        assertFalse(amounts.isShowing());
        PopupWindow pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        assertEquals("5", ((TextView) pay.getContentView().findViewById(R.id.moneyVal)).getText().toString());
        // The tip count still shows zero, because opening the pay menu pays nothing.
        assertEquals(detail.getString(R.string.award_count, 0), ((TextView) detail.findViewById(R.id.runSangCount)).getText().toString());
    }

    @Test
    public void tagsListCoursesOfACategoryAndOpenTheirDetail() throws Exception {
        College.signIn("u1", "Investor");
        // Only areaJsonOnline's categories are expected in wrapCate; the first cell is Finance,
        // mid t1.
        backend.answer("New_Schoole_Api", "area", "{\"status_code\":\"200\",\"areaJsonOnline\":[{\"mid\":\"t1\",\"name\":\"Finance\"}],"
                + "\"areaJsonOto\":[{\"mid\":\"o1\",\"name\":\"Stock\"}]}");
        backend.answer("OnlineSchool_Api", "list", "{\"status_code\":\"200\",\"total\":1,"
                + "\"data\":[{\"mid\":\"c1\",\"name\":\"Course One\",\"user\":\"T\",\"clickRate\":\"3\"}]}");
        final OnLineAllTagActivity all = Screens.open(OnLineAllTagActivity.class);
        Backend.await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(all.findViewById(R.id.wrapCate)).contains("[Finance]");
            }
        });
        // The area request is sent with areaType "3".
        assertEquals("3", backend.lastPost("New_Schoole_Api", "area").get("areaType"));
        ((ViewGroup) ((ViewGroup) all.findViewById(R.id.wrapCate)).getChildAt(0)).getChildAt(0).performClick();
        Intent tag = Screens.next(all);
        assertEquals(TagInfoActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("t1", tag.getStringExtra("typeid"));

        final TagInfoActivity info = Screens.open(TagInfoActivity.class, tag);
        final ListView courses = (ListView) info.findViewById(R.id.taginfo_list);
        // The wait ends when the list has more than one child view.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return courses.getChildCount() > 1;
            }
        });
        assertEquals("t1", backend.lastPost("OnlineSchool_Api", "list").get("typeId"));
        assertTrue(Screens.texts(courses).contains("[Course One]"));
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        Intent detail = Screens.next(info);
        assertEquals(OnlineCollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("mid"));
        // The detail intent carries both the course mid and the category's name as its title.
        assertEquals("Finance", detail.getStringExtra("titlename"));
    }

    @Test
    public void watchedCoursesPageOnAsRecordsWhenScrolledToTheEnd() throws Exception {
        College.signIn("u1", "Investor");
        StringBuilder rows = new StringBuilder();
        // Thirty rows (c0 to c29) against a total of 31 leave one unread, so reaching the end must
        // ask for page 2.
        for (int i = 0; i < 30; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"mid\":\"c").append(i).append("\",\"name\":\"Course ").append(i).append("\"}");
        }
        backend.answer("User_Record_Api", "recodeCourse", "{\"status_code\":\"200\",\"total\":31,\"data\":[" + rows + "]}");
        // Opened with mid instead of typeid, the same screen pages through the user's
        // watched-course records, and it posts no OnlineSchool_Api list.
        final TagInfoActivity records = Screens.open(TagInfoActivity.class, new Intent().putExtra("mid", "u1"));
        final ListView list = (ListView) records.findViewById(R.id.taginfo_list);
        Screens.until(() -> list.getChildCount() > 1);
        Screens.scrollToEnd(list);
        Screens.until(() -> "2".equals(backend.lastPost("User_Record_Api", "recodeCourse").get("pageNo")));
        assertEquals("u1", backend.lastPost("User_Record_Api", "recodeCourse").get("beVisitId"));
        assertEquals(0, Screens.posts(backend, "OnlineSchool_Api", "list"));
    }

    @Test
    public void vipTagRefusesCommonUsersAndAuthenticatedInvestors() throws Exception {
        backend.answer("New_Schoole_Api", "area", "{\"status_code\":\"200\",\"areaJsonOnline\":[{\"mid\":\"v\",\"name\":\"VIP专区\"}],"
                + "\"areaJsonOto\":[]}");
        final OnLineAllTagActivity all = Screens.open(OnLineAllTagActivity.class);
        Backend.await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(all.findViewById(R.id.wrapCate)).contains("[VIP专区]");
            }
        });
        // The cell is kept so both taps below hit the same view; the user is changed after the
        // list loads, so the check runs at tap time.
        View vip = ((ViewGroup) ((ViewGroup) all.findViewById(R.id.wrapCate)).getChildAt(0)).getChildAt(0);
        College.signIn("u1", "User");
        vip.performClick();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[无权限观看VIP专区，请进行身份认证]"));
        // Replacing the session user with an investor flagged "1" still leads to refusal, this
        // time as a toast, and no screen is started.
        UserModel.setUser(new JSONObject().put("userId", "u2").put("sessionUserTypeStr", "Investor").put("investor", "1"));
        vip.performClick();
        assertEquals(all.getString(R.string.error_no_rank_expert), Screens.toast());
        assertNull(Screens.next(all));
    }
}
