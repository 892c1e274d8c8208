/*
 * Robolectric tests for the live and roadshow screens: starting, recording and closing a live; a
 * host's room number; joining another user's live; recording a roadshow from a project; the
 * validation in the create forms; paging; reloading interactions; and playing recorded lives. They
 * use the same `Backend` rule and `Screens` helpers as the wallet tests: canned answers per API
 * and method, then clicks and checks on toasts, started intents and posted parameters. Sign-in
 * state goes through `Screens.signIn` and `signOut`, and one test also sets the `MySelfInfo`
 * singleton directly. Screens that host a fragment get the fragment's class name in a "fragment"
 * extra.
 */
package com.cyvonex.roadshow;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.LivewRecordActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.VideoDetailActivity;
import com.cyvonex.activity.live.AvActivity;
import com.cyvonex.activity.live.CreateCourseLiveActivity;
import com.cyvonex.activity.live.InteractCourseCreateActivity;
import com.cyvonex.activity.live.InteractCourseListFragment;
import com.cyvonex.activity.live.InteractCourseResultFragment;
import com.cyvonex.activity.live.LiveListActivity;
import com.cyvonex.activity.roadshow.RoadShowRecordActivity;
import com.cyvonex.activity.roadshow.RoadshowRecordListFragment;
import com.cyvonex.fragment.live.CreateForeshowFragment;
import com.cyvonex.fragment.live.CreateLiveFragment;
import com.cyvonex.fragment.live.PublishLiveListFragment;
import com.cyvonex.fragment.live.ViewerLiveFragment;
import com.example.tourongzj.R;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each test starts signed in as u1 through `signIn`; tests that need another user or more sign-in
 * fields sign in again themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        // The userId u1 here is what StartLiving posts as liveBy, and what marks a roadshow-tab
        // live as one's own.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
    }

    /** Job 9: from "my lives" (the "+" menu's start-live entry) a live is started, recorded, and on closing its recording is posted. */
    @Test
    public void startLiveFromMyLivesRecordsItAndPostsTheRecordingOnClose() throws Exception {
        // One row of past lives, a StartLiving answer carrying the live's mid inside data, and a
        // StopLiving answer, all ready before the screens ask.
        backend.answer("Live_Video_Api", "myList", "{\"status_code\":200,\"totalPage\":1,\"data\":[{\"mid\":\"v1\",\"name\":\"Last week\"}]}");
        backend.answer("LiveStream_Api", "StartLiving", "{\"status_code\":200,\"data\":{\"mid\":\"L1\"}}");
        backend.answer("LiveStream_Api", "StopLiving", "{\"status_code\":\"200\",\"liveVideoId\":\"V1\"}");
        // is_create true opens "my lives" in the mode that offers starting a live.
        Activity lives = Screens.open(CommonActivity.class, new Intent()
                .putExtra("fragment", PublishLiveListFragment.class.getName()).putExtra("is_create", true));
        ListView list = (ListView) lives.findViewById(R.id.listView);
        Backend.await(() -> Screens.rows(list).contains("[Last week]"));
        ((View) lives.findViewById(R.id.text).getParent()).performClick();
        Intent start = Screens.next(lives);
        assertEquals(AvActivity.class.getName(), start.getComponent().getClassName());

        Activity live = Screens.open(AvActivity.class, start);
        // The live controls stay hidden until StartLiving succeeds, and the wait below relies on
        // that change.
        assertEquals(View.GONE, live.findViewById(R.id.controll_ui).getVisibility());
        type(live, "Morning show");
        live.findViewById(R.id.startLiveBtn).performClick();
        Backend.await(() -> live.findViewById(R.id.controll_ui).getVisibility() == View.VISIBLE);
        Map<String, String> post = backend.lastPost("LiveStream_Api", "StartLiving");
        assertEquals("Morning show", post.get("liveTitle"));
        // liveBy is the signed-in user's id.
        assertEquals("u1", post.get("liveBy"));
        // Draining the looper lets any work the start queued finish before the live is closed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        live.findViewById(R.id.sxb_close).performClick();
        Map<String, String> stop = Screens.awaitPost(backend, "LiveStream_Api", "StopLiving");
        // The recording name ends with "android_", the signed-in name, "_" and the title; the
        // assert message prints the whole value if it fails.
        assertTrue(stop.get("videoUri"), stop.get("videoUri").endsWith("android_Li_Morning show"));
        // The recording is posted with its file name equal to its URI.
        assertEquals(stop.get("videoUri"), stop.get("fileName"));
        // Closing finishes the screen as well as posting the recording.
        assertTrue(live.isFinishing());
    }

    /** Signing in to the live service (MainActivity) gives each host a room of its own, kept across its lives, which StartLiving posts. */
    @Test
    public void eachHostStartsItsLivesInARoomOfItsOwn() throws Exception {
        backend.answer("LiveStream_Api", "StartLiving", "{\"status_code\":200,\"data\":{\"mid\":\"L1\"}}");
        // Each call signs out and in again, so the two users get separate sign-ins to the live
        // service.
        String u1 = roomOfLiveStartedBy("u1");
        String u2 = roomOfLiveStartedBy("u2");
        // "0" would mean no room was assigned.
        assertNotEquals("0", u1);
        assertNotEquals(u1, u2);
        // Signing u1 in again gives back the same room, so the room is kept per user, not handed
        // out per sign-in.
        assertEquals(u1, roomOfLiveStartedBy("u1"));
    }

    /** Signs the user in afresh, opens MainActivity, starts a live from "my lives" and gives the liveRoomId StartLiving posted. */
    private String roomOfLiveStartedBy(String user) throws Exception {
        // Signing out first clears the previous user, so the next sign-in is a fresh one.
        Screens.signOut();
        Screens.signIn("{\"userId\":\"" + user + "\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\"}");
        // MainActivity is opened only for the sign-in to the live service that it performs; the
        // screen is not used afterwards.
        Screens.open(MainActivity.class);
        Activity lives = Screens.open(CommonActivity.class, new Intent()
                .putExtra("fragment", PublishLiveListFragment.class.getName()).putExtra("is_create", true));
        ((View) lives.findViewById(R.id.text).getParent()).performClick();
        Activity live = Screens.open(AvActivity.class, Screens.started(lives, AvActivity.class));
        type(live, "Morning show");
        // The count before the click lets the wait end on this user's StartLiving post; `lastPost`
        // alone could still return the previous user's.
        int started = Screens.posts(backend, "LiveStream_Api", "StartLiving");
        live.findViewById(R.id.startLiveBtn).performClick();
        Backend.await(() -> Screens.posts(backend, "LiveStream_Api", "StartLiving") > started);
        return backend.lastPost("LiveStream_Api", "StartLiving").get("liveRoomId");
    }

    /** The live's title must have two characters: the start is refused, nothing is posted. */
    @Test
    public void liveWithoutATitleOfTwoCharactersIsNotStarted() throws Exception {
        MySelfInfo.getInstance().setIdStatus(1); // as "my lives"' start button does before opening the live
        // id_status 1 with isCreateInfo true opens the live in its create mode, with the title
        // editor showing.
        Activity live = Screens.open(AvActivity.class, new Intent().putExtra("id_status", 1).putExtra("isCreateInfo", true));
        type(live, "");
        live.findViewById(R.id.startLiveBtn).performClick();
        // An empty title is refused with "enter a title".
        assertEquals("请输入标题", Screens.toast());
        type(live, " A ");
        live.findViewById(R.id.startLiveBtn).performClick();
        // " A " has one character once spaces are trimmed, so it gets the "at least 2 characters"
        // toast instead.
        assertEquals("标题至少2个字", Screens.toast());
        // After a refusal the title editor stays on screen.
        assertEquals(View.VISIBLE, live.findViewById(R.id.touRongViewEditWrap).getVisibility());
        assertNull(backend.lastPost("LiveStream_Api", "StartLiving"));
    }

    /** Types the live's title the way a user does, into the focused title field. */
    private static void type(Activity live, String title) {
        // Both the title check and this helper use the same touRongViewTitle field.
        TextView field = (TextView) live.findViewById(R.id.touRongViewTitle);
        Shadows.shadowOf(live).setCurrentFocus(field);
        field.setText(title);
    }

    /** Job 9, joining: tab 1's own live is refused; another's is joined (StartWatching) and watched in AvActivity. */
    @Test
    public void joinAnothersLiveFromTheRoadshowTabButNotOnesOwn() throws Exception {
        // L7 belongs to the signed-in u1 and L8 to u9; the room numbers come as strings.
        backend.answer("LiveStream_Api", "roadList", "{\"status_code\":\"200\",\"totalCount\":1,\"data\":["
                + "{\"id\":\"L7\",\"liveOrVideo\":\"live\",\"liveRoomId\":\"807\",\"userId\":\"u1\",\"title\":\"Mine\"},"
                + "{\"id\":\"L8\",\"liveOrVideo\":\"live\",\"liveRoomId\":\"808\",\"userId\":\"u9\",\"userName\":\"Wang\",\"title\":\"Wind live\"}]}");
        backend.answer("LiveStream_Api", "StartWatching", "{\"status_code\":200}");
        Activity main = Screens.open(MainActivity.class);
        // The roadshow tab loads the running lives from roadList.
        main.findViewById(R.id.tab_radiobutton_roadshow).performClick();
        Backend.await(() -> Screens.texts(main).contains("[Wind live]"));
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycleView);
        grid.getChildAt(0).performClick();
        // Clicking one's own live gives a "same user as the host" toast and starts no screen.
        assertEquals("当前用户和直播用户相同", Screens.toast());
        assertNull(Screens.next(main));

        grid.getChildAt(1).performClick();
        Intent watch = Screens.next(main);
        // The string room "808" is passed on as the int extra roomnum.
        assertEquals(808, watch.getIntExtra("roomnum", 0));
        Backend.await(() -> backend.lastPost("LiveStream_Api", "StartWatching") != null);
        // StartWatching is posted with the live's id, not with its room.
        assertEquals("L8", backend.lastPost("LiveStream_Api", "StartWatching").get("liveId"));
        Activity live = Screens.open(AvActivity.class, watch);
        assertEquals("Wind live", Screens.text(live, R.id.LiveTitleView));
        // The host's name comes from the list row's userName.
        assertEquals("Wang", Screens.text(live, R.id.sxb_host_name));
        // A viewer gets no record button.
        assertEquals(View.GONE, live.findViewById(R.id.startRecordBtn).getVisibility());
        live.findViewById(R.id.sxb_close).performClick();
        assertTrue(live.isFinishing());
    }

    /** Job 9, recording a roadshow: the record list's "add" opens the form, filled from the project; starting it opens the live. */
    @Test
    public void recordARoadshowFromTheRecordList() throws Exception {
        // Signs in again, replacing the sign-in from `signIn`, this time with a realName value.
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"realName\":\"1\",\"sessionUserTypeStr\":\"User\"}");
        Activity records = openRecordList("yes");
        // Each row shows the project name, the recordLength and the date part of dateTime, with
        // its time left off.
        Backend.await(() -> Screens.rows(records.findViewById(R.id.lv_swipe)).contains("[Solar][12:00][2026-05-01]"));
        records.findViewById(R.id.ll_add_roadshow).performClick();
        // "Add" must start the recording form, which is opened next with this intent.
        Intent add = Screens.next(records);
        assertEquals(RoadShowRecordActivity.class.getName(), add.getComponent().getClassName());

        // The project's name and abstract prefill the form.
        backend.answer("Projectz_Api", "findInfo", "{\"status_code\":\"200\",\"data\":{\"name\":\"Solar\",\"projectAbs\":\"Clean power\"}}");
        // This answer has mid at the top level, not under data as elsewhere, and the started live
        // still receives it as live_mid.
        backend.answer("LiveStream_Api", "StartLiving", "{\"status_code\":200,\"mid\":\"L2\"}");
        Activity form = Screens.open(RoadShowRecordActivity.class, add);
        // The title is the project name followed by "的路演", so the wait ends only once the project
        // info has filled the form.
        Backend.await(() -> "Solar的路演".equals(Screens.text(form, R.id.roadshow_record_title)));
        assertEquals("Clean power", Screens.text(form, R.id.roadshow_introduction_context));
        form.findViewById(R.id.tv_start_roadshow_foreshow).performClick();
        Backend.await(() -> form.isFinishing());
        Map<String, String> post = backend.lastPost("LiveStream_Api", "StartLiving");
        assertEquals("Solar的路演", post.get("liveTitle"));
        assertEquals("Clean power", post.get("liveStreamAbs"));
        // A live started from this form is posted with roadType "liveRoadRecord".
        assertEquals("liveRoadRecord", post.get("roadType"));
        Intent live = Screens.next(form);
        assertEquals(AvActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("L2", live.getStringExtra("live_mid"));
        // The live is opened as a recording, through isRecordVideo.
        assertTrue(live.getBooleanExtra("isRecordVideo", false));
    }

    /** Without a business plan the enterprise is told so and no recording form opens. */
    @Test
    public void roadshowIsNotRecordedWithoutABusinessPlan() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"realName\":\"1\",\"sessionUserTypeStr\":\"User\"}");
        Activity records = openRecordList("no");
        // Both conditions make sure the list answer, with its businessPlan flag, has arrived and
        // been shown before "add" is clicked.
        Backend.await(() -> backend.lastPost("classAndRoad_Api", "aboutRoadAndClass") != null && !Screens.rows(records.findViewById(R.id.lv_swipe)).isEmpty());
        records.findViewById(R.id.ll_add_roadshow).performClick();
        // With businessPlan "no", "add" only shows the refusal toast.
        assertEquals("此用户没有商业计划书，暂时不能录制路演", Screens.toast());
        assertNull(Screens.next(records));
    }

    /** The "+" menu's roadshow records (招商路演): the enterprise's recorded roadshows. */
    private Activity openRecordList(String businessPlan) throws Exception {
        // Only businessPlan changes between callers; the roadShow "no" and project "yes" flags and
        // the single row are fixed.
        backend.answer("classAndRoad_Api", "aboutRoadAndClass", "{\"status_code\":\"200\",\"roadShow\":\"no\",\"project\":\"yes\",\"businessPlan\":\""
                + businessPlan + "\",\"data\":[{\"name\":\"Solar\",\"dateTime\":\"2026-05-01 10:00\",\"recordLength\":\"12:00\",\"projectId\":\"p1\"}]}");
        // cate_type 2 and the title extra open the list as the roadshow records.
        return Screens.open(LiveListActivity.class, new Intent().putExtra("fragment", RoadshowRecordListFragment.class.getName())
                .putExtra("cate_type", 2).putExtra("titleOne", "招商路演"));
    }

    /** The create-live form (from the recorded activities' "add") wants a cover before anything is posted. */
    @Test
    public void createLiveFormRefusesToStartWithoutACover() throws Exception {
        Activity form = Screens.open(CreateCourseLiveActivity.class, new Intent().putExtra("fragment", CreateLiveFragment.class.getName())
                .putExtra("cate_type", 1).putExtra("title", "创建直播"));
        // The title extra is shown as the screen title.
        assertEquals("创建直播", Screens.text(form, R.id.simple_title));
        ((TextView) form.findViewById(R.id.desc)).setText("A talk on solar power");
        form.findViewById(R.id.createLive).performClick();
        // A description alone is not enough; the missing cover is reported first.
        assertEquals("请上传封面", Screens.toast());
        // The form stays open so the cover can still be added.
        assertFalse(form.isFinishing());
        assertNull(backend.lastPost("LiveStream_Api", "StartLiving"));
    }

    /** The foreshow form refuses a missing or one-character name, then a missing time, posting nothing. */
    @Test
    public void foreshowFormRefusesANameUnderTwoCharactersAndAMissingTime() throws Exception {
        Activity form = Screens.open(CreateCourseLiveActivity.class, new Intent().putExtra("fragment", CreateForeshowFragment.class.getName())
                .putExtra("cate_type", 2).putExtra("title", "创建预告"));
        View commit = form.findViewById(R.id.commit_foreshow);
        // The two intro views start hidden.
        assertFalse(form.findViewById(R.id.showIntro2).isShown() || form.findViewById(R.id.showIntro3).isShown());
        commit.performClick();
        assertEquals("请填写直播名称", Screens.toast());
        ((TextView) form.findViewById(R.id.live_name)).setText(" A ");
        commit.performClick();
        // " A " counts as one character once trimmed, the same rule as the live title.
        assertEquals("直播名称不能少于2个字符", Screens.toast());
        ((TextView) form.findViewById(R.id.live_name)).setText("Wind park");
        commit.performClick();
        // With a valid name, the missing time is the next thing refused.
        assertEquals("请选择直播时间", Screens.toast());
        // A null method counts posts to any LivePreview_Api method.
        assertNull(backend.lastPost("LivePreview_Api", null));
    }

    /** "My lives" pages: scrolling to the end of page 1 loads page 2 and shows its rows under page 1's. */
    @Test
    public void myLivesLoadTheNextPageOnScrollingToTheEnd() throws Exception {
        // totalPage 2 tells the list there is a page after the first.
        backend.answer("Live_Video_Api", "myList", "{\"status_code\":200,\"totalPage\":2,\"data\":[{\"mid\":\"v1\",\"name\":\"Last week\"}]}");
        Activity lives = Screens.open(CommonActivity.class, new Intent()
                .putExtra("fragment", PublishLiveListFragment.class.getName()).putExtra("is_create", true));
        ListView list = (ListView) lives.findViewById(R.id.listView);
        Backend.await(() -> Screens.rows(list).contains("[Last week]"));
        // The second answer is registered only after page 1 is shown, so it is the one the
        // scroll's request receives.
        backend.answer("Live_Video_Api", "myList", "{\"status_code\":200,\"totalPage\":2,\"data\":[{\"mid\":\"v2\",\"name\":\"Last month\"}]}");
        Screens.scrollToEnd(list);
        Backend.await(() -> Screens.rows(list).contains("[Last month]"));
        // The request that loaded the new rows asked for pageNo "2".
        assertEquals("2", backend.lastPost("Live_Video_Api", "myList").get("pageNo"));
        // Page 2's rows are appended, so page 1's row is still there.
        assertTrue(Screens.rows(list).contains("[Last week]"));
    }

    /** Job 9, interactions: when a reload finds no interaction left, the list shows none. */
    @Test
    public void interactionsReloadedEmptyLeaveTheListEmpty() throws Exception {
        // The first load holds one interaction, in checking; the other fields are empty strings.
        backend.answer("LiveStream_Api", "liveCourseInteractList", "{\"status_code\":\"200\",\"checked\":[],\"complete\":[],\"checking\":[{"
                + "\"mid\":\"i1\",\"liveTitle\":\"Solar talk\",\"liveCover\":\"\",\"projectzId\":\"\",\"roadShowId\":\"\",\"checked\":\"\","
                + "\"changeFlag\":\"0\",\"startDate\":\"\",\"opinion\":\"\",\"area\":\"\",\"areaId\":\"\",\"liveStreamAbs\":\"\",\"timeOut\":\"0\"}]}");
        Activity screen = Screens.open(CommonActivity.class, new Intent()
                .putExtra("fragment", InteractCourseListFragment.class.getName()).putExtra("cate_type", 1));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        Backend.await(() -> Screens.rows(list).contains("[Solar talk]"));
        // The reload answer has all three lists empty.
        backend.answer("LiveStream_Api", "liveCourseInteractList", "{\"status_code\":\"200\",\"checking\":[],\"checked\":[],\"complete\":[]}");
        screen.findViewById(R.id.addApply).performClick();
        Intent create = Screens.started(screen, InteractCourseCreateActivity.class);
        // Returning SUCCESS from the create screen is what triggers the reload.
        Shadows.shadowOf(screen).receiveResult(create, InteractCourseCreateActivity.SUCCESS, null);
        Backend.await(() -> Screens.rows(list).isEmpty());
        // Exactly two list requests: the first load and the reload after the result.
        assertEquals(2, Screens.posts(backend, "LiveStream_Api", "liveCourseInteractList"));
    }

    /** An interaction's result screen opened without its interaction says so and closes. */
    @Test
    public void interactionResultWithoutItsInteractionSaysSoAndCloses() throws Exception {
        Activity result = Screens.open(CommonActivity.class, new Intent()
                .putExtra("fragment", InteractCourseResultFragment.class.getName()).putExtra("type", "liveCourseInteract"));
        // Opened without an interaction, the screen reports this toast at once and finishes.
        assertEquals("\u6570\u636e\u9519\u8bef", Screens.toast());
        assertTrue(result.isFinishing());
    }

    /** Job 9, watching: the lives running now, for roadshows (cate_type 2), are asked for as road shows. */
    @Test
    public void roadshowLivesRunningNowAreAskedForAsRoadShows() throws Exception {
        Screens.open(CommonActivity.class, new Intent().putExtra("fragment", ViewerLiveFragment.class.getName()).putExtra("cate_type", 2));
        // cate_type 2 makes the running-lives request post liveType "road".
        assertEquals("road", Screens.awaitPost(backend, "LiveStream_Api", "LivingList").get("liveType"));
    }

    /** Job 9, a user's recorded lives (from their user centre): one plays in the video screen. */
    @Test
    public void recordedLivesOfAUserPlayInTheVideoScreen() throws Exception {
        backend.answer("Live_Video_Api", "list", "{\"status_code\":\"200\",\"totalPige\":1,\"data\":[{\"mid\":\"v2\",\"name\":\"Expo talk\",\"url\":\"rec9\"}]}");
        // userId selects whose lives are listed, and realName goes into the title.
        Activity records = Screens.open(LivewRecordActivity.class, new Intent().putExtra("userId", "u9").putExtra("realName", "Wang"));
        // The title is the given name followed by "的直播".
        assertEquals("Wang的直播", Screens.text(records, R.id.activityTitle));
        Backend.await(() -> Screens.texts(records).contains("[Expo talk]"));
        // The listed user's id is posted as beVistedId.
        assertEquals("u9", backend.lastPost("Live_Video_Api", "list").get("beVistedId"));
        ((RecyclerView) records.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        Intent play = Screens.next(records);
        assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
        // The first entry of key_video_info is a video address built from the record's url value,
        // "rec9", ending in ".f0.mp4".
        assertEquals("http://vod-media.example/rec9.f0.mp4", play.getStringArrayExtra("key_video_info")[0]);
    }
}
