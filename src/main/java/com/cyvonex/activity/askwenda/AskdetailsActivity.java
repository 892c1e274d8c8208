/*
 * Shows one question and its answers, taken from a QuestionItem passed in the arguments under
 * "data". On the first view creation it inflates the layout, binds the widgets, adds a header row
 * with a voice control to the list, fills in the asker's avatar, name and question text, and sets
 * an adapter over the item's answers. Later creations reuse the same view. A "myask" control opens
 * AnswerActivity.
 */
package com.cyvonex.activity.askwenda;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.fragment.PagePullDataV4Fragment;
import com.cyvonex.module.ask.model.AnswerItem;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.view.ScrolListview;

import java.util.List;

/**
 * 问答的详情
 *
 */
public class AskdetailsActivity extends PagePullDataV4Fragment implements View.OnClickListener {
	private ImageView imagetitle;
	private TextView texttitle, list_title, username, usernumber, zhiwei,textView59,textView61,textView60,textView56;
	private ListView detaillist;
	private QuestionItem data;
	private View rootView;
	private TextView redvoice;// 录音
	private ImageView imageView29;
	private View view;

	/**
	 * Rounded corners with radius 20 and memory caching. The same drawable is shown while loading
	 * and on failure.
	 */
	public DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnFail(R.drawable.toureong_backgrond)
			.showImageOnLoading(R.drawable.toureong_backgrond)
			.displayer(new RoundedBitmapDisplayer(20)).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is reused and only detached from its old parent. Arguments are read and the
		// list is built only on the first inflation.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.activity_askdetails, container,false);
			// This needs arguments holding a serializable QuestionItem under "data". Without them,
			// getArguments() returns null and the call throws; a value of another type makes the
			// cast throw.
			data = (QuestionItem) getArguments().getSerializable("data");
			// into() must run before init() and getlist(), because those use the views it binds,
			// and the list header has to exist before the adapter is set.
			into();
			init();
			getlist();
		}
		return rootView;
	}

	private void into() {
		imagetitle = (ImageView) rootView.findViewById(R.id.imagetitle);
		texttitle = (TextView) rootView.findViewById(R.id.texttitle);
		list_title = (TextView) rootView.findViewById(R.id.list_title);

		// The layout must declare this view as a ScrolListview, or the cast throws.
		detaillist = (ScrolListview) rootView.findViewById(R.id.detaillist);
		username = (TextView) rootView.findViewById(R.id.username);
		usernumber = (TextView) rootView.findViewById(R.id.usernumber);
		zhiwei = (TextView) rootView.findViewById(R.id.zhiwei);
		textView59 = (TextView) rootView.findViewById(R.id.textView59);
		textView61 = (TextView) rootView.findViewById(R.id.textView61);
		textView60 = (TextView) rootView.findViewById(R.id.textView60);
		imageView29 = (ImageView) rootView.findViewById(R.id.imageView29);
		textView56 = (TextView) rootView.findViewById(R.id.textView56);
		view = rootView.findViewById(R.id.view);
		// Adds the header before getlist() sets the adapter. On older platform versions, ListView
		// rejects addHeaderView once an adapter is set.
		setlisthead();
		rootView.findViewById(R.id.myask).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(),AnswerActivity.class));
			}
		});
	}

	private void setlisthead() {
		// This local view shadows the view field.
		View view = View.inflate(getActivity(), R.layout.ask_header, null);
		redvoice = (TextView) view.findViewById(R.id.redvoice);
		redvoice.setOnClickListener(this);
		detaillist.addHeaderView(view);
	}

	private void init() {

		ImageLoader.getInstance().displayImage(data.getHeadImg(), imagetitle,raduisOptions);
		texttitle.setText(data.getUserNmae());
		list_title.setText(data.getContent());
	}

	private void getlist() {
		// The question's answer list goes straight to DetailAdapter and is not copied here.
		List<AnswerItem> list = data.getAnswerViews();
		DetailAdapter adapter = new DetailAdapter(getActivity(), list);
		detaillist.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		// Finishes the host activity when the back-title id is clicked.
		switch (view.getId()) {
			case R.id.backtitle_rel_back:
				getActivity().finish();
				break;
		}
	}
}
