/*
 * Shows a page of categories loaded from the server and opens a screen for the one tapped.
 * onCreateView reads the "type" argument. It wires the back button and title, then calls getData,
 * which sends a request only for type "4" or "6". success adds a heading to wrapCate for each
 * top-level area, followed by rows of three buttons for its children, each tagged with the child's
 * mid. onClick turns a tagged button into an Intent whose extras and target depend on the same
 * type. For type "4", a button labelled VIP专区 is first checked against the user's role.
 */
package com.cyvonex.fragment.college;

import android.annotation.SuppressLint;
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
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.onlineactivity.TagInfoActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollegeCateFragment extends BaseDataFragment implements
        View.OnClickListener {


    /**
     * Receives headings and button rows in server order; it is never cleared, so each successful
     * response appends below the previous content.
     */
    private LinearLayout wrapCate;
    /**
     * Set once from the arguments; it chooses both the request in getData and the destination in
     * onClick.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.inflate_college_cate, container, false);

        // Needs an arguments bundle. A missing "type" gives null, so getData sends nothing and the
        // page stays empty.
        type = getArguments().getString("type");
        rootView.findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.simple_title)).setText("全部分类");
        
        wrapCate = (LinearLayout) rootView.findViewById(R.id.wrapCate);
        // pd is inherited and is shown by getData just before the request.
        pd = Utils.initDialog(getActivity(), null);
        // Runs after wrapCate is assigned, because success adds views to it.
        getData();


        return rootView ;
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the buttons tagged in generalMulLine get this listener, so
        // every other click lands in the tag branch.
        if(v.getId() == R.id.simple_back) {
            getActivity().finish();
        } else if (v.getTag() != null) {          
            // Category buttons are Buttons and therefore TextViews, so this cast holds for them.
            TextView t = (TextView) v;
            String tag = t.getTag().toString();
            Intent i = new Intent();
            if ("4".equals(type)) {
                i.putExtra("typeid", tag);
                i.putExtra("title", t.getText().toString());
                // The VIP check compares the visible label, not the tag.
                if (t.getText().toString().equals("VIP专区")) {
                    // Common users get the verification dialog and the listed roles get a toast.
                    // Every other role falls through and opens the category normally.
                    if (UserModel.isUserCommon()) {
                        showDialog("无权限观看VIP专区，请进行身份认证");
                        return;
                    } else if (UserModel.isTradingCenter()
                            || UserModel.isAuthInvestor() || UserModel.isGov()
                            || UserModel.isBrokerage() || UserModel.isAuthExpert()) {
                        UiUtil.toast(R.string.error_no_rank_expert);
                        return;
                    }
                }

                // These two specific tags open the location chooser instead of the tag info
                // screen.
                if ("981dbc82a5e541dda8f4dfd6690a3ee1".equals(tag) || "7a2971fab4734ac0a888b3c7f0f24675".equals(tag)) {
                    i.setClass(getActivity(), ChooceLocationActivity.class);
                } else {
                    i.setClass(getActivity(), TagInfoActivity.class);
                }
            } else if ("6".equals(type)) {
                // Type "6" passes the tag under a different key and the label as "name".
                i.putExtra("twoAreaId", tag);
                i.putExtra("name", t.getText().toString());
                i.setClass(getActivity(), OnononeColleageListDataActivity.class);
            }

            // In practice only types "4" and "6" produce buttons, so one of the branches above has
            // set the target.
            startActivity(i);
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // Type "4" adds apiType and type to the request, while type "6" sends only the header.
        if ("4".equals(type)) {
            Tools.setHead(params, "Area_Tools_Api");
            params.put("apiType", "getAllListByParent");
            params.put("type", type);
        } else if ("6".equals(type)) {
            Tools.setHead(params, "OtoSchoolArea_Api");
        } else {
            // Any other type returns before the progress dialog is shown.
            return;
        }
        pd.show();
        // Passes this fragment as the callback, so the overridden success receives the response.
        loadData(params, this);
    }

    @Override
    public void success(JSONObject object) {
        super.success(object);
        String status = object.optString("status_code");
        // optString turns a numeric 200 into "200", so both a number and a string match.
        if ("200".equals(status)) {
            // -------------- 请求成功！ --------------
            JSONArray arr = object.optJSONArray("areas");
            // A missing or empty "areas" array adds nothing.
            if (arr != null && arr.length() > 0) {
                int j = arr.length();
                for (int i = 0; i < j; i++) {
                    JSONObject o = arr.optJSONObject(i);
                    String name = o.optString("name");
                    TextView oneArea = (TextView) View.inflate(getActivity(), R.layout.inflate_college_cate_title, null);
                    if (name != null) {
                        oneArea.setText(name);
                    }
                    wrapCate.addView(oneArea);
                    
                    JSONArray childArr = null;
                    // Children may arrive under either key; "childList" wins when both are
                    // present.
                    if(o.has("childList")) {
                        childArr = o.optJSONArray("childList");
                    } else if (o.has("childerList")) {
                        childArr = o.optJSONArray("childerList");
                    }
                    
                    if(childArr != null && childArr.length() > 0) {
                        generalMulLine(childArr);
                    }
                }
            }
        }
    }
    
    private void generalMulLine(JSONArray list){
        // Row count is n/3 rounded up. For example, 7 children give 7/3 = 2, plus 1 for the
        // remainder, so 3 rows.
        int j = list.length()/3 + (list.length() % 3 == 0 ?0:1);//行
        for(int i = 0; i < j; i++) {
            ViewGroup ll = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_college_cate_item, null);
            // Expects the item layout's first three children to be Buttons.
            for(int m = 0; m < 3; m++) {
                Button child = (Button) ll.getChildAt(m);
                // With 7 children, the last row fills only slot 0 (index 6). Indexes 7 and 8 are
                // skipped and keep the layout defaults with no listener or tag.
                if(i*3+m < list.length()) {
                    child.setOnClickListener(this);
                    // The mid stored here comes back in onClick as "typeid" or "twoAreaId".
                    child.setTag(list.optJSONObject(i*3+m).optString("mid"));
                    child.setText(list.optJSONObject(i*3+m).optString("name"));
                }
            }
            wrapCate.addView(ll);
        }
    }
    
            /**
             * Shows a custom dialog with the given message. Confirm clears the application flag,
             * opens the verification screen and dismisses the dialog; cancel restyles both buttons
             * and dismisses.
             */
            private void showDialog(String tish) {
                // 第一步：自定义一个View
                View layout = LayoutInflater.from(getActivity()).inflate(
                        R.layout.dialog_renzheng, null);
                // 第二步：创建一个Dialog
                final AlertDialog builder = new AlertDialog.Builder(getActivity())
                        .create();
                // setContentView is called after show(), so it replaces the content the dialog
                // installs when it is shown.
                builder.show();
                // 第三步：将View设置到Dialog上面
                builder.getWindow().setContentView(layout);
                // 点击外部可关闭
                builder.setCanceledOnTouchOutside(true);
                final Button btn_queren = (Button) layout
                        .findViewById(R.id.settiing_btn_quren);
                final Button btn_xiugai = (Button) layout
                        .findViewById(R.id.settiing_btn_quxiao);
                TextView tishi = (TextView) layout.findViewById(R.id.textView1);
                tishi.setText(tish);
                btn_queren.setText("认证");
                btn_queren.setOnClickListener(new View.OnClickListener() {
        
                   @SuppressLint("InlinedApi")
                public void onClick(View v) {
                      ((MyApplication) getActivity().getApplication()).flag = false;
                      btn_queren.setBackgroundResource(R.drawable.btn);
                      btn_queren.setTextColor(getActivity().getResources().getColor(R.color.white));
                      btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                      btn_xiugai.setTextColor(getActivity().getResources().getColor(R.color.hei00));
                      // The activity is started before the dialog is dismissed.
                      startActivity(new Intent(getActivity(),OneRenZhengActivity.class));
                      builder.dismiss();
                    }
                });
                btn_xiugai.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                           btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                           btn_xiugai.setBackgroundResource(R.drawable.btn);
                           btn_xiugai.setTextColor(getActivity().getResources().getColor(R.color.white));
                           btn_queren.setTextColor(getActivity().getResources().getColor(R.color.hei00));
                           builder.dismiss();
                    }
                });
            }

}
