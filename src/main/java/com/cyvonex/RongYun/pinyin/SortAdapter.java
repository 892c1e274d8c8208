/*
 * Binds sorted contacts to list rows, showing the letter header on the first row of each letter
 * group and an optional checkbox. Check state lives in a static map keyed by row position. Each
 * new adapter resets that map to all false, and other code reads it through getIsSelected, so
 * checked positions refer to the latest adapter's list order.
 */
package com.cyvonex.RongYun.pinyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 按拼音分组的联系人列表，每组第一行显示字母。
 * lists 为已在讨论组里的成员ID（log 为 "1" 时显示为已勾选、不可改）；lists 为 null 时不显示勾选框。
 */
public class SortAdapter extends BaseAdapter {
    /** 各行是否被勾选，按行号 */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private Context context;
    private List<SortModel> list;
    private List<String> lists;
    private String log;

    public SortAdapter(Context context, List<SortModel> list, List<String> lists, String log) {
        this.context = context;
        this.list = list;
        this.lists = lists;
        this.log = log;
        // Replaces the shared map rather than clearing it, with one false entry for each row
        // 0..size-1, so getView finds an entry for every row of the list given here.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.sort_list_item, null);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.cb = (CheckBox) view.findViewById(R.id.sort_cb);
            holder.img = (ImageView) view.findViewById(R.id.sort_img);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        SortModel model = list.get(position);
        // 本组第一行才显示字母
        if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
            // The header shows only on the first row found for its letter; with letters A, A, B
            // the headers appear on rows 0 and 2.
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(model.getName());
        ImageLoaderUtil.imageLoaderRadius(model.getPhoto(), holder.img);
        if (lists == null) {
            holder.cb.setVisibility(View.GONE);
        } else if ("1".equals(log) && lists.contains(model.getMid())) {
            // Members already in the group are shown checked and locked.
            holder.cb.setChecked(true);
            holder.cb.setEnabled(false);
        } else {
            // Re-enabled because a recycled row may have been locked by the branch above.
            holder.cb.setEnabled(true);
            holder.cb.setChecked(isSelected.get(position));
        }
        return view;
    }

    /**
     * 首字母为 section 的第一行，没有则为 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan comparing each row's upper-cased first letter with section.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
