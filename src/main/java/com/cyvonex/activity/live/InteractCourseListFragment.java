/*
 * Shows the user's interact requests as a swipeable list built from three server buckets, one per
 * review stage. onCreateView derives the request type from cate_type and calls getData, which
 * fetches every bucket at once and turns each JSON array into CourseApplyItem objects through
 * parseData. refreshListView then points currentList at one bucket, or at a merged copy of all
 * three, according to showItem, and MyAdapter renders whatever currentList holds. Row taps open a
 * result or detail screen, and the swipe-revealed right panel deletes completed entries. The add
 * button opens the create screen, but for road-show requests by users where
 * UserModel.isAuthEnterprise() is true it first asks the server through checkHasProjectRoadshow.
 */
package com.cyvonex.activity.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.activity.roadshow.RoadshowElseDetailActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.live.CourseApplyItem;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.roadshow.been.RoadShowDetailBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class InteractCourseListFragment extends BaseDataFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
    
	private View root;
	private SwipeListView lv;
	/**
	 * The list MyAdapter reads on every call; for showItem 0, 1 and 2 it is the same object as the
	 * bucket list, for 10 it is a newly built merged list.
	 */
	private List<CourseApplyItem> currentList;
	/**
	 * Filter selector: 0 checking, 1 checked, 2 complete, 10 all three merged; any other value
	 * makes refreshListView return without changing anything.
	 */
	private int showItem;
	/**
	 * 1 selects the course request type, any other value the road-show type.
	 */
	private int cateType;
	/**
	 * Bucket lists filled by getData; they stay null until the first 200 response.
	 */
	private List<CourseApplyItem> checking;
	private List<CourseApplyItem> complete;
	private List<CourseApplyItem> checked;
	private MyAdapter adapter;
	/**
	 * Copied from the "roadShow" field of the check response and compared against "yes" and "not".
	 */
	private String hasRoadshow;
	private String hasProject; 
	/**
	 * Sent to the server and passed to child screens; it is always overwritten from cateType, so
	 * the "type" argument read in onCreateView does not survive.
	 */
	private  String type;
	
	/**
	 * Shared row image options: memory caching, with the same placeholder while loading and on
	 * failure.
	 */
	DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true)
			.showImageOnLoading(R.drawable.fourdeition_failer).showImageOnFail(R.drawable.fourdeition_failer).build();
	/**
	 * Status codes parseData stamps on each item by source array: checking 0, checked 2, complete
	 * 3.
	 */
	public final static int VIDEO_FINISH = 3;
	public final static int CHECK_SUCCESS = 2;
	public final static int CHECKING = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dialog = Utils.initDialog(getActivity(), null);
		cateType = getArguments().getInt("cate_type", 1);
		type = getArguments().getString("type");
		if (cateType==1) {
			type = "liveCourseInteract";
		}else {
			
			type="liveRoadInteract";
		}
		root = inflater.inflate(R.layout.activity_interact_course_list, container, false);
		lv = (SwipeListView) root.findViewById(R.id.listView);
		// Header and footer rows can never be swiped.
		lv.setFooterAndHeaderCanSwipe(false, false);
		// The default of 10 shows all buckets merged until a radio button changes it.
		showItem = getArguments().getInt("showItem", 10);
		addApply = (LinearLayout) root.findViewById(R.id.addApply);
		addApply.setOnClickListener(this);
		RadioGroup rgWrap = (RadioGroup) root.findViewById(R.id.rgWrap);
		// Each radio button carries its showItem value as a tag string; untagged buttons are
		// ignored, and a non-numeric tag would make parseInt throw.
		rgWrap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View v = group.findViewById(checkedId);
				if (v == null || v.getTag() == null)
					return;
				 showItem = Integer.parseInt(v.getTag().toString());
				refreshListView();
			}
		});
		pd = Utils.initDialog(getActivity(), null);
		// The fetch is asynchronous, so the list stays empty until a response arrives.
		getData();
		return root;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a SUCCESS result from a child screen reloads the buckets; any other result is
		// passed to the superclass.
		if (resultCode == InteractCourseCreateActivity.SUCCESS) {
			getData();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position is used directly as an index into currentList.
		CourseApplyItem item = currentList.get(position);
		
		// Items still under review react to no tap.
		if (item.getStatus() == 0) {
			return;
		} else if (item.getStatus() == CHECK_SUCCESS) {
			// Clearing the flag and notifying the adapter hides the row's mark before navigation,
			// since getView shows it only when the flag is 1.
			UiUtil.courseInteractNotice(item.getMid());
			item.setFlag(0);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// Request code 0; the child's result comes back to onActivityResult, which reloads on
			// SUCCESS.
			startActivityForResult(new Intent(getActivity(), CommonActivity.class)
					.putExtra("fragment", InteractCourseResultFragment.class.getName())
					.putExtra("cate_type", cateType)
					.putExtra("type", type)
					.putExtra("data", item), 0);
		}else if (item.getStatus() == VIDEO_FINISH) {
			UiUtil.courseInteractNotice(item.getMid());
			item.setFlag(0);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// A completed item whose timeOut is "1" opens the result screen instead of a detail
			// screen.
			if ("1".equals(item.getTimeOut())) {
				startActivityForResult(new Intent(getActivity(), CommonActivity.class)
						.putExtra("fragment", InteractCourseResultFragment.class.getName())
						.putExtra("cate_type", cateType)
						.putExtra("type", type)
						.putExtra("data", item), 0);
				return;
			}
			
			// Road-show items route by role: enterprise users open the detail keyed by project id,
			// brokerage users the other detail keyed by mid, and any other role opens nothing.
			if (type.equals("liveRoadInteract")) {
				if (UserModel.isAuthEnterprise()) {
					Intent intent = new Intent(getActivity(), RoadshowDetailActivity.class);
					intent.putExtra("mid", item.getProjectzId());
					intent.putExtra("type", "0");
					startActivity(intent);
				}else if (UserModel.isBrokerage()) {
					Intent intent = new Intent(getActivity(), RoadshowElseDetailActivity.class);
					intent.putExtra("mid", item.getMid());
					startActivity(intent);
				}
			}else {
				
				startActivity(new Intent(getActivity(), OnlineCollegeDetailActivity.class).putExtra("infoType", 2)
						.putExtra("mid", item.getMid()));
			}
			
		}

	}

	/**
	 * Every method reads currentList afresh, so reassigning it and calling notifyDataSetChanged is
	 * enough to switch buckets.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return currentList == null ? 0 : currentList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		/**
		 * Cached from the list once it is non-zero; while getRightViewWidth returns 0 it is
		 * queried again on each bind.
		 */
		int mRightWidth;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder h = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.inflate_interact_course_list_item, null);
				h = new Holder();
				h.name = (TextView) convertView.findViewById(R.id.name);
				h.stat = (TextView) convertView.findViewById(R.id.stat);
				h.img = (ImageView) convertView.findViewById(R.id.img);
				h.mark = (ImageView) convertView.findViewById(R.id.mark);
				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				// The listener is attached once per inflated row and reads its item from the view
				// tag set on each bind, so recycled rows delete the item they currently show.
				h.rightView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (v.getTag() != null) {
							// The swiped panel is closed first, even when no network means nothing
							// else happens.
							lv.hiddenRight();
							if (v.getTag() != null) {
								if (Utils.checkNetwork(getActivity()) > 0) {
									CourseApplyItem d = (CourseApplyItem) v.getTag();
									// Timed-out road-show items go through deleteTimeoutData;
									// every other item goes through UiUtil.deleteData.
									if (type.equals("liveRoadInteract")) {
										
										//判断是超时的  就调用删除接口
										if ("1".equals(d.getTimeOut())) {
											deleteTimeoutData(d.getMid());
										}else {
											UiUtil.deleteData(d.getMid());
										}
									}else {
										UiUtil.deleteData(d.getMid());
									}
									// The row is removed locally at once without waiting for the
									// server; only the complete bucket is touched, because swiping
									// is enabled only when showItem is 2.
									if (complete.remove(d)) {
										if (adapter != null)
											adapter.notifyDataSetChanged();
									}
								}
							}
						}
					}
				});
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			if (mRightWidth == 0) {
				mRightWidth = lv.getRightViewWidth();
			}
			h.leftView.setLayoutParams(lp1);
			// The right panel is sized to the list's right-view width, so a swipe reveals exactly
			// that panel.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);
			CourseApplyItem item = currentList.get(position);
			// Binds the current item for the delete handler above.
			h.rightView.setTag(item);

			h.name.setText(item.getName());
			ImageLoader.getInstance().displayImage(item.getImg(), h.img, option);
			// 审核
			if (item.getStatus() == 0) {
				// Rows under review never show the mark.
				h.stat.setText("\u5ba1\u6838\u4e2d");
				h.mark.setVisibility(View.GONE);
			} else if (item.getStatus() == CHECK_SUCCESS) {
				// Checked rows pick one of two labels by whether statusVal is "checkFail", and
				// show the mark only when the flag is 1.
				h.stat.setText("checkFail".equals(item.getStatusVal()) ? "\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u91cd\u65b0\u4e0a\u4f20"
						: "\u5ba1\u6838\u901a\u8fc7");
				h.mark.setVisibility(item.getFlag() == 1 ? View.VISIBLE : View.GONE);
			} else if (item.getStatus() == VIDEO_FINISH) {
				// Completed rows pick their label by whether timeOut is "1".
				h.stat.setText("1".equals(item.getTimeOut()) ? "\u4e92\u52a8\u8d85\u65f6" :"\u4e92\u52a8\u5b8c\u6210");
				h.mark.setVisibility(item.getFlag() == 1 ? View.VISIBLE : View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	class Holder {

		TextView name;
		TextView stat;
		ImageView img;
		ImageView mark;
		View leftView;
		View rightView;

	}

	private LinearLayout addApply;
	private ProgressDialog dialog;
    
	 /**
     * 刷新列表
     */
	private void refreshListView() {

		// Swiping is off by default; only the complete bucket turns it back on.
		lv.setCanSwipe(false);
		if (showItem == 0) {
			currentList = checking;
		} else if (showItem == 1) {
			currentList = checked;
		} else if (showItem == 2) {
			lv.setCanSwipe(true);
			currentList = complete;
		}else if (showItem==10) {
			
			// Concatenates the buckets in the order checking, checked, complete; null or empty
			// buckets are skipped.
			currentList = new ArrayList<CourseApplyItem>();
			
			if(checking!=null && checking.size()>0){
				currentList.addAll(checking);
			}
			if (checked!=null && checked.size()>0) {
				currentList.addAll(checked);
			}
			if (complete!=null && complete.size()>0) {
				
				currentList.addAll(complete);
			}
		}else {
			
			return;
		}
		// The adapter and the item click listener are set up only on the first refresh; later
		// refreshes just notify.
		if (adapter == null) {
			adapter = new MyAdapter();
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(this);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addApply:
			
//			企业用户发起路演互动前，先检查是否已有项目路演
			if (UserModel.isAuthEnterprise()) {
				
				// Only road-show requests by enterprise users need the server check; all other
				// cases open the create screen directly with request code 0.
				if (type.equals("liveRoadInteract")) {
					
					checkHasProjectRoadshow();
				}else {
					
					startActivityForResult(new Intent(getActivity(), InteractCourseCreateActivity.class)
					.putExtra("type", type), 0);
				}
			}else {
				startActivityForResult(new Intent(getActivity(), InteractCourseCreateActivity.class)
				.putExtra("type", type), 0);
			}
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 如果已经有项目路演就不能进入创建界面
	 */
	private void checkHasProjectRoadshow() {
		
		RequestParams params = new RequestParams();
		params.put("token", Tools.mstatokens);
		params.put("apiType", "aboutRoadAndClass");
		
		params.put("pageNo", "1");
		params.put("bizType", "2");
		if (UserModel.isAuthEnterprise()) {
			
			// Callers reach this method only when isAuthEnterprise is true, so this parameter is
			// always sent.
			params.put("aboutTypeSon", "liveRoadRecord");
		}
		
		Tools.setHead(params, Tools.mstauuids, "android", "classAndRoad_Api");
		// The dialog is dismissed in both success and failure.
		dialog.show();
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					
					// getString throws if status_code is missing; the catch below only logs, so
					// nothing opens.
					String repa = object.getString("status_code");
					ArrayList<RoadShowDetailBeen> datas = (ArrayList<RoadShowDetailBeen>) JSON
							.parseArray(
									object.optString("data"),
									RoadShowDetailBeen.class);
					// hasRoadshow is set only in this branch, and the equals checks below depend
					// on it.
					if (UserModel.isAuthEnterprise()) {
						//				是否属于此企业的路演
						hasRoadshow = object.optString("roadShow");
						//				是否属于此企业的项目
						hasProject = object.optString("project");
					}
					
					
					// With 200, "yes" shows a toast that blocks creation, "not" opens the create
					// screen, and any other value does nothing; 205 opens the create screen, and
					// other codes do nothing.
					if ("200".equals(repa)) {
						
						if (hasRoadshow.equals("yes")) {
							
							UiUtil.toast("\u5df2\u6709\u9879\u76ee\u8def\u6f14\uff0c\u4e0d\u80fd\u53d1\u8d77\u4e92\u52a8\u8def\u6f14\uff01");
						}else if (hasRoadshow.equals("not")) {
							
							startActivityForResult(new Intent(getActivity(), InteractCourseCreateActivity.class)
							.putExtra("type", type), 0);
						}
						
					}else if ("205".equals(repa)) {
						
						startActivityForResult(new Intent(getActivity(), InteractCourseCreateActivity.class)
						.putExtra("type", type), 0);
					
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
				dialog.dismiss();
			}
		});
	}

	
	/**
	 * 获取互动列表数据
	 */
	private void getData() {
		// Requests all statuses of the current type in one call.
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LiveStream_Api");
		params.put("apiType", "liveCourseInteractList");
		params.put("type", type);//类型  课程OR路演
		params.put("statue", "all");
		loadData(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					// getJSONArray throws if any of the three keys is missing, which leaves all
					// three buckets unchanged.
					if ("200".equals(object.getString("status_code"))) {
						checking = parseData(object.getJSONArray("checking"), CHECKING);
						checked = parseData(object.getJSONArray("checked"), CHECK_SUCCESS);
						complete = parseData(object.getJSONArray("complete"),
								VIDEO_FINISH);
						
						// If all three lists are empty, only the list is refreshed, so removed
						// entries go.
						if (checking.size()>0||checked.size()>0||complete.size()>0) {
							
							showCount();
							refreshListView();
							//如果是路演互动过来
							if (UserModel.isAuthEnterprise()  && type.equals("liveRoadInteract")) {
								
								// The add button is hidden for enterprise road-show lists once at
								// least one item exists.
								addApply.setVisibility(View.GONE);
							}
						} else {
							refreshListView();
						}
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
				// Dismisses pd and shows the network failure text.
				pd.dismiss();
				UiUtil.toast(R.string.error_net_fail);
			}
		});

	}

	
	/**
	 * Does not wait for or act on the server's reply; the outcome is only logged, and the caller
	 * has already removed the row locally.
	 */
	private void deleteTimeoutData(String mid) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LiveStream_Api");
		params.put("id", mid);
		params.put("apiType", "deletLive");
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.e("tou_rong", "deleteTimeoutData:"+"success");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				Log.e("tou_rong", "deleteTimeoutData:"+"failure");
			}
		});
	}
	
	
	private void showCount() {
	}
	
	
	/**
	 * 解析互动数据
	 */
	private List<CourseApplyItem> parseData(JSONArray arr,int status) throws JSONException {
		List<CourseApplyItem> list = new ArrayList<CourseApplyItem>();
		if (arr == null || arr.length() == 0)
			return list;
		for (int i = 0,j=arr.length(); i < j; i++) {
			JSONObject o = arr.getJSONObject(i);
			CourseApplyItem item = new CourseApplyItem();
			item.setMid(o.getString("mid"));
			item.setName(o.getString("liveTitle"));
			item.setImg(o.getString("liveCover"));
			item.setStatus(status);

			item.setProjectzId(o.getString("projectzId"));
			item.setRoadShowId(o.getString("roadShowId"));
			item.setStatusVal(o.getString("checked"));
			String changeFlag = o.getString("changeFlag");
			if (changeFlag != null && changeFlag.length() > 0) {
				item.setFlag(Integer.parseInt(changeFlag));
			} else {
				item.setFlag(0);
			}
			item.setStartDate(o.getString("startDate"));
			item.setOpinion(o.getString("opinion"));
			item.setArea(o.getString("area"));
			item.setAreaId(o.getString("areaId"));
			item.setLiveStreamAbs(o.getString("liveStreamAbs"));
			item.setTimeOut(o.getString("timeOut"));
			list.add(item);
		}
		return list;
	}
}
