/*
 * Shows one of two swipeable lists handed in by the launching Intent: road-show entries when
 * "from" is "living", preview entries when it is "forest". A tap on the delete button revealed by
 * a swipe stores that button in the view field, and deletaData reads the bean from its tag to send
 * a delete request. On a "200" status, the handler removes the same bean from the backing list and
 * refreshes the adapter. Adding a preview opens another screen for a result, and a matching result
 * code reloads the whole preview list from the server. At most one adapter is created, chosen by
 * "from", so the other stays null.
 */
package com.cyvonex.activity.roadshow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.ForeshowItemBean;
import com.cyvonex.roadshow.been.RoadShowDetailBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadshowRecordListActivity extends Activity implements View.OnClickListener {

	private SwipeListView swipeListView;
	private ArrayList<RoadShowDetailBeen> list;
	private ArrayList<ForeshowItemBean> listForest;
	private ProgressDialog dialog;
	private String from;
	private MyAdapter myAdapter;
	private MyAdapterForest myAdapterForest;
	/**
	 * Holds the delete button last tapped; deletaData reads the bean from its tag, so onClick must
	 * set it before calling deletaData.
	 */
	private View view;
	/**
	 * Serves both as the request code passed to startActivityForResult and as the value compared
	 * against the returned resultCode, so the started screen must finish with result code 100 to
	 * trigger a reload.
	 */
	private int ADD_FOREST_RESULT_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		dialog = Utils.initDialog(this, null);
		// These lists are the shared data source: adapters read them on every call and the handler
		// removes from them, so a deletion changes these same objects.
		list = (ArrayList<RoadShowDetailBeen>) getIntent().getSerializableExtra("list");
		listForest = (ArrayList<ForeshowItemBean>) getIntent().getSerializableExtra("listForest");
		// Selects the mode for the title, adapter, delete endpoint and handler message; equals is
		// called on it directly, so the extra must be present.
		from = getIntent().getStringExtra("from");
		TextView titleUp = (TextView) findViewById(R.id.tv_title);
		
		LinearLayout ll_add_forest = (LinearLayout) findViewById(R.id.ll_add_forest);
		ll_add_forest.setOnClickListener(this);
		
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		swipeListView = (SwipeListView) findViewById(R.id.lv_swipe);

		 if(from.equals("living")){
			 titleUp.setText("直播列表");
				// Passes the list's right-view width so each row's delete panel is sized to match
				// what the list reveals on swipe.
				myAdapter = new MyAdapter(swipeListView.getRightViewWidth());
				swipeListView.setAdapter(myAdapter);
				swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					}
				});
		 }else if(from.equals("forest")){
			 titleUp.setText("预告列表");
			 myAdapterForest = new MyAdapterForest(swipeListView.getRightViewWidth());
			 swipeListView.setAdapter(myAdapterForest);
			 swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(RoadshowRecordListActivity.this, RoadshowForestDetailActivity.class);
						// The position indexes listForest directly, so the list and the adapter
						// must stay in step; each removal is followed by notifyDataSetChanged.
						intent.putExtra("mid", listForest.get(position).getMid());
						startActivity(intent);
						}
				});
		 }
	}

	class MyAdapterForest extends BaseAdapter {
		private int mRightWidth = 0;

		public MyAdapterForest(int rightWidth) {
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			return listForest.size();
		}

		@Override
		public Object getItem(int position) {
			return listForest.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderForest h;
			// Inflates and caches child views only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				h = new HolderForest();
				convertView = View.inflate(RoadshowRecordListActivity.this, R.layout.my_roadshow_forest_swipe_item, null);
				h.tv_forest_title = (TextView) convertView.findViewById(R.id.tv_forest_title);
				h.tv_forest_time = (TextView) convertView.findViewById(R.id.tv_forest_time);
				h.iv_forest_img = (ImageView) convertView.findViewById(R.id.iv_forest_img);
				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.delete = convertView.findViewById(R.id.item_right_btn_forest);
				
				// Routes the delete tap to the activity's onClick, which tells the two list kinds
				// apart by the button's id.
				h.delete.setOnClickListener(RoadshowRecordListActivity.this);
				convertView.setTag(h);
			} else {
				h = (HolderForest) convertView.getTag();
			}
			// Layout params are reset on every bind: the left view fills the row and the right
			// view gets a fixed mRightWidth, so the delete panel sits past the visible edge until
			// swiped.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			h.leftView.setLayoutParams(lp1);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);

			ForeshowItemBean bean = listForest.get(position);
			h.tv_forest_title.setText(bean.getName());
			h.tv_forest_time.setText(bean.getStartDate()+"  "+"直播  ");

			ImageLoaderUtil.imageLoader(bean.getLiveByHeadImg(), h.iv_forest_img);

			// The tag is rebound on every getView because rows are recycled; without this, a
			// reused delete button would carry the bean of a row that scrolled off.
			h.delete.setTag(bean);
			return convertView;
		}
	}

	class MyAdapter extends BaseAdapter {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(RoadshowRecordListActivity.this, R.layout.my_roadshow_swipe_item, null);
				h.titleLiving = (TextView) convertView.findViewById(R.id.titleLiving);
				h.ivLiving = (ImageView) convertView.findViewById(R.id.ivLiving);
				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.delete = convertView.findViewById(R.id.item_right_btn);
				
				// Same path as the preview list, but with item_right_btn as the id, so onClick can
				// tell which list the tap came from.
				h.delete.setOnClickListener(RoadshowRecordListActivity.this);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			h.leftView.setLayoutParams(lp1);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);

			RoadShowDetailBeen bean = list.get(position);
			h.titleLiving.setText(bean.getName());

			ImageLoaderUtil.imageLoader(bean.getVideoImg(), h.ivLiving);

			// Binds the current bean to the delete button so deletaData and the handler act on
			// this row even after recycling.
			h.delete.setTag(bean);
			return convertView;
		}
	}

	static class Holder {
		TextView titleLiving;
		ImageView ivLiving;
		View leftView;
		View rightView;
		View delete;
	}

	static class HolderForest {
		TextView tv_forest_title;
		TextView tv_forest_time;
		ImageView iv_forest_img;
		View leftView;
		View rightView;
		View delete;
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 1 is sent after a road-show delete and message 2 after a preview delete;
			// msg.obj is the bean taken from the tapped button's tag.
			switch (msg.what) {
			case 1:
				// Closes the open swipe panel before removing the row whose bean the delete
				// request carried in msg.obj.
				swipeListView.hiddenRight();
				RoadShowDetailBeen bean = (RoadShowDetailBeen) msg.obj;
				String mid = bean.getMid();
				// remove returns false when the bean is no longer in the list, and then the
				// adapter is not refreshed.
				if (list.remove(bean)) {
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
					}
				}
				break;
				
			case 2:
				swipeListView.hiddenRight();
				ForeshowItemBean bean2 = (ForeshowItemBean) msg.obj;
				// Same removal for previews; the preview list can be replaced by
				// getForestDataList, and a bean not found in the current list leaves it unchanged.
				if (listForest.remove(bean2)) {
					if (myAdapterForest != null) {
						myAdapterForest.notifyDataSetChanged();
					}
				}
				break;
			}
		}

	};

	// 删除项目
	private void deletaData() {
		RequestParams params = new RequestParams();
		// Each mode uses its own API name and id key: "mid" for road shows, "plid" for previews,
		// with both values read from getMid.
		params.put("token ", Tools.mstatokens);
		params.put("apiType", "delete");
		if(from.equals("living")){
			Tools.setHead(params, Tools.mstauuids, "android", "NewRoadShow_Api");
			params.put("mid", ((RoadShowDetailBeen) view.getTag()).getMid());
		}else if(from.equals("forest")){
			Tools.setHead(params, Tools.mstauuids, "android", "LivePreview_Api");
			params.put("plid", ((ForeshowItemBean) view.getTag()).getMid());
		}
		dialog.show();
		// The tag is captured before the async call, so a later tap that reassigns view cannot
		// change which row the response removes.
		final Object tag = view.getTag();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				String code;
				try {
					code = object.getString("status_code");
					String repa = code;
					
					// Only the status "200" leads to removal; any other status just closes the
					// dialog and keeps the row.
					if ("200".equals(repa)) {
						if(from.equals("living")){
							// The removal is posted through mHandler instead of being done here,
							// so the list change and refresh run on the handler's thread.
							mHandler.obtainMessage(1, tag).sendToTarget();
						}else if(from.equals("forest")){
							mHandler.obtainMessage(2, tag).sendToTarget();
						}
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
				// A failed request only closes the dialog; the row stays and the swipe panel is
				// left open.
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_right_btn:
			// A null tag means no bean has been bound yet, so the tap is ignored and no request is
			// sent.
			if (v.getTag() != null) {
				view = v;
				deletaData();
			}
			break;
		case R.id.ll_add_forest:
			Intent intent2 = new Intent(this,RoadshowForeshowActivity.class);
			startActivityForResult(intent2, ADD_FOREST_RESULT_CODE);
			break;
		case R.id.item_right_btn_forest:
			if (v.getTag() != null) {
				view = v;
				deletaData();
			}
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, not requestCode, so any child screen that returns 100
		// triggers the reload.
		if (resultCode == ADD_FOREST_RESULT_CODE){
			getForestDataList();
		}
	}
	
	// 预告列表
	private void getForestDataList() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "LivePreview_Api");
		params.put("token ", Tools.mstatokens);
		
		params.put("apiType", "list");
		// The type filter of 2 is added only for users who are not government users; "meOrAll" set
		// to "me" limits the list to the user's own previews.
		if(!UserModel.isGov()){
			params.put("type", 2);
		}
		params.put("meOrAll", "me");
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				String code;
				try {
					code = object.getString("status_code");
					String repa = code;

					if ("200".equals(repa)) {
						
						// The "data" field is parsed as a JSON array of ForeshowItemBean;
						// optString gives an empty string when the field is missing.
						ArrayList<ForeshowItemBean> list = (ArrayList<ForeshowItemBean>) JSON.parseArray(
								object.optString("data"), ForeshowItemBean.class);
						// The adapter reads the listForest field on every call, so replacing the
						// field and notifying is enough. myAdapterForest exists only when from is
						// "forest".
						listForest = list;
						
						if (myAdapterForest != null) {
							myAdapterForest.notifyDataSetChanged();
						}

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
				// On failure the dialog is closed and the current preview list is kept unchanged.
				dialog.dismiss();
			}
		});
	}

}
