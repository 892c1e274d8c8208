/*
 * Edits the user's introduction text. onCreate starts a fetch of the current text from
 * "AutInfo_Api" and then binds the views in init. The success callback writes into those views, so
 * they must be assigned before any response is handled. A watcher keeps a "n/500" counter up to
 * date. Submit needs more than 30 characters after trimming, then posts the text to
 * "SetAbstractz_Api". On status "200" it saves the text locally under "jianjie" and closes.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetJianjieActivity extends Activity implements View.OnClickListener {
    String titleName;
    EditText evaluation_info;
    private ProgressDialog dialog;
    TextView texthint;
    TextView tijiao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setjianjieactivitylayout);
        titleName = getIntent().getStringExtra("title");
        dialog = Utils.initDialog(this, null);
        gethttp();
        init();
    }

    private void init() {
     evaluation_info= (EditText) findViewById(R.id.evaluation_info);
        // Caps the field at 500 characters, matching the counter's "/500" suffix.
        evaluation_info.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
        tijiao=(TextView)findViewById(R.id.mysettingnc_tv_tijiao);
        RelativeLayout back = (RelativeLayout)findViewById(R.id.backtitle_rel_back);
        TextView title=(TextView)findViewById(R.id.tv_title);
        texthint=(TextView)findViewById(R.id.texthint);
        title.setText(titleName);
        tijiao.setOnClickListener(this);
        back.setOnClickListener(this);

        evaluation_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw, untrimmed length, so spaces count toward the number shown.
                texthint.setText(s.length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
  switch (v.getId()){
case R.id.backtitle_rel_back:
    finish();
    break;
      case R.id.mysettingnc_tv_tijiao:
         String dd= evaluation_info.getText().toString().trim();
          // The check uses the trimmed text, so 31 characters pass while exactly 30 shows the
          // toast.
          if(dd.length()>30){
          setData(dd);
          }else{

              UiUtil.toast("您填写的字数过少");
          }
          break;

  }
    }
    private void gethttp(){
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "AutInfo_Api");
        params.put("token",Tools.mstatokens);
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                // Dismissed first, so the dialog closes even when the parse below fails.
                dialog.dismiss();
                try {
                    // getString throws if "status_code" is missing. That case is caught, and the
                    // field stays as it was.
                    String  repa = object.getString("status_code");
                    Log.e("TAG","---------"+object+"========="+repa);
                    if(repa.equals("200")){
                        String jianjie= object.optString("abstractz");
                        evaluation_info.setText(jianjie);
                        // Uses the length of the text just set, so the counter shows the fetched
                        // text's size.
                        texthint.setText(evaluation_info.length() + "/500");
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

    private void setData(final String name) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "SetAbstractz_Api");
        params.put("newAbstractz", name);
        params.put("type","1");
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if("200".equals(object.optString("status_code"))){
                    // Saved locally only after the server returns "200". On any other status or a
                    // failure, the activity stays open with no message.
                    PrefUtils.setString(SetJianjieActivity.this,"jianjie",name);
                    finish();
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
