/*
 * Binds a list of expert-meeting bookings to rows built from fragment_yuejian_expert_item, reusing
 * recycled rows through a ViewHolder kept in the view tag. Each row shows a price line, the
 * teacher name, the topic and a rounded photo loaded by Glide. It also shows the meeting date or
 * "未确定", a badge driven by isUpdated, and a status label chosen from the numeric meetStatus.
 * Several statuses also hide the meeting-time block.
 */
package com.cyvonex.activitymyexpert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.bean.ExpertYuejianBean;
import com.cyvonex.bean.UserModel;

import java.util.List;

/**
 * 约见专家列表的适配器
 */
public class ExperYuejianAdapter extends BaseAdapter {

    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(20))
            .showImageOnFail(R.drawable.toureong_backgrond)
            .showImageForEmptyUri(R.drawable.toureong_backgrond)
            .build();
    private Context context;
    private List<ExpertYuejianBean> list;

    public ExperYuejianAdapter(Context context, List<ExpertYuejianBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        private TextView mExpert_yuejian_nametv;
        private TextView mExpert_yuejian_titletv;
        private TextView mExpert_yuejian_zhuangtaitv;
        private TextView mExpert_yuejian_moneaddtimetv;
        private TextView mExpert_yuejian_jmtimetv;
        private ImageView mExpert_yuejian_headiv;
        private ImageView mynew_img;
        private LinearLayout expert_yurjian_meettime;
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
        // The id is simply the position, so it is not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are reused, so every property set below must be set on every call, or a recycled
        // row keeps the previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_yuejian_expert_item, null);
            vh = new ViewHolder();
            vh.expert_yurjian_meettime = (LinearLayout) convertView.findViewById(R.id.expert_yurjian_meettime);
            vh.mExpert_yuejian_headiv = (ImageView) convertView.findViewById(R.id.expert_yuejian_headiv);
            vh.mExpert_yuejian_nametv = (TextView) convertView.findViewById(R.id.expert_yuejian_nametv);
            vh.mExpert_yuejian_moneaddtimetv = (TextView) convertView.findViewById(R.id.expert_yuejian_moneaddtimetv);
            vh.mExpert_yuejian_titletv = (TextView) convertView.findViewById(R.id.expert_yuejian_titletv);
            vh.mExpert_yuejian_zhuangtaitv = (TextView) convertView.findViewById(R.id.expert_yuejian_zhuangtaitv);
            vh.mExpert_yuejian_jmtimetv = (TextView) convertView.findViewById(R.id.expert_yuejian_jmtimetv);
            vh.mynew_img = (ImageView) convertView.findViewById(R.id.mynew_img);
            convertView.setTag(vh);
        } else {

            vh = (ViewHolder) convertView.getTag();
        }
        // Enterprise VIP users see getVipPrice and others see getMuchOnce; for example, a price of
        // "200" and a timeOnce of "2" produce "200元/次  约2".
        if (UserModel.isVipAuthEnterprise()) {
            vh.mExpert_yuejian_moneaddtimetv.setText(list.get(position).getVipPrice() + "元/次  约" + list.get(position).getTimeOnce());
        } else {
            vh.mExpert_yuejian_moneaddtimetv.setText(list.get(position).getMuchOnce() + "元/次  约" + list.get(position).getTimeOnce());
        }
        vh.mExpert_yuejian_nametv.setText(list.get(position).getTeacherName());
        vh.mExpert_yuejian_titletv.setText(list.get(position).getTopicTitle());
        Glide.with(context).load(list.get(position).getTeacherPhoto()).transform(new GlideRoundTransform(context)).into(vh.mExpert_yuejian_headiv);
        // meetStatus must be a numeric string; null or non-numeric text makes parseInt throw
        // NumberFormatException and the row is not built.
        int meetStatus = Integer.parseInt(list.get(position).getMeetStatus());
        if (list.get(position).getMeetDate() == null) {
            vh.mExpert_yuejian_jmtimetv.setText("未确定");
        } else {
            vh.mExpert_yuejian_jmtimetv.setText(list.get(position).getMeetDate());
        }
        // Only "1" and "0" change the badge; any other value leaves the visibility the recycled
        // row last had.
        if ("1".equals(list.get(position).getIsUpdated())) {
            vh.mynew_img.setVisibility(View.VISIBLE);
        } else if ("0".equals(list.get(position).getIsUpdated())) {
            vh.mynew_img.setVisibility(View.GONE);
        }
        // The time block is reset to visible before the switch because several cases hide it and a
        // reused row could otherwise stay hidden.
        vh.expert_yurjian_meettime.setVisibility(View.VISIBLE);
        // Statuses 7, 9, 2, 10, 5, 6 and 12 hide the meeting time; 1, 3, 4, 8, 11 and 13 keep it.
        // A value not listed changes no status text, so a recycled row keeps its old label.
        switch (meetStatus) {
            case 1:
                vh.mExpert_yuejian_zhuangtaitv.setText("待专家确认");
                break;
            case 3:
                vh.mExpert_yuejian_zhuangtaitv.setText("待付款");
                break;
            case 4:
                vh.mExpert_yuejian_zhuangtaitv.setText("已付款");
                break;
            case 8:
                vh.mExpert_yuejian_zhuangtaitv.setText("学员确认见过");
                break;
            case 7:
                vh.mExpert_yuejian_zhuangtaitv.setText("约见成功,待评价");
                vh.expert_yurjian_meettime.setVisibility(View.GONE);
                break;
            case 9:
                vh.mExpert_yuejian_zhuangtaitv.setText("已评价 ");
                vh.expert_yurjian_meettime.setVisibility(View.GONE);
                break;
            case 2:
            case 10:
                vh.mExpert_yuejian_zhuangtaitv.setText("已取消");
                vh.expert_yurjian_meettime.setVisibility(View.GONE);
                break;
            case 5:
                vh.mExpert_yuejian_zhuangtaitv.setText("已取消,待退款");
                vh.expert_yurjian_meettime.setVisibility(View.GONE);
                break;
            case 6:
                vh.mExpert_yuejian_zhuangtaitv.setText("已取消,已退款");
                vh.expert_yurjian_meettime.setVisibility(View.GONE);
                break;
            case 11:
                vh.mExpert_yuejian_zhuangtaitv.setText("系统自动评价");
                break;
            case 12:
                vh.mExpert_yuejian_zhuangtaitv.setText("约见未通过");
                vh.expert_yurjian_meettime.setVisibility(View.GONE);
                break;
            case 13:
                vh.mExpert_yuejian_zhuangtaitv.setText("待双方见面");
                vh.expert_yurjian_meettime.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

}
