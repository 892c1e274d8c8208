/*
 * Shows a form for creating a course: a title, a description, a category picked from a
 * server-supplied list, and a background image chosen through ImageUploadHelper. getCateData
 * fetches the categories and caches them under a per-user key. parseCateData fills two parallel
 * lists, which showCateList hands to an OptionsPickerView. Picking a category sets checkedMid and
 * picking an image sets filePath. onClick calls postData only after all four inputs pass their
 * checks, and a reply with status 200 sets result code 100 on the host activity and finishes it.
 */
package com.cyvonex.fragment.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.BaseAppFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.CacheUtils;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.picker.OptionsPickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateCourseFragment extends BaseAppFragment implements View.OnClickListener {
    /**
     * Serves both as the header name for the category request and as the prefix of the cache key
     * read in showCateList and written in getCateData.
     */
    public static final String API_CATE_NAME = "Area_Tools_Api";
    private ProgressDialog dialog;
    private EditText titleEdit;
    private EditText descEdit;
    private TextView warnCateText;
    private TextView liveCate;
    private OptionsPickerView pickerView;
    /**
     * Picker labels; index i here always pairs with index i of firstMidLists.
     */
    private ArrayList<String> firstLists = new ArrayList<>();
    private ArrayList<String> firstMidLists = new ArrayList<>();
    private ImageUploadHelper helper;
    private ImageView live_edit_face;
    /**
     * Empty until the helper returns an image Uri; onClick refuses to submit while it is empty.
     */
    private String filePath;
    /**
     * Stays null until the picker reports a choice, so onClick can use null to mean no category
     * picked.
     */
    private String checkedMid;
    private TextView watcherStat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_create_course, container, false);
        titleEdit = (EditText) rootView.findViewById(R.id.live_title);
        descEdit = (EditText) rootView.findViewById(R.id.desc);
        watcherStat = (TextView) rootView.findViewById(R.id.watcherStat);
        descEdit.addTextChangedListener(mTextWatcher);
        liveCate = (TextView) rootView.findViewById(R.id.live_cate);
        liveCate.setOnClickListener(this);
        warnCateText = (TextView) rootView.findViewById(R.id.warnCateText);
        live_edit_face = (ImageView) rootView.findViewById(R.id.live_edit_face);
        live_edit_face.setOnClickListener(this);
        rootView.findViewById(R.id.createCourse).setOnClickListener(this);
        dialog = Utils.initDialog(getActivity(), null);
        // 获取分类数据
        getCateData();
        // The callback acts only on results for live_edit_face; other view ids and null Uris leave
        // filePath unchanged.
        helper = new ImageUploadHelper(getActivity(), rootView.findViewById(R.id.createCourse), new ImageUploadHelper.UriCallback() {
            @Override
            public void callback(Uri uri, int viewId) {
                if (viewId == R.id.live_edit_face && live_edit_face != null) {

                    if (uri != null) {
                        Glide.with(getActivity()).load(uri).into(live_edit_face);
                        // postData later wraps this path in a File, so the Uri path has to be a
                        // file-system path.
                        filePath = uri.getPath();
                    }
                }
            }
        }, this);
        helper.isShowHeadImgUpload = false;
        return rootView;
    }

    /**
     * temp keeps the latest text from onTextChanged so afterTextChanged can read its length. For
     * example, 185 characters shows 15 remaining, and 210 shows -10 and also toasts.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            watcherStat.setText("" + (200 - temp.length()));
            if (temp.length() > 200) {
                UiUtil.toast("你输入的字数已经超过了限制！");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on so the helper can deliver the picked image through its UriCallback.
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_cate:
                UiUtil.hideSoftInput(getActivity());
                showCateList();
                break;
            case R.id.live_edit_face:
                UiUtil.hideSoftInput(getActivity());
                helper.initPopWindow(v.getId());
                break;
            case R.id.createCourse:
                // Checks run in order: title, category, image, description. The first failure
                // toasts and breaks, so only one message shows. A trimmed title of length 0 asks
                // for a name, and length 1 asks for at least 2 characters.
                int len = titleEdit.getText().toString().trim().length();
                if (len < 2) {
                    Toast.makeText(getActivity(), len == 0 ? "请填写课程名称" : "名称最少2字", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (checkedMid == null) {
                    Toast.makeText(getActivity(), "请选择分类", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(getActivity(), "请选择课程背景图", Toast.LENGTH_SHORT).show();
                    break;
                }
                String descString = descEdit.getText().toString().trim();
                int size = descString.length();
                // The description must be at least 20 characters after trimming. Exactly 0 gets
                // the "fill in" message instead of the minimum-length one.
                if (size < 20) {
                    Toast.makeText(getActivity(), size == 0 ? "请填写课程简介" : "课程简介最少20字", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog is shown before the request, and both callbacks in postData dismiss
                // it.
                dialog.show();
                postData();
                break;
        }

    }


    public void postData() {
        RequestParams params = new RequestParams();
        // Uses the OnlineSchool_Api header, unlike getCateData, which uses API_CATE_NAME.
        Tools.setHead(params, Tools.mstauuids, "android", "OnlineSchool_Api");
        params.put("token", UserModel.getUser().getToken());
        params.put("apiType", "add");
        // A FileNotFoundException only prints a stack trace; the remaining fields are still added
        // and the request is still sent.
        try {
            // 图片
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 分类
        params.put("area", checkedMid);
        // 标题
        params.put("name", titleEdit.getText().toString().trim());
        params.put("courseAbs", descEdit.getText().toString().trim());


        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void progress(long uploaded, long total) {

            }

            @Override
            public void success(JSONObject obj) {
                dialog.dismiss();
                try {
                    // Any other status, or a detached fragment, dismisses the dialog but leaves
                    // the screen open with no message.
                    int status = obj.getInt("status_code");
                    if (status == 200 && getActivity() != null) {
                        getActivity().setResult(100);
                        getActivity().finish();
                     }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
                Log.e("tou_rong", "CreateCourseFragment::failure()");
                dialog.dismiss();
                UiUtil.toast(R.string.error_net_fail);
            }
        });
    }

    public void showCateList() {
        // The picker is built once and then reused, so its labels come from firstLists at the
        // moment it was first created.
        if (firstLists.size() > 0) {
            if (pickerView != null) {
                pickerView.show();
            } else {
                pickerView = new OptionsPickerView(getActivity());
                pickerView.setPicker(firstLists, null, null, true);
                pickerView.setCyclic(false, false, false);
                pickerView.setSelectOptions(0, 0, 0);
                pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 indexes both lists, which relies on parseCateData keeping them
                        // the same length and order.
                        checkedMid = firstMidLists.get(options1);
                        liveCate.setText(firstLists.get(options1));
                        // Each label is split on its spaces. For example, "Beijing Investor" gives
                        // arr[0] = "Beijing" and arr[1] = "Investor" for the hint text.
                        if (firstLists.get(options1) != null && firstLists.get(options1).indexOf(" ") != -1) {
                            String[] arr = firstLists.get(options1).split(" ", -1);
                            warnCateText.setText("您的课程录制完成后，将显示在" + arr[0] + "的" + arr[1] + "里");
                        }
                    }
                });
                pickerView.show();
            }
        } else {
            // With nothing in memory, the method tries the cache. After a successful parse the
            // recursive call takes the first branch, so it goes only one level deep.
            String str = CacheUtils.getCache(API_CATE_NAME + "getAreaByRole" + "_" + UserModel.getUser().getUserId(), MyApplication.getApplication());
            if (str != null && str.length() > 0) {
                parseCateData(str);
                if (firstLists.size() > 0) {
                    showCateList();
                }
            } else {
                // With no cached data, the method only starts the request and the picker is not
                // shown on this tap. A later tap can use the data once it has been stored.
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
            public void progress(long uploaded, long total) {

            }

            @Override
            public void success(JSONObject obj) {
                try {
                    String status_code = obj.getString("status_code");
                    // The status is compared as a string here, while postData reads it with
                    // getInt.
                    if ("200".equals(status_code)) {
                        String str = obj.getString("areas");
                        if (str != null) {
                            // The raw areas string is cached before parsing, so the next
                            // showCateList can rebuild the lists from it.
                            CacheUtils.setCache(API_CATE_NAME + "getAreaByRole" + "_" + UserModel.getUser().getUserId(), str, MyApplication.getApplication());
                        }
                        parseCateData(str);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * Fills firstLists and firstMidLists in step, so index i of one matches index i of the other.
     * Each label is "name userTitleName" joined by one space, which the picker listener splits
     * apart again. Both lists are cleared before new entries are added.
     */
    public void parseCateData(String jsonArrString) {
        try {
            // If the string is not a JSON array, the constructor throws before the clear calls and
            // the old lists stay. If a later element lacks a field, the lists are left partly
            // filled.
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
}
