/*
 * Shows one comment per row in the pingjia_item layout: comment text, topic title, student name,
 * date and student photo. The date arrives as a string of epoch milliseconds and is formatted as a
 * calendar day. The photo is loaded through Universal Image Loader's singleton using the shared
 * options. Row views are cached in a ViewHolder tag, so recycled rows only rebind data.
 */
package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.OneononeListInfoComment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PingJiaAdapter extends BaseAdapter {
    private Context context;
    private List<OneononeListInfoComment> list;
    /**
     * Shared display options. Decoded images are kept in the memory cache and drawn with corners
     * rounded to a radius of 10 pixels.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();
    public PingJiaAdapter(Context context, List<OneononeListInfoComment> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder vh;
        if (contentView == null){
            contentView = LayoutInflater.from(context).inflate(R.layout.pingjia_item, null);
            vh = new ViewHolder();
            vh.tv1 = (TextView) contentView.findViewById(R.id.pingjia_tv1);
            vh.tv2 = (TextView) contentView.findViewById(R.id.pingjia_tv2);
            vh.tv3 = (TextView) contentView.findViewById(R.id.pingjia_tv3);
            vh.tv4 = (TextView) contentView.findViewById(R.id.pingjia_tv4);
            vh.img = (ImageView) contentView.findViewById(R.id.pingjia_img);
            contentView.setTag(vh);
        }else{
            vh = (ViewHolder) contentView.getTag();
        }
        // Creates a new formatter on each call. SimpleDateFormat uses the device's default time
        // zone, so the same timestamp can show a different day in other zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        vh.tv1.setText(list.get(position).getCommentContent());
        vh.tv2.setText("参与主题:"+list.get(position).getTopicTitle());
        vh.tv3.setText(list.get(position).getStuName());
        // getCommentDate must hold a whole number of milliseconds. For example, "0" formats as
        // 1970-01-01 in UTC and as 1969-12-31 in zones behind UTC.
        vh.tv4.setText(dateFormat.format(new Date(Long.parseLong(list.get(position).getCommentDate()))));
        ImageLoader.getInstance().displayImage(list.get(position).getStuPhoto(), vh.img, options);
        return contentView;
    }
    class ViewHolder{
        TextView tv1,tv2,tv3,tv4;
        ImageView img;
    }
}
