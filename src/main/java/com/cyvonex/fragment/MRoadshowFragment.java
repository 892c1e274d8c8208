/*
 * Roadshow tab built on MainTabFragment. Two buttons switch a child list, and showList keeps the
 * state flag, the button colours and backgrounds, and the shown fragment in step. initview shows
 * the live list first. A click on the button that is already selected does nothing, so the list is
 * replaced only when the choice changes.
 */
package com.cyvonex.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.tourongzj.R;
import com.cyvonex.fragment.roadshow.RoadshowForeshowFragment;
import com.cyvonex.fragment.roadshow.RoadshowLivingFragment;

/**
 * 路演 tab：在 fragment_roadshow 里切换路演直播（RoadshowLivingFragment，type roadList）和路演预告
 * （RoadshowForeshowFragment）。这两个列表是 android.app.Fragment，所以用宿主 Activity 的 FragmentManager。
 */
public class MRoadshowFragment extends MainTabFragment implements View.OnClickListener {
    private Button mliving, mforeshow;
    /** false 显示直播，true 显示预告 */
    private boolean isForeshow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mroadshow;
    }

    @Override
    protected void initview(View contentView) {
        initHead(contentView);
        mliving = (Button) contentView.findViewById(R.id.btn_roadshow_living);
        mforeshow = (Button) contentView.findViewById(R.id.btn_roadshow_foreshow);
        mliving.setOnClickListener(this);
        mforeshow.setOnClickListener(this);
        showList(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_roadshow_living:
                if (isForeshow) {
                    showList(false);
                }
                break;
            case R.id.btn_roadshow_foreshow:
                if (!isForeshow) {
                    showList(true);
                }
                break;
            default:
                break;
        }
    }

    private void showList(boolean foreshow) {
        isForeshow = foreshow;
        // Each call styles both buttons. With foreshow true, the preview button gets white text
        // and leftimg, and the live button gets red text and leftkuang; with false, the two are
        // swapped to rightimg and rightkuang.
        mliving.setTextColor(getResources().getColor(foreshow ? R.color.red : R.color.white));
        mforeshow.setTextColor(getResources().getColor(foreshow ? R.color.white : R.color.red));
        mliving.setBackgroundResource(foreshow ? R.drawable.leftkuang : R.drawable.rightimg);
        mforeshow.setBackgroundResource(foreshow ? R.drawable.leftimg : R.drawable.rightkuang);
        Fragment list;
        if (foreshow) {
            list = new RoadshowForeshowFragment();
        } else {
            list = new RoadshowLivingFragment();
            Bundle data = new Bundle();
            data.putString("type", "roadList");
            list.setArguments(data);
        }
        // A new list fragment is built on every switch and replace removes the old one, so list
        // state such as scroll position is not kept between switches.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.fragment_roadshow, list).commit();
    }
}
