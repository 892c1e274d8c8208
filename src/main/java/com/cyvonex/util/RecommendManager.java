/*
 * Loads one recommendation feed from the server and renders it into an already-inflated layout.
 * setData shows a progress dialog and posts a Recommend_Api findData request. It dismisses the
 * dialog on either outcome. On status "200" it parses up to four JSON arrays into the list fields
 * and then calls freshRecommend. freshRecommend builds one row per entry for roadshows, courses,
 * experts and investors, appends each row to its wrap layout inside option, and wires a click that
 * opens the matching detail screen; a section whose list is null or empty is hidden instead.
 */
package com.cyvonex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.activity.roadshow.bean.RoadshowElseDetailBean;
import com.cyvonex.investoractivity.Investor_message_info_Activity;
import com.cyvonex.investoractivity.bean.Investor_jigou_Bean;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.onlineactivity.bean.OnlineOnetoOneBean;
import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;

import java.util.List;

import org.json.JSONObject;

public class RecommendManager {
	
	/**
	 * The four lists are assigned only from a successful response. A key that comes back empty
	 * leaves the previous value in place, which is null at first, and freshRecommend treats that
	 * as an empty section.
	 */
	List<OnlineScoolInfoBean> courseList;//课程
	List<OnlineOnetoOneBean> expertTopicList;// 专家
	List<Investor_jigou_Bean> investorList;//投资人
	List<RoadshowElseDetailBean> roadShowList;//路演
	
	/**
	 * Root view holding the section containers and list wraps that freshRecommend looks up by id,
	 * so it must already contain all of those ids.
	 */
	View option;
	Context ctx;
	/**
	 * infoType is compared against INFO_TYPE_COURSE (1) in freshRecommend. With any other value,
	 * setData still loads the data but nothing is rendered.
	 */
	int INFO_TYPE_COURSE = 1;
	int infoType;
	
	public RecommendManager(Context ctx,View option,int infoType) {
		this.ctx = ctx;
		this.option = option;
		this.infoType = infoType;
	}




	/**
	 * Kept in a field so both the success and failure callbacks can dismiss the same dialog.
	 */
	protected ProgressDialog pd;
	public void setData(){
		pd = Utils.initDialog(ctx, null);
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Recommend_Api");
		params.put("apiType", "findData");
		AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// Any other status code leaves the lists and views untouched, so the user only
				// sees the dialog close.
				if ("200".equals(object.optString("status_code"))) {
					
					String coursezListStr = object.optString("coursezList");
					if (coursezListStr != null && coursezListStr.length() > 0) {
						courseList = JSON.parseArray(coursezListStr, OnlineScoolInfoBean.class);
					}
					
					String expertTopicListStr = object.optString("expertTopicList");
					if (expertTopicListStr != null && expertTopicListStr.length() > 0) {
						expertTopicList = JSON.parseArray(expertTopicListStr, OnlineOnetoOneBean.class);
					}
					
					String investorListStr = object.optString("investorList");
					if (investorListStr != null && investorListStr.length() > 0) {
						investorList = JSON.parseArray(investorListStr, Investor_jigou_Bean.class);
					}
					
					String roadshowListStr = object.optString("roadShowList");
					if (roadshowListStr != null && roadshowListStr.length() > 0) {
						roadShowList = JSON.parseArray(roadshowListStr, RoadshowElseDetailBean.class);
					}
					// Called after all four lists are parsed because it reads every list field in
					// one pass.
					freshRecommend();
				}
			}

