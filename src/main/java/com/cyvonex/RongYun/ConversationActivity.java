/*
 * Runs a RongIM chat screen for the target named in the launching Intent's data URI: the targetId
 * query parameter picks the peer and the last path segment picks the conversation type. Above the
 * chat, a sliding drawer shows at most two business-plan cards fetched by getUserData; setOneBp
 * and setTwoBp fill each card and choose its tap action from the record's type and status and from
 * whether the record's userId equals its createById. Card actions call toudiBP, shenqingBP or
 * tongyiBP, directly or through a confirmation popup. Their success responses, and incoming text
 * messages whose extra is "SysTxt", post what 1 to hand, which refetches the cards. The title and
 * RongIM's user-info cache are filled by the getConversation callbacks and by getName, and the
 * RongIM listeners registered in onCreate are cleared in onDestroy only by the instance that con
 * still points at.
 */
package com.cyvonex.RongYun;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.myproject.MyProjectProspectusActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends FragmentActivity implements OnClickListener {

	public static ConversationActivity con = null;

	private String mTargetId;// 目标Id

	private String mTargetIds;

	private Conversation.ConversationType mConversationType;// 会话类型
	RelativeLayout chat;

	/**
	 * titleName is the header title; to_Name and to_zhiwei belong to the first card, and
	 * rongNameTwo and rongZhiweiTwo to the second.
	 */
	TextView titleName, to_Name, to_zhiwei, rongNameTwo, rongZhiweiTwo;

	/**
	 * Hidden when the server returns no records; otherwise its height is set so that it fits one
	 * or two cards.
	 */
	MultiDirectionSlidingDrawer mDrawer;

	ImageView userImg, imgTwo;
	/**
	 * Status labels of the first and second card; setOneBp and setTwoBp set their text from the
	 * record's status.
	 */
	TextView bp_zhuangtai, bpZhuangtaiTwo;

	/**
	 * rong_hander and rong_hander2 are the first and second card rows, and bp_toudi and
	 * bp_touditwo are the tap areas inside them that carry each card's action listener.
	 */
	RelativeLayout rong_hander, rong_hander2, bp_toudi, bp_touditwo;

	LinearLayout content;

	private PopupWindow popupWindow;

	ImageView bp_img; // 投递bp
	/**
	 * Shown on creator-side cards and hidden on project cards.
	 */
	ImageView touzirenType1, touzirenType2;

	/**
	 * Set to "1" for a discussion and "2" otherwise, only in onCreate's getConversation callback.
	 * It is sent as the "one" extra to the settings screen and stays "" if that callback errors or
	 * returns a null conversation.
	 */
	String isCrea = "";

	/**
	 * height is the title bar's measured height, used as the drawer's top margin; it stays 0 until
	 * the first layout callback runs. px1 is 70 dp in pixels, the height given to each card.
	 */
	int height, height1, height2, px1;

	/**
	 * Loads into memory cache and draws with rounded corners of radius 20.
	 */
	DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.img_failure) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnLoading(R.drawable.img_failure).displayer(new RoundedBitmapDisplayer(20)).build(); // 构建完成

	private WindowManager.LayoutParams lp;

	/**
	 * Last status read for the first and second record; the card code handles the values -1, 0, 1
	 * and 2.
	 */
	int status, status2;

	RelativeLayout rongtitle, chat_bg;

	/**
	 * Sent as the "data" extra when the settings screen is opened.
	 */
	String data;

	RongBean rong;

	/**
	 * Created on the thread that builds the activity, so network callbacks post here to reload the
	 * cards on that thread. What 1 reruns the asynchronous getUserData; what 2 runs getData, which
	 * fetches synchronously on this handler's thread.
	 */
	private Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getUserData(mTargetId);
				break;

			case 2:
				getData(mTargetId);
				break;
			}
		}
	};

	/**
	 * Set by getUserData to "1" or "2" to match how many records came back.
	 */
	String isNum = "";

	/**
	 * Marks the API 16 call setBackground used below for the chat background.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);
		Intent intent = getIntent();

		chat_bg = (RelativeLayout) findViewById(R.id.chat);

		// The launching Intent must carry a data URI, or getData() returns null and this line
		// throws. A missing query parameter yields a null id.
		mTargetId = intent.getData().getQueryParameter("targetId");
		mTargetIds = intent.getData().getQueryParameter("targetIds");

		// Handle icon of the drawer, swapped between the open and close images by the two drawer
		// listeners.
		final ImageView img = (ImageView) findViewById(R.id.handle);
		mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);

		// Static handle to the most recently created instance. Each onCreate overwrites it, and
		// onDestroy clears it while it still points at the destroyed instance.
		con = this;
		// RongIM keeps one global behavior listener, so each new instance replaces the previous
		// one's until onDestroy clears it.
		RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());

		mDrawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				img.setImageResource(R.drawable.rong_liao_colse);
			}
		});

		mDrawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				img.setImageResource(R.drawable.rong_liao_open);
			}
		});

		// Upper-casing with Locale.US maps a segment such as "private" to PRIVATE whatever the
		// device locale is. valueOf throws IllegalArgumentException for a segment that names no
		// type.
		mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

		Log.e("000", "--" + mConversationType);

		// Discussion titles come only from the conversation itself; for other types getName
		// replaces the title with the peer's real name.
		if (!mConversationType.getName().equals("discussion")) {
			getName(mTargetId);
		}

		// The callback is parked on the CallJava singleton before SOSOActivity opens, so that code
		// running outside this activity can reach it later.
		RongIM.setLocationProvider(new RongIM.LocationProvider() {

			@Override
			public void onStartLocation(Context context, LocationCallback locationCallback) {

				CallJava.getInstance().setLastLocationCallback(locationCallback);

				Intent intent = new Intent(ConversationActivity.this, SOSOActivity.class);
				startActivity(intent);

			}
		});

		// Puts the signed-in user's id, real name and avatar into RongIM's cache so that their own
		// messages show them. It needs a logged-in UserModel with a non-null head image, because
		// Uri.parse rejects null.
		RongIM.getInstance().refreshUserInfoCache(
				new UserInfo(UserModel.getUser().getUserId(), UserModel.getUser().getRealName(), Uri.parse(UserModel.getUser().getHead_img())));

		PrefUtils.getString(this, "rong_url", "");

		// The "rong_bg" preference holds a file path. decodeFile returns null for a missing or
		// unreadable file, so BitmapToDrawable returns null and setBackground clears the
		// background.
		String rong_bg = PrefUtils.getString(this, "rong_bg", "");

		if (!"".equals(rong_bg)) {
			Bitmap bm = BitmapFactory.decodeFile(rong_bg);
			chat_bg.setBackground(BitmapToDrawable(bm));
		}

		TextView back = (TextView) findViewById(R.id.rong_back);
		back.setOnClickListener(this);

		// Same view id as chat_bg, so both fields refer to one layout.
		chat = (RelativeLayout) findViewById(R.id.chat);

		to_Name = (TextView) findViewById(R.id.rongyun_user_name);
		to_zhiwei = (TextView) findViewById(R.id.rongyun_user_zhiwei);

		rongtitle = (RelativeLayout) findViewById(R.id.rong_title);

		content = (LinearLayout) findViewById(R.id.content);

		// The title bar has no height before the first layout pass, so its height is read in a
		// global layout callback.
		ViewTreeObserver vto = rongtitle.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				// The listener removes itself on its first call, so later relayouts do not
				// overwrite height.
				rongtitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				height = rongtitle.getHeight();
				rongtitle.getWidth();
			}
		});

		// At density 2.0 this gives 70 × 2.0 + 0.5 = 140.5, truncated to 140 px.
		px1 = dip2px(this, 70f);

		titleName = (TextView) findViewById(R.id.rong_titleName);

		userImg = (ImageView) findViewById(R.id.rongyun_userImg);
		rong_hander = (RelativeLayout) findViewById(R.id.rongyun_hander);
		rong_hander2 = (RelativeLayout) findViewById(R.id.rongyun_hander2);

		bp_toudi = (RelativeLayout) findViewById(R.id.rongyun_bp);
		bp_img = (ImageView) findViewById(R.id.rong_bp_imageView);
		bp_zhuangtai = (TextView) findViewById(R.id.rongyun_bptoudi);
		imgTwo = (ImageView) findViewById(R.id.rongyun_userImg1);
		rongNameTwo = (TextView) findViewById(R.id.rongyun_user_name1);
		rongZhiweiTwo = (TextView) findViewById(R.id.rongyun_user_zhiwei1);
		bp_touditwo = (RelativeLayout) findViewById(R.id.rongyun_bp1);
		bpZhuangtaiTwo = (TextView) findViewById(R.id.rongyun_bptoudi1);

		touzirenType1 = (ImageView) findViewById(R.id.rong_isTouziren1);
		touzirenType2 = (ImageView) findViewById(R.id.rong_isTouziren2);

		// A global receive listener that triggers a card refetch when certain text messages
		// arrive.
		RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());

		// First card fetch. If the response arrives before the title bar has been laid out, height
		// is still 0 and the drawer's top margin becomes 0.
		getUserData(mTargetId);

		RelativeLayout setImg = (RelativeLayout) findViewById(R.id.add);

		setImg.setOnClickListener(this);

		// Asynchronous lookup of the local conversation. onSuccess may pass null when none exists
		// yet, which leaves the title unset and isCrea at "".
		RongIM.getInstance().getRongIMClient().getConversation(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation>() {

			@Override
			public void onSuccess(Conversation conversation) {

				Log.e("abc", "" + conversation);
				if (conversation != null) {

					if (mConversationType.getName().equals("discussion")) {

						titleName.setText(conversation.getConversationTitle());

						isCrea = "1";
					} else {

						titleName.setText(conversation.getConversationTitle());
						// Requests the peer's real name, which overwrites the conversation title
						// when its response arrives.
						getName(mTargetId);

						isCrea = "2";
					}
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}

		});

	}

	/**
	 * Checks each incoming message. Only a TextMessage whose extra equals "SysTxt" has an effect:
	 * it posts what 1, so the cards are fetched again. Every message returns false.
	 */
	private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

		@Override
		public boolean onReceived(io.rong.imlib.model.Message message, int left) {

			MessageContent mc = message.getContent();

			if (mc instanceof ImageMessage) {
				ImageMessage message1 = (ImageMessage) mc;
			} else if (mc instanceof TextMessage) {
				TextMessage tm = (TextMessage) mc;
				String ex = tm.getExtra();
				Log.e("99999", "9999" + ex + left);

				if ("SysTxt".equals(ex)) {
					Log.e("asd", "--------------");
					// Posting to hand makes getUserData start on the handler's thread rather than
					// on the thread that delivered the message.
					hand.sendEmptyMessage(1);
				}

			}

			return false;
		}
	}

	/**
	 * Wraps a bitmap in a BitmapDrawable and passes null through, so callers can give it
	 * decodeFile's result directly.
	 */
	public static Drawable BitmapToDrawable(Bitmap bitmap) {
		Drawable d;
		if (bitmap != null)
			d = new BitmapDrawable(bitmap);
		else
			d = null;
		return d;
	}

	@Override
	public void onClick(View v) {

		// The back view finishes the screen. The add view opens the settings screen with the
		// target id, data, isCrea as "one", and the conversation type as "ty"; the enum goes in as
		// a Serializable extra.
		switch (v.getId()) {

		case R.id.rong_back:
			finish();
			break;

		case R.id.add:

			Intent in = new Intent(this, RongSettingActivity.class);
			in.putExtra("mid", mTargetId);
			in.putExtra("data", data);
			in.putExtra("one", isCrea);
			in.putExtra("ty", mConversationType);
			startActivity(in);

			break;
		}
	}

	/**
	 * Reads the same three values as onCreate from the given Intent, upper-casing with the default
	 * locale, and then points the conversation fragment at the target.
	 */
	private void getIntentDate(Intent intent) {

		mTargetId = intent.getData().getQueryParameter("targetId");
		mTargetIds = intent.getData().getQueryParameter("targetIds");
		mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

		enterFragment(mConversationType, mTargetId);

	}

	/**
	 * 加载 会话页面 ConversationFragment
	 * 
	 * @param mConversationType
	 *            会话类型
	 * @param mTargetId
	 *            会话 Id
	 */
	private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
				.appendPath(mConversationType.getName().toLowerCase()).appendQueryParameter("targetId", mTargetId).build();

		fragment.setUri(uri);
	}

	/**
	 * Posts apiType findInfo with the token and targetUserId through the asynchronous helper. On
	 * status_code "200" it parses the "data" array into RongBean records and sizes the drawer by
	 * the count. Any other code hides both cards. A missing key raises a JSONException, which is
	 * printed and leaves the views unchanged.
	 */
	public void getUserData(String toId) {

		Log.e("aaaaa", "aaa" + Thread.currentThread().getId());
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findInfo");
		params.put("targetUserId", toId);

		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				Log.e("rongyun", "---" + object);

				try {
					String code = object.getString("status_code");

					if ("200".equals(code)) {
						String data = object.getString("data");
						List<RongBean> list = JSON.parseArray(data, RongBean.class);

						RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,

						LayoutParams.WRAP_CONTENT);
						lay.width = LayoutParams.MATCH_PARENT;

						// A count above 2 matches no case, so the views keep their previous state.
						switch (list.size()) {

						case 0:
							rong_hander.setVisibility(View.GONE);
							rong_hander2.setVisibility(View.GONE);
							mDrawer.setVisibility(View.GONE);

							break;
						case 1:
							isNum = "1";
							mDrawer.setVisibility(View.VISIBLE);
							lay.setMargins(0, height, 0, 0);

							// One card gets px1 + 40 px. At density 2.0 that is 140 + 40 = 180 px.
							lay.height = px1 + 40;
							Log.e("asd", px1 + "***********");
							mDrawer.setLayoutParams(lay);

							rong_hander.setVisibility(View.VISIBLE);
							rong_hander2.setVisibility(View.GONE);
							setOneBp(list);
							break;
						case 2:
							isNum = "2";
							mDrawer.setVisibility(View.VISIBLE);
							lay.setMargins(0, height, 0, 0);

							// Two cards get 2 × px1 + 40 px. At density 2.0 that is 280 + 40 = 320
							// px.
							lay.height = 2 * px1 + 40;
							mDrawer.setLayoutParams(lay);

							rong_hander.setVisibility(View.VISIBLE);
							rong_hander2.setVisibility(View.VISIBLE);
							setOneBp(list);
							setTwoBp(list);
							break;
						}

					} else {
						// Hides both card rows but leaves the drawer's visibility as it was.
						rong_hander.setVisibility(View.GONE);
						rong_hander2.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failure() {

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});

	}

	/**
	 * Sends the same findInfo request as getUserData, but blocks on Utils.getStringFromUrl with
	 * the parameters appended as a query string. It updates only card visibility and content, not
	 * the drawer size or visibility. A null result changes nothing.
	 */
	public void getData(String toId) {

		Log.e("aaaaa", "aaa" + Thread.currentThread().getId());
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findInfo");
		params.put("targetUserId", toId);

		String result = Utils.getStringFromUrl(Url.SYSTEM_URL + "?" + params.toString());

		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				String code = object.getString("status_code");

				if ("200".equals(code)) {

					String data = object.getString("data");
					List<RongBean> list = JSON.parseArray(data, RongBean.class);

					switch (list.size()) {

					case 0:
						rong_hander.setVisibility(View.GONE);
						rong_hander2.setVisibility(View.GONE);

						break;
					case 1:
						rong_hander.setVisibility(View.VISIBLE);
						rong_hander2.setVisibility(View.GONE);
						setOneBp(list);
						break;
					case 2:
						rong_hander.setVisibility(View.VISIBLE);
						rong_hander2.setVisibility(View.VISIBLE);
						setOneBp(list);
						setTwoBp(list);
						break;
					}

				} else {
					rong_hander.setVisibility(View.GONE);
					rong_hander2.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Posts apiType updateByShare with the record's mid as "id" and no token. Unlike the other
	 * calls, it treats status_code "205" as success and then refetches the cards.
	 */
	public void tongyiBP(String mid) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("apiType", "updateByShare");
		params.put("id", mid);

		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				Log.e("aaaa", "++++++++++++++++++++" + object);

				try {
					String code = object.getString("status_code");
					if ("205".equals(code)) {
						hand.sendEmptyMessage(1);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});

	}

	/**
	 * Builds the confirmation popup and stores it in popupWindow without showing it, so callers
	 * must call showAsDropDown after this returns. bpStr is both the confirm button's text and the
	 * action selector: "投递" calls toudiBP, "申请" calls shenqingBP and "同意查看" calls tongyiBP, while
	 * any other text only closes the popup.
	 */
	private void showPopupWindown(final String toid, String shuoming, final String bpStr, String imgUrl, final String num) {

		View view1 = LayoutInflater.from(this).inflate(R.layout.bp_popup, null);

		popupWindow = new PopupWindow(view1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		ImageView bp_image = (ImageView) view1.findViewById(R.id.bp_image);
		ImageLoader.getInstance().displayImage(imgUrl, bp_image);
		TextView bp_name = (TextView) view1.findViewById(R.id.bp_name);
		bp_name.setText(shuoming);

		TextView queding = (TextView) view1.findViewById(R.id.bp_queding);
		queding.setText(bpStr);
		TextView quxiao = (TextView) view1.findViewById(R.id.bp_quxiao);

		queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if ("投递".equals(bpStr)) {
					toudiBP(toid, num);
				} else if ("申请".equals(bpStr)) {
					shenqingBP(toid, num);
				} else if ("同意查看".equals(bpStr)) {
					tongyiBP(toid);
				}

				// Closes the popup straight away; the chosen request finishes asynchronously and
				// its response triggers the refetch.
				popupWindow.dismiss();

			}
		});

		quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
			}
		});

		// 设置消失监听
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);

		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platform versions, working together with setOutsideTouchable.
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * Posts apiType saveByShare with the token and targetUserId. On status_code "200" it refetches
	 * the cards; otherwise it shows the server's status_dec in a toast. Catching Exception also
	 * covers a missing key.
	 */
	public void toudiBP(String id, final String num) {

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("apiType", "saveByShare");
		params.put("token", Tools.mstatokens);
		params.put("targetUserId", id);

		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {

				Log.e("TAG", "--------" + object);
				try {
					if (object.getString("status_code").equals("200")) {

						hand.sendEmptyMessage(1);

					} else {
						Toast.makeText(ConversationActivity.this, object.getString("status_dec"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failure() {

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});

	}

	/**
	 * Runs after onCreate too, so on first start the conversation lookup and getName are issued
	 * again. Returning from other screens refreshes the title and background.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onResume() {
		super.onResume();

		RongIM.getInstance().getRongIMClient().getConversation(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation>() {

			@Override
			public void onSuccess(Conversation conversation) {

				Log.e("abc", "" + conversation);
				if (conversation != null) {

					if (mConversationType.getName().equals("discussion")) {

						titleName.setText(conversation.getConversationTitle());

					} else {

						titleName.setText(conversation.getConversationTitle());
						getName(mTargetId);

					}
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}

		});

		// This local ImageView is a different view from the chat_bg field set in onCreate.
		ImageView chat_bg = (ImageView) findViewById(R.id.rong_background);
		String rong_bg = PrefUtils.getString(this, "rong_bg", "");

		String bg = PrefUtils.getString(this, "rong_url", "");

		// A local file in "rong_bg" takes priority. If there is none, the "rong_url" image is
		// loaded with optionas; if both are empty the background is left as it was.
		if ("".equals(rong_bg)) {
			if (!"".equals(bg)) {
				ImageLoader.getInstance().displayImage(bg, chat_bg, optionas);
			}
		} else {
			Bitmap bm = BitmapFactory.decodeFile(rong_bg);
			chat_bg.setImageDrawable(BitmapToDrawable(bm));
		}

	}

	/**
	 * A field initializer, so it is built during construction, before onResume reads it. It has no
	 * rounded-corner displayer, unlike option.
	 */
	DisplayImageOptions optionas = new DisplayImageOptions.Builder().cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.img_failure) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnLoading(R.drawable.img_failure).build(); // 构建完成

	/**
	 * Posts apiType saveByInvestor with the token and targetUserId. On status_code "200" it
	 * refetches the cards; other codes are ignored silently.
	 */
	public void shenqingBP(String toid, final String num) {

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("apiType", "saveByInvestor");
		params.put("token", Tools.mstatokens);
		params.put("targetUserId", toid);

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {

				Log.e("TAG", "--------" + object);
				try {
					if (object.getString("status_code").equals("200")) {

						hand.sendEmptyMessage(1);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failure() {

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});

	}

	/**
	 * Fills the first card from the first record. If the record's userId equals its createById,
	 * the card shows the target person (real name, photo, zhiwei and gongsi joined by a comma) and
	 * the row opens that user's center. Otherwise it shows the project (name, logo, brief
	 * introduction) and the row opens its roadshow detail with type "0". Types 0 and 1 then pick a
	 * label and tap action for each status from -1 to 2; any other type or status changes only the
	 * row listener.
	 */
	private void setOneBp(final List<RongBean> list) {

		status = list.get(0).getStatus();

		int type = list.get(0).getType();
		final String projectName = list.get(0).getProjectzName();
		String proContent = list.get(0).getBriefIntroduction();
		String tarName = list.get(0).getTargetRealName();
		final String projectLogo = list.get(0).getLogo();
		final String tarPhoto = list.get(0).getTargetPhoto();
		String zhiwei = list.get(0).getTargetCompany();
		String gongsi = list.get(0).getTargetPosition();
		// getUserId must be non-null here or equals throws.
		if (list.get(0).getUserId().equals(list.get(0).getCreateById())) {

			rong_hander.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ConversationActivity.this, UserCenterActivity.class);
					intent.putExtra("userId", list.get(0).getTargetUserId());
					startActivity(intent);
				}
			});

			// Creator side, type 0: -1 offers the submit popup, 0 agrees directly, 1 opens the
			// plan, and 2 only relabels the card.
			switch (type) {

			case 0:
				switch (status) {

				case -1:
					bp_zhuangtai.setText("投递");
					to_Name.setText(tarName);

					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);

					touzirenType1.setVisibility(View.VISIBLE);

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// showPopupWindown assigns popupWindow, so it must run before
							// showAsDropDown; the popup hangs under the title bar.
							showPopupWindown(list.get(0).getTargetUserId(), "是否向对方投递BP？", "投递", projectLogo, "1");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:

					to_Name.setText(tarName);

					touzirenType1.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);
					bp_zhuangtai.setText("同意查看");

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Agreeing sends the request at once without a confirmation popup.
							tongyiBP(list.get(0).getMid());

						}
					});
					break;
				case 1:
					to_Name.setText(tarName);

					touzirenType1.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);
					bp_zhuangtai.setText("已同意");

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							// The record's businessPlan is passed as "projectPdfStream" with "mid"
							// fixed to "1".
							intent.putExtra("projectPdfStream", list.get(0).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					to_Name.setText(tarName);

					touzirenType1.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);
					bp_zhuangtai.setText("拒绝");

					break;
				}

				break;

			// Creator side, type 1: -1 offers the submit popup, 0 and 2 show the pending label,
			// and 1 opens the plan. Tapping in status 0 only sets the same label again.
			case 1:
				switch (status) {

				case -1:
					bp_zhuangtai.setText("投递");
					touzirenType1.setVisibility(View.VISIBLE);

					to_Name.setText(tarName);
					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showPopupWindown(list.get(0).getTargetUserId(), "是否向对方投递BP？", "投递", projectLogo, "1");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:
					to_Name.setText(tarName);

					touzirenType1.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);
					bp_zhuangtai.setText("投递中");
					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							bp_zhuangtai.setText("投递中");
						}
					});
					break;
				case 1:
					to_Name.setText(tarName);

					touzirenType1.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);
					bp_zhuangtai.setText("已投递");

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							intent.putExtra("projectPdfStream", list.get(0).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					to_Name.setText(tarName);

					touzirenType1.setVisibility(View.VISIBLE);

					ImageLoader.getInstance().displayImage(tarPhoto, userImg);
					to_zhiwei.setText(zhiwei + "," + gongsi);
					bp_zhuangtai.setText("投递中");

					break;
				}

				break;
			}

		} else {

			rong_hander.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ConversationActivity.this, RoadshowDetailActivity.class);
					intent.putExtra("mid", list.get(0).getProjectzId());
					intent.putExtra("type", "0");
					startActivity(intent);
				}
			});

			// Project side: types 0 and 1 behave the same. -1 offers the apply popup, 0 and 2 show
			// the pending label, and 1 opens the plan.
			switch (type) {

			case 0:
				switch (status) {

				case -1:
					bp_zhuangtai.setText("申请");

					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showPopupWindown(list.get(0).getTargetUserId(), "是否向对方申请BP？", "申请", projectLogo, "1");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:
					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);
					bp_zhuangtai.setText("申请中");
					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							bp_zhuangtai.setText("申请中");
						}
					});
					break;
				case 1:
					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);
					bp_zhuangtai.setText("查看");
					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							intent.putExtra("projectPdfStream", list.get(0).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);
					bp_zhuangtai.setText("申请中");

					break;
				}

				break;

			case 1:
				switch (status) {

				case -1:
					bp_zhuangtai.setText("申请");
					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showPopupWindown(list.get(0).getTargetUserId(), "是否向对方申请BP？", "申请", projectLogo, "1");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:
					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);
					bp_zhuangtai.setText("申请中");
					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							bp_zhuangtai.setText("申请中");
						}
					});
					break;
				case 1:
					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);
					bp_zhuangtai.setText("查看");

					bp_toudi.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							intent.putExtra("projectPdfStream", list.get(0).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					to_Name.setText(projectName);

					touzirenType1.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(projectLogo, userImg);
					to_zhiwei.setText(proContent);
					bp_zhuangtai.setText("申请中");

					break;
				}

				break;
			}

		}

	}

	/**
	 * Same mapping as setOneBp, applied to the second record and the second card's views, with "2"
	 * passed as num to the popup. It reads index 1, so it is called only when two records came
	 * back.
	 */
	private void setTwoBp(final List<RongBean> list) {

		status2 = list.get(1).getStatus();

		int type = list.get(1).getType();
		final String projectName = list.get(1).getProjectzName();
		String proContent = list.get(1).getBriefIntroduction();
		String tarName = list.get(1).getTargetRealName();
		final String projectLogo = list.get(1).getLogo();
		final String tarPhoto = list.get(1).getTargetPhoto();
		String zhiwei = list.get(1).getTargetCompany();
		String gongsi = list.get(1).getTargetPosition();

		if (list.get(1).getUserId().equals(list.get(1).getCreateById())) {
			rong_hander2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ConversationActivity.this, UserCenterActivity.class);
					intent.putExtra("userId", list.get(1).getTargetUserId());
					startActivity(intent);
				}
			});

			switch (type) {

			case 0:
				switch (status2) {

				case -1:
					bpZhuangtaiTwo.setText("投递");

					touzirenType2.setVisibility(View.VISIBLE);
					rongNameTwo.setText(tarName);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);

					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							showPopupWindown(list.get(1).getTargetUserId(), "是否向对方投递BP？", "投递", projectLogo, "2");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:

					rongNameTwo.setText(tarName);

					touzirenType2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);
					bpZhuangtaiTwo.setText("同意查看");

					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							tongyiBP(list.get(1).getMid());

						}
					});
					break;
				case 1:
					rongNameTwo.setText(tarName);

					touzirenType2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);
					bpZhuangtaiTwo.setText("已同意");

					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							intent.putExtra("projectPdfStream", list.get(1).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					rongNameTwo.setText(tarName);

					touzirenType2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);

					bpZhuangtaiTwo.setText("拒绝");

					break;

				}

				break;

			case 1:
				switch (status2) {

				case -1:
					bpZhuangtaiTwo.setText("投递");
					rongNameTwo.setText(tarName);

					touzirenType2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);

					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							showPopupWindown(list.get(1).getTargetUserId(), "是否向对方投递BP？", "投递", projectLogo, "2");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:
					rongNameTwo.setText(tarName);

					touzirenType2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);
					bpZhuangtaiTwo.setText("投递中");
					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							bpZhuangtaiTwo.setText("投递中");
						}
					});
					break;
				case 1:
					rongNameTwo.setText(tarName);

					touzirenType2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);
					bpZhuangtaiTwo.setText("已投递");

					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							intent.putExtra("projectPdfStream", list.get(1).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					rongNameTwo.setText(tarName);

					touzirenType2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tarPhoto, imgTwo);
					rongZhiweiTwo.setText(zhiwei + "," + gongsi);
					bpZhuangtaiTwo.setText("投递中");

					break;

				}

				break;
			}

		} else {

			// On the project side the second card's icon is hidden once before the type switch,
			// rather than in each status branch as for the first card.
			touzirenType2.setVisibility(View.GONE);
			rong_hander2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ConversationActivity.this, RoadshowDetailActivity.class);
					intent.putExtra("mid", list.get(1).getProjectzId());
					intent.putExtra("type", "0");
					startActivity(intent);
				}
			});

			switch (type) {

			case 0:
				switch (status2) {

				case -1:
					bpZhuangtaiTwo.setText("申请");

					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);

					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							showPopupWindown(list.get(1).getTargetUserId(), "是否向对方申请BP？", "申请", projectLogo, "2");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:
					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);
					bpZhuangtaiTwo.setText("申请中");
					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							bpZhuangtaiTwo.setText("申请中");
						}
					});
					break;
				case 1:
					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);
					bpZhuangtaiTwo.setText("查看");
					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							intent.putExtra("projectPdfStream", list.get(1).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);
					bpZhuangtaiTwo.setText("申请中");

					break;

				}

				break;

			case 1:
				switch (status2) {

				case -1:
					bpZhuangtaiTwo.setText("申请");
					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);

					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							showPopupWindown(list.get(1).getTargetUserId(), "是否向对方申请BP？", "申请", projectLogo, "2");

							popupWindow.showAsDropDown(rongtitle);
						}
					});

					break;
				case 0:
					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);
					bpZhuangtaiTwo.setText("申请中");
					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							bpZhuangtaiTwo.setText("申请中");
						}
					});
					break;
				case 1:
					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);
					bpZhuangtaiTwo.setText("查看");
					bp_touditwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ConversationActivity.this, MyProjectProspectusActivity.class);
							intent.putExtra("projectPdfStream", list.get(1).getBusinessPlan());
							intent.putExtra("mid", "1");
							startActivity(intent);
						}
					});
					break;
				case 2:
					rongNameTwo.setText(projectName);

					ImageLoader.getInstance().displayImage(projectLogo, imgTwo);
					rongZhiweiTwo.setText(proContent);
					bpZhuangtaiTwo.setText("申请中");

					break;

				}

				break;
			}

		}

	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel: 70 dp at density
	 * 1.5 gives 105.5, which becomes 105.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Posts Chat_Api getUserInfo for the id through the helper overload that takes no Context. On
	 * status_code "200" it takes photo and realName from the first entry of "list", sets them as
	 * the title and pushes them into RongIM's cache for that id. A null or empty list sets an
	 * empty title and name.
	 */
	private void getName(final String id) {

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
		params.put("apiType", "getUserInfo");
		params.put("id", id);

		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {

				try {
					String code = object.getString("status_code");

					if ("200".equals(code)) {
						String data = object.getString("list");
						Log.e("abc", "" + data);
						List<RongBean> rong = JSON.parseArray(data, RongBean.class);

						String tar_Url = "";
						String tar_Name = "";

						if (rong != null) {

							if (rong.size() > 0) {
								tar_Url = rong.get(0).getPhoto();
								tar_Name = rong.get(0).getRealName();
							}
						}

						// Overwrites the title set from the conversation lookup; whichever
						// response arrives last decides what is shown.
						titleName.setText(tar_Name);

						// A null photo becomes "" because Uri.parse rejects null.
						RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, tar_Name, Uri.parse(tar_Url == null ? "" : tar_Url)));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failure() {

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		// If a newer instance was created before this one is destroyed, con points at it and the
		// global RongIM listeners belong to it, so they are left in place.
		if (con == this) {
			con = null;
			RongIM.setConversationBehaviorListener(null);
			RongIM.setLocationProvider(null);
			RongIM.setOnReceiveMessageListener(null);
		}
		super.onDestroy();
	}

	/**
	 * Set from the "loc" extra of a result whose result code is 1; no shown code reads it.
	 */
	LocationMessage locMessage = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The switch is on resultCode, not requestCode, so any started activity that returns 1 is
		// read here, and it must then pass a non-null Intent.
		switch (resultCode) {

		case 1:
			locMessage = (LocationMessage) data.getParcelableExtra("loc");
			break;

		}
	}

}
