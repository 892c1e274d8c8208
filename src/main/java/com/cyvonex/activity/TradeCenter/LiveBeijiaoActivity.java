/*
 * Declares an activity that adds no code of its own, so it only has Activity's default behaviour.
 */
package com.cyvonex.activity.TradeCenter;

import android.app.Activity;

public class LiveBeijiaoActivity extends Activity {

}
