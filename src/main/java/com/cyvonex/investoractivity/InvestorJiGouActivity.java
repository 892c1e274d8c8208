/*
 * Shows a server-fetched list of entries with two tag filters (stage and trade) and a toggle
 * between two list kinds, whose server apiType strings come from preferences. onCreate reads the
 * intent extras and preferences, then init wires the views and starts two requests: the list
 * itself and the filter tag sets. Both request callbacks parse JSON with fastjson into shared
 * fields and post to handler, which turns the tag beans into Tag lists (what 1) or builds the
 * adapter and item routing (what 2). Tags tapped in a popup collect in jieduan or lingyu;
 * confirming joins their mids into comma strings and requests the list again with both current
 * filters.
 */
package com.cyvonex.investoractivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.investoractivity.adapter.Investor_one_listAdapter;
import com.cyvonex.investoractivity.bean.InvestmentStages;
import com.cyvonex.investoractivity.bean.Investor_jigou_Bean;
import com.cyvonex.investoractivity.bean.Investor_three_Bean;
import com.cyvonex.investoractivity.bean.JieduanAndLingyuBean;
import com.cyvonex.investoractivity.bean.LingyuAndjieduanBean;
import com.cyvonex.investoractivity.bean.LingyuBean;
import com.cyvonex.investoractivity.popupstyle.Tag;
import com.cyvonex.investoractivity.popupstyle.TagListView;
import com.cyvonex.investoractivity.popupstyle.TagView;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the back button, the two list-kind toggle buttons and the two filter headers,
 * all registered in init.
 */
public class InvestorJiGouActivity extends Activity implements View.OnClickListener {

	/**
	 * Rebuilt on every header tap by showPopupWindown and then anchored below opr by onClick, so
	 * this always refers to the most recently opened popup.
	 */
	private PopupWindow popupWindow;

	private WindowManager.LayoutParams layoutParams;

	Context context;
	private List<Tag> allTags;
	private List<Tag> mTags;
	ListView listview;
	private ProgressDialog dialog;
	String titleop;
	/**
	 * Tag lists shown by the popups, filled by handler case 1. That case appends, so onClick
	 * clears them before a toggle re-runs init; otherwise each response would add its tags again.
	 */
	public  List<Tag> stageList =new ArrayList<Tag>();
	public List<Tag> tradeList =new ArrayList<Tag>();
	/**
	 * Raw beans from the findTradeAndDic response; each response replaces these lists rather than
	 * adding to them.
	 */
	public List<LingyuAndjieduanBean> tageList = new ArrayList<LingyuAndjieduanBean>();
	public List<LingyuBean> tralist = new ArrayList<LingyuBean>();
	Button btn_jigou, btn_renzheng;
	String apiType;
	String apiType2;
	int hasSelection;
	List<Investor_three_Bean> list;
	List<Investor_jigou_Bean> jigou_list;
	List<InvestmentStages> neibulist;
	String type;
	/**
	 * The Activity is constructed on the main thread, so this handler is bound to the main looper.
	 * Adapter and Tag list updates posted from the request callbacks therefore run on the UI
	 * thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Copies mid and display name from each bean into a Tag; the trade name comes from
				// getTrade rather than getName.
				for (int i = 0; i < tageList.size(); i++) {
					Tag t = new Tag();
					t.setMid(tageList.get(i).getMid());
					t.setTitle(tageList.get(i).getName());
					stageList.add(t);
				}
				for (int i=0;i<tralist.size();i++) {
					Tag ta = new Tag();
					ta.setMid(tralist.get(i).getMid());
					ta.setTitle(tralist.get(i).getTrade());
					tradeList.add(ta);
				}
				break;
			case 2:
				// Each list response builds a fresh adapter. The click listener reads jigou_list
				// at click time, so a position maps to the entry of the latest response.
				Investor_one_listAdapter adapter = new Investor_one_listAdapter(context, jigou_list);
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Common users get the verification prompt instead of any detail screen.
						if (UserModel.isCommonUser()) {
							showDialog("暂无权限浏览，请进行身份认证");
						} else if ("1".equals(jigou_list.get(position)
								.getInvestorType())) {
							Intent intent = new Intent(context,
									Investor_message_info_Activity.class);
							intent.putExtra("id",
									jigou_list.get(position).getMid());
							intent.putExtra("org", jigou_list.get(position)
									.getOrganizationId());
							intent.putExtra("isdo", "1");
							intent.putExtra("type", "1");// type=1 是机构投资人 2
															// 是自然人投资人

							intent.putExtra("api", "orgInvestorInfo");
							Log.e("'", "****"
									+ jigou_list.get(position).getMid());

							startActivity(intent);
						} else {
							Intent intent = new Intent(context,
									RenZhengInvestor.class);
							intent.putExtra("id",
									jigou_list.get(position).getMid());
							intent.putExtra("org", jigou_list.get(position)
									.getOrganizationId());
							intent.putExtra("isdo", "1");
							intent.putExtra("type", "2");
							intent.putExtra("api", "investorInfo");
							Log.e("'", "****"
									+ jigou_list.get(position).getMid());

							startActivity(intent);
						}
					}
				});

				break;
			default:
				break;
			}
		};
	};

	/**
	 * false means the list kind keyed "jigou_touziren" is active, true means "renzheng_touziren".
	 * Toggle buttons act only when switching away from the active kind, and the filter headers
	 * pick their request apiType from this flag.
	 */
	boolean isClick = false;

