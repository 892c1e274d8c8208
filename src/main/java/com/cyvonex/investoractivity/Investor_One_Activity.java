/*
 * Shows a paged list of investors loaded from the server, with popups that filter the list by
 * investment stage and by trade. onCreate reads the intent extras "title" and "type" and the
 * stored api types, then init wires the pull-to-refresh view, the list and the buttons, and starts
 * two requests: page 1 of the list, and the stage/trade catalogue. The catalogue reply goes
 * through handler message 1 into jieduanT and linyuT, which showPopupWindown shows as tags. Picked
 * tags collect in jieduan and lingyu. Confirming joins their mids into chuan_jieduan or
 * chuan_lingyu and reloads page 1 through getListData, which fills jigou_list for the adapter. The
 * pageNo and totalPage fields are shared by the refresh listener, the popup and the response
 * callback.
 */
package com.cyvonex.investoractivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
import com.cyvonex.investoractivity.popupstyle.TagListView.OnTagClickListener;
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
 * Single screen whose state lives in fields that the click handlers, popup listeners and network
 * callbacks all read and write.
 */
public class Investor_One_Activity extends Activity implements OnClickListener {

	private   WindowManager.LayoutParams popupLayoutParams;
	private ProgressDialog dialog;
	Context context;
	ListView listview;
	LinearLayout opr;
	// pop
	private PopupWindow popupWindow;
	ImageView investor_lingyu_down;
	ImageView investor_jieduan_down;
	Button btn_jigou;
	Button btn_renzheng;
	TagListView jieduanListView;
	TagListView lingyuListView;
	private List<Tag> tagCache;// tag缓存
	private List<Tag> mTags;//全部列表
	/**
	 * 投资阶段的Tag
	 */
	public List<Tag> stageList = new ArrayList<Tag>();

	/**
	 * 投资所在领域的Tag
	 */
	public List<Tag> tradeList = new ArrayList<Tag>();
	/**
	 * Stage entries parsed from the catalogue reply; replaced as a whole on each successful reply
	 * and cleared when the list type is toggled.
	 */
	public List<LingyuAndjieduanBean> tageList = new ArrayList<LingyuAndjieduanBean>();
	/**
	 * Trade entries from the same catalogue reply, handled the same way as tageList.
	 */
	public List<LingyuBean> tralist = new ArrayList<LingyuBean>();

	/**
	 * Overwritten in onCreate by the "jigou_touziren" preference, so the "apitype" extra read just
	 * before it does not survive; used for type 1 and type 3.
	 */
	String apiType;
	String apiType2;

	List<Investor_three_Bean> list;
	List<InvestmentStages> neibulist;
	/**
	 * Backing list handed to the adapter in init; it is changed in place and then announced with
	 * notifyDataSetChanged, and a row click reads it by position.
	 */
	List<Investor_jigou_Bean> jigou_list = new ArrayList<Investor_jigou_Bean>();
	/**
	 * Holds only the page most recently parsed; it is reassigned on every successful reply before
	 * being appended to jigou_list.
	 */
	List<Investor_jigou_Bean> jigouTwoList = new ArrayList<Investor_jigou_Bean>();

