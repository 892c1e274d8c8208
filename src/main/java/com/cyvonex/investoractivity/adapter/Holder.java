/*
 * Caches one inflated row's child views so Message_info_guowangrongzijingli_Adapter finds them
 * once and reuses them.
 */
package com.cyvonex.investoractivity.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class  Holder{

    LinearLayout item_1,item_2;

    TextView touziName1,touziName2,touziJine_i,touziGuzhi_i,touziTime_i,touziJieduan_i,touziJieshao1,touziJieshao2;

    LinearLayout checkAll;

}
