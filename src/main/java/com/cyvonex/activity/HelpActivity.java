/*
 * Shows a help screen with four ListViews of questions that all come from one request. The
 * response's data array is split by questionType "1" to "4" into four lists, and each list is
 * bound to a ListAdapter. Tapping a row opens HelpInfoActivity with that entry's name and content.
 * init must run before getData, because the success callback writes adapters and listeners into
 * the ListView fields. Progress and failure callbacks do nothing, so a failed request leaves all
 * four lists empty.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends Activity {
	/**
	 * The views are filled by questionType: liaojie gets "1", xueyuan "2", luyan "3" and touziren
	 * "4".
	 */
	ListView liaojie,xueyuan,luyan,touziren;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity_layout);
		// The order matters: the asynchronous callback started by getData dereferences the four
		// ListView fields that init assigns.
		init();
		getData();
	}

	private void init() {
		liaojie = (ListView) findViewById(R.id.help_liaojie);
		xueyuan = (ListView) findViewById(R.id.help_xueyuan);
		luyan = (ListView) findViewById(R.id.help_luyan);
		touziren = (ListView) findViewById(R.id.help_touziren);
		
		TextView back = (TextView) findViewById(R.id.rong_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void getData() {
		RequestParams ps = new RequestParams();
		// Tools.setHead adds header fields naming someQuestion_Api, and apiType allList is sent as
		// well; one response carries every type, and the split happens locally below.
		Tools.setHead(ps, Tools.mstauuids, "android", "someQuestion_Api");
		ps.put("apiType", "allList");

		AsyncHttpUtil.async(Url.SYSTEM_URL, ps, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				// Only status_code "200" builds the lists; any other code leaves all four
				// ListViews without adapters.
				try {
					String code = object.getString("status_code");
					if ("200".equals(code)) {
						final List<HelpBean> liaojie_list = new ArrayList<HelpBean>();
						final List<HelpBean> xueyuan_list = new ArrayList<HelpBean>();
						final List<HelpBean> luyan_list = new ArrayList<HelpBean>();
						final List<HelpBean> touziren_list = new ArrayList<HelpBean>();
						List<HelpBean> all_list = JSON.parseArray(
								object.getString("data"), HelpBean.class);
						for (int i = 0; i < all_list.size(); i++) {
							// A fresh bean is built per entry, copying only name and content.
							// Types other than "1" to "4" are dropped.
							HelpBean bean1 = new HelpBean();
							String type = all_list.get(i).getQuestionType();
							String name = all_list.get(i).getQuestionName();
							String content = all_list.get(i).getQuestinCotent();
							// The four checks exclude each other because type can equal only one
							// literal. For example, an entry of type "3" lands only in luyan_list,
							// and each list keeps response order.
							if("1".equals(type)){
								bean1.setQuestionName(name);
								bean1.setQuestinCotent(content);
								liaojie_list.add(bean1);
							}
							if("2".equals(type)){
								bean1.setQuestionName(name);
								bean1.setQuestinCotent(content);
								xueyuan_list.add(bean1);
							}
							if("3".equals(type)){
								bean1.setQuestionName(name);
								bean1.setQuestinCotent(content);
								luyan_list.add(bean1);
							}
							if("4".equals(type)){
								bean1.setQuestionName(name);
								bean1.setQuestinCotent(content);
								touziren_list.add(bean1);
							}
						}
						// A click position indexes the same list the adapter was built from, so
						// position 0 of liaojie is the first type "1" entry in the response.
						ListAdapter liaojie_adapter = new ListAdapter(HelpActivity.this, liaojie_list);
						liaojie.setAdapter(liaojie_adapter);
						liaojie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent in = new Intent(HelpActivity.this, HelpInfoActivity.class);
								// The keys "content" and "name" are the ones HelpInfoActivity
								// reads back.
								in.putExtra("content", liaojie_list.get(position).getQuestinCotent());
								in.putExtra("name", liaojie_list.get(position).getQuestionName());
								startActivity(in);
							}
						});
						
						// Same wiring as above, using xueyuan_list.
						ListAdapter xueyuan_adapter = new ListAdapter(HelpActivity.this, xueyuan_list);
						xueyuan.setAdapter(xueyuan_adapter);
						xueyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent in = new Intent(HelpActivity.this, HelpInfoActivity.class);
								in.putExtra("content", xueyuan_list.get(position).getQuestinCotent());
								in.putExtra("name", xueyuan_list.get(position).getQuestionName());
								startActivity(in);
							}
						});
						
						// Same wiring, using luyan_list.
						ListAdapter luyan_adapter = new ListAdapter(HelpActivity.this, luyan_list);
						luyan.setAdapter(luyan_adapter);
						luyan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent in = new Intent(HelpActivity.this, HelpInfoActivity.class);
								in.putExtra("content", luyan_list.get(position).getQuestinCotent());
								in.putExtra("name", luyan_list.get(position).getQuestionName());
								startActivity(in);
							}
						});

						// Same wiring, using touziren_list.
						ListAdapter touziren_adapter = new ListAdapter(HelpActivity.this, touziren_list);
						touziren.setAdapter(touziren_adapter);
						touziren.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent in = new Intent(HelpActivity.this, HelpInfoActivity.class);
								in.putExtra("content", touziren_list.get(position).getQuestinCotent());
								in.putExtra("name", touziren_list.get(position).getQuestionName());
								startActivity(in);
							}
						});
					}
				} catch (JSONException e) {
					// A missing status_code or data field lands here; it is only printed, and the
					// screen stays empty.
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			// A network failure is ignored, and no message is shown.
			@Override
			public void failure() {
			}
		});

	}
}
