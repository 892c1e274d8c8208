package com.cyvonex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.RongYun.RongCloudeActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.SearActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.util.FeedbackUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * College tab. It swaps the online and one-on-one college fragments into fragment_college and
 * offers chat and search entries with an unread-message badge.
 */
public class MCollegeFragment extends MainFragmentBase implements View.OnClickListener {
    private View mcontentView;
    private Fragment oneononecollege, onlinecollege;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private Button monlinecollege, moneononecollege;

    private RelativeLayout img_sear;

    ImageView img_chat;
    TextView new_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across calls. It must be detached from its old parent first, or
        // adding it to the new container throws IllegalStateException because the child already
        // has a parent.
        if (mcontentView != null) {
            ViewGroup parent = (ViewGroup) mcontentView.getParent();
            if (parent != null) {
                parent.removeView(mcontentView);
            }
        } else {
            mcontentView = inflater.inflate(R.layout.fragment_college, container,
                    false);
            initview(mcontentView);
        }
        // The badge view is looked up again on each call; with the cached view, this finds the
        // same TextView.
        new_message = (TextView) mcontentView.findViewById(R.id.new_message1);
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        // The unread count covers all six conversation types listed above.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);

        return mcontentView;
    }

    /**
     * false means the online tab is shown; true means the one-on-one tab. Tapping the tab already
     * shown does nothing.
     */
    boolean isClick = false;
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {

            if (UserModel.isLogin()) {
                // Badge rules: 0 hides it, 1 to 99 shows the number, and 100 or more shows "99+".
                if (count == 0) {
                    new_message.setVisibility(View.GONE);
                } else if (count > 0 && count < 100) {
                    new_message.setVisibility(View.VISIBLE);
                    new_message.setText(count + "");
                } else {
                    new_message.setVisibility(View.VISIBLE);
                    new_message.setText("99+");
                }
            } else {
                // Logged-out users never see the badge, whatever the count.
                new_message.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (noticeCount != null) {
            // The notice dot is shown when UiUtil says so. FeedbackUtil then runs with that
            // visibility already set.
            noticeCount.setVisibility(UiUtil.showMainHeadImgNotice() ? View.VISIBLE : View.GONE);
            FeedbackUtil util = new FeedbackUtil(getActivity());
            util.isShowFeedbackInfo(noticeCount);
        }

    }

    /**
     * Runs once per cached view. It commits the online college fragment as the first tab, matching
     * isClick starting false.
     */
    private void initview(View contentView) {
        contentView.findViewById(R.id.imageView1).setVisibility(View.GONE);
        fm = getFragmentManager();
        ft = fm.beginTransaction();
        onlinecollege = new OnlineCollegeFragment();
        ft.replace(R.id.fragment_college, onlinecollege, "inline");
        ft.commit();
        monlinecollege = (Button) contentView
                .findViewById(R.id.btn_onlinecollege);
        moneononecollege = (Button) contentView
                .findViewById(R.id.btn_oneononecollege);
        moneononecollege.setOnClickListener(this);
        monlinecollege.setOnClickListener(this);

        headView = (ImageView) contentView.findViewById(R.id.hometitleon_headimg);
        if (UserModel.getUser() != null && !TextUtils.isEmpty(UserModel.getUser().getHead_img())) {
            ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(), headView);
        } else {
            headView.setImageResource(R.drawable.headimg1);
        }

        img_chat = (ImageView) contentView.findViewById(R.id.img_chat);
        img_chat.setOnClickListener(this);
        img_sear = (RelativeLayout) contentView.findViewById(R.id.img_sear);
        img_sear.setOnClickListener(this);
        noticeCount = contentView.findViewById(R.id.noticeCount);

    }

    @SuppressLint("NewApi")
    public void onClick(View v) {
        // A new transaction is opened and committed on every click. For chat, search or the
        // already active tab, it holds no operation.
        fm = getFragmentManager();
        ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.btn_onlinecollege:
                if (isClick) {
                    monlinecollege.setBackgroundResource(R.drawable.rightimg);
                    moneononecollege.setBackgroundResource(R.drawable.rightkuang);
                    monlinecollege.setTextColor(getResources().getColor(
                            R.color.white));
                    moneononecollege.setTextColor(getResources().getColor(
                            R.color.red));
                    // Each switch builds a new fragment instance, so the previous tab's state is
                    // not kept.
                    onlinecollege = new OnlineCollegeFragment();
                    ft.replace(R.id.fragment_college, onlinecollege, "online");
                    isClick = false;
                }
                break;
            case R.id.btn_oneononecollege:
                if (!isClick) {
                    monlinecollege.setBackgroundResource(R.drawable.leftkuang);
                    moneononecollege.setBackgroundResource(R.drawable.leftimg);
                    moneononecollege.setTextColor(getResources().getColor(
                            R.color.white));
                    monlinecollege.setTextColor(getResources().getColor(
                            R.color.red));
                    oneononecollege = new OneononeCollegeFragment();
                    ft.replace(R.id.fragment_college, oneononecollege, "oneon");
                    isClick = true;
                }
                break;
            case R.id.img_chat://进入聊天列表
                // Chat and search share one gate. Logged-out users go to login, common users get
                // the auth dialog, and everyone else gets the screen.
                if (UserModel.isLogin()) {
                    if (UserModel.isCommonUser()) {
                        showDialog("无权限使用私信，请进行身份认证");
                    } else {
                        Intent in = new Intent(getActivity(), RongCloudeActivity.class);
                        startActivity(in);
                    }

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.img_sear://进入搜索界面
                if (UserModel.isLogin()) {
                    if (UserModel.isCommonUser()) {
                        showDialog("无权限使用搜索，请进行身份认证");
                    } else {
                        Intent sear = new Intent(getActivity(), SearActivity.class);
                        startActivity(sear);
                    }

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            default:
                break;
        }

        ft.commit();
    }

    /**
     * Shows the auth prompt with the given message. "认证" opens OneRenZhengActivity; the other
     * button only closes the dialog.
     */
    private void showDialog(String tish) {
        final View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_renzheng, null);
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        builder.show();
        // The content view is set after show(), because the dialog window builds its own content
        // when shown and would replace a view set earlier.
        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);
        final Button btn_queren = (Button) layout
                .findViewById(R.id.settiing_btn_quren);
        final Button btn_xiugai = (Button) layout
                .findViewById(R.id.settiing_btn_quxiao);
        TextView tishi = (TextView) layout.findViewById(R.id.textView1);
        tishi.setText(tish);
        btn_queren.setText("认证");
        btn_queren.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            public void onClick(View view) {
                ((MyApplication) getActivity().getApplication()).flag = false;
                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getActivity().getResources().getColor(
                        R.color.white));
                btn_xiugai
                        .setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getActivity().getResources().getColor(
                        R.color.hei00));
                startActivity(new Intent(getActivity(), OneRenZhengActivity.class));
                builder.dismiss();
            }
        });
        btn_xiugai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btn_queren
                        .setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getActivity().getResources().getColor(
                        R.color.white));
                btn_queren.setTextColor(getActivity().getResources().getColor(
                        R.color.hei00));
                builder.dismiss();
            }
        });
    }

}
