/*
 * Shows the user's work-experience entries from UserWorkExperience_Api in a swipe list whose rows
 * expose a delete pane, and opens MyAddjingliActivity to add or edit an entry. The request
 * callback parses the data array into gongzuolist and posts message 2, and the handler then builds
 * the adapter and the row click listener, so the list is filled only after data arrives. The list
 * is fetched again on each onResume, which brings in changes made in the add or edit screen.
 * Deleting removes the row locally first and fetches again only when the server does not answer
 * 200.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

/*
* 我的工作经历
* */
public class MyWorkActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_work_layout_y);
		title=getIntent().getStringExtra("title");
		getData2("UserWorkExperience_Api");
		footName=getIntent().getStringExtra("foot");
		init();
		// Publishes the current instance in a static field, which keeps pointing at it until
		// another instance overwrites it.
		work=this;
	}

	String title;
	String footName;
	public static Activity work;
	private void init() {
		RelativeLayout back=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(new BackClickListener());
		TextView titleName=(TextView) findViewById(R.id.tv_title);
		titleName.setText(title);
		LinearLayout add_jingli=(LinearLayout) findViewById(R.id.add_jingli);
		TextView jingli_name=(TextView) findViewById(R.id.text);
		jingli_name.setText(footName);
		add_jingli.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent2=new Intent(MyWorkActivity.this, MyAddjingliActivity.class);
				intent2.putExtra("title", "添加工作经历");
				// "no" in mid marks a new entry, while a row tap passes the entry's real mid.
				intent2.putExtra("mid", "no");
				startActivity(intent2);
			}
		});
		listview2=(SwipeListView) findViewById(R.id.listView);
		// Header and footer rows are excluded from swiping, so only data rows can reveal the
		// delete pane.
		listview2.setFooterAndHeaderCanSwipe(false, false);
	}
	class BackClickListener implements OnClickListener{
		@Override
		public void onClick(View arg0) {
			MyWorkActivity.this.finish();
        }
	}
	List<JinglijiaoyuBean> gongzuolist;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Message 2 follows every successful fetch, so each refresh builds a new adapter and
			// listener over the fresh gongzuolist instead of updating the old adapter.
			case 2:
				// The delete-pane width is read from the list itself and applied to every row by
				// the adapter.
				adapter = new CourseLiveAdapter2(listview2.getRightViewWidth());
				listview2.setAdapter(adapter);
				listview2.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent in = new Intent(MyWorkActivity.this, MyAddjingliActivity.class);
						// Reads the tapped entry's mid from gongzuolist when the click happens, so
						// edits target the entry currently shown at that position.
						in.putExtra("mid",gongzuolist.get(position).getMid());
						in.putExtra("title","添加工作经历");
						startActivity(in);
					}
				});
				break;
			// Redraws the list only when an adapter exists; before the first successful fetch
			// there is nothing to redraw.
			case 3:
				if(adapter!=null){
					adapter.notifyDataSetInvalidated();
				}
				break;
			}
		}
	};
	CourseLiveAdapter2 adapter;
	SwipeListView listview2;
	private void getData2(String ui) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",ui);
		// apiType selects the operation on the shared endpoint: "list" here and "delete" in
		// delete().
		params.put("apiType","list");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					String code = object.getString("status_code");
					// Non-200 responses and JSON errors leave gongzuolist and the visible list
					// unchanged.
					if ("200".equals(code)) {
						String data=object.getString("data");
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
	 * Runs right after onCreate on first display and again each time the screen returns, for
	 * example when MyAddjingliActivity closes, so the list picks up its edits.
	 */
	protected void onResume() {
		super.onResume();
		getData2("UserWorkExperience_Api");
	}
	
	
	
	/**
	 * Closes any open swipe pane, then asks the server to delete the entry by mid. The row is
	 * already gone locally, so a 200 needs no follow-up, while another status, a JSON error or a
	 * failure fetches the list again to match the server.
	 */
	private void delete(String ui, String mid) {
		if(listview2!=null){
			listview2.hiddenRight();
		}
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",ui);
		params.put("apiType", "delete");
		params.put("mid",mid);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					String code=object.getString("status_code");
					if("200".equals(code)){
					}else{
						getData2("UserWorkExperience_Api");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					getData2("UserWorkExperience_Api");
				}
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
			
			@Override
			public void failure() {
				
				getData2("UserWorkExperience_Api");
			}
		});
	}
	class CourseLiveAdapter2 extends BaseAdapter {
		private int mRightWidth = 0;

		public CourseLiveAdapter2(int rightWidth) {
			mRightWidth = rightWidth;
		}
		@Override
		public int getCount() {
			// Returns 0 until the first fetch succeeds, so an attached adapter shows an empty list
			// until then.
			return gongzuolist==null?0:gongzuolist.size();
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
			Holder h;
			if(convertView==null){
				h=new Holder();
				convertView=View.inflate(MyWorkActivity.this, R.layout.swipelist_item, null);
				h.name=(TextView) convertView.findViewById(R.id.jigli_name);
				h.time=(TextView) convertView.findViewById(R.id.jingli_time);
				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.delete = convertView.findViewById(R.id.item_right_btn);
				convertView.setTag(h);
			}else{
				h=(Holder) convertView.getTag();
			}
			// Set on every bind, including for recycled rows: the left pane fills the row and the
			// right pane gets exactly mRightWidth.
			LinearLayout.LayoutParams lp1 = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			h.leftView.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LayoutParams(
					mRightWidth, LayoutParams.FILL_PARENT);
			h.rightView.setLayoutParams(lp2);
			final JinglijiaoyuBean bean= gongzuolist.get(position);
			h.name.setText(bean.getCompany());
			// Start and end dates are joined with a dash; a start of A and an end of B show as
			// A-B.
			h.time.setText(bean.getStartDate() + "-" + bean.getEndDate());
			h.delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The server call uses this row's bean and the local removal uses its bound
					// position; notifyDataSetChanged then rebinds the rows so the rows below get
					// their shifted positions.
					delete("UserWorkExperience_Api",bean.getMid());
					gongzuolist.remove(position);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
	 /**
	  * Caches a row's views in its tag so recycled rows skip findViewById.
	  */
	 static class Holder{
		View leftView;
		View rightView;
		View delete;
		TextView name;
		TextView time;
	}
}
