/*
 * Robolectric tests cover the certification screens: which screen each certification status leads
 * to, the investor, shareholder and one-to-one forms with their checks and posts, the audit
 * screens' routing, picking an organization from the stored list, and editing investment stages.
 * Every test starts signed in as user u1 of type User, registers Backend answers per API and type,
 * and reads what the screens posted through lastPost. savedForm opens the investor form filled
 * from a complete saved answer, so tests begin from a valid form and change one thing. Started
 * intents are checked with Screens.started and often opened with Screens.open to carry the flow
 * on.
 */
package com.cyvonex.invest;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.AuthInvestDetailActivity;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.InvestStageListActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.OrganizationNameActivity;
import com.cyvonex.activity.RenZhengAuditFailureActivity;
import com.cyvonex.activity.RenZhengOnetoOneinformationActivity;
import com.cyvonex.activity.RenZhengShimingRzAuditActivity;
import com.cyvonex.activity.RenZhengShimingRzInformationActivity;
import com.cyvonex.activity.RenZhengTouziAuditActivity;
import com.cyvonex.activity.RenZhengTouziCaridPhotoActivity;
import com.cyvonex.activity.RenZhengTouzinformationActivity;
import com.cyvonex.activity.RenZhengTijiaoActivity;
import com.cyvonex.activity.RenZhengydyAuditinformationActivity;
import com.cyvonex.entity.auth.Organization;
import com.cyvonex.entity.auth.OrganizationDB;
import com.cyvonex.fragment.InvestStageEditFragment;
import com.example.tourongzj.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static com.cyvonex.Screens.open;
import static com.cyvonex.Screens.rows;
import static com.cyvonex.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * The smallest success answer, used where a test only needs the post to succeed.
     */
    private static final String OK = "{\"status_code\":\"200\"}";
    /**
     * Long enough to pass the intro length check that "Short intro" fails in the refusal test.
     */
    private static final String INTRO = "Backs clean energy and battery firms in east China since 2012.";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every screen opens for the same ordinary user u1.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
    }

    /** Job 12: the statuses choose each certification's screen; the investor form, filled from what was saved, is submitted. */
    @Test
    public void investorCertificationIsChosenAndSubmitted() throws Exception {
        // Statuses with investor and online empty and realName "0" leave every certification
        // unpassed.
        backend.answer("AutInfo_Api", null, "{\"status_code\":\"200\",\"login_status\":\"1\",\"head_img\":\"\",\"name\":\"Li\","
                + "\"investor\":\"\",\"online\":\"\",\"realName\":\"0\"}");
        Activity one = Screens.open(OneRenZhengActivity.class);
        Backend.await(() -> {   // taps are ignored until the statuses have come
            one.findViewById(R.id.touzirena).performClick();
            return Shadows.shadowOf(one).peekNextStartedActivity() != null;
        });
        // started checks that the next started intent targets the given class and returns it for
        // later use.
        Intent form = started(one, RenZhengTouzinformationActivity.class);
        // None of the passed marks show, because no status in the answer is a pass.
        for (int mark : new int[]{R.id.zhuanjia_yes, R.id.gudong_yes, R.id.touziren_yes}) assertFalse(one.findViewById(mark).isShown());
        one.findViewById(R.id.gudong).performClick();
        // With realName "0", the shareholder row opens the real-name audit screen with pass "0".
        assertEquals("0", started(one, RenZhengShimingRzAuditActivity.class).getStringExtra("pass"));

        // The intent captured from the status screen is opened with the saved answers.
        Activity info = savedForm(form);
        backend.answer("authApi", "auth", OK);
        info.findViewById(R.id.btnNext).performClick();
        Backend.await(() -> Shadows.shadowOf(info).peekNextStartedActivity() != null);
        // orgId comes from the saved organizationId "o1".
        Intent photoStep = started(info, RenZhengTouziCaridPhotoActivity.class);
        assertEquals("o1", photoStep.getStringExtra("orgId"));
        Map<String, String> post = backend.lastPost("authApi", "auth");
        // Each posted value below comes from savedForm's answer; it holds no email, so the post
        // sends no email field.
        assertEquals("1", post.get("investorType"));
        assertEquals("Li Ming", post.get("realName"));
        assertEquals("p1", post.get("positionId"));
        assertEquals("c1", post.get("cityId"));
        assertEquals("20", post.get("foundSize"));
        assertEquals(INTRO, post.get("abstracts"));
        assertNull(post.get("email"));

        // All four photos are already saved, so the upload hints hide once the answer is bound.
        backend.answer("authApi", "info", "{\"status_code\":\"200\",\"data\":{\"idCardFace\":\"f\",\"idCardBack\":\"b\","
                + "\"privateEquity\":\"p\",\"identificationLicence\":\"i\"}}");
        Activity photos = open(photoStep);
        Backend.await(() -> !photos.findViewById(R.id.carid_tv1).isShown());
        photos.findViewById(R.id.shiming_btn_tijiao).performClick();
        View asked = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("[确认提交审核？][][确认提交][修改]", Screens.texts(asked));
        // Confirming sends the last auth post and closes the photo screen.
        asked.findViewById(R.id.btn_queren).performClick();
        Backend.await(photos::isFinishing);
        // lastFlag "1" marks this post as the final submission.
        assertEquals("1", backend.lastPost("authApi", "auth").get("lastFlag"));
    }

    /** The investor form refuses a bad field with its message and posts nothing. */
    @Test
    public void investorFormRefusesBadFieldsWithoutPosting() throws Exception {
        Activity info = savedForm(new Intent(RuntimeEnvironment.getApplication(), RenZhengTouzinformationActivity.class));
        TextView next = (TextView) info.findViewById(R.id.btnNext);
        ((EditText) info.findViewById(R.id.email)).setText("li@");
        // Each tap shows the message of the first bad field in the form's checking order; breaking
        // mobile after email changes the toast to mobile's, so the name is checked first, then
        // intro, mobile and email.
        next.performClick();
        assertEquals("邮箱格式错误", Screens.toast());
        ((EditText) info.findViewById(R.id.mobile)).setText("1381234");
        next.performClick();
        assertEquals("手机号格式错误", Screens.toast());
        ((EditText) info.findViewById(R.id.selfIntro)).setText("Short intro");
        next.performClick();
        assertEquals("个人简介最少30字", Screens.toast());
        ((EditText) info.findViewById(R.id.realName)).setText(" L ");
        next.performClick();
        assertEquals("姓名最少2个字", Screens.toast());
        // A refusal leaves the button usable, and no auth post was sent for any of the four taps.
        assertTrue(next.isEnabled());
        assertNull(backend.lastPost("authApi", "auth"));
    }

    /** The shareholder form takes the intros and public account that the user types, and posts them. */
    @Test
    public void shareholderFormPostsTypedIntros() throws Exception {
        backend.answer("authApi", "info", "{\"status_code\":\"200\",\"data\":{\"realName\":\"Li Ming\",\"cCompany\":\"Hill Capital\","
                + "\"trade\":\"Energy\",\"tradeId\":\"t1\",\"ccity\":\"Shanghai\",\"ccityId\":\"c1\",\"mobile\":\"13812345678\","
                + "\"positionViews\":[{\"mid\":\"d1\",\"name\":\"CEO\",\"flag\":\"1\"}]}}");
        Activity form = open(RenZhengShimingRzInformationActivity.class);
        Backend.await(() -> "Li Ming".equals(Screens.text(form, R.id.renzhen_edt_name)));
        GridView positions = form.findViewById(R.id.rzz_grid_zhiwei);
        positions.getAdapter().getView(0, null, positions);   // the checked position counts once its cell is drawn
        ((EditText) form.findViewById(R.id.intro)).setText(INTRO);
        // Only the personal intro is filled, so the organization intro is still asked for.
        form.findViewById(R.id.shiming_btn_next).performClick();
        assertEquals("请填写机构简介", Screens.toast());
        ((EditText) form.findViewById(R.id.ccAbstractz)).setText(INTRO);
        ((EditText) form.findViewById(R.id.gongZhongHao)).setText("hillcap");
        form.findViewById(R.id.shiming_btn_next).performClick();
        // awaitPost waits for the auth post and returns its fields.
        Map<String, String> post = Screens.awaitPost(backend, "authApi", "auth");
        assertEquals(INTRO, post.get("abstracts"));
        assertEquals(INTRO, post.get("ccAbstractz"));
        assertEquals("hillcap", post.get("sPublicNum"));
    }

    /** The audit screen's state chooses where its row leads: refused to the failure screen, passed to the details. */
    @Test
    public void auditStateChoosesScreen() throws Exception {
        // The authInStatus placeholder takes "2" for refused and "1" for passed.
        String audit = "{\"status_code\":\"200\",\"data\":{\"authInStatus\":\"%s\",\"realName\":\"Li Ming\",\"investorType\":\"1\","
                + "\"position\":\"Partner\",\"organization\":\"Hill Capital\"}}";
        backend.answer("authApi", "info", String.format(audit, "2"));
        // The controller is kept so newIntent can deliver a second intent to the same activity.
        ActivityController<RenZhengTouziAuditActivity> controller = Robolectric.buildActivity(RenZhengTouziAuditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenZhengTouziAuditActivity.class).putExtra("pass", "0")).setup();
        Activity screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.shiming_audit_list);
        Backend.await(() -> rows(list).contains("[审核未通过,重新上传]"));
        // A null view is enough, because the row's action depends only on the loaded state;
        // refused sends the failure screen type 4.
        list.performItemClick(null, 0, 0);
        assertEquals(4, started(screen, RenZhengAuditFailureActivity.class).getIntExtra("type", 0));

        backend.answer("authApi", "info", String.format(audit, "1"));
        // The new intent makes the screen fetch info again, which now returns the passed state.
        controller.newIntent(new Intent(screen, RenZhengTouziAuditActivity.class));
        Backend.await(() -> rows(list).contains("[审核通过]"));
        list.performItemClick(null, 0, 0);
        started(screen, AuthInvestDetailActivity.class);
    }

    /** A passed one-to-one certification opens its details from the submitted-audit screen. */
    @Test
    public void passedOneToOneAuditOpensItsDetails() throws Exception {
        backend.answer("GetAutOneToOne_Info", null, "{\"status_code\":\"200\",\"head_img\":\"\",\"data\":[{\"otoAutStatus\":\"1\","
                + "\"realName\":\"Wang Wu\",\"price\":\"500\",\"duration\":\"1小时\",\"topic\":\"Listing\"}]}");
        Activity submitted = open(RenZhengTijiaoActivity.class);
        Backend.await(() -> "Wang Wu".equals(Screens.text(submitted, R.id.tijiao_tv_name)));
        submitted.findViewById(R.id.rztijiaoshenh_rel).performClick();
        Activity details = open(started(submitted, RenZhengydyAuditinformationActivity.class));
        Backend.await(() -> "Wang Wu".equals(Screens.text(details, R.id.information_tv_name)));
        // The price "500" is shown with a currency sign and a per-session suffix.
        assertEquals("￥500元/次", Screens.text(details, R.id.zhuti_tv_price));
    }

    /** The organization name screen finds, through LiteOrm, the organizations the form saved, and hands the picked one back. */
    @Test
    public void organizationNameFindsSavedOrganizations() throws Exception {
        backend.answer("Organization_Api", "list", "{\"status_code\":\"200\",\"data\":[{\"name\":\"Hill Capital\",\"mid\":\"o1\"},"
                + "{\"name\":\"River Fund\",\"mid\":\"o2\"}]}");
        backend.answer("Organization_Api", "info", "{\"status_code\":\"200\",\"data\":{\"mid\":\"o1\",\"name\":\"Hill Capital\","
                + "\"logo\":\"\",\"cityId\":\"c1\",\"cityName\":\"Shanghai\"}}");
        Activity info = open(new Intent(RuntimeEnvironment.getApplication(), RenZhengTouzinformationActivity.class));
        info.findViewById(R.id.organization).performClick();
        Intent pick = started(info, OrganizationNameActivity.class);
        // The form asks the name screen for investorType "1".
        assertEquals("1", pick.getStringExtra("investorType"));
        Activity names = open(pick);
        // An empty name is refused with a toast before anything is searched.
        names.findViewById(R.id.simple_btn).performClick();
        assertEquals("名称不能为空", Screens.toast());

        EditText input = (EditText) names.findViewById(R.id.input);
        ListView list = (ListView) names.findViewById(R.id.listView);
        Backend.await(() -> {   // the list the form fetched is stored when its answer comes
            input.setText("Hill");
            return rows(list).equals("[Hill Capital]");
        });
        // Picking a listed organization fetches its info by iorgId and adds nothing new.
        list.performItemClick(null, 0, 0);
        Backend.await(names::isFinishing);
        assertNull(backend.lastPost("Organization_Api", "add"));
        assertEquals("o1", backend.lastPost("Organization_Api", "info").get("iorgId"));
        Intent result = Shadows.shadowOf(names).getResultIntent();
        // The picked organization comes back with result code 100, and its empty logo comes back
        // as null.
        assertEquals(100, Shadows.shadowOf(names).getResultCode());
        assertNull(((Organization) result.getSerializableExtra("data")).getLogo());

        // Delivering the result fills the organization and its city and locks the city field.
        Shadows.shadowOf(info).receiveResult(pick, 100, result);
        assertEquals("Hill Capital", ((TextView) info.findViewById(R.id.organization)).getText().toString());
        assertEquals("Shanghai", ((TextView) info.findViewById(R.id.city)).getText().toString());
        assertFalse(info.findViewById(R.id.city).isEnabled());
    }

    /** Job 12: the one-to-one expert form opens with its position and identity grids. */
    @Test
    public void oneToOneFormOpensWithPositionsAndIdentities() throws Exception {
        Activity form = open(RenZhengOnetoOneinformationActivity.class);
        // rows lists each grid cell's text in order.
        assertEquals("[董事长][总经理][企业股东][其他]", rows(form.findViewById(R.id.rzz_grid_zhiwei)));
        assertEquals("[会计师][企业主][券商][其他]", rows(form.findViewById(R.id.rzz_grid_shenfen)));
    }

    /** Job 12: an organization list holding an element that is not an object is stored without it; the name screen finds the rest. */
    @Test
    public void organizationListSkipsAnElementThatIsNotAnObject() throws Exception {
        // The first data element is a bare string; only River Fund is stored and found.
        backend.answer("Organization_Api", "list", "{\"status_code\":\"200\",\"data\":[\"Hill Capital\",{\"name\":\"River Fund\",\"mid\":\"o2\"}]}");
        Activity info = open(new Intent(RuntimeEnvironment.getApplication(), RenZhengTouzinformationActivity.class));
        info.findViewById(R.id.organization).performClick();
        Activity names = open(started(info, OrganizationNameActivity.class));
        EditText input = (EditText) names.findViewById(R.id.input);
        ListView list = (ListView) names.findViewById(R.id.listView);
        Backend.await(() -> {   // the list the form fetched is stored when its answer comes
            input.setText("Fund");
            return rows(list).equals("[River Fund]");
        });
    }

    /** Job 12: the deprecated organization table (no screen fills it) keeps its rows when a new list fails partway. */
    @Test
    public void organizationTableKeepsItsRowsWhenANewListFails() throws Exception {
        // The first list stores two rows; the second fails on its string element, and the table
        // still holds the first two, read in id order.
        OrganizationDB.refreshData(new JSONArray("[{\"name\":\"Hill Capital\",\"mid\":\"o1\"},{\"name\":\"River Fund\",\"mid\":\"o2\"}]"));
        OrganizationDB.refreshData(new JSONArray("[{\"name\":\"Lake Ventures\",\"mid\":\"o3\"},\"Sky Fund\"]"));
        OrganizationDB table = new OrganizationDB(RuntimeEnvironment.getApplication());
        assertEquals("Hill Capital,River Fund", DatabaseUtils.stringForQuery(table.getReadableDatabase(),
                "select group_concat(name) from (select name from organization order by id)", null));
        table.close();
    }

    /** Investment stages: in personal mode only one's own stage may be edited, and the edit checks its amounts before saving. */
    @Test
    public void investStageEditChecksAmounts() throws Exception {
        Activity info = savedForm(new Intent(RuntimeEnvironment.getApplication(), RenZhengTouzinformationActivity.class));
        // Only Seed (g1) has selfFlag "1", so only it may be edited.
        backend.answer("authApi", "findInvStage", "{\"status_code\":\"200\",\"list\":["
                + "{\"stageId\":\"g1\",\"areaId\":\"a1\",\"name\":\"Seed\",\"minAmount\":\"10\",\"maxAmount\":\"50\",\"selfFlag\":\"1\",\"checked\":\"1\"},"
                + "{\"stageId\":\"g2\",\"areaId\":\"a2\",\"name\":\"A round\",\"minAmount\":\"100\",\"maxAmount\":\"500\",\"selfFlag\":\"0\"}]}");
        backend.answer("authApi", "edictInvStage", OK);
        info.findViewById(R.id.investmentStageText).performClick();
        Activity stages = open(started(info, InvestStageListActivity.class));
        ListView list = (ListView) stages.findViewById(R.id.listView);
        Backend.await(() -> rows(list).contains("[A round][100][500]"));
        assertEquals("o1", backend.lastPost("authApi", "findInvStage").get("orgId"));
        // Adapter position 2 is A round (g2) and is refused; position 1 is Seed and opens the
        // editor.
        list.getAdapter().getView(2, null, list).findViewById(R.id.edit).performClick();
        assertEquals("无权限编辑", Screens.toast());
        list.getAdapter().getView(1, null, list).findViewById(R.id.edit).performClick();
        Intent edit = started(stages, CommonActivity.class);
        // The editor is a fragment hosted in CommonActivity, named by the fragment extra.
        assertEquals(InvestStageEditFragment.class.getName(), edit.getStringExtra("fragment"));

        Activity form = open(edit);
        TextView min = (TextView) form.findViewById(R.id.moneyMin);
        TextView max = (TextView) form.findViewById(R.id.moneyMax);
        assertEquals("10", min.getText().toString());
        // The max 5 is below the min 10, so the order is refused; "080" has a leading zero and
        // fails the format check; "80" passes both.
        max.setText("5");
        form.findViewById(R.id.simple_btn).performClick();
        assertEquals("金额顺序错误", Screens.toast());
        max.setText("080");
        form.findViewById(R.id.simple_btn).performClick();
        assertEquals("金额格式错误", Screens.toast());
        max.setText("80");
        form.findViewById(R.id.simple_btn).performClick();
        Backend.await(form::isFinishing);
        // Saving closes the editor with result code 100 after posting the stage's ids and new
        // maximum.
        assertEquals(100, Shadows.shadowOf(form).getResultCode());
        Map<String, String> post = backend.lastPost("authApi", "edictInvStage");
        assertEquals("g1", post.get("stageId"));
        assertEquals("a1", post.get("areaId"));
        assertEquals("80", post.get("maxAmount"));
    }

    /** Opens the investor form with a complete saved organization investor's answers and waits until they show. */
    private Activity savedForm(Intent form) throws Exception {
        // A complete organization investor's saved answers, so the form passes every check until a
        // test breaks a field.
        backend.answer("authApi", "info", "{\"status_code\":\"200\",\"orgUpdate\":\"1\",\"data\":{\"realName\":\"Li Ming\","
                + "\"investorType\":\"1\",\"logo\":\"http://x/l.png\",\"focusTradesSelf\":[{\"status\":\"1\",\"trade\":\"Energy\"}],"
                + "\"investmentStages\":[{\"name\":\"Seed\",\"minAmount\":\"10\",\"maxAmount\":\"50\"}],\"icAbstractz\":\"" + INTRO + "\","
                + "\"mobile\":\"13812345678\",\"city\":\"Shanghai\",\"cityId\":\"c1\",\"abstractz\":\"" + INTRO + "\",\"planInvest\":\"6\","
                + "\"foundSize\":\"20\",\"position\":\"Partner\",\"positionId\":\"p1\",\"organization\":\"Hill Capital\",\"organizationId\":\"o1\"}}");
        Activity info = open(form);
        // The real name is the signal that the saved answer has been bound to the form.
        Backend.await(() -> "Li Ming".equals(((TextView) info.findViewById(R.id.realName)).getText().toString()));
        return info;
    }
}
