/*
 * Shows the user's education or work history as one of two swipeable lists, chosen by the "title"
 * extra, and lets them add, open or delete entries. onCreate and onResume fetch the chosen list
 * with getData1 or getData2; each reply fills jiaoyulist or gongzuolist and posts a message to the
 * handler, which builds the matching adapter on the UI thread. Tapping a row or the add footer
 * opens MyAddjingliActivity with a "mid" extra ("no" for a new entry). A row's delete button
 * removes the row locally and calls delete, which on an error reply or failure calls reload to
 * fetch that list again.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.JinglijiaoyuBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.view.SwipeListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的经历
 */
public class MyjingliActivity extends Activity implements OnClickListener {
	/**
	 * Education entries from the last successful education list request; null until that reply
	 * arrives, which CourseLiveAdapter handles in getCount.
	 */
	List<JinglijiaoyuBean> jiaoyulist;
    /**
     * Work entries filled by getData2 and read by CourseLiveAdapter2; null until the first reply.
     */
    List<JinglijiaoyuBean> gongzuolist;
	/**
	 * Runs on the main thread, so the adapters are built here rather than in the network
	 * callbacks. Message 1 follows an education list reply, 2 a work list reply, and 3 invalidates
	 * whichever adapters exist.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				
				
				// A new adapter is built on every reply; the right-side width is read from the
				// list so each row's action area matches what the swipe list reports.
				educationAdapter = new CourseLiveAdapter(listview.getRightViewWidth());
				listview.setAdapter(educationAdapter);
				  listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Opening an existing entry sends its mid so the edit screen can load it;
						// a new entry is sent "no" instead.
						Intent in =new Intent(MyjingliActivity.this, MyAddjingliActivity.class);
						in.putExtra("mid", jiaoyulist.get(position).getMid());
						in.putExtra("title", "添加教育经历");
						startActivity(in);
					}
				});
				break;
			case 2:
				// Same as case 1, but bound to listview2 and showing company names from
				// gongzuolist.
				workAdapter = new CourseLiveAdapter2(listview2.getRightViewWidth());
				
				listview2.setAdapter(workAdapter);
				listview2.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent in =new Intent(MyjingliActivity.this, MyAddjingliActivity.class);
						in.putExtra("mid", gongzuolist.get(position).getMid());
						in.putExtra("title", "添加工作经历");
						startActivity(in);
					}
				});
				
				break;
			case 3:
				// Either adapter may not exist yet, because only one list is requested for a given
				// screen title.
				if ( educationAdapter!=null) {
					educationAdapter.notifyDataSetInvalidated();
				}
				if ( workAdapter!=null) {
								workAdapter.notifyDataSetInvalidated();
				}
				
				

				break;

			}

		}
	};
	SwipeListView listview;
	SwipeListView listview2;
	String title ;
	CourseLiveAdapter educationAdapter;
	CourseLiveAdapter2 workAdapter;
	String footName ;
	/**
	 * Static handle to the running instance, set at the end of onCreate, so that other screens can
	 * reach it.
	 */
	public static Activity jingli;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysetjinglilayout);
		// The title decides which list is fetched: exactly "教育经历" picks education, and any other
		// value, including null, picks work.
		title =getIntent().getStringExtra("title");
		if ("教育经历".equals(title)) {
			getData1("UserEducationExperience_Api");
		}else {
			getData2("UserWorkExperience_Api");
		}
		// The footer text is shown on the add button, and its text decides which kind of entry the
		// add screen creates.
		footName =getIntent().getStringExtra("foot");
		 init();
		 jingli=this;
		

	}

	/**
	 * Must run after setContentView because it looks up every view in the layout; it also fixes
	 * both list fields, which the handler reads later.
	 */
	private void init() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.tv_title);
		titleName.setText(title);
		LinearLayout add_jingli = (LinearLayout) findViewById(R.id.add_jingli);
		final TextView jingli_name= (TextView) findViewById(R.id.text);
		jingli_name.setText(footName);
		add_jingli.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the footer text is exactly "添加教育经历", an education entry is added; any other
				// text adds a work entry.
				if ("添加教育经历".equals(jingli_name.getText().toString())) {
					Intent intent1 =new Intent(MyjingliActivity.this, MyAddjingliActivity.class);
					intent1.putExtra("title", "添加教育经历");
					intent1.putExtra("mid", "no");
					// Only the education add is started for a result (request code 1), so
					// onActivityResult can refresh its adapter; the work add relies on onResume to
					// reload.
					startActivityForResult(intent1,1);
				}else {
					Intent intent2 =new Intent(MyjingliActivity.this, MyAddjingliActivity.class);
					intent2.putExtra("title", "添加工作经历");
					intent2.putExtra("mid", "no");
					startActivity(intent2);
				}
				
				
			}
		});
		// Both list fields are found by the same id, so both resolve to the same view.
		listview =(SwipeListView) findViewById(R.id.listView);
		listview2 =(SwipeListView)findViewById(R.id.listView);
		
		
		

	}

	/**
	 * Requests the list for the given API name; only a status_code of "200" stores the data and
	 * posts message 1. Other codes, JSON errors and failures leave the current list and adapter
	 * unchanged.
	 */
	private void getData1(String apiName) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", apiName);
		params.put("apiType", "list");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String code = object.getString("status_code");
					if ("200".equals(code)) {

						String data = object.getString("data");
						// fastjson maps each element of the "data" array to a JinglijiaoyuBean;
						// the new list replaces the old one that the adapter reads.
						jiaoyulist = JSON.parseArray(data, JinglijiaoyuBean.class);
						handler.sendEmptyMessage(1);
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
	/**
	 * Same request as getData1, but the result fills gongzuolist and posts message 2.
	 */
	private void getData2(String apiName) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", apiName);
		params.put("apiType", "list");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String code = object.getString("status_code");
					if ("200".equals(code)) {

						String data = object.getString("data");
						gongzuolist = JSON.parseArray(data, JinglijiaoyuBean.class);
						handler.sendEmptyMessage(2);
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
	/**
	 * Also runs right after onCreate, so the first display issues a second request; each reply
	 * replaces the list and builds a fresh adapter. Returning from the add or edit screen reloads
	 * the list this way.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if ("教育经历".equals(title)) {
			getData1("UserEducationExperience_Api");
		}else {
			getData2("UserWorkExperience_Api");
		}
	}

	/**
	 * Row delete buttons in CourseLiveAdapter are first given the activity as listener, which does
	 * nothing; getView then replaces it with a per-row listener.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip repeated findViewById
	 * calls.
	 */
	static class Holder {
		
		TextView name;
		TextView time;
		View delete;
		View leftView;
		View rightView;

	}

	/**
	 * Feeds education entries to the swipe list; each row shows the school and the date range and
	 * has a delete button.
	 */
	class CourseLiveAdapter extends BaseAdapter {
		private int mRightWidth = 0;
		public CourseLiveAdapter(int rightWidth) {
			
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			// Returns 0 while no reply has arrived, so the list can be bound before data exists.
			return jiaoyulist == null ? 0 : jiaoyulist.size();
		}

		@Override
		public Object getItem(int position) {

			return jiaoyulist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder h;

			// A null convertView means a new row must be inflated; otherwise the Holder is read
			// back from the tag.
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(MyjingliActivity.this, R.layout.swipelist_item, null);
				h.name = (TextView) convertView.findViewById(R.id.jigli_name);
				h.time = (TextView) convertView.findViewById(R.id.jingli_time);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.delete = convertView.findViewById(R.id.item_right_btn);
				h.delete.setOnClickListener(MyjingliActivity.this);
				
				
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			// Applied on every bind, so recycled rows also get the width taken at construction
			// time.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);

		
		    // Looked up again on each bind because a recycled row may now show a different
		    // position.
		    final JinglijiaoyuBean bean = jiaoyulist.get(position);
		    h.name.setText(bean.getSchool());
		    // Joins the two dates with a dash, so a start of "2010" and an end of "2014" show as
		    // "2010-2014".
		    h.time.setText(bean.getStartDate()+"-"+bean.getEndDate());
			// The listener is replaced on every bind, so the position and bean it captures always
			// belong to the row now shown.
			h.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The delete request is sent and the row is removed locally at once. The
					// server reply is not awaited; a failed delete reloads the list.
					delete("UserEducationExperience_Api", bean.getMid());
					// After the removal, later rows shift down one place; notifyDataSetChanged
					// rebinds them so their captured positions are updated.
					jiaoyulist.remove(position);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}
	
	/**
	 * Same layout and delete flow as CourseLiveAdapter, backed by gongzuolist.
	 */
	class CourseLiveAdapter2 extends BaseAdapter {
		private int mRightWidth = 0;
		public CourseLiveAdapter2(int rightWidth) {
			
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			return gongzuolist == null ? 0 : gongzuolist.size();
		}

		@Override
		public Object getItem(int position) {

			return gongzuolist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder h;

			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(MyjingliActivity.this, R.layout.swipelist_item, null);
				h.name = (TextView) convertView.findViewById(R.id.jigli_name);
				h.time = (TextView) convertView.findViewById(R.id.jingli_time);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.delete = convertView.findViewById(R.id.item_right_btn);
				
				
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);

		
		    final JinglijiaoyuBean bean = gongzuolist.get(position);
		    // Work rows show the company where education rows show the school.
		    h.name.setText(bean.getCompany());
		    h.time.setText(bean.getStartDate()+"-"+bean.getEndDate());
			h.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletes through the work API; a failed reply reloads gongzuolist through
					// reload.
					delete("UserWorkExperience_Api", bean.getMid());
					gongzuolist.remove(position);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}

	/**
	 * A reply of 200 leaves the local list as it is; any other code or a failure reloads it.
	 */
	private void delete(final String apiName, String mid) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", apiName);
		// The entry is chosen only by "mid", under the same API name that listed it.
		params.put("apiType", "delete");
		params.put("mid", mid);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String code = object.getString("status_code");
					if ("200".equals(code)) {
					} else {
						// A reload replaces the optimistically shortened list with the server's
						// copy, so the removed row returns.
						reload(apiName);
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
				reload(apiName);
			}
		});

	}

	/**
	 * Chooses the loader by API name: the education name calls getData1, and any other name calls
	 * getData2.
	 */
	private void reload(String apiName) {
		if ("UserEducationExperience_Api".equals(apiName)) {
			getData1(apiName);
		} else {
			getData2(apiName);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any request that returns 1 refreshes the education
		// adapter.
		if (resultCode==1) {
			educationAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
