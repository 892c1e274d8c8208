/*
 * Collects the basic-information step of investor authentication, fills it from saved server data,
 * validates it and submits it before moving on to the ID-photo step. onCreate builds the views,
 * requests the saved profile (getData then resumeViewDate) and refreshes the cached organization
 * list. Most fields are filled by picker screens started for result; onActivityResult stores their
 * text on the views and their ids in view tags, which check and postData later read. The investor
 * type held by the radio group switches between organization mode ("1") and company mode, and
 * organization mode needs an organization id before the logo, case and stage pickers open. Logo
 * selection and upload run through hooks inherited from UploadImgActivity, which set
 * hasUploadLogo.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.entity.auth.InvestCase;
import com.cyvonex.entity.auth.InvestStage;
import com.cyvonex.entity.auth.Organization;
import com.cyvonex.entity.auth.OrganizationListItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the whole form state in its views: display text in the TextViews and server
 * ids in their tags.
 */
public class RenZhengTouzinformationActivity extends UploadImgActivity implements View.OnClickListener {

    /**
     * Request code for the ID-photo step; any non-cancelled result for it opens the audit screen
     * and closes this one.
     */
    public static final int TZR_INFO_CODE = 7;// 上传资料code
    /**
     * Request codes used by onActivityResult to tell which picker returned.
     */
    public static final int INTENT_TRADE_CODE = 1;// 关注领域code
    public static final int INTENT_CITY_CODE = 2;// 城市code
    public static final int INTENT_POSITION_CODE = 3;// 职位code
    public static final int INTENT_INVEST_EXAMPLE_CODE = 4;// 投资案例code
    public static final int INTENT_ORGANIZATION_CODE = 5;// 机构名称
    public static final int INTENT_INVEST_STAGE_CODE = 6;// 投资阶段

    /**
     * JSON key used both to read the saved name in resumeViewDate and to send it in postData.
     */
    public static final String REAL_NAME = "realName";// 姓名

    private TextView realName;// 真实姓名
    private TextView abstracts;// 机构简介
    private TextView watcherStat;
    private TextView selfIntro;
    private TextView selfIntroWatcher;
    /**
     * Each radio button carries its investor type string as its view tag, which the change
     * listener copies into investorType.
     */
    private RadioGroup rgWrap;// 身份类型
    private TextView focusTrades;// 关注领域（投资偏好）
    private TextView investmentCases;//投资案例
    private TextView city;// 城市
    private TextView mobile;// 电话号码input
    private TextView email;// 邮箱

    private TextView btnNext;

    /**
     * The tag holds the chosen position id; check rejects the form while it is null or empty.
     */
    private TextView position;//职位
    /**
     * The tag holds the organization id in organization mode and stays null in company mode, where
     * only the typed company name is sent.
     */
    private TextView organization;//组织机构
    private TextView userUrl;//个人网站
    private TextView gongZhongHao;//公众号
    private ImageView companyLogo;

    private LinearLayout companyLogoWrap;
    /**
     * True once a logo is shown from saved data or from the chosen organization, or an upload
     * finished; check refuses to submit while false.
     */
    private boolean hasUploadLogo;

    /**
     * Tag of the checked radio button; isOrg compares it with "1" to pick organization mode.
     */
    private String investorType;
    private View foundSizeWrap;
    private View planInvestWrap;
    private TextView foundSizeText;
    private TextView planInvestText;
    private TextView organizationTitle;
    private TextView locationTitle;

    private TextView abstractTitle;

