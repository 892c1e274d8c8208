/*
 * Builds a recommendation page of four grids, each filled from its own list field. onCreateView
 * inflates the layout, and initView reads expertId from the arguments, wires the item clicks and
 * starts guessLikeGetData. That request sends expertId as areaId and parses all four lists from a
 * 200 reply. Success and failure both message the handler, which fills each grid whose list is
 * non-null through GuessLike and then cancels the progress dialog. The click listeners index those
 * same lists, so their taps depend on the data having loaded.
 */
package com.cyvonex.activity.oneononecollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.InvestorIntroActivity;
import com.cyvonex.activity.PlaylistAndCommentActivity;
import com.cyvonex.bean.GuessLikeonlineBeen;
import com.cyvonex.roadshow.GuessLike;
import com.cyvonex.roadshow.RoadShowDetailsActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoveListFragment extends Fragment{
	private GridView like_gv_online;
	private GridView like_gv_onetoone; 
	private GridView like_gv_roadshow;
	private GridView like_gv_investor;
	/**
	 * All four lists stay null until a 200 reply is parsed, and a null list leaves its grid
	 * unfilled.
	 */
	private ArrayList<GuessLikeonlineBeen>pushFinanceSchoolList;
	private ArrayList<GuessLikeonlineBeen>pushInvestorList;
	private ArrayList<GuessLikeonlineBeen>pushOtoSchoolList;
	private ArrayList<GuessLikeonlineBeen>pushProjectInfoList;
	private String expertId;
	private ProgressDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_roadshow_guessyoulike, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		dialog = Utils.initDialog(getActivity(), null);
		// The fragment must be created with arguments holding "expertId".
		expertId = getArguments().getString("expertId");
		like_gv_online = (GridView) view.findViewById(R.id.like_gv_online);
		like_gv_onetoone = (GridView) view.findViewById(R.id.like_gv_onetoone);
		like_gv_roadshow = (GridView) view.findViewById(R.id.like_gv_roadshow);
		like_gv_investor = (GridView) view.findViewById(R.id.like_gv_investor);
		like_gv_online.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Opens the playlist screen for the tapped item, passing its mid.
				Intent intent=new Intent(getActivity(),PlaylistAndCommentActivity.class);
				intent.putExtra("mid", pushFinanceSchoolList.get(position).mid);
				startActivity(intent);
			}
		});
		// Taps on this grid have no effect.
		like_gv_onetoone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
			}
		});
		like_gv_roadshow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						RoadShowDetailsActivity.class);
				// The roadshow screen receives the item's mid under the key "projectId", not
				// "mid".
				intent.putExtra("projectId", pushProjectInfoList.get(position).mid);
				startActivity(intent);
			}
		});
		like_gv_investor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Intent intent2 = new Intent(getActivity(), InvestorIntroActivity.class);
				intent2.putExtra("mid", pushInvestorList.get(position).mid);
				startActivity(intent2);
			}
		});
		guessLikeGetData();
	}
	

	
	
	@SuppressLint("HandlerLeak") 
		private void guessLikeGetData() {
			dialog.show();
			RequestParams params=new RequestParams();
			// One request with method pushTaglibs returns all four lists in a single reply.
			Tools.setHead(params,Tools.mstauuids,"android","TaglibPush_Api"); 
			params.put("areaId",expertId);
			params.put("method", "pushTaglibs");
		   AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject response) {
				   try {
					String repa=response.getString("status_code");
					Log.i("mainnn", response.toString());
				if(repa.equals("200")){
					 // The casts rely on parseArray returning an ArrayList. A missing key throws
					 // JSONException, which skips the remaining lists.
					 pushFinanceSchoolList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(response.getString("pushFinanceSchoolList"), GuessLikeonlineBeen.class);
					 pushInvestorList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(response.getString("pushInvestorList"), GuessLikeonlineBeen.class);
					 pushOtoSchoolList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(response.getString("pushOtoSchoolList"), GuessLikeonlineBeen.class);
					 pushProjectInfoList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(response.getString("pushProjectInfoList"), GuessLikeonlineBeen.class);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent after the try block, so the handler runs even for a non-200 status or a
				// parse error. Any lists parsed before the error are still drawn.
				handler.sendEmptyMessage(1);
			}
			@Override
			public void progress(long byteCount, long totalSize) {
			}
			@Override
			public void failure() {
				Log.e("TAG", "aaaaaaaaaaa");
				// Failure also messages the handler so the dialog is cancelled. On a first load
				// all four lists are still null, so no grid is filled.
				handler.sendEmptyMessage(1);
			}
		});
		} 
			   
	   /**
	    * Bound to the Looper of the thread that constructs the fragment. handleMessage ignores the
	    * message's contents and redraws from the fields.
	    */
	   private Handler handler=new Handler(){
		   @Override
		   public void handleMessage(Message msg) {
		// Each grid gets its own item layout and a distinct number from 1 to 4, passed to
		// GuessLike together with the list and the activity.
		if (pushFinanceSchoolList!=null) {
			new GuessLike().setGuessLike(like_gv_online,
					pushFinanceSchoolList,
					R.layout.guess_like_item1,1,getActivity());
		   }
		if (pushOtoSchoolList!=null) {
			new GuessLike().setGuessLike(like_gv_onetoone,
					pushOtoSchoolList,
					R.layout.guess_like_itme2,2,getActivity());
		   }	
		if (pushProjectInfoList!=null) {
			new GuessLike().setGuessLike(like_gv_roadshow,
					pushProjectInfoList,
					R.layout.guess_like_item1,3,getActivity());
		   }
		if (pushInvestorList!=null) {
			new GuessLike().setGuessLike(like_gv_investor,
					pushInvestorList,
					R.layout.guess_like_itme3,4,getActivity());
		}
		// Cancels the dialog that guessLikeGetData showed before sending the request.
		dialog.cancel();
		};
	   };
}
