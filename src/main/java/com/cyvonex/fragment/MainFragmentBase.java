/*
 * Listens for local broadcasts while the fragment exists and refreshes two optional header views
 * that subclasses assign: the notice badge and the user's head image. The receiver is registered
 * in onCreate and removed in onDestroy, so it only acts between those calls; a view left null just
 * skips its update.
 */
package com.cyvonex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.cyvonex.bean.UserModel;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.UiUtil;

public class MainFragmentBase extends BaseFragment{
	
	/**
	 * Badge shown or hidden on notice broadcasts; it stays null unless a subclass sets it.
	 */
	protected View noticeCount;
	protected ImageView headView;

	@Override
	public View initViews() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter("com.cyvonex.live.postdata.success");
		intentFilter.addAction("com.cyvonex.live.postdata.success");
		intentFilter.addAction("com.cyvonex.push.message");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A type of Expert, Student, Wallet or Message only toggles the badge and returns; any
			// other broadcast, including one with no type, reloads the head image of the current
			// user.
			if(intent!=null && intent.getStringExtra("type")!=null) {
				String type = intent.getStringExtra("type");
				if(type!=null && noticeCount!=null && ("Expert".equals(type)
						|| "Student".equals(type) || "Wallet".equals(type) || "Message".equals(type))) {
					noticeCount.setVisibility(UiUtil.showMainHeadImgNotice()?View.VISIBLE:View.GONE);
					return;
				}
			}
			if(UserModel.getUser()!=null && headView!=null) ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(), headView);
		}
	};
}
