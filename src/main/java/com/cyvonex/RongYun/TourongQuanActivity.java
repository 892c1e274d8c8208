/*
 * Shows the logged-in user's photo and name on the circle tab and opens MyCircleActivity on tap.
 * Both values are read from UserModel once, when the view is created, so later profile changes
 * appear only after the view is rebuilt.
 */
package com.cyvonex.RongYun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.UserModel;
import com.cyvonex.friendscircle.MyCircleActivity;
import com.cyvonex.util.ImageLoaderUtil;

/**
 * 投融圈页签：当前用户的头像和名字，点进自己的投融圈。
 */
public class TourongQuanActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tourong_quan_layout, container, false);
        // The photo goes through the radius loader, the same call the search list uses for its
        // avatars.
        ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(), (ImageView) view.findViewById(R.id.quan_img));
        ((TextView) view.findViewById(R.id.quan_name)).setText(UserModel.getUser().getName());
        view.findViewById(R.id.quan_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCircleActivity.class));
            }
        });
        return view;
    }
}
