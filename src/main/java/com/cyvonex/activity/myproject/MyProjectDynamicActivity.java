/*
 * Shows a project's milestone list and lets the user add, edit, delete and then save it. The list
 * arrives in the starting intent under "dynamicList" and is drawn by MyAdapter in a swipeable list
 * view. Adding or tapping a row opens MyProjectAddDynamicActivity, and onActivityResult writes the
 * returned time and content back into the list. Saving turns the list into JSON with splitJSON,
 * then subData posts it. On success the list goes back to the caller with result code 5.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectDynamicBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “我的项目”二级界面
 * 项目大事记
 *
 */
public class MyProjectDynamicActivity extends Activity implements View.OnClickListener {

	/**
	 * The intent that started this screen. It is reused as the result intent, so the saved list
	 * returns under the same "dynamicList" key.
	 */
	Intent intent;

	SwipeListView lvDynamic; // 项目大事记列表
	LinearLayout llAddDynamic; // 添加大事记
	JSON json;

	private RelativeLayout backtitle_rel_back;

	private RelativeLayout back;
	private TextView tvNext; // 保存
	private ProgressDialog dialog;

	/**
	 * MyAdapter reads this list directly, so every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<MyProjectDynamicBean> list = new ArrayList<MyProjectDynamicBean>();
	MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_dynamic);
		intent = getIntent();
		list = (ArrayList<MyProjectDynamicBean>) intent.getSerializableExtra("dynamicList");
		initView();
	}

	private void initView() {
		dialog = Utils.initDialog(this, null);

		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("项目大事记");
		tvNext = (TextView) findViewById(R.id.tv_xiugai);
		tvNext.setTextColor(getResources().getColor(R.color.red));
		tvNext.setOnClickListener(this);
		tvNext.setText("保存");

		back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);
		llAddDynamic = (LinearLayout) findViewById(R.id.myproject_add_dynamic);
		llAddDynamic.setOnClickListener(this);

		lvDynamic = (SwipeListView) findViewById(R.id.lv_myproject_dynamic_list);
		lvDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passing the row's position lets the edit result put the changed entry back at
				// the same index.
				startActivityForResult(
						new Intent(MyProjectDynamicActivity.this, MyProjectAddDynamicActivity.class)
								.putExtra("time", list.get(position).getDynamicDate())
								.putExtra("content", list.get(position).getAbstractz())
								.putExtra("position", position), 2);
			}
		});

		// The adapter uses the list view's right-side width to size each row's swipe-out delete
		// area.
		myAdapter = new MyAdapter(lvDynamic.getRightViewWidth());
		lvDynamic.setAdapter(myAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branches on resultCode, not requestCode. Code 1 appends a new entry. Code 2 replaces
		// the entry at "position" with the edited one, so an edited entry keeps its place.
		if (resultCode == 1) {
			String time = data.getStringExtra("time");
			String content = data.getStringExtra("content");
			MyProjectDynamicBean bean = new MyProjectDynamicBean();
			bean.setDynamicDate(time);
			bean.setAbstractz(content);
			list.add(bean);
			myAdapter.notifyDataSetChanged();
		} else if (resultCode == 2) {
			// If "position" is missing, 1000 is used as the index.
			int position = data.getIntExtra("position", 1000);
			list.remove(position);
			String time = data.getStringExtra("time");
			String content = data.getStringExtra("content");
			MyProjectDynamicBean bean = new MyProjectDynamicBean();
			bean.setDynamicDate(time);
			bean.setAbstractz(content);
			list.add(position, bean);
			myAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back: // 返回
			finish();
			break;
		case R.id.tv_xiugai: // 保存
			// A null or empty list stops the save before any JSON is built or any request is sent.
			if (list == null || list.size() == 0) {
				UiUtil.toast("不能保存空的项目大事记！");
				return;
			}
			// splitJSON must run first because subData reads the json field it sets.
			splitJSON();
			subData();
			break;
		case R.id.item_right_btn: // 删除（左滑显示的）
			if (v.getTag() != null) {
				lvDynamic.hiddenRight();
				MyProjectDynamicBean p = (MyProjectDynamicBean) v.getTag();
				p.getMid();
				// The bean comes from the delete button's tag, which getView sets to the row's
				// current bean. The adapter is refreshed only when the removal succeeded.
				if (list.remove(p)) {
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case R.id.myproject_add_dynamic: // 添加大事记
			// The check size > 5 blocks the add screen once six entries exist, so the list never
			// holds more than six.
			if (list.size() > 5) {
				UiUtil.toast("项目大事记最多只能添加6条！");
				return;
			}
			startActivityForResult(new Intent(MyProjectDynamicActivity.this,
					MyProjectAddDynamicActivity.class), 1);
			break;
		}
	}

	private void splitJSON() {
		// fastjson turns the list of beans into a JSON array, which is later sent as the "data"
		// parameter.
		json = (JSON) JSON.toJSON(list);
		Log.e("jsonTest", json + "");
	}

	/**
	 * 提交项目大事记
	 */
	private void subData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");

