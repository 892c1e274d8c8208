/*
 * Shows one investor's profile, identified by the "id" intent extra. onCreate starts an async
 * request for that profile and then binds the views in init. A successful response is parsed into
 * the investor bean and its case and stage lists, then posted to the handler, which fills the
 * views and reveals the scroll view. The bottom buttons open a private chat with the investor's
 * mid, or dim the window and show a confirm popup whose confirm button sends a share request
 * targeting that same mid.
 */
package com.cyvonex.investoractivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.investoractivity.adapter.Message_info_danbiketou_Adapter;
import com.cyvonex.investoractivity.adapter.Message_info_touzianli_list_Adapter;
import com.cyvonex.investoractivity.adapter.Message_info_touzijieduan_Adapter;
import com.cyvonex.investoractivity.bean.FocusTradesBean;
import com.cyvonex.investoractivity.bean.InvestmentCasesBean;
import com.cyvonex.investoractivity.bean.InvestmentStages;
import com.cyvonex.investoractivity.bean.Message_renzheng_Bean;
import com.cyvonex.investoractivity.bean.OrgUserAuthListBean;
import com.cyvonex.investoractivity.scroll.AutoScrollViewPager;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.ObScrollview;

import io.rong.imkit.RongIM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Inventor_two_message_info_Activity extends Activity 
{
    /**
     * Created in onCreate before getDataList, because getDataList shows it at once; it is
     * dismissed by the handler, by a JSON parse error or by a request failure.
     */
    private ProgressDialog dialog;//加载对话框
	ListView danbiketou;
	ListView touzijieduan;
	LinearLayout down;
	/**
	 * Null until a 200 response sets it. It is "no" when the cases JSON is exactly "[]", otherwise
	 * "yes". The handler reads it only after that point.
	 */
	String hasCases ;
	String hasStages;
	RelativeLayout layout;
	TextView xiangmu_Name,company_Name,jianjie;//基本信息的工作相关字段
	TextView xiangqing,address,guanzhulingyu;
	ImageView userImage;
	AutoScrollViewPager pager;
	LinearLayout lay;
	ObScrollview scroll;
	RelativeLayout back;
	ListView touzianli;
	List<InvestmentCasesBean> caselist;
	List<OrgUserAuthListBean> orgUserAuthList;
	RelativeLayout view,bp;
	private List<Integer> imageIdList;
	List<InvestmentStages> stagesList;
	Context context;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams lp;
    //消息处理者
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Only what 1 does anything; it is sent solely from getDataList after every field it
			// reads has been assigned.
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case 1:
				// The scroll view was hidden in init, so content stays invisible until this case
				// runs.
				dialog.dismiss();
				scroll.setVisibility(View.VISIBLE);
				//获取基本信息
				
				ImageLoader.getInstance().displayImage(investor.getLogo(),userImage);//用户图片
				xiangmu_Name.setText(investor.getRealName());//项目名称
				company_Name.setText(investor.getOrganization());//机构名称
				jianjie.setText(investor.getAbstractz());
				//投资详情
					if (!hasCases.equals("no")) {
					Message_info_touzianli_list_Adapter adap = new Message_info_touzianli_list_Adapter(
							Inventor_two_message_info_Activity.this, caselist);
					touzianli.setAdapter(adap);
				}
				// The same stagesList backs both the stage list and the danbiketou list, each
				// through its own adapter.
				if (!hasStages.equals("no")) {
					Message_info_touzijieduan_Adapter adapter = new Message_info_touzijieduan_Adapter(
							Inventor_two_message_info_Activity.this, stagesList);
					
					touzijieduan.setAdapter(adapter);
					Message_info_danbiketou_Adapter adapter1 = new Message_info_danbiketou_Adapter(
							Inventor_two_message_info_Activity.this, stagesList);
					danbiketou.setAdapter(adapter1);

				}
			
				address.setText(investor.getCity());
				// xiangqing and jianjie both show getAbstractz().
				xiangqing.setText(investor.getAbstractz());
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Starts as an empty bean so the chat and BP clicks have an object to read before the response
	 * arrives. The success callback replaces it with the parsed bean.
	 */
	Message_renzheng_Bean investor = new Message_renzheng_Bean();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investor_two_message_info);
		context=this;
		dialog = Utils.initDialog(context, null);
		// The views the handler fills are bound in init, after this request is started. The
		// response must therefore be handled after init returns.
		String id = getIntent().getStringExtra("id");//传递的用户id
		// Kept so the BP popup can change the window alpha and restore it later.
		lp = getWindow().getAttributes();
		getDataList(id);//获取基本信息
		init();
	}


	
	private void init() 
	{
		scroll=(ObScrollview)findViewById(R.id.scroll_view_view);
		scroll.setVisibility(View.GONE);
		layout = (RelativeLayout) findViewById(R.id.layout);
		down=(LinearLayout) findViewById(R.id.investor_message_info_button);
		//底部布局
		lay = (LinearLayout) findViewById(R.id.lay);
		view = (RelativeLayout) findViewById(R.id.viewpager12);
		
		RelativeLayout sixin=(RelativeLayout) findViewById(R.id.rong_sixin);
		sixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (RongIM.getInstance() != null) {
                    Log.e("", "rongyun"+investor.getMid());
                }
                // Passes the investor's mid as both the chat target and the title.
                RongIM.getInstance().startPrivateChat(context,
                        investor.getMid(),
                       investor.getMid());
			}
		});
		bp=(RelativeLayout) findViewById(R.id.toudi_BP);
		bp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dims the activity behind the popup to 0.7. Every close path of the popup sets
				// alpha back to 1.
				lp.alpha = 0.7f;
		        getWindow().setAttributes(lp);
				// Builds a new PopupWindow on each click, so it must run before showAtLocation
				// uses the field.
				showPopupWindown();
		        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
			}
		});
		xiangmu_Name = (TextView) findViewById(R.id.investor_two_message_info_xiangmuName);
		company_Name = (TextView) findViewById(R.id.investor_two_message_info_company);
		jianjie = (TextView) findViewById(R.id.investor_two_message_info_touzirenJianjie);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.message_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		touzianli=(ListView) findViewById(R.id.two_list);
		xiangqing=(TextView) findViewById(R.id.investor_two_message_info_gongsixiangqing);
		guanzhulingyu=(TextView) findViewById(R.id.invwstor_message_info_jianjie);
		touzijieduan = (ListView) findViewById(R.id.message_touzijieduan);
		danbiketou=(ListView) findViewById(R.id.message_danbiketou);
		
		address=(TextView) findViewById(R.id.investor_message_info_jigoudi);
		userImage=(ImageView) findViewById(R.id.investor_message_info_userImg);
		// hide the bottom bar while scrolling one way, show it again the other way
		scroll.setScrollListener(new ObScrollview.ScrollListener()
			{
				@Override
				public void scrollOritention(int oritention) 
				{
					// Values other than 1 and 16 leave the bar as it is.
					if(oritention==1)
					{
						down.setVisibility(View.GONE);
					}
					else if(oritention==16)
					{
						down.setVisibility(View.VISIBLE);
					}
				}
			});
	}
	public void getDataList(String id)
	{
		dialog.show();
		RequestParams params = new RequestParams();
		// Builds the common request header, then adds the API type, the session token and the
		// investor id.
		Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
		params.put("apiType", "orgInvestorInfo");
		params.put("token", Tools.mstatokens);
		params.put("id", id);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener()
				{
					@Override
					public void success(JSONObject object) 
					{
						Log.e("TAG", "--------" + object);
						try
						{
							// Any other status leaves the loading dialog up and the content
							// hidden.
							if (object.getString("status_code").equals("200"))
							{							
								String data=object.getString("data");
								// The nested collections arrive as JSON strings inside the bean
								// and are parsed separately below.
								investor=JSON.parseObject(data, Message_renzheng_Bean.class);
								String stagesJson =investor.getInvestmentStages();//得到投资阶段的json串
								String orgUserAuthJson=investor.getOrgUserAuthList();
								String cases=investor.getInvestmentCases();
								String FocusTradesJson=investor.getFocusTrades();
								List<FocusTradesBean> focusTrades=JSON.parseArray(FocusTradesJson, FocusTradesBean.class);
								Log.e("'","+++++++++++"+cases);
								// Only the exact text "[]" counts as empty. Any other string, even
								// an empty array with spaces, is parsed into caselist.
								if (cases.equals("[]")) {
									hasCases = "no";
								} else {

									hasCases = "yes";

									caselist = JSON.parseArray(cases,
											InvestmentCasesBean.class);
								}
								if(stagesJson.equals("[]")){
									hasStages = "no";
								}else{
									
										hasStages = "yes";
								
										stagesList = JSON.parseArray(stagesJson,
												InvestmentStages.class);
									}
								// Parsed without an empty check, unlike cases and stages.
								orgUserAuthList = JSON.parseArray(orgUserAuthJson,
										OrgUserAuthListBean.class);
								
								// Sends the view updates to the handler instead of touching views
								// inside this callback.
								handler.sendEmptyMessage(1);
							}
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
							// A missing status_code or data key lands here, closing the dialog
							// while the content stays hidden.
							dialog.dismiss();
						}
					}

					@Override
					public void failure() 
					{
						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) 
					{

					}
				});
	}
	
	private void showPopupWindown() 
	{
		View view = LayoutInflater.from(this).inflate(
				R.layout.bp_popup, null);
		// The final true makes the popup focusable from creation. Its content is inflated anew
		// from bp_popup each time.
		popupWindow = new PopupWindow(view,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		TextView queding=(TextView) view.findViewById(R.id.bp_queding);
		TextView quxiao=(TextView) view.findViewById(R.id.bp_quxiao);
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toudiBP();
				// Restores full window brightness before dismissing. Dismissing also fires the
				// dismiss listener, which restores it again.
				lp.alpha = 1f;
		        getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lp.alpha = 1f;
		        getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		// Also covers outside taps and the back key, so the window never stays dimmed after the
		// popup closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{
				lp.alpha = 1f;
		        getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
		// On older Android versions a background drawable is needed for setOutsideTouchable to
		// dismiss the popup on outside taps.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	
	/**
	 * All three page-change callbacks are empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener 
	{
		@Override
		public void onPageScrollStateChanged(int state) 
		{

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
		{
		}
		@Override
		public void onPageSelected(int position) 
		{
		}
	}
	/**
	 * 投递BP上传
	 */
	public void toudiBP()
	{
		// Sends the saveByShare request to ProjectzBPUser_Api, naming the loaded investor's mid as
		// targetUserId. It runs after the popup's confirm tap.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("apiType", "saveByShare");
		params.put("token", Tools.mstatokens);
		params.put("targetUserId", investor.getMid());
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener()
				{
					@Override
					public void success(JSONObject object) 
					{
						// Only logs the reply. No view changes on success, on failure or on a
						// parse error.
						Log.e("TAG", "--------" + object);
						try
						{
							if (object.getString("status_code").equals("200")) 
							{
								String list = object.getString("data");
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
}
