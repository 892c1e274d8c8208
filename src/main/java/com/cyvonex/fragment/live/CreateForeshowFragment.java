/*
 * Builds the form for creating or editing a live-stream preview: a name, an introduction with a
 * character counter, a start date and time from embedded pickers, a live type, whether to show the
 * introduction, and a list of pictures. Pictures come from a camera-then-crop flow through
 * onActivityResult or from local broadcasts, and all of them land in the shared list that backs
 * the grid adapter. The picker listeners fill display strings and server-format strings, and the
 * confirm button checks that the time is in the future before initTime joins the server strings
 * into updateDateAndTime, which submit requires. postData re-encodes every picture and sends one
 * multipart request; on status 200 the host activity gets result 100 and finishes.
 */
package com.cyvonex.fragment.live;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.mystudent.DatePicker2;
import com.cyvonex.activity.mystudent.TimePicker;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.ForeshowItemBean;
import com.cyvonex.config.HardConfig;
import com.cyvonex.friendscircle.ImageBucketChooseActivity;
import com.cyvonex.friendscircle.ImageItemBean;
import com.cyvonex.friendscircle.ImageZoomActivity;
import com.cyvonex.friendscircle.SendGridViewAdapter;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.picker.OptionsPickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateForeshowFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root view cached across onCreateView calls, so a second call reuses it and does not inflate
	 * again.
	 */
	private View mcontentView;
	/**
	 * Parallel with cateTypeList: the label at index i in this list matches the server key at
	 * index i in that list. Both are filled once in showLiveTypeDialog.
	 */
	private ArrayList<String> cateList ;
	private ArrayList<String> cateTypeList ;
	private OptionsPickerView pickerView;
	private TextView live_time,liveType,commit_foreshow,watcherStat;
	private GridView imgGridView;
	private LinearLayout timepicker_foreshowtime,confirm_time;
	private DatePicker2  dp_select ;
	private TimePicker  tp_select ;
	/**
	 * selectDate and selectTime hold display text such as "3月5日" and "9:05". The confirm branch
	 * parses them together with the pattern "M月d日 HH:mm".
	 */
	private String selectTime;
	private String selectDate;
	private EditText live_name, live_introduce;
	/**
	 * Set only by the date picker listener. It stays null until the picker is moved, and the
	 * confirm branch relies on that to fall back to the current year.
	 */
	private String year1;
	private String month1;
	private String day1;
	private Calendar calendar;
	/**
	 * updateDate is "yyyy-MM-dd " with a trailing space, and updateTime is "HH:mm:ss". Because of
	 * that space, joining the two in updateDateAndTime gives the startDate value without any extra
	 * separator.
	 */
	private String updateDate;
	private String updateTime;
	private String updateDateAndTime;
	private CheckBox showIntro1,showIntro2,showIntro3;
	/**
	 * Server key for the live type. It is preset from the role for trading-center and government
	 * users, and otherwise comes from the picker; postData falls back to HardConfig when it is
	 * null.
	 */
	private String liveTypeVal;
	/**
	 * When non-null, postData sends apiType "edit" together with this item's mid instead of
	 * creating a new preview.
	 */
	private ForeshowItemBean editData;
	private ProgressDialog pd;
	
	/**
	 * Read from the "cate_type" argument. 1 selects the course labels and keys and 2 the roadshow
	 * ones; any other value leaves the type picker empty.
	 */
	private int type;
	/**
	 * Shows the characters left out of 200. For example, 185 characters shows 15, and 205 shows -5
	 * plus a warning toast. The text itself is never cut.
	 */
	TextWatcher mTextWatcher = new TextWatcher(){
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
		}
		@Override
		public void afterTextChanged(Editable s) {
			// temp is set in onTextChanged, which runs before afterTextChanged for the same edit,
			// so it is filled here.
			watcherStat.setText(String.valueOf(200-temp.length()));
			if(temp.length()>200){
				UiUtil.toast("你输入的字数已经超过了限制！");
			}
		}};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The receiver listens for the fragment's own action and for the picture-delete action.
		IntentFilter filter = new IntentFilter("com.cyvonex.fragment.live.CreateForeshowFragment");
		filter.addAction("com.cyvonex.friendscircle.delete");
		// Unregistering before registering means a repeated onCreateView still leaves exactly one
		// registration of the receiver.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
		
		// getArguments() must be set. If the key is missing, getInt returns 0, and then no
		// type-specific labels or keys apply.
		type=this.getArguments().getInt("cate_type");
		// A view can have only one parent, so a cached view is detached from its old container
		// before it is returned again. initview runs only on the first inflation.
		if (mcontentView != null) {
			ViewGroup parent = (ViewGroup) mcontentView.getParent();
			if (parent != null) {
				parent.removeView(mcontentView);
			}
		} else {
			mcontentView = inflater.inflate(R.layout.fragment_createforeshow_detail,container, false);
			initview(mcontentView);
		}
		// Sets the display strings to the current time so the confirm branch can parse them even
		// if neither picker was touched. For example, minute 7 is padded to "07".
		calendar = Calendar.getInstance();
        String minute;
        if(calendar.get(Calendar.MINUTE)<10){
        	minute = "0"+calendar.get(Calendar.MINUTE);
        }else{
        	minute = ""+calendar.get(Calendar.MINUTE);
        }
        selectDate =""+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日";
        selectTime = ""+calendar.get(Calendar.HOUR_OF_DAY)+":"+minute;
        // Progress dialog shown while postData uploads and dismissed in every callback branch.
        pd = Utils.initDialog(getActivity(), null);
		return mcontentView;
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Called after a valid confirm. It takes the current clock only for the date or time half that
	 * the pickers never set, then joins both halves. For example, if only the time picker moved,
	 * the result is today's date plus the picked time.
	 */
	private void initTime() {
		calendar = Calendar.getInstance();
		String minute;
		if(calendar.get(Calendar.MINUTE)<10){
			minute = "0"+calendar.get(Calendar.MINUTE);
		}else{
			minute = ""+calendar.get(Calendar.MINUTE);
		}
		if(updateDate == null){
			selectDate =""+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日";
			updateDate = calendar.get(Calendar.YEAR)+"-"+
					String.format("%02d", (calendar.get(Calendar.MONTH)+1))+"-"+
					String.format("%02d", calendar.get(Calendar.DATE))+" ";
		}
		if(updateTime == null){
			selectTime = ""+calendar.get(Calendar.HOUR_OF_DAY)+":"+minute;
			updateTime = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))+":"+minute+":"+"00";
		}
		updateDateAndTime = updateDate+updateTime;
	}
	
	
	/**
	 * Binds every view and listener, then applies role settings. The UserModel checks are an
	 * else-if chain, so only the first matching role takes effect.
	 */
	private void initview(View mcontentView2) {
		live_time=(TextView) mcontentView2.findViewById(R.id.live_time);
		live_time.setOnClickListener(this);
		timepicker_foreshowtime=(LinearLayout) mcontentView2.findViewById(R.id.timepicker_foreshowtime);
		
		confirm_time=(LinearLayout) mcontentView2.findViewById(R.id.confirm_time);
		confirm_time.setOnClickListener(this);
		dp_select=(DatePicker2) mcontentView2.findViewById(R.id.dp_select);
		ScrollView scrollView=(ScrollView) mcontentView2.findViewById(R.id.ScrollView);
		dp_select.setParentScrollView(scrollView);
		tp_select=(TimePicker) mcontentView2.findViewById(R.id.tp_select);
		tp_select.setParentScrollView(scrollView);
		
		dp_select.setOnChangeListener(dp_onchanghelistener);
		tp_select.setOnChangeListener(tp_onchanghelistener);
		commit_foreshow=(TextView) mcontentView2.findViewById(R.id.commit_foreshow);
		commit_foreshow.setOnClickListener(this);
		live_name=(EditText) mcontentView2.findViewById(R.id.live_name);
		live_introduce=(EditText) mcontentView2.findViewById(R.id.live_introduce);
		watcherStat=(TextView) mcontentView2.findViewById(R.id.watcherStat);
		live_introduce.addTextChangedListener(mTextWatcher);
		liveType=(TextView) mcontentView2.findViewById(R.id.liveType);
		liveType.setOnClickListener(this);
		
		showIntro1=(CheckBox) mcontentView2.findViewById(R.id.showIntro1);
		
		showIntro2=(CheckBox) mcontentView2.findViewById(R.id.showIntro2);
		showIntro3=(CheckBox) mcontentView2.findViewById(R.id.showIntro3);
		if(UserModel.isBrokerage()){
			showIntro1.setText("个人简介");
			showIntro1.setVisibility(View.VISIBLE);
		}else if(UserModel.isTradingCenter()){
			showIntro1.setText("个人简介");
			showIntro1.setVisibility(View.VISIBLE);
			// Trading-center and government users get no type row. Their key is preset from type,
			// so the submit check on the type passes without the picker.
			mcontentView2.findViewById(R.id.liveTypeWrap).setVisibility(View.GONE);
			if(type==1){
				liveTypeVal = "liveBourseActive";
			}else if(type==2){
				liveTypeVal = "liveBourseRoad";
			}
		}else if(UserModel.isGov()){
			showIntro1.setText("个人简介");
			showIntro1.setVisibility(View.VISIBLE);
			mcontentView2.findViewById(R.id.liveTypeWrap).setVisibility(View.GONE);
			if(type==1){
				liveTypeVal = "liveGovernmentPolicy";
			}else if(type==2){
				liveTypeVal = "liveGovernmentRoad";
			}
		}else if(UserModel.isAuthEnterprise()){
			showIntro1.setText("个人简介");
			showIntro1.setVisibility(View.VISIBLE);
		}else if(UserModel.isAuthExpert()){
			showIntro1.setText("专家介绍");
			showIntro1.setVisibility(View.VISIBLE);
		}else if(UserModel.isAuthInvestor()){
			showIntro1.setText("个人介绍");
			showIntro1.setVisibility(View.VISIBLE);
		}
		
		
		if(type == 1){
			((TextView)mcontentView2.findViewById(R.id.tv_no22)).setText("课程方式");
		}else if(type == 2){
			((TextView)mcontentView2.findViewById(R.id.tv_no22)).setText("路演方式");
		}
		
		imgGridView = (GridView) mcontentView2.findViewById(R.id.gridView);
		// The adapter holds the same list instance, so adding to or removing from list followed by
		// notifyDataSetChanged refreshes the grid.
		adapter = new SendGridViewAdapter(getActivity(), list);
		imgGridView.setAdapter(adapter);
		imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // the last cell is the "add picture" slot
                if(position == list.size()){
                    // Opens the camera/gallery popup; its buttons are handled by itemsOnClickCut.
                    menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClickCut);
                    menuWindow.showAtLocation(commit_foreshow,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    // Any other cell opens the zoom viewer with the whole list and the index that
                    // was tapped.
                    Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
                    intent.putExtra("image_list",
                           (Serializable) list);
                    intent.putExtra("current_img_position", position);
                    startActivity(intent);
                }
            }
        });
	}

	/**
	 * 选择器
	 */
	DatePicker2.OnChangeListener dp_onchanghelistener =new DatePicker2.OnChangeListener() {
		// month goes straight into both strings, so it is treated as 1-based. For example, month 3
		// and day 5 give "3月5日" and "-03-05 " after the year.
		@Override
		public void onChange(int year, int month, int day, int day_of_week) {
			selectDate = ""+month+"月"+day+"日";
			year1 = "" + year;
			month1 = String.format("%02d", month);
			day1 = String.format("%02d", day);
			updateDate = year1 + "-" + month1 + "-" + day1 + " ";
		}
	};
	
	/** 
	 *	时间选择器变化 - 时间选择变动
	 */
	TimePicker.OnChangeListener tp_onchanghelistener = new TimePicker.OnChangeListener() {
		// The picker has no seconds, so the seconds part is always "00".
		private String second1;
		@Override
		public void onChange(int hour, int minute) {
            
			// Pads both parts to two digits. For example, hour 9 and minute 5 give "09:05" for
			// display and "09:05:00" for the server.
			selectTime = (hour < 10 ? "0" + hour : hour)+":"+(minute < 10 ? "0" + minute : minute);
			second1 = "00";
			updateTime = selectTime + ":" + second1;
		}
	};
	/**
	 * Pictures chosen so far. Entries are added by the receiver and by CROP_PHOTO, removed by the
	 * delete broadcast, and uploaded in order by postData.
	 */
	private List<ImageItemBean> list = new ArrayList<ImageItemBean>();
	/**
	 * outputUri is where the camera writes and cropUri is where the cropper writes. Both are set
	 * in takePhoto before the camera starts and are read back in onActivityResult.
	 */
	private Uri outputUri = null;
	private Uri cropUri;
	
	/**
	 * A delete intent removes the first entry whose sourcePath matches. Any other intent that
	 * carries a "data" list appends that list.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
				if(intent!=null&&"com.cyvonex.friendscircle.delete".equals(intent.getAction())){//删除
					ImageItemBean item = (ImageItemBean) intent.getSerializableExtra("delete");
					if(item!=null&&!TextUtils.isEmpty(item.sourcePath)){
						String img = item.sourcePath;
						for (ImageItemBean curr : list) {
							if(img.equals(curr.sourcePath)){
								if(list.remove(curr)){
									adapter.notifyDataSetChanged();
									// Leaving the loop right after the removal is required,
									// because continuing a for-each over a list that has just
									// changed throws ConcurrentModificationException.
									break;
								}
							} 
						}
					}
				}else if(intent!=null&&intent.getSerializableExtra("data")!=null){
					List<ImageItemBean> data = (List<ImageItemBean>) intent.getSerializableExtra("data");
					list.addAll(data);
					if(adapter!=null){
						 adapter.notifyDataSetChanged();
					 }
				}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_time:
			// Shows the embedded date and time panel; it is hidden again only after a valid
			// confirm.
			timepicker_foreshowtime.setVisibility(View.VISIBLE);
			break;
		case R.id.confirm_time:
			SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm");
			Date d;
			try {
				d = sdf.parse(selectDate+" "+selectTime);
			} catch (ParseException e) {
				e.printStackTrace();
				break;
			}
			// The format has no year, so the parsed date falls in 1970. The picked year (or the
			// current year if the date picker was never moved) is set here before the comparison;
			// without it every choice would count as past. For example, "3月5日 09:30" parses to
			// March 5 of 1970 and is then moved to the picked year.
			d.setYear(year1 != null ? Integer.parseInt(year1) - 1900 : new Date().getYear());
			// A time equal to now is rejected too, so only times strictly in the future pass.
			if(d.getTime()<=System.currentTimeMillis()){
				UiUtil.toast("请选择大于现在的时间");
				break;
			}
			// This successful confirm is the only path that calls initTime, so submit stays
			// blocked until a time is confirmed.
			live_time.setText(selectDate+" "+selectTime);
			timepicker_foreshowtime.setVisibility(View.GONE);
			initTime();
			break;
		case R.id.commit_foreshow:
			// Submit checks run in order: a trimmed name of at least 2 characters, a confirmed
			// time, a live type, a trimmed introduction of at least 20 characters, and at least
			// one picture. The first check that fails shows a toast and stops.
			String name = live_name.getText().toString().trim();
			if(name.length()<2){
				Toast.makeText(getActivity(), name.length()==0?"请填写直播名称":"直播名称不能少于2个字符", Toast.LENGTH_SHORT).show();
			}else if(updateDateAndTime==null){
				Toast.makeText(getActivity(), "请选择直播时间", Toast.LENGTH_SHORT).show();
			}else{
				String labelStr = liveType.getText().toString();
				// Passes when either the picker set a label or a role preset a key.
				if(TextUtils.isEmpty(labelStr) && TextUtils.isEmpty(liveTypeVal)){
					UiUtil.toast("请选择"+(type == 1? "课程":"路演")+"方式");
					break;
				}
				int len = live_introduce.getText().toString().trim().length();
				if(len==0 || len<20){
					UiUtil.toast(len==0 ? "请填写预告简介" : "预告简介最少20字");
					break;
				}
				if(list.size() == 0){
					UiUtil.toast("至少上传一张图片");
					break;
				}
				postData();
			}
			break;
		case R.id.liveType:
			showLiveTypeDialog();
			break;
		default:
			break; 
		}
	}


	private void postData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LivePreview_Api");
		params.put("apiType", editData!=null?"edit":"add");//add=保存新增预约，edit=保存修改预约
		
		params.put("name", live_name.getText().toString().trim());//预告名称
		params.put("abstractz", live_introduce.getText().toString().trim()); //预约简介
		params.put("startDate", updateDateAndTime);//开始时间
		params.put("liveType", liveTypeVal != null ? liveTypeVal : HardConfig.getLiveTypeByUser());//直播分类
		// Only showIntro1 decides this flag: the string "1" when it is checked, otherwise the
		// integer 0.
		params.put("uaFlag", showIntro1.isChecked()?"1":(Object) 0);//个人简介是否显示，1=显示
		if(editData!=null){
			params.put("mid", editData.getMid());
		}
		// Upload parts are named file1..fileN, starting at 1. An image that throws
		// FileNotFoundException stops the request and the user is told.
		for(int i=0,j=list.size();i<j;i++){
			try {

				String path=list.get(i).sourcePath;
				File file0 = new File(path);
	    		Uri uri1= Uri.parse("file:///" + path);
	    		// Each picture is decoded and passed to Utils.saveBitmap, and the File it returns
	    		// is uploaded instead of the original path.
	    		Bitmap b1 = Utils.decodeUriAsBitmap(uri1,file0) ;
	    		File file = Utils.saveBitmap(b1);
				params.put("file"+(i+1), file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				pd.dismiss();
				UiUtil.toast("图片读取失败，请重新选择");
				return;
			}
		}
		// Both callbacks dismiss the dialog. On success only status_code 200 acts, and only while
		// the fragment is still attached; any other code just closes the dialog.
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				pd.dismiss();
				try {
					if(object.getInt("status_code")==200 && getActivity() != null){
						getActivity().setResult(100);
						getActivity().finish();
						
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
				pd.dismiss();
				UiUtil.toast(R.string.error_net_fail);
			}
		}); 
	}

	/**
	 * The picker is built once and reused, since pickerView stays set after the first call. For a
	 * type other than 1 or 2, the method returns before building it, so nothing is shown. A
	 * selection writes the label and the server key found at the same index.
	 */
	public void showLiveTypeDialog() {
		if (pickerView == null) {
			cateList = new ArrayList<String>();
			cateTypeList = new ArrayList<String>();
			if (type == 1) {
				cateList.add("课程直播");
				cateList.add("互动课程");
				cateTypeList.add("liveCourseLive");
				cateTypeList.add("liveCourseInteract");
			} else if (type == 2) {
				cateList.add("路演直播");
				cateList.add("互动路演");
				cateTypeList.add("liveRoadLive");
				cateTypeList.add("liveRoadInteract");
			}else{
				return;
			}
			pickerView = new OptionsPickerView<String>(this.getActivity());
			pickerView.setPicker(cateList,null,null, true);
			pickerView.setCyclic(false, false, false);
			pickerView.setSelectOptions(0, 0, 0);

			pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					liveType.setText(cateList.get(options1));
					liveTypeVal = cateTypeList.get(options1);
				}
			});
		}
		pickerView.show();
	}
	/**
	 * Request codes that tell the camera result apart from the crop result in onActivityResult.
	 */
	public static final int TAKE_PHOTO = 10000;
	public static final int CROP_PHOTO = 10001;
	/**
	 * The photo is named after the current milliseconds, and the crop target gets the same name
	 * with a "crop_" prefix, both in the public DCIM folder. If external storage is not mounted,
	 * only a toast is shown.
	 */
	public void takePhoto(){
		String fname = System.currentTimeMillis()+".jpg";
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			outputUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),fname));
			cropUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"crop_"+fname));
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			startActivityForResult(intent, TAKE_PHOTO);
		}else{
			UiUtil.toast("未找到存储卡，无法存储图片！");
		}
	}
	/**
	 * The flow is camera, then the cropper on outputUri, then the cropped file at cropUri is added
	 * to list. Cancelling at either step adds nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PHOTO:
			if(resultCode==Activity.RESULT_CANCELED){
				return;
			}
			startPhotoZoom(outputUri);
			break;
		case CROP_PHOTO:
			if(resultCode==Activity.RESULT_CANCELED){
				return;
			}
			ImageItemBean item = new ImageItemBean();
			item.sourcePath = cropUri.getPath();
			list.add(item);
			if(adapter!=null){
				 adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Asks for a 1:1 crop of 1000 by 1000 pixels written as JPEG to cropUri. putExtra replaces
	 * earlier values, so the later "return-data" false is the one sent.
	 */
	public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1000);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_PHOTO);
    }
	
	private SelectPicPopupWindow menuWindow;
	
	private SendGridViewAdapter adapter;
	 
    /**
     * The popup is dismissed first. The first button starts the camera and the second opens the
     * gallery chooser with the remaining slots out of 9; for example, 3 pictures leave 6. The
     * chooser is started without requesting a result.
     */
    private View.OnClickListener itemsOnClickCut = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                	takePhoto();
                    break;
                case R.id.item_details_2:
                    Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                    intent.putExtra("can_add_image_size", 9-list.size());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
