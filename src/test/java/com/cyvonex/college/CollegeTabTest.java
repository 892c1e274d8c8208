/*
 * Exercises the main screen's college tab under Robolectric: the online course list, the
 * one-on-one expert list and area buttons, and how guests and uncertified users are turned away.
 * Canned answers for the home, area, recommendation and picture calls are registered before
 * MainActivity opens. The helper list then polls until the requested ListView has an adapter and
 * laid-out rows, and text reads one label from a row. HOME and EXPERT are shared fixtures, so the
 * ids c1 and e1 asserted in the started intents come from them.
 */
package com.cyvonex.college;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.example.tourongzj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the college tab (tab 0 of MainActivity) with its online and one-on-one lists. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTabTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * One expert topic, reused by the home fixture and the recommendation answers; its company and
     * ePosition are expected joined as Firm,Boss in the row's position label.
     */
    private static final String EXPERT = "{\"epId\":\"e1\",\"topicTitle\":\"Topic One\",\"realName\":\"Expert\","
            + "\"company\":\"Firm\",\"ePosition\":\"Boss\",\"meetCount\":\"5\"}";
    private static final String HOME = "{\"status_code\":\"200\","
            + "\"top\":[{\"picTitle\":\"Banner A\",\"type\":\"online\",\"objectId\":\"c1\"}],"
            + "\"onlineArea\":[{\"mid\":\"a1\",\"name\":\"三板学院\"},{\"mid\":\"a2\",\"name\":\"四板学院\"}],"
            + "\"course\":[{\"mid\":\"c1\",\"name\":\"Course One\",\"user\":\"Teacher\",\"company\":\"Co\",\"title\":\"CEO\",\"clickRate\":\"12\"}],"
            + "\"expertTopicList\":[" + EXPERT + "]}";

    private MainActivity main;

    /**
     * Polls until the view exists, has an adapter and has at least one child, because the rows
     * only arrive after an asynchronous answer. The view is then looked up again, since the
     * callable's local cannot be returned.
     */
    private ListView list(final int id) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) main.findViewById(id);
                return list != null && list.getAdapter() != null && list.getChildCount() > 0;
            }
        });
        return (ListView) main.findViewById(id);
    }

    /**
     * getChildAt counts laid-out rows, not adapter positions, so row 0 is the first visible row;
     * these lists are unscrolled, so it is also the first item.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void collegeTabListsCoursesAndExpertsAndOpensThem() throws Exception {
        College.signIn("u1", "Investor");
        backend.answer("New_Schoole_Api", "home", HOME);
        backend.answer("OtoSchoolCity_Api", null, "{\"status_code\":\"200\",\"areas\":[{\"mid\":\"s3\",\"name\":\"三板专家\","
                + "\"childerList\":[{\"mid\":\"k1\",\"name\":\"Sub\"}]}]}");
        backend.answer("Recommend_Api", "findIndexData", "{\"status_code\":\"200\",\"expertTopicList\":[" + EXPERT + "]}");
        main = Screens.open(MainActivity.class);

        ListView courses = list(R.id.zaixiancollege_list);
        assertEquals("Course One", text(courses, 0, R.id.onlinetwo_list_title));
        // The clickRate of 12 in HOME is expected to be shown as 12人看过.
        assertEquals("12人看过", text(courses, 0, R.id.lookagain));
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        Intent detail = Screens.next(main);
        assertEquals(OnlineCollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("mid"));

        main.findViewById(R.id.btn_oneononecollege).performClick();
        ListView experts = list(R.id.oneononecollege_list);
        assertEquals("Topic One", text(experts, 0, R.id.oneononecollege_title));
        assertEquals("Firm,Boss", text(experts, 0, R.id.oneononecollegehome_tv_zhiwei));
        // The areas come in their own answer, beside the experts' one.
        Backend.await(() -> "三板专家".equals(((TextView) main.findViewById(R.id.onetoone_one)).getText().toString()));
        experts.performItemClick(experts.getChildAt(0), 0, 0);
        Intent expert = Screens.next(main);
        assertEquals(OneononeCollegeListInfoActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("e1", expert.getStringExtra("expertId"));

        main.findViewById(R.id.one_to_one_stock).performClick();
        Intent area = Screens.next(main);
        assertEquals(OneononeCollegeListActivity.class.getName(), area.getComponent().getClassName());
        // The area button passes the first area's mid s3 and its name from the OtoSchoolCity_Api
        // answer, which is why the test waited above for that name to appear.
        assertEquals("s3", area.getStringExtra("areas"));
        assertEquals("三板专家", area.getStringExtra("name"));
    }

    /** The one-on-one tab's expert rows show their own titles beside the carousel's experts, also when a pull down reloads them. */
    @Test
    public void expertRowsShowTheirOwnTitles() throws Exception {
        College.signIn("u1", "Investor");
        // The picture call's expert e9 carries a different ePosition. If a row showed it instead
        // of Boss, the carousel's data would have reached the list rows.
        backend.answer("OtoSchoolExpertPic_Api", "findOtoSchoolExpertPic", "{\"status_code\":\"200\",\"schoolPicList\":[],"
                + "\"expertList\":[{\"epId\":\"e9\",\"ePosition\":\"图片位甲\"}]}");
        backend.answer("Recommend_Api", "findIndexData", "{\"status_code\":\"200\",\"expertTopicList\":[" + EXPERT + "]}");
        main = Screens.open(MainActivity.class);
        main.findViewById(R.id.btn_oneononecollege).performClick();
        final ListView experts = list(R.id.oneononecollege_list);
        // Waits for the single picture request so that the replaced recommendation answer below is
        // seen only by the pull-down reload, not by the first load.
        Screens.until(() -> Screens.posts(backend, "OtoSchoolExpertPic_Api", null) == 1);

        backend.answer("Recommend_Api", "findIndexData", "{\"status_code\":\"200\",\"expertTopicList\":["
                + EXPERT.replace("Boss", "审计合伙人") + "]}");
        Screens.pullDown(main.findViewById(R.id.onononecollege_scrollview));
        // The row is fetched again on each poll rather than held from before the reload, and it
        // must come to show the new position.
        Screens.until(() -> "Firm,审计合伙人".equals(Screens.text(Screens.row(experts, 0), R.id.oneononecollegehome_tv_zhiwei)));
    }

    @Test
    public void guestsAreSentToLoginAndCommonUsersToCertification() throws Exception {
        // Signed out, both the chat button and a course row must lead to login, and the second
        // also finishes the main screen.
        Screens.signOut();
        backend.answer("New_Schoole_Api", "home", HOME);
        main = Screens.open(MainActivity.class);
        ListView courses = list(R.id.zaixiancollege_list);
        main.findViewById(R.id.img_chat).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A plain User session gets a permission dialog from the search button instead of a new
        // screen, so next stays null.
        College.signIn("u1", "User");
        main.findViewById(R.id.img_sear).performClick();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[无权限使用搜索，请进行身份认证]"));
        assertNull(Screens.next(main));
    }
}
