/*
 * Drives the expert's side of one-on-one meets through its screens under Robolectric: listing
 * students' meets, confirming one with a time and a place, refusing one, listing and switching off
 * the expert's themes, and the input checks of the two theme forms. Every test signs in user e1 as
 * an Investor. Each backend answer is registered before the action that makes the screen request
 * it, and asynchronous results are awaited. Screens.next hands over the intent a screen started,
 * and the test opens that intent itself, so each step of a flow is a separate activity instance.
 * Requests are read back from the backend to check the fields each one carried.
 */
package com.cyvonex.college;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.RenZhengThemeActivity;
import com.cyvonex.activity.mystudent.MyStudentActivity;
import com.cyvonex.activity.mystudent.PleaseExpertConfirm;
import com.cyvonex.activity.mystudent.RefuseMeetsActivity;
import com.cyvonex.activity.mystudent.SelectMeetTimeActivity;
import com.cyvonex.activity.mytheme.MyThemeActivity;
import com.cyvonex.activity.mytheme.MyThemeAddActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.example.tourongzj.R;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 7, the expert side: the students' meets, which the code keeps in activity/mystudent/* ("我的学员": confirm with
 * times and places, refuse), and the expert's themes (mytheme/*, RenZhengThemeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class OneOnOneExpertTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Sets an EditText's content directly, without key events, before a save or submit click reads
     * it.
     */
    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void expertConfirmsAStudentsMeetWithATimeAndPlace() throws Exception {
        College.signIn("e1", "Investor");
        // One meet with meetStatus 1, which the list is expected to label 待专家确认; ingCount 1 is
        // expected in the tab label as 约见中(1).
        backend.answer("OtoSchoolMeet_Api", "findPageTeacher", "{\"status_code\":\"200\",\"ingCount\":\"1\",\"completeCount\":\"0\","
                + "\"data\":[{\"mid\":\"m1\",\"meetStatus\":\"1\",\"stuName\":\"Stu S\",\"topicTitle\":\"Topic One\",\"muchOnce\":\"300\",\"timeOnce\":\"1小时\"}]}");
        final MyStudentActivity students = Screens.open(MyStudentActivity.class, new Intent().putExtra("flag", 1));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) students.findViewById(R.id.meetstudent_listView);
                return list != null && list.getChildCount() > 0;
            }
        });
        ListView list = (ListView) students.findViewById(R.id.meetstudent_listView);
        assertEquals("Stu S", ((TextView) list.getChildAt(0).findViewById(R.id.students_name)).getText().toString());
        assertEquals("待专家确认", ((TextView) list.getChildAt(0).findViewById(R.id.students_meet_status)).getText().toString());
        assertEquals("约见中(1)", students.yuejian_student_tv.getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The detail answer only has to exist before PleaseExpertConfirm is opened, and the
        // problem text the test waits for comes from it.
        backend.answer("OtoSchoolMeet_Api", "findInfo", "{\"status_code\":\"200\",\"data\":{\"mid\":\"m1\",\"stuName\":\"Stu S\","
                + "\"problem\":\"How to list?\",\"muchOnce\":\"300\",\"timeOnce\":\"1小时\"}}");
        Intent intent = Screens.next(students);
        assertEquals("m1", intent.getStringExtra("meetId"));
        final PleaseExpertConfirm confirm = Screens.open(PleaseExpertConfirm.class, intent);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "How to list?".equals(Screens.text(confirm, R.id.confirm_problems));
            }
        });
        confirm.findViewById(R.id.confirm_yes).performClick();

        intent = Screens.next(confirm);
        assertEquals(SelectMeetTimeActivity.class.getName(), intent.getComponent().getClassName());
        final SelectMeetTimeActivity time = Screens.open(SelectMeetTimeActivity.class, intent);
        time.findViewById(R.id.select_add_time).performClick();
        // Clicking the add-time control fills it with a slot, and its text is kept as when so that
        // the posted meetDate can be compared with exactly what was shown.
        String when = Screens.text(time, R.id.select_add_time);
        time.findViewById(R.id.select_add_addr).performClick();
        Dialog place = ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.add_edittext_addr)).setText("Cafe  One");
        ((EditText) place.findViewById(R.id.add_edittext_phoneaddr)).setText("1 Road, 555-1234");
        // The place was typed with two spaces but is expected in the post with one, while the
        // address is expected exactly as typed.
        place.findViewById(R.id.add_commit).performClick();
        time.findViewById(R.id.select_add_commit).performClick();
        // The save answer is registered only now, after both submit clicks, because the request
        // goes out from the confirmation dialog's button below.
        backend.answer("OtoSchoolMeetDateAddr_Api", "saveDateAddr", "{\"status_code\":\"200\",\"status_dec\":\"提交成功\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_time_commit).performClick();
        Backend.await(new Callable<Boolean>() {
            public Boolean call() {
                return time.isFinishing();
            }
        });
        assertEquals("提交成功", Screens.toast());
        // The refusal test below expects the same result code 1021.
        assertEquals(1021, Shadows.shadowOf(time).getResultCode());
        Map<String, String> post = backend.lastPost("OtoSchoolMeetDateAddr_Api", "saveDateAddr");
        assertEquals("m1", post.get("meetId"));
        // dataList holds a JSON array string with one object per added slot, and a single slot was
        // added, so the length is 1.
        JSONArray slots = new JSONArray(post.get("dataList"));
        assertEquals(1, slots.length());
        assertEquals(when, slots.getJSONObject(0).getString("meetDate"));
        assertEquals("Cafe One", slots.getJSONObject(0).getString("meetAddrName"));
        assertEquals("1 Road, 555-1234", slots.getJSONObject(0).getString("meetAddr"));
    }

    @Test
    public void meetTimeFormRefusesAMissingSlotOrPlace() throws Exception {
        College.signIn("e1", "Investor");
        SelectMeetTimeActivity time = Screens.open(SelectMeetTimeActivity.class, new Intent().putExtra("meetid", "m1"));
        // Submitting with no slot is refused before the place is looked at.
        time.findViewById(R.id.select_add_commit).performClick();
        assertEquals("请您添加约见时段", Screens.toast());
        time.findViewById(R.id.select_add_addr).performClick();
        Dialog place = ShadowDialog.getLatestDialog();
        // The place dialog checks the name before the address. An empty form asks for the place, a
        // form with only a name asks for address and phone, and the dialog stays open while either
        // is missing.
        place.findViewById(R.id.add_commit).performClick();
        assertEquals("请填写与学员约见的地点", Screens.toast());
        ((EditText) place.findViewById(R.id.add_edittext_addr)).setText("Cafe One");
        place.findViewById(R.id.add_commit).performClick();
        assertEquals("请填写具体地址和电话", Screens.toast());
        assertTrue(place.isShowing());
        // The rejected place added no slot, so submitting again gives the same slot message.
        time.findViewById(R.id.select_add_commit).performClick();
        assertEquals("请您添加约见时段", Screens.toast());
        // No request of any kind reached the backend during these refusals.
        assertTrue(backend.server.posts().isEmpty());
    }

    @Test
    public void refusalNeedsAReasonForOtherAndSendsTheChosenOne() throws Exception {
        College.signIn("e1", "Investor");
        RefuseMeetsActivity refuse = Screens.open(RefuseMeetsActivity.class, new Intent().putExtra("stuid", "m1"));
        // Option 5 needs typed text; with none, the submission is refused and the screen stays
        // open.
        refuse.findViewById(R.id.refuse_meet_rb5).performClick();
        refuse.findViewById(R.id.expertrefuseyuejian_submittv).performClick();
        assertEquals("请输入拒绝原因", Screens.toast());
        assertFalse(refuse.isFinishing());

        backend.answer("OtoSchoolMeet_Api", "disableMeet", "{\"status_code\":\"200\"}");
        // Option 2 sends its own preset wording as qxReason, so nothing needs typing.
        refuse.findViewById(R.id.refuse_meet_rb2).performClick();
        refuse.findViewById(R.id.expertrefuseyuejian_submittv).performClick();
        Map<String, String> post = Screens.awaitPost(backend, "OtoSchoolMeet_Api", "disableMeet");
        // The meet id comes from the stuid extra and is posted as id, together with meetStatus 2.
        assertEquals("m1", post.get("id"));
        assertEquals("您的问题我解决不了。", post.get("qxReason"));
        assertEquals("2", post.get("meetStatus"));
        Backend.await(refuse::isFinishing);
        assertEquals(1021, Shadows.shadowOf(refuse).getResultCode());
        Intent back = Screens.next(refuse);
        assertEquals(MyStudentActivity.class.getName(), back.getComponent().getClassName());
        // While finishing, the screen also starts the student list with flag 2.
        assertEquals(2, back.getIntExtra("flag", 0));
    }

    @Test
    public void myThemesShowTheExpertsTopicsAndSwitchMeetingOff() throws Exception {
        College.signIn("e1", "Investor");
        // Two topics: tp1 with a title and auditStatus 2, and tp2 with an empty title and
        // auditStatus 1. Only one row is expected, labelled 已发布.
        backend.answer("OtoSchoolTopic_Api", "findListBySelf", "{\"status_code\":\"200\",\"totalPage\":\"1\",\"data\":{\"epId\":\"ep1\","
                + "\"realName\":\"Expert E\",\"company\":\"Firm\",\"position\":\"Boss\",\"meetCount\":\"5\",\"openMeetSign\":\"1\","
                + "\"ostList\":[{\"mid\":\"tp1\",\"topicTitle\":\"Topic One\",\"muchOnce\":\"300\",\"timeOnce\":\"1小时\",\"auditStatus\":\"2\"},"
                + "{\"mid\":\"tp2\",\"topicTitle\":\"\",\"auditStatus\":\"1\"}]}}");
        final MyThemeActivity themes = Screens.open(MyThemeActivity.class);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) themes.findViewById(R.id.mythemeactivity_list)).getChildCount() > 0;
            }
        });
        // The request is keyed by the signed-in user e1, not by the epId ep1 that the answer
        // returns.
        assertEquals("e1", backend.lastPost("OtoSchoolTopic_Api", "findListBySelf").get("expertId"));
        assertEquals("Firm,Boss", Screens.text(themes, R.id.mythemeactivity_zhiwei));
        // meetCount 5 is expected as 5人见过, with company and position joined by a comma.
        assertEquals("5人见过", Screens.text(themes, R.id.mythemeactivity_meet_num));
        ListView topics = (ListView) themes.findViewById(R.id.mythemeactivity_list);
        assertEquals(1, topics.getAdapter().getCount());
        assertEquals("已发布", ((TextView) topics.getChildAt(0).findViewById(R.id.myTheme_item_state_value)).getText().toString());
        assertEquals("创建新主题", Screens.text(themes, R.id.mythemeactivity_add_tipic));

        // openMeetSign is 1 in the answer. The switch click is expected to post meetSign 2 under
        // epId ep1 and to toast that meeting is closed.
        backend.answer("OtoSchoolTopic_Api", "updateTopicMeet", "{\"status_code\":\"200\"}");
        themes.findViewById(R.id.mythemeactivity_switch1).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "专家约见已关闭".equals(Screens.toast());
            }
        });
        Map<String, String> post = backend.lastPost("OtoSchoolTopic_Api", "updateTopicMeet");
        assertEquals("ep1", post.get("id"));
        assertEquals("2", post.get("meetSign"));
        themes.findViewById(R.id.mythemeactivity_add_tipic).performClick();
        assertEquals(MyThemeAddActivity.class.getName(), Screens.next(themes).getComponent().getClassName());
    }

    /** The expert's themes: with none yet, the empty placeholder opens the slot screen for the signed-in expert. */
    @Test
    public void noThemesPlaceholderAddsASlotForTheSignedInExpert() throws Exception {
        College.signIn("e1", "Investor");
        backend.answer("OtoSchoolTopic_Api", "findListBySelf", "{\"status_code\":\"200\",\"totalPage\":\"1\",\"data\":{\"epId\":\"ep1\","
                + "\"realName\":\"Expert E\",\"openMeetSign\":\"1\",\"ostList\":[]}}");
        MyThemeActivity themes = Screens.open(MyThemeActivity.class);
        // With an empty ostList the placeholder only becomes visible once the answer is applied,
        // so the test waits for isShown before clicking.
        View empty = themes.findViewById(R.id.mythemeactivity_white1);
        Backend.await(empty::isShown);
        empty.performClick();
        Intent slot = Screens.next(themes);
        assertEquals(OneononeCollegeListInfoActivity.class.getName(), slot.getComponent().getClassName());
        // The expert page is opened with the signed-in id e1 rather than ep1.
        assertEquals("e1", slot.getStringExtra("expertId"));
        assertEquals("1", slot.getStringExtra("keng"));
    }

    @Test
    public void themeFormsRefuseAShortTitleOrIntroductionAndALowPrice() throws Exception {
        College.signIn("e1", "Investor");
        // Appends the two-character 介绍 75 times, giving exactly 150 characters. Below, 150 is
        // expected to be refused and 151 to pass.
        StringBuilder intro = new StringBuilder();
        while (intro.length() < 150) {
            intro.append("介绍");
        }
        MyThemeAddActivity add = Screens.open(MyThemeAddActivity.class);
        // A one-character title is refused on the first save.
        text(add, R.id.themeedt_zhuti, "股");
        add.findViewById(R.id.theme_tv_save).performClick();
        assertEquals("主题名称至少2个字", Screens.toast());

        OneononeListInfoDataList topic = new OneononeListInfoDataList();
        topic.setTopicTitle("Topic One");
        topic.setOneAreaStr("A");
        topic.setTwoAreaStr("B");
        topic.setTopicContent(intro.toString());
        // 40 is below the 50 floor, so this edit form is refused on price, and the price field is
        // expected to be cleared.
        topic.setMuchOnce("40");
        topic.setTimeOnce("1小时");
        add = Screens.open(MyThemeAddActivity.class, new Intent()
                .putExtra("list", new ArrayList<OneononeListInfoDataList>(Collections.singletonList(topic))).putExtra("posi", 0));
        // The two area strings are expected joined by a hyphen.
        assertEquals("A-B", Screens.text(add, R.id.theme_class_rl));
        add.findViewById(R.id.theme_tv_save).performClick();
        assertEquals("价格不能低于50元，请重新填写", Screens.toast());
        assertEquals("", Screens.text(add, R.id.themeedt_price));

        // Picking hour item 0 chooses the 1小时 duration that later comes back as shichang.
        RenZhengThemeActivity theme = Screens.open(RenZhengThemeActivity.class, new Intent().putExtra("sss", "aa"));
        GridView hours = (GridView) theme.findViewById(R.id.theme_gridview);
        hours.performItemClick(hours.getAdapter().getView(0, null, hours), 0, 0);
        text(theme, R.id.themeedt_zhuti, "Topic One");
        text(theme, R.id.themeedt_price, "60");
        text(theme, R.id.themeedt_content, intro.toString());
        theme.findViewById(R.id.theme_tv_save).performClick();
        // At 150 characters the content check fails. With one more character the form moves on and
        // refuses price 40, and only price 60 lets it finish.
        assertEquals("主题内容最少输入150个字", Screens.toast());
        text(theme, R.id.themeedt_content, intro + "。");
        text(theme, R.id.themeedt_price, "40");
        theme.findViewById(R.id.theme_tv_save).performClick();
        assertEquals("价格不能低于50元，请重新修改价格", Screens.toast());
        assertFalse(theme.isFinishing());
        text(theme, R.id.themeedt_price, "60");
        theme.findViewById(R.id.theme_tv_save).performClick();
        assertTrue(theme.isFinishing());
        // The form returns result code 1 with shichang and price extras instead of posting, and no
        // topic request is expected.
        assertEquals(1, Shadows.shadowOf(theme).getResultCode());
        assertEquals("1小时", Shadows.shadowOf(theme).getResultIntent().getStringExtra("shichang"));
        assertEquals("60", Shadows.shadowOf(theme).getResultIntent().getStringExtra("price"));
        assertNull(backend.lastPost("OtoSchoolTopic_Api", null));
    }
}
