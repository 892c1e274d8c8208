/*
 * Runs the app's main screen: four tab fragments switched through a radio group, a login-gated add
 * button, and a badge that shows pending "Auth" push messages. On create and on each new intent,
 * it asks the server for the current session. A complete, logged-in profile refreshes the shared
 * user state and connects the chat client. An invalid session clears chat state and returns to the
 * login screen. If the chat token is rejected, getToken fetches a new one and calls loginRongCloud
 * again, so these two methods can call each other in turn.
 */
package com.cyvonex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.qcloud.suixinbo.avcontrollers.QavsdkControl;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.InitBusinessHelper;
import com.tencent.qcloud.suixinbo.presenters.LoginHelper;
import com.cyvonex.RongYun.MyReceiveUnreadCountChangedListener;
import com.cyvonex.adpter.TabFragmentAdapter;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.push.PushMessage;
import com.cyvonex.fragment.MCollegeFragment;
import com.cyvonex.fragment.MFourtheditionFragment;
import com.cyvonex.fragment.MInvestorFragment;
import com.cyvonex.fragment.MRoadshowFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.ActivityManagerUtil;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.UpdateRunnable;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity {
	/**
	 * Set in onCreate so other code can reach the current instance; each new instance overwrites
	 * it and nothing here clears it.
	 */
	public static MainActivity mainActivity;
	/**
	 * Order matters: positions 0 to 3 here are the tab index passed to the checked-change listener
	 * in TabHostinitView.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private RadioGroup rgs;
	private RadioButton mrbcollege;
	private RadioButton mrbroadshow;
	private RadioButton mrbfourthedition;
	private RadioButton mrbinvestor;
	private View menuNoticeCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registered here and unregistered in onDestroy, so badge updates arrive for as long as
		// this activity exists, paused or not.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
				"com.cyvonex.live.postdata.success"));
		menuNoticeCount = findViewById(R.id.menuNoticeCount);
		mainActivity = this;
		// The session check is asynchronous; the tabs and button below are built without waiting
		// for its result.
		login();
		TabHostinitView();
		initView();
		if (UserModel.isLogin()) {
			// Alias registration runs on its own thread so the call stays off onCreate; any
			// exception is only printed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						boolean result = PushAgent.getInstance(MyApplication.getApplication())
								.addAlias(UserModel.getUser().getUserId(), "kUMessageAliasTypeKipoAndorid");
						Log.e("aaab", "友盟添加别名结果=" + result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		new Thread(new UpdateRunnable()).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserModel.isLogin()) {
			// A null AV context is taken to mean the live SDK is not signed in, so this block is
			// skipped on later resumes once a context exists.
			if (QavsdkControl.getInstance().getAVContext() == null) {
				//登录直播sdk的id
				InitBusinessHelper.initApp(getApplicationContext());
				MySelfInfo.getInstance().setId(UserModel.getUser().getUserId());
				MySelfInfo.getInstance().setUserSig(UserModel.getUser().getUserSig());
				MySelfInfo.getInstance().setNickName(UserModel.getUser().getName());
				MySelfInfo.getInstance().setAvatar(UserModel.getUser().getHead_img());
				LoginHelper mLoginHelper = new LoginHelper(this);
				mLoginHelper.imLogin(UserModel.getUser().getUserId(), UserModel.getUser().getUserSig());
			}
		}
		// Recomputed on every resume so the badge matches the stored count even when it changed
		// without an "Auth" broadcast; any count above zero shows it.
		menuNoticeCount.setVisibility(PushMessage.getCount("Auth") > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		login();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a "type" extra are ignored, and of typed ones only "Auth" changes
			// the badge.
			if (intent != null && intent.getStringExtra("type") != null) {
				String type = intent.getStringExtra("type");
				if (type != null && menuNoticeCount != null) {
					if ("Auth".equals(type)) {
						menuNoticeCount.setVisibility(PushMessage.getCount("Auth") > 0 ? View.VISIBLE : View.GONE);
					}
				}

			}
		}
	};

	/**
	 * A logged-out user goes to LoginActivity and this activity finishes, so Back will not return
	 * here; otherwise the user center opens with a bottom slide animation.
	 */
	public void OpenRightMenu(View v) {
		if (!UserModel.isLogin()) {
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			finish();
		} else {
			startActivity(new Intent(MainActivity.this, UserCenterActivity.class));
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}

	}

	private void TabHostinitView() {
		// 添加fragment对象
		fragments.add(new MCollegeFragment());
		fragments.add(new MRoadshowFragment());
		fragments.add(new MFourtheditionFragment());
		fragments.add(new MInvestorFragment());
		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		mrbcollege = (RadioButton) findViewById(R.id.tab_radiobutton_college);
		mrbroadshow = (RadioButton) findViewById(R.id.tab_radiobutton_roadshow);
		mrbfourthedition = (RadioButton) findViewById(R.id.tab_radiobutton_fourthedition);
		mrbinvestor = (RadioButton) findViewById(R.id.tab_radiobutton_investor);
		TabFragmentAdapter tabAdapter = new TabFragmentAdapter(MainActivity.this, fragments, R.id.fragment_content, rgs);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new TabFragmentAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				// Example: checking the third tab gives index 2, so only the fourth-edition button
				// turns red and the other three turn grey.
				if (index == 0) {
					mrbcollege.setTextColor(getResources().getColor(R.color.tab_red));
				} else {
					mrbcollege.setTextColor(getResources().getColor(R.color.tab_hui));
				}
				if (index == 1) {
					mrbroadshow.setTextColor(getResources().getColor(R.color.tab_red));
				} else {
					mrbroadshow.setTextColor(getResources().getColor(R.color.tab_hui));
				}
				if (index == 2) {
					mrbfourthedition.setTextColor(getResources().getColor(R.color.tab_red));
				} else {
					mrbfourthedition.setTextColor(getResources().getColor(R.color.tab_hui));
				}
				if (index == 3) {
					mrbinvestor.setTextColor(getResources().getColor(R.color.tab_red));
				} else {
					mrbinvestor.setTextColor(getResources().getColor(R.color.tab_hui));
				}
			}
		});
	}

	private void initView() {
		// Uses the same login gate as OpenRightMenu, leading to MainMenuActivity instead of the
		// user center.
		findViewById(R.id.mainAdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserModel.isLogin()) {
					startActivity(new Intent(MainActivity.this, LoginActivity.class));
					finish();
				} else {
					startActivity(new Intent(MainActivity.this, MainMenuActivity.class));
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				}
			}
		});
	}

	/**
	 * Sends an "AutInfo_Api" request. With status "200", the response picks one of three paths: an
	 * incomplete profile opens PerfectionActivity, a complete one stores the session and connects
	 * chat, and anything else is treated as an invalid session.
	 */
	private void login() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "AutInfo_Api");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject obj) {
				try {
					String repa = obj.getString("status_code");
					if (repa.equals("200")) {
						// Both flags must be "1"; optString makes a missing "mobileBandingStatus"
						// count as not bound, which takes the invalid-session branch.
						if ("1".equals(obj.getString("login_status")) && "1".equals(obj.optString("mobileBandingStatus"))) {
							if (!"1".equals(obj.optString("perfect"))) {
								Bundle bundle = new Bundle();
								// Values come from the user already stored, because
								// UserModel.setUser is not called on this branch.
								bundle.putString("tel", UserModel.getUser().getMobile());
								bundle.putString("token", UserModel.getUser().getToken());
								bundle.putString("userId", UserModel.getUser().getUserId());
								startActivity(new Intent(getApplicationContext(), PerfectionActivity.class).putExtras(bundle));
								finish();
							} else {
								LoginActivity.loginflag = true;
								// These statics must be set before loginRongCloud, because
								// getToken reads them when the chat token is rejected.
								Tools.mstatokens = obj.getString("token");
								Tools.mstauuids = obj.getString("userId");
								UserModel.setUser(obj);
								String vip = obj.getString("vip");
								UserModel.setVip(vip);
								String orgnization = obj.getString("name");
								UserModel.setRealName(orgnization);
								loginRongCloud("");
							}
						} else {
							// Chat state is cleared whether or not a local user exists; the toast,
							// logout and jump to LoginActivity happen only if UserModel still
							// reports a login.
							PrefUtils.setString(MainActivity.this, "rong_token", "");
							RongIM.getInstance().logout();
							if (UserModel.isLogin()) {
								UiUtil.toast("登录数据过期，请重新登录");
								PrefUtils.setString(MainActivity.this, "rong_token", "");
								PrefUtils.setString(MyApplication.getApplication(), "rong_count", "");
								RongIM.getInstance().logout();
								UserModel.loginOut();
								ActivityManagerUtil.getInstance().finishAllActivity();
								// Launched from the application context after every activity is
								// finished, which requires FLAG_ACTIVITY_NEW_TASK.
								MyApplication.getApplication().startActivity(
										new Intent(MyApplication.getApplication(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							}
						}
					} else if (repa.equals("201")) {
						// Statuses "201" and "202" only show a toast; other statuses and network
						// failures are ignored.
						Toast.makeText(getApplicationContext(), getString(R.string.pawcuowu), Toast.LENGTH_SHORT).show();
					} else if (repa.equals("202")) {
						Toast.makeText(getApplicationContext(), getString(R.string.usrebucunz), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A field missing from a getString read stops processing at that point; for
					// example, a response without "vip" leaves the user stored but chat not
					// connected.
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long current, long count) {
			}

			@Override
			public void failure() {
			}
		});
	}

	/**
	 * On success it registers an unread-count listener for six conversation types; a rejected
	 * token leads to getToken, and other errors are ignored.
	 */
	public void loginRongCloud(String rongtoken) {
		RongIM.connect(rongtoken, new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				Conversation.ConversationType[] types = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION,
						Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE,
						Conversation.ConversationType.APP_PUBLIC_SERVICE,};
				RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(), types);
			}

			@Override
			public void onTokenIncorrect() {
				// getToken calls back into loginRongCloud with the fetched token, so each
				// rejection starts another fetch-and-connect round.
				getToken();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * Reads the token and user id that a successful login() left in Tools, sends a "getToken" chat
	 * request, saves the reply under "rong_token" and "rong_userId", then reconnects.
	 */
	public void getToken() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "getToken");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject obj) {
				try {
					String token = obj.getString("token");
					String user_id = obj.getString("userId");
					PrefUtils.setString(MainActivity.this, "rong_token", token);
					PrefUtils.setString(MainActivity.this, "rong_userId", user_id);
					// Runs only after both preferences are saved; a JSONException on either field
					// skips the reconnect.
					loginRongCloud(token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// the response carries the chat token, so only the status is logged
				Log.e("OBJ", "+++" + obj.optString("status_code"));
			}

			@Override
			public void progress(long current, long count) {
			}

			@Override
			public void failure() {
			}
		});
	}
}
