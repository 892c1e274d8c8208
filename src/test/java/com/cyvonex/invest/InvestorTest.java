/*
 * Robolectric tests for the investor tab: the investor list, profiles, the certification prompt,
 * the stage filter and the institutions page. There is no @Before, because the tests need
 * different session user types; each signs in first, and the common-user test uses the ordinary
 * type. openFromTab opens the main screen, switches to the investor tab and launches whatever the
 * chosen entry started. Canned Backend answers feed each screen, and the tests check shown texts,
 * posted fields and started Intents.
 */
package com.cyvonex.invest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.InvestorIntroActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.NeeqCompanyActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.investoractivity.Investor_One_Activity;
import com.cyvonex.investoractivity.Investor_message_info_Activity;
import com.cyvonex.investoractivity.popupstyle.TagListView;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.cyvonex.Screens.open;
import static com.cyvonex.Screens.rows;
import static com.cyvonex.Screens.started;
import static com.cyvonex.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvestorTest {
    /**
     * This list fixture is shared by three tests: one investor, i1, at organization o1. Here
     * totalPage is a number, where the course fixture uses a string.
     */
    private static final String LIST = "{\"status_code\":\"200\",\"totalPage\":1,\"list\":[{\"mid\":\"i1\",\"realName\":\"Wang Wei\","
            + "\"organizationId\":\"o1\",\"organization\":\"Hill Capital\",\"iposition\":\"Partner\",\"focusTradesName\":\"Energy\",\"investmentStages\":\"A\"}]}";

    @Rule
    public Backend backend = new Backend();

    /** Job 11: tab 3 lists the institutions' investors; an investor opens the profile. */
    @Test
    public void investorTabListsInvestorsAndOpensProfile() throws Exception {
        // OrgInvestor is the session type under which tapping an investor opens the profile, not
        // the prompt.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"OrgInvestor\"}");
        backend.answer("InvestorNew_Api", "orgInvestorList", LIST);
        // The profile fixture sets bpFlag to 0 and bpApply to -1; the test expects the bp_flag
        // view to stay hidden under them.
        backend.answer("InvestorNew_Api", "orgInvestorInfo", "{\"status_code\":\"200\",\"topPic\":\"\",\"bpUrl\":\"\",\"d4aFlag\":\"0\","
                + "\"bpApply\":-1,\"bpFlag\":\"0\",\"type\":\"1\",\"focus\":\"0\",\"data\":{\"mid\":\"i1\",\"realName\":\"Wang Wei\","
                + "\"organizationId\":\"o1\",\"organization\":\"Hill Capital\",\"position\":\"Partner\",\"city\":\"Shanghai\","
                + "\"planInvest\":\"6\",\"focusTrades\":[{\"trade\":\"Energy\"}],\"investmentStages\":[],\"investmentCases\":[]}}");
        Activity investors = openFromTab(R.id.investor_tab_jigou, Investor_One_Activity.class);

        ListView list = (ListView) investors.findViewById(R.id.investor_one_listview);
        // The name and the organization come from separate views in the row, so both are awaited.
        Backend.await(() -> rows(list).contains("[Wang Wei]") && rows(list).contains("[Hill Capital]"));
        // The first list load asks for page 1.
        assertEquals("1", backend.lastPost("InvestorNew_Api", "orgInvestorList").get("pageNo"));
        list.performItemClick(null, 0, 0);
        Intent profile = started(investors, Investor_message_info_Activity.class);
        assertEquals("i1", profile.getStringExtra("id"));
        Activity info = open(profile);
        // Organization and position are joined with a comma into a single text.
        Backend.await(() -> texts(info).contains("[Hill Capital,Partner]"));
        assertTrue(texts(info).contains("[Energy]"));
        assertFalse(info.findViewById(R.id.bp_flag).isShown());   // no BP delivery for this user, and no blank line for it
        // The profile request carries the list item's mid as id.
        assertEquals("i1", backend.lastPost("InvestorNew_Api", "orgInvestorInfo").get("id"));
    }

    /** A profile the server answers without 200 is not rendered, and the screen stays open. */
    @Test
    public void profileAnsweredWithoutSuccessKeepsTheScreenOpen() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"OrgInvestor\"}");
        // Status 201 with no data object is the failure case; the rest of the fields mirror the
        // success answer.
        backend.answer("InvestorNew_Api", "orgInvestorInfo", "{\"status_code\":\"201\",\"topPic\":\"\",\"bpUrl\":\"\",\"d4aFlag\":\"0\","
                + "\"bpApply\":-1,\"bpFlag\":\"0\",\"type\":\"1\",\"focus\":\"0\"}");
        // The extras are set by hand to what the list would pass, so the profile opens without the
        // list.
        Activity info = open(new Intent(RuntimeEnvironment.getApplication(), Investor_message_info_Activity.class)
                .putExtra("id", "i1").putExtra("org", "o1").putExtra("isdo", "1").putExtra("type", "1").putExtra("api", "orgInvestorInfo"));
        // Waiting for the scroll view to show means the response has been handled.
        Backend.await(() -> info.findViewById(R.id.scroll_view_view).isShown());
        // Idling runs any finish() the handler posted, so the isFinishing check sees its effect.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isFinishing());
    }

    /** A common user gets the certification prompt instead of an investor's profile. */
    @Test
    public void commonUserIsSentToCertification() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
        backend.answer("InvestorNew_Api", "orgInvestorList", LIST);
        Activity investors = openFromTab(R.id.investor_tab_jigou, Investor_One_Activity.class);
        ListView list = (ListView) investors.findViewById(R.id.investor_one_listview);
        Backend.await(() -> rows(list).contains("[Wang Wei]"));
        list.performItemClick(null, 0, 0);

        // For a common user the tap starts no activity; only a dialog appears.
        assertNull(Screens.next(investors));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("暂无权限浏览，请进行身份认证", ((TextView) prompt.findViewById(R.id.textView1)).getText().toString());
        // The dialog's confirm button leads to OneRenZhengActivity, and started asserts that
        // Intent.
        prompt.findViewById(R.id.settiing_btn_quren).performClick();
        started(investors, OneRenZhengActivity.class);
    }

    /** The stage filter sends the picked stages' ids joined in list order, from page 1. */
    @Test
    public void stageFilterSendsPickedStages() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"OrgInvestor\"}");
        backend.answer("InvestorNew_Api", "orgInvestorList", LIST);
        backend.answer("InvestorNew_Api", "findTradeAndDic", "{\"status_code\":\"200\",\"tradeList\":[{\"mid\":\"t1\",\"trade\":\"Energy\"}],"
                + "\"stageList\":[{\"mid\":\"s1\",\"name\":\"Seed\"},{\"mid\":\"s2\",\"name\":\"A round\"},{\"mid\":\"s3\",\"name\":\"B round\"}]}");
        Activity investors = openFromTab(R.id.investor_tab_jigou, Investor_One_Activity.class);
        // A one-slot array lets the lambda store the popup, since a lambda cannot assign a local
        // variable.
        PopupWindow[] popup = new PopupWindow[1];
        Backend.await(() -> {   // opens the stage filter until the stages have come
            investors.findViewById(R.id.investor_one_jieduan).performClick();
            popup[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Three children mean the three stages from findTradeAndDic have been bound.
            if (stages(popup[0]).getChildCount() == 3) return true;
            // The popup is dismissed before the next attempt, so popups do not pile up across
            // polls.
            popup[0].dismiss();
            return false;
        });
        TagListView stages = stages(popup[0]);
        // Taps go to stages 2, 0, 1, then 1 again; the picks left are s3 and s1, yet the expected
        // value is s1,s3, following list order rather than tap order.
        stages.getChildAt(2).performClick();
        stages.getChildAt(0).performClick();
        stages.getChildAt(1).performClick();
        stages.getChildAt(1).performClick();   // a second tap takes the pick back
        // The list request sent on opening is captured first, so the later wait can tell the
        // filtered request apart from it.
        Map<String, String> first = Screens.awaitPost(backend, "InvestorNew_Api", "orgInvestorList");
        popup[0].getContentView().findViewById(R.id.investor_pop_queding).performClick();
        // The comparison is by reference: it waits until lastPost returns a different map object.
        Backend.await(() -> backend.lastPost("InvestorNew_Api", "orgInvestorList") != first);
        Map<String, String> post = backend.lastPost("InvestorNew_Api", "orgInvestorList");
        assertEquals("s1,s3", post.get("stage"));
        // With no trade picked, an empty string is sent rather than leaving the field out.
        assertEquals("", post.get("trade"));
        assertEquals("1", post.get("pageNo"));
    }

    /** Tab 3's institutions: the "all" scale page lists organizations, and one opens its introduction. */
    @Test
    public void institutionsListAndOpenIntroduction() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"OrgInvestor\"}");
        backend.answer("Choose_Investor_Api", null, "{\"status_code\":\"200\",\"data\":["
                + "{\"mid\":\"o1\",\"name\":\"Hill Capital\",\"seat\":\"Shanghai\",\"href\":\"\",\"trade\":\"Energy\"}]}");
        backend.answer("Organization_View_Api", null, "{\"status_code\":\"200\",\"data\":{\"name\":\"Hill Capital\",\"trade\":\"Energy\","
                + "\"scale\":\"50\",\"seat\":\"Shanghai\",\"webAddr\":\"hill.cn\",\"introduce\":\"Growth fund\",\"investorPeoples\":[{\"name\":\"Wang Wei\"}]}}");
        // NeeqCompanyActivity is the screen the organization entry starts.
        Activity orgs = openFromTab(R.id.investor_tab_organization, NeeqCompanyActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        GridView grid = ((PullToRefreshGridView) orgs.findViewById(R.id.neeqlist)).getRefreshableView();
        Backend.await(() -> rows(grid).contains("[Hill Capital]"));
        // The request fields are pinned as sent; anyMatch allows other requests besides this one.
        assertTrue(backend.server.posts().stream().anyMatch(p -> "Choose_Investor_Api".equals(p.get("apiName"))
                && "0".equals(p.get("capital")) && "organization".equals(p.get("type"))));
        grid.performItemClick(null, 0, 0);
        Intent intro = started(orgs, InvestorIntroActivity.class);
        // The intro screen is told which API to call through the requestType extra.
        assertEquals("Organization_View_Api", intro.getStringExtra("requestType"));
        Activity page = open(intro);
        // The scale value 50 is shown inside a label with a prefix and a unit suffix.
        Backend.await(() -> texts(page).contains("[规模:50人]"));
        // The organization's mid from the grid row is sent as organization_id.
        assertEquals("o1", backend.lastPost("Organization_View_Api", null).get("organization_id"));
        // Each name in investorPeoples becomes one cell of the investors grid.
        assertEquals("[Wang Wei]", rows(page.findViewById(R.id.investor_gv_investor)));
    }

    /** Opens tab 3 of the main screen and what its entry {@code entry} starts. */
    private static Activity openFromTab(int entry, Class<?> type) throws Exception {
        Activity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.tab_radiobutton_investor).performClick();
        // Idling lets the tab's content attach before the entry view is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        // started asserts that the entry launched an activity of the given type, and open launches
        // it.
        return open(started(main, type));
    }

    /**
     * Returns the stage tag list inside the filter popup's content view; it can have no children
     * until the stages have loaded.
     */
    private static TagListView stages(PopupWindow popup) {
        return (TagListView) popup.getContentView().findViewById(R.id.investor_jieduanlist);
    }
}
