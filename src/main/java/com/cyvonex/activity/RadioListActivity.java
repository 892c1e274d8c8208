/*
 * Shows a generic single-choice list whose content depends on the caller. The caller passes a
 * title, a request name, an apiType and a type as extras. Items come from Url.SYSTEM_URL as mid
 * and name pairs, and tapping one returns them with result code INTENT_SUCCESS and closes the
 * screen. The back button closes the screen without setting a result.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单选列表，选中后返回 mid 和 name
 */
public class RadioListActivity extends BaseDataActivity {
	/**
	 * Result code that callers check in onActivityResult; it is a custom value, not RESULT_OK.
	 */
	public static final int INTENT_SUCCESS = 100;

	/**
	 * Keys of the extras a caller must supply; the title, request name, apiType and type are all
	 * read from them.
	 */
	public static final String INTENT_API_TYPE = "apiType";
	public static final String INTENT_API = "requestName";
	public static final String INTENT_TYPE = "type";
	public static final String INTENT_TITLE = "title";

	private ListView lv;
	/**
	 * Shared by the loader and the adapter; items are appended only when a response succeeds.
	 */
	private List<Simple> list = new ArrayList<Simple>();

	class Simple {
		String mid;
		String name;

		public Simple(String mid, String name) {
			this.mid = mid;
			this.name = name;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_list);
		((TextView) findViewById(R.id.simple_title)).setText(getIntent().getStringExtra(INTENT_TITLE));
		findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// pd is the inherited progress dialog; getData shows it and both callbacks dismiss it.
		pd = Utils.initDialog(ctx, null);

		lv = (ListView) findViewById(R.id.listView);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows map one to one onto list, so position indexes the chosen item directly.
				setResult(INTENT_SUCCESS, new Intent().putExtra("mid", list.get(position).mid).putExtra("name", list.get(position).name));
				finish();
			}
		});

		getData();
	}

	private void getData() {
		pd.show();
		RequestParams params = new RequestParams();
		// The request name from the caller picks the server operation through the request header.
		Tools.setHead(params, getIntent().getStringExtra(INTENT_API));
		params.put("apiType", getIntent().getStringExtra(INTENT_API_TYPE));
		params.put("token", UserModel.getUser().getToken());
		params.put("type", getIntent().getStringExtra(INTENT_TYPE));
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				pd.dismiss();
				if ("200".equals(object.optString("status_code"))) {
					JSONArray arr = object.optJSONArray("data");
					for (int i = 0, j = arr.length(); i < j; i++) {
						JSONObject o = arr.optJSONObject(i);
						String mid = o.optString("mid");
						// optString returns "" for a missing key, so an item such as
						// {"positionid":"7","name":"A"} ends up with mid "7".
						if(mid == null || mid.length() == 0){
							mid = o.optString("positionid");
						}
						list.add(new Simple(mid, o.optString("name")));
					}
					// An empty data array leaves the ListView without an adapter, so the screen
					// stays blank.
					if (list.size() > 0) {
						lv.setAdapter(new MyAdapter());
					}
				}
			}

			@Override
			public void failure() {
				pd.dismiss();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}

	class MyAdapter extends BaseAdapter {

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
			TextView t;
			// The row's TextView is stored as the view tag, so recycled rows skip the findViewById
			// lookup.
			if (convertView == null) {
				convertView = View.inflate(ctx, R.layout.inflate_choose_city, null);
				t = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(t);
			} else {
				t = (TextView) convertView.getTag();
			}
			t.setText(list.get(position).name);
			return convertView;
		}

	}
}
