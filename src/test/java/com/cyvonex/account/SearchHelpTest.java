/*
 * Exercises search, saved collections, the help screens and the update check in Robolectric,
 * against canned replies from the Backend rule. Each test starts signed out and then signs in with
 * the user type it needs; Expert may search and User is stopped by a dialog. The tests drive
 * screens through clicks and editor actions, follow each started intent with Screens.next, and
 * check what was posted to the backend alongside row texts and intent extras. Rows are built
 * straight from a list's adapter with getView, and Screens.texts renders every text view as a
 * bracketed entry, with empty views shown as [].
 */
package com.cyvonex.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.CollectActivity;
import com.cyvonex.activity.GuanyuWeActivity;
import com.cyvonex.activity.HelpActivity;
import com.cyvonex.activity.HelpInfoActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.MyGuideActivity;
import com.cyvonex.activity.SearActivity;
import com.cyvonex.activity.UpdateActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.adpter.CollectAdapter1;
import com.cyvonex.bean.CollectBeen;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 20: search, collections, help and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SearchHelpTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Clears any session, so each test chooses its own sign-in; the guide and update tests run
        // signed out.
        Screens.signOut();
    }

    @Test
    public void searchShowsHotAndHistoryThenFindsAndOpensAnExpert() throws Exception {
        Session.signedIn(",\"sessionUserTypeStr\":\"Expert\"");
        backend.answer("HotSearch_Api", null, "{\"status_code\":\"200\",\"hotSearch\":[{\"title\":\"区块链\",\"mid\":\"h-1\"}]}");
        backend.answer("HistorySearch_Api", null, "{\"status_code\":\"200\",\"data\":[{\"searchParam\":\"新能源\",\"searchType\":\"1\"}]}");
        backend.answer("SearchEpisode_Api", null, "{\"status_code\":\"200\",\"data\":[{\"epId\":\"e-1\",\"realName\":\"专家甲\",\"topicTitle\":\"融资之道\"}]}");
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.img_sear).performClick();
        SearActivity search = Screens.open(SearActivity.class, Screens.next(main));
        ListView history = (ListView) search.findViewById(R.id.search_listView);
        // The clear bar becomes visible only once history rows arrive, so the wait covers both the
        // adapter and that visibility.
        Backend.await(() -> history.getAdapter() != null && search.findViewById(R.id.clear_layout).getVisibility() == View.VISIBLE);
        assertEquals("新能源", ((Map<?, ?>) history.getAdapter().getItem(0)).get("searchParam"));
        // The hot-search grid is filled from the HotSearch_Api reply, which arrives separately
        // from the history.
        Backend.await(() -> ((android.widget.GridView) search.findViewById(R.id.search_gridView)).getAdapter() != null);

        EditText query = (EditText) search.findViewById(R.id.sear_edt_sear);
        // A whitespace-only query is rejected with a toast and never posted; the count of exactly
        // one SearchEpisode post below relies on that.
        query.setText("  ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入搜索内容", Screens.toast());
        query.setText("专家");
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView results = (ListView) search.findViewById(R.id.search_result_listview);
        Backend.await(() -> results.getAdapter() != null);
        assertEquals(1, Screens.posts(backend, "SearchEpisode_Api", null));
        Map<String, String> sent = backend.lastPost("SearchEpisode_Api", null);
        // search_type "1" is the value sent for this query, alongside the raw query text.
        assertEquals("1", sent.get("search_type"));
        assertEquals("专家", sent.get("search_param"));
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("专家甲", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // Clicking the expert row opens the expert detail screen with the result's epId passed as
        // expertId.
        results.performItemClick(row, 0, 0);
        Intent expert = Screens.next(search);
        assertEquals(OneononeCollegeListInfoActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("e-1", expert.getStringExtra("expertId"));
    }

    @Test
    public void commonUserMayNotSearch() throws Exception {
        // An ordinary User who taps search starts no screen and is shown a dialog instead.
        Session.signedIn(",\"sessionUserTypeStr\":\"User\"");
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.img_sear).performClick();
        assertEquals(null, Screens.next(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clearingTheHistoryDeletesItAndReloads() throws Exception {
        Session.signedIn(",\"sessionUserTypeStr\":\"Expert\"");
        backend.answer("HistorySearch_Api", null, "{\"status_code\":\"200\",\"data\":[]}");
        SearActivity search = Screens.open(SearActivity.class);
        Screens.awaitPost(backend, "HistorySearch_Api", null);
        search.findViewById(R.id.clear_history).performClick();
        Screens.awaitToast("成功清除搜索历史");
        // Three history posts are expected, in order: the first load, the delete request, then the
        // reload after the success toast.
        Backend.await(() -> Screens.posts(backend, "HistorySearch_Api", null) == 3);
        List<String> deletes = new ArrayList<>();
        // All recorded posts are scanned and only HistorySearch_Api calls are kept, so their
        // is_delete values can be read in order.
        for (Map<String, String> post : backend.server.posts()) {
            if ("HistorySearch_Api".equals(post.get("apiName"))) {
                deletes.add(post.get("is_delete"));
            }
        }
        // Traced order: load sends 0, clear sends 1, reload sends 0, giving [0, 1, 0].
        assertEquals("[0, 1, 0]", deletes.toString());
    }

    @Test
    public void collectionIsListedAndDeleted() throws Exception {
        Session.signedIn("");
        backend.answer("Collection_Tools_List", null, "{\"status_code\":\"200\",\"data\":[{\"collectionType\":\"project\","
                + "\"collectioned\":{\"mid\":\"p-1\",\"name\":\"项目甲\",\"tradeInfo\":\"医疗\"}}]}");
        backend.answer("Collection_Tools", null, "{\"status_code\":\"200\"}");
        CollectActivity collect = Screens.open(CollectActivity.class);
        ListView list = (ListView) collect.findViewById(R.id.collect_list_online);
        Backend.await(() -> list.getAdapter() != null);
        // The list request carries u-1, the user id of the session that Session.signedIn set up.
        assertEquals("u-1", backend.lastPost("Collection_Tools_List", null).get("userId"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("项目甲", ((TextView) row.findViewById(R.id.tv_name1)).getText().toString());
        // The trade info is shown with the 所属行业: prefix added in front of the raw value.
        assertEquals("所属行业:医疗", ((TextView) row.findViewById(R.id.tv_area1)).getText().toString());
        // The last bracket is the delete control; the two empty brackets are text views that a
        // project row leaves blank.
        assertEquals("[项目甲][所属行业:医疗][][][删除]", Screens.texts(row));
        Screens.click(list, 0);
        Intent roadshow = Screens.next(collect);
        assertEquals(RoadshowDetailActivity.class.getName(), roadshow.getComponent().getClassName());
        // A project collection opens the roadshow detail screen with type "0".
        assertEquals("0", roadshow.getStringExtra("type"));

        // The holder view is the delete control: it posts Collection_Tools with the item's type
        // and mid, then the list reloads empty.
        row.findViewById(R.id.holder).performClick();
        Backend.await(() -> list.getAdapter().getCount() == 0);
        Map<String, String> sent = backend.lastPost("Collection_Tools", null);
        assertEquals("project", sent.get("collectionType"));
        assertEquals("p-1", sent.get("collectionId"));
    }

    /** Job 20: a collected course bound by the sliding collect adapter (CollectAdapter1) on the collect screen shows its title, teacher and views. */
    @Test
    public void collectedCourseRowShowsTitleTeacherAndViews() throws Exception {
        Session.signedIn("");
        CollectActivity collect = Screens.open(CollectActivity.class);
        // The course is built by hand with no backend reply; the adapter gets a mutable list,
        // since deleting a row may remove from it.
        CollectBeen course = new CollectBeen();
        course.setTitle("Cap tables");
        course.setTeachName("Zhao");
        course.setTeachCompany("Fund");
        course.setTeachPosition("Partner");
        course.setLookCount("12");
        ListView list = (ListView) collect.findViewById(R.id.collect_list_online);
        View row = new CollectAdapter1(collect, new ArrayList<>(Collections.singletonList(course))).getView(0, null, list);
        // Company and position are joined with a comma, and the view count gets the suffix 人看过, so
        // 12 becomes 12人看过.
        assertEquals("[Cap tables][Fund,Partner][Zhao][12人看过][删除]", Screens.texts(row));
    }

    @Test
    public void guideOpensHelpAnswersAndAboutUs() throws Exception {
        // Four questions with types 1, 3, 4 and 9. Type 1 lands in the liaojie list, 3 in luyan
        // and 4 in touziren, while 9 is placed in none, so three lists hold one item each and
        // xueyuan holds zero.
        backend.answer("someQuestion_Api", "allList", "{\"status_code\":\"200\",\"data\":["
                + "{\"questionType\":\"1\",\"questionName\":\"如何认证\",\"questinCotent\":\"上传证件\"},"
                + "{\"questionType\":\"3\",\"questionName\":\"如何路演\",\"questinCotent\":\"发布项目\"},"
                + "{\"questionType\":\"4\",\"questionName\":\"如何投资\",\"questinCotent\":\"认证投资人\"},"
                + "{\"questionType\":\"9\",\"questionName\":\"其他\",\"questinCotent\":\"无\"}]}");
        MyGuideActivity guide = Screens.open(MyGuideActivity.class);
        guide.findViewById(R.id.re_about_us).performClick();
        Intent about = Screens.next(guide);
        assertEquals(GuanyuWeActivity.class.getName(), about.getComponent().getClassName());
        // Opens the about-us screen from the captured intent and checks that its title and app
        // name are shown next to each other.
        assertTrue(Screens.texts(Screens.<GuanyuWeActivity>open(about)).contains("[关于我们][投融在线]"));
        guide.findViewById(R.id.re_use_help).performClick();
        HelpActivity help = Screens.open(HelpActivity.class, Screens.next(guide));
        ListView liaojie = (ListView) help.findViewById(R.id.help_liaojie);
        Backend.await(() -> liaojie.getAdapter() != null);
        assertEquals(1, liaojie.getAdapter().getCount());
        assertEquals(0, ((ListView) help.findViewById(R.id.help_xueyuan)).getAdapter().getCount());
        assertEquals(1, ((ListView) help.findViewById(R.id.help_luyan)).getAdapter().getCount());
        ListView touziren = (ListView) help.findViewById(R.id.help_touziren);
        assertEquals(1, touziren.getAdapter().getCount());
        Screens.click(touziren, 0);
        // A help row passes its questionName to the next screen as the "name" extra.
        assertEquals("如何投资", Screens.next(help).getStringExtra("name"));

        // A liaojie row opens the answer screen, which shows the question name and its content.
        liaojie.performItemClick(liaojie.getAdapter().getView(0, null, liaojie), 0, 0);
        HelpInfoActivity info = Screens.open(HelpInfoActivity.class, Screens.next(help));
        assertEquals("如何认证", ((TextView) info.findViewById(R.id.help_info_name)).getText().toString());
        assertEquals("上传证件", ((TextView) info.findViewById(R.id.help_info_text)).getText().toString());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // The apk reply offers version 9.9 with code 99; the installed build is 1.0, so
        // MainActivity is expected to start UpdateActivity with the apk URL.
        backend.answer("apk", null, "{\"apkurl\":\"http://127.0.0.1/app.apk\",\"code\":99,\"version\":\"9.9\",\"description\":\"修复问题\"}");
        Screens.open(MainActivity.class);
        // The version check finishes asynchronously, so the test waits until some activity has
        // been started.
        Backend.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent offer = Screens.next(RuntimeEnvironment.getApplication());
        assertEquals(UpdateActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", offer.getStringExtra("apkurl"));

        UpdateActivity update = Screens.open(UpdateActivity.class, offer);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message names both the offered version and the current one.
        assertTrue(Shadows.shadowOf(dialog).getMessage().toString().contains("最新版本：9.9"));
        assertTrue(Shadows.shadowOf(dialog).getMessage().toString().contains("当前版本：1.0"));
        // Accepting the update posts the download start to the main looper, which must be idled;
        // the started intent carries the URL and down_apk=true, and the update screen finishes
        // itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = Screens.next(update);
        assertEquals("http://127.0.0.1/app.apk", download.getStringExtra("url"));
        assertTrue(download.getBooleanExtra("down_apk", false));
        assertTrue(update.isFinishing());
    }
}
