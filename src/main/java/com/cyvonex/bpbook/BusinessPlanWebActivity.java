/*
 * Shows a business plan page in a WebView and lets the user publish, edit, write or share it,
 * depending on the "plan" extra. onCreate reads the extras, and init then sets the action label,
 * the visibility of the share icon and a reusable confirm dialog before it loads the "url" extra.
 * A tap on the action label either opens that dialog or goes straight to BusinessPlanActivity.
 * Confirming sends a "generate" or "fix" request through AsyncHttpUtil. The label's text also acts
 * as state: after a successful publish it becomes the type "1" label, which changes what confirm
 * and back do.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.MainMenuActivity;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessPlanWebActivity extends Activity implements View.OnClickListener{
	private WebView webview;
	private ImageView share;
	private TextView relback, title, fabu;
	private Intent intent;
	/**
	 * projectPdfStream is the "url" extra, loaded into the WebView and also used as the share
	 * target. type is the "plan" extra; init and onClick call equals on it, so it must be
	 * non-null.
	 */
	private String projectPdfStream, type;
	private AlertDialog dialog;
	/**
	 * The message view inside the confirm dialog. onClick replaces its text before showing the
	 * dialog for type "1".
	 */
	TextView con;
	String name = "";
	private ProgressDialog proDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangyejihu_web_layout);
		projectPdfStream = getIntent().getStringExtra("url");
		type = getIntent().getStringExtra("plan");
		name = getIntent().getStringExtra("name");
		proDialog = Utils.initDialog(this, null);
		init();
	}

	private void init() {
		fabu = (TextView)findViewById(R.id.fabu_plan);
		share = (ImageView)findViewById(R.id.setImg);
		share.setVisibility(View.GONE);
		View bgView = findViewById(R.id.view);
		bgView.setVisibility(View.GONE);
		TextView view = (TextView)findViewById(R.id.bianxieBp);
		// Type "1" shows the edit label and share, "0" the publish label without share, "2" hides
		// both, and "4" shows the write label with share. Any other value keeps the layout's
		// label, and share stays hidden from the GONE set above.
		if(type.equals("1")) {
			fabu.setText("修改商业计划书");
			share.setVisibility(View.VISIBLE);
		} else if(type.equals("0")){
			fabu.setText("发布商业计划书");
			share.setVisibility(View.GONE);

		} else if(type.equals("2")){
			fabu.setVisibility(View.GONE);
			share.setVisibility(View.GONE);

		} else if(type.equals("4")){
			fabu.setText("编写商业计划书");
			share.setVisibility(View.VISIBLE);
		}
		// The dialog is shown and dismissed once first so that it builds its own window content.
		// The custom view set afterwards then replaces that content instead of being overwritten
		// on the next show().
		View view2 = LayoutInflater.from(this).inflate(R.layout.dialog_myrongzi_tijiao, null);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.dismiss();
		dialog.getWindow().setContentView(view2);

		con = (TextView) view2.findViewById(R.id.textView1);
		con.setText("是否发布商业计划书？");

		// Both dialog buttons route to onClick, which tells them apart by view id.
		Button queren = (Button)view2.findViewById(R.id.settiing_btn_quren);
		queren.setOnClickListener(this);
		Button quxiao = (Button)view2.findViewById(R.id.settiing_btn_quxiao);
		quxiao.setOnClickListener(this);

		fabu.setOnClickListener(this);
		share.setOnClickListener(this);
		relback = (TextView) findViewById(R.id.rong_back);
		relback.setOnClickListener(this);
		webview = (WebView) this.findViewById(R.id.myproject_wv_webview);
		
		WebSettings webSettings = webview.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webview.setBackgroundColor(0);
		webview.setHorizontalScrollbarOverlay(false);
		webview.setVerticalScrollbarOverlay(false);

		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);
		// Returning true after loading the URL here keeps every followed link inside this WebView
		// rather than handing it to another app.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl(projectPdfStream);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rong_back:
			// The type "1" label is present either from the start or after a successful publish.
			// In that case the screen clears BusinessPlanActivity.bus if it exists and returns
			// through a new MainMenuActivity; otherwise it just closes.
			if(fabu.getText().toString().equals("修改商业计划书")) {
				if(BusinessPlanActivity.bus != null) {
					BusinessPlanActivity.bus.finish();
				}
				Intent intent = new Intent(this, MainMenuActivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
			break;
		// The current label picks the request: the edit label sends "fix" with no progress dialog,
		// and any other label shows the progress dialog and sends "generate".
		case R.id.settiing_btn_quren:
			//点击事件
			if(fabu.getText().toString().equals("修改商业计划书")) {
				dialog.dismiss();
				setXiugai();
			}else {
				dialog.dismiss();
				proDialog.show();
				setFabu();
			}
			break;
		case R.id.settiing_btn_quxiao:
			//点击事件
			dialog.dismiss();
			break;
		case R.id.setImg:
			shareUrl();
			break;
		// For type "1" the dialog text is first changed to the edit warning, and it keeps that
		// text afterwards. Type "4" skips the dialog and opens BusinessPlanActivity directly.
		case R.id.fabu_plan:
			//弹窗
			if(type.equals("1")) {
				con.setText("商业计划书修改后\n   需要重新生成\n       确认修改?");
				dialog.show();
			}else if(type.equals("4")){
				Intent intent = new Intent(this,BusinessPlanActivity.class);
				startActivity(intent);
				finish();
			}
			else {
				dialog.show();
			}
			break;
		}
	}

	/*发布*/
	private void setFabu() {
		// Sends apiType "generate" with the common head from Tools.setHead. Only status_code "200"
		// changes the screen; any other code just dismisses the progress dialog.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		params.put("apiType", "generate");

		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				proDialog.dismiss();
				Log.e("", "" + object);
				try {
					String code = object.getString("status_code");

					if ("200".equals(code)) {
						// The returned value is discarded, but getString throws when "url" is
						// missing, and that skips the state change below.
						object.getString("url");
						// Moving to type "1" makes later taps on the label ask for edit
						// confirmation and changes what back does.
						type = "1";
						share.setVisibility(View.VISIBLE);
						fabu.setText("修改商业计划书");
						Toast.makeText(BusinessPlanWebActivity.this, "商业计划书发布成功", Toast.LENGTH_SHORT).show();
						// The current main menu, if still open, is closed, so leaving this screen
						// starts a fresh one.
						if (MainMenuActivity.mainMenu != null) {
							MainMenuActivity.mainMenu.finish();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			// On failure the screen stays in its current state; only the progress dialog and a
			// toast are shown.
			@Override
			public void failure() {
				proDialog.dismiss();
				Toast.makeText(BusinessPlanWebActivity.this, "商业计划书发布失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 分享
	 */
	private void shareUrl() {

		// The title prefixes the "name" extra, and the shared link is the same URL the WebView
		// loaded.
		UMImage shareImg = new UMImage(this, R.mipmap.y118);

		ShareConfig.getShareAction(this)
				.withText("查看项目BP，希望和你就项目有深入的交流")
				.withTitle(name + "BP与你分享")
				.withTargetUrl(projectPdfStream)
				.withMedia(shareImg)
				.open();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats the on-screen back control's logic, then still passes the event to
		// the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(fabu.getText().toString().equals("修改商业计划书")) {
				if(BusinessPlanActivity.bus != null) {
					BusinessPlanActivity.bus.finish();
				}
				Intent intent = new Intent(this, MainMenuActivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*修改*/
	private void setXiugai() {
		// Sends apiType "fix". On status_code "200" it reopens BusinessPlanActivity and closes
		// this screen; other codes and failures leave the screen unchanged.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		params.put("apiType", "fix");


		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.e("", "" + object);
				try {
					String code = object.getString("status_code");

					if("200".equals(code)) {
						Intent intent = new Intent(BusinessPlanWebActivity.this, BusinessPlanActivity.class);
						startActivity(intent);
						finish();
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