	Investor_one_listAdapter adapter;
	/** 从服务器取得数据 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				// Clearing first means a repeated catalogue load replaces the tags instead of
				// adding duplicates.
				jieduanT.clear();
				linyuT.clear();
				for (int i = 0; i < tageList.size(); i++) {
					Tag t = new Tag();
					t.setMid(tageList.get(i).getMid());
					t.setTitle(tageList.get(i).getName());
					jieduanT.add(t);
				}
				// Trade tags take their title from getTrade, while stage tags above use getName.
				for (int i = 0; i < tralist.size(); i++) {
					Tag ta = new Tag();
					ta.setMid(tralist.get(i).getMid());
					ta.setTitle(tralist.get(i).getTrade());
					linyuT.add(ta);
				}
				break;
			}
		};
	};
	/**
	 * False while the first (jigou) button is active and true after the second is pressed; it
	 * blocks re-pressing the active button and, for type "3", picks which stored api type the
	 * filter popups use.
	 */
	boolean isClick = false;
	/**
	 * Tags the user has picked in the stage popup (jieduan) and trade popup (lingyu); they outlive
	 * each popup so the next one can re-highlight them, and the reset action empties them.
	 */
	List<Tag> jieduan = new ArrayList<Tag>();
	List<Tag> lingyu = new ArrayList<Tag>();
	List<JieduanAndLingyuBean> stageTradeList = new ArrayList<JieduanAndLingyuBean>();
	String selectedMid = null;
	String selectedName = null;
	JieduanAndLingyuBean stageTradeBean = new JieduanAndLingyuBean();
	JieduanAndLingyuBean stageTradeBeanBackup = new JieduanAndLingyuBean();
	int tagChanged;

