/*
 * Runs a form screen for building a project, where each row opens an editing screen with
 * startActivityForResult and the returned value is written into that row's label and into shared
 * fields such as bean, dynamicList and teamList. Unless the launching intent carries "isExist", it
 * first asks the server for the user's project and its id. The parsed reply is posted to mHandler,
 * which fills the labels. The logo row runs the camera or album, then the system crop, a scaled
 * decode, a save to external storage and an upload that sets islogo. Submitting needs islogo and
 * every label non-empty, then opens RoadshowDetailActivity with the project id.
 */
package com.cyvonex.activity.myproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.activity.myproject.bean.MyProjectDynamicBean;
import com.cyvonex.activity.myproject.bean.MyProjectFinanceHighlightBean;
import com.cyvonex.activity.myproject.bean.MyProjectTeamBean;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.tool.ImageTools;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建项目
 */
@SuppressLint("WorldWriteableFiles")
public class MyProjectActivity extends Activity implements View.OnClickListener {
	private TextView title;
	private RelativeLayout relback;// 返回
	private RelativeLayout myproject_rel_imglogo;// 上传logo
	private ImageView imglogo;// logo
	private RelativeLayout relname;// 项目名称
	private TextView textname;
	private RelativeLayout relStarttime;// 启动时间
	private TextView tvStarttime;
	private RelativeLayout relIntroductionSingle;// 一句话简介
	private TextView tvIntroductionSingle;
	private RelativeLayout relIntroductionI;// 项目详情
	private TextView tvIntroductionI;
	private RelativeLayout relDynamic;// 项目大事记
	private TextView tvDynamic;
	private RelativeLayout relfounder;// 创始人
	private TextView textfounder;
	private RelativeLayout relTeam;// 核心团队
	private TextView tvTeam;
	private RelativeLayout relFinanceInformation;// 融资信息
	private TextView tvFinanceInformation;
	private RelativeLayout relFinanceHighlight;// 投资亮点
	private TextView tvFinanceHighlight;
	private Button myproject_btn_tijiao;// 提交项目
	private Intent intent;
	SelectPicPopupWindow menuWindow; // 自定义头像弹出对话框

	private String strintroduction;
	private String straddress;
	private String stramount;
	private String strcompanyjies;
	private String strCompanyname;
	private String strfounder;
	private String strfoundername;
	private String strid;
	private String strTime;
	private String strname;
	private String strBrief;
	ArrayList<MyProjectDynamicBean> dynamicList = new ArrayList<MyProjectDynamicBean>();// 项目大事记
	ArrayList<MyProjectTeamBean> teamList = new ArrayList<MyProjectTeamBean>();// 核心团队

	private ArrayList<MyProjectBean> list;
	/**
	 * Project fetched from findMyInfo. onActivityResult also creates an empty one when the details
	 * or founder screen returns before any fetch, so onClick reads its getters behind null checks.
	 */
	private MyProjectBean bean;
	/**
	 * Gate for submitting. It starts false in onCreate and is set only when the fetched project
	 * already has a non-empty logo URL or when a logo upload returns status 200.
	 */
	private boolean islogo;
	/**
	 * Parsed from the nested projectFinancing object; only its amount is read, into
	 * financingDetail.
	 */
	private MyProjectBean bean2;
	/**
	 * Parsed from the nested projectHighlight object; only its core resources value is read, into
	 * financingHighlight.
	 */
	private MyProjectFinanceHighlightBean bean3;
	private ProgressDialog dialog;
	
