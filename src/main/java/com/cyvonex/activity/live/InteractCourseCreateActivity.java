/*
 * A form for creating or editing an interactive course or roadshow. The "type" extra sets the
 * mode, and an existing item under "data" turns the form into an edit form. The user fills in
 * title, start time, category, cover image and summary. checked validates them, showDialog asks
 * for confirmation, and postData sends everything as one multipart request, returning SUCCESS to
 * the caller on a 200 status. Categories come from a server list that is cached per user and
 * parsed into two parallel lists, which showCateList feeds to a picker, while roadshow mode fixes
 * the category and ignores taps on it.
 */
package com.cyvonex.activity.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.UploadImgActivity;
import com.cyvonex.activity.mystudent.DatePicker;
import com.cyvonex.activity.mystudent.TimePicker;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.live.CourseApplyItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.CacheUtils;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.picker.OptionsPickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class InteractCourseCreateActivity extends UploadImgActivity implements OnClickListener {

	/**
	 * Result code set on a successful submit, so the caller can tell a saved form from a plain
	 * back press.
	 */
	public static final int SUCCESS = 1999;
	private TextView titleEdit, descEdit, timeText, cateText, watcherStat;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private OptionsPickerView pickerView;
	/**
	 * dateStr and timeStr hold the picked parts of the start time. imgUrl holds either a local
	 * path from setImagePath or the stored image address of an edited item.
	 */
	private String dateStr, timeStr, type, imgUrl;
	private CourseApplyItem item;
	/**
	 * Captured once when the activity is built, so the default date and time in the time dialog
	 * are those of opening the screen, not of confirming.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Display names and their ids, kept at equal length so that one picker index selects both.
	 */
	private ArrayList<String> firstLists = new ArrayList<String>(), firstMidLists = new ArrayList<String>();
	private AlertDialog timeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interact_course_create);
		item = (CourseApplyItem) getIntent().getSerializableExtra("data");
		type = getIntent().getStringExtra("type");

		initView();
		// Only course mode loads categories here, and only when Utils.checkNetwork returns a
		// positive value. Otherwise the list is loaded when the picker is first opened.
		if(Utils.checkNetwork(ctx)>0 &&  "liveCourseInteract".equals(type)){
		getCateData();
		}

		
	}

	private void initView() {
		findViewById(R.id.simple_back).setOnClickListener(this);
		((TextView) findViewById(R.id.simple_title)).setText("liveCourseInteract".equals(type) ? "互动课程" : "互动路演");
		((TextView) findViewById(R.id.introTitle)).setText("liveCourseInteract".equals(type) ? "课程简介" : "路演简介");

		Tools.guidePoint(new String[] { getString(R.string.jibenxinx), getString(R.string.tijiaoshenh) }, getString(R.string.jibenxinx),
				(LinearLayout) findViewById(R.id.demo_linearlayout), "0");
		titleEdit = (TextView) findViewById(R.id.titleEdit);
		watcherStat = (TextView) findViewById(R.id.watcherStat);
		descEdit = (TextView) findViewById(R.id.descEdit);
		descEdit.addTextChangedListener(mTextWatcher);
		cateText = (TextView) findViewById(R.id.cate);
		popShowView = findViewById(R.id.btnNext);

		timeText = (TextView) findViewById(R.id.time);
		// checked() treats any non-null tag as a chosen category, so this fixed tag lets roadshow
		// forms pass without a pick.
		if ("liveRoadInteract".equals(type)) {
			cateText.setText(UserModel.isAuthEnterprise() ? "项目路演" : "其它路演");
			cateText.setTag("不需要上传");
		}

		if (item != null) {
			resumeData();
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows how many of the 200 characters remain. At 215 characters it shows -15 and
			// warns, but the text itself is not cut.
			watcherStat.setText("" + (200 - s.length()));
			if(s.length()>200 )UiUtil.toast("你输入的字数已经超过了限制！");

		}
	};
	
	private void resumeData(){
		if (item.getName() != null) {
			titleEdit.setText(item.getName());
		}
		
		if(item.getStartDate() != null){
			timeText.setText(item.getStartDate());
			// The index test keeps arr[1] in range. A value without a space still fills the time
			// field, but the picker strings stay unset and fall back to the current time on
			// confirm.
			if(item.getStartDate().indexOf(" ")!= -1){
			String [] arr = item.getStartDate().split(" ");
			dateStr = arr[0];
			timeStr = arr[1];
			}
		}
		
		if(item.getArea() != null && item.getAreaId() != null){
			cateText.setText(item.getArea());
			cateText.setTag(item.getAreaId());
		}
		
		// imgUrl is set to the stored image so that checked() accepts the form without a new
		// upload.
		if(item.getImg() != null){
			imgUrl = item.getImg();
			DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(false).showImageOnLoading(R.drawable.fourdeition_failer)
					.showImageOnFail(R.drawable.fourdeition_failer).build();
			ImageLoader.getInstance().displayImage(item.getImg(), (ImageView)findViewById(R.id.corverImg), option);
		}
		
		if(item.getLiveStreamAbs() != null){
			descEdit.setText(item.getLiveStreamAbs());
		}
		
		((TextView) findViewById(R.id.btnNext)).setText("保存修改");
	}

	/**
	 * Checks the fields in order and toasts only the first one that fails. The title needs at
	 * least two characters after trimming and the summary at least twenty.
	 */
	private boolean checked() {
		String descString = descEdit.getText().toString().trim();
		if (titleEdit.getText().toString().trim().length() < 2) {
			UiUtil.toast("请填写标题");
		} else if (timeText.getText().toString().length() == 0) {
			UiUtil.toast("请选择时间");
		} else if (cateText.getTag() == null) {
			UiUtil.toast("请选择分类");
		} else if (imgUrl == null) {
			UiUtil.toast("请上传封面");
		} else if (descString.length() < 20) {
			UiUtil.toast(descString.length() == 0 ? "请填写课程简介" : "课程简介最少20字");
		} else {
			return true;
		}
		return false;
	}

	private void postData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LiveStream_Api");
		params.put("apiType", "liveCourseApply");

		params.put("liveTitle", titleEdit.getText().toString().trim());
		params.put("startDate", timeText.getText().toString());
		params.put("areaId", cateText.getTag().toString());
		params.put("abstractz", descEdit.getText().toString().trim());
		params.put("type", type);
		
		// Only an edited item sends its id as liveStreamId; a new form omits it.
		if(item != null){
			params.put("liveStreamId", item.getMid());
		}

		// For an edited item imgUrl may be a remote address. If no file exists at that path, put
		// throws, the exception is caught, and the request is sent without a file part.
		if (imgUrl != null) {
			File file = new File(imgUrl);
			try {
				params.put("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		AsyncHttpUtil.async(MyApplication.getApplication(), Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				pd.dismiss();
				// Any other status only dismisses pd and leaves the form open without a message.
				if (object.optInt("status_code") == 200) {
					setResult(SUCCESS, null);
					finish();
				} 
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
				pd.dismiss();
				Toast.makeText(MyApplication.getApplication(), R.string.error_net_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time:
			UiUtil.optionSoftInput(ctx, true);
			showTimeAlert();
			break;
		case R.id.cate:
			if ("liveRoadInteract".equals(type))
				return;
			showCateList();
			break;
		case R.id.corverImgClick:
			isGetLocalPath = true;
			initPopWindow();
			break;
		case R.id.btnNext:
			if (checked()) {
				showDialog();
			}
			break;

		case R.id.simple_back:
			finish();
			break;
		}
	}
	@Override
	protected void setImagePath(String path) {
		ImageView img = (ImageView) findViewById(R.id.corverImg);
		img.setImageBitmap(BitmapFactory.decodeFile(path));
		imgUrl = path;
	}
	
	private void showTimeAlert() {
		// The dialog and its pickers are built once and reused, so reopening keeps the earlier
		// picker positions and strings.
		if (timeDialog == null) {
			View timeView = View.inflate(ctx, R.layout.inflate_time_pick, null);

			datePicker = (DatePicker) timeView.findViewById(R.id.datePicker);
			datePicker.setOnChangeListener(new DatePicker.OnChangeListener() {

				@Override
				public void onChange(int year, int month, int day, int day_of_week) {
					dateStr = String.format("%02d", year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
				}
			});

			timePicker = (TimePicker) timeView.findViewById(R.id.timePicker);
			timePicker.setOnChangeListener(new com.cyvonex.activity.mystudent.TimePicker.OnChangeListener() {

				@Override
				public void onChange(int hour, int munite) {
					timeStr = String.format("%02d", hour) + ":" + String.format("%02d", munite);
				}
			});

			timeDialog = new AlertDialog.Builder(ctx).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Calendar months are zero-based, hence the +1. Each part is zero-padded, so
					// month 3 and minute 7 become 03 and 07.
					if (dateStr == null)
						dateStr = calendar.get(Calendar.YEAR) + "-" + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-"
								+ String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
					if (timeStr == null)
						timeStr = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));

					timeText.setText(dateStr + " " + timeStr);
				}
			}).setView(timeView).create();

		}

		timeDialog.show();
	}
	
	public void showCateList() {
		// When the lists are empty, the cached server reply is tried first. A non-empty parse
		// re-enters this method, which then takes the picker branch.
		if (firstLists.size() > 0) {
			if (pickerView != null) {
				pickerView.show();
			} else {
				// The picker is made once, with the list objects present at that time.
				pickerView = new OptionsPickerView<String>(ctx);
				pickerView.setPicker(firstLists, null, null, true);
				pickerView.setCyclic(false, false, false);
				// 设置默认选中项
				pickerView.setSelectOptions(0, 0, 0);

				pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2, int options3) {
						cateText.setText(firstLists.get(options1));
						cateText.setTag(firstMidLists.get(options1));

					}
				});

				pickerView.show();
			}

		} else {
			String str = CacheUtils.getCache("Area_Tools_ApigetAreaByRole_" + UserModel.getUser().getUserId(), ctx);
			if (str != null && str.length() > 0) {
				parseCateData(str);
				if (firstLists.size() > 0) {
					showCateList();
				}
			} else {
				// A fresh fetch fills the cache and the lists but does not open the picker; the
				// next tap does.
				getCateData();
			}
		}

	}

	private void getCateData() {
		RequestParams param = new RequestParams();
		Tools.setHead(param, "Area_Tools_Api");
		param.put("apiType", "getAreaByRole");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, param, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String status_code = object.getString("status_code");
					// status_code is read as a string here, unlike the int read in postData.
					if ("200".equals(status_code)) {
						String str = object.getString("areas");
						// The raw areas array is cached under the same per-user key that
						// showCateList reads.
						if (str != null)
							CacheUtils.setCache("Area_Tools_ApigetAreaByRole_" + UserModel.getUser().getUserId(), str, MyApplication.getApplication());
						parseCateData(str);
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
	 * Appends to both lists in step, so index i in firstLists always pairs with id i in
	 * firstMidLists. Once the array parses, both lists are cleared, so each call replaces the earlier entries. A JSON error
	 * stops the loop but keeps the entries already added.
	 */
	public void parseCateData(String jsonArrString) {
		try {
			JSONArray arr = new JSONArray(jsonArrString);
			firstLists.clear();
			firstMidLists.clear();
			int j = arr.length();
			for (int i = 0; i < j; i++) {
				JSONObject one = arr.getJSONObject(i);
				firstLists.add(one.getString("name") + " " + one.getString("userTitleName"));
				firstMidLists.add(one.getString("mid"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void showDialog() {

		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_tijiaoshenhe, null);

		final AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.show();
		builder.getWindow().setContentView(layout);
		builder.setInverseBackgroundForced(true);
		builder.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout.findViewById(R.id.btn_queren);
		final Button btn_xiugai = (Button) layout.findViewById(R.id.btn_xiugai);

		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming closes the dialog and submits. The other button only closes it, so
				// the form can still be edited.
				builder.dismiss();
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(Color.WHITE);
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
				postData();
			}
		});

		btn_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(Color.WHITE);
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
			}
		});
	}

}
