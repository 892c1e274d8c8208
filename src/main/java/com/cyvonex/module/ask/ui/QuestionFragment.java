/*
 * Lets the user type a question title while questions already on the server that match it are
 * listed below, page by page. Each edit clears the list, resets pageNo and calls gethttp with the
 * new text. Scrolling to the footer calls gethttp again for the next page, and checkFoot shows the
 * footer's first child once pageNo reaches the total page count. Tapping a listed question that
 * has answers opens AskDetailFragment, the next button hands the typed text to
 * AnswerAudioFragment, and a local broadcast of the answer-success action finishes the host
 * activity. The receiver is registered in onCreateView and unregistered in onDestroyView, so each
 * view creation is paired with one removal.
 */
package com.cyvonex.module.ask.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFragment extends BaseDataFragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private ListView myqulist;
	/**
	 * Next page to request: it starts at 0, is reset to 0 on every edit, and advances by one only
	 * after a page has been appended.
	 */
	private int pageNo = 0;
	/**
	 * Total page count from the last successful response; it stays 0 until then, which keeps
	 * onScrollStateChanged from paging.
	 */
	private int maxpageNo;
	private View contentView;
	private EditText evaluation_info;
	private List<QuestionItem> list = new ArrayList<QuestionItem>();
	private QusetAdapter adapter;
	private ProgressDialog dialog;
	private TextView asksize;
	private RelativeLayout backtitle_rel_back;
	private TextView simple_back;
	private Button asktw, simple_btn;
	/**
	 * Current query; responses that belong to any other query are dropped in gethttp.
	 */
	private String wenti = null;
	/**
	 * Footer row whose child 0 is shown by checkFoot when no pages remain and whose child 1 is
	 * kept hidden.
	 */
	private ViewGroup footView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// contentView is kept and reused when the view is recreated. It must be detached from its
		// old parent first, because a view that already has a parent cannot be added again. The
		// views are set up only on the first inflate; the receiver is registered on every inflate.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		} else {
			contentView = inflater.inflate(R.layout.activity_myquiz,
					container, false);
			dialog = Utils.initDialog(getActivity(), null);
			into();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyvonex.oncreate.module.ask.answer.success");
		LocalBroadcastManager.getInstance(MyApplication.getApplication())
				.registerReceiver(receiver, intentFilter);
		return contentView;
	}

	private void into() {
		myqulist = (ListView) contentView.findViewById(R.id.myqulist);
		evaluation_info = (EditText) contentView
				.findViewById(R.id.evaluation_info);
		backtitle_rel_back = (RelativeLayout) contentView
				.findViewById(R.id.backtitle_rel_back);
		footView = (ViewGroup) View.inflate(getActivity(),
				R.layout.inflate_no_more_data, null);
		
		
		
		simple_btn=(Button) contentView.findViewById(R.id.simple_btn);
		TextView textView = (TextView) contentView
				.findViewById(R.id.simple_title);
		textView.setText("问");
		simple_btn.setVisibility(View.VISIBLE);
		simple_btn.setText("下一步");
		asksize = (TextView) contentView.findViewById(R.id.asksize);
		simple_back = (TextView) contentView.findViewById(R.id.simple_back);
		simple_back.setOnClickListener(this);
		simple_btn.setOnClickListener(this);
		footView.getChildAt(1).setVisibility(View.GONE);
		
		// The footer is added before setAdapter, which older platform versions require for a
		// ListView footer.
		myqulist.addFooterView(footView);
		myqulist.setOnScrollListener(this);
		adapter = new QusetAdapter();
		myqulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the footer view is not backed by an item
				if (position >= list.size()) {
					return;
				}
				// Only questions with at least one answer open the detail screen; the item is
				// passed whole as a Serializable extra.
				if (list.get(position).getAnswerViews() != null
						&& list.get(position).getAnswerViews().size() > 0){
					startActivity(new Intent(getActivity(),
							CommonActivity.class)
							.putExtra("fragment",
									AskDetailFragment.class.getName())
							.putExtra("data",
									(Serializable) list.get(position)));
				}
				else{
					UiUtil.toast("该问题暂时无人回答");
				}
			}
		});
		myqulist.setAdapter(adapter);

		// Starts a fresh search on every change, including deletions down to empty text, and shows
		// the length against 25.
		evaluation_info.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				list.clear();
				pageNo = 0;
				wenti = s.toString();
				gethttp(s.toString());
				asksize.setText(s.length() + "/25");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void gethttp(final String wenti) {
		// Snapshot of the page being requested, compared with pageNo when the response arrives.
		final int page = pageNo;
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Question_Api");
		params.put("apiType", "search");
		params.put("pageNo", pageNo);
		params.put("key", wenti);
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject jsonObject) {
				// Drops stale responses: a reply for an older query, or a second reply for a page
				// that is already in. Example: two scroll events both request page 2; the first
				// reply appends it and moves pageNo to 3, so the second reply, still carrying page
				// 2, is ignored.
				if (!wenti.equals(QuestionFragment.this.wenti) || page != pageNo) {
					return;
				}
				try {
					String status_code = jsonObject.getString("status_code");
					if ("200".equals(status_code)) {
						// The parsed page is appended to the list. The adapter reads the outer
						// field, so it sees the new items after notifyDataSetChanged.
						list.addAll(JSON.parseArray(
								jsonObject.getString("data"),
								QuestionItem.class));
						// pageNo moves on only after the data is appended, so a rejected or failed
						// request leaves the same page to be asked for again.
						maxpageNo = jsonObject.getInt("totalPage");
						pageNo++;
						// With an empty result the divider view and the footer are hidden.
						if (list.size() > 0) {
							contentView.findViewById(R.id.view).setVisibility(
									View.VISIBLE);
							footView.setVisibility(View.VISIBLE);
						} else {
							contentView.findViewById(R.id.view).setVisibility(
									View.GONE);
							footView.setVisibility(View.GONE);
						}
						checkFoot();
						adapter.notifyDataSetChanged();
					} else {
						// Any status other than 200 empties the list and hides the footer and
						// divider.
						list.clear();
						footView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						contentView.findViewById(R.id.view).setVisibility(
								View.GONE);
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

	class QusetAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size() == 0 ? 0 : list.size();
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.qusetitem, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.qusettitle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(list.get(position).getContent());
			return convertView;
		}
	}

	class ViewHolder {
		TextView title;
	}

	/**
	 * Shows child 0 once the last page is in. Example: totalPage is 3; after the first page pageNo
	 * is 1, so child 0 stays hidden; after the third, pageNo is 3 and child 0 appears.
	 */
	private void checkFoot() {
		if (maxpageNo <= pageNo) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		} else {
			footView.getChildAt(0).setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Finishes the host activity when the answer-success action registered in onCreateView is
	 * broadcast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getActivity().finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.simple_btn:
			getask(evaluation_info.getText().toString());
			break;
		case R.id.simple_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Needs at least one character; the text is passed on under the extra yiwen.
	 */
	private void getask(String yiwen) {
		if (yiwen.length() >= 1) {
			startActivity(new Intent(getActivity(), CommonActivity.class)
					.putExtra("fragment",
							AnswerAudioFragment.class.getName()).putExtra(
							"yiwen", yiwen));
		} else {
			UiUtil.toast("请输入标题");
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The view's count includes the footer, so the last position is the footer itself: paging
		// starts when the list comes to rest with the footer in view.
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// maxpageNo is 0 until the first successful response, so no further page is requested
			// before that.
			if (maxpageNo > 0 && pageNo < maxpageNo) {
				gethttp(wenti);
			}
		}

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 取消注册接收器事件
		LocalBroadcastManager.getInstance(MyApplication.getApplication())
				.unregisterReceiver(receiver);
	}
}
