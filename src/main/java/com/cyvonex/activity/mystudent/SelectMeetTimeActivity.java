/*
 * Lets the user assemble up to three meeting slots (date, weekday, time, place name and address
 * with phone) for the meeting named by the "meetid" extra, then upload them. The date, weekday and
 * time strings start from the current system clock and are overwritten by the date and time picker
 * listeners whenever the user scrolls them. Confirming the address dialog stores one map in `list`
 * built from those strings and the two text fields, then rebinds the list view. The commit button
 * opens a confirmation dialog; confirming there calls CommitData, which serialises `list` into a
 * JSON array string and posts it. A "200" reply sets result 1021 and closes the screen.
 */
package com.cyvonex.activity.mystudent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.NoScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间选择
 */
@SuppressLint("NewApi")
public class SelectMeetTimeActivity extends Activity implements View.OnClickListener {
    private ScrollView add_scrollView;
    private RelativeLayout select_add_commit;
    private DatePicker dp_select;
    private TimePicker tp_select;
    private ImageView select_time_jia;
    private TextView tv_title, select_add_time, select_add_addr;
    private RelativeLayout backtitle_rel_back;
    private LinearLayout add_linearLayout;
    private LinearLayout add_timeDate;
    private String selectTime = "";//结果
    private String selectDate = "";// 结果
    private NoScrollListView meettime_select_listView;
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
    private AlertDialog dialog; 
    private AlertDialog dialogCommit;
    private EditText add_edittext_addr,add_edittext_phoneaddr;
    private TextView add_commit,add_cancel;
    private Button btn_time_commit,btn_time_xiugai;
    private String meetid;
    private Calendar calendar;
    private String  meetWeek;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meettime_select);
        initView();
    }
    /**
     * 初始化布局
     */
    private void initView() {
    calendar = Calendar.getInstance();//获得当前系统时间
    meetid = this.getIntent().getExtras().getString("meetid");
    String weeks = "";
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6. For
    // example, Wednesday is 4 - 1 = 3, which gives "三".
    switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
     case 0:weeks = "日";
    	 break;
     case 1:weeks = "一";
    	 break;
     case 2:weeks = "二";
    	 break;
     case 3:weeks = "三";
    	 break;
     case 4:weeks = "四";
    	 break;
     case 5:weeks = "五";
    	 break;
     case 6:weeks = "六";
    	 break;
     case 7:weeks = "七";
    	 break;
	}
    String str = ""; 
    // Minutes are zero-padded to two digits, so 9:05 gives "05" rather than "5". The hour is never
    // padded, so the time reads "9:05".
    if (calendar.get(Calendar.MINUTE)<10) {
    	str = "0"+calendar.get(Calendar.MINUTE);
	}else {
		str = ""+calendar.get(Calendar.MINUTE);
	}
        // Calendar.MONTH is zero-based, hence the +1. For example, March 5 has MONTH 2 and
        // produces "3月5日".
        selectDate = (calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日";
        meetWeek = "星期"+weeks;
        selectTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+str;
        add_scrollView = (ScrollView) findViewById(R.id.add_scrollView);
        select_add_commit = (RelativeLayout) findViewById(R.id.select_add_commit);
        add_linearLayout = (LinearLayout) findViewById(R.id.add_linearLayouts);
        add_timeDate = (LinearLayout) findViewById(R.id.add_timeDate);
        dp_select = (DatePicker) findViewById(R.id.dp_select);
        tp_select = (TimePicker) findViewById(R.id.tp_select);
        select_time_jia = (ImageView) findViewById(R.id.select_time_jia);
        tv_title = (TextView) findViewById(R.id.tv_title);
        backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        select_add_time = (TextView) findViewById(R.id.select_add_time);
        select_add_addr = (TextView) findViewById(R.id.select_add_addr);
        meettime_select_listView = (NoScrollListView) findViewById(R.id.meettime_select_listView);
        dp_select.setParentScrollView(add_scrollView);
        tp_select.setParentScrollView(add_scrollView);
        // The address dialog's layout is inflated on its own, so its buttons and fields are looked
        // up on `views` and not on the activity.
        View views = LayoutInflater.from(this).inflate(R.layout.add_address_view, null);
        add_commit = (TextView) views.findViewById(R.id.add_commit);
        add_cancel = (TextView) views.findViewById(R.id.add_cancel);
        add_edittext_addr = (EditText) views.findViewById(R.id.add_edittext_addr);
        add_edittext_phoneaddr = (EditText) views.findViewById(R.id.add_edittext_phoneaddr);
        // The dialog is shown and dismissed once so its window is created before setContentView
        // replaces the content with the inflated layout. The commit dialog below uses the same
        // order.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.dismiss();
        dialog.getWindow().setContentView(views);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts inside the dialog window bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        
        View viewCommit = LayoutInflater.from(this).inflate(R.layout.dialog_tcommit_time, null);
        btn_time_commit = (Button) viewCommit.findViewById(R.id.btn_time_commit);
        btn_time_xiugai = (Button) viewCommit.findViewById(R.id.btn_time_xiugai);
        dialogCommit = new AlertDialog.Builder(this).create();
        dialogCommit.show();
        dialogCommit.dismiss();
        dialogCommit.getWindow().setContentView(viewCommit);
        
        tv_title.setText("选择约见时段");
        select_time_jia.setVisibility(View.VISIBLE);
        dp_select.setOnChangeListener(dp_onchanghelistener);
        tp_select.setOnChangeListener(tp_onchanghelistener);
        backtitle_rel_back.setOnClickListener(this);
        select_time_jia.setOnClickListener(this);
        select_add_time.setOnClickListener(this);
        select_add_addr.setOnClickListener(this);
        add_commit.setOnClickListener(this);
        add_cancel.setOnClickListener(this);
        add_linearLayout.setOnClickListener(this);
        select_add_commit.setOnClickListener(this);
        btn_time_commit.setOnClickListener(this);
        btn_time_xiugai.setOnClickListener(this);
    }
    /**
     * 时间的日期监听
     */
    DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {
		@Override
		public void onChange(int year, int month, int day, int day_of_week) {
            selectDate =  month + "月" + day + "日";
            meetWeek = DatePicker.getDayOfWeekCN(day_of_week);
		}
    };

    /**
     * 时间的时分监听
     */
    TimePicker.OnChangeListener tp_onchanghelistener = new TimePicker.OnChangeListener() {
        @Override
        public void onChange(int hour, int minute) {
            // Pads single-digit minutes, so (14, 7) becomes "14:07".
            selectTime = hour + ":" + (minute < 10 ? "0" + minute : minute);
        }
    };

    /**
     * One dispatcher serves every clickable view registered in initView, including the buttons
     * inside both dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
               finish();
                break;
            case R.id.select_time_jia:
                // At most three slots are allowed. At the limit the entry form is hidden and a
                // toast is shown; otherwise the form is shown with its fields reset. Either way
                // add_linearLayout is hidden.
                if(list.size() == 3){
                	add_timeDate.setVisibility(View.GONE);
                	Toast.makeText(this, "您添加的约见时段个数已达上限", Toast.LENGTH_LONG).show();
                }else {
                	add_timeDate.setVisibility(View.VISIBLE);
                	add_edittext_addr.setText("");
                	add_edittext_phoneaddr.setText("");
                    select_add_time.setText("点击添加约见时间");
				}
                add_linearLayout.setVisibility(View.GONE);
                break;
            // Reopens the entry form with the same reset as the plus icon, but without the
            // three-slot check.
            case R.id.add_linearLayouts:
            	add_timeDate.setVisibility(View.VISIBLE);
            	add_linearLayout.setVisibility(View.GONE);
            	add_edittext_addr.setText("");
            	add_edittext_phoneaddr.setText("");
                select_add_time.setText("点击添加约见时间");
                break;
            case R.id.select_add_time:
                // Copies the current picker selection into the label, for example "3月5日 星期三 9:05".
                // The stored slot reads the fields directly, not this label.
                select_add_time.setText(selectDate+" "+meetWeek+" "+selectTime);
                break;
            case R.id.select_add_addr:
               dialog.show();
                break;
            case R.id.select_add_commit:
            	// Submitting needs at least one stored slot. Because of this check, CommitData is
            	// only reached with a non-empty list.
            	if(list.size() == 0){
            		Toast.makeText(this, "请您添加约见时段", Toast.LENGTH_SHORT).show();
            	}else {
            		dialogCommit.show();
				}
                break;
            case R.id.add_commit:
            	// A field holding only spaces passes this check but is stored as "" after
            	// trimming.
            	if("".equals(add_edittext_addr.getText().toString())){
            		Toast.makeText(this, "请填写与学员约见的地点", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	if("".equals(add_edittext_phoneaddr.getText().toString())){
            		Toast.makeText(this, "请填写具体地址和电话", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	dialog.dismiss();
            	Map<String, String> map = new HashMap<String, String>();
            	// meetDate joins the date, weekday and time with spaces. The weekday is also
            	// stored on its own under meetWeek.
            	map.put("meetDate",selectDate+" "+meetWeek+" "+selectTime );
            	map.put("meetWeek",meetWeek);
            	// Trims the text and collapses each run of whitespace into one space, so "  A   B
            	// " is stored as "A B".
            	map.put("meetAddrName",add_edittext_addr.getText().toString().trim().replaceAll("\\s+"," "));
            	map.put("meetAddr",add_edittext_phoneaddr.getText().toString().trim().replaceAll("\\s+"," "));
            	list.add(map);
                meettime_select_listView.setVisibility(View.VISIBLE);
                add_timeDate.setVisibility(View.GONE);
            	// A new adapter is built over the same list after every addition, and it receives
            	// add_linearLayout as well.
            	AddrInfoAdapter	adapter = new AddrInfoAdapter(list,this,add_linearLayout);
            	meettime_select_listView.setAdapter(adapter);
                break;
            case R.id.add_cancel:
            	// Cancelling keeps the typed text. It is cleared only when the form is reopened
            	// from the plus icon or add_linearLayouts.
            	dialog.cancel();
                break;
            case R.id.btn_time_commit:
            	dialogCommit.dismiss();
            	CommitData();
            	break;
            case R.id.btn_time_xiugai:
            	dialogCommit.dismiss();
            	break;
            default:
                break;
        }
    }
    
    /**
     * Builds the dataList JSON array by string concatenation, one object per stored slot in
     * insertion order. For example, two slots give "[{...},{...}]".
     */
    private void CommitData() {
    	String json = "[";
    	for (int i = 0; i < list.size(); i++) {
    		json+="{";
    		json+="\"meetDate\":\""+list.get(i).get("meetDate")+"\",";
    		json+="\"meetWeek\":\""+list.get(i).get("meetWeek")+"\",";
    		// 用户输入需转义，避免引号等字符破坏JSON
    		json+="\"meetAddrName\":"+JSONObject.quote(list.get(i).get("meetAddrName"))+",";
    		json+="\"meetAddr\":"+JSONObject.quote(list.get(i).get("meetAddr"))+"}";
    		// Closes the array after the last element and puts a comma after every other one.
    		if(i == list.size() - 1){
    			json+="]";
    		}else {
    			json +=",";
			}
		}
    	Log.i("mainnn", json);
    	RequestParams params = new RequestParams();
    	// The request header is filled by Tools.setHead, naming the OtoSchoolMeetDateAddr_Api
    	// interface. The body carries the token, the saveDateAddr action, the meeting id and the
    	// array.
    	Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeetDateAddr_Api");
    	params.put("token", Tools.mstatokens);
    	params.put("apiType", "saveDateAddr");
    	params.put("meetId", meetid);
    	params.put("dataList", json.trim());
		// Only a status_code of "200" has a visible effect: a toast with status_dec, result code
		// 1021 for the caller, then finish. Any other code, a parse error or a failure leaves the
		// screen as it is.
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject headers) {
				Log.i("mainnn",headers.toString());
				String status_code;
				try {
					status_code = headers.getString("status_code");
					if("200".equals(status_code)){
						Toast.makeText(SelectMeetTimeActivity.this,
								headers.getString("status_dec"), Toast.LENGTH_SHORT).show();
						setResult(1021);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void progress(long current, long count) {
			}
			
			@Override
			public void failure() {
			}
		});
		
	}
}
