/*
 * Search screen for questions: an edit field, a chear button that empties it, and textView55,
 * which closes the activity.
 */
package com.cyvonex.activity.askwenda;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;

public class AskSousuoActivity extends Activity implements View.OnClickListener{
	private EditText editText7;
	private TextView textView55;
	private ListView sousoulist;
	private ImageView chear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_sousuo);
		into();
	}
	private void into() {
		editText7 = (EditText) findViewById(R.id.editText7);
		sousoulist = (ListView) findViewById(R.id.sousoulist);
		chear = (ImageView) findViewById(R.id.chear);
		chear.setOnClickListener(this);
		textView55 = (TextView) findViewById(R.id.textView55);
		textView55.setOnClickListener(this);
		// Every edit ends in afterTextChanged, which stores the text length into the length field
		// declared further down.
		editText7.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (length==-1) {
					length=s.length();
				} else {
					if (length!=s.length()) {
					}
				}
							
			}
		});
	}
	/**
	 * Text length at the first edit, or -1 before any edit is seen; afterTextChanged sets it only
	 * once, while it still holds -1.
	 */
	private int length=-1;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView55:
			finish();
			break;
		case R.id.chear:
			editText7.setText("");
			break;
		default:
			break;
		}
		
	}
}
