/*
 * Hosts the chat section: onCreate logs the chat SDK's connection state, builds the drop-down
 * menu, fills a three-tab fragment host and wires the add button. TabFragmentAdapter swaps the
 * fragments in the rong_framela container as the radio group changes, and reports each switch back
 * to a listener that updates the tab text colours and the title. The popup menu is kept in
 * cateMenu, which is shared by the add button that opens it and by onClick, which dismisses it and
 * starts the chosen screen.
 */
package com.cyvonex.RongYun;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.adpter.TabFragmentAdapter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class RongCloudeActivity extends FragmentActivity implements View.OnClickListener {
    private RadioGroup rgs;
    /**
     * Tab fragments in the order they are handed to TabFragmentAdapter together with the radio
     * group and the rong_framela container id.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private PopupWindow cateMenu;
    private RadioButton mrbcollege;
    private RadioButton mrbroadshow;
    private RadioButton mrbfourthedition;
    private RadioButton mrbinvestor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rongyun_main_layout);

        // initPopMenu runs before init, so cateMenu already exists when the add button's listener
        // is attached.
        TextDemo();
        initPopMenu();
        TabHostinitView();
        init();

    }

    private void TabHostinitView() {
        final TextView titleName = (TextView) findViewById(R.id.rong_titleName);
        /**
         * 返回
         */
        TextView back = (TextView) findViewById(R.id.rong_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The fragments are added in this fixed order; the adapter receives the list in this
        // order.
        fragments.add(new ConversationListActivity());
        fragments.add(new AddressBookActivity());
        fragments.add(new TourongQuanActivity());


        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        mrbcollege = (RadioButton) findViewById(R.id.tab_radiobutton_college);
        mrbroadshow = (RadioButton) findViewById(R.id.tab_radiobutton_roadshow);
        mrbfourthedition = (RadioButton) findViewById(R.id.tab_radiobutton_fourthedition);
        mrbinvestor = (RadioButton) findViewById(R.id.tab_radiobutton_investor);

        TabFragmentAdapter tabAdapter = new TabFragmentAdapter(this, fragments, R.id.rong_framela, rgs);

        // Each tab switch recolours the first three buttons independently: the button whose index
        // matches turns red and sets the title, and the others turn grey. For index 1 the roadshow
        // button turns red with the title 通讯录, while the college and fourthedition buttons go
        // grey. mrbinvestor is never recoloured here.
        tabAdapter.setOnRgsExtraCheckedChangedListener(new TabFragmentAdapter.OnRgsExtraCheckedChangedListener() {

            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

                if (index == 0) {
                    mrbcollege.setTextColor(getResources().getColor(R.color.tab_red));
                    titleName.setText("私信");
                } else {
                    mrbcollege.setTextColor(getResources().getColor(R.color.tab_hui));
                }
                if (index == 1) {
                    mrbroadshow.setTextColor(getResources().getColor(R.color.tab_red));
                    titleName.setText("通讯录");
                } else {
                    mrbroadshow.setTextColor(getResources().getColor(R.color.tab_hui));
                }
                if (index == 2) {
                    mrbfourthedition.setTextColor(getResources().getColor(R.color.tab_red));
                    titleName.setText("投融圈");
                } else {
                    mrbfourthedition.setTextColor(getResources().getColor(R.color.tab_hui));
                }
            }
        });
    }

    private void TextDemo() {
        // Logs the SDK's current connection status message and current user id, joined by a
        // semicolon, at error level.
        Log.e("融云是否登录", RongIM.getInstance().getCurrentConnectionStatus().getMessage() + ";" + RongIM.getInstance().getCurrentUserId());
    }

    private void init() {
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateMenu != null && cateMenu.isShowing()) {
                    cateMenu.dismiss();
                }
                // Opens the menu below the add button, shifted 20 pixels left of and 20 pixels
                // down from the button's lower-left corner.
                cateMenu.showAsDropDown(v, -20, 20);

            }
        });
    }


    private void initPopMenu() {
        View view = View.inflate(this, R.layout.rong_pop_lay, null);
        // The popup is focusable and sized to its content, so it takes key and touch input while
        // shown.
        cateMenu = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable background together with outside-touchable lets a touch outside
        // the popup dismiss it; older Android versions need a background for that.
        cateMenu.setBackgroundDrawable(new BitmapDrawable());
        cateMenu.setOutsideTouchable(true);
    }


    @Override
    public void onClick(View v) {
        // The menu is closed before any choice is handled, so it does not stay open behind the
        // next screen.
        cateMenu.dismiss();
        switch (v.getId()) {
            case R.id.qunliao:
                Intent intent = new Intent(this, CallBookActivity.class);
                // CallBookActivity gets four fixed string extras; id is the literal text
                // mTargetId, not the value of any variable.
                intent.putExtra("type", "2");
                intent.putExtra("id", "mTargetId");
                intent.putExtra("list", "");
                intent.putExtra("log", "2");
                startActivity(intent);
                break;

            case R.id.chazhao:
                Intent in = new Intent(this, RongSearActivity.class);
                startActivity(in);
                break;

            default:
                break;
        }
    }

}