	/**
	 * Used only as a flag: any non-null value marks the financing row as filled in getDataView.
	 */
	private String financingDetail; // 融资详情查看
	private String projectPdfStream;
	private String financingHighlight; // 投资亮点
	/**
	 * Filled by checkId and passed as "mid" on submit; it stays null until that request succeeds.
	 */
	private String projectzId; // 项目id
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp_covers.jpg";
	private static final String IMAGE_FILE_LOCATIONXC = "file:///sdcard/temp_covers.jpg";// 头像
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.displayer(new RoundedBitmapDisplayer(20))// 圆角
			.build();
	/**
	 * One file location shared by the camera capture, the crop output and the later decode, so
	 * each step reads what the previous step wrote.
	 */
	Uri imageUris = Uri.parse(IMAGE_FILE_LOCATIONXC);
	/**
	 * Request codes routed by the switch at the end of onActivityResult; they are separate from
	 * the 1 to 9 result codes that the field editors send back.
	 */
	private static final int IMAGE_REQUEST_CODE2 = 102;
	private static final int CAMERA_REQUEST_CODE2 = 103;
	private static final int RESULT_REQUEST_CODE2 = 1082;
	private File file1;
	int maspectx = 16;// 头像剪切规格
	int maspecty = 9;
	int moutputx = 1600;
	int moutputy = 900;
	/**
	 * Crop shape used for the logo: a 1:1 box written at 1000 by 1000 pixels.
	 */
	int mloginaspectx = 1;// 头像剪切规格
	int mloginaspecty = 1;
	int mloginoutputx = 1000;
	int mloginoutputy = 1000;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the views. A what of 1 refreshes the labels from fetched data, and a what of 2
	 * shows a network failure toast.
	 */
	public Handler mHandler = new Handler() { // 更新UI

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "网络连接失败!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

		// Copies fetched data into the labels. Name, start time and brief show their own text and
		// refresh strname, strTime and strBrief. Details, events, founder, team, financing and
		// highlight show only the fixed filled marker, because the submit check only tests that
		// labels are non-empty.
		private void getDataView() {// 数据的封装
			// A non-empty logo URL counts as an uploaded logo, so a project that already has one
			// can be submitted without choosing a new image.
			if (bean.getLogo()!=null&&!bean.getLogo().isEmpty()) {
				islogo=true;
				ImageLoaderUtil.imageLoader(bean.getLogo(), imglogo);
			}
			if (bean.getName() != null) {
				textname.setText(bean.getName());
				strname = bean.getName();
			}
			if (bean.getStartDate() != null ) {
				tvStarttime.setText(bean.getStartDate());
				strTime = bean.getStartDate();
			}
			if (bean.getBriefIntroduction() != null) {
				if (!TextUtils.isEmpty(bean.getBriefIntroduction())) {
					tvIntroductionSingle
							.setText(bean.getBriefIntroduction());
					strBrief = bean
							.getBriefIntroduction();
				}
			}
			if (bean.getProjectAbs() != null) {
				if (!TextUtils.isEmpty(bean.getProjectAbs())) {

					tvIntroductionI.setText("已填写");
				}
			}
			if (dynamicList!=null && dynamicList.size()>0) {
				tvDynamic.setText("已填写");
			}
			// The founder row counts as filled only when both the name and the description are
			// non-empty.
			if (bean.getAuthorAbs() != null&&bean.getAuthorName()!=null ) {
				if (!bean.getAuthorAbs().isEmpty()&& !bean.getAuthorName().isEmpty()) {

					textfounder.setText("已填写");
				}
			}
			if (teamList!=null&&teamList.size()>0) {
				tvTeam.setText("已填写");
			}
			if (financingHighlight!=null) {
				tvFinanceHighlight.setText("已填写");
			}
			if (financingDetail!=null) {
				tvFinanceInformation.setText("已填写");
			}
			projectPdfStream = bean.getBusinessPlan();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject);
		// The dialog must exist before initView, because initView may start the two requests that
		// show it.
		dialog= Utils.initDialog(MyProjectActivity.this, null);
		list = new ArrayList<MyProjectBean>();
		islogo=false;
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("新建项目");

		// 返回
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		// logo
		myproject_rel_imglogo = (RelativeLayout) findViewById(R.id.myproject_rel_imglogo);
		myproject_rel_imglogo.setOnClickListener(this);
		imglogo = (ImageView) findViewById(R.id.myproject_img_logo);
		imglogo.setEnabled(false);

		// 项目名称
		relname = (RelativeLayout) findViewById(R.id.myproject_rel_name);
		textname = (TextView) findViewById(R.id.myproject_text_name);
		relname.setOnClickListener(this);

		// 项目简介
		relIntroductionSingle = (RelativeLayout) findViewById(R.id.myproject_rel_introduction_single);
		relIntroductionSingle.setOnClickListener(this);
		tvIntroductionSingle = (TextView) findViewById(R.id.myproject_text_introduction_single);

		// 启动时间
		relStarttime = (RelativeLayout) findViewById(R.id.myproject_starttime);
		relStarttime.setOnClickListener(this);
		tvStarttime = (TextView) findViewById(R.id.myproject_text_starttime);

		// 项目详情
		relIntroductionI = (RelativeLayout) findViewById(R.id.myproject_rel_introduction_I);
		relIntroductionI.setOnClickListener(this);
		tvIntroductionI = (TextView) findViewById(R.id.myproject_text_introduction_I);
		
		// 项目大事记
		relDynamic = (RelativeLayout) findViewById(R.id.myproject_rel_dynamic);
		relDynamic.setOnClickListener(this);
		tvDynamic = (TextView) findViewById(R.id.myproject_text_dynamic);
		
		// 创始人
		relfounder = (RelativeLayout) findViewById(R.id.myproject_rel_founder);
		textfounder = (TextView) findViewById(R.id.myproject_text_founder);
		relfounder.setOnClickListener(this);

		// 核心团队
		relTeam = (RelativeLayout) findViewById(R.id.myproject_rel_team);
		relTeam.setOnClickListener(this);
		tvTeam = (TextView) findViewById(R.id.myproject_text_team);

		// 融资信息
		relFinanceInformation = (RelativeLayout) findViewById(R.id.myproject_rel_finance_information);
		relFinanceInformation.setOnClickListener(this);
		tvFinanceInformation = (TextView) findViewById(R.id.myproject_text_finance_information);
		
		// 投资亮点
		relFinanceHighlight = (RelativeLayout) findViewById(R.id.myproject_rel_finance_highlight);
		relFinanceHighlight.setOnClickListener(this);
		tvFinanceHighlight = (TextView) findViewById(R.id.myproject_text_finance_hightlight);
		
		// 提交申请
		myproject_btn_tijiao = (Button) findViewById(R.id.myproject_btn_tijiao);
		myproject_btn_tijiao.setOnClickListener(this);
		// A launcher that sets "isExist" skips both server requests and starts from an empty form.
		// Both requests show the same dialog, so whichever response arrives first dismisses it.
		String nextItemJump=getIntent().getStringExtra("isExist");
		if (nextItemJump==null) {
			getData(); // 获取asyn数据
			checkId();
		}
	}

