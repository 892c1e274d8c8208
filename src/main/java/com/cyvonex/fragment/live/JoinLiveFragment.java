/*
 * Base class for joining a live room as a viewer. Subclasses fill the protected fields, and then
 * startLive stops if the viewer is the host. Otherwise it reports a "StartWatching" event with
 * postData and opens AvActivity. Before that it stores the host and room in CurLiveInfo and sets
 * identity 0 in MySelfInfo.
 */
package com.cyvonex.fragment.live;

import android.content.Intent;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.cyvonex.activity.live.AvActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.BaseAppFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinLiveFragment extends BaseAppFragment {
	/**
	 * These must be set before startLive is called. liveById is compared with the current user's
	 * id and passed on as "selfIdentifier".
	 */
	protected String liveMid, liveById, liveByUserName, liveByUserImg, liveTitle;
	protected int roomNum;
	protected boolean isInteract;

	/**
	 * 点击观看直播
	 */
	protected void startLive() {
		if(UserModel.getUser().getUserId().equals(liveById)){
			UiUtil.toast("当前用户和直播用户相同");
			return;
		}
		
		UiUtil.toast("正在进入直播中...");
		// 第一步：发送点击事件到服务端
		postData();

		// 第二步：进入直播房
		Intent intent = new Intent(getActivity(), AvActivity.class);
		// 设置进入直播间的身份
		intent.putExtra("id_status", 0);
		// 更新单例里面用户信息
		MySelfInfo.getInstance().setIdStatus(0);

		// The host details go into the CurLiveInfo statics before the activity starts.
		CurLiveInfo.setHostID(liveById);
		CurLiveInfo.setHostName(liveByUserName);
		CurLiveInfo.setHostAvator(liveByUserImg);
		CurLiveInfo.setRoomNum(roomNum);
		startActivityForResult(intent.putExtra("live_mid", liveMid).putExtra("roomnum", roomNum).putExtra("livetitle", liveTitle)
				.putExtra("selfIdentifier", liveById), 1);
	}

	/**
	 * 点击后发送数据
	 */

	protected void postData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LiveStream_Api");
		params.put("apiType", "StartWatching");
		params.put("liveId", liveMid);
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject jd) {
				try {
					jd.getInt("status_code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long progress, long total) {
			}

			@Override
			public void failure() {
				// Only a network failure is shown to the user.
				UiUtil.toast(R.string.error_net_fail);
			}
		});
	}
}