    /**
     * Live counter for the organization/company introduction: shows 500 minus the current length,
     * so 520 characters show "-20" and raise a warning toast, but typing is not blocked.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            watcherStat.setText((500 - s.length()) + "");
            if (s.length() > 500) {
                UiUtil.toast("你输入的字数已经超过了限制！");
            }
        }
    };
    private TextView logoTitleText;
    private TextView investmentStageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_renzheng_touzi_basic_info);
        // pd is the progress dialog shared by getData and postData.
        pd = Utils.initDialog(ctx, null);
        // initView must run first because getData's callback writes into the views it looks up;
        // the organization list request runs alongside without a dialog.
        initView();
        getData();
        saveOrganizationData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED) leaves every field as it was, and for the ID-photo
        // request it also keeps this screen open.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case INTENT_TRADE_CODE:
                if (data != null && data.getStringExtra("tradeName") != null) {
                    focusTrades.setText(data.getStringExtra("tradeName"));
                }
                break;
            case INTENT_CITY_CODE:
                if (data != null && data.getStringExtra("address") != null) {
                    city.setText(data.getStringExtra("address"));
                    // The city id goes into the tag, since check and postData read the tag, not
                    // the text.
                    city.setTag(data.getStringExtra("mid"));
                }
                break;
            case INTENT_POSITION_CODE:
                // Both name and id are required because only the id is posted.
                if (data != null && data.getStringExtra("name") != null
                        && data.getStringExtra("mid") != null) {
                    position.setText(data.getStringExtra("name"));
                    position.setTag(data.getStringExtra("mid"));
                }
                break;
            case INTENT_INVEST_EXAMPLE_CODE:
                if (data != null && data.getStringExtra("name") != null) {
                    investmentCases.setText(data.getStringExtra("name"));
                }
                break;
            case INTENT_ORGANIZATION_CODE:
                if (data != null) {
                    // The organization picker returns an Organization serialized under the "data"
                    // extra.
                    Organization organizationInfo = (Organization) data.getSerializableExtra("data");
                    if (organizationInfo != null) {
                        organization.setText(organizationInfo.getName());
                        if (isOrg()) {
                            // An empty id is stored as null so the logo, case and stage checks
                            // treat the organization as not yet chosen.
                            organization.setTag(organizationInfo.getMid() == null || organizationInfo.getMid().length() <= 0
                                    ? null : organizationInfo.getMid());
                            // An organization that already has a logo counts as uploaded and locks
                            // the logo picker; without one the picker is unlocked and the user
                            // must upload.
                            if (organizationInfo.getLogo() != null && organizationInfo.getLogo().length() > 0) {
                                ImageLoader.getInstance().displayImage(organizationInfo.getLogo(), companyLogo);
                                hasUploadLogo = true;
                                findViewById(R.id.companyLogoClick).setEnabled(false);
                            } else {
                                findViewById(R.id.companyLogoClick).setEnabled(true);
                                hasUploadLogo = false;
                                companyLogo.setImageResource(android.R.drawable.screen_background_light_transparent);
                            }

                            // A supplied organization introduction is shown and locked; otherwise
                            // the field is cleared for the user to write.
                            if (organizationInfo.getAbstractz() != null) {
                                abstracts.setText(organizationInfo.getAbstractz());
                                abstracts.setEnabled(false);
                            } else {
                                abstracts.setText("");
                                abstracts.setEnabled(true);
                            }

                            // The city is locked only when the organization supplies both its id
                            // and name; otherwise it is cleared for a new choice.
                            if (organizationInfo.getCityId() != null && organizationInfo.getCityName() != null) {
                                city.setText(organizationInfo.getCityName());
                                city.setTag(organizationInfo.getCityId());
                                city.setEnabled(false);
                            } else {
                                city.setText("");
                                city.setTag(null);
                                city.setEnabled(true);
                            }

                            if (organizationInfo.getInvestmentCases() != null && organizationInfo.getInvestmentCases().size() > 0) {
                                investmentCases.setText(getCaseStr(organizationInfo.getInvestmentCases()));
                            } else {
                                investmentCases.setText("");
                            }
                            foundSizeText.setText(TextUtils.isEmpty(organizationInfo.getFoundSize()) ? "" : organizationInfo.getFoundSize());
                            // The stage picker is opened with the organization id, so a stage
                            // chosen for a previous organization is cleared.
                            investmentStageText.setText("");

                        } else {
                            // In company mode the picker result gives only a name; no id is kept
                            // and the city and introduction stay editable.
                            organization.setTag(null);
                            city.setEnabled(true);
                            abstracts.setEnabled(true);
                        }
                    }
                }
                break;
            // Opens the audit screen and finishes so that going back does not return to this form.
            case TZR_INFO_CODE://审核
                startActivity(new Intent(ctx, RenZhengTouziAuditActivity.class));
                finish();
                break;
            case INTENT_INVEST_STAGE_CODE:
                if (data != null && data.getStringExtra("data") != null) {
                    investmentStageText.setText(data.getStringExtra("data"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // check shows a toast for the first failing field, so postData runs only with a
                // complete form.
                if (check()) {
                    postData();
                }
                break;
            case R.id.city:
                startActivityForResult(new Intent(
                                getApplicationContext(),
                                RenZhengjigousuozaidiActivity.class),
                        INTENT_CITY_CODE);
                break;
            case R.id.position://修改职位
                if (investorType == null) {
                    UiUtil.toast("请选择身份");
                    return;
                }
                Intent i = new Intent(getApplicationContext(),
                        RadioListActivity.class);
                // The position list is requested with a different type value per investor mode, so
                // a position picked in one mode is cleared by changeType.
                i.putExtra("type", isOrg() ? "4" : "3");
                i.putExtra("requestName", "Position_Api");
                i.putExtra("apiType", "list");
                if (isOrg()) {
                    i.putExtra("title", "机构投资人职位");
                } else {
                    i.putExtra("title", "认证投资人职位");
                }
                startActivityForResult(i, INTENT_POSITION_CODE);
                break;
            case R.id.focusTrades://修改偏好
                // Opens without checking investorType; the organization id is passed when present
                // and null otherwise.
                startActivityForResult(new Intent(getApplicationContext(),
                        RenZhengTouzipianhaoActivity.class).putExtra("title", "关注领域").putExtra(
                        "type", "2").putExtra("authType", investorType).putExtra("orgId", organization.getTag() != null ? organization.getTag().toString() : null), INTENT_TRADE_CODE);
                break;
            case R.id.investmentCases://修改投资案例
                if (investorType == null) {
                    UiUtil.toast("请选择身份");
                    return;
                }
                // In organization mode investment cases belong to a chosen organization, so its id
                // must exist first.
                if (isOrg() && organization.getTag() == null) {
                    UiUtil.toast("请填写机构名称");
                    return;
                }

                startActivityForResult(new Intent(getApplicationContext(),
                                InvestCaseListActivity.class).putExtra("investorType", investorType)
                                .putExtra("organizationMid", organization.getTag() != null ? organization.getTag().toString
                                        () : null),
                        INTENT_INVEST_EXAMPLE_CODE);
                break;
            case R.id.simple_back:
                onBackPressed();
                break;
            case R.id.organization:
                startActivityForResult(new Intent(getApplicationContext(),
                        OrganizationNameActivity.class)
                        .putExtra("investorType", investorType)
                        .putExtra("title", (isOrg() ? "机构名称" : "公司名称")), INTENT_ORGANIZATION_CODE);
                break;
            case R.id.companyLogoClick:
                // In organization mode the upload is tied to the organization id (see
                // uploadImage), so the photo chooser opens only after one is chosen.
                if (isOrg() && (organization.getTag() == null
                        || organization.getTag().toString().length() == 0)) {
                    UiUtil.toast("请填写机构名称");
                } else {
                    initPopWindow();
                }
                break;
            case R.id.investmentStageText:
                if (isOrg() && (organization.getTag() == null
                        || organization.getTag().toString().length() == 0)) {
                    UiUtil.toast("请填写机构名称");
                    return;
                }
                // Stages are listed per investor type and, when known, per organization.
                startActivityForResult(new Intent(ctx, InvestStageListActivity.class).putExtra("type", investorType).putExtra("orgId", organization.getTag() != null ? organization.getTag().toString() : null), INTENT_INVEST_STAGE_CODE);
                break;
            default:
                break;
        }
    }

    private boolean isOrg() {
        return "1".equals(investorType);
    }

    private void initView() {
        logoTitleText = (TextView) findViewById(R.id.logoTitle);
        locationTitle = (TextView) findViewById(R.id.locationTitle);
        foundSizeWrap = findViewById(R.id.foundSizeWrap);
        planInvestWrap = findViewById(R.id.planInvestWrap);
        foundSizeText = (TextView) findViewById(R.id.foundSize);
        planInvestText = (TextView) findViewById(R.id.planInvest);

        // The back control reaches onClick and calls onBackPressed.
        View titleLayout = findViewById(R.id.simple_back);
        titleLayout.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.simple_title);
        title.setText("投资人认证");

        // Draws the step indicator with the first of the three steps marked as current.
        Tools.guidePoint(new String[]{getString(R.string.jibenxinx),
                getString(R.string.zhengjiashangchuan),
                getString(R.string.tijiaoshenh)}, getString(R.string.jibenxinx),
                (LinearLayout) findViewById(R.id.demo_linearlayout), "0");
        position = (TextView) findViewById(R.id.position);
        position.setOnClickListener(this);
        organizationTitle = (TextView) findViewById(R.id.organizationTitle);
        organization = (TextView) findViewById(R.id.organization);
        organization.setOnClickListener(this);

        realName = (TextView) findViewById(R.id.realName);
        rgWrap = (RadioGroup) findViewById(R.id.rgWrap);
        watcherStat = (TextView) findViewById(R.id.watcherStat);
        abstracts = (TextView) findViewById(R.id.abstracts);
        abstracts.addTextChangedListener(mTextWatcher);

        focusTrades = (TextView) findViewById(R.id.focusTrades);
        focusTrades.setOnClickListener(this);

        investmentCases = (TextView) findViewById(R.id.investmentCases);
        investmentCases.setOnClickListener(this);

        city = (TextView) findViewById(R.id.city);
        city.setOnClickListener(this);
        mobile = (TextView) findViewById(R.id.mobile);
        email = (TextView) findViewById(R.id.email);
        btnNext = (TextView) findViewById(R.id.btnNext);
        // The submit button serves as the anchor view for the inherited photo-choice popup.
        popShowView = btnNext;
        btnNext.setOnClickListener(this);

        companyLogoWrap = (LinearLayout) findViewById(R.id.companyLogoWrap);
        companyLogo = (ImageView) findViewById(R.id.companyLogo);

        abstractTitle = (TextView) findViewById(R.id.abstractTitle);
        gongZhongHao = (TextView) findViewById(R.id.gongZhongHao);
        userUrl = (TextView) findViewById(R.id.userUrl);
        selfIntro = (TextView) findViewById(R.id.selfIntro);
        selfIntroWatcher = (TextView) findViewById(R.id.selfIntroWatcher);
        // Same 500-character counter as mTextWatcher, applied to the personal introduction.
        selfIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selfIntroWatcher.setText((500 - s.length()) + "");
                if (s.length() > 500) {
                    UiUtil.toast("你输入的字数已经超过了限制！");
                }
            }
        });
        investmentStageText = (TextView) findViewById(R.id.investmentStageText);
        investmentStageText.setOnClickListener(this);

        // Every type change resets the dependent fields through changeType; each radio button must
        // carry a tag for this lookup.
        rgWrap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                investorType = radioGroup.findViewById(i).getTag().toString();
                changeType();
            }
        });
        // Checking the first button here fires the listener, so investorType is set and the labels
        // match before any saved data arrives.
        rgWrap.check(rgWrap.getChildAt(0).getId());
    }

    /**
     * 更改认证类型
     */
    private void changeType() {
        // Position, organization and stage ids depend on the investor type, so they are cleared
        // when the type changes.
        position.setText("");
        position.setTag(null);
        organization.setText("");
        organization.setTag(null);
        investmentStageText.setText("");

        abstracts.setEnabled(true);
        abstracts.setText("");
        companyLogo.setImageResource(android.R.drawable.screen_background_light_transparent);
        hasUploadLogo = false;
        // Organization mode shows the fund-size row; company mode hides it and clears fund size
        // and planned investment.
        if (isOrg()) {
            logoTitleText.setText("机构LOGO");
            organizationTitle.setText("机构名称");
            locationTitle.setText("机构所在地");
            hasUploadLogo = false;
            abstractTitle.setText("机构简介");
            foundSizeWrap.setVisibility(View.VISIBLE);
        } else {
            logoTitleText.setText("公司LOGO");
            locationTitle.setText("公司所在地");
            organizationTitle.setText("公司名称");
            abstractTitle.setText("公司简介");
            foundSizeWrap.setVisibility(View.GONE);
            foundSizeText.setText("");
            planInvestText.setText("");
        }
        // The city and cases are also cleared and the logo picker unlocked, because the
        // organization that may have locked them is gone.
        city.setText("");
        city.setEnabled(true);
        city.setTag(null);
        investmentCases.setText("");

        findViewById(R.id.companyLogoClick).setEnabled(true);
    }