	// 查询已存在项目的id
	private void checkId(){
		// Asks the server with apiType existsProject and keeps the reply's projectzId for the
		// submit step. optString returns an empty string instead of throwing when the key is
		// absent.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,"android", "Projectz_Api");
		params.put("apiType", "existsProject");
		params.put("token", Tools.mstatokens);
		dialog.show();
		AsyncHttpUtil.async(MyProjectActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				projectzId = object.optString("projectzId");
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}
			
			@Override
			public void failure() {
				dialog.dismiss();
			}
		}
		);
	}
	@Override
	public void onClick(View arg0) {
		// Each row opens its editor with its own request code, but onActivityResult picks the
		// field by the result code the editor sends back.
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:// 返回
			finish();
			break;
		case R.id.myproject_btn_tijiao:// 提交申请
			// The logo is checked first: without islogo only the logo toast shows, however much
			// else is filled.
			if (islogo) {
			// All nine labels must be non-empty. Rows holding longer content get a marker text
			// from getDataView or onActivityResult, and that marker counts as filled.
			if (!textname.getText().toString().equals("")
					&& !tvStarttime.getText().toString().equals("")
					&& !tvIntroductionSingle.getText().toString().equals("")
					&& !tvIntroductionI.getText().toString().equals("")
					&& !tvDynamic.getText().toString().equals("")
					&& !textfounder.getText().toString().equals("")
					&& !tvTeam.getText().toString().equals("")
					&& !tvFinanceInformation.getText().toString().equals("")
					&& !tvFinanceHighlight.getText().toString().equals("")) {

				// Opens the project preview with mid set to projectzId, which is null if checkId
				// has not succeeded. This screen then finishes, so going back does not return to
				// the form.
				Intent intentPreview = new Intent(MyProjectActivity.this, RoadshowDetailActivity.class);
				intentPreview.putExtra("mid", projectzId);
				intentPreview.putExtra("type", "0");
				intentPreview.putExtra("isVideo", "no");
				intentPreview.putExtra("isSubmit", "yes");
				startActivity(intentPreview);
				finish();
			} else {
				// Otherwise only the first missing field is reported, in this fixed order: name,
				// brief, start time, events, details, founder, team, financing, highlight. The
				// brief is judged by strBrief rather than by its label.
				if (textname == null || textname.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.hintprojectname), Toast.LENGTH_SHORT).show();
				} else {
					if (strBrief == null || strBrief.equals("")) {
						Toast.makeText(getApplicationContext(),"请填写一句话介绍项目",Toast.LENGTH_SHORT).show();
					} else {
						if (tvStarttime == null || tvStarttime.getText().toString()
								.equals("")) {
							Toast.makeText(getApplicationContext(),
									"请填写启动时间", Toast.LENGTH_SHORT).show();
						} else {
							if (tvDynamic.getText()
									.toString().equals("")) {
								Toast.makeText(getApplicationContext(),
										"请填写项目大事记", Toast.LENGTH_SHORT).show();
							}else {
								if (tvIntroductionI.getText()
										.toString().equals("")) {
									Toast.makeText(getApplicationContext(),
											"请填写项目详情", Toast.LENGTH_SHORT).show();
								}else {
									if (textfounder.getText()
											.toString().equals("")) {
										Toast.makeText(getApplicationContext(),
												"请填写创始人", Toast.LENGTH_SHORT).show();
									}else {
										if (tvTeam.getText()
												.toString().equals("")) {
											Toast.makeText(getApplicationContext(),
													"请填写核心团队", Toast.LENGTH_SHORT).show();
										}else {
											if (tvFinanceInformation.getText()
													.toString().equals("")) {
												Toast.makeText(getApplicationContext(),
														"请填写融资信息", Toast.LENGTH_SHORT).show();
											}else {
												if (tvFinanceHighlight.getText()
														.toString().equals("")) {
													Toast.makeText(getApplicationContext(),
															"请填写投资亮点", Toast.LENGTH_SHORT).show();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}else {
			UiUtil.toast("请上传公司logo");
		}
			break;
		case R.id.myproject_rel_name:// 项目名称
			intent = new Intent(getApplicationContext(),
					MyProjectNameActivity.class);
			// Each single-text editor gets its current value under "str" so it can open
			// pre-filled. strname may still be null for a new project.
			this.intent.putExtra("str", strname);
			startActivityForResult(intent, 1);
			break;
		case R.id.myproject_starttime:// 启动时间
			intent = new Intent(getApplicationContext(),
					MyProjectStarttimeActivity.class);
			// The start time editor is seeded from the label text, which result code 2 updates, so
			// it does not depend on strTime.
			this.intent.putExtra("str", tvStarttime.getText().toString());
			startActivityForResult(intent, 2);
			break;
		case R.id.myproject_rel_introduction_single:// 一句话简介
			intent = new Intent(getApplicationContext(),
					MyProjectIntroductionSingleActivity.class);
			this.intent.putExtra("str", strBrief);
			startActivityForResult(intent, 3);
			break;
		case R.id.myproject_rel_dynamic:// 项目大事记
			intent = new Intent(getApplicationContext(),
					MyProjectDynamicActivity.class);
			// The list is sent as a Serializable ArrayList and comes back the same way, under the
			// same key, with result code 5.
			this.intent.putExtra("dynamicList", dynamicList);
			startActivityForResult(intent, 5);
			break;
		case R.id.myproject_rel_introduction_I:// 项目详情
			intent = new Intent(getApplicationContext(),
					MyProjectIntroductionIActivity.class);
			// The details text is passed only once a bean exists, whether from a fetch or from an
			// earlier result.
			if (bean != null) {
				if (bean.getProjectAbs()!= null) {
					this.intent.putExtra("str", bean.getProjectAbs());
				}
			}
			startActivityForResult(intent, 4);
			break;
		case R.id.myproject_rel_founder:// 创始人
			intent = new Intent(getApplicationContext(),
					MyProjectFounderActivity.class);
			if (bean != null) {
				this.intent.putExtra("authorName", bean.getAuthorName());
				this.intent.putExtra("authorAbs", bean.getAuthorAbs());
			}
			startActivityForResult(intent, 6);
			break;
		case R.id.myproject_rel_team:// 核心团队
			intent = new Intent(getApplicationContext(),
					MyProjectTeamActivity.class);
			// Team extras are added only when a bean exists. A non-empty teamList opens the editor
			// in modify mode, and an empty or null list opens it as a first entry.
			if (bean != null ) {
				if (teamList!=null && teamList.size()>0) {
					this.intent.putExtra("isModify", "true");
					this.intent.putExtra("isFirst", "false");
				}else {
					if (teamList==null || teamList.size()==0) {
						this.intent.putExtra("isModify", "false");
						this.intent.putExtra("isFirst", "true");
						
					}
				}
				this.intent.putExtra("teamAdvantage", bean.getTeamAdvantage());
				this.intent.putExtra("teamList", teamList);

			}
			startActivityForResult(intent, 7);
			break;
		case R.id.myproject_rel_finance_information:// 融资信息
			// Financing is edited in another screen that is started without a result. This form
			// finishes, so any values not yet saved here are dropped.
			intent = new Intent(getApplicationContext(),
					MyProjectReleaseActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.myproject_rel_finance_highlight:// 投资亮点
			intent = new Intent(getApplicationContext(),
					MyProjectFinanceHighlightActivity.class);
			// No current value is passed, and any result code 9 marks the row filled.
			startActivityForResult(intent, 9);
			break;
		case R.id.myproject_rel_imglogo:// 上传logo
			// The popup reports the user's choice to itemsOnClickCut and is anchored at the bottom
			// of the dialog layout view.
			menuWindow = new SelectPicPopupWindow(MyProjectActivity.this,
					itemsOnClickCut);
			menuWindow.showAtLocation(
					findViewById(R.id.myproject_daloglayouts), Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;

		}
	}
	private void subState() {
		intent = new Intent(getApplicationContext(),
				MyProjectReleaseActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * 接收子页面返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Editors identify the edited field through resultCode 1 to 9, so these checks ignore
		// requestCode. Every branch except 9 needs a data intent.
		if (resultCode == 1 && data != null) {// 名称

			textname.setText(data.getStringExtra("str"));
			strname = data.getStringExtra("str");
		}
		if (resultCode == 2 && data != null) {// 启动时间
			tvStarttime.setText(data.getStringExtra("str"));
		}

		if (resultCode == 3 && data != null) {// 一句话简介
			tvIntroductionSingle.setText(data.getStringExtra("str"));
			strBrief = data.getStringExtra("str");
		}

		// projectAbs is set on the existing bean, or on a new bean when none exists yet.
		if (resultCode == 4 && data != null) {// 项目详情
			tvIntroductionI.setText("已填写");
			if (bean!=null) {
				bean.setProjectAbs(data.getStringExtra("str"));
			}else {
				bean=new MyProjectBean();
				bean.setProjectAbs(data.getStringExtra("str"));
			}
		}
		if (resultCode == 5 && data != null) {// 项目大事记

			// Replaces the list with the editor's copy, so entries removed there are dropped here
			// as well.
			dynamicList = (ArrayList<MyProjectDynamicBean>) data.getSerializableExtra("dynamicList");
			tvDynamic.setText("已填写");
		}
		if (resultCode == 6 && data != null) {// 创始人
			if (bean == null) {
				bean = new MyProjectBean();
			}
			bean.setAuthorName(data.getStringExtra("name"));
			bean.setAuthorAbs(data.getStringExtra("abs"));
			textfounder.setText("已填写");
		}
		if (resultCode == 7 && data != null) {// 核心团队

			// After the team list is replaced, getData refetches the whole project. That
			// overwrites bean, both lists and the financing values with the server's copy, and
			// getDataView runs again.
			teamList = (ArrayList<MyProjectTeamBean>) data.getSerializableExtra("teamList");
			tvTeam.setText("已填写");
			getData();
		}
		// Result code 9 is accepted with or without a data intent.
		if (resultCode == 9) {// 投资亮点
			tvFinanceHighlight.setText("已填写");
		}

		// A cancelled screen (result 0) stops here, before any image step and before the
		// superclass call. A picker or crop screen that succeeds returns RESULT_OK, which is -1,
		// so it passes none of the field checks above and reaches the switch.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		case IMAGE_REQUEST_CODE2: // 从相册选择图片
			// Album pick: crop the chosen content URI, with the crop writing into imageUris.
			startPhotoZoom(data.getData(), mloginaspectx, mloginaspecty,
					mloginoutputx, mloginoutputy, RESULT_REQUEST_CODE2);

			break;
		case CAMERA_REQUEST_CODE2: // 从相机得到图片
			// Camera: the photo was written to imageUris, so the crop reads from and writes to
			// that same file.
			startPhotoZoom(imageUris, mloginaspectx, mloginaspecty,
					mloginoutputx, mloginoutputy, RESULT_REQUEST_CODE2);

			break;
		case RESULT_REQUEST_CODE2: // 上传头像照片
			// Crop result: data is checked, but the image itself is read from imageUris because
			// return-data is false.
			if (data != null) {
				getImageToView(data, 2);

			}

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches the user's project with apiType findMyInfo and fills bean, bean2, bean3 and both
	 * lists from the reply's data object. Any status other than 200 changes nothing. A missing key
	 * makes getString throw; the catch keeps whatever was assigned before it and posts no message.
	 */
	private void getData() {// 获取我的项目信息
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,"android", "Projectz_Api");
		params.put("apiType", "findMyInfo");
		params.put("token", Tools.mstatokens);
		dialog.show();
		AsyncHttpUtil.async(MyProjectActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String repa = object.getString("status_code");
					if ("200".equals(repa)) {
						bean = JSON.parseObject(String.valueOf(object.getString("data")),MyProjectBean.class);
						bean2 = JSON.parseObject(String.valueOf(object.getJSONObject("data").getString("projectFinancing")), MyProjectBean.class);
						bean3 = JSON.parseObject(String.valueOf(object.getJSONObject("data").getString("projectHighlight")), MyProjectFinanceHighlightBean.class);
						dynamicList = (ArrayList<MyProjectDynamicBean>) JSON.parseArray(String.valueOf(object.getJSONObject("data").getString("dynamicList")), MyProjectDynamicBean.class);
						teamList = (ArrayList<MyProjectTeamBean>) JSON.parseArray(String.valueOf(object.getJSONObject("data").getString("teamList")), MyProjectTeamBean.class);
						// When bean2 or bean3 parses to null, financingDetail or
						// financingHighlight keeps its previous value.
						if (bean3!=null) {
							financingHighlight=bean3.getCoreResources();
						}
						if (bean2!=null) {
							financingDetail=bean2.getAmount();
						}
						// The UI update goes through mHandler with what 1; without a bean, no
						// label is refreshed.
						if (bean != null) {
							mHandler.sendEmptyMessage(1);
						}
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
		}
		);
	}

	/**
	 * Handles the logo popup: it dismisses the popup, then starts the camera with request 103 or
	 * the album with request 102.
	 */
	private View.OnClickListener itemsOnClickCut = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_details_1:// 打开摄像头
				OpenCom(CAMERA_REQUEST_CODE2);
				break;
			case R.id.item_details_2:// 打开相册
				OpenAlbum(IMAGE_REQUEST_CODE2);

				break;
			default:
				break;
			}

		}

	};

	/**
	 * Asks a camera app to store the full photo at imageUris instead of returning a thumbnail. The
	 * result arrives under Indicate.
	 */
	private void OpenCom(int Indicate) {
		/* 创建一个Intent */
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		/* 指定拍照的输出位置 */
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
		startActivityForResult(intent, Indicate);
	}

	// 打开相册获取照片
	private void OpenAlbum(int Indicate) {
		// Accepts any image type from a content picker; the picked URI comes back in
		// data.getData().
		Intent intent = new Intent();
		/* 相册 获取图片并显示的过程 */
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, Indicate);
	}

	/* 裁剪 */
	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx,
			int outputy, int ResultIndicate) {// 调用系统图片裁剪处理
		// Sends the platform crop action with the given shape and size. With return-data false and
		// EXTRA_OUTPUT set, the cropped JPEG goes to imageUris, which getImageToView then decodes.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scaleUpIfNeeded", true);
		// aspectX,aspectY是宽高的比例
		intent.putExtra("aspectX", aspectx);
		intent.putExtra("aspectY", aspecty);
		// outputX,outputY是剪裁图片的宽高
		intent.putExtra("outputX", outputx);
		intent.putExtra("outputY", outputy);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);    
		intent.putExtra("scale", true);
		startActivityForResult(intent, ResultIndicate);

	}

	/* 解析图片 */
	private void getImageToView(Intent data, int Indicate) {
		// Decodes the crop output and saves it under the external storage root. For Indicate 2 it
		// then uploads the file as the logo; other values only save it.
		if (imageUris != null) {
			Bitmap bitmaps = decodeUriAsBitmap(imageUris);
			file1 = ImageTools.savePhotoToSDCard(bitmaps, Environment.getExternalStorageDirectory().getAbsolutePath(), "niyade");
			if (Indicate == 2) {
				updataPhoto1(file1, "projectLogo", "LOGO", imglogo);
			}

		}

	}

	// 上传logo
	private void updataPhoto1(File file, String name, String type,final ImageView imageView) {
		// Builds a multipart request with apiType saveLogoImage. RequestParams.put with a File
		// declares FileNotFoundException, which is caught and only printed.
		RequestParams params = new RequestParams();
		try {
			Log.e("----------", file.getName()+"-----"+file.getPath());
			Tools.setHead(params, Tools.mstauuids,"android", "Projectz_Api");
			params.put("file", file);
			params.put("token", Tools.mstatokens);
			params.put("apiType", "saveLogoImage");

			// Upload only a file that exists and is non-empty. Otherwise a long toast
			// is shown.
			if (file.exists() && file.length() > 0) {
				AsyncHttpUtil.async(MyProjectActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String success = object.getString("status_code");
							if(success.equals("200")){
								// On status 200, the returned file URL is shown in the logo view
								// and unlocks submit. A failure or any other status leaves islogo
								// unchanged.
								String url=object.getString("file_url");
								islogo=true;
								ImageLoaderUtil.imageLoader(url, imglogo);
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
				}
				);
			} else {
				Toast.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_LONG).show();
			}

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}
	

	
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Reads the image through the content resolver; a missing file makes the method return
		// null.
		Bitmap bitmap = null;
		
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Each side is divided by 4, so a 1000 by 1000 crop decodes to 250 by 250, a sixteenth
			// of the pixels.
			bitmapOptions.inSampleSize = 4;// 图片宽高都缩小为原来的四分之一
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(in,null,bitmapOptions);
			} finally {
				// Closed in finally, so the stream is released even when decoding throws.
				Utils.closeQuietly(in);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

}
