package com.cyvonex.RongYun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

/**
 * 用户搜索结果：头像和名字。
 */
public class ListAdapter extends BaseAdapter {
    private Context context;
    private List<B> list;

    public ListAdapter(Context context, List<B> list) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rong_sear_item, null);
        }
        ImageLoaderUtil.imageLoaderRadius(list.get(position).getPhoto(), (ImageView) view.findViewById(R.id.sear_img));
        ((TextView) view.findViewById(R.id.sear_name)).setText(list.get(position).getName());
        return view;
    }
}
