/*
 * Search screen for questions. Each non-empty edit of the search box, or the keyboard search
 * action, sends an associateSearch request and makes the suggestion list visible. success replaces
 * the suggestions with the response's associate strings. Tapping a suggestion hides the list and
 * writes it into the box without firing the watcher. getSingleData then fetches the first matching
 * question and opens AskDetailFragment with it.
 */
package com.cyvonex.module.ask.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.fragment.BaseDataV4Fragment;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAskFragment extends BaseDataV4Fragment implements
		AskListFragment.SearchInterFace {
	private EditText searchEdit;
	private BaseAdapter adapter;
	private ListView lv;

	/**
	 * Suggestion strings shared with the ArrayAdapter, so they are changed in place and followed
	 * by notifyDataSetChanged.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ask_search,
				container, false);
		rootView.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		searchEdit = (EditText) rootView.findViewById(R.id.searchEdit);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// An empty or blank search returns false so the action is not consumed;
						// any other action returns true.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String str = v.getText().toString().trim();
							if (str.length() == 0) {
								return false;
							}
							search(str);
						}
						return true;
					}
				});
		lv = (ListView) rootView.findViewById(R.id.searchListView);
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.inflate_choose_city, list);
		lv.setAdapter(adapter);
		pd = Utils.initDialog(getActivity(), null);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lv.setVisibility(View.GONE);
				String str = list.get(position);
				// The watcher is detached while the text is set; otherwise the change would start
				// a new suggestion search and show the list again.
				searchEdit.removeTextChangedListener(textWatcher);
				searchEdit.setText(str);
				searchEdit.addTextChangedListener(textWatcher);
				getSingleData(str);
			}
		});
		return rootView;
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// Clearing the box sends no request and leaves the old suggestions in place.
			if (str.length() > 0) {
				search(str);
			}
		}
	};

	private void search(String str) {
		lv.setVisibility(View.VISIBLE);
		RequestParams p = new RequestParams();
		Tools.setHead(p, "Question_Api");
		p.put("apiType", "associateSearch");
		p.put("key", str);
		loadData(p);
	}

	@Override
	public void success(JSONObject object) {
		if ("200".equals(object.optString("status_code"))) {
			JSONArray arr = object.optJSONArray("associate");
			// A missing associate array keeps the previous suggestions.
			if (arr != null) {
				list.clear();
				int j = arr.length();
				for (int i = 0; i < j; i++) {
					list.add(arr.optString(i));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void failure() {

	}

	/**
	 * Asks for a single result and uses only the first item; with null or empty data nothing
	 * opens. The dialog is dismissed on both success and failure.
	 */
	private void getSingleData(String str) {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Question_Api");
		params.put("pageNo", 1);
		params.put("pageSize", "1");
		params.put("apiType", "search");
		params.put("key", str);
		params.put("type", "all");
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject jsonObject) {
				pd.dismiss();
				if (!jsonObject.isNull("data")) {
					List<QuestionItem> currList = JSON.parseArray(jsonObject.optString("data"),
							QuestionItem.class);
					if (currList != null && currList.size() != 0) {
						startActivity(new Intent(getActivity(),
								CommonActivity.class)
								.putExtra("fragment",
										AskDetailFragment.class.getName())
								.putExtra("data",
										currList.get(0)));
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
}
