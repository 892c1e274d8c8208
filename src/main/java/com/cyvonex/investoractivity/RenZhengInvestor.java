/*
 * Shows a profile page that switches between an investor person and the organization behind them,
 * fetching each from the backend and filling one shared layout. onCreate reads the person id, API
 * type, organization id and display flags from the Intent and calls init to bind views. It then
 * calls getDataList, whose callback parses the response into b and posts message 1 to hander,
 * which renders the person view. Tapping the smaller avatar swaps the two avatar sizes, flips isDo
 * and loads the other side: getOrgData fills bean, stagesList and touzirenList and posts message
 * 2, or getDataList is called again. The bottom buttons (follow, chat, BP delivery, share) all act
 * on the loaded person's mid.
 */
package com.cyvonex.investoractivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.myproject.MyProjectProspectusActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bpbook.BusinessPlanWebActivity;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.investoractivity.adapter.Message_info_danbiketou_Adapter;
import com.cyvonex.investoractivity.adapter.Message_info_touzianli_list_Adapter;
import com.cyvonex.investoractivity.adapter.Message_info_touzijieduan_Adapter;
import com.cyvonex.investoractivity.adapter.Message_touziren_list_itemAdapter;
import com.cyvonex.investoractivity.bean.FocusTradesBean;
import com.cyvonex.investoractivity.bean.InvestmentCasesBean;
import com.cyvonex.investoractivity.bean.InvestmentStages;
import com.cyvonex.investoractivity.bean.Message_info_touzianli_Bean;
import com.cyvonex.investoractivity.bean.Message_renzheng_Bean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.ObScrollview;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的详情页面
 * isDo：1.判断用户当前显示的是个人还是机构 isDo=2 为 机构
 * <p>
 * Api：1.个人详情的接口
 * 2.机构详情的接口
 */
public class RenZhengInvestor extends Activity {

    /**
     * Layout fields bound in init; the callbacks and hander assume init has run before any
     * response arrives.
     */
    RelativeLayout la;
    ImageView im, gerenImg, jigouImg;
    ListView touzianli, touzijieduan, danbiketou, investor_message_info_touziren;
    ScaleAnimation scale;
    TextView message_change_guimo, message_jianjie, guimo_or_touzi, jianjie, num2;
    LinearLayout renzheng_jigou;//认证机构
    RelativeLayout renzheng_jigou_lingyu, renzheng_jigou_guomo, message_touzianli_num, message_touzianli, message_touziren;
    RelativeLayout relatilayout, bp_toudi, guanzhu, adi, sixin;
    TextView num, jieshao, zhiwei, investor_message_info_jigoudi, lingyu, tit, investor_message_info_guanzhulingyu, title_gongsi, bp_flag;
    String[] s = new String[]{"油料", "魅族", "华为"};
    ImageView img;
    Context context;
    /**
     * Window attributes kept so the popup code can dim the page to alpha 0.7 and restore it to 1.0
     * on the same object.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Rebuilt by showPopupWindown each time the delivery button reads 投递, just before it is shown.
     */
    private PopupWindow popupWindow;
    List<Message_info_touzianli_Bean> list = new ArrayList<>();
    /**
     * isDo is "1" while the person view is shown and "2" while the organization view is shown; the
     * avatar handlers flip it. ds is the organization id, set from the Intent and then from the
     * loaded person. myBpUrl holds the response's bpUrl for the prospectus screen.
     */
    String type, id, isDo, api, ds, xianshi, myBpUrl, flag;
    /**
     * Person bean; replaced on each successful getDataList and read by the chat, follow, share,
     * delivery and home-page actions through getMid().
     */
    Message_renzheng_Bean b = new Message_renzheng_Bean();
    /**
     * Organization bean; replaced on each successful getOrgData and read by case 2 of hander.
     */
    Message_renzheng_Bean bean = new Message_renzheng_Bean();

    List<Message_renzheng_Bean> datalist, touzirenList;
    /**
     * Shared by both views: set in case 1 of hander and in getOrgData, then bound to the stage
     * adapters. An organization response whose stages are "[]" leaves the last parsed list in
     * place.
     */
    List<InvestmentStages> stagesList;
    /**
     * Investment cases from the latest response that had any, used by loadTouziAnli and getOrgData
     * to feed the case list and its counters.
     */
    List<InvestmentCasesBean> caselist;
    private ListView listViewsd;
    RelativeLayout titleView;
    TextView title_Name;//用户Name
    ImageView title_img;//用户头像
    //悬浮
    ObScrollview scrollView;
    LinearLayout out;
    /**
     * One progress dialog shared by every request; each request shows it and its success and
     * failure callbacks dismiss it.
     */
    private ProgressDialog dialog;
    View viewop;//分割线在信投人那块

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog and the views must exist before getDataList runs, because its callbacks call
        // dialog.dismiss() and touch the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzheng_investor_layout);
        context = this;
        lp = this.getWindow().getAttributes();
        dialog = Utils.initDialog(context, null);
        // These extras decide the first view: isdo picks which avatar starts large, api is passed
        // as apiType to the person request, and org seeds ds for the first switch to the
        // organization.
        id = getIntent().getStringExtra("id");// 用户ID
        isDo = getIntent().getStringExtra("isdo");
        type = getIntent().getStringExtra("type");
        api = getIntent().getStringExtra("api");
        ds = getIntent().getStringExtra("org");//机构ID

