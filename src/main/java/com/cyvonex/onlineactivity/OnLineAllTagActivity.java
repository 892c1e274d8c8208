/*
 * Shows course categories for one of three area types ("3", "4", "5") in two grids of three
 * buttons per row. Each grid is rebuilt from the same server response: online categories go into
 * wrapCate and one-to-one categories into wrapCate2. Tapping a tab restyles the three tabs,
 * relabels both grid headers and requests that type again. A button passes its item's "mid" and
 * name to the next screen. The VIP category first checks the user's role and may show a
 * verification dialog instead.
 */
package com.cyvonex.onlineactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.ChooceLocationActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.oneononecollege.OnononeColleageListDataActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnLineAllTagActivity extends Activity implements View.OnClickListener {
    /**
     * The three type tabs. The selected tab gets white text on the red drawable, and the other two
     * get red text on white.
     */
    TextView sanban,siban,banwai;
    /**
     * Containers that hold the inflated button rows. Both are emptied on every response.
     */
    private LinearLayout wrapCate,wrapCate2;
    /**
     * Header labels above the two grids, bound to R.id.xueyuan and R.id.yiduiyi. Their text
     * changes with the selected tab.
     */
    private TextView zaixian,yiduiyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_tag_online_layout);
        init();
        // The first load requests type "3", the same type the sanban tab requests, but no tab
        // styling is applied here.
        getData("3");
    }

    private void init() {
        findViewById(R.id.simple_back).setOnClickListener(this);
        sanban=(TextView) findViewById(R.id.sanban);
        siban=(TextView) findViewById(R.id.siban);
        banwai=(TextView) findViewById(R.id.banwai);
        sanban.setOnClickListener(this);
        siban.setOnClickListener(this);
        banwai.setOnClickListener(this);
        ((TextView) findViewById(R.id.simple_title)).setText("全部分类");
        wrapCate = (LinearLayout) findViewById(R.id.wrapCate);
        wrapCate2 = (LinearLayout) findViewById(R.id.wrapCate2);
        zaixian=(TextView) findViewById(R.id.xueyuan);
        yiduiyi=(TextView) findViewById(R.id.yiduiyi);
    }

    @Override
    public void onClick(View view) {
        // Each tab case sets the styling for all three tabs, so whichever tab was selected before
        // is always reset.
        switch (view.getId()) {
            case R.id.simple_back:
                finish();
                break;
            case R.id.sanban:
                sanban.setTextColor(getResources().getColor(R.color.white));
                sanban.setBackgroundResource(R.drawable.online_fenle_red);
                siban.setTextColor(getResources().getColor(R.color.red));
                siban.setBackgroundColor(getResources().getColor(R.color.white));
                banwai.setTextColor(getResources().getColor(R.color.red));
                banwai.setBackgroundColor(getResources().getColor(R.color.white));
                zaixian.setText("三板课程");
                yiduiyi.setText("三板专家");
                getData("3");
                break;
            case R.id.siban:
                siban.setTextColor(getResources().getColor(R.color.white));
                siban.setBackgroundResource(R.drawable.online_fenle_red);
                sanban.setTextColor(getResources().getColor(R.color.red));
                sanban.setBackgroundColor(getResources().getColor(R.color.white));
                banwai.setTextColor(getResources().getColor(R.color.red));
                banwai.setBackgroundColor(getResources().getColor(R.color.white));
                zaixian.setText("四板课程");
                yiduiyi.setText("四板专家");
                getData("4");
                break;
            case R.id.banwai:
                banwai.setTextColor(getResources().getColor(R.color.white));
                banwai.setBackgroundResource(R.drawable.online_fenle_red);
                siban.setTextColor(getResources().getColor(R.color.red));
                siban.setBackgroundColor(getResources().getColor(R.color.white));
                sanban.setTextColor(getResources().getColor(R.color.red));
                sanban.setBackgroundColor(getResources().getColor(R.color.white));
                zaixian.setText("板外课程");
                yiduiyi.setText("板外专家");
                getData("5");
                break;
        }
    }
