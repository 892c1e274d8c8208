/*
 * Investor tab built on MainTabFragment. initview first stores the two api names in preferences,
 * then sets up the header and three entry clicks; onClick starts the matching list screen. The
 * jigou and renzheng entries also pass their api name directly as the apitype extra, together with
 * a title and a type string.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.view.View;

import com.example.tourongzj.R;
import com.cyvonex.activity.NeeqCompanyActivity;
import com.cyvonex.investoractivity.InvestorJiGouActivity;
import com.cyvonex.investoractivity.Investor_One_Activity;
import com.cyvonex.util.PrefUtils;

/**
 * 投资人 tab：机构投资人（Investor_One_Activity，type 1）、认证投资人（InvestorJiGouActivity，type 2）和投资机构
 * （NeeqCompanyActivity，按规模筛选的机构）。两个列表页从 "jigou_touziren" / "renzheng_touziren" 读取列表的 apiType，
 * 这里写入。
 */
public class MInvestorFragment extends MainTabFragment implements View.OnClickListener {
    /**
     * Each api name is defined once here, so the stored preference and the Intent extra cannot
     * drift apart.
     */
    private static final String JIGOU_API = "orgInvestorList";
    private static final String RENZHENG_API = "investorList";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minvestor;
    }

    @Override
    protected void initview(View contentView) {
        // These are written before any click can happen, so the list screens find the keys already
        // set when they open. They are written once per cached content view, because
        // MainTabFragment calls initview only when it first inflates the view.
        PrefUtils.setString(getActivity(), "jigou_touziren", JIGOU_API);
        PrefUtils.setString(getActivity(), "renzheng_touziren", RENZHENG_API);
        initHead(contentView);
        contentView.findViewById(R.id.investor_tab_jigou).setOnClickListener(this);
        contentView.findViewById(R.id.investor_tab_renzheng).setOnClickListener(this);
        contentView.findViewById(R.id.investor_tab_organization).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investor_tab_jigou:
                startActivity(new Intent(getActivity(), Investor_One_Activity.class).putExtra("title", "机构投资人")
                        .putExtra("apitype", JIGOU_API).putExtra("type", "1"));
                break;
            case R.id.investor_tab_renzheng:
                startActivity(new Intent(getActivity(), InvestorJiGouActivity.class).putExtra("title", "认证投资人")
                        .putExtra("apitype", RENZHENG_API).putExtra("type", "2"));
                break;
            case R.id.investor_tab_organization:
                // projectId "organization"：按机构展示，点击进入 Organization_View_Api 的机构简介
                startActivity(new Intent(getActivity(), NeeqCompanyActivity.class).putExtra("title", "投资机构")
                        .putExtra("projectId", "organization"));
                break;
            default:
                break;
        }
    }
}
