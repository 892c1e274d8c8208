/*
 * Robolectric tests for the business plan screens, driven against stubbed server replies that are
 * registered on the Backend rule before each screen opens. The plan screen loads its info reply
 * and shows each section's completion. Its section rows open editor screens whose saves are
 * checked through the parameters they post. Its publish button either names the first incomplete
 * section or fetches a viewing address and opens a web screen. Every test runs signed in, through
 * the Before method.
 */
package com.cyvonex.project;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.bpbook.BPgaisguActivity;
import com.cyvonex.bpbook.BusinessPlanActivity;
import com.cyvonex.bpbook.BusinessPlanWebActivity;
import com.cyvonex.bpbook.ProjectJinduActivity;
import com.cyvonex.bpbook.ProjectLiChengBeiActivity;
import com.cyvonex.bpbook.RongziPlanActivity;
import com.cyvonex.bpbook.bpPlanBean.BpPlanBean;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Job 14: the business plan (bpbook/*). */
@RunWith(RobolectricTestRunner.class)
public class BusinessPlanTest {
    /**
     * The overview section as the server returns it. Its trades value is itself a JSON string, so
     * the inner quotes are escaped twice. The t1 trade id and the 2020-01-01 start date are what
     * the save later posts as tradeIds and creatData.
     */
    private static final String ABS = "{\"mustComplete\":\"1\",\"name\":\"Solar\",\"number\":\"5\",\"startDate\":\"2020-01-01\","
            + "\"trades\":\"[{\\\"mid\\\":\\\"t1\\\",\\\"trade\\\":\\\"Energy\\\"}]\"}";
    /**
     * A required section marked complete. The test expects its complete value, 3/3, to appear on
     * screen as "[3/3]".
     */
    private static final String DONE = "{\"mustComplete\":\"1\",\"complete\":\"3/3\"}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
    }

    /**
     * Builds the plan info reply with every section complete except market analysis, which the
     * caller supplies. Passing "\"\"" makes marketAnalysis an empty JSON string, and that is how
     * the publish refusal test leaves one section empty.
     */
    private static String info(String market) {
        return "{\"status_code\":\"200\",\"projectDynamic\":[],\"planAbs\":" + ABS + ",\"marketAnalysis\":" + market
                + ",\"businessModel\":" + DONE + ",\"progress\":" + DONE + ",\"team\":" + DONE + ",\"financePlan\":" + DONE + "}";
    }

    /** Job 14: the plan lists its sections, the overview is written on its screen, and the finished plan opens for viewing. */
    @Test
    public void overviewIsWrittenAndFinishedPlanOpensForViewing() throws Exception {
        backend.answer("Business_Plan_Api", "info", info(DONE));
        backend.answer("Trade_Api", "", "{\"status_code\":\"200\",\"trades\":[{\"mid\":\"t1\",\"trade\":\"Energy\"}]}");
        backend.answer("Business_Plan_Api", "addAbs", "{\"status_code\":\"200\"}");
        backend.answer("Business_Plan_Api", "prive", "{\"status_code\":\"200\",\"url\":\"http://plans.example/bp1\"}");
        BusinessPlanActivity plan = Screens.open(BusinessPlanActivity.class);
        // The field t6 is read by reflection. The test takes the value "1" to mean that the info
        // reply has been applied, so the text checks below run only after that.
        Backend.await(() -> "1".equals(getField(plan, "t6")));
        assertTrue(Screens.texts(plan).contains("[3/3]"));

        plan.findViewById(R.id.bp_xiangmugaishu).performClick();
        // Clicking the overview row starts an Intent that carries the parsed planAbs as the
        // serializable "gaisu" extra. Its name therefore comes from ABS.
        Intent section = Screens.next(plan);
        assertEquals("Solar", ((BpPlanBean) section.getSerializableExtra("gaisu")).getName());
        BPgaisguActivity overview = Screens.open(section);
        assertEquals("Solar", ((EditText) overview.findViewById(R.id.bp_name_content)).getText().toString());
        ((EditText) overview.findViewById(R.id.editText)).setText("8");
        overview.findViewById(R.id.bp_save).performClick();
        Backend.await(overview::isFinishing);
        // The posted keys differ from the JSON keys: name becomes planName, number becomes num,
        // startDate becomes creatData, and the trade mids become tradeIds.
        Map<String, String> sent = backend.lastPost("Business_Plan_Api", "addAbs");
        assertEquals("Solar", sent.get("planName"));
        assertEquals("8", sent.get("num"));
        assertEquals("2020-01-01", sent.get("creatData"));
        assertEquals("t1", sent.get("tradeIds"));

        plan.findViewById(R.id.isYes).performClick();
        // Publishing waits for the prive reply before it starts the viewer, so the started Intent
        // can only be checked once one has appeared.
        Backend.await(() -> shadowOf(plan).peekNextStartedActivity() != null);
        Intent view = Screens.next(plan);
        assertEquals(BusinessPlanWebActivity.class.getName(), view.getComponent().getClassName());
        BusinessPlanWebActivity web = Screens.open(view);
        // The web view's last loaded address must be the url from the prive reply.
        assertEquals("http://plans.example/bp1", shadowOf((WebView) web.findViewById(R.id.myproject_wv_webview)).getLastLoadedUrl());
        assertTrue(Screens.texts(web).contains("[发布商业计划书]"));
    }

    /** A plan with an empty section is not published: the first missing section is named and nothing is sent. */
    @Test
    public void planWithEmptySectionIsNotPublished() throws Exception {
        // Market analysis is the only empty section in this reply.
        backend.answer("Business_Plan_Api", "info", info("\"\""));
        BusinessPlanActivity plan = Screens.open(BusinessPlanActivity.class);
        Backend.await(() -> "1".equals(getField(plan, "t6")));
        assertTrue(Screens.texts(plan).contains("[0/3]"));
        plan.findViewById(R.id.isYes).performClick();
        // The expected toast is the refusal for the first incomplete section, and here only market
        // analysis is incomplete.
        assertEquals("\u8bf7\u586b\u5199\u5e02\u573a\u5206\u6790", Screens.toast());
        // Running queued main-looper work first means that a prive post, had one been queued,
        // would be recorded before the null check.
        ShadowLooper.idleMainLooper();
        assertNull(backend.lastPost("Business_Plan_Api", "prive"));
    }

    /** The overview needs a team size above 0; otherwise it says so and sends nothing. */
    @Test
    public void overviewRefusesMissingOrZeroTeamSize() throws Exception {
        // The bean is built from the same ABS JSON and handed straight to the overview screen as
        // "gaisu", without going through the plan screen.
        BpPlanBean bean = com.alibaba.fastjson.JSON.parseObject(ABS, BpPlanBean.class);
        BPgaisguActivity overview = Screens.open(BPgaisguActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BPgaisguActivity.class).putExtra("gaisu", bean));
        EditText size = overview.findViewById(R.id.editText);
        // An empty size is checked first and a size of "0" second, and each has its own toast.
        size.setText("");
        overview.findViewById(R.id.bp_save).performClick();
        assertEquals("请填写团队人数", Screens.toast());
        size.setText("0");
        overview.findViewById(R.id.bp_save).performClick();
        assertEquals("团队人数不能小于0", Screens.toast());
        ShadowLooper.idleMainLooper();
        // After idling the looper, no addAbs post may exist for either refused save.
        assertNull(backend.lastPost("Business_Plan_Api", "addAbs"));
    }

    /** A new plan (no overview, no milestones yet) shows its overview as missing and opens the overview and milestone screens empty. */
    @Test
    public void newPlanOpensItsOverviewAndMilestones() throws Exception {
        // This is a new plan: planAbs is an empty string and no other section is present, so the
        // screen shows "[0/3]".
        backend.answer("Business_Plan_Api", "info", "{\"status_code\":\"200\",\"planAbs\":\"\"}");
        BusinessPlanActivity plan = Screens.open(BusinessPlanActivity.class);
        Backend.await(() -> Screens.texts(plan).contains("[0/3]"));
        plan.findViewById(R.id.isYes).performClick();
        // When the overview itself is missing, the publish refusal names the overview before any
        // later section.
        assertEquals("请填写项目概述", Screens.toast());

        plan.findViewById(R.id.bp_xiangmugaishu).performClick();
        BPgaisguActivity overview = Screens.openNext(plan, BPgaisguActivity.class);
        // With no plan data, the overview screen opens with an empty project name.
        assertEquals("", Screens.text(overview, R.id.bp_name_content));

        plan.findViewById(R.id.bp_xiangmujindu).performClick();
        ProjectJinduActivity progress = Screens.openNext(plan, ProjectJinduActivity.class);
        progress.findViewById(R.id.bp_lichengbei).performClick();
        ListView milestones = Screens.openNext(progress, ProjectLiChengBeiActivity.class).findViewById(R.id.lcb_list);
        // The milestone list gets an adapter asynchronously, so the count is read only after an
        // adapter is set. Zero rows are expected for a new plan.
        Backend.await(() -> milestones.getAdapter() != null);
        assertEquals(0, milestones.getAdapter().getCount());
    }

    /** The equity share refuses a leading dot: the field is cleared with a toast. */
    @Test
    public void equityShareRefusesLeadingDot() {
        RongziPlanActivity financing = Screens.open(RongziPlanActivity.class);
        EditText share = financing.findViewById(R.id.editText4);
        // The refusal happens as the text changes, with no save click, and it leaves the field
        // empty.
        share.setText(".5");
        assertEquals("", share.getText().toString());
        assertEquals("请输入正确数字", Screens.toast());
    }
}
