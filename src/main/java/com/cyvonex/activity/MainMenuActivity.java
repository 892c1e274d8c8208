/*
 * Builds a login-gated grid of feature tiles from the user's menu list and sends each tap to a
 * screen or to a server check. onCreate closes the screen when no user is logged in. Otherwise it
 * publishes itself through the static mainMenu field, listens for local push broadcasts, builds
 * the grid and asks the server for fresh user info, whose success rebuilds the grid. Each tile's
 * view id is the mipmap id looked up from the item's mid, so onClick switches on mipmap ids. Some
 * taps query the server first and navigate from the reply, either directly or through mHandler
 * messages.
 */
package com.cyvonex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.live.LiveListActivity;
import com.cyvonex.activity.myproject.MyProjectActivity;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.activity.mytheme.MyThemeActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.activity.roadshow.RoadshowRecordListFragment;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bpbook.BusinessPlanActivity;
import com.cyvonex.bpbook.BusinessPlanWebActivity;
import com.cyvonex.entity.MenuItem;
import com.cyvonex.entity.push.PushMessage;
import com.cyvonex.fragment.live.ExchangeLiveListFragment;
import com.cyvonex.fragment.live.GovernmentLiveListFragment;
import com.cyvonex.fragment.live.PublishCourseListFragment;
import com.cyvonex.fragment.live.PublishLiveListFragment;
import com.cyvonex.friendscircle.MyCircleActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Points at the live instance only between a logged-in onCreate and its onDestroy; onDestroy
	 * clears it only while it still points at this instance, so a newer instance's value is kept.
	 */
	public static MainMenuActivity mainMenu = null;

	private ProgressDialog dialog;
	/**
	 * Project info from the last successful findInfo reply; message 1 in mHandler reads its mid.
	 */
	private MyProjectBean bean;
	/**
	 * Filled from the roadshow check reply, and only for authenticated enterprise users.
	 */
	private String hasRoadshow;
	private String hasProject;

	/**
	 * Badge view of the y116 tile, set by initView; it stays null while no such tile exists, which
	 * is why both uses check it.
	 */
	private ImageView authImage;
	/**
	 * Shows the y116 badge when a broadcast of type Auth arrives on the push message action
	 * registered in onCreate; broadcasts arriving while authImage is null are dropped.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("Auth".equals(intent.getStringExtra("type"))
						&& authImage != null) {
					authImage.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing before setContentView means the menu, receiver and requests are never set up
		// for a logged-out user.
		if (!UserModel.isLogin()) {
			finish();
			return;
		} else {
			mainMenu = this;
		}
		LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver,
				new IntentFilter("com.cyvonex.push.message"));
		setContentView(R.layout.activity_main_menu);

		findViewById(R.id.menuClose).setOnClickListener(this);
		initView();
		login();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
		if (mainMenu == this) {
			mainMenu = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Cases are mipmap ids because initView gives each tile the id of its icon resource.
		switch (v.getId()) {
		case R.id.menuClose:
			onBackPressed();
			break;
		case R.mipmap.y124:
			MobclickAgent.onEvent(ctx, "START_LIVE");
			startActivity(new Intent(ctx, CommonActivity.class).putExtra(
					"fragment", PublishLiveListFragment.class.getName()).putExtra("is_create", true));
			break;
		case R.mipmap.y100:
			MobclickAgent.onEvent(ctx, "PUBLISH_PROJECT");
			// Child 2 of each tile is its badge view, which is hidden once the tile is tapped.
			removeRed("y100");
			((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			
			getMyprojectStateData();
			break;
		case R.mipmap.y101:
			MobclickAgent.onEvent(ctx, "RECORD_ROADSHOW");
			removeRed("y101");
			((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			
			// Authenticated enterprises without VIP only get the VIP notice, and users who are
			// neither authenticated enterprises nor share investors get no response.
			if(UserModel.isAuthEnterprise()&&!UserModel.isVipAuthEnterprise()){
				showDialogInfo();
			}else if(UserModel.isAuthEnterprise()||UserModel.isShareInvest()){
				checkHasProjectRoadshow();
			}
			break;
		case R.mipmap.y109:
			removeRed("y109");
			((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			startActivity(new Intent(ctx, MyThemeActivity.class));
			break;
		case R.mipmap.y110:
			removeRed("y110");
			((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment", PublishCourseListFragment.class.getName()).putExtra("cate_type", 1).putExtra("is_create", true));
			break;
		
		case R.mipmap.y114:
			removeRed("y114");
			((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			startActivity(new Intent(ctx, LiveListActivity.class).putExtra("fragment", RoadshowRecordListFragment.class.getName()).putExtra("cate_type", 2).putExtra("titleOne", "招商路演"));
			break;
		case R.mipmap.y115:
			removeRed("y115");
			((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			startActivity(new Intent(ctx, LiveListActivity.class).putExtra("fragment", GovernmentLiveListFragment.class.getName()).putExtra("cate_type", 1).putExtra("titleOne", "政策法规"));
			break;
		case R.mipmap.y122:
			removeRed("y122");
			((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			startActivity(new Intent(ctx, LiveListActivity.class).putExtra("fragment", ExchangeLiveListFragment.class.getName()).putExtra("titleOne", "录制活动").putExtra("cate_type", 1));
			break;
		case R.mipmap.y116:
			MobclickAgent.onEvent(ctx, "start_auth");
			// Clearing the stored Auth count as well stops the badge from coming back on the next
			// initView.
			if (authImage != null && authImage.getVisibility() == View.VISIBLE) {
				authImage.setVisibility(View.GONE);
				PushMessage.clear("Auth");
			}
			Intent in = new Intent(this, OneRenZhengActivity.class);
			startActivity(in);
			break;
		// Both ids open the same circle screen.
		case R.mipmap.y117:
		case R.mipmap.y123:
			MobclickAgent.onEvent(ctx, "MY_GALLERY");
			Intent inten = new Intent(this, MyCircleActivity.class);
			startActivity(inten);
			break;
		case R.mipmap.y118:
			MobclickAgent.onEvent(ctx, "BUSINESS_PLAN");
			// The badge is hidden only when the plan request is actually sent.
			if(UserModel.isAuthEnterprise()&&!UserModel.isVipAuthEnterprise()){
				showDialogInfo();
			}else{
				getData();
				removeRed("y118");
				((ViewGroup) v).getChildAt(2).setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Asks for the first page of roadshow recordings under bizType 2. Status 200 opens the
	 * recording list and 205 shows a toast. Any other status, or a failure, only closes the
	 * progress dialog.
	 */
	private void checkHasProjectRoadshow() {
		RequestParams params = new RequestParams();
		params.put("token", Tools.mstatokens);
		params.put("apiType", "aboutRoadAndClass");
		params.put("pageNo", "1");
		params.put("bizType", "2");
		params.put("aboutTypeSon", "liveRoadRecord");
		Tools.setHead(params, Tools.mstauuids, "android", "classAndRoad_Api");
		dialog.show();
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener(){

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String repa = object.getString("status_code");
					if(UserModel.isAuthEnterprise()){
						hasRoadshow = object.optString("roadShow");
						hasProject = object.optString("project");
					}
					if ("200".equals(repa)) {
						startActivity(new Intent(ctx, CommonActivity.class)
								.putExtra("fragment", RoadshowRecordListFragment.class.getName())
								.putExtra("cate_type", 2)
								.putExtra("cate_type", 2)
								.putExtra("type", "liveRoadInteract"));
					}else if("205".equals(repa)){
						UiUtil.toast("请先发布项目！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void failure() {
				dialog.dismiss();
				
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}});
	}
	/**
	 * Turns the project-state result into navigation. Message 1 opens the project's roadshow
	 * detail using bean, 2 opens the project screen plainly, and 3 opens it with isExist set to 1.
	 * Only getMyprojectStateData's callback sends 1, right after setting bean.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Intent intent = new Intent(MainMenuActivity.this, RoadshowDetailActivity.class);
					intent.putExtra("mid", bean.getMid());
					intent.putExtra("type", "0");
					intent.putExtra("isVideo", "no");
					intent.putExtra("isSubmit", "no");
					startActivity(intent);
					break;
				case 2:
					Intent intent1 = new Intent(MainMenuActivity.this, MyProjectActivity.class);
					startActivity(intent1);
					break;
				case 3:
					Intent intent2 = new Intent(MainMenuActivity.this, MyProjectActivity.class);
					intent2.putExtra("isExist", "1");
					startActivity(intent2);
					break;
				default:
					break;
			}
		
			super.handleMessage(msg);
		}
		
	};
	/**
	 * Fetches the user's project and maps its state. With status 200, auditStatus null or -1 sends
	 * message 2, auditStatus 0, 1 or 2 sends message 1, and any other value sends nothing. Status
	 * 205 sends message 3. For example, auditStatus 1 opens the detail screen with bean's mid.
	 */
	private void getMyprojectStateData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findInfo");
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String repa = object.getString("status_code");

					if ("200".equals(repa)) {
						bean = JSON.parseObject(
								String.valueOf(object.getString("data")),
								MyProjectBean.class);
						if (bean.getAuditStatus() == null
								|| "-1".equals(bean.getAuditStatus())) {
							mHandler.sendEmptyMessage(2);
						} else if ("0".equals(bean.getAuditStatus())
								|| "1".equals(bean.getAuditStatus())|| "2".equals(bean.getAuditStatus())) {
							mHandler.sendEmptyMessage(1);
						}
					} else if("205".equals(repa)){
						mHandler.sendEmptyMessage(3);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				dialog.dismiss();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the exit animation with a slide to the bottom, with no enter animation.
		this.overridePendingTransition(0, R.anim.push_bottom_out);
	}

	/**
	 * Rebuilds the grid from scratch, three tiles per row, so calling it again after login
	 * replaces earlier rows instead of adding to them. A null or empty menu list leaves the layout
	 * and the dialog untouched.
	 */
	private void initView() {
		List<MenuItem> tmp = UserModel.getUser().getMenus();
		if (tmp == null || tmp.size() == 0)
			return;
		LinearLayout contenWrap = (LinearLayout) findViewById(R.id.contenWrap);
		contenWrap.removeAllViews();
		// Copying keeps the padding inserts out of the user's stored list.
		List<MenuItem> list = new ArrayList<MenuItem>(tmp);
		// Pad with empty placeholders so the items land in the intended grid cells
		if(list.size() == 2){
			// Two items become seven: A,B turns into _,A,_ / _,B,_ / _, which centers each item in
			// its own row.
			list.add(0,new MenuItem("", "",0));
			list.add(2,new MenuItem("", "",2));
			list.add(3,new MenuItem("", "",3));
			list.add(5,new MenuItem("", "",5));
			list.add(6,new MenuItem("", "",6));
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contenWrap.getLayoutParams();
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp.setMargins(0, 40, 0, 0);
			contenWrap.setLayoutParams(lp);
		}else if(list.size() == 5){
			// Five items a..e become eight: _,a,_ / b,c,d / _,e, which centers the first and last
			// items.
			list.add(0,new MenuItem("", "",0));
			list.add(2,new MenuItem("", "",2));
			list.add(6,new MenuItem("", "",6));
		}else if(list.size() == 8){
			// Eight items a..h become eleven: _,a,_ / b,c,d / e,f,g / _,h, which centers the first
			// and last items.
			list.add(0,new MenuItem("", "",0));
			list.add(2,new MenuItem("", "",2));
			list.add(9,new MenuItem("", "",9));
		}
		// Rounds the row count up. For example, 8 tiles give 8/3 = 2 plus 1 for the remainder, so
		// 3 rows. Slots past the list end are made invisible rather than gone, so each row keeps
		// its three-column spacing.
		int j = list.size() / 3 + (list.size() % 3 == 0 ? 0 : 1);
		for (int i = 0; i < j; i++) {
			ViewGroup ll = (ViewGroup) View.inflate(this,
					R.layout.inflate_main_menu_func, null);
			for (int m = 0; m < 3; m++) {
				RelativeLayout child = (RelativeLayout) ll.getChildAt(m);
				if (i * 3 + m < list.size()) {
					MenuItem item = list.get(i * 3 + m);
					// The same resolved id serves as both the icon and the view id that onClick
					// switches on.
					int resId = getResources().getIdentifier(item.getMid(),
							"mipmap", getPackageName());
					child.setId(resId);
					child.setOnClickListener(this);
					((ImageView) child.getChildAt(0)).setImageResource(resId);
					((TextView) child.getChildAt(1)).setText(item.getName());
					child.getChildAt(2).setVisibility(View.GONE);
					if ("y116".equals(item.getMid())) {
						authImage = (ImageView) child.getChildAt(2);
						// Restores the badge from the stored Auth push count, since the receiver
						// could not show it before this tile existed.
						if (PushMessage.getCount(new String[]{"Auth"}) > 0) {
							authImage.setVisibility(View.VISIBLE);
						}
					}
				} else {
					child.setVisibility(View.INVISIBLE);
				}
			}
			contenWrap.addView(ll);
		}
		
		// Created on the first build and reused by later rebuilds, including the one triggered by login().
		if (dialog == null) {
			dialog = Utils.initDialog(this, null);
		}
	}

	private void removeRed(String mid) {
	}

	/**
	 * Opens the business plan: the PDF, the written plan, or the plan editor.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		params.put("apiType", "info");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					// planAbs is read as an object for its name, so a missing or non-object value
					// throws JSONException and no screen opens.
					String repa = object.getString("status_code");
					String planAbs = object.getString("planAbs");
					JSONObject json = object.getJSONObject("planAbs");
					String name = json.getString("name");
					String pdfType = object.getString("hasPDF");

					// If hasPDF is 1, the PDF opens with plan 4. Otherwise, haveBusinessPlan 1
					// opens the written plan URL with plan 1, and any other value opens the plan
					// editor.
					if ("1".equals(pdfType)) {
						String pdfUrl = object.getString("pdfUrl");
						Intent intent = new Intent(MainMenuActivity.this,
								BusinessPlanWebActivity.class);
						intent.putExtra("url", pdfUrl);
						intent.putExtra("plan", "4");
						intent.putExtra("name", name);
						startActivity(intent);

					} else {
						if ("1".equals(object.getString("haveBusinessPlan"))) {
							Intent intent = new Intent(MainMenuActivity.this,
									BusinessPlanWebActivity.class);
							intent.putExtra("url", object.getString("url"));
							intent.putExtra("plan", "1");
							intent.putExtra("name", name);
							startActivity(intent);

						} else {
							Intent in5 = new Intent(MainMenuActivity.this,
									BusinessPlanActivity.class);
							startActivity(in5);
						}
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
	 * Refreshes the stored user from the server. On status 200 the grid is rebuilt from the
	 * returned user's menus.
	 */
	private void login() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "AutInfo_Api");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							if (object.getString("status_code").equals("200")) {
								UserModel.setUser(object);

								initView();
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
	 * Shows the VIP notice with a single confirm button that only closes it.
	 */
	private void showDialogInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(R.string.alert_vip).setPositiveButton(
				R.string.btn_sure, null).create().show();
	}
}
