/*
 * Four-board tab built on MainTabFragment. initview sets up the header and connects eight entry
 * views to one click handler, and onClick maps each view id to a screen. Two entries open exchange
 * list pages with a jysId extra and two open plain activities. The four course sections all go
 * through openSection, which starts CommonV4Activity with the section fragment's class name.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.view.View;

import com.example.tourongzj.R;
import com.cyvonex.activity.CommonV4Activity;
import com.cyvonex.activity.TianCenterList;
import com.cyvonex.activity.TradingCenterList;
import com.cyvonex.exchange.CitiesActivity;

/**
 * 四板 tab：北京、天津股权交易中心，地方政府（城市索引），四大头条，以及股权治理、法律、财务、其他四个课程栏目
 * （HomePageOne~FourFragment，由 CommonV4Activity 承载）。
 */
public class MFourtheditionFragment extends MainTabFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mfourthedition;
    }

    @Override
    protected void initview(View contentView) {
        initHead(contentView);
        // Every id must exist in the layout; for a missing one findViewById returns null and the
        // setOnClickListener call throws a NullPointerException.
        int[] ids = {R.id.fourth_beijing, R.id.fourth_tianjin, R.id.fourth_cities, R.id.fourth_toplines,
                R.id.fourth_guquan, R.id.fourth_law, R.id.fourth_finance, R.id.fourth_other};
        for (int id : ids) {
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fourth_beijing:
                // 北京股权交易中心：exchangeTypeId 801，type "one" 显示“直播北股交 / 孵化企业”
                startActivity(new Intent(getActivity(), TradingCenterList.class).putExtra("jysId", "801").putExtra("type", "one"));
                break;
            case R.id.fourth_tianjin:
                // The Tianjin page gets jysId 802 but, unlike the Beijing entry, no type extra.
                startActivity(new Intent(getActivity(), TianCenterList.class).putExtra("jysId", "802"));
                break;
            case R.id.fourth_cities:
                startActivity(new Intent(getActivity(), CitiesActivity.class));
                break;
            case R.id.fourth_toplines:
                startActivity(new Intent(getActivity(), FourTopLinesActivity.class));
                break;
            case R.id.fourth_guquan:
                openSection(HomePageOneFragment.class);
                break;
            case R.id.fourth_law:
                openSection(HomePageTwoFragment.class);
                break;
            case R.id.fourth_finance:
                openSection(HomePageThreeFragment.class);
                break;
            case R.id.fourth_other:
                openSection(HomePageFourFragment.class);
                break;
            default:
                break;
        }
    }

    private void openSection(Class<?> fragment) {
        // Passes the fully qualified class name, e.g. com.cyvonex.fragment.HomePageTwoFragment for
        // the law entry, as a string extra rather than a fragment instance.
        startActivity(new Intent(getActivity(), CommonV4Activity.class).putExtra("fragment", fragment.getName()));
    }
}