    /**
     * Fills the form from the saved profile; orgUpdate decides whether organization-supplied
     * fields stay locked.
     */
    private void resumeViewDate(JSONObject data, String orgUpdate) throws JSONException {
        realName.setText(data.optString(REAL_NAME));

        // The radio button is checked before any field is filled because a type change runs
        // changeType, which would wipe values set earlier.
        View v = rgWrap.findViewWithTag(data.optString("investorType"));
        if (v != null) {
            rgWrap.check(v.getId());
        }

        // A saved logo counts as uploaded so the user need not upload it again.
        if (data.has("logo") && data.optString("logo") != null && data.optString("logo").length() > 0) {
            hasUploadLogo = true;
            ImageLoader.getInstance().displayImage(data.optString("logo"), companyLogo);
        }

        // Only trades with status "1" are shown; for A (status 1), B (status 0), C (status 1) the
        // loop builds ",A,C" and substring(1) leaves "A,C".
        if (data.has("focusTradesSelf") && data.optJSONArray("focusTradesSelf") != null) {
            String str = "";
            JSONArray arr = data.optJSONArray("focusTradesSelf");
            int j = arr.length();
            for (int i = 0; i < j; i++) {
                JSONObject o = arr.getJSONObject(i);
                if ("1".equals(o.optString("status"))) {
                    str += "," + o.getString("trade");
                }
            }
            if (str.length() > 0) {
                focusTrades.setText(str.substring(1));
            }
        }

        if (data.has("investmentStages")) {
            // Parses the stage array with fastjson and formats it through getStageStr.
            List<InvestStage> investStageList = JSON.parseArray(data.optString("investmentStages"), InvestStage.class);
            if (investStageList != null && investStageList.size() > 0) {
                investmentStageText.setText(getStageStr(investStageList));
            }
        }

        if (data.has("icAbstractz")) {
            abstracts.setText(data.optString("icAbstractz"));
        }
        if (data.has("mobile")) {
            mobile.setText(data.optString("mobile"));
        }
        // isNull is true both for a missing key and for JSON null, so text and tag are set only
        // when name and id are both present.
        if (!data.isNull("city") && !data.isNull("cityId")) {
            city.setText(data.optString("city"));
            city.setTag(data.optString("cityId"));
        }

        // Joins the case names with commas, using the same leading-comma trim as above.
        if (data.has("investmentCases") && data.optJSONArray("investmentCases") != null && data.optJSONArray("investmentCases").length() > 0) {
            JSONArray arr = data.optJSONArray("investmentCases");
            if (arr != null && arr.length() > 0) {
                String str = "";
                int j = arr.length();
                for (int i = 0; i < j; i++) {
                    str += "," + arr.optJSONObject(i).optString("name");
                }
                investmentCases.setText(str.substring(1));
            }
        }
        if (data.has("email")) {
            email.setText(data.optString("email"));
        }
        if (data.has("iWebSite")) {
            userUrl.setText(data.optString("iWebSite"));
        }

        if (data.has("iPublicNum")) {
            gongZhongHao.setText(data.optString("iPublicNum"));
        }

        if (data.has("abstractz")) {
            selfIntro.setText(data.optString("abstractz"));
        }
        if (data.has("planInvest")) {
            planInvestText.setText(data.optString("planInvest"));
        }
        if (!data.isNull("foundSize")) {
            foundSizeText.setText(data.optString("foundSize"));
        }

        // isOrg now reflects the type checked from the saved data, so the matching key set is
        // read.
        if (isOrg()) {
            if (!data.isNull("position") && !data.isNull("positionId")) {
                position.setText(data.optString("position"));
                position.setTag(data.optString("positionId"));
            }
            if (data.isNull("organization") || data.isNull("organizationId")) {
                organization.setTag(null);
            } else {
                organization.setText(data.optString("organization"));
                organization.setTag(data.optString("organizationId"));
            }
            // orgUpdate 为 0 时机构LOGO、简介和所在地不可编辑
            if ("0".equals(orgUpdate)) {
                findViewById(R.id.companyLogoClick).setEnabled(false);
                abstracts.setEnabled(false);
                city.setEnabled(false);
            }
        } else {
            // Company mode stores its position under the "iposition" keys; the company name has no
            // id.
            if (!data.isNull("iposition") && !data.isNull("ipositionId")) {
                position.setText(data.optString("iposition"));
                position.setTag(data.optString("ipositionId"));
            }
            if (data.has("icompany")) {
                organization.setText(data.optString("icompany"));
            }
        }
    }

