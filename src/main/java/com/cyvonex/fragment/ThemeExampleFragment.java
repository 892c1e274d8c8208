/*
 * Shows one theme's details from the fragment arguments in four text views and closes the host
 * activity from the back button.
 */
package com.cyvonex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tourongzj.R;

public class ThemeExampleFragment extends BaseAppFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_oneonone_zhu_ti, container, false);
		String title = getArguments().getString("title");
		// Each argument is optional: a null value leaves that view's text unchanged, so title,
		// info, name and content can be passed in any combination.
		if(title!=null) ((TextView) root.findViewById(R.id.zhuti_tv1)).setText(title);
		String info = getArguments().getString("info");
		if(info!=null) ((TextView) root.findViewById(R.id.zhuti_tv2)).setText(info);
		String name = getArguments().getString("name");
		if(name!=null) ((TextView) root.findViewById(R.id.zhuti_tv3)).setText(name);
		String content = getArguments().getString("content");
		if(content!=null) ((TextView) root.findViewById(R.id.zhuti_tv4)).setText(content);
		// Back ends the whole activity, not just this fragment.
		root.findViewById(R.id.backtitle_rel_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return root;
	}
}
