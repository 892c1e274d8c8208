/*
 * Lets the user choose focus trades for the type passed in the intent, then saves the choice to
 * the server. getData asks for the list through the base class loadData, and success turns each
 * returned entry into a Trade whose status is "1" when selected. Tapping a row flips that status
 * and redraws the list in red or black. The confirm button joins the selected ids and names, posts
 * them with postData, and on a 200 reply returns result code 100 with the names.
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
import com.cyvonex.bean.Trade;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RenZhengTouzipianhaoActivity extends BaseDataActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView btn;
	private ListView listView;
	private List<Trade> list = new ArrayList<Trade>();
	MyAdapter adapter;
	private String type = "";
	
	private String  authType  = "";
	private String  orgId  = "";    //机构ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade);
		type = getIntent().getStringExtra("type");
		authType = getIntent().getStringExtra("authType");
		orgId = getIntent().getStringExtra("orgId");
		
		
		initView();
	}

	private void initView() {
		findViewById(R.id.simple_back).setOnClickListener(this);
		String title = getIntent().getStringExtra("title");
		TextView tv = (TextView) findViewById(R.id.simple_title);
		// With no "title" extra, the title falls back to the string resource.
		if (title == null) {
			title = getString(R.string.touzipianhao);
		}
		tv.setText(title);

		btn = (TextView) findViewById(R.id.simple_btn);
		btn.setText("确定");
		btn.setOnClickListener(this);
		btn.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.liveView);
		listView.setOnItemClickListener(this);
		getData();
	}

	private void getData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Trade_Api");
		params.put("apiType", "getFocusTrades");
		params.put("type", type);
		loadData(params);
	}

	@Override
	public void success(JSONObject object) {
		super.success(object);
		if ("200".equals(object.optString("status_code"))) {
			JSONArray array = object.optJSONArray("data");
			Trade data;
			JSONObject jo;
			// Each entry supplies mid, trade and flag. Flag becomes the Trade's status, so the
			// server decides which rows start selected.
			for (int i = 0, j = array.length(); i < j; i++) {
				jo = array.optJSONObject(i);
				data = new Trade(jo.optString("mid"), jo.optString("trade"),
						jo.optString("flag"));
				// The list is never cleared here, so any later success would append to the entries
				// already shown.
				list.add(data);
			}
			// The adapter is only created when at least one trade arrived, which is why
			// onItemClick checks it for null.
			if (list != null && list.size() > 0) {
				adapter = new MyAdapter();
				listView.setAdapter(adapter);
			}
		}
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				convertView = View.inflate(ctx, R.layout.touzihobbylist_item,
						null);
				h = new Holder();
				h.title = (TextView) convertView
						.findViewById(R.id.touzihobby_title);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			h.title.setText(list.get(position).getTrade());
			// A status of exactly "1" shows the row in red. Every other value, including empty,
			// shows black.
			h.title.setTextColor(getResources().getColor("1".equals(list.get(position).getStatus())?R.color.red: R.color.color_black));
			return convertView;
		}
	}

	class Holder {
		TextView title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.simple_back:
			finish();
			break;
		case R.id.simple_btn:
			// Example: with mids 3 and 7 selected, ids grows to ",3,7", and substring(1) below
			// turns it into "3,7". tradeName is built the same way and reset on each press.
			String ids = "";
			tradeName = "";
			for (Trade data : list) {
				if ("1".equals(data.getStatus())) {
					ids += "," + data.getMid();
					tradeName += "," + data.getTrade();
				}
			}
			// With nothing selected no request is sent. Only the toast appears.
			if (ids.length() == 0) {
				UiUtil.toast("请选择领域");
			} else {
				ids = ids.substring(1);
				postData(ids);
			}
			break;
		}
	}

	/**
	 * Holds the comma-led names from the last confirm press, and is read when the save reply
	 * arrives.
	 */
	private String tradeName;

	private void postData(String ids) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Trade_Api");
		params.put("apiType", "addFocusTrade");
		params.put("tradeIds", ids);
		params.put("type", type);
		// authType and orgId are sent only when authType is exactly "1".
		if (authType != null && "1".equals(authType)) {
			params.put("authType", authType);
			params.put("orgId", orgId);
		}
		// The button stays disabled until either callback runs, so a second tap cannot send a
		// duplicate request while one is pending.
		btn.setEnabled(false);
		pd.show();
		AsyncHttpUtil.async(this.getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject jobj) {
						btn.setEnabled(true);
						pd.dismiss();
						// A reply other than 200 only re-enables the button and hides the dialog.
						// The screen stays open with no message.
						if ("200"
								.equals(jobj.optString("status_code"))) {
							UiUtil.toast("保存成功");
							// tradeName is non-empty here because a request is only sent when at
							// least one trade was selected, so dropping the leading comma is
							// always valid.
							setResult(100,new Intent().putExtra("tradeName", tradeName.substring(1)));							
							finish();
						}
					}

					@Override
					public void failure() {
						btn.setEnabled(true);
						pd.dismiss();
						UiUtil.toast("提交失败请重试");
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
						
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Toggles "1" to "0". Any other value, including "0" or empty, becomes "1".
		list.get(position).setStatus(
				"1".equals(list.get(position).getStatus()) ? "0" : "1");
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}
}
