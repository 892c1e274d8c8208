/*
 * Robolectric tests for the friends-circle screens, run against canned Photo_Api answers after
 * user u-1 (张三) signs in. Each test opens a screen and waits with Backend.await for its
 * asynchronous list or request. It follows each started activity with Screens.openNext, then
 * checks the views shown and the form fields posted. The album's rows and the zoom screen's
 * numbering come from the two posts in POSTS, so changing that fixture changes most expected texts
 * and counts.
 */
package com.cyvonex.social;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.friendscircle.FriendCircleActivity;
import com.cyvonex.friendscircle.ImageBucketChooseActivity;
import com.cyvonex.friendscircle.ImageChooseActivity;
import com.cyvonex.friendscircle.ImageItemBean;
import com.cyvonex.friendscircle.ImageZoomActivity2;
import com.cyvonex.friendscircle.MyCircleActivity;
import com.cyvonex.friendscircle.OtherCircleActivity;
import com.cyvonex.friendscircle.SendCircleActivity;
import com.example.tourongzj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 18: the friends circle — my album, a post's detail and pictures, posting with pictures, another's album. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * Holds the canned answers keyed by API and method; tests read the sent forms back with
     * lastPost and count requests with Screens.posts.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Two posts: p1 with three pictures and p2 with two. Each "pics" value is a JSON array encoded
     * again inside a string, so the screens must parse it twice.
     */
    private static final String POSTS = "{\"status_code\":\"200\",\"data\":["
            + "{\"mid\":\"p1\",\"abstractz\":\"第一条\",\"data\":\"2016-03-21 10:00\",\"pics\":\"[\\\"http://127.0.0.1:9/a.png\\\",\\\"http://127.0.0.1:9/b.png\\\",\\\"http://127.0.0.1:9/c.png\\\"]\"},"
            + "{\"mid\":\"p2\",\"abstractz\":\"第二条\",\"data\":\"2016-12-05 08:00\",\"pics\":\"[\\\"http://127.0.0.1:9/d.png\\\",\\\"http://127.0.0.1:9/e.png\\\"]\"}]}";

    /**
     * Runs before each test, so every test starts signed in as 张三 with both Photo_Api answers set.
     * getTop gives the name 李娜 and empty pictures, which only the other-user album uses.
     */
    @Before
    public void setUp() throws Exception {
        Social.signIn();
        backend.answer("Photo_Api", "list", POSTS);
        backend.answer("Photo_Api", "getTop", "{\"status_code\":\"200\",\"topPic\":\"\",\"usePic\":\"\",\"userName\":\"李娜\"}");
    }

    /**
     * The count includes any extra rows, so the own album waits for 3 (two posts plus the leading
     * row that opens the send screen) while another's album waits for 2.
     */
    private static ListView awaitPosts(android.app.Activity album, final int rows) throws Exception {
        final ListView list = (ListView) album.findViewById(R.id.friend_list_view);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void myAlbumListsPostsAndOpensOneWithItsPicturesZoomedAcrossPosts() throws Exception {
        MyCircleActivity album = Screens.open(MyCircleActivity.class, new Intent());
        ListView list = awaitPosts(album, 3);
        // The list request must carry the signed-in user's id and a page size of 1000.
        Map<String, String> asked = backend.lastPost("Photo_Api", "list");
        assertEquals("u-1", asked.get("userId"));
        assertEquals("1000", asked.get("pageSize"));
        // The title is built from the signed-in name, 张三, followed by 的相册.
        assertEquals("张三的相册", Screens.text(album, R.id.name_xiangce));
        View first = Screens.row(list, 1);
        // Row 1 is p1: its date 2016-03-21 is split into day "21" and month "三月". The row also
        // shows the content and the picture count, 共3张.
        assertEquals("21 三月 第一条 共3张", Screens.text(first, R.id.friend_item_riqi) + " " + Screens.text(first, R.id.friend_item_yuefen)
                + " " + Screens.text(first, R.id.friend_item_content) + " " + Screens.text(first, R.id.friend_item_numpic));
        // The third thumbnail shows only because p1 has three pictures.
        assertEquals(View.VISIBLE, first.findViewById(R.id.friend_item_img3).getVisibility());
        // Row 2 is p2, whose month 12 is written as 十二月.
        assertEquals("十二月", Screens.text(Screens.row(list, 2), R.id.friend_item_yuefen));

        Screens.click(list, 2);
        FriendCircleActivity post = Screens.openNext(album, FriendCircleActivity.class);
        assertEquals("张三", Screens.text(post, R.id.info_name));
        assertEquals("第二条", Screens.text(post, R.id.info_context));
        assertEquals("2016-12-05 08:00", Screens.text(post, R.id.info_time));
        // The delete control shows because the post belongs to the signed-in user.
        assertEquals(View.VISIBLE, post.findViewById(R.id.info_shanchu).getVisibility());
        GridView pictures = (GridView) post.findViewById(R.id.info_gridView);
        // The grid holds p2's two pictures.
        assertEquals(2, pictures.getAdapter().getCount());

        // Zoom pages through the pictures of all posts in order, p1's three then p2's two. Tapping
        // p2's second picture gives index 3 + 1 = 4, shown one-based as "5/5".
        pictures.performItemClick(null, 1, 1);
        ImageZoomActivity2 zoom = Screens.openNext(post, ImageZoomActivity2.class);
        assertEquals("5/5", Screens.text(zoom, R.id.photo_text));
        assertEquals(4, ((android.support.v4.view.ViewPager) zoom.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void deletingMyPostAsksFirstThenTheAlbumReloads() throws Exception {
        // Built through a controller so the album can be paused and resumed later to check the
        // reload.
        ActivityController<MyCircleActivity> shown = Robolectric.buildActivity(MyCircleActivity.class).setup();
        MyCircleActivity album = shown.get();
        // Row 1 opens p1.
        Screens.click(awaitPosts(album, 3), 1);
        final FriendCircleActivity post = Screens.openNext(album, FriendCircleActivity.class);
        post.findViewById(R.id.info_shanchu).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog must send no delete request.
        ask.findViewById(R.id.settiing_btn_quxiao).performClick();
        assertEquals(0, Screens.posts(backend, "Photo_Api", "delete"));

        post.findViewById(R.id.info_shanchu).performClick();
        // The answer is registered after the dialog opens, which works only because the request
        // goes out on confirm.
        backend.answer("Photo_Api", "delete", "{\"status_code\":\"200\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.settiing_btn_quren).performClick();
        Backend.await(() -> post.isFinishing());
        assertEquals("删除成功", Screens.toast());
        // The delete form carries the post's mid as "id".
        assertEquals("p1", backend.lastPost("Photo_Api", "delete").get("id"));

        // Resuming the album must send exactly one more list request, which is how it shows the
        // deletion.
        final int lists = Screens.posts(backend, "Photo_Api", "list");
        shown.pause().resume();
        Backend.await(() -> Screens.posts(backend, "Photo_Api", "list") == lists + 1);
    }

    @Test
    public void postNeedsAPictureAndGoesOutOnceWithTextAndPictures() throws Exception {
        MyCircleActivity album = Screens.open(MyCircleActivity.class, new Intent());
        // Row 0 of the own album is the entry to the send screen, not a post.
        Screens.click(awaitPosts(album, 3), 0);
        SendCircleActivity send = Screens.openNext(album, SendCircleActivity.class);
        send.findViewById(R.id.rong_titleName).performClick();
        // Sending with no picture only shows a toast.
        assertEquals("请添加图片", Screens.toast());

        Shadows.shadowOf(send).setCurrentFocus(send.findViewById(R.id.evaluation_info));
        ((GridView) send.findViewById(R.id.friend_gridView)).performItemClick(null, 0, 0);
        // With no pictures chosen, cell 0 is the add cell, and tapping it opens a popup of
        // sources.
        PopupWindow pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick.getContentView().findViewById(R.id.item_details_2).performClick();
        Intent bucket = Screens.next(send);
        assertEquals(ImageBucketChooseActivity.class.getName(), bucket.getComponent().getClassName());
        // The bucket screen is told 9 pictures can still be added, since none are chosen yet.
        assertEquals(9, bucket.getIntExtra("can_add_image_size", -1));
        // Two images backed by a real PNG file are given to the choose screen directly, skipping
        // the bucket screen.
        ArrayList<ImageItemBean> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItemBean image = new ImageItemBean();
            image.imageId = "img-" + i;
            image.sourcePath = ChatTest.png().getPath();
            images.add(image);
        }
        ImageChooseActivity choose = Screens.open(ImageChooseActivity.class, new Intent()
                .putExtra("image_list", images).putExtra("can_add_image_size", 9));
        GridView grid = (GridView) choose.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        // Finishing the choice closes the old send screen and starts a new one.
        choose.findViewById(R.id.finish_btn).performClick();
        assertTrue(send.isFinishing());
        final SendCircleActivity again = Screens.openNext(choose, SendCircleActivity.class);
        // The new screen's grid shows the two pictures plus the add cell.
        assertEquals(3, ((GridView) again.findViewById(R.id.friend_gridView)).getAdapter().getCount());

        ((EditText) again.findViewById(R.id.evaluation_info)).setText("路演回顾");
        // The counter shows the text's 4 characters against 1500.
        assertEquals("4/1500", Screens.text(again, R.id.xiangsize));
        backend.answer("Photo_Api", "add", "{\"status_code\":\"200\"}");
        // Two quick taps must still produce one add request, asserted below.
        again.findViewById(R.id.rong_titleName).performClick();
        again.findViewById(R.id.rong_titleName).performClick();
        Backend.await(() -> again.isFinishing());
        assertEquals(1, Screens.posts(backend, "Photo_Api", "add"));
        Map<String, String> sent = backend.lastPost("Photo_Api", "add");
        assertEquals("路演回顾", sent.get("abstractz"));
        // Each chosen picture is sent as its own numbered field holding a file: URI.
        assertTrue(sent.get("file1").startsWith("file:") && sent.get("file2").startsWith("file:"));
        // The static list of chosen pictures is shared across send screens; it must be empty after
        // a successful post so the next screen starts clean.
        assertTrue(SendCircleActivity.list.isEmpty());
    }

    @Test
    public void refusedPostClosesTheProgressAndCanBeSentAgain() throws Exception {
        ImageItemBean image = new ImageItemBean();
        image.imageId = "img-0";
        image.sourcePath = ChatTest.png().getPath();
        ArrayList<ImageItemBean> images = new ArrayList<>();
        images.add(image);
        // The picture comes in through the intent alone.
        final SendCircleActivity send = Screens.open(SendCircleActivity.class, new Intent().putExtra("image_list", images));
        // A status of 500 counts as refused.
        backend.answer("Photo_Api", "add", "{\"status_code\":\"500\"}");
        send.findViewById(R.id.rong_titleName).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        Backend.await(() -> !progress.isShowing());
        // On refusal the progress dialog closes but the screen stays open, so the user can tap
        // send again.
        assertFalse(send.isFinishing());

        backend.answer("Photo_Api", "add", "{\"status_code\":\"200\"}");
        send.findViewById(R.id.rong_titleName).performClick();
        Backend.await(() -> send.isFinishing());
        // Both attempts reached the server; the refused one does not block the retry.
        assertEquals(2, Screens.posts(backend, "Photo_Api", "add"));
    }

    @Test
    public void anothersAlbumShowsTheirNameAndPostsWithoutDelete() throws Exception {
        final OtherCircleActivity album = Screens.open(OtherCircleActivity.class, new Intent().putExtra("mid", "u-5"));
        // The title uses the name from getTop, not the signed-in user's.
        Backend.await(() -> "李娜的相册".equals(Screens.text(album, R.id.name_xiangce)));
        // Both requests ask about the user passed as "mid".
        assertEquals("u-5", backend.lastPost("Photo_Api", "list").get("userId"));
        assertEquals("u-5", backend.lastPost("Photo_Api", "getTop").get("userId"));

        // Without the leading send row, row 0 is already p1.
        Screens.click(awaitPosts(album, 2), 0);
        FriendCircleActivity post = Screens.openNext(album, FriendCircleActivity.class);
        assertEquals("李娜", Screens.text(post, R.id.info_name));
        assertEquals("第一条", Screens.text(post, R.id.info_context));
        // Delete is hidden on someone else's post.
        assertEquals(View.GONE, post.findViewById(R.id.info_shanchu).getVisibility());
    }
}