			@Override
			public void failure() {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) { }
		});
	}
	
	/**
	 * Each populated section appends rows to its wrap without clearing it first, so every
	 * successful setData adds another full set of rows.
	 */
	private void freshRecommend(){
		if(infoType==INFO_TYPE_COURSE){

			LinearLayout llCouser = (LinearLayout) option.findViewById(R.id.course);
			LinearLayout llExpert = (LinearLayout) option.findViewById(R.id.expert);
			LinearLayout llRoadshow = (LinearLayout) option.findViewById(R.id.roadshow);
			LinearLayout llInvest = (LinearLayout) option.findViewById(R.id.invest);


			// Roadshow rows use the investor_three_list_item layout and, unlike the other three
			// sections, do not hide a trailing divider.
			if(roadShowList!=null&&roadShowList.size()>0){
				LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.roadListWrap);
				int j = roadShowList.size();
				for (int i = 0; i < j; i++) {
					final RoadshowElseDetailBean item =roadShowList.get(i);
					View roadshowItem = View.inflate(ctx, R.layout.investor_three_list_item, null);
					// The tag only gates the click. The detail screen gets mid from the captured
					// item, with type fixed at "0".
					roadshowItem.setTag(roadShowList.get(i).getMid());
					roadshowItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getTag() != null) {
								Intent intent = new Intent(ctx, RoadshowDetailActivity.class);
								intent.putExtra("mid", item.getMid());
								intent.putExtra("type", "0");
								ctx.startActivity(intent);
							}
						}
					});
					// Image loading is skipped for a null or empty logo, which leaves the layout's
					// default image in place.
					String url = roadShowList.get(i).getLogo();
					if (url != null && url.length() > 0) {
						ImageLoader.getInstance().displayImage(url, (ImageView) roadshowItem.findViewById(R.id.invwstor_touziren_img), MyApplication.raduisOptions);
					}

					if (roadShowList.get(i).getName() != null) {
						((TextView) roadshowItem.findViewById(R.id.tv_name)).setText(roadShowList.get(i).getName());
					}
					((TextView) roadshowItem.findViewById(R.id.tv_area)).setText(roadShowList.get(i).getTradeInfo());
					((TextView) roadshowItem.findViewById(R.id.tv_briefIntroduction)).setText(roadShowList.get(i).getBriefIntroduction());
					((TextView) roadshowItem.findViewById(R.id.tv_stage)).setText(roadShowList.get(i).getAreaName());
					courseListWrap.addView(roadshowItem);
				}
			}else {
				llRoadshow.setVisibility(View.GONE);
			}
			if(courseList!=null&&courseList.size()>0){
				LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.courseListWrap);
				int j = courseList.size();
				for(int i=0;i<j;i++){
					View courseItem = View.inflate(ctx, R.layout.inflate_online_college_course_item, null);
					// Course clicks read mid back from the view tag, so a row opens
					// OnlineCollegeDetailActivity only when getMid was non-null.
					courseItem.setTag(courseList.get(i).getMid());
					courseItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getTag() != null) {
								ctx.startActivity(new Intent(ctx, OnlineCollegeDetailActivity.class).putExtra("mid", v.getTag().toString()));
							}
						}
					});
					String url = courseList.get(i).getUserPic();
					if (url != null && url.length() > 0) {
						ImageLoader.getInstance().displayImage(url, (ImageView) courseItem.findViewById(R.id.userPic), MyApplication.raduisOptions);
					}
					// Name and user are set only when non-null, so otherwise the layout's own text
					// stays. The info line joins company and title through UiUtil.getUserInfo.
					if (courseList.get(i).getName() != null) {
						((TextView) courseItem.findViewById(R.id.name)).setText(courseList.get(i).getName());
					}
					((TextView) courseItem.findViewById(R.id.info)).setText(UiUtil.getUserInfo(courseList.get(i).getTitle(), courseList.get(i).getCompany()));

					if (courseList.get(i).getUser() != null) {
						((TextView) courseItem.findViewById(R.id.user)).setText(courseList.get(i).getUser());
					}
					courseListWrap.addView(courseItem);
					// Hides the divider on the final row only. For example, with three courses j
					// is 3, and only i == 2 matches.
					if(i==j-1){
						courseItem.findViewById(R.id.lastLine).setVisibility(View.GONE);
					}
				}
			}else{
				llCouser.setVisibility(View.GONE);
			}

			if(expertTopicList!=null&&expertTopicList.size()>0){
				LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.expertListWrap);
				int j = expertTopicList.size();
				for(int i=0;i<j;i++){
					final OnlineOnetoOneBean item = expertTopicList.get(i);
					View courseItem = View.inflate(ctx, R.layout.inflate_online_college_course_item, null);
					// Experts reuse the course row layout. The tag holds getEpId, which is passed
					// on as expertId.
					courseItem.setTag(item.getEpId());
					courseItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getTag() != null) {
								ctx.startActivity(new Intent(ctx, OneononeCollegeListInfoActivity.class).putExtra("expertId", v.getTag().toString()));
							}
						}
					});
					String url = item.getExpertPhoto();
					if (url != null && url.length() > 0) {
						ImageLoader.getInstance().displayImage(url, (ImageView) courseItem.findViewById(R.id.userPic), MyApplication.raduisOptions);
					}
					// The topic title goes in the name slot and the expert's real name in the user
					// slot. The info line joins company and position.
					if (item.getTopicTitle() != null) {
						((TextView) courseItem.findViewById(R.id.name)).setText(item.getTopicTitle());
					}
					((TextView) courseItem.findViewById(R.id.info)).setText(UiUtil.getUserInfo(item.getEPosition(),item.getCompany()));
					if (item.getRealName() != null) {
						((TextView) courseItem.findViewById(R.id.user)).setText(item.getRealName());
					}
					courseListWrap.addView(courseItem);
					if(i==j-1){
						courseItem.findViewById(R.id.lastLine).setVisibility(View.GONE);
					}
				}
			}else{
				llExpert.setVisibility(View.GONE);
			}

			if(investorList!=null&&investorList.size()>0){
				LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.investListWrap);
				int j = investorList.size();
				for(int i=0;i<j;i++){
					final Investor_jigou_Bean item =investorList.get(i);
					// Investor rows use the recommend_investor layout with their own view ids,
					// apart from the shared lastLine divider.
					View courseItem = View.inflate(ctx, R.layout.recommend_investor, null);
					courseItem.setTag(item.getMid());
					courseItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getTag() != null) {
								Intent intent = new Intent(ctx, Investor_message_info_Activity.class);
								// The investor screen is opened with the member id, the
								// organization id, and fixed flags: isdo "1", type "1" and api
								// "orgInvestorInfo".
								intent.putExtra("id", item.getMid());
								intent.putExtra("org", item.getOrganizationId());
								intent.putExtra("isdo", "1");
								intent.putExtra("type", "1");
								intent.putExtra("api", "orgInvestorInfo");
								ctx.startActivity(intent);
							}
						}
					});

					String url = item.getHead_img();
					if(url!=null&&url.length()>0){
						ImageLoader.getInstance().displayImage(url, (ImageView) courseItem.findViewById(R.id.one_invwstor_touziren_img), MyApplication.raduisOptions);
					}

					if(item.getRealName()!=null){
						((TextView)courseItem.findViewById(R.id.one_invwstor_touziren_name)).setText(item.getRealName());
					}
					// Each text field is written even when the value is null, as an empty string,
					// so the layout's placeholder text never shows for investors.
					String gongsiName=item.getOrganization();
					if(gongsiName==null){
						((TextView)courseItem.findViewById(R.id.investor_gongsiName)).setText("");
					}else{
						((TextView)courseItem.findViewById(R.id.investor_gongsiName)).setText(gongsiName);
					}
					String zhiwei=item.getIposition();
					if(zhiwei==null){
						((TextView)courseItem.findViewById(R.id.one_invwstor_touziren_zhiwei)).setText("");
					}else{
						((TextView)courseItem.findViewById(R.id.one_invwstor_touziren_zhiwei)).setText(zhiwei);
					}
					String sd=item.getFocusTradesName();
					if(sd==null){
						((TextView)courseItem.findViewById(R.id.one_invwstor_touziren_jianjie)).setText("");
					}else{
						((TextView)courseItem.findViewById(R.id.one_invwstor_touziren_jianjie)).setText(sd);
					}
					String hangye=item.getInvestmentStages();
					if(hangye==null){
						((TextView)courseItem.findViewById(R.id.one_invwstor_touziren_jieduan)).setText("");
					}else{
						((TextView)courseItem.findViewById(R.id.one_invwstor_touziren_jieduan)).setText(hangye);
					}
					courseListWrap.addView(courseItem);
					// Same last-row divider rule as the course and expert sections.
					if(i==j-1){
						courseItem.findViewById(R.id.lastLine).setVisibility(View.GONE);
					}

				}
			}else{
				// With no investors the whole invest section is hidden rather than left empty.
				llInvest.setVisibility(View.GONE);
			}




		}
	}


}
