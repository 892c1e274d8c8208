/*
 * Builds a simpler create-live form with a radio group, a description with a 20-character counter,
 * a cover image and an open checkbox. Unlike the government form, it has no title or area fields
 * and does not check them. The create button checks only liveId and a trimmed description of at
 * least 5 characters, then shows the dialog and calls startLive; other clicks go to the
 * superclass.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

public class CreateLiveFragment extends CreateLiveFragmentBase implements View.OnClickListener {

    private CheckBox openLive;
    private TextView watcherStat;
    /**
     * Counts down from 20 and adds the "字" suffix: 8 characters show "12字", and 25 show "-5字" plus
     * the toast; longer text is not cut.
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
            int num = 20 - temp.length();
            watcherStat.setText(num+"字");
            if (temp.length() > 20) {
                UiUtil.toast("你输入的字数已经超过了限制！");
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_create_live,
                container, false);
        rgWrap = (RadioGroup) rootView.findViewById(R.id.rgWrap);
        descEdit = (EditText) rootView.findViewById(R.id.desc);
        watcherStat = (TextView)rootView.findViewById(R.id.watcherStat);
        descEdit.addTextChangedListener(mTextWatcher);
        liveEditFace = (ImageView) rootView.findViewById(R.id.live_edit_face);
        startLive = rootView.findViewById(R.id.createLive);
        startLive.setOnClickListener(this);
        rootView.findViewById(R.id.live_edit_face).setOnClickListener(this);
        openLive = (CheckBox)rootView.findViewById(R.id.openLive);
        // Starts at 0 and follows the checkbox: checked sends 1, unchecked sends 0.
        livFlag = 0;
        openLive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                livFlag = isChecked?1:0;
            }
        });
        dialog = Utils.initDialog(getActivity(), null);
        return rootView;
    }

    public void onClick(View v){
        switch(v.getId()){
            case R.id.createLive:
                // Checks stop at the first failure, so the cover toast appears before any
                // description message.
                if(liveId == null){
                    UiUtil.toast("请上传封面");
                    break;
                }
                int len = descEdit.getText().toString().trim().length();
                // Uses the trimmed length: 0 shows the fill-in toast, 3 shows the 5-character
                // toast, and 5 or more passes.
                if(len == 0 || len < 5){
                    UiUtil.toast(len == 0?"请填写本集简介":"简介不少于5个字符");
                    break;
                }
                dialog.show();
                startLive();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
