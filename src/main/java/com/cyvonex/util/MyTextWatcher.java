/*
 * Shows how many of 200 characters remain in a TextView while an EditText is edited. onTextChanged
 * works out the remaining count, and the two other callbacks write it with the "字" suffix.
 */
package com.cyvonex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class MyTextWatcher implements TextWatcher {
    EditText et;
    private int length;
    TextView tv;

    public MyTextWatcher(EditText et, TextView tv) {
        this.et = et;
        this.tv = tv;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        tv.setText(length + "字");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Worked from the field's full text, not the change range; for example, 185 characters
        // gives 15. Text longer than 200 gives a negative count.
        length = 200 - et.getText().length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        tv.setText(length + "字");
    }
}
