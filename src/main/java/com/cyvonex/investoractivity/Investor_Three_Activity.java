/*
 * Shows a paged list of roadshow projects from the server, filtered by comma-joined trade and
 * stage ids that the user picks from tags in a popup. onCreate requests the first unfiltered page
 * and, separately, the full stage and trade catalogs; the handler's message 1 turns the catalogs
 * into Tag lists, and each page response fills listData before message 2 rebuilds the adapter.
 * Pulling up loads nextPage while it does not exceed maxPage, and confirming a popup resets
 * nextPage to 1 and reloads with both current filters. The picked tags in lingyu and jieduan
 * outlive each popup, so a reopened popup highlights them again.
 */
package com.cyvonex.investoractivity;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.investoractivity.adapter.Investor_three_listAdapter;
import com.cyvonex.investoractivity.bean.Investor_one_bean;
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
import com.cyvonex.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Investor_Three_Activity extends BaseActivity implements
		View.OnClickListener {

	private List<Tag> mTa;
	private List<Tag> mTags;
	private PopupWindow popupWindow;
	private WindowManager.LayoutParams lp;
	private ProgressDialog dialog;
	TagListView tagListView;
	RelativeLayout investor_lingyu, investor_jieduan;
	ListView listview;
	List<Investor_three_Bean> list;
	LinearLayout opr;
	ImageView investor_lingyu_down, investor_jieduan_down;
	Intent intent;
	Context context;
	private String title;
	private String pLevel, titleUp;
	TagListView lingyuListView, jieduanListView;
	/**
	 * Stage tags shown by the stage popup, appended from tageList each time message 1 is handled.
	 */
	public List<Tag> stageList = new ArrayList<Tag>();
	public List<Tag> tradeList = new ArrayList<Tag>();
	List<JieduanAndLingyuBean> selectedStageBeans = new ArrayList<JieduanAndLingyuBean>();
	List<JieduanAndLingyuBean> selectedTradeBeans = new ArrayList<JieduanAndLingyuBean>();
	JieduanAndLingyuBean lingyuBean = new JieduanAndLingyuBean();
	public List<LingyuAndjieduanBean> tageList = new ArrayList<LingyuAndjieduanBean>();// 保存存放所有阶段或者领域的数据
	/**
	 * Trade catalog parsed from the server's tradeList; message 1 copies each mid and trade name
	 * into tradeList.
	 */
	public List<LingyuBean> tralist = new ArrayList<LingyuBean>();

	/**
	 * Rows of the list; a first-page response replaces this reference, and later pages are
	 * appended to it.
	 */
	List<Investor_one_bean> listData = new ArrayList<Investor_one_bean>();
	/**
	 * totalPage from the last successful response; it stays 0 until then, which keeps pull-up
	 * loading disabled.
	 */
	private int maxPage;
	PullToRefreshScrollView pull;
	private ViewGroup footView;
	/**
	 * Value sent as pageNo; it is incremented after each successful response, so it is 2 once page
	 * 1 has loaded.
	 */
	private int nextPage = 1;
	/**
	 * Confirmed filters as comma-joined mids, e.g. picked mids 3 and 7 give "3,7"; an empty string
	 * is sent when nothing is picked.
	 */
	String chuan_jieduan = "";
	String chuan_lingyu = "";

	/**
	 * Message 1 converts the fetched catalogs into Tag lists; message 2 dismisses the dialog and
	 * sets a new adapter over the current listData.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 服务器获取所有的阶段或者领域
				for (int i = 0; i < tageList.size(); i++) {
					Tag t = new Tag();
					t.setMid(tageList.get(i).getMid());
					t.setTitle(tageList.get(i).getName());
					stageList.add(t);

				}
				for (int i = 0; i < tralist.size(); i++) {
					Tag ta = new Tag();
					ta.setMid(tralist.get(i).getMid());
					ta.setTitle(tralist.get(i).getTrade());
					tradeList.add(ta);
				}
				break;
			case 2:
				dialog.dismiss();
				Investor_three_listAdapter adapter = new Investor_three_listAdapter(
						context, listData);
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent(context,

								RoadshowDetailActivity.class);
						// The footer is added after the rows, so its position equals
						// listData.size(); clicks on it start nothing.
						if (position != listData.size()) {
							intent.putExtra("mid",
									listData.get(position).getMid());
							intent.putExtra("type", "0");
							startActivity(intent);
						}
					}
				});
				break;
			default:
				break;
			}
		}
	};

	String[] tag45 = { "电子商务", "o2o", "运动健身", "生活服务", " 智能硬件", "娱乐",
			"时尚", "电子商务", "o2o", "运动健身", "生活服务", " 智能硬件", "娱乐", "电子商务",
			"o2o", "运动健身", "生活服务", " 智能硬件", "娱乐", "时尚", "电子商务", "o2o",
			"运动健身", "生活服务", " 智能硬件", "娱乐", "电子商务", "o2o", "运动健身",
			"生活服务", " 智能硬件", "娱乐", "时尚", "电子商务", "o2o", "运动健身",
			"生活服务", " 智能硬件", "娱乐", "时尚", "电子商务", "o2o", "运动健身",
			"生活服务", " 智能硬件", "娱乐", "时尚" };
	String[] fundingRounds =new String[] {"天使轮","A轮", "B轮", "其他" };
	/**
	 * Tags currently picked in the stage and trade popups; tag clicks add and remove entries,
	 * reset clears them, and confirm reads them.
	 */
	List<Tag> jieduan = new ArrayList<Tag>();
	List<Tag> lingyu = new ArrayList<Tag>();
	List<JieduanAndLingyuBean> li = new ArrayList<JieduanAndLingyuBean>();
	String selectedLingyuMid = null;
	String selectedJieduanMid = null;
	JieduanAndLingyuBean jieduanBean = new JieduanAndLingyuBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.investor_three_activity);
		intent = getIntent();
		pLevel = intent.getStringExtra("pLevel");// 传过来的标志，判断是属于哪个界面
		titleUp = intent.getStringExtra("title");
		context = this;
		lp = getWindow().getAttributes();
		// The dialog must exist before getListData, which shows it at once.
		dialog = Utils.initDialog(context, null);
		getListData("", "");
		getLinyuAndJieduan();
		init();
	}

	private void init() {

		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView b = (TextView) findViewById(R.id.titlefour_name);
		TextView title = (TextView) findViewById(R.id.tv_title);
		b.setText("返回");
		if (title != null) {
			title.setText(titleUp);
		}
		back.setOnClickListener(this);

		opr = (LinearLayout) findViewById(R.id.opq);
		getData();
		listview = (ListView) findViewById(R.id.investor_listview);
		pull = (PullToRefreshScrollView) findViewById(R.id.investor_scrollView);
		// Pull-down does nothing; only pull-up loads more.
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}



			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The refresh indicator is closed at once; the progress dialog shown by
				// getListData marks the load instead.
				pull.onRefreshComplete();
				// Loads the next page with the last confirmed filters, e.g. with maxPage 3 and
				// nextPage 4 after the third page, no request is made.
				if (maxPage > 0 && nextPage <= maxPage) {
					getListData(chuan_lingyu, chuan_jieduan);
				}

			}

		});

		investor_lingyu = (RelativeLayout) findViewById(R.id.investor_lingyu);
		investor_jieduan = (RelativeLayout) findViewById(R.id.investor_jieduan);
		investor_lingyu_down = (ImageView) findViewById(R.id.investor_lingyu_down);
		investor_jieduan_down = (ImageView) findViewById(R.id.investor_jieduan_down);
		investor_lingyu.setOnClickListener(this);
		investor_jieduan.setOnClickListener(this);

		// The footer has two children that checkFoot toggles; passing false makes it unselectable.
		footView = (ViewGroup) View.inflate(this, R.layout.inflate_no_more_data,
				null);
		listview.addFooterView(footView, null, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backtitle_rel_back:
				finish();
				break;
			// An analytics event chosen by pLevel is sent, the arrow is flipped, and a new popup
			// is built before it is shown below opr.
			case R.id.investor_lingyu:
				if ("projectcarousel".equals(pLevel)) {
					MobclickAgent.onEvent(ctx, "RoadshowAmountField");
				} else if ("incubationproject".equals(pLevel)) {
					MobclickAgent.onEvent(ctx, "RoadshowShareReformField");
				} else if ("incubationproject".equals(pLevel)) {
					MobclickAgent.onEvent(ctx, "RoadshowRecommendField");
				}
				investor_lingyu_down.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(1);

				// showPopupWindown must run first, since it creates the popupWindow shown here.
				popupWindow.showAsDropDown(opr);
				break;
			case R.id.investor_jieduan:
				if ("projectcarousel".equals(pLevel)) {
					MobclickAgent.onEvent(ctx, "RoadshowAmountStage");
				} else if ("incubationproject".equals(pLevel)) {
					MobclickAgent.onEvent(ctx, "RoadshowShareReformStage");
				} else if ("incubationproject".equals(pLevel)) {
					MobclickAgent.onEvent(ctx, "RoadshowRecommendStage");
				}
				investor_jieduan_down
						.setImageResource(R.drawable.investor_up_red);
				showPopupWindown(0);

				popupWindow.showAsDropDown(opr);
				break;

			default:
				break;
		}
	}



	public void getData() {

	}

	int tagSelected;// 点击标签后置为1

	/**
	 * po 1 builds the trade popup and po 0 the stage popup; each call inflates a new view that
	 * holds both tag lists but shows only one.
	 */
	private void showPopupWindown(final int po) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.investor_popup_four, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		lingyuListView = (TagListView) view
				.findViewById(R.id.investor_lingyulist);
		TextView textView = (TextView) view.findViewById(R.id.nnn);
		if(po==0){
			textView.setText("按项目阶段筛选");
		}

		jieduanListView = (TagListView) view
				.findViewById(R.id.investor_jieduanlist);
		TextView chongzhi = (TextView) view
				.findViewById(R.id.investor_pop_chongzhi);
		if (po == 1) {
			lingyuListView.setTags(tradeList);
			// Previously picked tags are matched to the fresh tags by mid, not by identity, and
			// drawn with the picked background and red text.
			for (Tag tag : tradeList) {
				for (Tag tag1 : lingyu) {
					String mid = tag.getMid();
					String mid1 = tag1.getMid();
					if (mid.equals(mid1)) {
						lingyuListView.getViewByTag(tag).setBackgroundResource(
								R.drawable.leibie_bg4);
						lingyuListView.getText(tag).setTextColor(
								getResources().getColor(R.color.red));

					}
				}

			}

			jieduanListView.setVisibility(View.GONE);
			lingyuListView.setVisibility(View.VISIBLE);
			// Reset clears only the selection. The query string and the list change when Confirm is
			// pressed.
			chongzhi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					lingyuListView.setTags(tradeList, false);
					lingyu.clear();
					selectedTradeBeans.clear();
				}
			});
		}
		// Same as the trade branch, but for stages, using jieduan and the stage list view.
		if (po == 0) {
			jieduanListView.setTags(stageList);
			jieduanListView.setVisibility(View.VISIBLE);
			lingyuListView.setVisibility(View.GONE);
			for (Tag tag : stageList) {
				for (Tag tag1 : jieduan) {
					String mid = tag.getMid();
					String mid1 = tag1.getMid();
					if (mid.equals(mid1)) {
						jieduanListView.getViewByTag(tag).setBackgroundResource(
								R.drawable.leibie_bg4);
						jieduanListView.getText(tag).setTextColor(
								getResources().getColor(R.color.red));

					}
				}

			}
			chongzhi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					jieduanListView.setTags(stageList, false);
					jieduan.clear();
					selectedStageBeans.clear();
				}
			});
		}

		TextView queding = (TextView) view
				.findViewById(R.id.investor_pop_queding);
		// 确定时拼接接口参数：选中阶段传对应的mid；选中领域传对应领域的mid
		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				String jie = "";
				String ling = "";
				if (po == 0) {
					// Stage mids are kept in the bean's name, and trade mids in its mid; each list
					// is cleared first so it reflects only the current picks.
					selectedStageBeans.clear();
					for (int i = 0; i < jieduan.size(); i++) {
						selectedJieduanMid = jieduan.get(i).getMid();
						JieduanAndLingyuBean b = new JieduanAndLingyuBean();
						b.setName(selectedJieduanMid);
						selectedStageBeans.add(b);
					}
					for (int o = 0; o < selectedStageBeans.size(); o++) {
						String jieduan_string = selectedStageBeans.get(o)
								.getName();
						// Each mid gets a leading comma, e.g. mids 2 and 5 give ",2,5", and
						// substring(1) below leaves "2,5".
						jie = jie + "," + jieduan_string;
					}
					chuan_jieduan = "";
					if (jie.length() != 0) {
						int length = jie.length();
						chuan_jieduan = jie.substring(1, length);

					}
					Log.e("jieduan", "阶段：" + chuan_jieduan + "---领域："
							+ chuan_lingyu);
					// Page 1 makes the response replace listData rather than append to the
					// filtered-out rows.
					nextPage = 1;
					getListData(chuan_lingyu, chuan_jieduan);
				}
				if (po == 1) {
					selectedTradeBeans.clear();
					for (int i = 0; i < lingyu.size(); i++) {
						selectedLingyuMid = lingyu.get(i).getMid();
						JieduanAndLingyuBean b = new JieduanAndLingyuBean();
						b.setMid(selectedLingyuMid);
						selectedTradeBeans.add(b);
					}
					for (int p = 0; p < selectedTradeBeans.size(); p++) {
						String lingyu_string = selectedTradeBeans.get(p)
								.getMid();
						ling = ling + "," + lingyu_string;
					}
					chuan_lingyu = "";
					if (ling.length() != 0) {
						chuan_lingyu = ling.substring(1, ling.length());

					}
					Log.e("lingyu", "阶段：" + chuan_jieduan + "---领域："
							+ chuan_lingyu);
					nextPage = 1;
					getListData(chuan_lingyu, chuan_jieduan);

				}
			}
		});

		// A tag whose text color equals the fixed value is treated as picked and is unpicked and
		// removed; any other is drawn red with the picked background and added.
		lingyuListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				int i = tagView.getCurrentTextColor();
				Log.e("as", "--" + i);
				if (i == -2686961) {
					tagView.setBackgroundResource(R.drawable.leibie_bg3);
					tagView.setTextColor(getResources().getColor(
							R.color.color_black));
					lingyu.remove(tag);
				} else {
					tagView.setBackgroundResource(R.drawable.leibie_bg4);
					tagView.setTextColor(getResources().getColor(R.color.red));
					lingyu.add(tag);
				}
				tagSelected = 1;
			}
		});
		jieduanListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				int i = tagView.getCurrentTextColor();
				Log.e("as", "--" + i);
				if (i == -2686961) {
					tagView.setBackgroundResource(R.drawable.leibie_bg3);
					tagView.setTextColor(getResources().getColor(
							R.color.color_black));
					jieduan.remove(tag);
				} else {
					tagView.setBackgroundResource(R.drawable.leibie_bg4);
					tagView.setTextColor(getResources().getColor(R.color.red));
					jieduan.add(tag);
				}
				tagSelected = 1;
			}
		});
		// Closing the popup turns both arrows back down, whichever popup was open.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				investor_lingyu_down
						.setImageResource(R.drawable.investor_dowm_black);
				investor_jieduan_down
						.setImageResource(R.drawable.investor_dowm_black);
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		// With a background drawable set and outside touches enabled, touching outside the popup
		// dismisses it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置出来的宽度
		// WRAP_CONTENT replaces the MATCH_PARENT height given to the constructor.
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置出来的高度
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * 从服务器获取所有阶段和领域标签
	 */
	public void getLinyuAndJieduan() {
		// Only a status_code of 200 fills the catalogs and posts message 1; other codes and
		// failures leave both lists empty, so the popups then show no tags.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "NewRoadShow_Api");
		params.put("apiType", "findTradeAndDic");
		params.put("token", UserModel.getUser().getToken());
		AsyncHttpUtil.async(Investor_Three_Activity.this, Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.e("'", "-----" + object);
						try {
							if (object.getString("status_code").equals(
									"200")) {
								tageList = JSON.parseArray(object
										.getString("stageList"),
										LingyuAndjieduanBean.class);
								tralist = JSON.parseArray(
										object.getString("tradeList"),
										LingyuBean.class);
								mhandler.sendEmptyMessage(1);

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



	/**
	 * Shows the "no more data" child once every page is loaded, and the loading child otherwise.
	 */
	private void checkFoot() {
		// Runs after nextPage is incremented, e.g. with maxPage 2, loading page 2 leaves nextPage
		// 3, so child 0 is shown.
		if (maxPage < nextPage) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		} else {
			footView.getChildAt(0).setVisibility(View.GONE);
			footView.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 服务器获取数据
	 */
	public void getListData(String trade, String stage) {
		// The request carries the given trade and stage filters, pLevel from the intent, and
		// nextPage as pageNo.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "NewRoadShow_Api");// 添加头部信息
		params.put("token", UserModel.getUser().getToken());
		params.put("apiType", "projectRoadShow");
		params.put("trade", trade);
		params.put("stage", stage);
		params.put("pageNo", nextPage);
		params.put("pLevel", pLevel);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						Log.e("tag", "--" + object);
						try {
							if (object.getString("status_code").equals(
									"200")) {
								// optInt yields 0 when totalPage is missing, which stops pull-up
								// loading.
								maxPage = object.optInt("totalPage");
								List<Investor_one_bean> list = JSON
										.parseArray(object.getString("list"),
												Investor_one_bean.class);
								// A non-empty first page replaces the rows, a non-empty later page
								// is appended, an empty first page clears them, and an empty later
								// page leaves them unchanged.
								if (list != null && list.size() > 0 && nextPage == 1) {
									listData = list;
								}
								if (list != null && list.size() > 0 && nextPage != 1) {
									listData.addAll(list);
								}
								if (nextPage == 1) {
									if (list == null || list.size() == 0) {
										listData.clear();
									}
								}
								mhandler.sendEmptyMessage(2);
								// nextPage advances even when the page came back empty, and only
								// after message 2 is posted.
								nextPage++;
								checkFoot();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failure() {
						// Only the dialog is closed; nextPage is unchanged, so the next pull-up
						// requests the same page again.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}
				});
	}
}
