/*
 * Shows a project's milestone list, lets the user add, edit and delete entries, and posts the
 * whole list back to the server. onCreate starts an "info" request that fills the list field and
 * attaches MyAdapter. The add button and row taps open ProjectLcbInfoActivity, and its result is
 * folded into the same list in onActivityResult. Saving needs one to six entries: splitJSON turns
 * the list into a fastjson structure kept in the json field, then setSave sends it as "data" and
 * closes the screen on status 200. The adapter, the click handlers and the result handler all
 * share the list field, and each change is shown by refreshing or setting the adapter.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectDynamicBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectLiChengBeiActivity extends Activity implements
		OnClickListener {

	/**
	 * Single source of rows for MyAdapter. A successful load replaces it; otherwise it is changed
	 * in place.
	 */
	private List<MyProjectDynamicBean> list = new ArrayList<MyProjectDynamicBean>();
	SwipeListView listView;
	MyAdapter myAdapter;

	/**
	 * Filled by splitJSON just before setSave reads it, and null until the first save attempt.
	 */
	JSON json;

	Intent intent;

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_lichengbei_layout);
		// The dialog must exist before getData, which shows it at once.
		dialog = Utils.initDialog(this, null);
		intent = getIntent();
		getData();
		init();

	}

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.bp_titleName);
		titleName.setText("项目里程碑");

		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);

		RelativeLayout lcb_add = (RelativeLayout) findViewById(R.id.bp_tianjia);
		lcb_add.setOnClickListener(this);

		listView = (SwipeListView) findViewById(R.id.lcb_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent in = new Intent(ProjectLiChengBeiActivity.this,
						ProjectLcbInfoActivity.class);
				// The tapped entry's date, text and index go to the editor. The index comes back
				// as "dianji" so onActivityResult knows which entry to replace.
				in.putExtra("shijian", list.get(position).getDynamicDate());
				in.putExtra("shuoming", list.get(position).getAbstractz());
				in.putExtra("dianji", position);
				startActivityForResult(in, 2);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_save: // 保存并提交
			// Accepts 1 to 6 entries; for example, 7 entries reach the second branch and 0 reach
			// the third. splitJSON must run first because setSave sends the json field.
			if (list != null && list.size() >= 1 && list.size() < 7) {
				splitJSON();
				setSave();
			} else if (list.size() > 6) {
				Toast.makeText(ProjectLiChengBeiActivity.this, "至多填写六项",
						Toast.LENGTH_SHORT).show();
			} else if (list.size() < 1) {
				Toast.makeText(ProjectLiChengBeiActivity.this, "至少填写一项",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bp_tianjia: // 增加一项
			// Six entries already means the limit is reached, so the editor is not opened.
			if (list.size() > 5) {
				Toast.makeText(ProjectLiChengBeiActivity.this, "至多填写六项",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intentd = new Intent(ProjectLiChengBeiActivity.this,
						ProjectLcbInfoActivity.class);
				// Empty extras mark a new entry. Request code 1 here and 2 for edits only tag the
				// call; the handling below switches on the result code.
				intentd.putExtra("shijian", "");
				intentd.putExtra("shuoming", "");
				intentd.putExtra("dianji", "");
				startActivityForResult(intentd, 1);
			}
			break;
		}

	}

	private void splitJSON() {
		json = (JSON) JSON.toJSON(list);
		Log.e("jsonTest", "" + json);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 appends a new entry. The adapter is created here if the initial load has
		// not set it yet, so the first local entry still shows.
		if (resultCode == 1) {
			String time = data.getStringExtra("time");
			String content = data.getStringExtra("content");
			MyProjectDynamicBean bean = new MyProjectDynamicBean();
			bean.setDynamicDate(time);
			bean.setAbstractz(content);
			list.add(bean);
			if (myAdapter == null) {
				myAdapter = new MyAdapter(listView.getRightViewWidth());
				listView.setAdapter(myAdapter);
			}
			myAdapter.notifyDataSetChanged();
		} else if (resultCode == 2) {
			// Result code 2 replaces an edited entry. The old entry at the returned index is
			// removed and the edited one is appended at the end, so an edited entry moves to the
			// bottom of the list.
			int ds = data.getIntExtra("dianji", 1000);
			list.remove(ds);
			String time = data.getStringExtra("time");
			String content = data.getStringExtra("content");
			MyProjectDynamicBean bean = new MyProjectDynamicBean();
			bean.setDynamicDate(time);
			bean.setAbstractz(content);
			list.add(bean);
			myAdapter.notifyDataSetChanged();
		}
	}

	private void setSave() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		// The list serialised by splitJSON becomes the request field "data". Only a 200 status
		// closes the screen; other statuses and failures leave it open with the list unchanged.
		params.put("data", "" + json);
		params.put("apiType", "saveDynamic");

		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String code = object.getString("status_code");
							if ("200".equals(code)) {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {

					}
				});
	}

	private void getData() {
		// The dialog is dismissed in the success and failure callbacks.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		params.put("apiType", "info");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							String code = object.getString("status_code");
							if ("200".equals(code)) {
								// This replaces the list object. The adapter reads the outer list
								// field on every call, so it sees the new data. The adapter is
								// also created here once the load succeeds.
								list = JSON.parseArray(
										object.optString("projectDynamic"),
										MyProjectDynamicBean.class);
								// A null parse result is swapped for an empty list so the adapter
								// can still call size().
								if (list == null) {
									list = new ArrayList<MyProjectDynamicBean>();
								}
								myAdapter = new MyAdapter(listView
										.getRightViewWidth());
								listView.setAdapter(myAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						dialog.dismiss();
					}
				});
	}

	class MyAdapter extends BaseAdapter {

		/**
		 * Width for the right-hand panel of each row, taken from the list view when the adapter is
		 * built.
		 */
		private int mRightWidth = 0;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder h = null;
			// Rows are inflated once and reused. The Holder kept as the view tag saves the
			// findViewById lookups when a row is reused.
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(ProjectLiChengBeiActivity.this,
						R.layout.lcb_list_item, null);
				h.tvDynamicTime = (TextView) convertView
						.findViewById(R.id.tv_dynamic_time);
				h.tvDynamicContent = (TextView) convertView
						.findViewById(R.id.tv_dynamic_content);
				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.delete = convertView.findViewById(R.id.item_right_btn);
				h.delete.setOnClickListener(ProjectLiChengBeiActivity.this);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			// Layout params are set on every bind, including reused rows: the left view fills the
			// row and the right view gets mRightWidth.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			h.leftView.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);
			MyProjectDynamicBean bean = list.get(position);
			h.tvDynamicTime.setText(bean.getDynamicDate());
			h.tvDynamicContent.setText(bean.getAbstractz());
			h.delete.setTag(bean);
			// The listener is replaced on every bind so it captures this row's current position.
			// After a removal, notifyDataSetChanged rebinds the rows and refreshes the captured
			// positions.
			h.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					list.remove(position);
					listView.hiddenRight();
					MyAdapter.this.notifyDataSetChanged();
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches one row's child views and is stored as the row view's tag.
	 */
	static class Holder {
		TextView tvDynamicTime;
		TextView tvDynamicContent;
		View rightView;
		View leftView;
		View delete;
	}

}
