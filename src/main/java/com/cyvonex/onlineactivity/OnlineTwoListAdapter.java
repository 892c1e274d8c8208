/*
 * Binds a list of OnlinetwoBean records to ListView rows, one inflated item layout per row,
 * recycled through a ViewHolder kept as the row's tag. A boolean fixed at construction switches
 * how the same fields are laid out. When it is set, the name label is hidden, the user goes in the
 * guider label and the main image comes from videoImg. Otherwise name, company-and-title and
 * userPic are used. The list can arrive through a constructor or later through setData, which
 * redraws.
 */
package com.cyvonex.onlineactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.util.MyApplication;

import java.util.List;

public class OnlineTwoListAdapter  extends BaseAdapter{
    /**
     * Holds the row bound most recently; each getView call overwrites it, so it carries no state
     * between rows.
     */
    ViewHolder viewHolder;
    Context context;
    private LayoutInflater mInflater;
    /**
     * Defaults to false in the constructors that do not take it and is never changed afterwards,
     * so every row uses the same mode.
     */
    private boolean isGoverment;

    /**
     * Leaves the list null; getCount then reports 0 until setData supplies rows.
     */
    public OnlineTwoListAdapter(Context context){
        this.context = context;
    }
    public OnlineTwoListAdapter(Context context,boolean isGoverment){
        this.context = context;
        this.isGoverment = isGoverment;
    }

    public OnlineTwoListAdapter(Context context,List<OnlinetwoBean> list){
        this.context = context;
        this.list =list;
    }
    public OnlineTwoListAdapter(Context context,List<OnlinetwoBean> list,boolean isGoverment){
        this.context = context;
        this.list =list;
        this.isGoverment = isGoverment;
    }
    List<OnlinetwoBean> list;
    
    public void setData(List<OnlinetwoBean> list){
        // A null or empty list is ignored, so the rows already shown stay and this method can
        // never clear the adapter.
        if(list!=null&&list.size()>0){
            this.list = list;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return list!=null&&list.size()>0? list.size():0;
    }

    @Override
    public Object getItem(int arg0) {
        // No bounds or null check; callers must pass a position below getCount.
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_onlinetwol_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.list_image = (ImageView) convertView.findViewById(R.id.onlinetwo_list_image);
            viewHolder.list_name = (TextView) convertView.findViewById(R.id.onlinetwo_list_name);
            viewHolder.list_title=(TextView)convertView.findViewById(R.id.onlinetwo_list_title);
            viewHolder.list_guider=(TextView)convertView.findViewById(R.id.onlinetwo_list_guider);
            viewHolder.list_image_photo=(ImageView)convertView.findViewById(R.id.onlinetwo_list_image_photo);
            viewHolder.lookagain=(TextView)convertView.findViewById(R.id.lookagain);
            viewHolder.jiaobiao=(ImageView)convertView.findViewById(R.id.jiaobiao);
            // Hiding only at inflation is enough because the mode never changes, so recycled rows
            // keep the name hidden.
            if(isGoverment){
                viewHolder.list_name.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(isGoverment){
            viewHolder.list_guider.setText(list.get(position).getUser());
        } else {
              viewHolder.list_name.setText(list.get(position).getUser());
              // Joins with a comma, so company Acme and title CEO give Acme,CEO; a null part
              // prints as null.
              viewHolder.list_guider.setText(list.get(position).getCompany()+","+list.get(position).getTitle());
        }
        viewHolder.list_title.setText(list.get(position).getName());
        if(isGoverment){
            ImageLoader.getInstance().displayImage(list.get(position).getVideoImg(), viewHolder.list_image, MyApplication.raduisOptions);
        } else {
            ImageLoader.getInstance().displayImage(list.get(position).getUserPic(), viewHolder.list_image, MyApplication.raduisOptions);
        }
        // A recycled row may still hold or be loading the previous item's photo, so that load is
        // cancelled and the image cleared before deciding anew.
        ImageLoader.getInstance().cancelDisplayTask(viewHolder.list_image_photo);
        viewHolder.list_image_photo.setImageDrawable(null);
        // Checked right after displayImage, so it sees whatever drawable the loader has set by
        // then; with none, a placeholder background is set and the item's photo, if any, is loaded
        // into the second image view.
        if (viewHolder.list_image.getDrawable() == null) {//设置默认图片
            viewHolder.list_image.setBackgroundResource(R.drawable.titleimage_flase);
            if (list.get(position).getPhoto() != null) {
                ImageLoader.getInstance().displayImage(list.get(position).getPhoto(), viewHolder.list_image_photo, MyApplication.raduisOptions);
            }
        }
        // A clickRate of 12 shows as 12人看过.
        viewHolder.lookagain.setText(list.get(position).getClickRate()+"人看过");
        viewHolder.jiaobiao.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView list_guider;
        ImageView list_image;
        TextView list_name;
        TextView list_title;
        ImageView list_image_photo;
        TextView lookagain;//播放数量
        ImageView jiaobiao;//角标
    }
}
