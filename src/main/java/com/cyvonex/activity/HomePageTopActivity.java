/*
 * Activity subclass that declares no members of its own.
 */
package com.cyvonex.activity;

import android.app.Activity;

public class HomePageTopActivity extends Activity {
}
