/*
 * Base for fragments that load data. loadData posts RequestParams to Url.SYSTEM_URL through
 * AsyncHttpUtil, with this fragment as the listener unless another is passed. Subclasses set pd
 * before a request and call super in success so it closes. failure also toasts a network error,
 * and onDestroy closes a dialog still showing.
 */
package com.cyvonex.fragment;

import android.app.Activity;
import android.app.ProgressDialog;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;

import org.json.JSONObject;

/**
 * 数据请求
 */
public abstract class BaseDataFragment extends BaseAppFragment implements AsyncHttpUtil.AsyncListener {
    protected ProgressDialog pd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        if(pd!=null&&pd.isShowing()) {
            pd.dismiss();
            // Cleared so any later success or failure callback sees null and skips the dialog.
            pd=null;
        }
        super.onDestroy();
    }

    /**
     * 请求数据
     * @param params
     */
    public void loadData(RequestParams params) {
        loadData(params, this);
    }


    public void loadData(RequestParams params, AsyncHttpUtil.AsyncListener listener) {
        // Url.SYSTEM_URL is read on every call, so an address changed in DebugFragment applies to
        // the next request.
        AsyncHttpUtil.async(MyApplication.getApplication(), Url.SYSTEM_URL, params, listener);
    }

    public void success(JSONObject jsonObject) {
        if(pd!=null)
        pd.dismiss();
    }

    @Override
    public void progress(long current, long count) {

    }

    @Override
    public void failure() {
        if(pd!=null)
        pd.dismiss();
        UiUtil.toast(R.string.error_net_fail);
    }

}
