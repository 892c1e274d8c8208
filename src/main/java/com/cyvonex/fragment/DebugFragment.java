/*
 * Debug screen for switching the server address that data requests use. It shows Url.SYSTEM_URL in
 * a text field; two buttons assign fixed addresses and a third applies the typed text. The value
 * is a static field, so the change lasts for the rest of the process and every later loadData call
 * uses it.
 */
package com.cyvonex.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.tourongzj.R;
import com.cyvonex.tool.Url;
import com.cyvonex.util.UiUtil;

public class DebugFragment extends Fragment implements View.OnClickListener {
    private EditText host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug, container, false);
        host= (EditText) rootView.findViewById(R.id.host);
        host.setText( Url.SYSTEM_URL);
        rootView.findViewById(R.id.setHost).setOnClickListener(this);
        rootView.findViewById(R.id.testUrl).setOnClickListener(this);
        rootView.findViewById(R.id.normalUrl).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.testUrl:
                // Each preset updates both the static address and the text field so the screen
                // matches the value in use.
                Url.SYSTEM_URL ="http://203.0.113.10:8181/world/api/mobile/center";
                host.setText(Url.SYSTEM_URL);
                UiUtil.toast("修改成功");
                break;
            case R.id.normalUrl:
                Url.SYSTEM_URL="http://service.example/world/api/mobile/center";
                host.setText(Url.SYSTEM_URL);
                UiUtil.toast("修改成功");
                break;
            case R.id.setHost:
                String urlString=host.getText().toString().trim();
                if (urlString.length()==0||!urlString.startsWith("http")){
                    UiUtil.toast("IP格式错误");
                }else{
                    // The trimmed text is stored but the field keeps the untrimmed input, since it
                    // is not rewritten here.
                    Url.SYSTEM_URL =urlString;
                    UiUtil.toast("修改成功");
                }
                break;

        }
    }
}
