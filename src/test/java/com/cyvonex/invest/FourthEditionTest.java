/*
 * Robolectric tests for the screens reached from the main screen's fourth-edition tab, and for the
 * exchange, course and city pages they lead to. Each test gives the Backend rule canned JSON keyed
 * by API name and optional method, then opens an activity through Screens and taps views. It
 * checks what the screen shows, the fields it posted, or the Intent it started. Backend.await
 * polls until asynchronous loads land. signIn runs before every test, so each screen sees the same
 * ordinary user. The main looper is idled after tab clicks so that work posted to the main thread
 * runs before views inside the tab are looked up.
 */
package com.cyvonex.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.CommonV4Activity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.PlaylistAndCommentActivity;
import com.cyvonex.activity.NeeqCompanyProfileActivity;
import com.cyvonex.activity.TradeCenter.BourseListActivity;
import com.cyvonex.activity.TradeCenter.ListedCompaniesActivity;
import com.cyvonex.activity.TradingCenterList;
import com.cyvonex.activity.WebViewActivity;
import com.cyvonex.exchange.Cities_two_Activity;
import com.cyvonex.exchange.CityTwoActivity;
import com.cyvonex.fragment.HomePageOneFragment;
import com.cyvonex.fragment.live.ForeShowLiveListFragment;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.stream.Collectors;

