/*
 * Second step of adding a bank card: it collects the holder's name, an 18-character ID number and
 * an 11-digit mobile number. These go to WalletCommitPhoneActivity together with the card number
 * received from the previous screen. Three text watchers each update one flag and recompute the
 * next button's drawable from all three, so the button looks active only while every field passes.
 * The phone check screen is started for a result, and a 40011 result is passed upward as 30011
 * before this screen closes.
 */
package com.cyvonex.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.WebViewActivity;
import com.cyvonex.bean.AllBanksInfo;
import com.cyvonex.tool.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写银行卡信息
 */
public class WalletWriteCardInfo extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backtitle_rel_back;
    private TextView tv_title;
    private ImageView mybank_close;
    private PopupWindow popupWindow;
    private View view;
    private ListView mybank_listviews;
    private WindowManager.LayoutParams windowParams;
    private TextView write_cardnum_next;
    /**
     * flag1 means the name is non-empty, flag2 that the ID length is exactly 18, and flag3 that
     * the phone is 11 characters and passes Tools.isMobileNum. Each flag is written only by its
     * own field's watcher.
     */
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    private EditText card_name;
    private EditText card_idcard;
    private EditText card_phone;
    private String name;
    private String idCard;
    private String phone;
    /**
     * Request code for starting WalletCommitPhoneActivity, matched again in onActivityResult.
     */
    private final int REQUEST_CODE = 4001;
    private boolean unusedFlag = false;
    private AllBanksInfoAdapter adapter;
    private int positions;
    private List<AllBanksInfo> list = new ArrayList<AllBanksInfo>();

    /**
     * Image loader options: cache in memory, respect EXIF orientation, and show fourdeition_failer
     * when the URI is empty.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.fourdeition_failer)
            .considerExifParams(true)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_write_cardinfo);
        initView();
    }


    /**
     * 初始化
     */
    private void initView() {
        windowParams = getWindow().getAttributes();

        write_cardnum_next = (TextView) findViewById(R.id.write_cardnum_next);
        backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        card_name = (EditText) findViewById(R.id.card_name);
        card_idcard = (EditText) findViewById(R.id.card_idcard);
        card_phone = (EditText) findViewById(R.id.card_phone);

        // Watchers are attached before any typing, so every flag stays false until its field is
        // edited.
        editTextListener();

        tv_title.setText("填写银行卡信息");

        backtitle_rel_back.setOnClickListener(this);
        write_cardnum_next.setOnClickListener(this);
    }


    private void editTextListener() {
        card_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressWarnings("deprecation")
            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, including a lone space.
                if (s.length() > 0) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }

                // The same three-flag check is repeated in every watcher, so editing any one field
                // refreshes the button.
                if (flag1 && flag2 && flag3) {
                    write_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
                } else {
                    write_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
                }
            }
        });

        card_idcard.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is tested: 17 or 19 characters clears flag2, and the content
                // itself is not inspected.
                if (s.length() == 18) {
                    flag2 = true;
                } else {
                    flag2 = false;
                }

                if (flag1 && flag2 && flag3) {
                    write_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
                } else {
                    write_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
                }
            }
        });

        card_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void afterTextChanged(Editable s) {
                // The length is tested first, so Tools.isMobileNum only ever sees 11-character
                // strings.
                if (s.length() == 11 && Tools.isMobileNum(s.toString())) {
                    flag3 = true;
                } else {
                    flag3 = false;
                }

                if (flag1 && flag2 && flag3) {
                    write_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
                } else {
                    write_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_cardnum_next:
                // The fields are read on every tap, but they are forwarded only when all three
                // flags are true.
                name = card_name.getText().toString();
                idCard = card_idcard.getText().toString();
                phone = card_phone.getText().toString();

                if (flag1 && flag2 && flag3) {
                    Intent intent = new Intent(WalletWriteCardInfo.this, WalletCommitPhoneActivity.class);
                    // cardNum is copied from this screen's own launching intent; if that extra is
                    // absent, getStringExtra gives null and null is forwarded.
                    intent.putExtra("cardNum", getIntent().getStringExtra("cardNum"));
                    intent.putExtra("name", name);
                    intent.putExtra("idCard", idCard);
                    intent.putExtra("phone", phone);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    // A failed check only resets the button to its inactive drawable; no message
                    // is shown.
                    write_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
                }
                break;

            case R.id.payProtocol:
                // Opens the payment agreement document in WebViewActivity, passed through the
                // viewUrl and title extras.
                startActivity(new Intent(WalletWriteCardInfo.this, WebViewActivity.class)
                        .putExtra("viewUrl","http://docs.example/mechanism/doc/pdfViewer/f6042ee0542e4964940333933f027afd")
                        .putExtra("title","示例平台快捷支付协议"));
                break;

            case R.id.backtitle_rel_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the phone check screen returns 40011, this screen passes 30011 to its own caller
        // and closes, so the chain of add-card screens unwinds.
        if (requestCode == REQUEST_CODE && resultCode == 40011) {
            setResult(30011);
            finish();
        }
    }

}