    /**
     * Requests the saved investor profile; only a status_code of "200" fills the form, while other
     * codes just close the dialog.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        params.put("authType", "3");
        params.put("apiType", "info");
        pd.show();
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                pd.dismiss();
                if ("200".equals(object.optString("status_code"))) {
                    try {
                        // A JSONException stops filling part-way, so fields set before the failing
                        // one stay filled.
                        resumeViewDate(object.getJSONObject("data"), object.optString("orgUpdate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure() {
                UiUtil.toast(R.string.error_net_fail);
                pd.dismiss();
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Tests fields in a fixed order and toasts only the first failure; returns true only when all
     * pass.
     */
    private boolean check() {
        String name = realName.getText().toString().trim();
        int lenabstracts = abstracts.getText().toString().trim().length();
        String mobileString = mobile.getText().toString().trim();

        if (name.length() < 2) {
            // An empty name and a one-character name get different messages; e.g. "A" gets the
            // two-character minimum.
            UiUtil.toast(name.length() == 0 ? "姓名不能为空" : "姓名最少2个字");
        } else if (selfIntro.getText().toString().trim().length() < 30) {
            // The length test trims but the message test does not, so a whitespace-only
            // introduction gets the 30-character message, not the empty one.
            UiUtil.toast(selfIntro.getText().toString().length() == 0 ? "请填写个人简介" : "个人简介最少30字");
        }else if (investorType == null) {
            UiUtil.toast("请选择身份");
        } else if (position.getTag() == null || position.getTag().toString().length() == 0) {
            UiUtil.toast("请选择职位");
        } else if (organization.getText().toString().trim().length() == 0) {
            UiUtil.toast(isOrg() ? "请填写机构名称" : "请填写公司名称");
        } else if (!hasUploadLogo) {
            UiUtil.toast("请上传机构LOGO");
        }else if (focusTrades.getText().toString().trim().length() == 0) {
            UiUtil.toast("请选择关注领域");
        }  else if (TextUtils.isEmpty(investmentStageText.getText().toString())) {
            UiUtil.toast("请完善投资阶段");
        } else if (lenabstracts < 30) {
            String intro = isOrg() ? "机构" : "公司";
            UiUtil.toast(lenabstracts == 0 ? "请填写" + intro + "简介" : intro + "简介最少30个字");
        }
        else if (!Tools.isMobileNum(mobileString)) {
            UiUtil.toast(mobileString.length() == 0 ? "请填写手机号" : "手机号格式错误");
        } else if (city.getTag() == null || city.getTag().toString().length() == 0) {
            UiUtil.toast("请选择机构所在地");
        } else if (isOrg() && TextUtils.isEmpty(foundSizeText.getText().toString())) {
            UiUtil.toast("请填写基金规模");
        } else if (TextUtils.isEmpty(planInvestText.getText().toString())) {
            UiUtil.toast("请填写计划投资");
        } else if (email.getText().toString().trim().length() > 0 && !Tools.EmailFormat(email.getText().toString().trim())) {
            UiUtil.toast("邮箱格式错误");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the submit request; organization mode sends orgId, foundSize and positionId, while
     * company mode sends the typed company name and ipositionId.
     */
    private void postData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        params.put("authType", "3");
        params.put("apiType", "auth");
        //投资者类型
        params.put("investorType", investorType);

        params.put(REAL_NAME, realName.getText().toString().trim());
        if (isOrg()) {
            params.put("orgId", organization.getTag());
            params.put("foundSize", foundSizeText.getText().toString());
        } else {
            params.put("icompany", organization.getText().toString());
        }

        if (isOrg()) {
            params.put("positionId", position.getTag());
        } else {
            params.put("ipositionId", position.getTag());
        }

        // The personal introduction goes under "abstracts" and the organization/company
        // introduction under "icAbstractz".
        params.put("abstracts", selfIntro.getText().toString().trim());
        params.put("mobile",
                mobile.getText().toString().trim());
        params.put("cityId", city.getTag());

        String emailString = email.getText().toString().trim();
        // Email is omitted entirely when blank, matching check where it is optional.
        if (emailString.length() > 0) {
            params.put("email", emailString);
        }

        params.put("iWebSite", userUrl.getText().toString());
        params.put("iPublicNum", gongZhongHao.getText().toString());
        params.put("icAbstractz", abstracts.getText().toString());
        params.put("planInvest", planInvestText.getText().toString());
        // The button stays disabled until the response arrives, so repeated taps cannot send the
        // form twice.
        btnNext.setEnabled(false);
        pd.show();
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                btnNext.setEnabled(true);
                pd.dismiss();
                if ("200".equals(object.optString("status_code"))) {
                    // On success the ID-photo step gets the organization id and investor type; its
                    // result comes back under TZR_INFO_CODE.
                    startActivityForResult(
                            new Intent(RenZhengTouzinformationActivity.this.ctx, RenZhengTouziCaridPhotoActivity.class).putExtra("orgId", organization.getTag() == null ? null : organization.getTag().toString
                                    ()).putExtra("investorType", investorType),
                            TZR_INFO_CODE);
                }
            }

            @Override
            public void failure() {
                UiUtil.toast(R.string.error_net_fail);
                btnNext.setEnabled(true);
                pd.dismiss();
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * 机构名称
     */
    private void saveOrganizationData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Organization_Api");
        params.put("apiType", "list");
        params.put("investorType", "1");
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code"))) {
                    OrganizationListItem.refreshData(object.optJSONArray("data"));
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }
        });
    }

    @Override
    protected void setBitmap(Bitmap bitmap) {
        // Only previews the chosen image; hasUploadLogo changes in uploadSuccess once the upload
        // completes.
        if (bitmap != null) {
            companyLogo.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void uploadImage(String path) {
        // Uploads with the "_LOGO" suffix and the organization id, or null in company mode.
        uploadImage(path, "_LOGO", organization.getTag() != null ? organization.getTag().toString() : null);
    }

    @Override
    protected void uploadSuccess(String url) {
        // Marks the logo done so check accepts the form.
        hasUploadLogo = true;
    }

    /**
     * 投资阶段
     */
    private String getStageStr(List<InvestStage> investStageList) {
        // Formats each stage as name, space, min-max and "万", joined by commas; Seed 50-100 and
        // Angel 100-500 give "Seed 50-100万,Angel 100-500万", and an empty or null list gives "".
        String s = "";
        if (investStageList == null || investStageList.size() == 0) ;
        else {
            String str = "";
            for (InvestStage item : investStageList) {
                str += "," + item.getName() + " " + item.getMinAmount() + "-" + item.getMaxAmount() + "万";
            }

            s = str.substring(1);
        }
        return s;
    }

    /**
     * 投资案例
     */
    private String getCaseStr(List<InvestCase> investList) {
        // Joins case names with commas, e.g. A and B give "A,B"; an empty or null list gives "".
        String s = "";
        if (investList == null || investList.size() == 0) ;
        else {
            String str = "";
            for (InvestCase item : investList) {
                str += "," + item.getName();
            }
            s = str.substring(1);
        }
        return s;
    }
}
