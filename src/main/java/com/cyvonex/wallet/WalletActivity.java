/*
 * Activity whose only work is inflating wallet_layout as its content view.
 */
package com.cyvonex.wallet;

import android.app.Activity;
import android.os.Bundle;

import com.example.tourongzj.R;

public class WalletActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_layout);
	}

}
