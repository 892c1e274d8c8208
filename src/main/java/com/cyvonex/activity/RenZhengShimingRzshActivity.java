/*
 * Shows a read-only summary of a submitted authentication passed in as the serializable "data"
 * extra. Text fields are set when their values exist, and the email, public account and website
 * rows are hidden when empty. The position shown is the first item flagged "1". The four
 * certificate images load through ImageLoader, and a one-time layout listener makes each image
 * square once its width is known.
 */
package com.cyvonex.activity;

import android.app.Activity;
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
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.entity.auth.DutyItem;

/**
 * 认证审核信息查看
 *
 */
public class RenZhengShimingRzshActivity extends Activity implements View.OnClickListener {

    /**
     * Taken from the "data" extra; callers must pass it, since initView reads it without a null
     * check.
     */
    private AuthResult authResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingrzshenhe);
        authResult = (AuthResult) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.simple_title)).setText(getString(R.string.auth_stockholder));
        findViewById(R.id.simple_back).setOnClickListener(this);

        if (authResult.getRealName() != null) ((TextView) findViewById(R.id.information_tv_name)).setText(authResult.getRealName());
        if (authResult.getAbstractz() != null) ((TextView) findViewById(R.id.intro)).setText(authResult.getAbstractz());
        if (authResult.getTrade() != null) ((TextView) findViewById(R.id.information_tv_suoshuhangye)).setText(authResult.getTrade());
        if (authResult.getCCompany() != null) ((TextView) findViewById(R.id.information_tv_jigouname)).setText(authResult.getCCompany());
        // Shows the first position whose flag is "1" and ignores the rest; if none is flagged, the
        // view keeps its layout text.
        if (authResult.getPositionViews() != null && authResult.getPositionViews().size() > 0) {
            for (DutyItem didItem : authResult.getPositionViews()) {
                if ("1".equals(didItem.getFlag())) {
                    ((TextView) findViewById(R.id.information_tv_zhiwei)).setText(didItem.getName());
                    break;
                }
            }
        }
        if (authResult.getCcity() != null) ((TextView) findViewById(R.id.information_tv_jiguosuozaidi)).setText(authResult.getCcity());
        if (authResult.getMobile() != null) ((TextView) findViewById(R.id.information_tv_tel)).setText(authResult.getMobile());
        // The email row is hidden only when the value is null; an empty string still shows the
        // row.
        if (authResult.getEmail() != null) ((TextView) findViewById(R.id.information_tv_youxiang)).setText(authResult.getEmail());
        else findViewById(R.id.information_tv_youxiang_wrap).setVisibility(View.GONE);

        // Unlike email, these rows hide on an empty string as well as null, by hiding the parent
        // of the text view.
        if (!TextUtils.isEmpty(authResult.getShareholderPublicNum())) ((TextView) findViewById(R.id.gongZhongHao)).setText(authResult.getShareholderPublicNum());
        else ((ViewGroup) findViewById(R.id.gongZhongHao).getParent()).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(authResult.getShareholderWebSite())) ((TextView) findViewById(R.id.userUrl)).setText(authResult.getShareholderWebSite());
        else ((ViewGroup) findViewById(R.id.userUrl).getParent()).setVisibility(View.GONE);

        LinearLayout rz_pic = (LinearLayout) findViewById(R.id.rz_pic);
        ImageView shiming_img_card1 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card1);
        ImageView shiming_img_card2 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card2);
        ImageView shiming_img_card3 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card3);
        ImageView shiming_img_card4 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card4);

        // The second card's listener also gives the first card the same size, so both ID images
        // match; cards three and four are sized alone.
        shiming_img_card2.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(shiming_img_card2, shiming_img_card1));
        shiming_img_card3.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(shiming_img_card3));
        shiming_img_card4.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(shiming_img_card4));

        ImageLoader.getInstance().displayImage(authResult.getIdCardFace(), shiming_img_card1);
        ImageLoader.getInstance().displayImage(authResult.getIdCardBack(), shiming_img_card2);
        ImageLoader.getInstance().displayImage(authResult.getBusinessLicence(), shiming_img_card3);
        ImageLoader.getInstance().displayImage(authResult.getStockholderLicence(), shiming_img_card4);

        TextView carid_tv1 = (TextView) rz_pic.findViewById(R.id.carid_tv1);
        TextView carid_tv2 = (TextView) rz_pic.findViewById(R.id.carid_tv2);
        TextView carid_tv3 = (TextView) rz_pic.findViewById(R.id.carid_tv3);
        TextView carid_tv6 = (TextView) rz_pic.findViewById(R.id.carid_tv6);
        ((TextView) rz_pic.findViewById(R.id.touzi_title)).setText(R.string.shangchuangudongzm);
        // INVISIBLE keeps the labels' space in the layout, so the images do not shift.
        carid_tv1.setVisibility(View.INVISIBLE);
        carid_tv2.setVisibility(View.INVISIBLE);
        carid_tv3.setVisibility(View.INVISIBLE);
        carid_tv6.setVisibility(View.INVISIBLE);

        findViewById(R.id.information_rl_shenfen).setVisibility(View.GONE);
        if (authResult.getCcAbstractz() != null) ((TextView)findViewById(R.id.ccAbstractz)).setText(authResult.getCcAbstractz());
    }
    /**
     * Sets the view's height to its laid-out width, and optionally gives a second view the same
     * layout params.
     */
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View view;
        View viewOther;
        public LayoutListener(View view) {
            super();
            this.view = view;
        }
        public LayoutListener(View view, View viewOther) {
            super();
            this.view = view;
            this.viewOther = viewOther;
        }
        @Override
        public void onGlobalLayout() {
            // Removed first so the resize runs only once; later layout passes would otherwise
            // trigger it again.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // The cast needs the view's parent to be a RelativeLayout, or this throws
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Height is set to the width, so a 300 px wide image becomes 300 px tall.
            lp.height = view.getWidth();
            view.setLayoutParams(lp);
            // Both views now share one params object, so a later change to it affects both.
            if (viewOther != null) viewOther.setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.simple_back :// 返回键
                finish();
                break;

            default :
                break;
        }
    }
}
