/*
 * Runs the screen for adding or editing a one-on-one topic, which has a title, a two-level
 * category, an introduction, a price, a duration and a meeting type. When it opens, it asks the
 * server for the category tree and stores it in parallel lists that the category picker reads. If
 * the intent carries a "list" extra, the fields are prefilled from the entry at "posi" and `flag`
 * becomes false, so saving sends an update instead of a create. Save checks the fields in order,
 * then asks for confirmation, then posts the request. Two text watchers count the characters left
 * and cut input that goes past the limit.
 */
package com.cyvonex.activity.mytheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.oneononecollege.OneononeZhuTiActivity;
import com.cyvonex.adpter.RzzinformationAdapter;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.cyvonex.bean.OnoAreasBean;
import com.cyvonex.bean.OnoChilderListBean;
import com.cyvonex.fragment.ThemeExampleFragment;
import com.cyvonex.fragment.ThemeTemplateFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.view.picker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增主题
 */
public class MyThemeAddActivity extends Activity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Grid positions 0, 1 and 2 follow this array order, and onItemClick maps those positions back
	 * to the same strings, so any reordering has to change both places.
	 */
	private String[] timeData = { "1小时", "2小时", "2小时以上" };
	private TextView theme_class_rl;
	private RadioGroup yuejian_method;
	private EditText themeedt_zhuti;
	private EditText themeedt_price;
	private EditText themeedt_content;
	private TextView theme_tv_save;
	/**
	 * An empty string means no duration has been chosen, and the save check rejects that.
	 */
	private String myThemeTime = "";
	/**
	 * True means a new topic (apiType saveTopic). initView sets it to false when an existing list
	 * is passed in, and submitData and its success callback branch on it.
	 */
	private boolean flag = true;
	private int inputNum = 0;
	/**
	 * Title limit, checked with ">" in mTextWatcher. tempsizes1 below is the content limit,
	 * checked with ">=".
	 */
	private int tempsizes = 20;
	private int inputNum1 = 0;
	private int tempsizes1 = 3000;
	/**
	 * The ids sent with the request. Each tap on the category field clears them, the picker sets
	 * them, and edit mode prefills them.
	 */
	private String oneAreaId = "";
	private String twoAreaId = "";
	private String name1 = "";
	private String name2 = "";
	private String areaName1 = "";
	private String areaName2 = "";
	/**
	 * Index into zhutilist. It is read only when zhutilist is non-null, and it defaults to 1000
	 * when the extra is missing.
	 */
	private int posi;
	private TextView tv_title;
	private RelativeLayout relativeLayout;// 标题栏中的取消
	/**
	 * These four lists are index-aligned: firstLists[i] names a top area, firstListsMid[i] holds
	 * its id, and secondLists[i] and secondListsMid[i] hold its children's names and ids. Only
	 * getAreInfo fills them.
	 */
	private ArrayList<String> firstLists = new ArrayList<String>();
	private ArrayList<ArrayList<String>> secondLists = new ArrayList<ArrayList<String>>();
	private ArrayList<String> firstListsMid = new ArrayList<String>();
	private ArrayList<ArrayList<String>> secondListsMid = new ArrayList<ArrayList<String>>();
	private TextView textView2;
	private TextView textView3;
	private RzzinformationAdapter adapter;
	private OptionsPickerView pickerView;
	private GridView theme_gridview;
	private List<OnoAreasBean> list;
	private PopupWindow popupWindow;
	private AlertDialog dialog;
	private Button btn_queren;
	private Button btn_xiugai;
	RelativeLayout linearLayout;
	private List<OneononeListInfoDataList> zhutilist;
	private OneononeListInfoDataList oneononeListInfoDataList;
	/**
	 * Holds "0" or "1". It stays null until the radio selection changes or setData runs, and
	 * submitData sends "0" when it is null.
	 */
	private String topicType;  //主题类型
	int i = 0;

	/**
	 * Request code for the template screen, matched again in onActivityResult.
	 */
	public static final int TEMPLATE_RESULT = 1000;
	LinearLayout lay;ScrollView sc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		// Null when the intent has no "list" extra, which is what puts the screen into add mode.
		zhutilist = (List<OneononeListInfoDataList>) getIntent()
				.getSerializableExtra("list");
		posi = getIntent().getIntExtra("posi", 1000);
		initView();
	}

	private void initView() {
		// The request runs asynchronously, and its callback only appends to the area lists, so it
		// does not matter that the views are looked up afterwards.
		getAreInfo();
		linearLayout = (RelativeLayout) findViewById(R.id.theme_layout);
		yuejian_method = (RadioGroup) findViewById(R.id.yuejian_method);
		theme_class_rl = (TextView) findViewById(R.id.theme_class_rl);
		theme_gridview = (GridView) findViewById(R.id.theme_gridview);
		themeedt_zhuti = (EditText) findViewById(R.id.themeedt_zhuti);
		themeedt_content = (EditText) findViewById(R.id.themeedt_content);
		themeedt_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the parent from taking over the gesture, so the multi-line content box can
				// scroll its own text. Returning false still lets the EditText handle the touch as
				// usual.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		theme_tv_save = (TextView) findViewById(R.id.theme_tv_save);
		lay = (LinearLayout) findViewById(R.id.lay1);
		sc = (ScrollView)findViewById(R.id.scrollView);
		themeedt_price = (EditText) findViewById(R.id.themeedt_price);
		TextView view = (TextView) findViewById(R.id.textView6);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// canceltitle_rel_cancel
		relativeLayout = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		// 弹窗保存取消框
		View Dview = LayoutInflater.from(this).inflate(R.layout.dialog_tijiaoshenhe, null);
		dialog = new AlertDialog.Builder(this).create();
		// AlertDialog installs its own layout the first time it is shown. Showing and dismissing
		// it once before setContentView means later show() calls keep the custom confirmation
		// view.
		dialog.show();
		dialog.dismiss();
		dialog.getWindow().setContentView(Dview);

		TextView tit = (TextView) Dview.findViewById(R.id.btn_title);
		TextView titti = (TextView) Dview.findViewById(R.id.btn_hint);
		tit.setText("确认发布主题");
		titti.setVisibility(View.GONE);
		
		btn_queren = (Button) Dview.findViewById(R.id.btn_queren);
		btn_xiugai = (Button) Dview.findViewById(R.id.btn_xiugai);
		btn_queren.setText("确认");
		btn_xiugai.setText("取消");

		tv_title.setText("主题");

		adapter = new RzzinformationAdapter(this, timeData);
		theme_gridview.setAdapter(adapter);
		// A transparent selector hides the grid's default highlight, so only the adapter's
		// setSeclection marks the chosen duration.
		theme_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 不显示默认选中项
		theme_tv_save.setOnClickListener(this);
		relativeLayout.setOnClickListener(this);
		theme_gridview.setOnItemClickListener(this);

		btn_queren.setOnClickListener(this);
		btn_xiugai.setOnClickListener(this);

		theme_class_rl.setOnClickListener(this);
		themeedt_zhuti.addTextChangedListener(mTextWatcher);
		themeedt_content.addTextChangedListener(mTextWatcher1);
		//默认面约
		yuejian_method.check(R.id.oto_rb);
		yuejian_method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.oto_rb:
					topicType ="0";
					break;
				case R.id.yc_rb:
					topicType ="1";
					break;
				}
				
			}
		});
		// 不为空说明是修改的话题
		if (null != zhutilist) {
			flag = false;
			themeedt_zhuti.setText(zhutilist.get(posi).getTopicTitle());
			theme_class_rl.setText(zhutilist.get(posi).getOneAreaStr() + "-"
					+ zhutilist.get(posi).getTwoAreaStr());
			oneAreaId = zhutilist.get(posi).getOneAreaId();
			twoAreaId = zhutilist.get(posi).getTwoAreaId();
			themeedt_content.setText(zhutilist.get(posi).getTopicContent());
			themeedt_price.setText(zhutilist.get(posi).getMuchOnce());
			String time = zhutilist.get(posi).getTimeOnce();
			int position = 0;
			// Maps the stored duration onto the three grid options. "1.5小时" and "2小时" both become
			// position 1 ("2小时"), and "2小时以上" and "3小时以上" both become position 2. Any other value
			// leaves position 0 highlighted but myThemeTime empty, so save asks for a duration
			// until a cell is tapped.
			if (("1小时").equals(time)) {
				position = 0;
				myThemeTime = "1小时";
			} else if (("1.5小时").equals(time)) {
				position = 1;
				myThemeTime = "2小时";
			} else if (("2小时").equals(time)) {
				position = 1;
				myThemeTime = "2小时";
			} else if (("2小时以上").equals(time)) {
				position = 2;
				myThemeTime = "2小时以上";
			} else if (("3小时以上").equals(time)) {
				position = 2;
				myThemeTime = "2小时以上";
			}
			adapter.setSeclection(position);
			adapter.notifyDataSetChanged();
		}
	}

	//设置界面显示
	private void setData() {
		// Fills the form from oneononeListInfoDataList, which must be set before this runs. Its
		// duration mapping differs from initView: here "2小时" goes to position 2 with "2小时以上".
		themeedt_zhuti.setText(oneononeListInfoDataList.getTopicTitle());
		themeedt_content.setText(oneononeListInfoDataList.getTopicContent());
		themeedt_price.setText(oneononeListInfoDataList.getMuchOnce());
		topicType = oneononeListInfoDataList.getTopicType();
		//判断类型
		if("0".equals (topicType)){
			yuejian_method.check(R.id.oto_rb);
		}else if("1".equals (topicType)){
			yuejian_method.check(R.id.yc_rb);
		}
		
		int position = 0;
		if (("1小时").equals(oneononeListInfoDataList.getTimeOnce())) {
			position = 0;
			myThemeTime = "1小时";
		} else if (("1.5小时").equals(oneononeListInfoDataList.getTimeOnce())) {
			position = 1;
			myThemeTime = "2小时";
		} else if (("2小时").equals(oneononeListInfoDataList.getTimeOnce())) {
			position = 2;
			myThemeTime = "2小时以上";
		} 
		adapter.setSeclection(position);
		adapter.notifyDataSetChanged();
		
	}

	// 上传数据
	private void submitData() {
		Log.e("abc",themeedt_zhuti.getText().toString().trim());
		RequestParams params = new RequestParams();
		// Tools.setHead fills in the common request header, naming OtoSchoolTopic_Api as the
		// target API.
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolTopic_Api");
		if (flag) {
			params.put("apiType", "saveTopic");
		} else {
			params.put("apiType", "updateTopic");
			params.put("id", zhutilist.get(posi).getMid());
			params.put("epId", zhutilist.get(posi).getEpId());
		}
		params.put("topicTitle", themeedt_zhuti.getText().toString());
		params.put("topicContent", themeedt_content.getText().toString());
		params.put("timeOnce", myThemeTime);
		params.put("muchOnce", themeedt_price.getText().toString());
		params.put("oneAreaId", oneAreaId);
		params.put("twoAreaId", twoAreaId);
		params.put("topicType", topicType != null ? topicType : "0");
		Log.i("mainnn", oneAreaId + " : " + twoAreaId);

		// Only status_code "200" counts as success. Any other code, a JSONException or a failure
		// callback leaves the screen open and shows nothing.
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) {
								if (flag) {
									UiUtil.toast("话题提交成功");
									finish();
								} else {
									UiUtil.toast("话题修改成功");
									finish();
									// After an edit, the topic list screen is closed as well,
									// through the static reference that OneononeZhuTiActivity
									// exposes.
									OneononeZhuTiActivity.zhuti.finish();
								}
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
	 * 获取话题分类
	 */
	private void getAreInfo() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolArea_Api");
		// Asks OtoSchoolArea_Api for the category tree offered when adding a topic.
		params.put("apiType", "findAreaByTopicAdd");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							// Names and ids are appended in the same loop, which keeps the lists
							// index-aligned. For example, areas [A{B,C}, D{}] give firstLists
							// [A,D] and secondLists [[B,C],[]]. The lists are appended to, never
							// cleared, so this method relies on being called once.
							list = JSON.parseArray(object.getString("areas")
									.toString(), OnoAreasBean.class);
							for (int i = 0; i < list.size(); i++) {
								firstLists.add(list.get(i).getName());
								firstListsMid.add(list.get(i).getMid());
							}

							for (int i = 0; i < list.size(); i++) {
								ArrayList<String> lists = new ArrayList<String>();
								ArrayList<String> listsMid = new ArrayList<String>();
								for (int j = 0; j < list.get(i)
										.getChilderList().size(); j++) { // 循环获取一级分类下的二级分类
									lists.add(list.get(i).getChilderList()
											.get(j).getName());
									listsMid.add(list.get(i).getChilderList()
											.get(j).getMid());
								}
								secondLists.add(lists);
								secondListsMid.add(listsMid);
							}
						} catch (JSONException e) {
							// If "areas" is missing, the lists stay empty, and showCateList then
							// never opens the picker.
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.showExample:
			// Opens the template chooser for a result. The chosen text is written into the content
			// box in onActivityResult.
			startActivityForResult(new Intent(this, CommonActivity.class).putExtra("fragment", ThemeTemplateFragment.class.getName()),TEMPLATE_RESULT);
			break;
		case R.id.theme_class_rl:
			UiUtil.hideSoftInput(this);
			// The previous category is cleared before the picker opens. If the picker is closed
			// without a choice, or the tree has not loaded, the field stays blank and save rejects
			// it.
			name1 = "";
			name2 = "";
			oneAreaId = "";
			twoAreaId = "";
			theme_class_rl.setText("");
			showCateList();
			break;
		case R.id.theme_tv_save:
			// The checks run in order and stop at the first failure, showing one toast: title of
			// at least 2 characters, a category, content of at least 150 characters, a price of at
			// least 50, and a duration.
			if (this.themeedt_zhuti.getText().toString().length() < 2) {
				Toast.makeText(this, "主题名称至少2个字", Toast.LENGTH_SHORT).show();
				return;
			}
			if ("".equals(this.theme_class_rl.getText().toString())) {
				Toast.makeText(this, "主题分类不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (this.themeedt_content.getText().toString().length() < 150) {
				Toast.makeText(this, "主题介绍至少150个字", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			// An empty price short-circuits before parseInt runs. For example, "49" fails the
			// check and the field is cleared.
			if ("".equals(this.themeedt_price.getText().toString())
					|| Integer
							.parseInt(this.themeedt_price.getText().toString()) < 50) {
				Toast.makeText(this, "价格不能低于50元，请重新填写", Toast.LENGTH_SHORT)
						.show();
				this.themeedt_price.setText("");
				return;
			}
			if ("".equals(myThemeTime)) {
				Toast.makeText(this, "时长不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Passing every check only opens the confirmation. btn_queren then dismisses it and
			// calls submitData, while btn_xiugai just dismisses it.
			dialog.show();
			break;
			
		case R.id.btn_xiugai:
			dialog.dismiss();
			break;
		case R.id.btn_queren:
			dialog.dismiss();
			submitData();
			break;
		case R.id.canceltitle_rel_cancel:
			UiUtil.hideSoftInput(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Moves the highlight to the tapped cell and records the matching duration string.
		// Positions outside 0–2 leave myThemeTime unchanged.
		adapter.setSeclection(position);
		adapter.notifyDataSetChanged();
		if (position == 0) {
			myThemeTime = "1小时";
		} else if (position == 1) {
			myThemeTime = "2小时";
		} else if (position == 2) {
			myThemeTime = "2小时以上";
		}
	}

	private void showCateList() {
		// Nothing happens until getAreInfo has delivered at least one top-level area.
		if (firstLists.size() > 0) {
			this.pickerView = new OptionsPickerView(this);
			// Two-level picker with no third column, non-cyclic, starting at the first area and
			// its first child.
			this.pickerView.setPicker(firstLists, secondLists, null, true);
			this.pickerView.setCyclic(false,false,false);
			this.pickerView.setSelectOptions(0, 0, 0);
			this.pickerView
					.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						String key = null;

						@Override
						public void onOptionsSelect(int options1,
								int option2, int options3) {
							areaName1 = firstLists.get(options1);
							oneAreaId = firstListsMid.get(options1);
							// The second index is checked against the chosen area's child count.
							// For example, options1=0 and option2=1 with children [B,C] gives
							// "A-C" and twoAreaId set to C's id. An area with no children gives
							// "A" and an empty twoAreaId.
							if (option2 >= 0&& option2 < secondLists.get(options1).size()) {
								// 下选项有选择，必须大于等于0
								areaName2 = "-" + secondLists.get(options1)
										.get(option2);
								twoAreaId = secondListsMid.get(options1).get(
										option2);
								
							} else {
								// 无下选项, 2级默认为空串
								twoAreaId = "";
								areaName2 = "";
							}
							theme_class_rl.setText(areaName1 + areaName2);
						}

					});
			this.pickerView.show();

		}
	}

	// 查看主题示例
	public void onClickExample(View v) {
		// Opens a sample topic page by passing a fixed title, info, name and content to
		// CommonActivity hosting ThemeExampleFragment. Any other view id returns before
		// startActivity.
		String title;
		String info;
		String name;
		String content;
		switch (v.getId()) {
		case R.id.standardExample:
			title = "如何在适合的时间找到适合投资人";
			info = "示例咨询事务所,会计师";
			name = "王小明";
			content = "目前创投行业过热，市场上热钱很多，是创业的黄金时代。风险投资是创投行业的重要环节，"
					+ "但是很多创业者（甚至很多拿过一次投资的创业者）都并不了解投资行业，对投融资节奏没有一个很好的把握和预期，"
					+ "在融资过程中抓不住要领，导致事倍功半，甚至影响企业发展。\n\n"
					+ "我能够根据我多年的投资经验：\n\n"
					+ "帮助创业者分析当前是否适合进行融资；\n"
					+ "建议如何找到合适的投资人和调整合理的融资预期；\n"
					+ "规划未来2年融资节奏；\n"
					+ "分析投资人选择和关键条款；\n"
					+ "经典案例分享。\n"
					+ "P.S. 希望带着问题来，这样效率更高一些。";
			break;
		case R.id.customExample:
			title = "如何进行b轮及以后的融资";
			info = "示例咨询事务所,会计师";
			name = "王小明";
			content = "资本寒冬来临，最受冲击的是b轮开始的成长期融资。因此许多企业面临低价融资的窘境，"
					+ "被迫调整发展步伐，或是从事与格局不符的短期盈利业务。\n\n"
					+ "但是从另一个角度出发，我们也能够看到资本寒冬往往是建立结构性优势的契机。"
					+ "那么企业应该如何进行调整以应对当前的挑战？在这方面，相信我能够给你一些帮助。\n\n"
					+ "我专注b/c/d 轮投资并经历了两轮熊市，将从成长期投资者角度给予创业公司建议。\n\n"
					+ "欢迎约见。\n";
			break;
		case R.id.artExample:
			title = "创业公司的经营、管理和融资";
			info = "示例咨询事务所,会计师";
			name = "王小明";
			content = "之前做律师六年，后来负责企业法律事务两年，一边观察，一边参与，有颇多感触。"
					+ "最近几年在以下方面积累了一些经验，可以聊一聊：\n\n"
					+ "企业融资——投资人的挑选，谈判的取舍，融资节奏的把握；\n"
					+ "员工股权激励计划——创业之初建立合理有效的股权分配，可以增强团队的稳定性，激励军心，"
					+ "设置激励方案需要严谨对待，尽量规避风险；\n"
					+ "企业经营、管理及相关法律问题。";
			break;
		default:
			return;
		}
		startActivity(new Intent(this, CommonActivity.class)
				.putExtra("fragment", ThemeExampleFragment.class.getName())
				.putExtra("title", title).putExtra("info", info)
				.putExtra("name", name).putExtra("content", content));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only template results are used. Missing data or a missing "data" extra leaves the
		// content unchanged.
		if (requestCode == TEMPLATE_RESULT && data != null) {
			String str = data.getStringExtra("data");
			if (str != null) {
				themeedt_content.setText(str);
			}
		}

	}

	/**
	 * Title watcher. onTextChanged keeps the current text in temp, and afterTextChanged shows 20
	 * minus its length as the remaining count. Past 20 characters, it deletes the character just
	 * before the cursor and writes the text back. That setText fires the watcher again, which
	 * refreshes the count.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = themeedt_zhuti.getSelectionStart();
			editEnd = themeedt_zhuti.getSelectionEnd();
			inputNum = temp.length();
			textView2.setText(20 - temp.length() + "字");
			if (temp.length() > tempsizes) {
				Toast.makeText(MyThemeAddActivity.this, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				themeedt_zhuti.setText(s);
				themeedt_zhuti.setSelection(tempSelection);
			}
		}
	};
	/**
	 * Content watcher, with the same steps as the title watcher but a 3000 limit and ">=". Typing
	 * the 3000th character makes the length 3000, so that character is removed, and the box keeps
	 * at most 2999.
	 */
	TextWatcher mTextWatcher1 = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = themeedt_content.getSelectionStart();
			editEnd = themeedt_content.getSelectionEnd();
			inputNum1 = temp.length();
			textView3.setText(3000 - temp.length() + "字");
			if (temp.length() >= tempsizes1) {
				Toast.makeText(MyThemeAddActivity.this, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				themeedt_content.setText(s);
				themeedt_content.setSelection(tempSelection);
			}
		}
	};
}