	String type;
	private PullToRefreshScrollView oneScrollView;
	String titleop;
	/**
	 * Tag catalogue built by the handler; showPopupWindown points stageList and tradeList at these
	 * same list objects rather than copying them.
	 */
	public List<Tag> jieduanT = new ArrayList<Tag>(); //  tag阶段
	public List<Tag> linyuT = new ArrayList<Tag>();
	/**
	 * Page count from the last successful reply; it stays 0 until then, so a pull-up before any
	 * reply only ends the refresh.
	 */
	int totalPage;
	private int nextPage = 1;
	private int maxPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investor_one_activity);
		// Only type "3" keeps the title bar visible; every other type hides it.
		titleop = getIntent().getStringExtra("title");
		apiType = getIntent().getStringExtra("apitype");
		type = getIntent().getStringExtra("type"); // 一页过来投资人标记
		context = this;
		dialog = Utils.initDialog(context, null);
		apiType = PrefUtils.getString(context, "jigou_touziren", "");
		apiType2 = PrefUtils.getString(context, "renzheng_touziren", "");
		RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.home_title_relativeLayout);
		TextView title_Name = (TextView) findViewById(R.id.titleNAMEtitle);
		if (!"3".equals(type)) {
			titlelayout.setVisibility(View.GONE);

		}
		title_Name.setText(titleop); //标题名

		// Type "1" and "3" use the jigou api type and "2" the renzheng one; any other value,
		// including a missing extra, skips init, so nothing is wired or loaded.
		if ("1".equals(type)) {
			init(apiType);
		} else if ("2".equals(type)) {
			init(apiType2);
		} else if ("3".equals(type)) {
			init(apiType);
		}

	}

	/**
	 * po is the apiType for list requests, captured by the refresh listener. Each call, from
	 * onCreate or a toggle button, installs a new listener bound to that api type, rewires the
	 * views and reloads both the list and the catalogue.
	 */
	private void init(final String po) {

		// 返回键
		dialog = Utils.initDialog(context, null);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);

		oneScrollView = (PullToRefreshScrollView) findViewById(R.id.investor_one_scrollView);
		oneScrollView.setMode(Mode.BOTH);
		oneScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down restarts at page 1 with the current filter strings; getListData then
				// clears the list because pageNo is 1.
				pageNo = 1;
				getListData(chuan_lingyu,chuan_jieduan,po);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Example: with pageNo 2 and totalPage 3, page 3 is requested; at pageNo 3 nothing
				// is sent and the refresh indicator is stopped here.
				if (pageNo < totalPage) {
					pageNo ++;
					getListData(chuan_lingyu,chuan_jieduan,po);
				}else {
					oneScrollView.onRefreshComplete();
				}
			}
		});
		pageNo = 1;
		// The first load after init sends empty trade and stage, whatever chuan_lingyu and
		// chuan_jieduan hold.
		getListData("","",po);
		getLinyuAndJieduan();
		opr = (LinearLayout) findViewById(R.id.opq);

		// 列表
		listview = (ListView) findViewById(R.id.investor_one_listview);

		// 领域
		RelativeLayout one_lingyu = (RelativeLayout) findViewById(R.id.investor_one_lingyu);
		// 阶段
		RelativeLayout one_jieduan = (RelativeLayout) findViewById(R.id.investor_one_jieduan);
		one_jieduan.setOnClickListener(this);
		one_lingyu.setOnClickListener(this);
		btn_jigou = (Button) findViewById(R.id.btn_jigou);
		btn_renzheng = (Button) findViewById(R.id.btn_renzheng);
		btn_jigou.setOnClickListener(this);
		btn_renzheng.setOnClickListener(this);

		investor_lingyu_down = (ImageView) findViewById(R.id.investor_lingyu_down);
		investor_jieduan_down = (ImageView) findViewById(R.id.investor_jieduan_down);
		adapter = new Investor_one_listAdapter(context, jigou_list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 暂未登录或者是普通用户
				if (UserModel.isCommonUser()) {
					showDialog("暂无权限浏览，请进行身份认证");
					return;
				}
				Intent intent = new Intent(context, Investor_message_info_Activity.class);
				// Passes the row's mid and organization id, plus fixed flags that select the
				// organization-investor detail api.
				intent.putExtra("id", jigou_list.get(position).getMid());
				intent.putExtra("org", jigou_list.get(position).getOrganizationId());
				intent.putExtra("isdo", "1");
				intent.putExtra("type", "1");
				intent.putExtra("api", "orgInvestorInfo");
				Log.e("'", "****" + jigou_list.get(position).getMid());
				startActivity(intent);

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		case R.id.btn_jigou:

			// Acts only when the second button is active. stageList and tradeList alias jieduanT
			// and linyuT once a popup has been shown, so clearing them empties the catalogue until
			// init's catalogue request refills it.
			if (isClick) {
				btn_jigou.setBackgroundResource(R.drawable.rightimg);
				btn_renzheng.setBackgroundResource(R.drawable.rightkuang);
				btn_jigou.setTextColor(getResources().getColor(R.color.white));
				btn_renzheng.setTextColor(getResources().getColor(R.color.red));
				String jigou_type = PrefUtils.getString(context, "jigou_touziren", "");
				tageList.clear();
				tralist.clear();
				stageList.clear();
				tradeList.clear();
				init(jigou_type);
				isClick = false;
			}
			break;
		case R.id.btn_renzheng:

			// Mirror of the branch above: acts only while the first button is active, then reloads
			// with the renzheng api type.
			if (!isClick) {
				btn_jigou.setBackgroundResource(R.drawable.leftkuang);
				btn_renzheng.setBackgroundResource(R.drawable.leftimg);
				btn_renzheng.setTextColor(getResources().getColor(R.color.white));
				btn_jigou.setTextColor(getResources().getColor(R.color.red));
				String renzheng_type = PrefUtils.getString(context, "renzheng_touziren", "");
				tageList.clear();
				tralist.clear();
				stageList.clear();
				tradeList.clear();
				init(renzheng_type);
				isClick = true;
			}

			break;

		// Opens the trade popup (mode 1). showPopupWindown builds a new popup and assigns
		// popupWindow, so showAsDropDown must come after it; the popup is anchored under opr, and
		// its dismiss listener resets the arrow icon.
		case R.id.investor_one_lingyu:
			if ("1".equals(type)) {
				String jigou_type = PrefUtils.getString(context, "jigou_touziren", "");
				investor_lingyu_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(1, jigou_type);
				popupWindow.showAsDropDown(opr);
			} else if ("2".equals(type)) {
				String renzheng_type = PrefUtils.getString(context, "renzheng_touziren", "");
				investor_lingyu_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(1, renzheng_type);
				popupWindow.showAsDropDown(opr);
			} else if ("3".equals(type)) {
				// For type "3" the toggle state picks the api type: the jigou value while the
				// first button is active, the renzheng value otherwise.
				if (!isClick) {
					String renzheng_type = PrefUtils.getString(context, "jigou_touziren", "");
					investor_lingyu_down.setImageResource(R.drawable.investor_up_red);
					showPopupWindown(1, renzheng_type);
					popupWindow.showAsDropDown(opr);
				} else {
					String jigou_type = PrefUtils.getString(context, "renzheng_touziren", "");
					investor_lingyu_down.setImageResource(R.drawable.investor_up_red);
					showPopupWindown(1, jigou_type);
					popupWindow.showAsDropDown(opr);
				}
			}

			break;
		// Same flow as the trade branch, opening the stage popup (mode 0) and switching the stage
		// arrow icon.
		case R.id.investor_one_jieduan:

			if ("1".equals(type)) {
				String jigou_type = PrefUtils.getString(context, "jigou_touziren", "");
				investor_jieduan_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(0, jigou_type);
				popupWindow.showAsDropDown(opr);
			} else if ("2".equals(type)) {
				String renzheng_type = PrefUtils.getString(context, "renzheng_touziren", "");
				investor_jieduan_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(0, renzheng_type);
				popupWindow.showAsDropDown(opr);
			} else if ("3".equals(type)) {
				if (!isClick) {
					String renzheng_type = PrefUtils.getString(context, "jigou_touziren", "");
					investor_jieduan_down.setImageResource(R.drawable.investor_up_red);
					showPopupWindown(0, renzheng_type);
					popupWindow.showAsDropDown(opr);
				} else {
					String jigou_type = PrefUtils.getString(context, "renzheng_touziren", "");
					investor_jieduan_down.setImageResource(R.drawable.investor_up_red);
					showPopupWindown(0, jigou_type);
					popupWindow.showAsDropDown(opr);
				}
			}

			break;
		}

	}


	/**
	 * Comma-separated mids of the confirmed selections; both are sent with every later request,
	 * pull-to-refresh included, and both start empty.
	 */
	String chuan_jieduan="";
	String chuan_lingyu = "";

	List<JieduanAndLingyuBean> stageSelectionList = new ArrayList<JieduanAndLingyuBean>();
	List<JieduanAndLingyuBean> tradeSelectionList = new ArrayList<JieduanAndLingyuBean>();

	/**
	 * 投资阶段 投资所在领域pop的显示
	 * @param po 区分投资阶段和投资领域（0阶段 1领域）
	 * @param ty 确定后请求列表所用的apiType
	 */
	private void showPopupWindown(final int po,final String ty) {

		// 一个自定义的布局，作为显示的内容
		View view = LayoutInflater.from(this).inflate(R.layout.investor_popup_four, null);// 获取弹出窗口的视图

		// Full-size and focusable at creation; width and height are reset near the end to
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2).
		popupWindow = new PopupWindow(view, -1, -1, true);// 创建弹出窗口
		lingyuListView = (TagListView) view.findViewById(R.id.investor_lingyulist);
		jieduanListView = (TagListView) view.findViewById(R.id.investor_jieduanlist);

		// Assignment, not a copy: if the catalogue reply has not arrived yet, the popup shows
		// empty tag lists.
		stageList = jieduanT;
		tradeList = linyuT;
		jieduanListView.setTags(stageList);
		lingyuListView.setTags(tradeList);

		TextView log = (TextView) view.findViewById(R.id.nnn);// 悬浮窗口标题

		if (po==1) {
			log.setText("按投资领域筛选");
		}else
			log.setText("按投资阶段筛选");

		TextView chongzhi = (TextView) view.findViewById(R.id.investor_pop_chongzhi);
		if (po==1) {

			// Re-highlights earlier picks by matching mids; each catalogue tag needs a non-null
			// mid, since equals is called on it.
			for (Tag tag : tradeList) {
				for (Tag tag1 : lingyu) {
					String mid = tag.getMid();
					String mid1 = tag1.getMid();
					if(mid.equals(mid1)){
						lingyuListView.getViewByTag(tag).setBackgroundResource(R.drawable.leibie_bg4);
						lingyuListView.getText(tag).setTextColor(getResources().getColor(R.color.red));
					}
				}
			}

			jieduanListView.setVisibility(View.GONE);
			lingyuListView.setVisibility(View.VISIBLE);
			chongzhi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reset rebuilds the trade tag views from tradeList and drops every picked
					// trade tag; the list is not reloaded until confirm is pressed.
					lingyuListView.setTags(tradeList, false);
					lingyu.clear();
					tradeSelectionList.clear();
				}
			});
		}
		if (po==0) {

			jieduanListView.setVisibility(View.VISIBLE);
			lingyuListView.setVisibility(View.GONE);
			for (Tag tag : stageList) {
				for (Tag tag1 : jieduan) {
					String mid = tag.getMid();
					String mid1 = tag1.getMid();
					if(mid.equals(mid1)){
						jieduanListView.getViewByTag(tag).setBackgroundResource(R.drawable.leibie_bg4);
						jieduanListView.getText(tag).setTextColor(getResources().getColor(R.color.red));
					}
				}
			}
			chongzhi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stage counterpart of the reset above.
					jieduanListView.setTags(stageList, false);
					jieduan.clear();
					stageSelectionList.clear();
				}
			});
		}

		// Confirm dismisses the popup, then rebuilds only the filter string for this popup's mode;
		// the other string keeps its earlier value and is still sent.
		TextView queding = (TextView) view.findViewById(R.id.investor_pop_queding);
		queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				popupWindow.dismiss();
				String jie = "";
				String ling ="";
				if (po ==0) {
					// Walks the catalogue in order and appends each picked mid after a comma;
					// picks for mids "5" and "9" give ",5,9", and substring(1) leaves "5,9". The
					// result follows catalogue order, not click order.
					for (Tag tag : stageList) {
						for (Tag tag1 : jieduan) {
							String mid = tag.getMid();
							String mid1 = tag1.getMid();
							if(mid.equals(mid1)){
								jie = jie+","+mid1;
							}
						}
					}
					chuan_jieduan = "";
					// With nothing picked, jie stays empty and chuan_jieduan is sent as "".
					if (jie.length()!=0) {
						int length = jie.length();
						chuan_jieduan = jie.substring(1,length);
					}
					Log.e("jieduan","阶段："+chuan_jieduan+"---领域："+chuan_lingyu);
					pageNo = 1;
					getListData(chuan_lingyu, chuan_jieduan,ty);
				}
				if (po==1) {
					for (Tag tag : tradeList) {
						for (Tag tag1 : lingyu) {
							String mid = tag.getMid();
							String mid1 = tag1.getMid();
							if(mid.equals(mid1)){
								Log.e("--领域--",mid1);
								ling = ling+","+mid1;
							}
						}
					}
					chuan_lingyu = "";
					if (ling.length()!=0) {
						chuan_lingyu = ling.substring(1,ling.length());
					}
					Log.e("lingyu","阶段："+chuan_jieduan+"---领域："+chuan_lingyu);
					pageNo = 1;
					getListData(chuan_lingyu, chuan_jieduan,ty);
				}


			}
		});

		// Toggles a trade tag based on its current text color: if it equals the fixed value, the
		// tag is drawn as unselected and removed from lingyu; otherwise it is drawn red and added.
		lingyuListView.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				int i = tagView.getCurrentTextColor();
				Log.e("as","--"+i);
				if (i == -2686961) {
					tagView.setBackgroundResource(R.drawable.leibie_bg3);
					tagView.setTextColor(getResources().getColor(R.color.color_black));
					lingyu.remove(tag);
				}
				else {
					tagView.setBackgroundResource(R.drawable.leibie_bg4);
					tagView.setTextColor(getResources().getColor(R.color.red));
					lingyu.add(tag);
				}
				tagChanged = 1;
			}
		});
		// Same color-based toggle for stage tags, kept in jieduan.
		jieduanListView.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				int i = tagView.getCurrentTextColor();
				Log.e("as","--"+i);

				if (i == -2686961) {
					tagView.setBackgroundResource(R.drawable.leibie_bg3);
					tagView.setTextColor(getResources().getColor(R.color.color_black));
					jieduan.remove(tag);
				}
				else {
					tagView.setBackgroundResource(R.drawable.leibie_bg4);
					tagView.setTextColor(getResources().getColor(R.color.red));
					jieduan.add(tag);
				}
				tagChanged = 1;

			}
		});
		// Both arrow icons are reset, whichever popup was open.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				investor_lingyu_down.setImageResource(R.drawable.investor_dowm_black);
				investor_jieduan_down.setImageResource(R.drawable.investor_dowm_black);
				popupWindow.dismiss();

			}
		});

		popupWindow.setFocusable(true);
		// Color 0 is fully transparent, so the popup has no visible background.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setWidth(-1);
		popupWindow.setHeight(-2);
		// 设置pop获取焦点
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}


	/**
	 * Requests the stage and trade catalogue with apiType "findTradeAndDic". Only status_code
	 * "200" updates tageList and tralist and notifies the handler; other codes and failures leave
	 * the old catalogue, and a missing key raises a JSONException that is only printed.
	 */
	public void getLinyuAndJieduan(){
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"InvestorNew_Api");
		params.put("apiType", "findTradeAndDic");
		params.put("token", Tools.mstatokens);

		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.e("'", "-----" + object);

						try {
							if (object.getString("status_code").equals("200")) {
								tageList = JSON.parseArray(object.getString("stageList"), LingyuAndjieduanBean.class);
								tralist = JSON.parseArray(object.getString("tradeList"), LingyuBean.class);
								handler.sendEmptyMessage(1);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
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
	 * Current list page, starting at 1; set to 1 before every fresh load and raised only by
	 * pull-up.
	 */
	int pageNo = 1;

	/**
	 * trade and stage are comma-separated mids or empty, and apiType picks which investor list the
	 * server returns. The progress dialog shown here is closed on success and on failure.
	 */
	public void getListData(String trade,String stage,final String apiType) {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"InvestorNew_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", apiType);
		params.put("pageNo", pageNo);
		params.put("trade", trade);
		params.put("stage", stage);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						Log.e("tag", "--"+ object);
						try {
							if (object.getString("status_code").equals("200")) {
								oneScrollView.onRefreshComplete();
								// optInt yields 0 when "totalPage" is absent, which stops further
								// pull-up requests.
								totalPage = object.optInt("totalPage");
								// pageNo is read when the reply arrives: page 1 replaces the list,
								// while a later page is appended, so page 2 follows page 1's rows.
								if (pageNo > 1) {
									jigouTwoList = JSON.parseArray(object.getString("list"), Investor_jigou_Bean.class);
								}else {
									jigou_list.clear();
									jigouTwoList = JSON.parseArray(object.getString("list"), Investor_jigou_Bean.class);

								}
							jigou_list.addAll(jigouTwoList);

							adapter.notifyDataSetChanged();

						}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					@Override
					public void failure() {
						// The failure path stops the refresh indicator so the view does not stay
						// in its loading state.
						dialog.dismiss();
						oneScrollView.onRefreshComplete();
					}

				});

	}

	/**
	 * Shows the certification prompt with message t; its confirm button opens OneRenZhengActivity
	 * and its cancel button only closes the dialog.
	 */
	private void showDialog(String t) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_renzheng, null);
		final AlertDialog builder = new AlertDialog.Builder(this).create();
		// The custom layout is set on the window after show(), replacing the dialog's default
		// content.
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
		btn_queren.setOnClickListener(new OnClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View arg0) {
				((MyApplication)getApplication()).flag = false;
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));

				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
				startActivity(new Intent(Investor_One_Activity.this,
						OneRenZhengActivity.class));
				builder.dismiss();
			}
		});
		btn_xiugai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Swaps the two buttons' styles to mark cancel as chosen, then closes the dialog
				// without starting anything.
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				builder.dismiss();
			}
		});
	}
}
