/*
 * Robolectric tests for the my-project screens: loading a saved project, editing single fields,
 * the submit checks, milestones, financing, the roadshow recording upload, the course list and the
 * highlight and finance forms. Each test registers server replies on the Backend rule, opens a
 * screen through Screens, drives its views, and then checks toasts, started Intents or the
 * parameters posted. Screens that edit one field are started for a result. One test hands that
 * result back to the project screen by hand. Every test runs signed in, through the Before method.
 */
package com.cyvonex.project;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.MyprojectListActivity;
import com.cyvonex.activity.myproject.MyProjectActivity;
import com.cyvonex.activity.myproject.MyProjectDynamicActivity;
import com.cyvonex.activity.myproject.MyProjectFinanceHighlightActivity;
import com.cyvonex.activity.myproject.MyProjectFinanceInformationActivity;
import com.cyvonex.activity.myproject.MyProjectIntroductionSingleActivity;
import com.cyvonex.activity.myproject.MyProjectNameActivity;
import com.cyvonex.activity.myproject.MyProjectReleaseActivity;
import com.cyvonex.activity.myproject.MyProjectReleaseRoadShowActivity;
import com.cyvonex.activity.myproject.MyProjectTeamActivity;
import com.cyvonex.activity.myproject.bean.MyProjectDynamicBean;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.example.tourongzj.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Job 13: my project (activity/myproject/*). */
@RunWith(RobolectricTestRunner.class)
public class MyProjectTest {
    /**
     * A fully filled saved project. Its single team entry makes the team row read as filled. Its
     * name, logo and start date satisfy the submit checks.
     */
    private static final String SAVED = "{\"status_code\":\"200\",\"data\":{\"name\":\"Solar\",\"logo\":\"logo.png\","
            + "\"startDate\":\"2020-01-01\",\"briefIntroduction\":\"Clean power\",\"projectAbs\":\"Panels\","
            + "\"authorName\":\"Li\",\"authorAbs\":\"Engineer\",\"dynamicList\":[{\"dynamicDate\":\"2020-01-01\",\"abstractz\":\"Founded\"}],"
            + "\"teamList\":[{\"mid\":\"m1\"}],\"projectFinancing\":{\"amount\":\"500\"},\"projectHighlight\":{\"coreResources\":\"Sun\"}}}";
    private static final String OK = "{\"status_code\":\"200\"}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
    }

    /** Job 13: the saved project loads, its name is edited on its own screen, and submitting opens the preview. */
    @Test
    public void savedProjectLoadsNameIsEditedAndSubmitOpensPreview() throws Exception {
        // Two separate replies are needed: findMyInfo fills the screen, and existsProject supplies
        // the project id p9 that submit later passes to the preview.
        backend.answer("Projectz_Api", "findMyInfo", SAVED);
        backend.answer("Projectz_Api", "existsProject", "{\"status_code\":\"200\",\"projectzId\":\"p9\"}");
        backend.answer("Projectz_Api", "saveName", OK);
        MyProjectActivity project = Screens.open(MyProjectActivity.class);
        TextView name = project.findViewById(R.id.myproject_text_name);
        // The name and the reflected projectzId field arrive from different calls, so the test
        // waits for both before going on.
        Backend.await(() -> "Solar".equals(name.getText().toString()) && getField(project, "projectzId") != null);
        // The team row shows the filled label because SAVED's teamList has one entry.
        assertEquals("已填写", ((TextView) project.findViewById(R.id.myproject_text_team)).getText().toString());

        project.findViewById(R.id.myproject_rel_name).performClick();
        // The name editor is started for a result, so its Intent is taken from the for-result
        // record. Its "str" extra carries the current name.
        Intent edit = shadowOf(project).getNextStartedActivityForResult().intent;
        assertEquals("Solar", edit.getStringExtra("str"));
        MyProjectNameActivity nameScreen = Screens.open(edit);
        ((EditText) nameScreen.findViewById(R.id.myproject_edt_context)).setText("Solar Farm");
        nameScreen.findViewById(R.id.myproject_name_save).performClick();
        Backend.await(nameScreen::isFinishing);
        assertEquals("Solar Farm", backend.lastPost("Projectz_Api", "saveName").get("name"));
        ShadowActivity named = shadowOf(nameScreen);
        // Robolectric does not pass a result between activities created separately. receiveResult
        // feeds the name screen's result code and Intent to the project screen, which then shows
        // the new name.
        shadowOf(project).receiveResult(edit, named.getResultCode(), named.getResultIntent());
        assertEquals("Solar Farm", name.getText().toString());

        project.findViewById(R.id.myproject_btn_tijiao).performClick();
        // Submit opens the roadshow detail preview with mid p9 from existsProject and isSubmit
        // "yes".
        Intent preview = Screens.next(project);
        assertEquals(RoadshowDetailActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("p9", preview.getStringExtra("mid"));
        assertEquals("yes", preview.getStringExtra("isSubmit"));
    }

    /** A project whose team the server gives as null still opens the team screen. */
    @Test
    public void projectWithoutTeamListOpensTheTeamScreen() throws Exception {
        // The team list is null rather than empty, and so are financing and highlights.
        backend.answer("Projectz_Api", "findMyInfo", "{\"status_code\":\"200\",\"data\":{\"name\":\"Solar\",\"projectFinancing\":null,"
                + "\"projectHighlight\":null,\"dynamicList\":[],\"teamList\":null}}");
        MyProjectActivity project = Screens.open(MyProjectActivity.class);
        Backend.await(() -> "Solar".equals(((TextView) project.findViewById(R.id.myproject_text_name)).getText().toString()));
        project.findViewById(R.id.myproject_rel_team).performClick();
        // The team screen must still be started for a result even though the list is null.
        assertEquals(MyProjectTeamActivity.class.getName(),
                shadowOf(project).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Submitting needs a logo, then names the first empty section; a one-letter name is refused unsent. */
    @Test
    public void submitAndNameRefuseIncompleteInput() throws Exception {
        // No findMyInfo reply is registered for this screen opened with isExist "1". The logo is
        // checked before anything else, so the logo refusal comes first.
        MyProjectActivity fresh = Screens.open(MyProjectActivity.class,
                new Intent().putExtra("isExist", "1"));
        fresh.findViewById(R.id.myproject_btn_tijiao).performClick();
        assertEquals("请上传公司logo", Screens.toast());

        // Name, logo and start date are present but briefIntroduction is not, so the first empty
        // section named is the one-line introduction.
        backend.answer("Projectz_Api", "findMyInfo",
                "{\"status_code\":\"200\",\"data\":{\"name\":\"Solar\",\"logo\":\"logo.png\",\"startDate\":\"2020-01-01\","
                + "\"projectFinancing\":null,\"projectHighlight\":null,\"dynamicList\":[],\"teamList\":[]}}");
        MyProjectActivity partial = Screens.open(MyProjectActivity.class);
        Backend.await(() -> "Solar".equals(((TextView) partial.findViewById(R.id.myproject_text_name)).getText().toString()));
        partial.findViewById(R.id.myproject_btn_tijiao).performClick();
        assertEquals("请填写一句话介绍项目", Screens.toast());
        // A refused submit starts no screen.
        assertNull(Screens.next(partial));

        MyProjectNameActivity nameScreen = Screens.open(MyProjectNameActivity.class);
        ((EditText) nameScreen.findViewById(R.id.myproject_edt_context)).setText("S");
        nameScreen.findViewById(R.id.myproject_name_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(nameScreen.getString(R.string.xiangmmc), Screens.toast());
        assertNull(backend.lastPost("Projectz_Api", "saveName"));
    }

    /** Milestones: an empty list is not saved, a seventh is not added, six are sent as JSON and handed back. */
    @Test
    public void milestonesRefuseEmptySaveAndSeventhEntry() throws Exception {
        // Saving an empty milestone list is refused before any post.
        MyProjectDynamicActivity empty = Screens.open(MyProjectDynamicActivity.class,
                new Intent().putExtra("dynamicList", new ArrayList<MyProjectDynamicBean>()));
        empty.findViewById(R.id.tv_xiugai).performClick();
        assertEquals("不能保存空的项目大事记！", Screens.toast());

        backend.answer("Projectz_Api", "saveDynamic", OK);
        // Six milestones dated 2020-01-01 to 2020-01-06, with abstracts Step 1 to Step 6. Six is
        // the limit that the add button enforces below.
        ArrayList<MyProjectDynamicBean> six = new ArrayList<MyProjectDynamicBean>();
        for (int i = 1; i <= 6; i++) {
            MyProjectDynamicBean bean = new MyProjectDynamicBean();
            bean.setDynamicDate("2020-01-0" + i);
            bean.setAbstractz("Step " + i);
            six.add(bean);
        }
        MyProjectDynamicActivity full = Screens.open(MyProjectDynamicActivity.class,
                new Intent().putExtra("dynamicList", six));
        // With six entries already present, add shows the limit toast and opens no editor.
        full.findViewById(R.id.myproject_add_dynamic).performClick();
        assertEquals("项目大事记最多只能添加6条！", Screens.toast());
        assertNull(Screens.next(full));

        full.findViewById(R.id.tv_xiugai).performClick();
        Backend.await(full::isFinishing);
        assertEquals(1, Screens.posts(backend, "Projectz_Api", "saveDynamic"));
        // The data parameter is the list as a JSON array string in its original order, so index 5
        // holds Step 6.
        JSONArray sent = new JSONArray(backend.lastPost("Projectz_Api", "saveDynamic").get("data"));
        assertEquals(6, sent.length());
        assertEquals("Step 6", sent.getJSONObject(5).getString("abstractz"));
        // A saved list returns result code 5 to the caller.
        assertEquals(5, shadowOf(full).getResultCode());
    }

    /** Financing: unpicked dates are named first, a valuation below the amount is refused unsent; a valid form is saved and goes back to the project. */
    @Test
    public void financingRefusesValuationBelowAmountThenSaves() throws Exception {
        MyProjectReleaseActivity empty = Screens.open(MyProjectReleaseActivity.class);
        // On an empty form, the missing start date is reported before any other field.
        empty.findViewById(R.id.tv_xiugai).performClick();
        assertEquals("融资开始时间未填", Screens.toast());
        // This prefills a valuation of 400 against an amount of 500, which the first save must
        // refuse.
        backend.answer("Projectz_Api", "findInfo", "{\"status_code\":\"200\",\"data\":{\"projectFinancing\":{\"startDate\":\"2020-01-01\","
                + "\"endDate\":\"2020-06-30\",\"amount\":\"500\",\"valuation\":\"400\",\"areaStageName\":\"A\",\"stockPercentage\":\"10\"},"
                + "\"beforeFinancingList\":[]}}");
        backend.answer("Projectz_Api", "saveFinancingSubmit", OK);
        MyProjectReleaseActivity form = Screens.open(MyProjectReleaseActivity.class);
        EditText valuation = form.findViewById(R.id.myproject_rongzi_guzhi);
        // The prefill arrives asynchronously, so the test waits for the valuation field to show
        // 400.
        Backend.await(() -> "400".equals(valuation.getText().toString()));
        form.findViewById(R.id.tv_xiugai).performClick();
        // 400 is below 500, so the save is refused and nothing is posted, which is why the post
        // count below is 1.
        assertEquals("项目自我估值不能小于融资金额", Screens.toast());

        // 1000 is not below 500, so this save is posted.
        valuation.setText("1000");
        form.findViewById(R.id.tv_xiugai).performClick();
        Backend.await(form::isFinishing);
        assertEquals(1, Screens.posts(backend, "Projectz_Api", "saveFinancingSubmit"));
        JSONObject sent = new JSONObject(backend.lastPost("Projectz_Api", "saveFinancingSubmit").get("data"));
        assertEquals(500, sent.getInt("amount"));
        assertEquals(1000, sent.getInt("valuation"));
        // The dashed start date 2020-01-01 is posted with slashes as startDateStr.
        assertEquals("2020/01/01", sent.getString("startDateStr"));
        // After saving, the form starts the project screen.
        assertEquals(MyProjectActivity.class.getName(), Screens.next(form).getComponent().getClassName());
    }

    /** Release to roadshow: the recording is uploaded with the project id; a failed upload offers a retry that sends again. */
    @Test
    public void roadshowRecordingUploadsAndRetriesAfterFailure() throws Exception {
        // The upload reads a real file at the "path" extra, so a small temporary file is written.
        File recording = File.createTempFile("pitch", ".mp3");
        Files.write(recording.toPath(), new byte[] {1, 2, 3});
        // The RoadShow_Status reply carries the project mid p9 and an auditStatus of 0.
        backend.answer("RoadShow_Status", null, "{\"status_code\":\"200\",\"data\":{\"mid\":\"p9\",\"name\":\"Solar\",\"auditStatus\":\"0\"}}");
        // The extras are the recording path, the project id p9 as "str", and the length in seconds
        // as "timestr".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProjectReleaseRoadShowActivity.class)
                .putExtra("path", recording.getPath()).putExtra("str", "p9").putExtra("timestr", "125");
        MyProjectReleaseRoadShowActivity release = Screens.open(MyProjectReleaseRoadShowActivity.class, intent);
        Button button = release.findViewById(R.id.releasuroadshow_btn_tijiao);
        // The first upload runs before any record reply is registered, and the test expects the
        // retry label once the button becomes visible.
        Backend.await(() -> button.getVisibility() == android.view.View.VISIBLE);
        assertEquals("重新上传", button.getText().toString());
        // A length of 125 seconds is 2 minutes and 5 seconds, shown as "[02:05]".
        assertTrue(Screens.texts(release).contains("[02:05]"));
        Map<String, String> sent = backend.lastPost("Project_RoadShowRecord_Api", null);
        assertEquals("p9", sent.get("projectId"));
        assertEquals("125", sent.get("recordTime"));
        // The file parameter is recorded as "file:" followed by the file's name.
        assertEquals("file:" + recording.getName(), sent.get("file"));

        // With a success reply now registered, the retry sends again and the button switches to
        // its finished label. A second click on it goes back.
        backend.answer("Project_RoadShowRecord_Api", null, OK);
        button.performClick();
        Backend.await(() -> "完成".equals(button.getText().toString()));
        button.performClick();
        Intent back = Screens.next(release);
        assertEquals(MyProjectActivity.class.getName(), back.getComponent().getClassName());
        // Going back opens the project screen with btnShow "1".
        assertEquals("1", back.getStringExtra("btnShow"));
    }

    /** Job 13: the course list shows each row's click count. */
    @Test
    public void courseListRowShowsItsClickCount() throws Exception {
        // clickRate 12 is shown in the row with its label.
        backend.answer("OnlineSchool_Api", "list", "{\"status_code\":\"200\",\"data\":[{\"mid\":\"c1\",\"name\":\"Pitching\",\"videoNum\":\"3\",\"clickRate\":\"12\"}]}");
        MyprojectListActivity courses = Screens.open(MyprojectListActivity.class);
        ListView list = courses.findViewById(R.id.myproject_list);
        Backend.await(() -> Screens.rows(list).contains("[Pitching]"));
        // The row texts are also the failure message, so a failing run shows what the row held.
        assertTrue(Screens.rows(list), Screens.rows(list).contains("[累计点击量：  12次]"));
    }

    /** Job 13: the one-line introduction: a refused save closes the wait dialog, says so and leaves the screen open. */
    @Test
    public void introductionRefusedSaveSaysSoAndStaysOpen() throws Exception {
        // Status 500 is a refused save.
        backend.answer("Projectz_Api", "saveBriefIntroduction", "{\"status_code\":\"500\"}");
        MyProjectIntroductionSingleActivity intro = Screens.open(MyProjectIntroductionSingleActivity.class,
                new Intent().putExtra("str", "Clean solar power"));
        intro.findViewById(R.id.myproject_name_save).performClick();
        // The text from the "str" extra is posted unchanged as briefIntroduction, without any
        // editing.
        assertEquals("Clean solar power", Screens.awaitPost(backend, "Projectz_Api", "saveBriefIntroduction").get("briefIntroduction"));
        Backend.await(() -> "保存失败".equals(Screens.toast()));
        // The wait dialog is read by reflection, and it must be closed after the refusal.
        assertFalse(((Dialog) getField(intro, "dialog")).isShowing());
        assertFalse(intro.isFinishing());
    }

    /** Job 13: financing info: the start date is picked and shown, and back closes the screen. */
    @Test
    public void financeInformationStartDateIsPickedAndBackCloses() throws Exception {
        MyProjectFinanceInformationActivity form = Screens.open(MyProjectFinanceInformationActivity.class);
        View picker = form.findViewById(R.id.ll_datepicker_start);
        assertFalse(picker.isShown());
        form.findViewById(R.id.tv_starttime).performClick();
        assertTrue(picker.isShown());
        ((DatePicker) form.findViewById(R.id.dp_select_start)).updateDate(2030, 4, 1);
        form.findViewById(R.id.setStartTime).performClick();
        // Confirming hides the picker and writes the chosen date into the start-time text.
        assertFalse(picker.isShown());
        assertEquals("2030年05月01日", Screens.text(form, R.id.tv_starttime));
        form.findViewById(R.id.backtitle_rel_back).performClick();
        assertTrue(form.isFinishing());
    }

    /** Job 13: investment highlights: fund use keeps all 60 characters typed (save needs at least 50). */
    @Test
    public void highlightFundUseKeepsSixtyCharacters() throws Exception {
        MyProjectFinanceHighlightActivity highlight = Screens.open(MyProjectFinanceHighlightActivity.class);
        EditText fundUse = highlight.findViewById(R.id.myproject_edt_context9);
        // Builds a string of sixty copies of one character.
        String sixty = new String(new char[60]).replace('\0', '资');
        fundUse.setText(sixty);
        assertEquals(sixty, fundUse.getText().toString());
        // After sixty characters, the hint under the field reads 140.
        assertEquals("140字", Screens.text(highlight, R.id.myproject_text_hint9));
    }
}
