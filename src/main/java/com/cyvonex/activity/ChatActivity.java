/*
 * Declares an empty activity with only the Activity defaults.
 */
package com.cyvonex.activity;

import android.app.Activity;

public class ChatActivity extends Activity {
}