	/**
	 * Tags tapped in the popups, kept across popup openings until reset. A tap only appends, so a
	 * tag tapped twice contributes its mid twice to the joined filter.
	 */
	List<Tag> jieduan = new ArrayList<Tag>();
	List<Tag> lingyu = new ArrayList<Tag>();

	TagListView lingyuListView;
	TagListView jieduanListView;
	private int maxPage;
	ImageView investor_lingyu_down, investor_jieduan_down;
	List<JieduanAndLingyuBean> jieduanLingyuList = new ArrayList<JieduanAndLingyuBean>();
	String selectedLingyuMid = null; // 领域存储变量
	String selectedJieduanName = null; // 阶段存储变量
	JieduanAndLingyuBean jieduanBean = new JieduanAndLingyuBean();
	JieduanAndLingyuBean jieduanBeanCopy = new JieduanAndLingyuBean();
	/**
	 * Reset to 1 on every confirm, while getListData always sends pageNo "1".
	 */
	private int nextPage = 1;
	/**
	 * Comma-joined mids sent as stage and trade. Both persist across popups, so confirming one
	 * filter resends the other's current value.
	 */
	String chuan_jieduan="";
	String chuan_lingyu="";
	List<JieduanAndLingyuBean> selectedJieduanBeans = new ArrayList<JieduanAndLingyuBean>();
	List<JieduanAndLingyuBean> selectedLingyuBeans = new ArrayList<JieduanAndLingyuBean>();


	/**
	 * context and dialog must be set before init, because init's request calls dialog.show().
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investor_one_activity);
		titleop = getIntent().getStringExtra("title");
		apiType = getIntent().getStringExtra("apitype");
		type = getIntent().getStringExtra("type");
		context = this;
		 dialog = Utils.initDialog(context, null);
		// The apiType read from the intent is replaced here by the preference value. Types "1" and
		// "3" use it and type "2" uses apiType2.
		apiType = PrefUtils.getString(context, "jigou_touziren", "");
		apiType2 = PrefUtils.getString(context, "renzheng_touziren", "");
		RelativeLayout titlelayout =(RelativeLayout)findViewById(R.id.home_title_relativeLayout);
		TextView title_Name = (TextView)findViewById(R.id.titleNAMEtitle);
		// For any type other than "3", the title bar is hidden and the title text is set.
		if(!"3".equals(type)){
			titlelayout.setVisibility(View.GONE);
			title_Name.setText(titleop);
		}
		
		// A type outside "1", "2" and "3" never reaches init, so no request is made and listview
		// stays null.
		if ("1".equals(type)) {
			init(apiType);
		} else if ("2".equals(type)) {
			init(apiType2);
			isClick = true;
		} else if ("3".equals(type)) {
			init(apiType);
		}

	}

	/**
	 * Also re-run on each toggle, which re-finds the views and re-registers their listeners. The
	 * requests start before listview is assigned; the list is only touched in handler case 2,
	 * which runs as a later main-loop message.
	 */
	private void init(String po) {
		dialog = Utils.initDialog(context, null);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);
		// Empty trade and stage strings request the list without filters.
		getListData("", "", po);
		getLinyuAndJieduan();

