/*
 * Lets the user enter a one-to-one topic, its price, a detailed introduction and a service
 * duration, then returns them to the caller. The duration is picked from a four-cell grid.
 * onCreate reads the launch extras. initView wires the views and, when the "sss" extra is "ss",
 * pre-fills the fields and the grid from the same keys this screen later writes back. Grid taps
 * and the save click feed the shared fields shichang, theme, price and content. showlog checks
 * those fields, puts them on the launching intent and finishes with result code 1.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.adpter.RzzinformationAdapter;
import com.cyvonex.util.EmojiFilter;

/**
 * 输入1对1认证主题,介绍
 */
public class RenZhengThemeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private String TAG = "RenZhengThemeActivity";

    private GridView gridview;
    // 声明上个页面传递过来的数据
    String sourceFlag;
    private ImageView imgback;
    private TextView tvtile;
    private TextView themetvsave;
    private EditText themeedtzhuti;//主题
    private EditText themeedtprice;//价格
    private EditText themeedtcontent;//详细输入介绍内容
    private RelativeLayout quxiaotitlerelquxiao;
    private String theme;
    private String price;
    private String content;
    private String shichang;
    private RzzinformationAdapter adapter;
    /**
     * Grid labels in display order; positions 0 to 3 line up with the duration strings chosen in
     * onItemClick and initView.
     */
    private String[] text;//服务时长
    /**
     * Kept so showlog can put its results on the same intent that launched the screen and hand it
     * back through setResult.
     */
    private Intent intent;//接受其他页面传递过来的值，便于解析

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        text = new String[]{getString(R.string.hour1),getString(R.string.hour15),
                getString(R.string.hour2),getString(R.string.hour3)};
        adapter = new RzzinformationAdapter(this, text);
        intent = getIntent();
        sourceFlag = intent.getStringExtra("sss");
        // May be replaced in initView or onItemClick; if no cell is matched or tapped, the passed
        // value is what showlog validates.
        shichang = intent.getStringExtra("shichang");
        initView();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        gridview = (GridView) findViewById(R.id.theme_gridview);
        gridview.setAdapter(adapter);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setOnItemClickListener(this);

        imgback = (ImageView) findViewById(R.id.img_back_quxiao);
        imgback.setOnClickListener(this);
        tvtile = (TextView) findViewById(R.id.tv_title);
        tvtile.setText(getString(R.string.theme));

        themetvsave = (TextView) findViewById(R.id.theme_tv_save);//保存
        themetvsave.setOnClickListener(this);
        themeedtzhuti = (EditText) findViewById(R.id.themeedt_zhuti);
        themeedtprice = (EditText) findViewById(R.id.themeedt_price);
        themeedtcontent = (EditText) findViewById(R.id.themeedt_content);
        quxiaotitlerelquxiao = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
        quxiaotitlerelquxiao.setOnClickListener(this);
        // Edit mode: "ss" means the caller passed earlier values under the keys showlog writes, so
        // they are restored here.
        if(sourceFlag.equals("ss")){
            themeedtzhuti.setText(intent.getStringExtra("theme"));
            themeedtcontent.setText(intent.getStringExtra("themejieshao"));
            themeedtprice.setText(intent.getStringExtra("price"));
            // Puts the cursor after the restored price rather than at its start.
            themeedtprice.setSelection(themeedtprice.getText().length());
            String miaoshu = shichang;
            // Stays -1 when the passed duration matches none of the four labels, so no cell is
            // highlighted but shichang keeps its passed value.
            int selectedIndex = -1;
            if(miaoshu.equals("1小时")){
                selectedIndex = 0;
                shichang = "1小时";
            }else if(miaoshu.equals("1.5小时")){
                selectedIndex = 1;
                shichang = "1.5小时";
            }else if(miaoshu.equals("2小时")){
                selectedIndex = 2;
                shichang = "2小时";
            }else if(miaoshu.equals("3小时以上")){
                selectedIndex = 3;
                shichang = "3小时以上";
            }
            // The adapter only learns the selection here; notifyDataSetChanged redraws the grid so
            // the highlight appears.
            adapter.setSeclection(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 点击gridview中的选项,获取到服务时长
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        adapter.setSeclection(arg2);
        adapter.notifyDataSetChanged();
        // Maps the tapped position to the same label text initView accepts, e.g. position 1 gives
        // "1.5小时", so a saved value round-trips into edit mode.
        if(arg2==0){
            shichang = "1小时";
        }else if(arg2==1){
            shichang = "1.5小时";
        }else if(arg2==2){
            shichang = "2小时";
        }else if(arg2==3){
            shichang = "3小时以上";
        }
    }

    @Override
    public void onClick(View arg0) {
        // Fields are read on every click, before the switch, so showlog checks the current text;
        // theme and content pass through EmojiFilter, price does not.
        theme = EmojiFilter.filterEmoji(themeedtzhuti.getText().toString().trim());//主题
        price = themeedtprice.getText().toString().trim();//费用
        content = EmojiFilter.filterEmoji(themeedtcontent.getText().toString().trim());//详细内容介绍
        switch (arg0.getId()) {
            case R.id.theme_tv_save://保存上传
                showlog();
                break;
            case R.id.canceltitle_rel_cancel:
                finish();
                break;
            case R.id.img_back_quxiao:
                finish();
                break;
            default:
                break;
        }
    }
    //保存输入的信息
    private void showlog() {
        // Any blank field stops the save with a toast, and nothing is returned to the caller.
        if(TextUtils.isEmpty(theme) || TextUtils.isEmpty(shichang) ||
                TextUtils.isEmpty(price) || TextUtils.isEmpty(content)){
            Log.e("TAG", "---"+theme+"---"+shichang+"---"+price+"---"+content);
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
        }else{
            // Length must exceed 150: a 150-character introduction is rejected, 151 is accepted.
            if(content.length()>150){
                // Price is parsed as an integer, so "49" is rejected and "50" passes.
                if(Integer.valueOf(price)>=50){
                    intent.putExtra("theme", theme);
                    intent.putExtra("shichang", shichang);
                    intent.putExtra("price", price);
                    intent.putExtra("themejieshao", content);
                    // Result code 1 with the four keys; these are the same keys read back in edit
                    // mode.
                    setResult(1, intent);
                    finish();
                }else{
                    Toast.makeText(this, "价格不能低于50元，请重新修改价格", Toast.LENGTH_SHORT).show();
                }
                
            }else{
                Toast.makeText(this, "主题内容最少输入150个字", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