		params.put("apiType", "saveDynamic"); // 保存项目大事记
		params.put("token", UserModel.getUser().getToken());
		params.put("data", json + "");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject jsonObject) {

				try {
					// Status_code "200" dismisses the dialog and returns. Any other code
					// dismisses the dialog, shows a message and keeps this screen open.
					if (jsonObject.getString("status_code").equals("200")) {
						dialog.dismiss();
						// The list that was saved is sent back to the caller, and result code 5
						// marks the save as done.
						intent.putExtra("dynamicList", list);
						setResult(5, intent);
						finish();
					} else {
						dialog.dismiss();
						UiUtil.toast("保存失败，请重试！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
					UiUtil.toast("保存失败，请重试！");
				}
			}

			@Override
			public void failure() {
				dialog.dismiss();
				UiUtil.toast("保存失败，请重试！");
			}

			@Override
			public void progress(final long current, final long total) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops a request still in flight from leaving the dialog attached to a
		// destroyed activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * The adapter keeps no copy of the data. It indexes the activity's list directly, and item ids
	 * are just positions.
	 */
	class MyAdapter extends BaseAdapter {
		private int mRightWidth = 0;

		/**
		 * @param rightWidth
		 *            右侧滑出菜单的宽度
		 */
		public MyAdapter(int rightWidth) {
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A row view is inflated only when none is recycled. Its child views are found once
			// and kept in a Holder stored as the view's tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(MyProjectDynamicActivity.this,
						R.layout.myproject_dynamic_item, null);

				holder.tvDynamicTime = (TextView) convertView.findViewById(R.id.tv_dynamic_time);
				holder.tvDynamicContent = (TextView) convertView.findViewById(R.id.tv_dynamic_content);

				holder.leftView = convertView.findViewById(R.id.leftView);
				holder.rightView = convertView.findViewById(R.id.rightView);
				holder.delete = convertView.findViewById(R.id.item_right_btn);
				// Each delete button sends its clicks to the activity's onClick, which handles the
				// item_right_btn case.
				holder.delete.setOnClickListener(MyProjectDynamicActivity.this);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// The layout params are set again on every call, recycled rows included. The left part
			// fills the row and the right part takes mRightWidth.
			android.widget.LinearLayout.LayoutParams lp1 = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			holder.leftView.setLayoutParams(lp1);
			android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(
					mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.rightView.setLayoutParams(lp2);

			MyProjectDynamicBean bean = list.get(position);

			String dynamicTimeStr = bean.getDynamicDate();
			// "yyyy年MM月dd日" 转为 "yyyy-MM-dd"
			if ("年".equals(dynamicTimeStr.substring(4,5))){
				dynamicTimeStr = dynamicTimeStr.substring(0,4) + "-" +dynamicTimeStr.substring(5,7) +
				"-" + dynamicTimeStr.substring(8,10);
			}
			
			holder.tvDynamicTime.setText(dynamicTimeStr);

			holder.tvDynamicContent.setText(bean.getAbstractz());

			// The tag is reset on every bind, so a recycled row's delete button always points at
			// the bean now shown.
			holder.delete.setTag(bean);

			return convertView;
		}
	}
	
	static class Holder {
		TextView tvDynamicTime;
		TextView tvDynamicContent;
		View leftView;
		View rightView;
		View delete;
	}
}
