/*
 * Binds each StudentInfo row to an inflated item view showing the student's name, topic, price and
 * duration per session, photo, meeting date, an update marker and a status label. getView inflates
 * a row only when there is no recycled view to reuse. It keeps that row's child views in a
 * ViewHolder stored as the view's tag. Because rows are recycled, every visibility the code
 * changes is set again on each bind.
 */
package com.cyvonex.activity.mystudent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.StudentInfo;

import java.util.List;

/**
 * 
 * 
 * 预见学员的adapter
 */
public class MeetsStudentAdapter extends BaseAdapter {
	private Context context;
	private List<StudentInfo> list;
	/**
	 * Shared by every row: images are cached in memory, drawn with rounded corners of radius 20,
	 * and replaced by the background drawable when the URI is empty or loading fails.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()

	// 缓存在内存中
	.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20))
			.showImageOnFail(R.drawable.toureong_backgrond)
			.showImageForEmptyUri(R.drawable.toureong_backgrond).build();

	public MeetsStudentAdapter(Context context, List<StudentInfo> list) {
		this.context = context;
		// Stores the caller's list reference, so getCount and getView read that list directly.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, since rows carry no separate numeric key here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means nothing can be recycled: inflate the row and look up its
		// children once. Otherwise reuse the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_meetstudent_adapter, null);
			vh = new ViewHolder();
			vh.students_name = (TextView) convertView
					.findViewById(R.id.students_name);
			vh.students_title = (TextView) convertView
					.findViewById(R.id.students_title);
			vh.students_meet_status = (TextView) convertView
					.findViewById(R.id.students_meet_status);
			vh.student_pricetime = (TextView) convertView
					.findViewById(R.id.student_pricetime);
			vh.students_img = (ImageView) convertView
					.findViewById(R.id.students_img);
			vh.students_meet_time = (TextView) convertView
					.findViewById(R.id.students_meet_time);
			vh.students_linearLayout = (LinearLayout) convertView
					.findViewById(R.id.students_linearLayout);
			vh.mynew_student_img = (ImageView) convertView
					.findViewById(R.id.mynew_student_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.students_name.setText(list.get(position).getStuName());
		vh.students_title.setText(list.get(position).getTopicTitle());
		// For example, muchOnce "200" and timeOnce "2" display "200元/次    约2".
		vh.student_pricetime.setText(list.get(position).getMuchOnce() + "元/次"
				+ "    约" + list.get(position).getTimeOnce());
		ImageLoader.getInstance().displayImage(
				list.get(position).getStuPhoto(), vh.students_img, options);
		// A null or non-numeric meetStatus throws here and stops the row from binding.
		int status = Integer.parseInt(list.get(position).getMeetStatus());

		// 判断预约的时间
		if (list.get(position).getMeetDate() == null) {
			vh.students_meet_time.setText("未确定");
		} else {
			vh.students_meet_time.setText(list.get(position).getMeetDate());
		}
		// 是否更新mynew_student_img
		if ("1".equals(list.get(position).getIsUpdated())) {// 更新
			vh.mynew_student_img.setVisibility(View.VISIBLE);
		} else {
			vh.mynew_student_img.setVisibility(View.GONE);
		}

		// 判断预约的状态
		vh.students_linearLayout.setVisibility(View.VISIBLE);
		switch (status) {
		case 1:// 待专家确认
			vh.students_meet_status.setText("待专家确认");
			break;
		case 2:// 已取消 约见失败
		case 10:
			vh.students_meet_status.setText("已取消");
			vh.student_pricetime.setText("");
			vh.students_linearLayout.setVisibility(View.GONE);

			break;
		case 4:// 待学员选择约见时间
			vh.students_meet_status.setText("待学员选择约见时间");
			vh.students_linearLayout.setVisibility(View.GONE);
			break;
		case 3:// 待学员付款
			vh.students_meet_status.setText("待学员付款");
			break;
		case 7:// 约见成功，待评价
			vh.students_meet_status.setText("约见成功，待评价");
			vh.students_linearLayout.setVisibility(View.GONE);
			break;

		case 6:// 已取消，已退款 预约的钱款已经退给学员
			vh.students_meet_status.setText("已取消,已退款");
			vh.students_linearLayout.setVisibility(View.GONE);
			break;
		case 5:// 已取消,待退款
			vh.students_meet_status
					.setText("已取消,待退款");
			vh.students_linearLayout.setVisibility(View.GONE);
			break;
		case 9:// 评价成功
			vh.students_meet_status.setText("已评价 ");
			vh.students_linearLayout.setVisibility(View.GONE);
			break;

		case 12:// 约见未通过
			vh.students_meet_status.setText("约见未通过");
			vh.students_linearLayout.setVisibility(View.GONE);
			break;
		case 13:// 待双方见面
			vh.students_meet_status.setText("待双方见面");
			break;
		case 11:// 系统自动评价
			vh.students_meet_status.setText("系统自动评价");
			break;
		case 8:// 学员确认见过
			vh.students_meet_status.setText("学员确认见过");
			break;

		}
		return convertView;
	}

	// findViewById优化
	class ViewHolder {
		TextView students_name;
		TextView students_title;
		TextView students_meet_status;
		TextView student_pricetime;
		TextView students_meet_time;
		ImageView students_img;
		ImageView mynew_student_img;
		LinearLayout students_linearLayout;
	}

}
