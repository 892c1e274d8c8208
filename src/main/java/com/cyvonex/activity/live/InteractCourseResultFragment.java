/*
 * Shows the review result for one interact request passed in the "data" and "type" arguments, and
 * configures one action button from it. After a failed review the button reopens the create screen
 * with the item for editing. After a passed review it shows either a timed-out state, a countdown
 * to the start time, or a start button that fills the inherited live fields and calls startLive.
 * The button's tag, "1" or "2", selects its action, and a button without a tag gets no listener.
 * Any activity result closes the screen with SUCCESS so the list reloads.
 */
package com.cyvonex.activity.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.entity.live.CourseApplyItem;
import com.cyvonex.fragment.live.CreateLiveFragmentBase;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class InteractCourseResultFragment extends CreateLiveFragmentBase implements View.OnClickListener {
	private CourseApplyItem item;
//	互动传递下来的类型
	private String type;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		item = (CourseApplyItem) getArguments().getSerializable("data");
		type = getArguments().getString("type");
		// Without both values the screen shows a toast, finishes, and returns no view.
		if (item == null || type == null) {
			UiUtil.toast("\u6570\u636e\u9519\u8bef");
			getActivity().finish();

			return null;
		}
		roadShow = item.getRoadShowId();
		View v = inflater.inflate(R.layout.activity_interact_course_result, container, false);
		TextView name = (TextView) v.findViewById(R.id.name);
		name.setText(item.getName());
		v.findViewById(R.id.simple_back).setOnClickListener(this);
		TextView btnOption = (TextView) v.findViewById(R.id.btnOption);
		if (item.getImg() != null) {
			// Unlike the list rows, this image is not cached in memory.
			DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(false).showImageOnLoading(R.drawable.fourdeition_failer).showImageOnFail(R.drawable.fourdeition_failer).build();
			ImageLoader.getInstance().displayImage(item.getImg(), (ImageView) v.findViewById(R.id.liveCover), option);
		}
		if ("checkFail".equals(item.getStatusVal())) {
			((TextView) v.findViewById(R.id.simple_title)).setText("\u5ba1\u6838\u672a\u901a\u8fc7");
			v.findViewById(R.id.failInfoWrap).setVisibility(View.VISIBLE);
			if (item.getOpinion() != null) {
				((TextView) v.findViewById(R.id.failInfo)).setText(item.getOpinion());
			}
			btnOption.setText("\u4fee\u6539\u4e92\u52a8\u4fe1\u606f");
			btnOption.setOnClickListener(this);
			btnOption.setTag("1");
		} else {
			((TextView) v.findViewById(R.id.simple_title)).setText("\u5ba1\u6838\u901a\u8fc7");
			// A timed-out item gets a grey button with no listener or tag, so tapping it does
			// nothing.
			if ("1".equals(item.getTimeOut())) {
				btnOption.setBackgroundColor(Color.parseColor("#B3B3B3"));
				btnOption.setText("\u4e92\u52a8\u8d85\u65f6");
			}else {
			
				// The start date is parsed as "yyyy-MM-dd HH:mm" in the device's default time
				// zone; a null or unparsable value leaves the button with its default look and no
				// listener.
				String time = item.getStartDate();
				if (time != null) {
					Date date = null;
					try {
						date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (date != null) {
						// cha is negative before the start time; for example, a start 10 minutes
						// ahead gives -600000 ms, which shows the grey countdown. Zero or a
						// positive value gives the start button tagged "2".
						long cha = System.currentTimeMillis() - date.getTime();
						if (cha < 0) {
							btnOption.setBackgroundColor(Color.parseColor("#B3B3B3"));
							btnOption.setText("\u8ddd\u4e92\u52a8\u5f00\u59cb\u65f6\u95f4 " + Utils.getformatTime(cha));
						} else {
							btnOption.setText("\u5f00\u59cb\u4e92\u52a8");
							btnOption.setOnClickListener(this);
							btnOption.setTag("2");
						}
					}
				}
			
			
			}
			
		}
		
		Tools.guidePoint(new String[] { getString(R.string.jibenxinx), getString(R.string.tijiaoshenh) }, getString(R.string.tijiaoshenh), (LinearLayout) v.findViewById(R.id.demo_linearlayout), "1");
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOption:
			// Tag "1" reopens the create screen for editing; tag "2" starts the live session.
			if (v.getTag() != null) {
				if ("1".equals(v.getTag())) {
					startActivityForResult(new Intent(getActivity(), InteractCourseCreateActivity.class)
					.putExtra("type", type)
					.putExtra("data", item), 0);
				} else if ("2".equals(v.getTag())) {
					//直播的标题   描述
					titleStr = item.getName();
					descStr = item.getLiveStreamAbs();
					liveId = item.getMid();
					
					liveId = item.getMid();
					// These inherited fields are set before startLive is called.
					livFlag = 1;
					isInteract = true;
					// The dialog is created only on first use and is shown before startLive runs.
					if (dialog == null) {
						dialog = Utils.initDialog(getActivity(), null);
					}
					dialog.show();
					startLive();
				}
			}
			break;
		case R.id.simple_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the request or result code, the screen finishes with SUCCESS, so the list's
		// onActivityResult calls getData again.
		getActivity().setResult(InteractCourseCreateActivity.SUCCESS, null);
		getActivity().finish();
	}
}
