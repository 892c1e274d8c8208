/*
 * Drives the roadshow screens under Robolectric against the Backend rule. Each test scripts JSON
 * replies with backend.answer, opens an activity through Screens, then waits with Backend.await or
 * Screens.until until the reply reaches the views. It then checks three things: the rendered text,
 * the request fields read back with lastPost, and the Intent the screen started next through
 * Screens.next. The @Before hook signs in an ordinary user, and the business-plan test signs in
 * again as an investor. openDetail scripts the project-info reply that both RoadshowDetailActivity
 * tests share. Every reply is registered before the click or open that posts its request.
 */
package com.cyvonex.roadshow;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.RoadshowFragment;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.VideoDetailActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.activity.roadshow.RoadshowForesShowDetailActivity;
import com.cyvonex.roadshow.RoadShowDetailsActivity;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoadshowTest {
    /**
     * A public instance field as a JUnit rule, so JUnit builds a fresh Backend for every test
     * method along with the test object.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        // Signs in a user whose sessionUserTypeStr is User and who has no investor field; a test
        // that needs an investor signs in again over this one.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
    }

    /** Job 8: tab 1 lists the living roadshows (a recorded one plays), then the foreshows (one opens its page). */
    @Test
    public void roadshowTabListsLivingAndForeshows() throws Exception {
        // The single roadList item is a recorded video (liveOrVideo video). Its url abc is what
        // the video Intent's first string extra must end with, as /abc.f20.mp4.
        backend.answer("LiveStream_Api", "roadList", "{\"status_code\":\"200\",\"totalCount\":1,\"data\":["
                + "{\"id\":\"v1\",\"liveOrVideo\":\"video\",\"title\":\"Solar farm\",\"userName\":\"Wang\",\"url\":\"abc\"}]}");
        // Foreshow reply: its startDate and url come back below, as the row caption and as the url
        // extra of the foreshow detail Intent.
        backend.answer("LivePreview_Api", "list", "{\"status_code\":\"200\",\"totalPage\":1,\"data\":["
                + "{\"name\":\"Wind park\",\"startDate\":\"2026-05-01\",\"url\":\"http://x/f1\"}]}");
        Activity main = Screens.open(MainActivity.class);
        // Switching to the roadshow tab is what posts the first roadList request, which is why
        // both answers above are already in place.
        main.findViewById(R.id.tab_radiobutton_roadshow).performClick();
        Backend.await(() -> Screens.texts(main).contains("[Solar farm]"));
        // The first request for the grid carries pageNo 1.
        assertEquals("1", backend.lastPost("LiveStream_Api", "roadList").get("pageNo"));
        ((RecyclerView) main.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        Intent video = Screens.next(main);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringArrayExtra("key_video_info")[0].endsWith("/abc.f20.mp4"));

        // Switching to foreshows. The row caption joins startDate with a fixed suffix, so the
        // assertion below includes the two spaces literally.
        main.findViewById(R.id.btn_roadshow_foreshow).performClick();
        Backend.await(() -> Screens.texts(main).contains("[Wind park]"));
        assertTrue(Screens.texts(main).contains("[2026-05-01  开始直播]"));
        ListView list = (ListView) main.findViewById(R.id.roadshow_living_list);
        // Clicking row 0 of roadshow_living_list opens the foreshow page and passes the reply's
        // url through unchanged.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = Screens.next(main);
        assertEquals(RoadshowForesShowDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://x/f1", next.getStringExtra("url"));
    }

    /** Job 8: the living grid asks for page 2 when scrolled to its end; a reload that fails after the video screen leaves it empty. */
    @Test
    public void livingGridPagesAtItsEndAndAFailedReloadEmptiesIt() throws Exception {
        // Builds 20 video items, v0 to v19, each with an empty liveImg, as one full first page.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            items.append(i == 0 ? "" : ",").append("{\"id\":\"v").append(i).append("\",\"liveOrVideo\":\"video\",\"liveImg\":\"\",\"title\":\"Show ").append(i).append("\"}");
        }
        // With totalCount 2 the grid still asks for a second page. The same 20-item reply answers
        // that request too, so the adapter count goes from 20 to 40.
        backend.answer("LiveStream_Api", "roadList", "{\"status_code\":\"200\",\"totalCount\":2,\"data\":[" + items + "]}");
        Activity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.tab_radiobutton_roadshow).performClick();
        Backend.await(() -> Screens.texts(main).contains("[Show 0]"));
        RecyclerView grid = main.findViewById(R.id.recycleView);
        // Scrolling to position 19, the last row of the first page, is what prompts the page 2
        // request awaited below.
        grid.smoothScrollToPosition(19);
        Screens.until(() -> grid.getAdapter().getItemCount() == 40);
        assertEquals("2", backend.lastPost("LiveStream_Api", "roadList").get("pageNo"));

        // Swaps in a failing status before the reload, so the next roadList answer is a 500.
        backend.answer("LiveStream_Api", "roadList", "{\"status_code\":\"500\"}");
        // Calls onActivityResult on the roadshow fragment directly, with request code 1, result
        // code 0 and no data, which makes it reload the grid.
        main.getFragmentManager().findFragmentById(R.id.fragment_roadshow).onActivityResult(1, 0, null);   // back from the video
        // Three roadList posts in all: page 1, page 2, and this reload.
        Screens.until(() -> Screens.posts(backend, "LiveStream_Api", "roadList") == 3);
        // Scrolls before counting children, so the assertion sees the grid after layout: with the
        // failed reload it has no rows.
        grid.scrollBy(0, 400);
        assertEquals(0, grid.getChildCount());
    }

    /** Job 8: a roadshow's page shows the project, its visitor count, comments and the recommended roadshows. */
    @Test
    public void roadshowDetailShowsProjectVisitorsCommentsAndGuessYouLike() throws Exception {
        // Recommended-roadshow reply. Its name Wind is the last row awaited, after the project
        // rows from openDetail.
        backend.answer("Recommend_Api", "findData", "{\"status_code\":\"200\",\"roadShowList\":[{\"mid\":\"p2\",\"name\":\"Wind\"}]}");
        // bpFlag 0 and an ordinary user. financingAdvantage is still sent so the test can show the
        // row is not drawn.
        Activity detail = openDetail("\"bpFlag\":\"0\",\"financingAdvantage\":\"Low cost\"");
        ListView list = (ListView) detail.findViewById(R.id.listView);
        Backend.await(() -> Screens.rows(list).contains("[Wind]"));
        String rows = Screens.rows(list);
        // visitorsCount 12 from openDetail is shown next to the project name, and totalComments 1
        // becomes the comment-count row.
        assertTrue(rows, rows.contains("[Solar][12人看过]"));
        assertTrue(rows, rows.contains("[Sun Co]"));
        assertTrue(rows, rows.contains("[1条评价]"));
        // The single commentsJson entry is drawn as author, dateInfo and remarks in that order.
        assertTrue(rows, rows.contains("[Zhao][today][Good team]"));
        assertFalse(rows, rows.contains("[        Low cost]"));   // the financing advantage is for investors
    }

    /** An investor asks for the project's business plan; an answer of 206 (already asked) says so. */
    @Test
    public void businessPlanRequestAlreadyMadeIsToldSo() throws Exception {
        // Signs in again over the @Before user, this time as an investor. With bpFlag 1 in the
        // project data, bp_text then reads 申请.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"investor\":\"1\",\"sessionUserTypeStr\":\"Investor\"}");
        // Status 206 means the request was already made: a toast is expected and bp_text must not
        // change.
        backend.answer("ProjectzBPUser_Api", "saveByInvestor", "{\"status_code\":\"206\"}");
        Activity detail = openDetail("\"bpFlag\":\"1\"");
        Backend.await(() -> "申请".equals(Screens.text(detail, R.id.bp_text)));
        detail.findViewById(R.id.shenqing_BP).performClick();
        // The confirmation is the latest popup window, and its bp_queding button posts
        // saveByInvestor.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bp_queding).performClick();
        Screens.awaitToast("已经申请，请不要重复提交");
        Map<String, String> post = backend.lastPost("ProjectzBPUser_Api", "saveByInvestor");
        // The request names project p1, and its target is u9, the createById that openDetail puts
        // in the project data.
        assertEquals("p1", post.get("projectzId"));
        assertEquals("u9", post.get("targetUserId"));
        // After the 206 answer the button keeps its original caption.
        assertEquals("申请", Screens.text(detail, R.id.bp_text));
    }

    /** Job 8, from the user centre: who watched my roadshows; a watcher opens their own page. */
    @Test
    public void roadshowWatchersListOpensAWatchersPage() throws Exception {
        backend.answer("User_Record_Api", "roadShowWatch", "{\"status_code\":\"200\",\"totalPage\":1,"
                + "\"data\":[{\"mid\":\"u5\",\"name\":\"Qian\",\"position\":\"CEO\",\"company\":\"Sun Co\"}]}");
        Screens.wifi();
        // CommonActivity is given the fragment to show by class name. Its userId extra u1 comes
        // back as beVisitId in the roadShowWatch post.
        Activity watchers = Screens.open(CommonActivity.class, new Intent()
                .putExtra("fragment", RoadshowFragment.class.getName()).putExtra("userId", "u1"));
        ListView list = (ListView) watchers.findViewById(R.id.listView);
        // The watcher row joins company and position with a comma.
        Backend.await(() -> Screens.rows(list).contains("[Qian][Sun Co,CEO]"));
        assertEquals("u1", backend.lastPost("User_Record_Api", "roadShowWatch").get("beVisitId"));
        // Position 1 lies past the single watcher row, so the click starts nothing and
        // Screens.next returns null.
        list.performItemClick(null, 1, 1);
        assertNull(Screens.next(watchers));
        list.performItemClick(null, 0, 0);
        Intent next = Screens.next(watchers);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u5", next.getStringExtra("userId"));
    }

    /** Job 8: the other roadshow page: its comments, then guess-you-like, whose roadshow opens in its place. */
    @Test
    public void roadShowDetailsShowsCommentsAndGuessYouLike() throws Exception {
        // financeAmount 80 is drawn with a 万 suffix in the header, next to name and company.
        backend.answer("NewRoadShow_Api", null, "{\"status_code\":\"200\",\"data\":{\"mid\":\"r1\",\"name\":\"Solar\","
                + "\"company\":\"Sun Co\",\"financeAmount\":\"80\",\"collectFlag\":\"0\",\"pdfStream\":\"about:blank\"}}");
        // totalCount 1 becomes the 评价(1条) caption, and the comment's remarks are drawn as their
        // own text.
        backend.answer("Comment_Tools_List", null, "{\"status_code\":\"200\",\"totalPage\":1,\"totalCount\":\"1\","
                + "\"data\":[{\"commentUserName\":\"Zhao\",\"remarks\":\"Good team\"}]}");
        backend.answer("OtoSchool_Api", null, "{\"status_code\":\"200\",\"projectList\":[{\"projectId\":\"p2\",\"name\":\"Wind\"}]}");
        Activity detail = Screens.open(RoadShowDetailsActivity.class, new Intent().putExtra("projectId", "p1"));
        // Waits for both the comment and the project header, since they come from separate
        // replies.
        Backend.await(() -> Screens.texts(detail).contains("[Zhao]") && Screens.texts(detail).contains("[Solar][Sun Co]"));
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("[Solar][Sun Co]"));
        assertTrue(shown, shown.contains("[80万]"));
        assertTrue(shown, shown.contains("[评价(1条)]"));
        assertTrue(shown, shown.contains("[Good team]"));
        // The comment list is requested for the projectId extra the page was opened with.
        assertEquals("p1", backend.lastPost("Comment_Tools_List", null).get("projectId"));

        // roadshow_like switches to the guess-you-like list, which the OtoSchool_Api reply fills.
        detail.findViewById(R.id.roadshow_like).performClick();
        ListView roadshows = (ListView) detail.findViewById(R.id.roadshow_road_listview);
        Backend.await(() -> Screens.rows(roadshows).contains("[Wind]"));
        // Opening a recommended roadshow starts the same activity with p2 and finishes this one,
        // so only one detail page stays open.
        roadshows.performItemClick(roadshows.getChildAt(0), 0, 0);
        Intent next = Screens.next(detail);
        assertEquals(RoadShowDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("projectId"));
        assertTrue(detail.isFinishing());

        // Opened after the first page has finished; the same scripted replies fill it.
        Activity mine = Screens.open(RoadShowDetailsActivity.class, new Intent().putExtra("projectId", "p1")
                .putExtra("controlType", 1).putExtra("btnShow", 1));   // my released roadshow: no collect, but 下架
        Backend.await(() -> Screens.texts(mine).contains("[Zhao]") && Screens.texts(mine).contains("[Solar][Sun Co]"));
        assertFalse(mine.findViewById(R.id.roadshow_details_cb_collect).isShown());
        assertTrue(mine.findViewById(R.id.myroadshow_btn).isShown());
    }

    /** Opens the page of project p1 (by u9), as the app's lists do, with the given data fields added. */
    private Activity openDetail(String fields) throws Exception {
        // One reply carries everything the page draws: visitorsCount, totalComments, data and
        // commentsJson. fields is spliced between commas inside data, so it must be one or more
        // key/value pairs with no leading or trailing comma.
        backend.answer("NewRoadShow_Api", "investorProjectInfo", "{\"status_code\":\"200\",\"visitorsCount\":\"12\",\"totalComments\":1,"
                + "\"data\":{\"mid\":\"p1\",\"name\":\"Solar\",\"createById\":\"u9\",\"d4aFlag\":\"0\",\"companyName\":\"Sun Co\"," + fields
                + ",\"dynamicList\":[],\"teamList\":[],\"projectFinancing\":{\"amount\":\"50\"},\"projectHighlight\":null,\"beforeFinancingList\":[]},"
                + "\"commentsJson\":[{\"commentUserName\":\"Zhao\",\"remarks\":\"Good team\",\"dateInfo\":\"today\"}],\"visitors\":[]}");
        Screens.wifi();
        // mid p1 selects the project and type is 0; Screens.wifi runs first, as it does before the
        // watchers screen opens.
        return Screens.open(RoadshowDetailActivity.class, new Intent().putExtra("mid", "p1").putExtra("type", "0"));
    }
}