        init();
        getDataList(id, api);// 获取部分数据
    }

    private void init() {
        im = (ImageView) findViewById(R.id.iv_forest_img);
        gerenImg = (ImageView) findViewById(R.id.investor_message_info_userImg);// 个人头像
        jigouImg = (ImageView) findViewById(R.id.jigou_img);// 机构的头像
        // Person view first: the person avatar is 80dp and the organization avatar 40dp. Any other
        // isdo value, null included, starts with the organization avatar large.
        if ("1".equals(isDo)) {
            ViewGroup.LayoutParams layoutParams = jigouImg.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = gerenImg.getLayoutParams();
            layoutParams.height = dip2px(this, 40);
            layoutParams.width = dip2px(this, 40);
            layoutParams2.height = dip2px(this, 80);
            layoutParams2.width = dip2px(this, 80);
            jigouImg.setLayoutParams(layoutParams);
            gerenImg.setLayoutParams(layoutParams2);
        } else {
            ViewGroup.LayoutParams layoutParams = jigouImg.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = gerenImg.getLayoutParams();
            layoutParams.width = dip2px(this, 80);
            layoutParams.height = dip2px(this, 80);
            layoutParams2.height = dip2px(this, 40);
            layoutParams2.width = dip2px(this, 40);
            jigouImg.setLayoutParams(layoutParams);
            gerenImg.setLayoutParams(layoutParams2);
        }
        // The organization avatar only reacts while the person view is shown; in the organization
        // view a tap does nothing.
        jigouImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(isDo)) {
                    // Both calls leave the organization avatar at 80dp and the person avatar at
                    // 40dp; toAutoSmall also plays a 1.1 to 1.0 shrink on the person avatar.
                    toBig(jigouImg, gerenImg);
                    toAutoSmall(gerenImg, jigouImg);
                    // isDo is switched before the request, so when hander handles message 2 it
                    // already sees "2" and hides the person-only sections.
                    isDo = "2";
                    if ("2".equals(type)) {
                        im.setVisibility(View.GONE);
                    } else {
                        im.setVisibility(View.VISIBLE);
                    }
                    // ds has been replaced by the loaded person's organizationId by this point if
                    // getDataList succeeded; otherwise it is still the org extra.
                    getOrgData(ds);
                }
            }
        });
        gerenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back re-requests the person with the same id and apiType given at
                // start, instead of reusing the cached b.
                if ("2".equals(isDo)) {
                    toBig(gerenImg, jigouImg);
                    toAutoSmall(jigouImg, gerenImg);
                    isDo = "1";
                    getDataList(id, api);
                }
            }
        });


        final ImageView share = (ImageView) findViewById(R.id.fenxiang_img);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShare();
            }
        });

        RelativeLayout investor_zhuye = (RelativeLayout) findViewById(R.id.investor_zhuye);
        investor_zhuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home page opens for whichever person is in b; before the first response this
                // is the empty bean created with the field.
                Intent intent = new Intent(RenZhengInvestor.this, UserCenterActivity.class);
                intent.putExtra("userId", b.getMid());
                startActivity(intent);

            }
        });

        final ImageView back = (ImageView) findViewById(R.id.img_back);
        final TextView fanhui = (TextView) findViewById(R.id.titlefour_name);
        tit = (TextView) findViewById(R.id.title);
        scrollView = (ObScrollview) findViewById(R.id.scroll_view_view);
        scrollView.setVisibility(View.GONE);
        out = (LinearLayout) findViewById(R.id.investor_message_info_button);
        scrollView.setScrollView(new ObScrollview.Scroll() {
            @Override
            public void onScrollChanged(ObScrollview scrollView, int x, int y, int oldx, int oldy) {
                Log.e("asd", y + "" + x + oldx + oldy);
                int height = 260;
                // scale grows from 0 to 1 over the first 260 px and stays at 1 beyond that, so the
                // title bar fades from transparent to opaque white.
                float scale = Math.min(1f, Math.abs(y) / (float) height);
                // Worked example: y = 130 gives scale 0.5 and alpha 127; y = 520 is capped at
                // scale 1 and alpha 255. Math.abs keeps negative overscroll offsets from producing
                // a negative alpha.
                titleView.setBackgroundColor(Color.argb((int) (255 * scale), 255, 255, 255));
                Log.e("qwe", scale + "");
                // Only at full opacity does the title text show and the icons switch to dark
                // variants; below that the white icons stay readable over the header image.
                if (scale >= 1) {
                    tit.setVisibility(View.VISIBLE);
                    back.setImageResource(R.drawable.right);
                    fanhui.setTextColor(getResources().getColor(R.color.color_black));
                    share.setImageResource(R.drawable.fenxiang_hui);
                } else {
                    tit.setVisibility(View.GONE);
                    back.setImageResource(R.drawable.arrow_white);
                    fanhui.setTextColor(getResources().getColor(R.color.white));
                    share.setImageResource(R.drawable.invester_share_bai);
                }
                back.invalidate();
                titleView.invalidate();
                fanhui.invalidate();
            }

        });
        //根据滑动方向显示或隐藏底部按钮
        scrollView.setScrollListener(new ObScrollview.ScrollListener() {
            @Override
            public void scrollOritention(int oritention) {
                Log.e("", "------------" + oritention);
                // Only the values 1 and 16 change the bottom bar; any other orientation value
                // leaves it as it is.
                if (oritention == 1) {
                    out.setVisibility(View.GONE);
                } else if (oritention == 16) {
                    out.setVisibility(View.VISIBLE);
                }
            }
        });

        touzianli = (ListView) findViewById(R.id.investor_message_info_touzianliListview);
        message_touzianli = (RelativeLayout) findViewById(R.id.message_touzianli);//头部
        message_touzianli_num = (RelativeLayout) findViewById(R.id.message_touzianli_num);//底部

        RelativeLayout back1 = (RelativeLayout) findViewById(R.id.message_back);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        touzijieduan = (ListView) findViewById(R.id.message_touzijieduan);
        danbiketou = (ListView) findViewById(R.id.message_danbiketou);
        investor_message_info_jigoudi = (TextView) findViewById(R.id.investor_message_info_jigoudi);
        lingyu = (TextView) findViewById(R.id.investor_message_info_guanzhulingyu);
        relatilayout = (RelativeLayout) findViewById(R.id.Relatilayout);
        message_change_guimo = (TextView) findViewById(R.id.message_change_guimo);
        message_jianjie = (TextView) findViewById(R.id.message_jianjie);
        guimo_or_touzi = (TextView) findViewById(R.id.investor_message_info_jijinguimo);
        investor_message_info_touziren = (ListView) findViewById(R.id.investor_message_info_touziren);
        message_touziren = (RelativeLayout) findViewById(R.id.message_touziren);

        renzheng_jigou = (LinearLayout) findViewById(R.id.renzheng_jigou);//机构
        renzheng_jigou_lingyu = (RelativeLayout) findViewById(R.id.renzheng_jigou_lingyu);//领域
        investor_message_info_guanzhulingyu = (TextView) findViewById(R.id.investor_message_info_guanzhulingyu);
        renzheng_jigou_guomo = (RelativeLayout) findViewById(R.id.renzheng_jigou_guomo); // 规模

        sixin = (RelativeLayout) findViewById(R.id.shixin_lay);
        sixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check only guards the log; startPrivateChat is called in either case,
                // with the person's mid as both target id and title.
                if (RongIM.getInstance() != null) {
                    Log.e("", "rongyun" + b.getMid());
                }
                RongIM.getInstance().startPrivateChat(context, b.getMid(),
                        b.getMid());
            }
        });
        bp_flag = (TextView) findViewById(R.id.bp_flag);
        bp_toudi = (RelativeLayout) findViewById(R.id.bp_toudi);
        bp_toudi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label that getDataList and toudiBP write, so the exact
                // Chinese strings here must match those set there.
                String tet = bp_flag.getText().toString();
                if ("已投递".equals(tet)) {
                    Intent intent = new Intent(RenZhengInvestor.this, MyProjectProspectusActivity.class);
                    intent.putExtra("projectPdfStream", myBpUrl);
                    intent.putExtra("mid", "2");
                    startActivity(intent);
                } else if ("投递".equals(tet)) {
                    // The window is dimmed before the popup appears; the popup's buttons and its
                    // dismiss listener set the alpha back to 1.0.
                    lp.alpha = 0.7f;
                    RenZhengInvestor.this.getWindow().setAttributes(lp);
                    // showPopupWindown must run first because it creates the popupWindow instance
                    // that showAtLocation uses.
                    showPopupWindown();
                    popupWindow.showAtLocation(relatilayout, Gravity.CENTER, 0, 0);
                } else if ("已同意".equals(tet)) {
                    getBPData();
                }
            }
        });
        // 判断当前用户的身份(状态)
        if ("00".equals(xianshi)) {
            bp_toudi.setVisibility(View.GONE);
            message_touziren.setVisibility(View.GONE);
            investor_message_info_touziren.setVisibility(View.GONE);
        } else {
            bp_toudi.setVisibility(View.VISIBLE);
            message_touziren.setVisibility(View.VISIBLE);
            investor_message_info_touziren.setVisibility(View.VISIBLE);
        }
        guanzhu = (RelativeLayout) findViewById(R.id.guanzhu);
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGuanzhu();
            }
        });

        viewop = findViewById(R.id.viewop);
        title_img = (ImageView) findViewById(R.id.investor_message_info_userImg);//用户头像
        title_Name = (TextView) findViewById(R.id.investor_message_info_userName);//用户Name
        title_gongsi = (TextView) findViewById(R.id.investor_message_info_company);
        jieshao = (TextView) findViewById(R.id.investor_message_info_gerenjieshao);
        jianjie = (TextView) findViewById(R.id.invwstor_message_info_jianjie);
        zhiwei = (TextView) findViewById(R.id.investor_message_info_originator);
        titleView = (RelativeLayout) findViewById(R.id.ppo);
        titleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        num = (TextView) findViewById(R.id.investor_message_info_touzianliNum);// 投资案例个数
        num2 = (TextView) findViewById(R.id.investor_message_info_chaokanquanbuNUM);// 底部投资案例个数
        img = (ImageView) findViewById(R.id.investor_message_info_image);
        // The role checks run in order and each later one can override an earlier one, so an
        // enterprise-authorized user ends with the delivery button visible. getDataList's response
        // sets bp_toudi again from bpFlag and d4aFlag, and hander hides it on the user's own
        // profile.
        if (UserModel.isCommonUser()) {
            sixin.setVisibility(View.GONE);
            bp_toudi.setVisibility(View.GONE);
        }


        if (UserModel.isAuthInvestor()) {
            bp_toudi.setVisibility(View.GONE);
        }
        if (UserModel.isAuthEnterprise()) {
            bp_toudi.setVisibility(View.VISIBLE);
        }

        if (UserModel.isAuthExpert()) {
            bp_toudi.setVisibility(View.GONE);
        }
        // touzirenList is only filled by getOrgData, so the rows clicked here come from the last
        // organization response.
        investor_message_info_touziren.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens a new page for the tapped member, starting in the person view with type
                // "2" and the investorInfo API.
                Intent intent = new Intent(RenZhengInvestor.this.context, RenZhengInvestor.class);
                intent.putExtra("id", touzirenList.get(i).getMid());
                intent.putExtra("org", touzirenList.get(i).getOrganizationId());
                intent.putExtra("isdo", "1");
                intent.putExtra("type", "2");
                intent.putExtra("api", "investorInfo");
                Log.e("'", "****" + touzirenList.get(i).getMid());
                startActivity(intent);

            }
        });
    }


    /**
     * The animation runs from full scale to full scale, so the visible change comes from the
     * layout sizes: v becomes 80dp and vo 40dp, converted through dip2px.
     */
    private void toBig(View v, View vo) {
        scale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scale.setDuration(500);
        v.startAnimation(scale);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = vo.getLayoutParams();
        layoutParams.height = dip2px(this, 80);
        layoutParams.width = dip2px(this, 80);
        layoutParams2.height = dip2px(this, 40);
        layoutParams2.width = dip2px(this, 40);

        v.setLayoutParams(layoutParams);
        vo.setLayoutParams(layoutParams2);
    }

    /**
     * v animates from 110% down to 100% about its center over 500 ms, while its layout size drops
     * to 40dp and vo's grows to 80dp.
     */
    private void toAutoSmall(View v, View vo) {
        scale = new ScaleAnimation(1.1f, 1f, 1.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scale.setDuration(500);
        v.startAnimation(scale);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = vo.getLayoutParams();
        layoutParams.width = dip2px(this, 40);
        layoutParams.height = dip2px(this, 40);
        layoutParams2.height = dip2px(this, 80);
        layoutParams2.width = dip2px(this, 80);
        v.setLayoutParams(layoutParams);
        vo.setLayoutParams(layoutParams2);
    }

    private void showPopupWindown() {
        // A new popup is inflated on every call; passing true as the last argument makes it
        // focusable so it takes touch and key input.
        View view1 = LayoutInflater.from(this).inflate(R.layout.bp_popup, null);
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView bpImg = (ImageView) view1.findViewById(R.id.bp_image);
        // The popup shows the target person's avatar with rounded corners, loaded from b.
        Glide.with(this).load(b.getHead_img()).transform(new GlideRoundTransform(this)).into(bpImg);

        TextView queding = (TextView) view1.findViewById(R.id.bp_queding);
        TextView quxiao = (TextView) view1.findViewById(R.id.bp_quxiao);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes to 已投递 once toudiBP's response reports success.
                toudiBP();
                // The alpha is restored right away; the request runs in the background and only
                // its callback changes the label.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        // Dismissals that bypass the buttons, such as an outside tap or the back key, still undim
        // the page through this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // A background drawable is set so that the outside-touch setting below can dismiss the
        // popup.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void toudiBP() {
        dialog.show();
        RequestParams params = new RequestParams();
        // Sends a share-type BP submission addressed to the person in b, authenticated with the
        // stored token.
        Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
        params.put("apiType", "saveByShare");
        params.put("token", Tools.mstatokens);
        params.put("targetUserId", b.getMid());
        AsyncHttpUtil.async(context, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                Log.e("TAG", "--------" + object);
                try {
                    // Only a 200 status changes the label, so the next tap opens the prospectus;
                    // any other status leaves 投递 so the user can retry.
                    if (object.getString("status_code").equals("200")) {
                        bp_flag.setText("已投递");
                        String data = object.getString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void failure() {
                dialog.dismiss();
            }
        });
    }

    // 关注请求
    private void setGuanzhu() {
        // Saves the person in b as a followed user. No progress dialog is shown, and a failed
        // request leaves the button as it is.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android",
                "Collection_Tools");
        params.put("collectionType", "user");
        params.put("collectionId", b.getMid());
        AsyncHttpUtil.async(Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        Log.e("inves", "" + object);
                        String code;
                        try {
                            code = object.getString("status_code");
                            // After a follow succeeds the button is hidden, matching how
                            // getDataList hides it when focus is "1".
                            if ("200".equals(code)) {
                                guanzhu.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void failure() {

                    }
                });
    }

    // 请求个人数据
    public void getDataList(String id, String apiType) {
        // apiType comes from the caller: the Intent's api extra at start and when switching back
        // to the person view.
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
        params.put("apiType", apiType);
        params.put("token", Tools.mstatokens);
        params.put("id", id);

        AsyncHttpUtil.async(Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {
                    // Members of this anonymous listener, so each request keeps its own copies of
                    // the parsed values.
                    String data;
                    String code, guanz, bp, img_url;
                    int bpA;


                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        // The scroll view stays hidden until the first answer, success or failure,
                        // so no empty layout is shown.
                        scrollView.setVisibility(View.VISIBLE);
                        Log.e("TAG", "--------" + object);
                        try {
                            // These keys are read before the status is checked; org.json's
                            // getString and getInt throw JSONException when a key is missing,
                            // which jumps to the catch and skips all later steps, rendering
                            // included.
                            code = object.getString("status_code");
                            img_url = object.getString("topPic");
                            myBpUrl = object.getString("bpUrl");
                            ImageLoader.getInstance().displayImage(img_url, img);
                            bp = object.getString("d4aFlag");
                            bpA = object.getInt("bpApply");
                            // BP button states: bpFlag other than "1" hides it; with d4aFlag "1" a
                            // bpApply of -1 shows 投递, 0 or 2 shows 已投递 and 1 shows 已同意, while
                            // other values keep the current label; d4aFlag "2" hides it.
                            if (object.getString("bpFlag").equals("1")) {
                                bp_toudi.setVisibility(View.VISIBLE);
                                if ("1".equals(bp)) {
                                    if (bpA == -1) {
                                        bp_flag.setText("投递");
                                    } else if (bpA == 0) {
                                        bp_flag.setText("已投递");
                                    } else if (bpA == 1) {
                                        bp_flag.setText("已同意");
                                    } else if (bpA == 2) {
                                        bp_flag.setText("已投递");

                                    }
                                } else if ("2".equals(bp)) {
                                    bp_toudi.setVisibility(View.GONE);
                                }

                            } else {
                                bp_toudi.setVisibility(View.GONE);
                            }
                            guanz = object.getString("focus");
                            if ("1".equals(guanz)) {
                                guanzhu.setVisibility(View.GONE);
                            } else {
                                guanzhu.setVisibility(View.VISIBLE);
                            }

                            if (code.equals("200")) {
                                data = object.getString("data");
                                String sum = "";
                                b = JSON.parseObject(data,
                                        Message_renzheng_Bean.class);
                                // ds now follows the loaded person, so the next tap on the
                                // organization avatar loads this person's organization.
                                ds = b.getOrganizationId();
                                String trades = b.getFocusTrades();// 关注领域
                                // Trades are joined with "/" and the leading slash is cut:
                                // [{trade:"A"},{trade:"B"}] gives "/A/B", shown as "A/B". When the
                                // string is exactly "[]" the label keeps its previous text.
                                if (!trades.equals("[]")) {
                                    List<FocusTrade> l = JSON.parseArray(
                                            trades, FocusTrade.class);
                                    for (int i = 0; i < l.size(); i++) {
                                        String tr = l.get(i).getTrade();
                                        sum += "/" + tr;
                                    }
                                    String lin = sum.substring(1, sum.length());
                                    lingyu.setText(lin);
                                }
                                // Rendering goes through hander, which draws the person view from
                                // b once it has been parsed.
                                hander.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void failure() {
                        // On failure the page is still shown, with whatever b and the views held
                        // before.
                        dialog.dismiss();
                        scrollView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Created on the main thread by the field initializer, so handleMessage runs there; message 1
     * renders the person view from b and message 2 the organization view from bean.
     */
    private Handler hander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tit.setText(b.getRealName());//用户Name
                    // On the user's own profile the chat, BP and follow buttons are hidden; for
                    // other people only chat is shown again, so the BP and follow states set by
                    // getDataList are kept.
                    if (b.getMid().equals(UserModel.getUser().getUserId())) {
                        sixin.setVisibility(View.GONE);
                        bp_toudi.setVisibility(View.GONE);
                        guanzhu.setVisibility(View.GONE);
                    } else {
                        sixin.setVisibility(View.VISIBLE);

                    }
                    // Organization-only sections follow isDo: hidden while it is "2", shown while
                    // it is "1".
                    if ("2".equals(isDo)) {
                        renzheng_jigou.setVisibility(View.GONE);
                        renzheng_jigou_lingyu.setVisibility(View.GONE);
                        renzheng_jigou_guomo.setVisibility(View.GONE);
                        investor_message_info_guanzhulingyu.setVisibility(View.GONE);
                        guimo_or_touzi.setVisibility(View.GONE);
                        viewop.setVisibility(View.GONE);
                    } else if ("1".equals(isDo)) {
                        renzheng_jigou.setVisibility(View.VISIBLE);
                        renzheng_jigou_lingyu.setVisibility(View.VISIBLE);
                        renzheng_jigou_guomo.setVisibility(View.VISIBLE);
                        investor_message_info_guanzhulingyu.setVisibility(View.VISIBLE);
                        guimo_or_touzi.setVisibility(View.VISIBLE);
                        viewop.setVisibility(View.VISIBLE);
                    }
                    String ss = b.getInvestmentStages();// 投资阶段
                    // Both branches parse the stages, but only a non-empty list rebinds the two
                    // stage adapters; with "[]" the lists keep their previous adapters.
                    if ("[]".equals(ss)) {
                        stagesList = JSON.parseArray(ss, InvestmentStages.class);
                    } else {
                        stagesList = JSON.parseArray(ss, InvestmentStages.class);

                        // 初始化投资阶段的详情
                        Message_info_touzijieduan_Adapter adapter = new Message_info_touzijieduan_Adapter(
                                context, stagesList);
                        touzijieduan.setAdapter(adapter);
                        Message_info_danbiketou_Adapter adapter1 = new Message_info_danbiketou_Adapter(
                                context, stagesList);
                        danbiketou.setAdapter(adapter1);
                    }
                    String cases = b.getInvestmentCases();
                    Log.e("'", "+++++++++++" + cases);

                    // "[]" is the string for no cases; any other value, including a different way
                    // of writing an empty array, goes to the branch that parses and shows the
                    // list.
                    if ("[]".equals(cases)) {// 个人投资案例的数据，
                        //默认隐藏

                        message_touzianli_num.setVisibility(View.GONE);
                        message_touzianli.setVisibility(View.GONE);
                        touzianli.setVisibility(View.GONE);
                    } else {
                        //将details加载进头部
                        adapterInvestCases(cases);
                        //加载投资案例的列表
                        loadTouziAnli();
                    }

                    //头像
                    ImageLoader.getInstance().displayImage(b.getHead_img(), gerenImg, options);
                    // Both avatars use the rounded options defined at the end of the class, with a
                    // fallback image on failure or an empty URL.
                    ImageLoader.getInstance().displayImage(b.getLogo(), jigouImg, options);
                    title_Name.setText(b.getRealName());//用户Name
                    investor_message_info_jigoudi.setText(b.getCity());//机构地点
                    title_gongsi.setVisibility(View.VISIBLE);
                    title_gongsi.setText(b.getIcompany() + "," + b.getIposition());//头部信息
                    message_change_guimo.setText("计划投资");
                    message_jianjie.setText("个人简介");// 个人
                    // Planned investments per year, e.g. planInvest 3 shows "3 个/年".
                    guimo_or_touzi.setText(b.getPlanInvest() + " 个/年");
                    jieshao.setText(b.getAbstractz());
                    // The member list belongs to the organization view, so the person view hides
                    // it.
                    message_touziren.setVisibility(View.GONE);
                    investor_message_info_touziren.setVisibility(View.GONE);
                    break;
                case 2:
                    // Same visibility rules as case 1; isDo is already "2" when getOrgData posts
                    // this message, so the person-only sections are hidden.
                    if ("2".equals(isDo)) {
                        renzheng_jigou.setVisibility(View.GONE);
                        renzheng_jigou_lingyu.setVisibility(View.GONE);
                        renzheng_jigou_guomo.setVisibility(View.GONE);
                        investor_message_info_guanzhulingyu.setVisibility(View.GONE);
                        guimo_or_touzi.setVisibility(View.GONE);
                        viewop.setVisibility(View.GONE);
                    } else {
                        renzheng_jigou.setVisibility(View.VISIBLE);
                        renzheng_jigou_lingyu.setVisibility(View.VISIBLE);
                        renzheng_jigou_guomo.setVisibility(View.VISIBLE);
                        investor_message_info_guanzhulingyu.setVisibility(View.VISIBLE);
                        guimo_or_touzi.setVisibility(View.VISIBLE);
                        viewop.setVisibility(View.VISIBLE);
                    }
                    title_Name.setText(bean.getName());//机构Name
                    title_gongsi.setVisibility(View.GONE);

                    message_change_guimo.setText("基金规模");
                    message_jianjie.setText("公司简介");

                    // Fund size is shown in units of 亿 RMB, e.g. foundSize 5 shows "5亿人民币".
                    guimo_or_touzi.setText(bean.getFoundSize() + "亿人民币");
                    jieshao.setText(bean.getAbstractz());
                    message_touziren.setVisibility(View.GONE);
                    investor_message_info_touziren.setVisibility(View.GONE);

                    // 初始化投资阶段的详情
                    Message_info_touzijieduan_Adapter adapter3 = new Message_info_touzijieduan_Adapter(
                            context, stagesList);
                    touzijieduan.setAdapter(adapter3);
                    Message_info_danbiketou_Adapter adapter4 = new Message_info_danbiketou_Adapter(
                            context, stagesList);
                    danbiketou.setAdapter(adapter4);
                    //信投人的信息
                    Message_touziren_list_itemAdapter ap = new Message_touziren_list_itemAdapter(context, touzirenList);
                    investor_message_info_touziren.setAdapter(ap);
                    // Cases show in the organization view only when type is "1" and the
                    // organization has a non-"[]" case string; the bottom counter row is always
                    // hidden here.
                    message_touzianli_num.setVisibility(View.GONE);
                    if ("1".equals(type) && !"[]".equals(bean.getInvestmentCases())) {
                        message_touzianli.setVisibility(View.VISIBLE);
                        touzianli.setVisibility(View.VISIBLE);
                    } else {
                        message_touzianli.setVisibility(View.GONE);
                        touzianli.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }

    };
    //将details加载进去
    private void adapterInvestCases(String cases) {
        // Fills caselist and shows the header and the list; loadTouziAnli then decides whether
        // they stay visible for the current type.
        caselist = JSON.parseArray(cases, InvestmentCasesBean.class);
        message_touzianli_num.setVisibility(View.GONE);
        message_touzianli.setVisibility(View.VISIBLE);
        touzianli.setVisibility(View.VISIBLE);
    }

    private void loadTouziAnli() {
        // With type "2" the list gets its adapter and the header count, e.g. 4 cases show "(4)".
        // The bottom "查看全部(4)" text is set but its row stays hidden.
        if ("2".equals(type)) {
            Message_info_touzianli_list_Adapter adap = new Message_info_touzianli_list_Adapter(
                    context, caselist);
            touzianli.setAdapter(adap);

            int idt = caselist.size();
            num.setText("(" + idt + ")");
            num2.setVisibility(View.GONE);
            num2.setText("查看全部" + "(" + idt + ")");
        } else {
            // For other types the header and bottom rows are hidden, while the list keeps the
            // visibility adapterInvestCases gave it.
            message_touzianli_num.setVisibility(View.GONE);
            message_touzianli.setVisibility(View.GONE);
        }
    }

    /**
     * 请求机构的数据
     */
    private void getOrgData(String orgId) {
        // Unlike getDataList, no token is sent here, and a failed request leaves the person view
        // data in place.
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
        params.put("apiType", "orgInfo");
        params.put("orgId", orgId);

        AsyncHttpUtil.async(Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        String code, data;
                        try {
                            code = object.getString("status_code");
                            if (code.equals("200")) {
                                data = object.getString("data");
                                bean = JSON.parseObject(data,
                                        Message_renzheng_Bean.class);
                                String ss = bean.getInvestmentStages();// 投资阶段
                                String cases = bean.getInvestmentCases();// 投资案例
                                Log.e("'", "+++++++++++" + cases);
                                // Cases are parsed only when present; with "[]" caselist and the
                                // list adapter keep their previous values.
                                if (!"[]".equals(cases)) {// 机构投资案例的数据，
                                    caselist = JSON.parseArray(cases, InvestmentCasesBean.class);
                                    if ("1".equals(type)) {
                                        Message_info_touzianli_list_Adapter adap = new Message_info_touzianli_list_Adapter(
                                                context, caselist);
                                        touzianli.setAdapter(adap);

                                        int idt = caselist.size();
                                        num.setText("(" + idt + ")");
                                        num2.setText("查看全部" + "(" + idt + ")");
                                    } else {
                                        message_touzianli_num.setVisibility(View.GONE);
                                        message_touzianli.setVisibility(View.GONE);
                                    }
                                }
                                // The trade list is taken from the person bean b, not from bean,
                                // so the organization view shows the last loaded person's focus
                                // trades.
                                String hangye = b.getFocusTrades();
                                List<FocusTradesBean> li = JSON.parseArray(hangye, FocusTradesBean.class);
                                String f = "";
                                String s3 = "";
                                // Skipped when parsing gives null or an empty list. For trades A
                                // and B, f becomes "/A/B" and s3 ",A,B"; cutting the first
                                // character gives "A/B" for the label and "A,B" for shareStr.
                                if (li != null && li.size() > 0) {

                                    for (int t = 0; t < li.size(); t++) {
                                        String dd = li.get(t).getTrade();
                                        f += "/" + dd;
                                        s3 += "," + dd;
                                    }
                                    String s = f.substring(1, f.length());
                                    shareStr = s3.substring(1, s3.length());
                                    jianjie.setText(s);
                                }
                                if (!"[]".equals(ss)) {
                                    stagesList = JSON.parseArray(ss, InvestmentStages.class);
                                }
                                // Must be parsed before the message is sent, since case 2 builds
                                // the member adapter from it.
                                touzirenList = JSON.parseArray(bean.getOrgUserAuthList(), Message_renzheng_Bean.class);


                                hander.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void failure() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Comma-joined focus trades, filled by getOrgData; stays empty until an organization response
     * with trades arrives.
     */
    String shareStr = "";

    //分享
    private void setShare() {
        // Asks the server for a share link for the person in b, then opens the share panel with
        // text built from b's fields.
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Share_Api");
        params.put("apiType", "invest");
        params.put("autId", b.getMid());
        params.put("type", "2");
        AsyncHttpUtil.async(Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        String code, url;
                        try {
                            code = object.getString("status_code");
                            if ("200".equals(code)) {
                                JSONObject obj = object.getJSONObject("data");
                                url = obj.getString("shareUrl");
                                // For company "X", position "Y" and a focus label "A/B", the text
                                // is "XY,关注A/B领域" and the title is the person's name plus
                                // "的投资人名片".
                                UMImage shareImg = new UMImage(RenZhengInvestor.this, b.getHead_img());
                                ShareConfig.getShareAction(RenZhengInvestor.this)
                                        .withText(b.getIcompany() + b.getIposition() + ",关注" + lingyu.getText().toString().trim() + "领域")
                                        .withTitle(b.getRealName() + "的投资人名片").withTargetUrl(url)
                                        .withMedia(shareImg).open();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void failure() {
                        dialog.dismiss();
                    }
                });

    }


    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 2.0, 40dp gives 80.5
     * and returns 80; at density 1.5 it gives 60.5 and returns 60.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取商业计划书信息，有则打开查看
     */
    private void getBPData() {
        // Called from the 已同意 state of the BP button; requests the current user's own business
        // plan, so no target id is sent.
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
        params.put("apiType", "info");
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                String code;
                try {
                    code = object.getString("status_code");
                    // The web viewer opens only when haveBusinessPlan is "1"; otherwise the dialog
                    // just closes and nothing else happens.
                    if ("1".equals(object.getString("haveBusinessPlan"))) {
                        Intent intent = new Intent(RenZhengInvestor.this, BusinessPlanWebActivity.class);
                        intent.putExtra("url", object.getString("url"));
                        intent.putExtra("plan", "2");
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void failure() {
                dialog.dismiss();
            }
        });
    }


    /**
     * 设置图片加载属性
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(10))
            .showImageOnFail(R.drawable.toureong_backgrond)
            .showImageForEmptyUri(R.drawable.toureong_backgrond).build();

}
