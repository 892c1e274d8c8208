/*
 * Shows an investor's authentication record, passed in as a serialized AuthResult under the intent
 * key "data". initView fills each field's text view, or hides the field's parent row when the
 * value is missing. It also switches labels and fields by investor type, where "1" selects the
 * organization variant. Investment cases show three at first, and onClick adds the rest through
 * generateInvestCateView. Certificate images are made square after layout by LayoutListener.
 */
package com.cyvonex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.Trade;
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.entity.auth.InvestCase;
import com.cyvonex.entity.auth.InvestStage;

import java.util.List;

/**
 * 投资人认证信息
 */
public class AuthInvestDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and read by initView and onClick; it is not null once onCreate passes its
     * check.
     */
    private AuthResult authResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authResult = (AuthResult) getIntent().getSerializableExtra("data");
        // With no record the screen closes before setting its layout, so initView never sees null
        // data.
        if (authResult == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_auth_invest_detail);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.simple_title)).setText(getString(R.string.touzirenrenz));
        findViewById(R.id.simple_back).setOnClickListener(this);
        // Pattern used throughout: a null value hides the whole row (the TextView's parent)
        // instead of leaving an empty label.
        if (authResult.getRealName() != null) {
            ((TextView) findViewById(R.id.realName)).setText(authResult.getRealName());
        } else {
            ((ViewGroup) findViewById(R.id.realName).getParent()).setVisibility(View.GONE);
        }
        if (authResult.getAbstractz() != null) {
            ((TextView) findViewById(R.id.selfIntro)).setText(authResult.getAbstractz());
        } else {
            ((ViewGroup) findViewById(R.id.selfIntro).getParent()).setVisibility(View.GONE);
        }
        // Type labels, company fields and the logo are set only when the investor type is present;
        // otherwise the layout's defaults stay.
        if (authResult.getInvestorType() != null) {
            // Type "1" shows organization name, fund size, yearly plan and position. Any other
            // value shows company name and authentication position and hides the third certificate
            // image.
            if ("1".equals(authResult.getInvestorType())) {
                ((TextView) findViewById(R.id.logoTtile)).setText("机构logo");
                ((TextView) findViewById(R.id.identityType)).setText(R.string.invest_type_organization);
                ((TextView) findViewById(R.id.companyTitle)).setText(R.string.organization_name);
                if (authResult.getOrganization() != null) {
                    ((TextView) findViewById(R.id.companyName)).setText(authResult.getOrganization());
                } else {
                    ((ViewGroup) findViewById(R.id.companyName).getParent()).setVisibility(View.GONE);
                }
                // These wraps are made visible only in this branch; for other types they keep the
                // layout's default visibility.
                findViewById(R.id.foundSizeWrap).setVisibility(View.VISIBLE);
                if (authResult.getFoundSize() != null) {
                    ((TextView) findViewById(R.id.foundSize)).setText(authResult.getFoundSize() + "亿人民币");
                } else {
                    ((ViewGroup) findViewById(R.id.foundSize).getParent()).setVisibility(View.GONE);
                }
                findViewById(R.id.planInvestWrap).setVisibility(View.VISIBLE);
                if (authResult.getPlanInvest() != null) {
                    ((TextView) findViewById(R.id.planInvest)).setText(authResult.getPlanInvest() + "个/年");
                } else {
                    ((ViewGroup) findViewById(R.id.planInvest).getParent()).setVisibility(View.GONE);
                }
                if (authResult.getPosition() != null) {
                    ((TextView) findViewById(R.id.position)).setText(authResult.getPosition());
                } else {
                    ((ViewGroup) findViewById(R.id.position).getParent()).setVisibility(View.GONE);
                }
                //私募投资基金管理人登记证书
                ((TextView) findViewById(R.id.secondTitle)).setText("私募投资基金管理人登记证书");
                ((TextView) findViewById(R.id.carid_tv3)).setText("");
            } else {
                ((TextView) findViewById(R.id.logoTtile)).setText("公司logo");
                ((TextView) findViewById(R.id.identityType)).setText(R.string.invest_type_auth);
                ((TextView) findViewById(R.id.companyTitle)).setText(R.string.company_name);
                if (authResult.getIcompany()!= null) {
                    ((TextView) findViewById(R.id.companyName)).setText(authResult.getIcompany());
                } else {
                    ((ViewGroup) findViewById(R.id.companyName).getParent()).setVisibility(View.GONE);
                }
                if (authResult.getRenzhengPosition() != null) {
                    ((TextView) findViewById(R.id.position)).setText(authResult.getRenzhengPosition());
                } else {
                    ((ViewGroup) findViewById(R.id.position).getParent()).setVisibility(View.GONE);
                }
                // Nothing below makes this wrap visible again, so for these types the third image
                // stays hidden even when a private-equity URL exists.
                findViewById(R.id.shiming_img_card3_wrap).setVisibility(View.GONE);
            }
            // An empty logo string hides the row, just as null does.
            if (authResult.getLogo() != null && authResult.getLogo().length() > 0) {
                ImageLoader.getInstance().displayImage(authResult.getLogo(), (ImageView) findViewById(R.id.logo));
            } else {
                ((ViewGroup) findViewById(R.id.logo).getParent()).setVisibility(View.GONE);
            }
        }
        // Each stage inflates one row with its name and its minimum and maximum amounts, appended
        // in list order.
        if (authResult.getInvestmentStages() != null && authResult.getInvestmentStages().size() > 0) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.investStageWrap);
            for (InvestStage item : authResult.getInvestmentStages()) {
                View root = View.inflate(this, R.layout.inflate_invest_stage_text, null);
                ((TextView) root.findViewById(R.id.investmentStage)).setText(item.getName());
                ((TextView) root.findViewById(R.id.moneyMin)).setText(item.getMinAmount());
                ((TextView) root.findViewById(R.id.moneyMax)).setText(item.getMaxAmount());
                ll.addView(root);
            }
        } else {
            findViewById(R.id.investStageWrap).setVisibility(View.GONE);
        }
        // Only trades with status "1" are joined. Example: A (1), B (0), C (1) builds ",A,C", and
        // substring(1) drops the leading comma to give "A,C". If no trade has status "1", the row
        // stays visible with its layout text.
        if (authResult.getFocusTrades() != null && authResult.getFocusTrades().size() > 0) {
            String focus = "";
            for (Trade trade : authResult.getFocusTrades()) {
                if ("1".equals(trade.getStatus())) {
                    focus += "," + trade.getTrade();
                }
            }
            if (focus.length() > 0) {
                ((TextView) findViewById(R.id.focusTrades)).setText(focus.substring(1));
            }
        } else {
            ((ViewGroup) findViewById(R.id.focusTrades).getParent()).setVisibility(View.GONE);
        }

        // The heading follows the investor type; a null type gives the company heading.
        if (authResult.getInvestIntro() != null) {
            ((TextView) findViewById(R.id.abstractsTitle)).setText("1".equals(authResult.getInvestorType()) ? "机构简介" : "公司简介");
            ((TextView) findViewById(R.id.abstracts)).setText(authResult.getInvestIntro());
        } else {
            ((ViewGroup) findViewById(R.id.abstracts).getParent()).setVisibility(View.GONE);
        }
        if (authResult.getCity() != null) {
            ((TextView) findViewById(R.id.city)).setText(authResult.getCity());
        } else {
            ((ViewGroup) findViewById(R.id.city).getParent()).setVisibility(View.GONE);
        }
        if (authResult.getMobile() != null) {
            ((TextView) findViewById(R.id.mobile)).setText(authResult.getMobile());
        } else {
            ((ViewGroup) findViewById(R.id.mobile).getParent()).setVisibility(View.GONE);
        }
        // From here on TextUtils.isEmpty is used, so empty strings hide the row as well as null.
        if (!TextUtils.isEmpty(authResult.getEmail())) {
            ((TextView) findViewById(R.id.email)).setText(authResult.getEmail());
        } else {
            ((ViewGroup) findViewById(R.id.email).getParent()).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(authResult.getInvestPublicNum())) {
            ((TextView) findViewById(R.id.gongZhongHao)).setText(authResult.getInvestPublicNum());
        } else {
            ((ViewGroup) findViewById(R.id.gongZhongHao).getParent()).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(authResult.getInvestWebSite())) {
            ((TextView) findViewById(R.id.userUrl)).setText(authResult.getInvestWebSite());
        } else {
            ((ViewGroup) findViewById(R.id.userUrl).getParent()).setVisibility(View.GONE);
        }


        if (authResult.getInvestmentCases() != null && authResult.getInvestmentCases().size() > 0) {
            // Builds only the first min(size, 3) cases, indices 0 up to but not including that
            // bound.
            generateInvestCateView(authResult.getInvestmentCases(), 0,authResult.getInvestmentCases().size()>3?3:authResult.getInvestmentCases().size());
            // With more than three cases, the show-all button shows the total. For example, five
            // cases build 0–2 now and 3–4 on tap.
            if (authResult.getInvestmentCases().size() > 3) {
                findViewById(R.id.investmentCasesCountWrap).setVisibility(View.VISIBLE);
                TextView btn = (TextView)findViewById(R.id.investmentCasesShow);
                btn.setText(getString(R.string.show_all, authResult.getInvestmentCases().size()));
                btn.setOnClickListener(this);
            }

        } else {
            ((ViewGroup) findViewById(R.id.investmentCasesCountWrap).getParent()).setVisibility(View.GONE);
        }

        //投资人认证截图;

        ImageView mshiming_img_1 = (ImageView) findViewById(R.id.shiming_img_card1);
        // The face-side card is loaded with no emptiness check.
        ImageLoader.getInstance().displayImage(authResult.getIdCardFace(), mshiming_img_1);

        ImageView mshiming_img_2 = (ImageView) findViewById(R.id.shiming_img_card2);
        ImageLoader.getInstance().displayImage(authResult.getIdCardBack(),
                mshiming_img_2);
        // The back-side card is made square, and its params are shared with the face-side card so
        // both get the same height.
        mshiming_img_2.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutListener(mshiming_img_2, mshiming_img_1));

        ImageView mshiming_img_3 = (ImageView) findViewById(R.id.shiming_img_card3);
        ((TextView) findViewById(R.id.secondTitle)).setText("私募投资基金管理人登记证书");
        // The private-equity image is loaded and made square only for a non-empty URL; otherwise
        // its wrap is hidden.
        if(!TextUtils.isEmpty(authResult.getPrivateEquity())){
            ImageLoader.getInstance().displayImage(authResult.getPrivateEquity(), mshiming_img_3);
            mshiming_img_3.getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutListener(mshiming_img_3));
        }else{
            findViewById(R.id.shiming_img_card3_wrap).setVisibility(View.GONE);
        }

        // The presence check uses the identification licence for both types. Type "1" then shows
        // that image, and any other type shows the exchange licence.
        if (!TextUtils.isEmpty(authResult.getIdentificationLicence())){
            ImageView mshiming_img_4 = (ImageView) findViewById(R.id.shiming_img_card4);
            // The square-sizing listener is registered before the image loads; it uses the view's
            // laid-out width, not the image's.
            mshiming_img_4.getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutListener(mshiming_img_4));
            if ("1".equals(authResult.getInvestorType())) {
                ((TextView)findViewById(R.id.touzi_title)).setText("上传个人名片");
                ImageLoader.getInstance().displayImage(authResult.getIdentificationLicence(), mshiming_img_4);
            } else {
                ((TextView)findViewById(R.id.touzi_title)).setText("上传交易中心合格投资人证明");
                ImageLoader.getInstance().displayImage(authResult.getExchangeLicence(), mshiming_img_4);
            }
        }else{
            findViewById(R.id.shiming_img_card4_wrap).setVisibility(View.GONE);
        }



        // These caption views are hidden unconditionally, after any text set above.
        findViewById(R.id.carid_tv1).setVisibility(View.GONE);
        findViewById(R.id.carid_tv2).setVisibility(View.GONE);
        findViewById(R.id.carid_tv3).setVisibility(View.GONE);
        findViewById(R.id.carid_tv6).setVisibility(View.GONE);


    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.simple_back:
                finish();
                break;
            case R.id.investmentCasesShow:
                // Hiding the button's wrap first stops a second tap from appending the remaining
                // cases again.
                findViewById(R.id.investmentCasesCountWrap).setVisibility(View.GONE);
                generateInvestCateView(authResult.getInvestmentCases(), 3,authResult.getInvestmentCases().size());
                break;
        }
    }

    /**
     * Inflates one row per case, from start inclusive to end exclusive, and appends it to the
     * investmentCases container. A null field keeps the row's layout text. Rows are only ever
     * added, so repeating a range duplicates them.
     */
    private void generateInvestCateView(List<InvestCase> list,int start,int end) {
        LinearLayout investmentCases = (LinearLayout) findViewById(R.id.investmentCases);
        for (int i = start; i < end; i++) {
            InvestCase item = list.get(i);
            View convertView = View.inflate(ctx, R.layout.inflate_invest_case_item, null);
            if (item.getName() != null) {
                ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
            }
            if (item.getInvestmentTime() != null) {
                ((TextView) convertView.findViewById(R.id.time)).setText(item.getInvestmentTime());
            }
            if (item.getAreaName() != null) {
                ((TextView) convertView.findViewById(R.id.stage)).setText(item.getAreaName());
            }
            if (item.getAmount() != null) {
                ((TextView) convertView.findViewById(R.id.money)).setText(getString(R.string.invest_money, item.getAmount()));
            }
            investmentCases.addView(convertView);
        }
    }

    /**
     * Makes a view square after its first layout by setting its height to its width, and can give
     * a second view the same params.
     */
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View viewOther;
        View view;

        public LayoutListener(View view) {
            this.view = view;
        }

        public LayoutListener(View view, View viewOther) {
            this.view = view;
            this.viewOther = viewOther;
        }

        @Override
        public void onGlobalLayout() {
            // Removes itself first, so the resize runs once and the relayout it triggers does not
            // call it again.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // The cast requires the view's parent to be a RelativeLayout; other params types throw
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            // Example: a view laid out 300 px wide gets height 300.
            lp.height = view.getWidth();
            view.setLayoutParams(lp);

            if (viewOther != null) {
                // Assigns the same params object, so the other view takes this view's height and
                // any RelativeLayout rules it carries.
                viewOther.setLayoutParams(lp);
            }
        }

    }
}
