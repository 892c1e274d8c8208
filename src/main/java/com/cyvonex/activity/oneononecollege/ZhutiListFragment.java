/*
 * Shows an expert's resume text and a list of topics taken from the fragment arguments. It drops
 * topics whose content is the empty string and opens OneononeZhuTiActivity with the remaining list
 * and the tapped position. initView runs inside onCreateView, so the arguments must already hold
 * "list", "realName", "companyposition" and "IndividualResume".
 */
package com.cyvonex.activity.oneononecollege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.mytheme.MyThemeAdapter;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.cyvonex.util.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhutiListFragment extends Fragment implements View.OnClickListener{
	private NoScrollListView listView;
	private List<OneononeListInfoDataList> list;
	private TextView gyzjtextview;
	private String realName;
	private String companyposition;
	private String gyzjtextviewstring;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zhutilist, null);
		initView(view);
		return view;
	}
	private void initView(View view) {
		listView = (NoScrollListView) view.findViewById(R.id.zhutilist_list);
		gyzjtextview = (TextView) view.findViewById(R.id.zhutilist_tvgyzj);
		// This new list is replaced straight away by the list stored in the arguments.
		list = new ArrayList<OneononeListInfoDataList>();
		list.clear();
		list = (List<OneononeListInfoDataList>) getArguments().get("list");
		realName = getArguments().getString("realName");
		companyposition = getArguments().getString("companyposition");
		gyzjtextviewstring = getArguments().getString("IndividualResume");
		gyzjtextview.setText(gyzjtextviewstring);
		// 去掉没有内容的主题
		for (int i = 0; i < list.size(); i++) {
			if ("".equals(list.get(i).getTopicContent())) {
				list.remove(i);
				i--;
			}
		}
		listView.setAdapter(new MyThemeAdapter(getActivity(), list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent i = new Intent(getActivity(),
						OneononeZhuTiActivity.class);
				Bundle bundle = new Bundle();
				// Passes the filtered list, so position indexes the same entries the adapter
				// shows.
				bundle.putSerializable("lists", (Serializable) list);
				bundle.putString("realName", realName);
				bundle.putString("companyposition", companyposition);
				bundle.putInt("position", position);
				i.putExtras(bundle);
				startActivity(i);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
