/*
 * Lets the user search existing questions as they type and submit a new question after a confirm
 * dialog. Every text change clears the list and fetches page 0 for the new text, and scrolling to
 * the end fetches the following pages until totalPage is reached. searchSeq tags each request so
 * replies from superseded searches are dropped, and loading keeps the scroll handler from firing a
 * second request while one is in flight. A confirmed submission posts the typed text and, on
 * success, opens AskMyActivity and closes this screen.
 */
package com.cyvonex.activity.askwenda;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.askwenda.bean.ComteData;
import com.cyvonex.activity.askwenda.bean.ComteFrag;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyquizActivity extends Activity implements View.OnClickListener,AbsListView.OnScrollListener{

	private ListView myqulist;
	private EditText evaluation_info;
	/**
	 * Pages appended for the current text, which is also the page index sent next; after pages 0
	 * and 1 arrive it is 2.
	 */
	private int pageNo = 0;
	/**
	 * Set from totalPage; it stays 0 until the first successful reply, which keeps scroll loading
	 * off until then.
	 */
	private int maxpageNo;
	private ViewGroup footView;
	private AskComteAdapter adapter;
	private List<ComteData> list = new ArrayList<ComteData>();
	private Button asktw;
	private RelativeLayout backtitle_rel_back;
	/**
	 * The current search text, reused by scroll-triggered page loads.
	 */
	private String wenti=null;
	private int searchSeq;
	private boolean loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myquiz);
		into();
	}
	
	private void into() {
		myqulist = (ListView) findViewById(R.id.myqulist);
		evaluation_info = (EditText) findViewById(R.id.evaluation_info);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(this);
		asktw = (Button) findViewById(R.id.simple_btn);
       
		// The footer is added before setAdapter, which older Android versions require; its second
		// child starts hidden.
		footView = (ViewGroup) View.inflate(this, R.layout.inflate_no_more_data, null);
		footView.getChildAt(1).setVisibility(View.GONE);
		myqulist.addFooterView(footView);
		myqulist.setOnScrollListener(this);
		adapter = new AskComteAdapter(this, list);
		asktw.setOnClickListener(this);
		myqulist.setAdapter(adapter);
		
		evaluation_info.addTextChangedListener(new TextWatcher() { // 文本变化监听器
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Each change, including clearing the box, restarts from page 0, and
						// searchSeq is bumped before the request so replies still in flight for
						// the old text fail the check below.
						list.clear();
						adapter.notifyDataSetChanged();
						searchSeq++;
						pageNo = 0;
						wenti=s.toString();
						gethttp(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

	}
	
	private void gethttp(String wenti) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Question_Api");
		params.put("apiType", "search");
		params.put("pageNo", pageNo);
		params.put("key", wenti);
		// Captured per request so the callbacks can tell whether a newer search has started since.
		final int seq = searchSeq;
		loading = true;
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				// A stale reply leaves loading alone, because the newer request has already set
				// it.
				if (seq != searchSeq) {
					return;
				}
				loading = false;
				try {
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						ComteFrag data = JSON.parseObject(object.toString(),ComteFrag.class);
						// pageNo only advances on a "200" reply, so a failed page is asked for
						// again on the next scroll.
						maxpageNo = object.getInt("totalPage");
						pageNo++;
						list.addAll(data.getData());
						if (data.getData().size() > 0) {
							footView.setVisibility(View.VISIBLE);
						} else {
							footView.setVisibility(View.GONE);
						}

						 checkFoot();
						
						adapter.notifyDataSetChanged();
					} else {
						// Any other status code empties the list and hides the footer.
						list.clear();
						footView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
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
				if (seq == searchSeq) {
					loading = false;
				}
			}
		});
	}
	
	private void checkFoot() {
		// With totalPage 3, after the third page pageNo is 3, so the first child shows and the
		// second hides; while pages remain, the first child is hidden.
		if (maxpageNo <= pageNo) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		} else {
			footView.getChildAt(0).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.simple_btn:
			showDialog();
			break;
		}
	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // 滑到底部且还有下一页时加载更多
		 if (scrollState == SCROLL_STATE_IDLE
				 && view.getLastVisiblePosition() == view.getCount() - 1 && maxpageNo > 0 && pageNo < maxpageNo && !loading) {

					// getCount includes the footer, so this fires when the footer row is visible;
					// maxpageNo > 0 means a first page has arrived.
					gethttp(wenti);
			 }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	private void getask(String yiwen) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Question_Api");
		params.put("apiType", "add");
		params.put("content",yiwen);
		
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				try {
					String status_code = object.getString("status_code");
					if("200".equals(status_code)){
						UiUtil.toast("提交成功");
						// The "id" extra carries the current time in milliseconds.
						startActivity(new Intent(MyquizActivity.this, AskMyActivity.class).putExtra("id", System.currentTimeMillis()));
						finish();
					
					}else{
						UiUtil.toast("提交失败,请检测网络");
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
    
	private void showDialog() {
		View layout;
		LayoutInflater inflater = LayoutInflater.from(this);
		layout = inflater.inflate(R.layout.askqueren, null);

		// The custom askqueren layout replaces the dialog window's content only after show();
		// tapping outside closes it.
		final AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.show();
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		TextView btn_queren = (TextView) layout.findViewById(R.id.settiing_btn_quren);
		TextView btn_xiugai = (TextView) layout.findViewById(R.id.settiing_btn_quxiao);
		
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				((MyApplication)getApplication()).flag = false;
				builder.dismiss();
				// The flag on MyApplication is cleared, then the box's text is submitted
				// unchanged, even when it is empty.
				getask(evaluation_info.getText().toString());
				
			}
		});
		// Cancelling only closes the dialog, leaving the typed text in place.
		btn_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
   
}
