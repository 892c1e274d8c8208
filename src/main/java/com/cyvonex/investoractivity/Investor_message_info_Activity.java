/*
 * Shows one investor's profile screen and lets the user switch it between the person view and the
 * view of that person's organization. onCreate reads the intent extras and starts either
 * getDataList (person) or getOrgData (organization). Each of these posts to Url.SYSTEM_URL, parses
 * the JSON reply with fastjson into b or bean, and then sends message 1 or 2 to hander, which
 * fills the views and sets their visibility. Tapping the small avatar swaps the avatar sizes,
 * flips isDo and fetches the other view again. The BP, chat, follow, share and home-page actions
 * each act on b's member id. State shared across these steps: isDo, b, bean, stagesList,
 * touzirenList, and the window attributes lp whose alpha dims the screen behind the BP popup.
 */
package com.cyvonex.investoractivity;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.cyvonex.RongYun.SendMageUtil;
import com.cyvonex.activity.BaseActivity;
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
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UserDialogUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.ObScrollview;
import com.cyvonex.view.ObScrollview.Scroll;
import com.cyvonex.view.ObScrollview.ScrollListener;
import com.cyvonex.util.UiUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Investor_message_info_Activity extends BaseActivity {
	Context context;
	ObScrollview scrollView;
	RelativeLayout message_touzianli,message_touzianli_num,titleView;
	TextView message_change_guimo,message_jianjie;
	String[] s={"油料","魅族","华为"};
	List<Message_info_touzianli_Bean> list=new ArrayList<Message_info_touzianli_Bean>();
	private ProgressDialog dialog;
	/**
	 * id is the person id sent as "id" and "targetUserId", and api is the apiType for the person
	 * request. ds is the organization id for getOrgData; it is replaced by b's organization id
	 * once a person reply has loaded.
	 */
	String id,flag,api,ds;
	ImageView gerenImg,jigouImg,im;//个人头像,机构头像
	LinearLayout out;
	ListView touzianli,touzijieduan,danbiketou,investor_message_info_touziren;
	/**
	 * Window attributes captured once in onCreate. Their alpha is set to 0.7 while the BP popup
	 * shows and back to 1 when the popup closes.
	 */
	private WindowManager.LayoutParams lp;
	TextView tit,lingyu,jieshao,jianjie,guimo_or_touzi,investor_message_info_jigoudi,num,bp_flag,investor_message_info_guanzhulingyu,title_Name,title_gongsi,zhiwei;
	RelativeLayout relatilayout,renzheng_jigou_lingyu,renzheng_jigou_guomo,message_touziren,bp_toudi,sixin;
	/**
	 * 个人,机构

	 */
	String isDo,xianshi;
	UserDialogUtil ui;
	RelativeLayout adi,guanzhu;
	/**
	 * b holds the person record from getDataList and bean holds the organization record from
	 * getOrgData. Handler case 1 renders b and case 2 renders bean, while chat, follow, share,
	 * home page and BP delivery all take their target from b.
	 */
	Message_renzheng_Bean b=new Message_renzheng_Bean();
	Message_renzheng_Bean bean=new Message_renzheng_Bean();
	LinearLayout renzheng_jigou;
	/**
	 * Filled from the stage JSON by either load. Handler case 2 builds both stage adapters from
	 * it, so getOrgData must assign it before sending message 2.
	 */
	List<InvestmentStages> stagesList;
	/**
	 * Members of the organization, parsed from orgUserAuthList. The list's click handler indexes
	 * into it by position, so it must match the adapter set in handler case 2.
	 */
	List<Message_renzheng_Bean> touzirenList;
	/**机构/个人
	 * 
	 */
	String type;
	List<InvestmentCasesBean> caselist;//投资案例
	 private PopupWindow popupWindow;
	 /**
	  * Both come from the person reply. topPic is drawn into img, and myBpUrl is passed on when
	  * the BP label is "已投递".
	  */
	 String topPic,myBpUrl;
	 private ListView listViewsd;
	 TextView num2;
	 ImageView img,title_img;
		@SuppressWarnings("deprecation")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.investor_message_info_activity);
			context=this;
			lp = getWindow().getAttributes();
			dialog=Utils.initDialog(context, null);
			// The extras decide the flow. "isdo" of "1" starts in person mode, anything else
			// starts in organization mode using "org". "type" further limits which sections the
			// handler shows.
			id=getIntent().getStringExtra("id");
			isDo=getIntent().getStringExtra("isdo");
			type=getIntent().getStringExtra("type");
			api=getIntent().getStringExtra("api");
			ds=getIntent().getStringExtra("org");
			// A stored preference. When it equals "00", the BP button and the organization's
			// investor list are hidden, and so is im in the organization view.
			xianshi=PrefUtils.getString(this, "xianshi", "");
			init();
			// Matches init: "1" loads the person with id and api, and any other value, including
			// null, loads the organization from ds.
			if("1".equals(isDo)){
				getDataList(id,api);
			}else{
				getOrgData(ds);
			}
		}
	private void init() {
		im=(ImageView) findViewById(R.id.iv_forest_img);
		gerenImg=(ImageView) findViewById(R.id.investor_message_info_userImg);
		jigouImg=(ImageView) findViewById(R.id.jigou_img);
		// The larger avatar marks the current view. With isDo "1" the person avatar is 80dp and
		// the org avatar 40dp; otherwise the sizes are reversed. For example, at density 2.0 these
		// become 160px and 80px.
		if("1".equals(isDo)){
			ViewGroup.LayoutParams p=jigouImg.getLayoutParams();
			ViewGroup.LayoutParams pi=gerenImg.getLayoutParams();
			p.height=dip2px(this, 40);
			p.width=dip2px(this, 40);
			pi.height=dip2px(this, 80);
			pi.width=dip2px(this, 80);
			jigouImg.setLayoutParams(p);
			gerenImg.setLayoutParams(pi);
		}else{
			ViewGroup.LayoutParams p=jigouImg.getLayoutParams();;
			ViewGroup.LayoutParams pi=gerenImg.getLayoutParams();;
			p.width=dip2px(this, 80);
			p.height=dip2px(this, 80);
			pi.height=dip2px(this, 40);
			pi.width=dip2px(this, 40);
			jigouImg.setLayoutParams(p);
			gerenImg.setLayoutParams(pi);
		}
		// Acts only in person mode. It enlarges the org avatar, shrinks the person avatar, sets
		// isDo to "2" before the reload so the handler's checks see the organization mode, and
		// then fetches ds.
		jigouImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("1".equals(isDo)){
					toBig(jigouImg,gerenImg);
					toAutoSmall(gerenImg,jigouImg);
					isDo="2";
					if("00".equals(xianshi)){
						im.setVisibility(View.GONE);
					}else{
						im.setVisibility(View.VISIBLE);
					}
					MobclickAgent.onEvent(ctx, "INVESTOR_JIGOU");
					getOrgData(ds);	
				}
				
			}
		});
		// The mirror of the org avatar tap. It acts only in organization mode, sets isDo back to
		// "1" and refetches the person with the original id and api.
		gerenImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("2".equals(isDo)){
					toBig(gerenImg,jigouImg);
					toAutoSmall(jigouImg,gerenImg);
					isDo="1";
					im.setVisibility(View.GONE);
					MobclickAgent.onEvent(ctx, "INVESTOR_REN");
					getDataList(id,api);
				}
					
			}
		});
		// Opens the user center for b's member id, so before a person reply has loaded this passes
		// whatever the empty bean returns.
		RelativeLayout investor_zhuye=(RelativeLayout) findViewById(R.id.investor_zhuye);
		investor_zhuye.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ctx, "INVESTOR_ZHUYE");
				Intent intent=new Intent(Investor_message_info_Activity.this,UserCenterActivity.class);
				intent.putExtra("userId", b.getMid());
				startActivity(intent);
				
			}
		});
		
		scrollView=(ObScrollview) findViewById(R.id.scroll_view_view);
		// Kept hidden until a person reply succeeds, at which point getDataList's success callback
		// makes it visible.
		scrollView.setVisibility(View.GONE);
		out=(LinearLayout) findViewById(R.id.investor_message_info_button);
		touzianli=(ListView) findViewById(R.id.investor_message_info_touzianliListview);
		message_touzianli=(RelativeLayout) findViewById(R.id.message_touzianli);
		message_touzianli_num=(RelativeLayout) findViewById(R.id.message_touzianli_num);
		RelativeLayout back=(RelativeLayout) findViewById(R.id.message_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		tit=(TextView) findViewById(R.id.tit);
		touzijieduan=(ListView) findViewById(R.id.message_touzijieduan);
		danbiketou=(ListView) findViewById(R.id.message_danbiketou);
		investor_message_info_jigoudi=(TextView) findViewById(R.id.investor_message_info_jigoudi);
		lingyu=(TextView) findViewById(R.id.investor_message_info_guanzhulingyu);
		relatilayout=(RelativeLayout) findViewById(R.id.Relatilayout);
		message_change_guimo=(TextView) findViewById(R.id.message_change_guimo);
		message_jianjie=(TextView) findViewById(R.id.message_jianjie);
		guimo_or_touzi=(TextView) findViewById(R.id.investor_message_info_jijinguimo);
		investor_message_info_touziren=(ListView) findViewById(R.id.investor_message_info_touziren);
		message_touziren=(RelativeLayout) findViewById(R.id.message_touziren);
		renzheng_jigou=(LinearLayout) findViewById(R.id.renzheng_jigou);
		renzheng_jigou_lingyu=(RelativeLayout) findViewById(R.id.renzheng_jigou_lingyu);
		investor_message_info_guanzhulingyu=(TextView) findViewById(R.id.investor_message_info_guanzhulingyu);
		renzheng_jigou_guomo=(RelativeLayout) findViewById(R.id.renzheng_jigou_guomo);
		sixin=(RelativeLayout) findViewById(R.id.shixin_lay);
		// Starts a RongIM private chat that uses b's member id both as the target id and as the
		// title.
		sixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RongIM.getInstance()!=null){
					MobclickAgent.onEvent(ctx, "INVESTOR_SIXIN");
				}
				Log.e("", "rongyun"+b.getMid());
				RongIM.getInstance().startPrivateChat(context, b.getMid(), b.getMid());
			}
		});
		bp_flag=(TextView) findViewById(R.id.bp_flag);
		//投递BP
		bp_toudi=(RelativeLayout) findViewById(R.id.bp_toudi);
		// The action depends on the label text that getDataList or toudiBP set. "已投递" opens the
		// prospectus with myBpUrl, "投递" opens the confirm popup, "已同意" calls getData, and any
		// other text does nothing.
		bp_toudi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ctx, "INVESTOR_TOUDI");
				String tet=bp_flag.getText().toString();
				if("已投递".equals(tet)){
					Intent intent=new Intent(Investor_message_info_Activity.this,MyProjectProspectusActivity.class);
					intent.putExtra("projectPdfStream", myBpUrl);
					intent.putExtra("mid", "2");
					startActivity(intent);
					
				}else if("投递".equals(tet)){
					// The screen is dimmed before the popup is built. popupWindow is only assigned
					// inside showPopupWindown, so that call has to come before showAtLocation.
					lp.alpha = 0.7f;
					Investor_message_info_Activity.this.getWindow().setAttributes(lp);
					showPopupWindown();
					popupWindow.showAtLocation(relatilayout, Gravity.CENTER, 0, 0);
				}else if("已同意".equals(tet)){
					getData();
				}
			}
		});
		// This visibility can be overridden: the enterprise check below and getDataList both set
		// bp_toudi again, and the handler sets the investor list again.
		if("00".equals(xianshi)){
			bp_toudi.setVisibility(View.GONE);
			message_touziren.setVisibility(View.GONE);
			investor_message_info_touziren.setVisibility(View.GONE);
		}else{
			bp_toudi.setVisibility(View.VISIBLE);
			message_touziren.setVisibility(View.VISIBLE);
			investor_message_info_touziren.setVisibility(View.VISIBLE);
		}
		guanzhu=(RelativeLayout) findViewById(R.id.guanzhu);
		guanzhu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ctx, "INVESTOR_GUANZHU");
				setGuanzhu();
			}
		});
		final ImageView share=(ImageView) findViewById(R.id.fenxiang_img);
		share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ctx, "INVESTOR_SHARE");
				//分享
				setShare();
			}
		});
		// viewop is declared as a field further down. It is hidden or shown together with the
		// organization-auth section in the handler.
		viewop=findViewById(R.id.viewop);
		
		
		
		
		title_img=(ImageView) findViewById(R.id.investor_message_info_userImg);
		title_Name=(TextView) findViewById(R.id.investor_message_info_userName);
		title_gongsi=(TextView) findViewById(R.id.investor_message_info_company);
		jieshao=(TextView) findViewById(R.id.investor_message_info_gerenjieshao);
		jianjie=(TextView) findViewById(R.id.invwstor_message_info_jianjie);
		zhiwei=(TextView) findViewById(R.id.investor_message_info_originator);
		titleView=(RelativeLayout) findViewById(R.id.ppo);
		// The title bar starts fully transparent over the top image, and the scroll callback
		// raises its alpha.
		titleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
		final ImageView img_back=(ImageView) findViewById(R.id.img_back);
		final TextView fanhui=(TextView) findViewById(R.id.titlefour_name);
		num=(TextView) findViewById(R.id.investor_message_info_touzianliNum);
		num2=(TextView) findViewById(R.id.investor_message_info_chaokanquanbuNUM);
		img=(ImageView) findViewById(R.id.investor_message_info_image);
		// Example: at y=130, 130/260 is 0, so alpha is 0 and the icons stay white. At y=300 the
		// division gives 1, so alpha is 255, the title shows and the icons switch to their gray
		// versions.
		scrollView.setScrollView(new Scroll() {

			@Override
			public void onScrollChanged(ObScrollview scrollView, int x, int y, int oldx,
					int oldy) {
				int height = 260;
				// 整数除法:滚动满一个高度后标题栏才变为不透明
				float scale = Math.abs(y) / height;
				titleView.setBackgroundColor(Color.argb((int) (255 * scale), 255, 255, 255));
				
				if (scale >0) {
					tit.setVisibility(View.VISIBLE);
                    img_back.setImageResource(R.drawable.right);
                    fanhui.setTextColor(getResources().getColor(R.color.color_gray));
                    share.setImageResource(R.drawable.fenxiang_hui);
                } else {
                    tit.setVisibility(View.GONE);
                    img_back.setImageResource(R.drawable.arrow_white);
                    fanhui.setTextColor(getResources().getColor(R.color.white));   
                    share.setImageResource(R.drawable.invester_share_bai);
                }
				img_back.invalidate();
				titleView.invalidate();
				fanhui.invalidate();
				titleView.invalidate();
				
			}
		});
		// Orientation 1 hides the bottom button bar and 16 shows it again. Any other value leaves
		// the bar unchanged.
		scrollView.setScrollListener(new ScrollListener() {
			
			@Override
			public void scrollOritention(int oritention) {
				Log.e("", "------------"+oritention);
				if(oritention==1){
					out.setVisibility(View.GONE);
				}else if(oritention==16){
					out.setVisibility(View.VISIBLE);
				}
			}
		});
		// Because this runs after the xianshi block, enterprise auth decides bp_toudi's visibility
		// at this point. getDataList then decides it again once the reply arrives.
		if(UserModel.isAuthEnterprise()){
			bp_toudi.setVisibility(View.VISIBLE);
		}else{
			bp_toudi.setVisibility(View.GONE);
		}
		// Tapping a member opens another copy of this activity in person mode. It passes the
		// member's id and organization, isdo "1", type "1" and apiType "orgInvestorInfo".
		investor_message_info_touziren.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				Intent intent=new Intent(context, Investor_message_info_Activity.class);
				intent.putExtra("id", touzirenList.get(position).getMid());
				intent.putExtra("org", touzirenList.get(position).getOrganizationId());
				intent.putExtra("isdo", "1");
				intent.putExtra("type", "1");
				intent.putExtra("api", "orgInvestorInfo");
				Log.e("'", "****"+touzirenList.get(position).getMid());
				startActivity(intent);
			}
		});
	}
		
	/**
	 * Created during field initialization, so it is bound to the Looper of the thread that
	 * constructs the activity. The network callbacks only send it message 1 (person view) or 2
	 * (organization view) after they have stored the parsed data in fields.
	 */
	private Handler hander=new Handler(){
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			tit.setText(b.getRealName());
			// When the profile belongs to the logged-in user, the chat, BP and follow buttons are
			// hidden. This compares b's member id with the current user's id.
			if(b.getMid().equals(UserModel.getUser().getUserId())){
				sixin.setVisibility(View.GONE);
				bp_toudi.setVisibility(View.GONE);
				guanzhu.setVisibility(View.GONE);
			}else{
				sixin.setVisibility(View.VISIBLE);
			}
			// Type "0" in organization mode hides the organization-auth section, and person mode
			// shows it. Any other combination leaves the section as it was.
			if("0".equals(type)&&"2".equals(isDo)){
				renzheng_jigou.setVisibility(View.GONE);
				renzheng_jigou_lingyu.setVisibility(View.GONE);
				renzheng_jigou_guomo.setVisibility(View.GONE);
				investor_message_info_guanzhulingyu.setVisibility(View.GONE);
				guimo_or_touzi.setVisibility(View.GONE);
				viewop.setVisibility(View.GONE);
			}else if("1".equals(isDo)){
				renzheng_jigou.setVisibility(View.VISIBLE);
				renzheng_jigou_lingyu.setVisibility(View.VISIBLE);
				renzheng_jigou_guomo.setVisibility(View.VISIBLE);
				investor_message_info_guanzhulingyu.setVisibility(View.VISIBLE);
				guimo_or_touzi.setVisibility(View.VISIBLE);
				viewop.setVisibility(View.VISIBLE);
			}
			//机构人认证
			String ss=b.getInvestmentStages();
			// For "[]" the adapters are not rebuilt, but stagesList is still reassigned, to the
			// empty list fastjson returns. The stale list from a previous organization load is
			// therefore dropped.
			if(!"[]".equals(ss)){
				stagesList=JSON.parseArray(ss, InvestmentStages.class);
				Message_info_touzijieduan_Adapter adapter3=new Message_info_touzijieduan_Adapter(context, stagesList);
				touzijieduan.setAdapter(adapter3);
				Message_info_danbiketou_Adapter adapter4=new Message_info_danbiketou_Adapter(context, stagesList);
				danbiketou.setAdapter(adapter4);
			}else {
				stagesList=JSON.parseArray(ss, InvestmentStages.class);
			}
			
			String cases=b.getInvestmentCases();
			Log.e("'", "+++++++++++"+cases);
			// Cases are listed only when the JSON is not "[]" and type is "1". In that case a list
			// of 3 cases sets num to "(3)" and num2 to "查看全部(3)", with num2 kept hidden. In every
			// other case both case headers are hidden.
			if(!"[]".equals(cases)){
				caselist=JSON.parseArray(cases, InvestmentCasesBean.class);
				message_touzianli_num.setVisibility(View.VISIBLE);
				message_touzianli.setVisibility(View.VISIBLE);
				if("1".equals(type)){
					Message_info_touzianli_list_Adapter adap=new Message_info_touzianli_list_Adapter(context, caselist);
					touzianli.setAdapter(adap);
					
					int idt=caselist.size();
					num.setText("("+idt+")");
					num2.setVisibility(View.GONE);
					num2.setText("查看全部"+"("+idt+")");
				}else{
					message_touzianli_num.setVisibility(View.GONE);
					message_touzianli.setVisibility(View.GONE);
				}
			}else{
				message_touzianli_num.setVisibility(View.GONE);
				message_touzianli.setVisibility(View.GONE);
			}
			// Both avatars are loaded with the shared options, so a null or failed URL shows the
			// fallback drawable.
			ImageLoader.getInstance().displayImage(b.getHead_img(), gerenImg,options);
			ImageLoader.getInstance().displayImage(b.getLogo(), jigouImg,options);
			title_Name.setText(b.getRealName());
			investor_message_info_jigoudi.setText(b.getCity());
			title_gongsi.setVisibility(View.VISIBLE);
			// Joins the organization and position with a comma, so an organization A and position
			// B show as "A,B".
			title_gongsi.setText(b.getOrganization()+","+b.getPosition());
			message_change_guimo.setText("计划投资");
			message_jianjie.setText("个人简介");
			guimo_or_touzi.setText(b.getPlanInvest()+" 个/年");
			jieshao.setText(b.getAbstractz());
			// The person view never shows the organization's investor list. Case 2 shows it again
			// unless xianshi is "00".
			message_touziren.setVisibility(View.GONE);
			investor_message_info_touziren.setVisibility(View.GONE);
			break;
		case 2:
			// Unlike case 1, the else branch here shows the auth section in every case except type
			// "0" in organization mode.
			if("0".equals(type)&&"2".equals(isDo)){
				renzheng_jigou.setVisibility(View.GONE);
				renzheng_jigou_lingyu.setVisibility(View.GONE);
				renzheng_jigou_guomo.setVisibility(View.GONE);
				investor_message_info_guanzhulingyu.setVisibility(View.GONE);
				guimo_or_touzi.setVisibility(View.GONE);
				viewop.setVisibility(View.GONE);
			}else{
				renzheng_jigou.setVisibility(View.VISIBLE);
				renzheng_jigou_lingyu.setVisibility(View.VISIBLE);
				renzheng_jigou_guomo.setVisibility(View.VISIBLE);
				investor_message_info_guanzhulingyu.setVisibility(View.VISIBLE);
				guimo_or_touzi.setVisibility(View.VISIBLE);
				viewop.setVisibility(View.VISIBLE);
			}
			title_Name.setText(bean.getName());
			title_gongsi.setVisibility(View.GONE);
			message_change_guimo.setText("基金规模");
			message_jianjie.setText("公司简介");
			// The fund size is shown with the unit "亿人民币" appended. The same labels that case 1
			// uses for the person view are relabeled here for the organization.
			guimo_or_touzi.setText(bean.getFoundSize()+"亿人民币");
			jieshao.setText(bean.getAbstractz());
			if("00".equals(xianshi)){
				message_touziren.setVisibility(View.GONE);
				investor_message_info_touziren.setVisibility(View.GONE);
			}else{
				message_touziren.setVisibility(View.VISIBLE);
				investor_message_info_touziren.setVisibility(View.VISIBLE);
			}
			
			// Relies on stagesList and touzirenList having been assigned by getOrgData just before
			// message 2 was sent.
			Message_info_touzijieduan_Adapter adapter3=new Message_info_touzijieduan_Adapter(context, stagesList);
			touzijieduan.setAdapter(adapter3);
			Message_info_danbiketou_Adapter adapter4=new Message_info_danbiketou_Adapter(context, stagesList);
			danbiketou.setAdapter(adapter4);
			Message_touziren_list_itemAdapter ap=new Message_touziren_list_itemAdapter(Investor_message_info_Activity.this, touzirenList);
			investor_message_info_touziren.setAdapter(ap);
			break;

		default:
			break;
		}
	}
		
	};
	/**
	 * Images are cached in memory and drawn with 10px rounded corners. The fallback drawable is
	 * used both when loading fails and when the URI is empty.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.displayer(new RoundedBitmapDisplayer(10))
	.showImageOnFail(R.drawable.toureong_backgrond)
	.showImageForEmptyUri(R.drawable.toureong_backgrond).build();
	/**
	 * Comma-joined focus trades of the person, filled by getDataList. It stays "" until then and
	 * is put into the share text.
	 */
	String shareStr="";
	/**
	 * 个人
	 * @param id
	 */
	
	public void getDataList(String id,String apiType){
		// The dialog shown here is dismissed in both success and failure. The request carries the
		// stored uuid header, the token, the given apiType and the person id.
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
		params.put("apiType", apiType);
		params.put("token", Tools.mstatokens);
		params.put("id", id);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				scrollView.setVisibility(View.VISIBLE);
				Log.e("TAG", "--------"+object);
				
				// These keys are read before status_code is checked. org.json's getString and
				// getInt throw JSONException when a key is missing, so such a reply skips
				// everything below it, including message 1.
				try {
					String code=object.getString("status_code");
					topPic=object.getString("topPic");
					myBpUrl=object.getString("bpUrl");
					ImageLoader.getInstance().displayImage(topPic, img);
					object.getString("d4aFlag");
					int bpA=object.getInt("bpApply");
					String vip=object.getString("bpFlag");
					//认证
					String ty=object.getString("type");
					// The button only shows for VIP-authenticated enterprises when bpFlag is "1".
					// bpApply -1 gives "投递", and 0 and 2 give "已投递". The value 1 gives "已同意" when
					// type is "0" and "已投递" when type is "1". Other values keep the old label.
					if(UserModel.isVipAuthEnterprise()&&UserModel.isAuthEnterprise()){
						if(vip.equals("1")){
							bp_toudi.setVisibility(View.VISIBLE);
							if("1".equals(ty)){
								if(bpA==(-1)){
									bp_flag.setText("投递");
								}else if(bpA==(0)){
									bp_flag.setText("已投递");
								}else if(bpA==(1)){
									bp_flag.setText("已投递");
								}else if(bpA==(2)){
									bp_flag.setText("已投递");
								}
							}else if("0".equals(ty)){
								if(bpA==(-1)){
									bp_flag.setText("投递");
								}else if(bpA==(0)){
									bp_flag.setText("已投递");
								}else if(bpA==(1)){
									bp_flag.setText("已同意");
								}else if(bpA==(2)){
									bp_flag.setText("已投递");
								}
							}
						}else{
							bp_toudi.setVisibility(View.GONE);
						}
					}else{
						bp_toudi.setVisibility(View.GONE);
					}
					// When focus is "1" the follow button is hidden, and for any other value it is
					// shown.
					String guanz=object.getString("focus");
					if("1".equals(guanz)){
						guanzhu.setVisibility(View.GONE);
					}else{
						guanzhu.setVisibility(View.VISIBLE);
					}
					if(code.equals("200")){
						String data=object.getString("data");
						b=JSON.parseObject(data, Message_renzheng_Bean.class);
						// Stored so that a later tap on the org avatar loads this person's own
						// organization.
						ds=b.getOrganizationId();
						String hangye=b.getFocusTrades();
						// Example: for trades A and B, s becomes "/A/B" and then "A/B" for lingyu,
						// while shareStr becomes "A,B". An empty array leaves lingyu and shareStr
						// unchanged.
						if(!hangye.equals("[]")){
							List<FocusTrade> l=JSON.parseArray(hangye, FocusTrade.class);
							String s="";
							String shareText="";
							for(int i=0;i<l.size();i++){
								String dd=l.get(i).getTrade();
								s=s+"/"+dd;
								shareText=shareText+","+dd;
							}
							String lin=s.substring(1, s.length());
							shareStr=shareText.substring(1, shareText.length());
							lingyu.setText(lin);
						}
						// Sent only on a 200 reply, so the handler renders a loaded bean b.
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
				dialog.dismiss();
				UiUtil.toast(R.string.error_net_fail);
			}
		});
	}
	/**
	 * 机构
	 * @param orgId
	 */
	private void getOrgData(String orgId) {
		// The organization request sends no token, only apiType "orgInfo" and the organization id.
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
		params.put("apiType", "orgInfo");
		params.put("orgId", orgId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String code=object.getString("status_code");
					// On any status other than "200" no fields change and no message is sent, so
					// the screen keeps the previous view.
					if(code.equals("200")){
						String data=object.getString("data");
						bean=JSON.parseObject(data, Message_renzheng_Bean.class);
						String ss=bean.getInvestmentStages();
						String cases=bean.getInvestmentCases();
						Log.e("'", "+++++++++++"+cases);
						if(!"[]".equals(cases)){
							caselist=JSON.parseArray(cases, InvestmentCasesBean.class);
							message_touzianli_num.setVisibility(View.VISIBLE);
							message_touzianli.setVisibility(View.VISIBLE);
							if("1".equals(type)){
								Message_info_touzianli_list_Adapter adap=new Message_info_touzianli_list_Adapter(context, caselist);
								touzianli.setAdapter(adap);
								
								int idt=caselist.size();
								num.setText("("+idt+")");
								num2.setText("查看全部"+"("+idt+")");
								num2.setVisibility(View.GONE);
							}else{
								message_touzianli_num.setVisibility(View.GONE);
								message_touzianli.setVisibility(View.GONE);
							}
						}else{
							message_touzianli_num.setVisibility(View.GONE);
							message_touzianli.setVisibility(View.GONE);
						}
						String hangye=bean.getFocusTrades();
						// Here the trades go into jianjie, not lingyu, joined with "/". An empty
						// list writes "".
						List<FocusTradesBean> li=JSON.parseArray(hangye, FocusTradesBean.class);
						String f="";
						String s="";
						if(li.size()!=0){
							for(int t=0;t<li.size();t++){
								String dd=li.get(t).getTrade();
								f=f+"/"+dd;
							}
							s=f.substring(1, f.length());
						}
						jianjie.setText(s);
						// Both lists are assigned before message 2 is sent, because the handler
						// builds adapters from them right away.
						stagesList=JSON.parseArray(ss, InvestmentStages.class);
						touzirenList=JSON.parseArray(bean.getOrgUserAuthList(), Message_renzheng_Bean.class);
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
				UiUtil.toast(R.string.error_net_fail);
			}
		});
	}	
	/**
	 * 手动弹出框
	 */
	View viewop;
	/**
	 * Builds a new popup on every call, with a focusable, outside-touchable window on a white
	 * background and the person's avatar loaded by Glide with a rounded transform.
	 */
	private void showPopupWindown() {
		View view=LayoutInflater.from(this).inflate(R.layout.bp_popup,null);
		popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		TextView queding=(TextView) view.findViewById(R.id.bp_queding);
		TextView quxiao=(TextView) view.findViewById(R.id.bp_quxiao);
		ImageView bpImg=(ImageView) view.findViewById(R.id.bp_image);
		Glide.with(this).load(b.getHead_img()).transform(new GlideRoundTransform(this)).into(bpImg);
		queding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toudiBP();
				// Confirming starts the delivery request, then restores full window alpha and
				// closes the popup.
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
				
			}
		});
		quxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		// Dismissing the popup in any way, including an outside touch, restores the window alpha.
		// The cancel path therefore resets it as well.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(
				R.color.white));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}
	//BP投递

	public void toudiBP(){
		// Delivers the user's BP to the person in id through "saveByShare", sending the stored
		// token.
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("apiType", "saveByShare");
		params.put("token", Tools.mstatokens);
		params.put("targetUserId", id);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params, new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				Log.e("TAG", "--------"+object);
				try {
					String code=object.getString("status_code");
					
					// On "200" the label becomes "已投递", so the next tap opens the prospectus
					// instead of the popup. A RongYun message is then sent to b's member id
					// carrying the current user's name.
					if(code.equals("200")){
						object.getString("data");
						bp_flag.setText("已投递");
						bp_flag.invalidate();
						SendMageUtil snd=new SendMageUtil(b.getMid(),UserModel.getUser().getName());
						snd.toudiBP();
						
					}else{
						// On any other status the text "已投递" is handed to UserDialogUtil, and the
						// label is left as it was.
						ui=new UserDialogUtil(Investor_message_info_Activity.this, "已投递");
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
				UiUtil.toast(R.string.error_net_fail);
			}
		});
	}
	/**
	 * 点击大
	 * @param v
	 */
		ScaleAnimation scale;

		/**
		 * Sets v to 80dp and vo to 40dp through layout params, which is where the size change
		 * comes from. The animation here scales from 1.0 to 1.0.
		 */
		private void toBig(View v,View vo) {
			 scale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 
			 		0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			 scale.setDuration(500);
			 v.startAnimation(scale);
			 ViewGroup.LayoutParams p=v.getLayoutParams();
			 ViewGroup.LayoutParams pi=vo.getLayoutParams();
			p.height=dip2px(this, 80);
			p.width=dip2px(this, 80);
			pi.height=dip2px(this, 40);
			pi.width=dip2px(this, 40);
			v.setLayoutParams(p);
			vo.setLayoutParams(pi);
		}
		/**
		 * 点击小
		 */
		private void toAutoSmall(View v,View vo){
			 // Shrinks v to 40dp and grows vo to 80dp, playing a 500ms scale on v from 1.1 to 1.0
			 // about its center. Called after toBig with the two views swapped, so both calls
			 // leave the same sizes.
			 scale = new ScaleAnimation(1.10f, 1.0f, 1.10f, 1.0f, Animation.RELATIVE_TO_SELF, 
			 		0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			 scale.setDuration(500);
			 v.startAnimation(scale);
			 ViewGroup.LayoutParams p=v.getLayoutParams();
			 ViewGroup.LayoutParams pi=vo.getLayoutParams();
			p.width=dip2px(this, 40);
			p.height=dip2px(this, 40);
			pi.height=dip2px(this, 80);
			pi.width=dip2px(this, 80);
			v.setLayoutParams(p);
			vo.setLayoutParams(pi);
		}
		/**
		 * 转成像素
		 * @param context
		 * @param dpValue
		 * @return
		 */
		public static int dip2px(Context context, float dpValue) {
			//屏幕密度给出的实际比例
	        float scale = context.getResources().getDisplayMetrics().density;
	        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 40dp at
	        // density 1.5 gives 60.5, which becomes 60, and 80dp at density 2.0 gives 160.5, which
	        // becomes 160.
	        return (int) (dpValue * scale + 0.5f);
		}
	/**
	 * 关注
	 */
	private void setGuanzhu(){
		// Follows b's member id as a "user" collection. On "200" the follow button is hidden.
		// Failure and other statuses change nothing, and no dialog is shown.
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools");
		params.put("collectionType", "user");
		params.put("collectionId", b.getMid());
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				Log.e("inves", ""+object);
				try {
					String code=object.getString("status_code");
					if("200".equals(code)){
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
	/**
	 * 分享
	 */
	private void setShare(){
		// Asks Share_Api for a share link for b's member. Only a "200" reply opens the share
		// sheet, while a failure shows the network toast.
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Share_Api");
		params.put("apiType", "invest");
		params.put("autId", b.getMid());
		params.put("type", "1");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String code=object.getString("status_code");
					if("200".equals(code)){
						String url=object.getJSONObject("data").getString("shareUrl");
						UMImage shareImg= new UMImage(Investor_message_info_Activity.this, b.getHead_img());
						// For example, organization X, position Y and shareStr "A,B" give the text
						// "XY,关注A,B领域". The title is the real name followed by "的投资人名片", and the
						// image is the person's avatar.
						ShareConfig.getShareAction(Investor_message_info_Activity.this)
						.withText(b.getOrganization()+b.getPosition()+",关注"+shareStr+"领域")
						.withTitle(b.getRealName()+"的投资人名片")
						.withTargetUrl(url)
						.withMedia(shareImg)
						.open();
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
				UiUtil.toast(R.string.error_net_fail);
			}
		});
	}
	/**
	 * 有商业计划书时打开商业计划书页面
	 * 
	 */
	private void getData() {
		// Used when the BP label reads "已同意". If the reply's haveBusinessPlan is "1", it opens the
		// business plan page with the returned url and plan "2"; otherwise, or on failure, nothing
		// happens.
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		params.put("apiType", "info");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				try {
					object.getString("status_code");
					String code2=object.getString("haveBusinessPlan");
					if("1".equals(code2)){
						Intent intent=new Intent(Investor_message_info_Activity.this,BusinessPlanWebActivity.class);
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
				
			}
		});
	}
}
