/*
 * Edits a project's advantage text, reusing the founder-name layout with a 500-character cap. The
 * screen is pre-filled from the str extra. Save trims and emoji-filters the text, requires at
 * least 100 characters, and sends it as saveAdvantage under advantage to Url.SYSTEM_URL. On a
 * status_code of "200" the text goes back under str with result code 2 and the activity closes.
 * Any other status or a failed request leaves the screen as it was, with no message.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.EmojiFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectIntroductionActivity extends Activity implements
        View.OnClickListener {
    private RelativeLayout relback;
    private TextView title, myproject_name_save, texttitle;
    private EditText edtcontext;
    private String strcontext; // 传的值
    private TextView texthint;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with the founder-name screen, so both title views are relabelled
        // below.
        setContentView(R.layout.activity_myprojectname);
        intent = getIntent();
        strcontext = intent.getStringExtra("str");
        initView();
    }

    /**
     * 获得数据控件
     */
    private void initView() {
        myproject_name_save = (TextView) findViewById(R.id.myproject_name_save);
        myproject_name_save.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("项目优势");
        relback = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
        texttitle = (TextView) findViewById(R.id.myproject_text_title);
        texttitle.setText("项目优势");
        texthint = (TextView) findViewById(R.id.myproject_text_hint);
        // The counter starts as the hint500 string and becomes a number only once the text
        // changes, for example through the pre-fill below.
        texthint.setText(getString(R.string.hint500));
        edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
        edtcontext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        edtcontext.setHint(getString(R.string.minhint100));
        edtcontext.addTextChangedListener(new TextWatcher() {
            // Holds the remaining count. onTextChanged updates it between the two display calls,
            // so beforeTextChanged shows the value from the previous change and afterTextChanged
            // shows the current one; typing the 101st character ends at 399字.
            private int length;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                length = 500 - edtcontext.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                texthint.setText(length + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                texthint.setText(length + "字");
            }
        });
        // The watcher is already attached, so this setText fires it and a 120-character pre-fill
        // shows 380字.
        if (strcontext != null) {
            edtcontext.setText(strcontext);
        }
        Editable etext = edtcontext.getText();
        // Moves the cursor to the end of the pre-filled text.
        Selection.setSelection(etext, etext.length());
        edtcontext.setHintTextColor(getResources().getColor(R.color.huic4c4c2));
        relback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The length check uses the trimmed, filtered text, so 98 characters plus five trailing
        // spaces count as 98 and are rejected.
        strcontext = EmojiFilter.filterEmoji(edtcontext.getText().toString()
                .trim());
        switch (v.getId()) {
            case R.id.myproject_name_save:
                // The minimum of 100 sits against the 500 maximum from the filter, so accepted
                // text is 100 to 500 characters long.
                if (strcontext != null && strcontext.length() >= 100) {
                    subData();
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.hxiangmjies, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.canceltitle_rel_cancel:
                finish();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void subData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        params.put("apiType", "saveAdvantage");
        params.put("advantage", strcontext);
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        try {
                            // Only a "200" status closes the screen; any other code keeps the
                            // user's text in place.
                            if (object.getString("status_code").equals("200")) {
                                intent.putExtra("str", strcontext);
                                setResult(2, intent);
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
