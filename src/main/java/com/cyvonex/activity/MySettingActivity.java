/*
 * Shows the signed-in user's head image, company and position from UserModel, and routes each row
 * tap to the matching edit screen. On every resume it first shows the cached user, then requests
 * AutInfo_Api; on status 200 it stores the reply in UserModel and shows it again. Head image
 * changes go through the parent class's upload flow and end in uploadSuccess.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.ImageLoaderUtil;

import org.json.JSONObject;

/**
 * 我的资料：头像、昵称、公司、职位、简介、工作和教育经历、主页背景，以及账号设置的入口。
 * 每次回到本页都从 AutInfo_Api 重新读取用户资料。
 */
public class MySettingActivity extends UploadImgActivity implements View.OnClickListener {
	/** 最近创建的实例，添加经历后由 MyAddjingliActivity 关闭 */
	public static Activity setting;
	private ImageView headImg;
	private TextView company;
	private TextView position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		((TextView) findViewById(R.id.tv_title)).setText("我的资料");
		headImg = (ImageView) findViewById(R.id.mysetting_img_head);
		company = (TextView) findViewById(R.id.mysetting_tv_company);
		position = (TextView) findViewById(R.id.mysetting_tv_position);
		// Handed to the parent as popShowView before any tap can call initPopWindow.
		popShowView = headImg;
		// Every id here is routed to onClick, so a new row needs both an entry here and a case
		// there.
		int[] ids = { R.id.backtitle_rel_back, R.id.mysetting_rel_head, R.id.mysetting_img_head, R.id.mysetting_rel_nicheng,
				R.id.mysetting_rel_company, R.id.mysetting_rel_position, R.id.mysetting_rel_jianjie, R.id.mysetting_rel_work,
				R.id.mysetting_rel_edu, R.id.mysetting_rel_bg, R.id.mysetting_rel_shezhi };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// Overwritten by each new instance, so it refers to the latest one.
		setting = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached data shows right away, before the reload answers.
		show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "AutInfo_Api");
		pd.show();
		loadData(params);
	}

	@Override
	public void success(JSONObject json) {
		// The parent's handling runs first; a non-200 reply leaves the shown data as it was.
		super.success(json);
		if ("200".equals(json.optString("status_code"))) {
			UserModel.setUser(json);
			show();
		}
	}

	private void show() {
		ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(), headImg);
		company.setText(UserModel.getUser().getOrgnization());
		position.setText(UserModel.getUser().getPosition());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.mysetting_rel_head:
			initPopWindow();
			break;
		case R.id.mysetting_img_head:
			startActivity(new Intent(ctx, SettingBigimgheadActivity.class).putExtra("mheadimg", UserModel.getUser().getHead_img()));
			break;
		case R.id.mysetting_rel_nicheng:
			startActivity(new Intent(ctx, MySettingNichengActivity.class).putExtra("nicheng", UserModel.getUser().getName()));
			break;
		case R.id.mysetting_rel_company:
			// The company and position editors get the text currently shown, which may still be
			// the cached value if the reload has not answered yet.
			startActivity(new Intent(ctx, SetActivity.class).putExtra("title", "公司").putExtra("name", company.getText().toString()));
			break;
		case R.id.mysetting_rel_position:
			startActivity(new Intent(ctx, SetActivity.class).putExtra("title", "职位").putExtra("name", position.getText().toString()));
			break;
		case R.id.mysetting_rel_jianjie:
			startActivity(new Intent(ctx, SetJianjieActivity.class).putExtra("title", "个人简介"));
			break;
		case R.id.mysetting_rel_work:
			startActivity(new Intent(ctx, MyWorkActivity.class).putExtra("title", "工作经历").putExtra("foot", "添加工作经历"));
			break;
		case R.id.mysetting_rel_edu:
			startActivity(new Intent(ctx, MyjingliActivity.class).putExtra("title", "教育经历").putExtra("foot", "添加教育经历"));
			break;
		case R.id.mysetting_rel_bg:
			startActivity(new Intent(ctx, MyBGActivity.class));
			break;
		case R.id.mysetting_rel_shezhi:
			startActivity(new Intent(ctx, ShezhiActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void uploadImage(String localPath) {
		uploadImage(localPath, "_userPhoto", null);
	}

	/** 新头像存入当前用户，并通知首页和个人主页重新加载头像 */
	@Override
	protected void uploadSuccess(String url) {
		// The cached user is updated directly, so a later show() uses the new URL even before the
		// next AutInfo_Api reply.
		UserModel.getUser().setHead_img(url);
		ImageLoaderUtil.imageLoaderRadius(url, headImg);
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("com.cyvonex.live.postdata.success"));
	}
}