//banwai siban sanban  板外  四板   三板
    private void getData(String type) {
        // The area type travels as the "areaType" parameter next to apiType "area", on top of the
        // common header that Tools.setHead adds.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android",
                "New_Schoole_Api");
        params.put("apiType", "area");
        params.put("areaType",type);

        AsyncHttpUtil.async(Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        try {
                            // getString throws JSONException if status_code is absent. The catch
                            // below then swallows it and the grids keep their previous rows.
                            String code = object.getString("status_code");
                            if ("200".equals(code)) {
                                JSONArray zaixian = object.optJSONArray("areaJsonOnline");
                                JSONArray yiduiyi = object.optJSONArray("areaJsonOto");
                                // A missing array becomes an empty one, so that grid is cleared
                                // rather than left with stale buttons. On failure() nothing
                                // changes.
                                generalMulLine(zaixian != null ? zaixian : new JSONArray());
                                generalMulLine2(yiduiyi != null ? yiduiyi : new JSONArray());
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
     * Fills wrapCate with one inflated row per three items. Each row layout must contain at least
     * three Button children at indexes 0 to 2.
     */
    private void generalMulLine(JSONArray list) {
        wrapCate.removeAllViews();
        //行数
        int j = list.length() / 3 + (list.length() % 3 == 0 ? 0 : 1);

        // Row count is the item count divided by three, rounded up. For example, 7 items give 7/3
        // = 2 plus 1 for the remainder, so 3 rows.
        for (int i = 0; i < j; i++) {
            //行对象
            ViewGroup ll = (ViewGroup) View.inflate(this,
                    R.layout.inflate_college_cate_item, null);
            for (int m = 0; m < 3; m++) {
                // All three slots are padded, including slots past the end of the list. Those keep
                // the layout's default text and get no listener.
                Button child = (Button) ll.getChildAt(m);
                child.setPadding(10, 10, 10, 10);
                // i*3+m is the item index in row-major order. In the example above, the last row
                // fills only slot 0 (index 6), and slots 1 and 2 stay empty.
                if(i*3+m < list.length()){
                    child.setTag(list.optJSONObject(i*3+m).optString("mid"));
                    child.setText(list.optJSONObject(i*3+m).optString("name"));
                    child.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // 跳转到界面
                            TextView t = (TextView) view;
                            // The tag is the item's "mid" string set above. optString makes it
                            // empty when the key is absent.
                            String tag = t.getTag().toString();
                            Intent i = new Intent();
                            i.putExtra("typeid", tag);
                            i.putExtra("title", t.getText().toString());
                            //判断 VIP 专区 是否需要认证
                            if ("VIP专区".equals(t.getText().toString())){
                                // The VIP check matches the button text, not the tag. Common users
                                // get the verification dialog, the listed verified roles get a
                                // toast, and every other user falls through and opens it.
                                if (UserModel.isUserCommon()) {
                                    showDialog("无权限观看VIP专区，请进行身份认证");
                                    return;
                                }else if (UserModel.isTradingCenter() ||
                                        UserModel.isAuthInvestor() || UserModel.isGov()||
                                        UserModel.isBrokerage()||
                                        UserModel.isAuthExpert()) {
                                    UiUtil.toast(R.string.error_no_rank_expert);
                                    return;
                                }
                            }
                            // Two fixed mid values open the location picker first. All other
                            // categories go straight to TagInfoActivity, and both targets receive
                            // the same typeid and title extras.
                            if("981dbc82a5e541dda8f4dfd6690a3ee1".equals(tag)||"7a2971fab4734ac0a888b3c7f0f24675".equals(tag)) {//这两个分类先选择地区
                                i.setClass(OnLineAllTagActivity.this, ChooceLocationActivity.class);
                            }else {
                                    i.setClass(OnLineAllTagActivity.this, TagInfoActivity.class);
                            }
                            startActivity(i);
                        }

                    });
                }

            }
            wrapCate.addView(ll);
        }
    }


    /**
     * Builds the one-to-one grid with the same three-per-row layout and index math as
     * generalMulLine. It has no VIP check and uses different extras.
     */
    private void generalMulLine2(JSONArray list) {
        wrapCate2.removeAllViews();
        //行数
        int j = list.length() / 3 + (list.length() % 3 == 0 ? 0 : 1);

        for (int i = 0; i < j; i++) {
            //行对象
            ViewGroup ll = (ViewGroup) View.inflate(this,
                    R.layout.inflate_college_cate_item, null);
            for (int m = 0; m < 3; m++) {
                Button child = (Button) ll.getChildAt(m);
                child.setPadding(10, 10, 10, 10);
                if(i*3+m < list.length()){
                    child.setTag(list.optJSONObject(i*3+m).optString("mid"));
                    child.setText(list.optJSONObject(i*3+m).optString("name"));
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView t = (TextView) view;
                            String tag = t.getTag().toString();
                            Intent i = new Intent();
                            // The destination screen reads the mid as twoAreaId and the label as
                            // name.
                            i.putExtra("twoAreaId", tag);
                            i.putExtra("name", t.getText().toString());
                            i.setClass(OnLineAllTagActivity.this, OnononeColleageListDataActivity.class);
                            startActivity(i);
                        }
                    });
                }

            }
            wrapCate2.addView(ll);
        }
    }

    /**
     * Shows a custom verification prompt whose message is the given text. The confirm button is
     * relabelled and opens the verification screen.
     */
    private void showDialog(String tish) {
        View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_renzheng, null);
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        // The custom layout is installed after show(), because AlertDialog sets up its own window
        // content when it is first shown. If it were set earlier, that content would replace it.
        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);
        final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
        final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
        TextView tishi = (TextView) layout.findViewById(R.id.textView1);
        tishi.setText(tish);
        btn_queren.setText("认证");
        final AlertDialog finalBuilder = builder;
        // Before opening OneRenZhengActivity, the confirm action sets the application's flag to
        // false and swaps the two buttons' styles. It then dismisses the dialog.
        btn_queren.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View arg0) {
                //认证
                ((MyApplication)getApplication()).flag=false;
                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(
                        R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getResources().getColor(
                        R.color.hei00));
                startActivity(new Intent(OnLineAllTagActivity.this, OneRenZhengActivity.class));
                finalBuilder.dismiss();
            }
        });
        // Refers to the same dialog as finalBuilder. The cancel button only restyles both buttons
        // and dismisses it.
        final AlertDialog finalBuilder1 = builder;
        btn_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                finalBuilder1.dismiss();
            }
        });

    }
}
