/*
 * Edits a discussion group's name. The group id and current name come from the intent, and the
 * typed text is trimmed and sent to RongIM. The screen closes only after the server accepts the
 * new name.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.util.PrefUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 修改讨论组名称（"id" 讨论组，"name" 原名）。成功后新名字存到 "dis_name"，设置页回来时显示。
 */
public class DisNameActivity extends Activity {
    private EditText nameEdit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_name_layout);
        id = getIntent().getStringExtra("id");
        nameEdit = (EditText) findViewById(R.id.dis_name);
        nameEdit.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.dis_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(nameEdit.getText().toString().trim());
            }
        });
    }

    private void save(final String name) {
        // A name made only of spaces is empty after trimming and is rejected here without any
        // request.
        if (name.length() == 0) {
            Toast.makeText(this, "请输入讨论组名称", Toast.LENGTH_SHORT).show();
            return;
        }
        RongIM.getInstance().getRongIMClient().setDiscussionName(id, name, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The pref is written before finish() so the settings screen reads the new name
                // when it resumes; on error the screen stays open for another try.
                PrefUtils.setString(DisNameActivity.this, "dis_name", name);
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(DisNameActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
