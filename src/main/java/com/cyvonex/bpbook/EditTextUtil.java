/*
 * Attaches TextWatcher listeners to an EditText. Baifenbi checks a percentage as it is typed and
 * clears the field with a toast when a rule is broken. showNum and showNum2 keep a TextView
 * showing how many characters remain. Each constructor fills only some fields, so the caller must
 * pick one that matches the method used: the counters need textView, and the percentage toasts use
 * context, which only the Context constructor sets.
 */
package com.cyvonex.bpbook;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.util.MyApplication;

public class EditTextUtil {

	private EditText editText;
	private TextView textView;
	private int num;
	private Context context;

	public EditTextUtil(EditText editText, TextView textView, int num) {
		this.editText = editText;
		this.textView = textView;
		this.num = num;
	}

	/**
	 * This constructor also sets the hint color from the application's resources.
	 */
	public EditTextUtil(EditText editText, TextView textView){
		this.editText = editText;
		this.textView = textView;
		editText.setHintTextColor(MyApplication.getApplication().getResources().getColor(R.color.color_light));

	}

	public EditTextUtil(Context context, EditText editText) {
		this.editText = editText;
		this.context = context;
	}

	//百分比
	public void Baifenbi(final EditText editText){
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				Log.e("abc", ""+str);
				// Clearing the field re-enters this watcher with empty text, and this check lets
				// that second pass do nothing.
				if((!str.equals(""))) {

					String one = null;
					if(str.length()>0){
						// A leading "." is rejected at once, so ".5" is cleared.
						one = str.substring(0, 1);
						if(one.equals(".")){
							editText.setText("");
							Toast.makeText(context, "请输入正确数字", Toast.LENGTH_SHORT).show();
							return;
						}
					}

					if(str.length()>1){
						String two = str.substring(1, 2);
						// Only a leading "00" is rejected here; "0.5" and "05" pass this check.
						if(one.equals("0")&&two.equals("0")){
							editText.setText("");
							Toast.makeText(context, "请输入正确数字", Toast.LENGTH_SHORT).show();
						}
					}

					// Splitting on the dot gives one part for "12" or "12." and two parts for
					// "12.5".
					String[] lol = str.split("\\.");
					Log.e("abc", lol.length+"");
					if(lol.length==1){
						// A trailing dot, as in "12.", is still being typed, so only the integer
						// part is range-checked: "101." is cleared and "100." is kept.
						String ddd = str.substring(str.length()-1);
						if(ddd.equals(".")){
							String sd = str.substring(0, str.length()-1);
							int zhi = Integer.parseInt(sd);
							if(zhi >100){
								editText.setText("");
								Toast.makeText(context, "不可以超过100%", Toast.LENGTH_SHORT).show();
							}
						}else {
							// Multiplying both sides by 100 makes this the same test as the value
							// exceeding 100: "101" gives 10100 and is cleared, while "100" gives
							// exactly 10000 and is kept.
							if(Integer.parseInt(str) * 100 >10000) {
								editText.setText("");
								Toast.makeText(context, "不可以超过100%", Toast.LENGTH_SHORT).show();
							}
						}
					}

					if(lol.length==2){
						int zhi = Integer.parseInt(lol[0]);
						// At 100 only an all-zero fraction is allowed, so "100.00" is kept and
						// "100.5" is cleared.
						if(zhi >100 || (zhi == 100 && !lol[1].matches("0*"))){
							editText.setText("");
							Toast.makeText(context, "不可以超过100%", Toast.LENGTH_SHORT).show();
						}
						// More than two decimals is rejected, so "1.234" is cleared.
						if(lol[1].length()>2){
							editText.setText("");
							Toast.makeText(context, "保留小数点最后两位", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	/**
	 * The counter shows 90 minus the current length, so 30 characters display as "60字".
	 */
	public void showNum() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length = s.length();
				textView.setText((90 - length) + "字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Same counter as showNum with the caller's limit: with number 200 and 50 characters it shows
	 * "150字".
	 */
	public void showNum2(final int number) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length = s.length();
				textView.setText((number - length) + "字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
