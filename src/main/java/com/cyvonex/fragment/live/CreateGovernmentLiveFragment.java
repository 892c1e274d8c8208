/*
 * Builds the form for creating a live broadcast with a cover image, a title, an area picked from a
 * list, a description with a character counter and an open checkbox. When the view is created,
 * getCateData asks the server for the areas. It caches the raw array per user and fills two
 * parallel lists through parseCateData. showCateList shows those lists in a picker, and a choice
 * stores the matching mid in gorvernmentLiveType. The create button checks the fields in order,
 * then shows the dialog and calls startLive; other clicks go to the superclass.
 */
package com.cyvonex.fragment.live;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.CacheUtils;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.picker.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGovernmentLiveFragment extends CreateLiveFragmentBase {

	/**
	 * Sent in the request head, and used as the prefix of the cache key that getCateData writes
	 * and showCateList reads.
	 */
	public static final String API_CATE_NAME = "Area_Tools_Api";
    private TextView live_cate;
    private CheckBox openLive;

    private TextView watcherStat;
    private OptionsPickerView pickerView;

    /**
     * afterTextChanged shows 200 minus the length saved in onTextChanged: 150 characters show
     * "50", and 210 show "-10" plus the toast; the text itself is not cut.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//最近一次变化后的文本

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            int num = 200 - temp.length();
            watcherStat.setText(num+"");
            if (temp.length() > 200) {
                UiUtil.toast("你输入的字数已经超过了限制！");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_create_live_gorvenment,
                container, false);
        titleName = (EditText) rootView.findViewById(R.id.titleName);
        live_cate = (TextView) rootView.findViewById(R.id.live_cate);
        live_cate.setOnClickListener(this);
        descEdit = (EditText) rootView.findViewById(R.id.desc);
        watcherStat = (TextView)rootView.findViewById(R.id.watcherStat);
        descEdit.addTextChangedListener(mTextWatcher);
        liveEditFace = (ImageView) rootView.findViewById(R.id.live_edit_face);
        startLive = rootView.findViewById(R.id.createLive);
        startLive.setOnClickListener(this);
        rootView.findViewById(R.id.live_edit_face).setOnClickListener(this);
        openLive = (CheckBox)rootView.findViewById(R.id.openLive);
        // Starts at 0 so an untouched checkbox sends 0; checking it sets 1 and unchecking sets 0
        // again.
        livFlag = 0;
        openLive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                livFlag = isChecked?1:0;
            }
        });
        dialog = Utils.initDialog(getActivity(), null);
        // The request starts as soon as the view exists, so the lists are usually filled before
        // the first tap on the area field.
        getCateData();

        return rootView;
    }

    public void onClick(View v){
        switch(v.getId()){
            case R.id.live_cate:
                // Hides the soft keyboard before the picker opens.
                UiUtil.hideSoftInput(getActivity());
                showCateList();
                break;
            case R.id.createLive:
                // Checks run in this order, and each failing check shows its own toast and breaks
                // out, so only the first missing field is reported.
                if(liveId == null){
                    UiUtil.toast("请上传封面");
                    break;
                }
                if(titleName.getText().toString().trim().length() == 0){
                    UiUtil.toast("请填写标题");
                    break;
                }
                if(gorvernmentLiveType == null){
                    UiUtil.toast("请选择分类");
                    break;
                }
                // Uses the trimmed length: 0 shows the fill-in toast, 1 to 19 (for example 15)
                // shows the 20-character toast, and 20 or more passes.
                int len = descEdit.getText().toString().trim().length();
                if(len == 0 || len < 20){
                    UiUtil.toast(len == 0?"请填写直播描述":"直播描述不少于20个字符");
                    break;
                }
                // The dialog is shown before startLive runs.
                dialog.show();
                startLive();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Parallel lists: index i of firstLists is the text shown in the picker, and the same index of
     * firstMidLists is that area's mid.
     */
    private ArrayList<String> firstLists = new ArrayList<String>();
    private ArrayList<String> firstMidLists = new ArrayList<String>();

    public void showCateList() {
        // The picker is built on the first call that has data and reused after that.
        if(firstLists.size() > 0){
            if (pickerView != null) {
                pickerView.show();
            } else {
                pickerView = new OptionsPickerView<String>(getActivity());
                // 一级选择器
                pickerView.setPicker(firstLists, null, null,
                        true);
                // 不循环滚动
                pickerView.setCyclic(false, false, false);
                // 设置默认选中项
                pickerView.setSelectOptions(0, 0, 0);
                // 监听确定选择按钮
                pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2,
                                                int options3) {
                        // The picker's first-column index picks from both lists, so the stored mid
                        // always belongs to the row shown.
                        gorvernmentLiveType = firstMidLists.get(options1);
                        live_cate.setText(firstLists.get(options1));
                    }
                });
                pickerView.show();
            }
        }else{
            // With no lists in memory, this reads the cached array for the current user id; if it
            // parses into entries, the call repeats and opens the picker. Otherwise it fetches
            // from the server, which fills the lists without opening the picker, so a second tap
            // is needed.
            String json = CacheUtils.getCache(API_CATE_NAME+"getAreaByRole"+"_"+ UserModel.getUser().getUserId(),MyApplication.getApplication());
            if(json != null && json.length() > 0){
                parseCateData(json);
                if(firstLists.size() > 0){
                    showCateList();
                }
            }else {
                getCateData();
            }
        }
    }

    private void getCateData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, API_CATE_NAME);
        params.put("apiType", "getAreaByRole");
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject obj) {
                try {
                    String status_code = obj.getString("status_code");
                    // Only a status_code string equal to "200" updates the cache and lists; other
                    // codes and the empty failure callback leave them as they are.
                    if ("200".equals(status_code)) {
                        final String str = obj.getString("areas");
                        if (str != null) {
                            // Stores the raw array text under the API name, "getAreaByRole" and
                            // the user id, the same key showCateList reads.
                            CacheUtils.setCache(API_CATE_NAME + "getAreaByRole" + "_" + UserModel.getUser().getUserId(), str, MyApplication.getApplication());
                        }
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
     * Replaces both lists with one entry per element, keeping them in the same order. The shown
     * text is "name userTitleName", joined by a space.
     */
    public void parseCateData(String jsonArrString){
        try {
            JSONArray jsonArr = new JSONArray(jsonArrString);
            // The clears run only after the text parses as an array, so invalid JSON keeps the old
            // lists; a bad element stops the loop and keeps the entries added up to that point.
            firstLists.clear();
            firstMidLists.clear();
            int j = jsonArr.length();
            for (int i = 0; i < j; i++) {
                JSONObject one = jsonArr.getJSONObject(i);
                firstLists.add(one.getString("name")+ " " + one.getString("userTitleName"));
                firstMidLists.add(one.getString("mid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
