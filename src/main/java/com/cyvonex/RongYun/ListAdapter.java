/*
 * Lists B search results in rong_sear_item rows; getName supplies the name to the parent adapter,
 * and getView loads each photo into the row the parent returns.
 */
package com.cyvonex.RongYun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

/**
 * 用户搜索结果：头像和名字。
 */
public class ListAdapter extends NameListAdapter<B> {

    public ListAdapter(Context context, List<B> list) {
        super(context, list, R.layout.rong_sear_item, R.id.sear_name);
    }

    @Override
    protected String getName(B item) {
        return item.getName();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The parent creates or reuses the row first; the photo view is looked up inside it
        // afterwards.
        view = super.getView(position, view, parent);
        ImageLoaderUtil.imageLoaderRadius(list.get(position).getPhoto(), (ImageView) view.findViewById(R.id.sear_img));
        return view;
    }
}
