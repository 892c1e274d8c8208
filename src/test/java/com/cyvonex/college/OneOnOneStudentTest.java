/*
 * Walks the student's side of one-on-one meets through its screens under Robolectric: an expert's
 * page and the two-step booking, the student's meet list, wallet payment, cancelling, rating, and
 * two fragments hosted in CommonV4Activity. Tests sign in u1, mostly as an Investor, and register
 * canned answers before the action that requests them. They wait for asynchronous replies with
 * Screens.until or Backend.await. Flows move between screens through Screens.next or
 * Screens.openNext, and each request is checked afterwards through the posts the backend recorded.
 * The helpers expert, openExpert and payPage set up shared fixtures and wait until their screen
 * has applied them.
 */
package com.cyvonex.college;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.CommonV4Activity;
import com.cyvonex.activity.mystudent.StudentMakePingjiaActivity;
import com.cyvonex.activity.oneononecollege.LoveListFragment;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.oneononecollege.OneononeZhuTiActivity;
import com.cyvonex.activity.oneononecollege.YuYue2Activity;
import com.cyvonex.activity.oneononecollege.YuYueActivity;
import com.cyvonex.activity.oneononecollege.ZhuanjiaQueRenActivity;
import com.cyvonex.activity.oneononecollege.ZhutiListFragment;
import com.cyvonex.activitymyexpert.ExpertPaySuccessActivity;
import com.cyvonex.activitymyexpert.ExpertYanzhengPhoneActivity;
import com.cyvonex.activitymyexpert.MyExpertActivity;
import com.cyvonex.activitymyexpert.MyExpertCancelYuejianActivity;
import com.cyvonex.activitymyexpert.MyExpertPayMoneyActivity;
import com.cyvonex.activitymyexpert.MyExpertWalletPayActivity;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.example.tourongzj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6, the student side of the one-on-one college: an expert's page and booking (oneononecollege/*), then the
 * student's own meets, which the code keeps in activitymyexpert/* ("我的专家": pay, cancel) and StudentMakePingjiaActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OneOnOneStudentTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * A question long enough for the booking checks; its first 29 characters are one below the
     * 30-character minimum the forms toast about.
     */
    private static final String TEXT30 = "我想请教新三板挂牌前的股权结构怎样安排才合理，以及融资节奏如何把握";

    /**
     * Registers the expert-info answer with canMeet set to true or false. Its single topic tp1 has
     * vipOnce 200, muchOnce 300 and timeOnce 1小时, which feed the booking screen's price line.
     */
    private void expert(String canMeet) throws Exception {
        backend.answer("OtoSchoolTopic_Api", "findExpertInfo", "{\"status_code\":\"200\",\"meetTotalCount\":\"3\","
                + "\"collectFlag\":\"0\",\"canMeet\":\"" + canMeet + "\",\"meet\":null,\"data\":{\"realName\":\"Expert E\","
                + "\"company\":\"Firm\",\"position\":\"Boss\",\"city\":\"Beijing\",\"epId\":\"e1\",\"meetCount\":\"5\","
                + "\"ostList\":[{\"mid\":\"tp1\",\"topicTitle\":\"Topic One\",\"timeOnce\":\"1小时\",\"vipOnce\":\"200\",\"muchOnce\":\"300\",\"score\":\"4.5\"}]}}");
    }

    /**
     * Opens expert e1's page and waits until the name from the answer is shown, so callers can
     * click its controls right away. expert must be called first, or there is no answer to show.
     */
    private OneononeCollegeListInfoActivity openExpert() throws Exception {
        Intent intent = new Intent().putExtra("expertId", "e1");
        final OneononeCollegeListInfoActivity page = Screens.open(OneononeCollegeListInfoActivity.class, intent);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "Expert E".equals(((TextView) page.findViewById(R.id.oto_exp_name)).getText().toString());
            }
        });
        return page;
    }

    @Test
    public void studentBooksAMeetWithAnExpert() throws Exception {
        College.signIn("u1", "Investor");
        expert("true");
        OneononeCollegeListInfoActivity page = openExpert();
        assertEquals("Firm,Boss", ((TextView) page.findViewById(R.id.oto_company_position)).getText().toString());
        // An Investor session with canMeet true gets the booking label; the third test covers the
        // other two labels.
        assertEquals("预约咨询", ((TextView) page.findViewById(R.id.oto_exp_yuejian_liji)).getText().toString());
        page.findViewById(R.id.oto_exp_yuejian).performClick();

        YuYueActivity problem = Screens.openNext(page, YuYueActivity.class);
        // The booking screen is expected to show vipOnce 200 rather than muchOnce 300, with the
        // duration on a second line.
        assertEquals("200元/次\n约1小时", ((TextView) problem.findViewById(R.id.yueyue_time_money)).getText().toString());
        ((EditText) problem.findViewById(R.id.yuyue_edit1)).setText(TEXT30);
        problem.findViewById(R.id.yuyue1).performClick();

        final YuYue2Activity intro = Screens.openNext(problem, YuYue2Activity.class);
        ((EditText) intro.findViewById(R.id.yuyue_edit2)).setText("我是一家科技公司的创始人，公司成立三年，正在准备新三板挂牌事宜");
        intro.findViewById(R.id.yuyue2).performClick();
        // The second step's submit shows a confirmation dialog first, and the booking is only
        // posted from that dialog's button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Registered before the dialog click, because that click sends saveMeetInfo; the returned
        // id m1 becomes the waiting screen's yjid.
        backend.answer("OtoSchoolMeet_Api", "saveMeetInfo", "{\"status_code\":\"200\",\"id\":\"m1\"}");
        confirm.findViewById(R.id.dialog_commit_know).performClick();
        Backend.await(new Callable<Boolean>() {
            public Boolean call() {
                return intro.isFinishing();
            }
        });
        Map<String, String> post = backend.lastPost("OtoSchoolMeet_Api", "saveMeetInfo");
        assertEquals("e1", post.get("teacherId"));
        // teacherId and topicId come from the expert answer: epId e1 and the first ostList topic,
        // tp1.
        assertEquals("tp1", post.get("topicId"));
        assertEquals(TEXT30, post.get("problem"));
        // The waiting screen is started with the new meet's id, and the booking screen sets
        // RESULT_OK as it finishes.
        Intent waiting = Screens.next(intro);
        assertEquals(ZhuanjiaQueRenActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("m1", waiting.getStringExtra("yjid"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(intro).getResultCode());
    }

    @Test
    public void bookingFormsRefuseShortTextAndShowTheExpertsRefusal() throws Exception {
        College.signIn("u1", "Investor");
        // Builds the extras the booking steps read, so both forms can be opened directly without
        // going through the expert page.
        Intent booking = new Intent().putExtra("sign", false).putExtra("teacherId", "e1").putExtra("topicId", "tp1")
                .putExtra("progroam", "").putExtra("introduce", "").putExtra("title", "Topic One");
        YuYueActivity problem = Screens.open(YuYueActivity.class, booking);
        ((EditText) problem.findViewById(R.id.yuyue_edit1)).setText(TEXT30.substring(0, 29));
        problem.findViewById(R.id.yuyue1).performClick();
        assertEquals("不能少于30字", Screens.toast());
        assertNull(Screens.next(problem));

        YuYue2Activity intro = Screens.open(YuYue2Activity.class, booking.putExtra("contents", TEXT30));
        EditText text = (EditText) intro.findViewById(R.id.yuyue_edit2);
        text.setText("太短");
        intro.findViewById(R.id.yuyue2).performClick();
        assertEquals("不能少于30字", Screens.toast());
        // The short introduction is refused before the confirmation dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        text.setText(TEXT30);
        intro.findViewById(R.id.yuyue2).performClick();
        // Status 205 instead of 200 makes the screen toast that the expert cannot be booked, and
        // the screen stays open.
        backend.answer("OtoSchoolMeet_Api", "saveMeetInfo", "{\"status_code\":\"205\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit_know).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "专家暂不可约".equals(Screens.toast());
            }
        });
        // After the refused booking the screen neither finishes nor starts another.
        assertFalse(intro.isFinishing());
        assertNull(Screens.next(intro));
    }

    @Test
    public void expertPageOffersBookingOnlyToCertifiedUsersWhenTheExpertCanMeet() throws Exception {
        // A User session gets the certification label and a permission dialog, even though the
        // expert can meet.
        College.signIn("u1", "User");
        expert("true");
        OneononeCollegeListInfoActivity page = openExpert();
        assertEquals("暂不可约，请进行身份认证", ((TextView) page.findViewById(R.id.oto_exp_yuejian_liji)).getText().toString());
        page.findViewById(R.id.oto_exp_yuejian).performClick();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[无权限约见，请去认证]"));
        assertNull(Screens.next(page));

        College.signIn("u1", "Investor");
        // As an Investor but with canMeet false, the label changes and the click starts nothing.
        expert("false");
        page = openExpert();
        assertEquals("专家暂不可约", ((TextView) page.findViewById(R.id.oto_exp_yuejian_liji)).getText().toString());
        page.findViewById(R.id.oto_exp_yuejian).performClick();
        assertNull(Screens.next(page));
    }

    @Test
    public void myExpertsListsTheStudentsMeetsAndOpensPaymentForAnUnpaidOne() throws Exception {
        College.signIn("u1", "Investor");
        // One meet with meetStatus 3, expected to show as 待付款. ingCount 2 appears in the tab
        // label, while commentCount 0 leaves the evaluation tab without a count.
        backend.answer("OtoSchoolMeet_Api", "findPageByStudent", "{\"status_code\":\"200\",\"ingCount\":\"2\","
                + "\"commentCount\":\"0\",\"completeCount\":\"1\",\"data\":[{\"mid\":\"m1\",\"meetStatus\":\"3\","
                + "\"teacherId\":\"e1\",\"teacherName\":\"Expert E\",\"topicTitle\":\"Topic One\",\"muchOnce\":\"300\",\"timeOnce\":\"1小时\"}]}");
        final MyExpertActivity mine = Screens.open(MyExpertActivity.class, new Intent().putExtra("flag", 1));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) mine.findViewById(R.id.expert_listView);
                return list != null && list.getChildCount() > 0;
            }
        });
        ListView list = (ListView) mine.findViewById(R.id.expert_listView);
        assertEquals("待付款", ((TextView) list.getChildAt(0).findViewById(R.id.expert_yuejian_zhuangtaitv)).getText().toString());
        assertEquals("300元/次  约1小时", ((TextView) list.getChildAt(0).findViewById(R.id.expert_yuejian_moneaddtimetv)).getText().toString());
        assertEquals("约见中(2)", mine.yuejian_expert_tv.getText().toString());
        assertEquals("待评价", mine.pingjia_expert_tv.getText().toString());
        // The list opened with flag 1 is expected to request status 1.
        assertEquals("1", backend.lastPost("OtoSchoolMeet_Api", "findPageByStudent").get("status"));


        // Clicking the unpaid meet opens the payment screen with the meet id and the teacher id
        // from the row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent pay = Screens.next(mine);
        assertEquals(MyExpertPayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("m1", pay.getStringExtra("yjid"));
        assertEquals("e1", pay.getStringExtra("teacherId"));

        // A pull down on the list reloads the meets.
        final int sent = backend.server.posts().size();
        // sent holds the number of posts recorded before the pull, so the poll below only looks at
        // later posts for a new findPageByStudent request.
        Screens.pullDown(mine.expert_list_scrollView);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Map<String, String> post : backend.server.posts().subList(sent, backend.server.posts().size())) {
                    if ("findPageByStudent".equals(post.get("apiType"))) return true;
                }
                return false;
            }
        });
    }

    private MyExpertPayMoneyActivity payPage() throws Exception {
        // The meet costs muchOnce 300, or vipPrice 80 for a VIP, against an amount of 100.
        // serverDate is 3600000 ms after lastDateTime 0, and the tests expect 23 in the hours
        // label from these values.
        backend.answer("OtoSchoolMeet_Api", "findInfo", "{\"status_code\":\"200\",\"amount\":\"100\",\"serverDate\":\"3600000\","
                + "\"data\":{\"mid\":\"m1\",\"lastDateTime\":\"0\",\"muchOnce\":\"300\",\"vipPrice\":\"80\",\"timeOnce\":\"1小时\"}}");
        final MyExpertPayMoneyActivity pay = Screens.open(MyExpertPayMoneyActivity.class,
                new Intent().putExtra("yjid", "m1").putExtra("teacherId", "e1"));
        // Waits until the price label is filled, which shows the answer has been applied.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.pay_money_sunnumber)).getText().length() > 0;
            }
        });
        return pay;
    }

    @Test
    public void walletPayNeedsABalanceCoveringThePriceAndVipsPayTheVipPrice() throws Exception {
        College.signIn("u1", "Investor");
        MyExpertPayMoneyActivity pay = payPage();
        // Not a VIP, the price is 300, which is above the 100 available, so the pay button toasts
        // about the balance and starts nothing.
        assertEquals("￥300", ((TextView) pay.findViewById(R.id.pay_money_sunnumber)).getText().toString());
        assertEquals("23", ((TextView) pay.findViewById(R.id.paymoney_hour)).getText().toString());
        pay.findViewById(R.id.expert_pay_button).performClick();
        assertEquals("钱包余额不足，请充值或更换其他支付方式", Screens.toast());
        assertNull(Screens.next(pay));

        // As a VIP the same answer gives a price of 80, which 100 covers, so paying opens the
        // wallet screen with money 80 and meet m1.
        UserModel.setVip("1");
        pay = payPage();
        assertEquals("￥80", ((TextView) pay.findViewById(R.id.pay_money_sunnumber)).getText().toString());
        pay.findViewById(R.id.expert_pay_button).performClick();
        Intent wallet = Screens.next(pay);
        assertEquals(MyExpertWalletPayActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("80", wallet.getStringExtra("money"));
        assertEquals("m1", wallet.getStringExtra("meetId"));
    }

    @Test
    public void walletPaySendsTheHashedPasswordAndReportsAWrongOne() throws Exception {
        College.signIn("u1", "Investor");
        // Status 201 is registered up front, because the wallet screen sends the payment once all
        // six digits are in, without a separate button.
        backend.answer("AppPay_Api", "accountPay", "{\"status_code\":\"201\",\"status_dec\":\"wrong\"}");
        MyExpertWalletPayActivity wallet = Screens.open(MyExpertWalletPayActivity.class,
                new Intent().putExtra("meetId", "m1").putExtra("money", "80"));
        int[] boxes = {R.id.password1, R.id.password2, R.id.password3, R.id.password4, R.id.password5, R.id.password6};
        for (int i = 0; i < boxes.length; i++) {   // typed one by one: all typed before the looper runs would pay six times
            ((EditText) wallet.findViewById(boxes[i])).setText(String.valueOf(i + 1));
            ShadowLooper.idleMainLooper();
        }
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "密码输入错误".equals(Screens.toast());
            }
        });
        Map<String, String> post = backend.lastPost("AppPay_Api", "accountPay");
        assertEquals("m1", post.get("meetId"));
        // The digits typed into the boxes, 1 to 6, form 123456, and it must go out as Tools.MD5 of
        // that string rather than as plain text.
        assertEquals(Tools.MD5("123456"), post.get("payPassword"));
        assertNull(Screens.next(wallet));
    }

    @Test
    public void walletPayWithoutTheMeetsInfoReportsTheFailedCall() throws Exception {
        College.signIn("u1", "Investor");
        MyExpertPayMoneyActivity pay = Screens.open(MyExpertPayMoneyActivity.class,
                new Intent().putExtra("yjid", "m1").putExtra("teacherId", "e1"));
        // Waiting for the info request makes the pay click come after that request, not before it.
        Screens.awaitPost(backend, "OtoSchoolMeet_Api", "findInfo");   // no answer: 404
        pay.findViewById(R.id.expert_pay_button).performClick();
        // Waits until the latest dialog is no longer showing, then expects the network-failure
        // toast and no new screen.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("网络连接失败!", Screens.toast());
        assertNull(Screens.next(pay));
    }

    @Test
    public void phoneCheckGoesOnToThePaySuccessScreen() throws Exception {
        // Needs no session: the next button alone leads to the success screen titled 支付成功.
        ExpertYanzhengPhoneActivity check = Screens.open(ExpertYanzhengPhoneActivity.class);
        check.findViewById(R.id.yanzheng_next).performClick();
        ExpertPaySuccessActivity done = Screens.openNext(check, ExpertPaySuccessActivity.class);
        assertEquals("支付成功", Screens.text(done, R.id.tv_title));
    }

    @Test
    public void evaluationNeedsStarsAndWordsBeforeItIsSent() throws Exception {
        College.signIn("u1", "Investor");
        backend.answer("OtoSchoolMeet_Api", "findInfo", "{\"status_code\":\"200\",\"data\":{\"mid\":\"m1\",\"teacherName\":\"Expert E\"}}");
        final StudentMakePingjiaActivity rate = Screens.open(StudentMakePingjiaActivity.class,
                new Intent().putExtra("meetId", "m1"));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "Expert E".equals(((TextView) rate.findViewById(R.id.makepingjia_name)).getText().toString());
            }
        });
        // With no stars the submit is refused first, and with stars but no words it is refused
        // next; neither attempt sends saveMeetComment.
        rate.findViewById(R.id.commit).performClick();
        assertEquals("请为专家打分", Screens.toast());
        ((RatingBar) rate.findViewById(R.id.makepingjia_rating)).setRating(4);
        rate.findViewById(R.id.commit).performClick();
        assertEquals("请对专家进行评价", Screens.toast());
        assertNull(backend.lastPost("OtoSchoolMeet_Api", "saveMeetComment"));

        backend.answer("OtoSchoolMeet_Api", "saveMeetComment", "{\"status_code\":\"200\"}");
        ((EditText) rate.findViewById(R.id.makepingjia_editext)).setText("Very helpful");
        rate.findViewById(R.id.commit).performClick();
        Backend.await(new Callable<Boolean>() {
            public Boolean call() {
                return rate.isFinishing();
            }
        });
        Map<String, String> post = backend.lastPost("OtoSchoolMeet_Api", "saveMeetComment");
        assertEquals("m1", post.get("id"));
        assertEquals("Very helpful", post.get("commentContent"));
        // The rating of 4 is posted as the string 4, and after finishing, the screen starts the
        // meet list with flag 3.
        assertEquals("4", post.get("score"));
        Intent done = Screens.next(rate);
        assertEquals(MyExpertActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(3, done.getIntExtra("flag", 0));
    }

    @Test
    public void studentCancelsAWaitingMeetGivingAReason() throws Exception {
        College.signIn("u1", "Investor");
        backend.answer("OtoSchoolMeet_Api", "findInfo", "{\"status_code\":\"200\",\"data\":{\"mid\":\"m1\",\"orderId\":\"No.7\","
                + "\"topicTitle\":\"Topic One\",\"muchOnce\":\"300\",\"vipPrice\":\"80\",\"timeOnce\":\"1小时\"}}");
        // Opened with sign 1 and yjid m1, the screen shows orderId No.7 once the findInfo answer
        // is applied.
        final ZhuanjiaQueRenActivity waiting = Screens.open(ZhuanjiaQueRenActivity.class,
                new Intent().putExtra("sign", 1).putExtra("yjid", "m1").putExtra("teacherId", "e1"));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "No.7".equals(((TextView) waiting.findViewById(R.id.zhuanjiaqueren_bhtv)).getText().toString());
            }
        });
        // This screen is expected to show muchOnce 300 with a single space before the duration.
        assertEquals("300元/次 约1小时", ((TextView) waiting.findViewById(R.id.zhuanjiaqueren_moneaddtimetv)).getText().toString());
        waiting.findViewById(R.id.zhuanjiaqueren_qxyj).performClick();

        final MyExpertCancelYuejianActivity cancel = Screens.openNext(waiting, MyExpertCancelYuejianActivity.class);
        // Option 4 needs typed text, so submitting without it is refused and nothing is posted.
        cancel.findViewById(R.id.expert_cancel_rb4).performClick();
        cancel.findViewById(R.id.expertcancelyuejian_submittv).performClick();
        assertEquals("请填写取消原因", Screens.toast());
        assertNull(backend.lastPost("OtoSchoolMeet_Api", "disableMeet"));

        backend.answer("OtoSchoolMeet_Api", "disableMeet", "{\"status_code\":\"200\"}");
        ((EditText) cancel.findViewById(R.id.expertcancelyuejian_yuanyintdittext)).setText("Plans changed");
        cancel.findViewById(R.id.expertcancelyuejian_submittv).performClick();
        Backend.await(new Callable<Boolean>() {
            public Boolean call() {
                return cancel.isFinishing();
            }
        });
        Map<String, String> post = backend.lastPost("OtoSchoolMeet_Api", "disableMeet");
        assertEquals("m1", post.get("id"));
        assertEquals("Plans changed", post.get("qxReason"));
        // The typed reason goes out as qxReason, with meetStatus 2 as in the expert's refusal.
        assertEquals("2", post.get("meetStatus"));
        Intent cancelled = Screens.next(cancel);
        assertEquals(ZhuanjiaQueRenActivity.class.getName(), cancelled.getComponent().getClassName());
        // After cancelling, the waiting screen is started again with sign 2.
        assertEquals(2, cancelled.getIntExtra("sign", 0));
    }

    /** Job 6: the guess-you-like page for an expert (LoveListFragment) asks by the expert's id and shows what comes back in its grids. */
    @Test
    public void guessYouLikeForAnExpertShowsItsGrids() throws Exception {
        College.signIn("u1", "Investor");
        backend.answer("TaglibPush_Api", null, "{\"status_code\":\"200\",\"pushFinanceSchoolList\":[{\"mid\":\"k1\",\"name\":\"Cap tables\"}],"
                + "\"pushOtoSchoolList\":[],\"pushProjectInfoList\":[{\"mid\":\"p1\",\"name\":\"Project P\"}],"
                + "\"pushInvestorList\":[{\"mid\":\"i1\",\"name\":\"Investor I\"}]}");
        // CommonV4Activity hosts the fragment named in the fragment extra, and the expertId e1
        // given here is expected to reach the request as areaId.
        Activity page = Screens.open(CommonV4Activity.class, new Intent()
                .putExtra("fragment", LoveListFragment.class.getName()).putExtra("expertId", "e1"));
        // The expected texts are the names from the non-empty lists in the answer's order; the
        // empty pushOtoSchoolList adds nothing.
        Screens.until(() -> Screens.texts(page).equals("[Cap tables][Project P][Investor I]"));
        assertEquals("e1", backend.lastPost("TaglibPush_Api", null).get("areaId"));
    }

    /** Job 6: an expert's topic list (ZhutiListFragment) shows the topics it is given, and a topic opens its page. */
    @Test
    public void topicListShowsTheExpertsTopicsAndOpensOne() throws Exception {
        OneononeListInfoDataList topic = new OneononeListInfoDataList();
        topic.setTopicTitle("Topic One");
        topic.setTopicContent("Cap tables explained");
        topic.setAuditStatus("2");
        topic.setMuchOnce("300");
        topic.setTimeOnce("1小时");
        ArrayList<OneononeListInfoDataList> topics = new ArrayList<>();
        topics.add(topic);
        // No backend answer is registered, because the fragment is expected to show the list
        // passed in the list extra.
        Activity page = Screens.open(CommonV4Activity.class, new Intent().putExtra("fragment", ZhutiListFragment.class.getName())
                .putExtra("list", topics).putExtra("realName", "Expert E"));
        ListView list = (ListView) page.findViewById(R.id.zhutilist_list);
        // The row's texts in view order: price 300, title, content, auditStatus 2 shown as 已发布,
        // and the duration prefixed with 约.
        assertEquals("[300][Topic One][Cap tables explained][已发布][约1小时]", Screens.rows(list));
        Screens.click(list, 0);
        // The topic page is expected to receive the realName extra that was passed to the
        // fragment.
        Intent opened = Screens.started(page, OneononeZhuTiActivity.class);
        assertEquals("Expert E", opened.getStringExtra("realName"));
    }
}