import static com.cyvonex.Screens.open;
import static com.cyvonex.Screens.rows;
import static com.cyvonex.Screens.started;
import static com.cyvonex.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner lets these tests create Android activities and views on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class FourthEditionTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        // The session JSON carries no signature field, and
        // centreRefusesLiveWithoutSignatureAndListsCompanies relies on that.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
    }

    /** Job 10: tab 2 opens the Beijing equity centre, which shows its messages; a message opens its page. */
    @Test
    public void fourthTabOpensBeijingCentreWithItsMessages() throws Exception {
        // An empty data array leaves only exchangeInfo, so the centre still gets its pictures
        // while the message list comes from Messagez_List alone.
        backend.answer("Exchange_List", null, "{\"status_code\":\"200\",\"data\":[],"
                + "\"exchangeInfo\":{\"pics\":[\"http://x/p1.png\"],\"staticPic\":\"http://x/s.png\"}}");
        // This message's title and date are expected as one row's texts, and its msgView must come
        // back as the viewUrl extra.
        backend.answer("Messagez_List", null, "{\"status_code\":\"200\",\"data\":["
                + "{\"msgTitle\":\"Board meeting\",\"date\":\"2026-03-01\",\"msgView\":\"http://x/m1\"}]}");
        Activity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.tab_radiobutton_fourthedition).performClick();
        // The tab's content is built through queued main-thread work, so fourth_beijing can only
        // be found after the looper drains.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fourth_beijing).performClick();
        // started returns the Intent that main started for TradingCenterList, and open launches it
        // as a real activity.
        Activity centre = open(started(main, TradingCenterList.class));

        // Messages load asynchronously, so await polls until the row's bracketed texts appear.
        Backend.await(() -> texts(centre).contains("[Board meeting][2026-03-01]"));
        assertTrue(texts(centre).contains("[直播北股交]"));
        // These pin the request fields the Beijing entry sends; the values are compared as they
        // stand.
        assertEquals("801", backend.lastPost("Exchange_List", null).get("exchangeTypeId"));
        assertEquals("2", backend.lastPost("Messagez_List", null).get("msgPlace"));
        ListView list = (ListView) centre.findViewById(R.id.beijing_trading_center_listview_2);
        // The row is built from the adapter's getView for position 0, so the item click reaches
        // the listener with a real row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("http://x/m1", started(centre, WebViewActivity.class).getStringExtra("viewUrl"));
    }

    /** The live list needs a user signature; the listed companies list opens a company's profile. */
    @Test
    public void centreRefusesLiveWithoutSignatureAndListsCompanies() throws Exception {
        backend.answer("FinanceCompany_Api", "list", "{\"status_code\":\"200\",\"data\":["
                + "{\"mid\":\"c9\",\"name\":\"Sunrise Ltd\",\"code\":\"BJ100\",\"capital\":\"500\",\"seat\":\"Beijing\"}]}");
        // Opened directly with the extras that the Beijing entry supplies, so no main screen is
        // involved.
        Activity centre = open(new Intent(RuntimeEnvironment.getApplication(), TradingCenterList.class).putExtra("jysId", "801").putExtra("type", "one"));
        centre.findViewById(R.id.live_beijiao).performClick();
        assertEquals("请登录", Screens.toast());
        // A null next activity shows that the refused tap started nothing.
        assertNull(Screens.next(centre));

        centre.findViewById(R.id.company).performClick();
        Intent companies = started(centre, ListedCompaniesActivity.class);
        // The centre's jysId is handed on under the name mid.
        assertEquals("801", companies.getStringExtra("mid"));
        Activity list = open(companies);
        ListView lv = (ListView) list.findViewById(R.id.beijiao_guapai_listView);
        // Expected row shape: capital 500 gets a unit suffix, while code and seat carry label
        // prefixes.
        Backend.await(() -> rows(lv).equals("[Sunrise Ltd][项目代码   BJ100][500万][项目来源   Beijing]"));
        assertEquals("801", backend.lastPost("FinanceCompany_Api", "list").get("exchangeTypeId"));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // The company's mid, c9, travels under the extra name exchangeTypeId.
        assertEquals("c9", started(list, NeeqCompanyProfileActivity.class).getStringExtra("exchangeTypeId"));
    }

    /** Job 10: an exchange's 直播预告 opens the foreshow list as its own screen, each tap, and the live list stays the one shown. */
    @Test
    public void exchangeForeshowButtonOpensItsScreenAndKeepsTheLiveListShown() throws Exception {
        Activity bourse = open(exchangeLives());
        // Two passes check that a second tap starts the foreshow screen again instead of doing
        // nothing.
        for (int tap = 0; tap < 2; tap++) {
            bourse.findViewById(R.id.simple_btn).performClick();
            Intent foreshows = started(bourse, CommonActivity.class);
            assertEquals(ForeShowLiveListFragment.class.getName(), foreshows.getStringExtra("fragment"));
            // The exchange's exType from the opening Intent is forwarded unchanged.
            assertEquals("TJ001", foreshows.getStringExtra("exType"));
        }
        // Fragment transactions are committed on the looper, so idling first makes the visibility
        // check see the final state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only non-hidden fragments are listed, so the result proves that the button replaced or
        // revealed nothing inside this screen.
        assertEquals("[RoadshowLivingFragment]", bourse.getFragmentManager().getFragments().stream()
                .filter(f -> !f.isHidden()).map(f -> f.getClass().getSimpleName()).collect(Collectors.toList()).toString());
    }

    /** The exchange's 预告 tab asks for that exchange's foreshows. */
    @Test
    public void exchangeForeshowTabAsksForTheExchangesForeshows() throws Exception {
        Activity bourse = open(exchangeLives());
        bourse.findViewById(R.id.btnForeshow).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // awaitPost waits until the LivePreview_Api list request has been sent, then returns its
        // fields.
        assertEquals("TJ001", Screens.awaitPost(backend, "LivePreview_Api", "list").get("exType"));
    }

    /** The exchange's lives, as the Tianjin centre's 直播天交所 opens them. */
    private static Intent exchangeLives() {
        // The same title and exType that the Tianjin centre's button would put on the Intent.
        return new Intent(RuntimeEnvironment.getApplication(), BourseListActivity.class).putExtra("intent_title", "直播天交所").putExtra("exType", "TJ001");
    }

    /** A course section of tab 2 (CommonV4Activity with HomePageOneFragment) lists its courses; a course opens its playlist. */
    @Test
    public void sectionListsCoursesAndOpensOne() throws Exception {
        // The second course has an empty teachPosition, so its row is expected to show only the
        // teacher's name, without a position and company line.
        backend.answer("FinanceSchool_List", null, "{\"status_code\":\"200\",\"totalPage\":\"1\",\"data\":["
                + "{\"mid\":\"k1\",\"title\":\"Cap tables\",\"href\":\"\",\"teachPosition\":\"Partner\",\"teachName\":\"Zhao\",\"teachCompany\":\"Fund\"},"
                + "{\"mid\":\"k2\",\"title\":\"Term sheets\",\"href\":\"\",\"teachPosition\":\"\",\"teachName\":\"Qian\",\"teachCompany\":\"Co\"}]}");
        Activity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.tab_radiobutton_fourthedition).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fourth_guquan).performClick();
        Intent section = started(main, CommonV4Activity.class);
        assertEquals(HomePageOneFragment.class.getName(), section.getStringExtra("fragment"));
        Activity courses = open(section);

        GridView grid = ((PullToRefreshGridView) courses.findViewById(R.id.gv_home)).getRefreshableView();
        // The wait also requires three posts with a category field, because each section of the
        // screen asks for its own category.
        Backend.await(() -> rows(grid).equals("[Cap tables][Zhao][Partner·Fund][Term sheets][Qian]")
                && backend.server.posts().stream().filter(p -> p.get("category") != null).count() == 3);
        // Sorting makes the check independent of the order in which the three requests were sent.
        assertEquals("[1001001, 1001002, 1001003]", backend.server.posts().stream().map(p -> p.get("category"))
                .filter(c -> c != null).sorted().collect(Collectors.toList()).toString());
        // A GridView item click accepts a null view; position 0 is the first course, k1.
        grid.performItemClick(null, 0, 0);
        assertEquals("k1", started(courses, PlaylistAndCommentActivity.class).getStringExtra("mid"));
    }

    /** A course's playlist: the arrow opens the introduction, hidden until then. */
    @Test
    public void playlistArrowOpensTheIntroduction() throws Exception {
        Activity playlist = open(new Intent(RuntimeEnvironment.getApplication(), PlaylistAndCommentActivity.class).putExtra("mid", "k1"));
        View intro = playlist.findViewById(R.id.playlist_lin_gongsijianjie);
        // The introduction starts hidden with GONE, not INVISIBLE, so it takes no space until the
        // arrow is tapped.
        assertEquals(View.GONE, intro.getVisibility());
        playlist.findViewById(R.id.playlistcommnet_img_guanbi).performClick();
        assertEquals(View.VISIBLE, intro.getVisibility());
    }

    /** A local government's page (地方政府 → a city) lists its activities and notices, shows its pictures, and 推荐路演 opens the city's roadshows. */
    @Test
    public void cityPageListsItsMessagesAndOpensItsRoadshows() throws Exception {
        // One response feeds three parts of the page: activities, announcements, and exchangeInfo
        // with two pictures and the city's mid.
        backend.answer("Messagez_List", null, "{\"status_code\":\"200\","
                + "\"activityList\":[{\"msgTitle\":\"Fair\",\"date\":\"2026-04-01\"}],"
                + "\"announcementList\":[{\"msgTitle\":\"Notice\",\"msgDigest\":\"New rules\",\"date\":\"2026-04-02\"}],"
                + "\"exchangeInfo\":{\"mid\":\"g7\",\"pics\":[\"http://x/c1.png\",\"http://x/c2.png\"]}}");
        Activity city = open(new Intent(RuntimeEnvironment.getApplication(), Cities_two_Activity.class).putExtra("jysId", "c5"));
        ListView activities = (ListView) city.findViewById(R.id.beijing_trading_center_listview_2);
        // A non-null adapter marks the end of the load, after which both lists can be read
        // directly.
        Backend.await(() -> activities.getAdapter() != null);
        assertEquals("[2026-04-01][Fair]", rows(activities));
        // The announcement row shows its digest in two views, so New rules appears twice.
        assertEquals("[Notice][New rules][New rules][2026-04-02]", rows(city.findViewById(R.id.beijing_trading_center_listview_1)));
        // The ad view's first child is a ViewPager, and its page count must match the two pics.
        assertEquals(2, ((ViewPager) ((ViewGroup) city.findViewById(R.id.trading_center_ad_icv)).getChildAt(0)).getAdapter().getCount());
        city.findViewById(R.id.company).performClick();
        // exchangeInfo's mid, g7, becomes the cityId extra, not the jysId that opened the page.
        assertEquals("g7", started(city, CityTwoActivity.class).getStringExtra("cityId"));
    }
}
