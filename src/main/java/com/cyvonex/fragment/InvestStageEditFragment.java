/*
 * Edits an existing investment stage or creates a new one: it loads an InvestStage from arguments,
 * lets the user pick a stage from RadioListActivity and type a minimum and maximum amount,
 * validates them, then posts them through BaseDataFragment.loadData. Whether the request edits or
 * saves depends only on whether the record has a stageId. A status_code of "200" in the response
 * closes the screen with result code 100.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.RadioListActivity;
import com.cyvonex.entity.auth.InvestStage;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONObject;

public class InvestStageEditFragment extends BaseDataFragment implements View.OnClickListener {
    private TextView moneyMin, moneyMax, stage;
    /**
     * The record being edited; it also collects the chosen stage id and amounts before they are
     * sent.
     */
    private InvestStage data;
    private TextView simple_btn;
    /**
     * Ids of stages that already exist, used to reject choosing one of them again.
     */
    private List<String> hasStage;
    private String orgId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invest_stage_edit, container, false);
        data = (InvestStage) getArguments().getSerializable("data");
        orgId = getArguments().getString("orgId");
        hasStage = getArguments().getStringArrayList("hasStage");
        // A blank record lets the later getters run without null checks on data itself.
        if (data == null) {
            data = new InvestStage();
        }
        initView(root);
        pd = Utils.initDialog(getActivity(), null);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned intent carrying both "name"
        // and "mid" is applied.
        if (data != null) {
            String name = data.getStringExtra("name");
            String mid = data.getStringExtra("mid");
            if (name != null && mid != null) {
                // A duplicate id only shows a toast and leaves the previous choice unchanged.
                if (hasStage != null && hasStage.contains(mid)) {
                    UiUtil.toast(name + "已存在");
                } else {
                    stage.setText(name);
                    // The picked id goes into areaId, which check() then treats as the marker that
                    // a stage was chosen.
                    this.data.setAreaId(mid);
                }
            }
        }
    }

    private void initView(View root) {
        root.findViewById(R.id.simple_back).setOnClickListener(this);
        simple_btn = (TextView) root.findViewById(R.id.simple_btn);
        simple_btn.setOnClickListener(this);
        simple_btn.setText("保存");
        simple_btn.setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.simple_title)).setText("投资阶段");
        stage = (TextView) root.findViewById(R.id.investmentStage);
        stage.setOnClickListener(this);
        moneyMin = (TextView) root.findViewById(R.id.moneyMin);
        moneyMax = (TextView) root.findViewById(R.id.moneyMax);
        // Fields are prefilled only for a record that already has a stageId, that is, when
        // editing.
        if (data != null && data.getStageId() != null) {
            if (data.getName() != null) {
                stage.setText(data.getName());
                stage.setTag(data.getAreaId());
            }
            if (data.getMinAmount() != null)
                moneyMin.setText(data.getMinAmount());
            if (data.getMaxAmount() != null)
                moneyMax.setText(data.getMaxAmount());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_back:
                getActivity().finish();
                break;
            case R.id.investmentStage:
                // The list screen's choice comes back through onActivityResult under request code
                // 0.
                startActivityForResult(new Intent(getActivity(), RadioListActivity.class).putExtra("title", "投资阶段").putExtra("type", "7").putExtra("requestName", "Area_Tools_Api").putExtra("apiType", "getListByParent"), 0);
                break;
            case R.id.simple_btn:
                if (check())
                    postData();
                break;
        }

    }

    private boolean check() {
        String nameString = stage.getText().toString().trim();
        String minString = moneyMin.getText().toString().trim();
        String maxString = moneyMax.getText().toString().trim();
        boolean isSuccess = false;
        // Checks run in order and only the first failure is reported: stage chosen, both amounts
        // filled, no leading zero, then numeric order.
        if (data.getAreaId() == null)
            UiUtil.toast("请选择投资阶段");
        else if (minString.length() == 0 || maxString.length() == 0)
            UiUtil.toast("请填写金额");
        else if (minString.startsWith("0") || maxString.startsWith("0"))
            UiUtil.toast("金额格式错误");
        else {
            // parseInt throws on non-digits or on values beyond int range such as "3000000000",
            // and the catch reports both as a format error.
            try {
                int min = Integer.parseInt(minString);
                int max = Integer.parseInt(maxString);
                // For example, min "100" and max "50" fails, while equal values pass.
                if (min > max) {
                    UiUtil.toast("金额顺序错误");
                } else {
                    // The record changes only after every check passes, so a failed save leaves it
                    // unchanged.
                    data.setName(nameString);
                    data.setMinAmount(minString);
                    data.setMaxAmount(maxString);
                    isSuccess = true;
                }
            } catch (Exception e) {
                UiUtil.toast("金额格式错误");
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    private void postData() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        // A present stageId selects the edit call and adds the id; without it the same fields go
        // to the save call.
        params.put("apiType", data.getStageId() != null ? "edictInvStage" : "saveInvStage");
        if (data.getStageId() != null)
            params.put("stageId", data.getStageId());
        params.put("name", data.getName());
        params.put("areaId", data.getAreaId());
        params.put("minAmount", data.getMinAmount());
        params.put("maxAmount", data.getMaxAmount());
        if (orgId != null)
            params.put("orgId", orgId);
        // The server reply comes back through success().
        loadData(params);
    }

    @Override
    public void success(JSONObject object) {
        super.success(object);
        simple_btn.setEnabled(true);
        // Any other status leaves the screen open.
        if ("200".equals(object.optString("status_code"))) {
            UiUtil.toast("保存成功");
            // Result code 100 with no intent tells the caller a save succeeded.
            getActivity().setResult(100,null);
            getActivity().finish();
        }
    }
}