		opr = (LinearLayout) this.findViewById(R.id.opq);
		listview = (ListView) this.findViewById(R.id.investor_one_listview);
		RelativeLayout one_lingyu = (RelativeLayout) this
				.findViewById(R.id.investor_one_lingyu);
		RelativeLayout one_jieduan = (RelativeLayout) this
				.findViewById(R.id.investor_one_jieduan);
		one_jieduan.setOnClickListener(this);
		one_lingyu.setOnClickListener(this);
		btn_jigou = (Button) this.findViewById(R.id.btn_jigou);
		btn_renzheng = (Button) this.findViewById(R.id.btn_renzheng);
		btn_jigou.setOnClickListener(this);
		btn_renzheng.setOnClickListener(this);
		investor_lingyu_down = (ImageView) this
				.findViewById(R.id.investor_lingyu_down);
		investor_jieduan_down = (ImageView) this
				.findViewById(R.id.investor_jieduan_down);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			this.finish();
			break;
		// Clearing all four tag lists before init lets handler case 1 rebuild the tags from the
		// fresh response. chuan_jieduan and chuan_lingyu are not cleared, but init requests the
		// list with empty filters.
		case R.id.btn_jigou:
			if (isClick == true) {
				btn_jigou.setBackgroundResource(R.drawable.rightimg);
				btn_renzheng.setBackgroundResource(R.drawable.rightkuang);
				btn_jigou.setTextColor(getResources().getColor(R.color.white));
				btn_renzheng.setTextColor(getResources().getColor(R.color.red));
				String jigou_type = PrefUtils.getString(context,
						"jigou_touziren", "");
				tageList.clear();
				tralist.clear();
				stageList.clear();
				tradeList.clear();
				init(jigou_type);
				isClick = false;

			}
			break;
		case R.id.btn_renzheng:
			if (isClick == false) {

				btn_jigou.setBackgroundResource(R.drawable.leftkuang);
				btn_renzheng.setBackgroundResource(R.drawable.leftimg);
				btn_renzheng.setTextColor(getResources().getColor(R.color.white));
				btn_jigou.setTextColor(getResources().getColor(R.color.red));
				String renzheng_type = PrefUtils.getString(context,
						"renzheng_touziren", "");
				tageList.clear();
				tralist.clear();
				stageList.clear();
				tradeList.clear();
				init(renzheng_type);
				isClick = true;

			}
			break;

