/*
 * Robolectric tests for the question and answer screens. Most of these pages are fragments hosted
 * by CommonActivity, and the fragment's class name is passed in the "fragment" extra. Tests follow
 * a question from the list to its detail, through asking, search with suggestions and paging, the
 * user's own questions, and the video answer flow. Server replies are registered on the Backend
 * rule before the screen acts, and the checks read shown texts, started Intents and posted
 * parameters. The Before method signs in with realName set, and the last test replaces the user
 * with an empty one.
 */
package com.cyvonex.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.askwenda.AnswerActivity;
import com.cyvonex.activity.askwenda.AskMyActivity;
import com.cyvonex.activity.askwenda.MyquizActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.module.ask.ui.AnswerAudioFragment;
import com.cyvonex.module.ask.ui.AnswerVideoFragment;
import com.cyvonex.module.ask.ui.AskDetailFragment;
import com.cyvonex.module.ask.ui.AskMainActivity;
import com.cyvonex.module.ask.ui.MyAskFragment;
import com.cyvonex.module.ask.ui.QuestionFragment;
import com.cyvonex.module.ask.ui.SearchAskFragment;
import com.example.tourongzj.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: questions and answers (module/ask/*, activity/askwenda/DetailAdapter). */
@RunWith(RobolectricTestRunner.class)
public class QaTest {
    /**
     * One question with a single audio answer whose price is 1. The list and the detail are both
     * expected to show "[1元偷听]" for it.
     */
    static final String QUESTION = "{\"mid\":\"q1\",\"content\":\"How to raise?\",\"userNmae\":\"Li\",\"totalGood\":3,\"time\":\"2024-01-02\","
            + "\"answerViews\":[{\"mid\":\"a1\",\"type\":\"audio\",\"isPay\":\"0\",\"price\":\"1\",\"userName\":\"Wang\",\"isGood\":\"0\","
            + "\"good\":2,\"rate\":5,\"url\":\"http://media.example/a1.mp3\"}]}";
    /**
     * A one-page search or list reply holding only QUESTION.
     */
    static final String LIST = "{\"status_code\":\"200\",\"totalPage\":1,\"data\":[" + QUESTION + "]}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() throws Exception {
        Screens.signIn("{\"userId\":\"u1\",\"name\":\"Li\",\"token\":\"t1\",\"sessionUserTypeStr\":\"User\",\"realName\":\"1\"}");
    }

    /** Job 16: the Q&A list shows questions with their answers' prices, and a question opens its detail with the answers. */
    @Test
    public void listShowsQuestionsAndOneOpensWithItsAnswers() throws Exception {
        backend.answer("Question_Api", "list", LIST);
        backend.answer("Question_Api", "info", "{\"status_code\":\"200\",\"data\":" + QUESTION + "}");
        AskMainActivity main = Screens.open(AskMainActivity.class);
        Backend.await(() -> Screens.texts(main).contains("[How to raise?]"));
        assertTrue(Screens.texts(main).contains("[1元偷听]"));
        // The main list asks for type "all".
        assertEquals("all", backend.lastPost("Question_Api", "list").get("type"));

        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Intent detail = Screens.next(main);
        // The detail page is CommonActivity hosting AskDetailFragment, as the "fragment" extra
        // shows.
        assertEquals(AskDetailFragment.class.getName(), detail.getStringExtra("fragment"));
        Activity page = Screens.open(detail);
        Backend.await(() -> Screens.texts(page).contains("[Wang]"));
        // The detail is fetched by the question's mid, q1.
        assertEquals("q1", backend.lastPost("Question_Api", "info").get("mid"));
        assertTrue(Screens.texts(page).contains("[How to raise?]"));
        assertTrue(Screens.texts(page).contains("[1元偷听]"));
    }

    /** Asking: similar questions are searched as the title is typed; an empty title or a missing recording sends nothing. */
    @Test
    public void askNeedsTitleAndRecording() throws Exception {
        AskMainActivity main = Screens.open(AskMainActivity.class);
        main.findViewById(R.id.addAsk).performClick();
        Intent asking = Screens.next(main);
        assertEquals(QuestionFragment.class.getName(), asking.getStringExtra("fragment"));
        Activity ask = Screens.open(asking);
        // Sending with an empty title is refused before any search or screen.
        ask.findViewById(R.id.simple_btn).performClick();
        assertEquals("请输入标题", Screens.toast());
        assertNull(Screens.next(ask));

        // Typing into the title searches for similar questions using the typed text as the key.
        backend.answer("Question_Api", "search", LIST);
        ((EditText) ask.findViewById(R.id.evaluation_info)).setText("How");
        Backend.await(() -> Screens.texts(ask).contains("[How to raise?]"));
        assertEquals("How", backend.lastPost("Question_Api", "search").get("key"));
        ask.findViewById(R.id.simple_btn).performClick();
        Intent next = Screens.next(ask);
        assertEquals(AnswerAudioFragment.class.getName(), next.getStringExtra("fragment"));
        // The title is passed to the recording screen as the "yiwen" extra, and that screen shows
        // it in its issue field.
        assertEquals("How", next.getStringExtra("yiwen"));

        Activity record = Screens.open(next);
        assertFalse(record.findViewById(R.id.textView56).isShown());   // the answer's 播放录音 is not offered when asking
        EditText title = record.findViewById(R.id.issue);
        assertEquals("How", title.getText().toString());
        // An empty title is checked before the missing recording, so clearing it gives the title
        // toast first.
        title.setText("");
        record.findViewById(R.id.asksend).performClick();
        assertEquals("请输入标题", Screens.toast());
        title.setText("How");
        record.findViewById(R.id.asksend).performClick();
        assertEquals("请先录制", Screens.toast());
        ShadowLooper.idleMainLooper();
        // Neither refusal posts a question.
        assertNull(backend.lastPost("Question_Api", "add"));
    }

    /** Asking: similar questions found for the title page on as the list is scrolled, and one nobody answered says so. */
    @Test
    public void askSearchPagesOnAndAnUnansweredQuestionSaysSo() throws Exception {
        // totalPage 2 lets the list ask for a second page when it is scrolled to the end.
        backend.answer("Question_Api", "search", "{\"status_code\":\"200\",\"totalPage\":2,\"data\":[" + QUESTION + "]}");
        Activity ask = Screens.open(CommonActivity.class, new Intent().putExtra("fragment", QuestionFragment.class.getName()));
        ((EditText) ask.findViewById(R.id.evaluation_info)).setText("How");
        ListView found = (ListView) ask.findViewById(R.id.myqulist);
        Backend.await(() -> Screens.rows(found).contains("[How to raise?]"));
        // The reply for the second page, registered after the first page has loaded, holds q2 with
        // no answers.
        backend.answer("Question_Api", "search", "{\"status_code\":\"200\",\"totalPage\":2,\"data\":[{\"mid\":\"q2\",\"content\":\"How to list?\"}]}");
        Screens.scrollToEnd(found);
        Backend.await(() -> Screens.rows(found).contains("[How to list?]"));
        // The second request carries pageNo "1".
        assertEquals("1", backend.lastPost("Question_Api", "search").get("pageNo"));
        // The second page is appended, so rows from the first page remain.
        assertTrue(Screens.rows(found).contains("[How to raise?]"));

        // Row 1 is q2, which has no answers, so clicking it shows a toast and opens nothing.
        Screens.click(found, 1);
        assertEquals("该问题暂时无人回答", Screens.toast());
        assertNull(Screens.next(ask));
    }

    /** Search: typing suggests titles, and a chosen suggestion opens the first question found for it. */
    @Test
    public void searchSuggestsAndOpensTheChosenQuestion() throws Exception {
        AskMainActivity main = Screens.open(AskMainActivity.class);
        main.findViewById(R.id.searchAsk).performClick();
        Intent searching = Screens.next(main);
        assertEquals(SearchAskFragment.class.getName(), searching.getStringExtra("fragment"));
        // Two suggested titles are registered, and the suggestion adapter is expected to show
        // exactly those two.
        backend.answer("Question_Api", "associateSearch", "{\"status_code\":\"200\",\"associate\":[\"How to raise?\",\"How to price?\"]}");
        backend.answer("Question_Api", "search", LIST);
        Activity search = Screens.open(searching);
        ((EditText) search.findViewById(R.id.searchEdit)).setText("How");
        ListView suggestions = search.findViewById(R.id.searchListView);
        Backend.await(() -> suggestions.getAdapter().getCount() == 2);
        assertEquals("How", backend.lastPost("Question_Api", "associateSearch").get("key"));

        // Choosing suggestion 0 searches for that title with pageSize "1" and opens the first
        // result, q1, as the "data" extra.
        suggestions.performItemClick(null, 0, 0);
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Map<String, String> sent = backend.lastPost("Question_Api", "search");
        assertEquals("How to raise?", sent.get("key"));
        assertEquals("1", sent.get("pageSize"));
        Intent found = Screens.next(search);
        assertEquals(AskDetailFragment.class.getName(), found.getStringExtra("fragment"));
        assertEquals("q1", ((QuestionItem) found.getSerializableExtra("data")).getMid());
    }

    /** Mine: the user's own questions, counted, each marked answered or waiting. */
    @Test
    public void myQuestionsShowCountAndAnswerState() throws Exception {
        // totalCount 2 is shown as the question count. q1 has one answer and shows as answered. q2
        // has an empty answerViews and shows as waiting.
        backend.answer("Question_Api", "myQuestion", "{\"status_code\":\"200\",\"totalCount\":2,\"totalPage\":1,\"data\":["
                + QUESTION + ",{\"mid\":\"q2\",\"content\":\"Which market?\",\"answerViews\":[]}]}");
        // userId u1 matches the signed-in user, and the request then carries no beVisitId.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment", MyAskFragment.class.getName()).putExtra("userId", "u1").putExtra("sex", false);
        Activity page = Screens.open(CommonActivity.class, mine);
        Backend.await(() -> Screens.texts(page).contains("[Which market?]"));
        String shown = Screens.texts(page);
        assertTrue(shown.contains("[我的问答]") && shown.contains("[已提问2]"));
        assertTrue(shown.contains("[1人回答]") && shown.contains("[待回答]"));
        assertNull(backend.lastPost("Question_Api", "myQuestion").get("beVisitId"));
    }

    /** My questions: a typed question finds similar ones, a found one opens the answer screen, and 提问 asks it after a confirm. */
    @Test
    public void myQuizFindsOpensAndAsks() throws Exception {
        backend.answer("Question_Api", "search", LIST);
        backend.answer("Question_Api", "add", "{\"status_code\":\"200\"}");
        AskMyActivity my = Screens.open(AskMyActivity.class);
        // This button on the asking screen opens MyquizActivity.
        my.findViewById(R.id.select_wallet_more).performClick();
        MyquizActivity quiz = Screens.openNext(my, MyquizActivity.class);
        ((EditText) quiz.findViewById(R.id.evaluation_info)).setText("raise");
        ListView found = (ListView) quiz.findViewById(R.id.myqulist);
        // With LIST registered as the search reply, the test expects an adapter count of 2.
        Backend.await(() -> found.getAdapter().getCount() == 2);
        // The experasl view inside row 0 opens the answer screen for that question.
        Screens.row(found, 0).findViewById(R.id.experasl).performClick();
        AnswerActivity answer = Screens.openNext(quiz, AnswerActivity.class);
        assertTrue(Screens.texts(answer).contains("[How to raise?]"));

        // Asking goes through a confirm dialog, and the typed text "raise" is posted as the
        // content.
        quiz.findViewById(R.id.simple_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.settiing_btn_quren).performClick();
        assertEquals("raise", Screens.awaitPost(backend, "Question_Api", "add").get("content"));
    }

    /** My questions: a row reused for a question nobody answered shows no title or counts of the question it held. */
    @Test
    public void quizRowReusedForAnUnansweredQuestionKeepsNoEarlierTitle() throws Exception {
        // q3 has one paid video answer, while q2 has no answers.
        backend.answer("Question_Api", "search", "{\"status_code\":\"200\",\"totalPage\":1,\"data\":["
                + "{\"mid\":\"q3\",\"content\":\"Which fund?\",\"answerViews\":[{\"mid\":\"a3\",\"type\":\"video\",\"isPay\":\"1\","
                + "\"price\":\"2\",\"userName\":\"Zhao\",\"length\":\"10\"}]},{\"mid\":\"q2\",\"content\":\"Which market?\",\"answerViews\":[]}]}");
        MyquizActivity quiz = Screens.open(MyquizActivity.class);
        ((EditText) quiz.findViewById(R.id.evaluation_info)).setText("Which");
        ListView found = (ListView) quiz.findViewById(R.id.myqulist);
        // The test expects three rows for these two questions.
        Backend.await(() -> found.getAdapter().getCount() == 3);
        View answered = Screens.row(found, 0);
        assertTrue(Screens.rows(found).contains("[Which fund?]"));
        // Passing the answered row as the convert view makes the adapter reuse it for position 1.
        View reused = found.getAdapter().getView(1, answered, found);
        assertEquals(View.GONE, reused.findViewById(R.id.expertrel).getVisibility());   // holds the title and counts
        // The reused row must show textView58 while its title-and-counts block is hidden.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.textView58).getVisibility());
    }

    /** Job 16: answering by video: when the user leaves while 录制 waits for its live session, the late reply opens no recorder. */
    @Test
    public void recordReplyAfterLeavingTheAnswerScreenOpensNoRecorder() throws Exception {
        // A success reply is registered for StartLiving, but it arrives only after the screen has
        // been destroyed.
        backend.answer("LiveStream_Api", "StartLiving", "{\"status_code\":\"200\"}");
        Intent answering = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment", AnswerVideoFragment.class.getName()).putExtra("data", JSON.parseObject(QUESTION, QuestionItem.class));
        // The activity is built through a controller so the test can drive its lifecycle itself.
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, answering).setup();
        controller.get().findViewById(R.id.recordBtn).performClick();
        // The screen is paused, stopped and destroyed right after the record click, before the
        // reply is handled.
        controller.pause().stop().destroy();
        // The live session request carries the question id q1.
        assertEquals("q1", Screens.awaitPost(backend, "LiveStream_Api", "StartLiving").get("questionId"));
        long replied = System.currentTimeMillis() + 1000;   // the reply reaches the main looper well within a second
        Backend.await(() -> System.currentTimeMillis() > replied);
        // After the reply has been processed, no recorder or any other screen has been started.
        assertNull(Screens.next(controller.get()));
    }

    /** Only a signed-in user may read Q&A: anyone else is told so and the screen closes. */
    @Test
    public void signedOutUserCannotReadQa() throws Exception {
        // An empty user object counts as signed out, so the main Q&A screen shows its refusal
        // toast and finishes at once.
        UserModel.setUser(new JSONObject("{}"));
        AskMainActivity main = Screens.open(AskMainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("当前用户无权限浏览", Screens.toast());
    }
}
