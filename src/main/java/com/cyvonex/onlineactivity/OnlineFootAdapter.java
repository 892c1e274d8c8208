/*
 * Adapts a list of OnlineCillegeFooterBean items to list rows. Each row shows the user, the item
 * name, "company,title", a view count and a blurred, rounded image loaded with Glide. Rows reuse
 * their views through a ViewHolder stored as the row's tag. The adaJiao value given at
 * construction shows or hides a badge on every row alike.
 */
package com.cyvonex.onlineactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.tourongzj.R;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.askwenda.BlurTransformation;
import com.cyvonex.bean.OnlineCillegeFooterBean;

import java.util.ArrayList;

public class OnlineFootAdapter  extends BaseAdapter {
    Context context;
    ArrayList<OnlineCillegeFooterBean> list;
    private LayoutInflater mInflater;
    ViewHolder viewHolder;
    /**
     * Badge switch for the whole adapter: 1 shows the jiaobiao image on every row, and any other
     * value hides it.
     */
    int adaJiao;

    public OnlineFootAdapter(Context context,
                              ArrayList<OnlineCillegeFooterBean> list,int adaJiao) {
        this.context = context;
        this.list = list;
        this.adaJiao=adaJiao;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so click handlers must read the
     * bean from their own list by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already has its holder in the tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_onlinetwol_list_item, null);
            viewHolder=new ViewHolder();
            //内容
            viewHolder.list_image=(ImageView) view.findViewById(R.id.onlinetwo_list_image);
            //姓名
            viewHolder.list_name=(TextView) view.findViewById(R.id.onlinetwo_list_name);
            //本次题目
            viewHolder.list_title=(TextView) view.findViewById(R.id.onlinetwo_list_title);
            //公司/职务
            viewHolder.list_guider=(TextView) view.findViewById(R.id.onlinetwo_list_guider);
            //头像
            viewHolder.list_image_photo=(ImageView) view.findViewById(R.id.onlinetwo_list_image_photo);
            //次数
            viewHolder.lookagain=(TextView) view.findViewById(R.id.lookagain);
            viewHolder.jioaBiao=(ImageView) view.findViewById(R.id.jiaobiao);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag();
        }
        OnlineCillegeFooterBean bean = list.get(i);
        viewHolder.list_name.setText(bean.getUser());
        viewHolder.list_title.setText(bean.getName());
        // Company and title are joined with a comma. Null fields take part in the concatenation as
        // the text "null".
        viewHolder.list_guider.setText(bean.getCompany()+","+bean.getTitle());
        viewHolder.lookagain.setText(bean.getClickRate()+"人看过");
        // The image is centre-cropped, blurred, then given rounded corners with radius 10, in that
        // order. The same drawable serves as placeholder and error image.
        Glide.with(context)
                .load(bean.getUserPic())
                .placeholder(R.drawable.tourongzaixian_mo_back)
                .error(R.drawable.tourongzaixian_mo_back)
                .crossFade()
                .bitmapTransform(new CenterCrop(context), new BlurTransformation(context), new GlideRoundTransform(context, 10))
                .into(viewHolder.list_image);
        // Visibility is set on every bind, because a recycled row keeps whatever state it had
        // before.
        if(adaJiao==1){
            viewHolder.jioaBiao.setVisibility(View.VISIBLE);
        }else{
            viewHolder.jioaBiao.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Caches one row's child views. list_image_photo is looked up but no data is bound to it here.
     */
    class ViewHolder {
         ImageView list_image;
         TextView list_name;
         TextView list_title;
         ImageView list_image_photo;
         TextView list_guider,lookagain;
         ImageView jioaBiao;
    }
}