		// Opens the trade popup (mode 1). The apiType that the popup's confirm request uses
		// follows the active list kind.
		case R.id.investor_one_lingyu:
			if (isClick == true) {
				String renzheng_type = PrefUtils.getString(context,
						"renzheng_touziren", "");
				investor_lingyu_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(1, renzheng_type);
				popupWindow.showAsDropDown(opr);
			} else {
				String jigou_type = PrefUtils.getString(context,
						"jigou_touziren", "");
				investor_lingyu_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(1, jigou_type);
				popupWindow.showAsDropDown(opr);
			}
			break;
		case R.id.investor_one_jieduan:
			if (isClick == false) {
				String jigou_type = PrefUtils.getString(context,
						"jigou_touziren", "");
				investor_jieduan_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(0, jigou_type);
				popupWindow.showAsDropDown(opr);
			} else {
				String renzheng_type = PrefUtils.getString(context,
						"renzheng_touziren", "");
				investor_jieduan_down.setImageResource(R.drawable.investor_up_red);

				showPopupWindown(0, renzheng_type);
				popupWindow.showAsDropDown(opr);
			}
			break;
		default:
			break;
		}

	}

	LinearLayout opr;

	/**
	 * po selects the trade popup (1) or the stage popup (0). ty is captured for the request made
	 * on confirm.
	 */
	private void showPopupWindown(int po, final String ty) {
		final int po1 = po;
		View view1 = LayoutInflater.from(this).inflate(
				R.layout.investor_popup_four, null);
		popupWindow = new PopupWindow(view1, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		lingyuListView = (TagListView) view1
				.findViewById(R.id.investor_lingyulist);
		jieduanListView = (TagListView) view1
				.findViewById(R.id.investor_jieduanlist);
		final TextView chongzhi = (TextView) view1
				.findViewById(R.id.investor_pop_chongzhi);
		// Trade tags whose mid matches one already in lingyu are redrawn with the selected
		// background. For each pair, both mids are compared with String.equals.
		if (po1 == 1) {
			lingyuListView.setTags(tradeList); // 已选的标签标记为选中

			for(Tag tag : tradeList){
				for(Tag tag1 : lingyu){
					String mid = tag.getMid();
					String mid1 = tag1.getMid();
					if(mid.equals(mid1)){
						TagView TagView = lingyuListView.getViewByTag(tag);
						TagView.setBackgroundResource(R.drawable.leibie_bg4);			
					}
				}
			}
			jieduanListView.setVisibility(View.GONE);
			lingyuListView.setVisibility(View.VISIBLE);

			chongzhi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reset empties both the tapped list and the joined string. A following
					// confirm then sends an empty trade, because an empty join leaves chuan_lingyu
					// at "".
					lingyuListView.setTags(tradeList, false);
					chuan_lingyu="";
					lingyu.clear();
					selectedLingyuBeans.clear();
				}
			});
		}
		if (po1 == 0) {
			jieduanListView.setTags(stageList);
			jieduanListView.setVisibility(View.VISIBLE);
			lingyuListView.setVisibility(View.GONE);
			chongzhi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					jieduanListView.setTags(stageList, false);

					chuan_jieduan="";
					jieduan.clear();
					selectedJieduanBeans.clear();
				}
			});
		}

		TextView queding = (TextView) view1
				.findViewById(R.id.investor_pop_queding);
		// Joining example: tapped stage mids "a" and "b" give jie ",a,b", and substring(1) yields
		// "a,b". With nothing tapped, jie stays empty and chuan_jieduan keeps its previous value,
		// so that filter is resent unchanged.
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				String jie ="";
				String ling ="";
				if (po1==0) {
					selectedJieduanBeans.clear();
					for (int i = 0; i < jieduan.size(); i++) {
						// Stage mids are stored in the bean's name field and read back from it,
						// while trade mids use the mid field; both are joined the same way.
						selectedJieduanName = jieduan.get(i).getMid();
						JieduanAndLingyuBean b1 = new JieduanAndLingyuBean();
						b1.setName(selectedJieduanName);
						selectedJieduanBeans.add(b1);
					}
					for (int o = 0; o < selectedJieduanBeans.size(); o++) {
						String jieduan_string = selectedJieduanBeans.get(o).getName();
						jie=jie+","+jieduan_string;
					}
					if (jie.length()!=0) {
						int length = jie.length();
						chuan_jieduan=jie.substring(1,length);
					}
					Log.e("jieduan", "阶段："+chuan_jieduan+"---领域："+chuan_lingyu);
					nextPage =1;

					getListData(chuan_lingyu, chuan_jieduan, ty); // 选择条件后网络请求
				}else if (po1 == 1) {
					selectedLingyuBeans.clear();
					for (int i = 0; i < lingyu.size(); i++) {
						selectedLingyuMid = lingyu.get(i).getMid();
						JieduanAndLingyuBean b2 = new JieduanAndLingyuBean();
						b2.setMid(selectedLingyuMid);
						selectedLingyuBeans.add(b2);
					}
				
					for (int p = 0; p < selectedLingyuBeans.size(); p++) {
						String lingyu_string = selectedLingyuBeans.get(p).getMid();
						ling=ling+","+lingyu_string;
					}
					if (ling.length()!=0) {
						chuan_lingyu=ling.substring(1,ling.length());
					}
					Log.e("lingyu", "阶段："+chuan_jieduan+"---领域："+chuan_lingyu);
					nextPage =1;
					getListData(chuan_lingyu, chuan_jieduan, ty); // 选择条件后网络请求

				}
			}
		});

		// Only adds to lingyu and never removes, so a tag cannot be deselected here; only reset
		// clears the selection.
		lingyuListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {

				tagView.setBackgroundResource(R.drawable.leibie_bg4);
				tagView.setTextColor(Color.RED);
				Tag t = new Tag();
				t.setMid(tag.getMid());
				lingyu.add(t);
				hasSelection = 1;

			}
		});
		jieduanListView
				.setOnTagClickListener(new TagListView.OnTagClickListener() {
					@Override
					public void onTagClick(TagView tagView, Tag tag) {
						tagView.setBackgroundResource(R.drawable.leibie_bg4);
						tagView.setTextColor(Color.RED);
						Tag t = new Tag();
						t.setMid(tag.getMid());
						t.setTitle(tag.getTitle());
						jieduan.add(t);
						hasSelection = 1;
					}
				});
		// Restores both header arrows whichever popup was open, undoing the up arrow that onClick
		// set.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				investor_lingyu_down.setImageResource(R.drawable.investor_dowm_black);
				investor_jieduan_down.setImageResource(R.drawable.investor_dowm_black);
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		// A transparent background is set because PopupWindow uses its background to handle
		// outside touches, so a touch outside dismisses the popup.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		// These calls override the constructor's size, so the popup's height becomes WRAP_CONTENT
		// instead of MATCH_PARENT.
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT); // 设置宽高
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * Fetches both filter tag sets with one findTradeAndDic request. On status "200" it replaces
	 * tageList and tralist and posts what 1. On any other status or a failure, the Tag lists keep
	 * their current contents, which are empty after a toggle.
	 */
	public void getLinyuAndJieduan() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
		params.put("apiType", "findTradeAndDic");
		params.put("token", Tools.mstatokens);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.e("'", "-----" + object);
						try {
							if (object.getString("status_code").equals("200")) {
								tageList = JSON.parseArray(
										object.getString("stageList"),
										LingyuAndjieduanBean.class);
								tralist = JSON.parseArray(
										object.getString("tradeList"),
										LingyuBean.class);
								
								handler.sendEmptyMessage(1);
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
	 * The dialog is shown before the request and dismissed on success and on failure. The status
	 * check comes after the dismiss, so a non-"200" reply also hides it.
	 */
	public void getListData(String trade, String stage, String apiType) {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", apiType);
		params.put("pageNo", "1");
		params.put("trade", trade);
		params.put("stage", stage);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						Log.e("tag", "--" + object);
						try {
							if (object.getString("status_code").equals("200")) {

								// fastjson maps the "list" array onto the bean list that the
								// adapter and click routing read.
								jigou_list = JSON.parseArray(object
										.getString("list"),
										Investor_jigou_Bean.class);
								// Each entry's investmentStages string is parsed only for logging.
								// neibulist ends up holding the result for the last entry, and the
								// null check lets an entry without parsable stages pass.
								for (int i = 0; i < jigou_list.size(); i++) {
									String sd = jigou_list.get(i)
											.getInvestmentStages();
									Log.e("'", "*******************"
											+ sd);

									neibulist = JSON.parseArray(sd,
											InvestmentStages.class);
									for (int d = 0; neibulist != null && d < neibulist.size(); d++) {
										String dd = neibulist.get(d).getName();
										Log.e("'", "*******************"
												+ dd);
									}
								}
								// Posting what 2 moves adapter creation onto the main thread.
								handler.sendEmptyMessage(2);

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

	// 弹出是否认证的dialog

	private void showDialog(String t) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_renzheng, null);
		final AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.show();
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		TextView tishi = (TextView) layout.findViewById(R.id.textView1);
		tishi.setText(t);

		final Button btn_queren = (Button) layout
				.findViewById(R.id.settiing_btn_quren);
		final Button btn_xiugai = (Button) layout
				.findViewById(R.id.settiing_btn_quxiao);
		btn_queren.setText("认证");
		btn_queren.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View arg0) {
				((MyApplication) getApplication()).flag = false;
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai
						.setTextColor(getResources().getColor(R.color.hei00));

				startActivity(new Intent(InvestorJiGouActivity.this,
						OneRenZhengActivity.class));
				builder.dismiss();
			}
		});

		btn_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismissing with the second button only swaps the two buttons' styles and closes
				// the prompt.
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				builder.dismiss();
			}
		});
	}
}
