/*
 * Keeps the field's text split into groups of groupLength characters with the separate character
 * between them, reformatting in a TextWatcher on each edit. onTextChanged checks every slot where
 * a separator belongs. If any slot is wrong, it strips all separators, reinserts them and replaces
 * the whole text. The setters only change what the next edit reads.
 */
package com.cyvonex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class DivisionEditText extends EditText {
	
	private char separate = ' ';
	private int groupLength = 4;

	public DivisionEditText(Context context) {
		super(context);
		setup();
	}
	
	public DivisionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	public DivisionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}
    
    private void setup() {
    	this.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println(s);
				Editable e = getEditableText();
				int oldLength = e.toString().length();
				// Slots sit at (groupLength+1)*i-1, which is 4, 9 and 14 when groupLength is 4.
				// For "1234" the first slot is past the end, so the text is left as is.
				int oldsection = oldLength/groupLength;
				boolean isNeedContinue = false;
				// 检查每组之后的位置是否都是分隔符
				for (int i = 1; i <= oldsection; i++) {
					if((groupLength + 1) * i -1 >= oldLength)
						break;
					if(e.charAt( (groupLength + 1) * i -1) != separate){
						isNeedContinue = true;
						break;
					}
				}
				if(isNeedContinue) {
					// 去掉所有分隔符后重新分组插入
					StringBuilder sb = new StringBuilder();
					String temp = e.toString().replace(String.valueOf(separate), "");
					sb.append(temp);
					int newLength = sb.length();
					int section = newLength/groupLength;
					System.out.println(section+"   "+sb.toString());
					for (int i = 1; i <= section; i++) {
						// This bound keeps a separator off the end: "12345678" gets one at 4, and
						// since the length is then 9 it gets none at 9, giving "1234 5678".
						if((groupLength + 1) * i -1 < sb.length())
						sb.insert((groupLength + 1) * i -1, separate);
					}
					System.out.println("sb - "+sb.toString());
					// Replacing the text calls onTextChanged again. For "1234 5" the slot at 4 now
					// holds the separator, so the second pass changes nothing.
					e.replace(0, e.toString().length(), sb);
					System.out.println(e.toString());
				}
			
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
    	});
    }
    
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

	public char getSeparate() {
		return separate;
	}

	public void setSeparate(char separate) {
		this.separate = separate;
	}

	public int getGroupLength() {
		return groupLength;
	}

	public void setGroupLength(int groupLength) {
		this.groupLength = groupLength;
	}
    
}
