/*
 * Shows the signed-in expert's own profile header and topic list, lets them open or close meeting
 * requests, and leads on to adding or viewing topics. onCreate binds views in initView, then sizes
 * the header picture to a 4:3 box from the screen width and places the overlays from that height.
 * onStart resets to page 1 and fetches; pull-down reloads page 1 and pull-up asks for the next
 * page while pageNum is below totalPage. Each "200" reply replaces oneononeListInfoData, keeping
 * earlier topics in front for later pages, and setData redraws the screen. The switch texts swap
 * at once and restoreSwitch puts them back if the update is not accepted.
 */
package com.cyvonex.activity.mytheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.oneononecollege.OneononeZhuTiActivity;
import com.cyvonex.bean.OneononeListInfoData;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;
import com.cyvonex.util.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的主题
 */
public class MyThemeActivity extends Activity implements OnClickListener , OnItemClickListener{
    private ImageView mythemeactivity_top_pic;//头部图片
    private NoScrollListView mythemeactivity_list;//list
    private TextView mythemeactivity_name;//名字
    private TextView mythemeactivity_zhiwei;//职位
    private TextView mythemeactivity_meet_num;//几人见过
    private TextView mythemeactivity_city;//市
    private TextView mythemeactivity_add_tipic;//添加主题
    private PullToRefreshScrollView mythemeactivity_scroll;//主滚动
    private TextView mythemeactivity_switch1;//开关启动
    private TextView mythemeactivity_switch2;//开关关闭

    private ImageView touxiang;
    private RelativeLayout mythemeactivity_white1;//空页面
    /**
     * Stays 1 until a reply gives the real count, so a pull-up before any reply sends no request.
     */
    private int totalPage = 1;
    /**
     * Page to request next; moved back when a later page fails so the same page is tried again.
     */
    private int pageNum = 1;//加载页码

    /**
     * Last parsed reply; setData, the item click and the meeting switch all read it, so they need
     * a loaded reply first.
     */
    private OneononeListInfoData oneononeListInfoData;//bean

    private ProgressDialog dialog;

    private TextView mtitle;
    private boolean flag=true;

    String defau;
    String touxi;

    RelativeLayout bottom;
    LinearLayout lay;


    /**
     * Header picture options: kept in memory, with the theme background shown while loading or for
     * an empty address.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory( true )
            .showImageForEmptyUri( R.drawable.theme_background )
            .showImageOnLoading( R.drawable.theme_background )
            .build();


    /**
     * Same idea with corners rounded at radius 20 and img_failure as the placeholder.
     */
    DisplayImageOptions option12 = new DisplayImageOptions.Builder()
            .cacheInMemory( true )
            .showImageForEmptyUri( R.drawable.img_failure )
            .showImageOnLoading( R.drawable.img_failure )
            .displayer(new RoundedBitmapDisplayer(20))
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mythemeactivity);
        // initView must run first: it assigns mythemeactivity_name, which is positioned below.
        initView();

        RelativeLayout zhiwei= (RelativeLayout) findViewById(R.id.mythemeactivity_relayout);
        WindowManager wm = this.getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        mythemeactivity_top_pic= (ImageView) findViewById(R.id.mythemeactivity_top_pic);
        mtitle= (TextView) findViewById(R.id.tv_title);
        mtitle.setText(R.string.wodezhuti);
        ViewGroup.LayoutParams laTu = mythemeactivity_top_pic.getLayoutParams();
        float p;
        // Height is the width divided by 4/3, so three quarters of it: a 1080 px screen gives 810.
        p=(float)((4.0 / 3.0));
        float height=screenWidth/p;
        laTu.height= (int) height;
        laTu.width=screenWidth;
        mythemeactivity_top_pic.setLayoutParams(laTu);

        FrameLayout.LayoutParams la = new FrameLayout.LayoutParams(  FrameLayout.LayoutParams.WRAP_CONTENT,   FrameLayout.LayoutParams.WRAP_CONTENT);
        // The info box starts 25 px above the picture's bottom edge; a height of 810 gives a top
        // margin of 785.
        la.setMargins(0, (int)height-25, 0, 0);
        la.gravity= Gravity.CENTER_HORIZONTAL;
        zhiwei.setLayoutParams(la);


        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(  FrameLayout.LayoutParams.WRAP_CONTENT,   FrameLayout.LayoutParams.WRAP_CONTENT);
        // The name sits at three quarters of the picture height minus 10, 50 px from the right:
        // 810 gives 597.5, cut to 597.
        layoutParams2.setMargins(0, (int)((height/4)*3 -10), 50, 0);
        layoutParams2.gravity= Gravity.RIGHT;
        mythemeactivity_name.setLayoutParams(layoutParams2);

        touxiang= (ImageView) findViewById(R.id.touxiang);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(  FrameLayout.LayoutParams.WRAP_CONTENT,   FrameLayout.LayoutParams.WRAP_CONTENT);
        // Square avatar a third of the screen width, 360 px on a 1080 px screen.
        layoutParams4.height=screenWidth/3;
        layoutParams4.width=screenWidth/3;
        layoutParams4.gravity= Gravity.CENTER;
        touxiang.setLayoutParams(layoutParams4);

    }

    /**
     * 启动
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A new dialog is made on every start, so the old one is dismissed first to keep it from
        // staying on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog= Utils.initDialog(this,"");
        dialog.show();
        // Each start reloads from the first page, dropping any extra pages loaded before.
        pageNum = 1;
        getExpertInfoData();//数据初始化
    }

    /**
     * 初始化
     */
    private void initView() {

        lay= (LinearLayout) findViewById(R.id.lay);
        bottom= (RelativeLayout) findViewById(R.id.lll);
        mythemeactivity_list= (NoScrollListView) findViewById(R.id.mythemeactivity_list);
        mythemeactivity_white1= (RelativeLayout) findViewById(R.id.mythemeactivity_white1);
        mythemeactivity_scroll= (PullToRefreshScrollView) findViewById(R.id.mythemeactivity_scroll);
        mythemeactivity_name= (TextView) findViewById(R.id.mythemeactivity_name);//名字
        mythemeactivity_zhiwei= (TextView) findViewById(R.id.mythemeactivity_zhiwei);//职业
        mythemeactivity_meet_num= (TextView) findViewById(R.id.mythemeactivity_meet_num);//几人见过
        mythemeactivity_add_tipic= (TextView) findViewById(R.id.mythemeactivity_add_tipic);//添加主题
        mythemeactivity_city= (TextView) findViewById(R.id.mythemeactivity_city);//市
        mythemeactivity_switch1= (TextView) findViewById(R.id.mythemeactivity_switch1);//开关启动
        mythemeactivity_switch2= (TextView) findViewById(R.id.mythemeactivity_switch2);//开关关闭

        // The list is not focusable, so it does not take focus inside the scroll view.
        mythemeactivity_list.setFocusable(false);
        mythemeactivity_add_tipic.setOnClickListener(this);
        mythemeactivity_white1.setOnClickListener(this);
        mythemeactivity_list.setOnItemClickListener(this);
        mythemeactivity_switch1.setOnClickListener(this);
        mythemeactivity_switch2.setOnClickListener(this);

        mythemeactivity_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down always restarts at page 1; the reply then replaces the topics instead
                // of adding to them.
                dialog.show();
                pageNum=1;
                getExpertInfoData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                dialog.show();
                // With pageNum 3 and totalPage 3 no request is sent; the dialog and refresh
                // indicator close after one second so the gesture still ends.
                if (pageNum < totalPage) {
                    pageNum = pageNum + 1;
                    getExpertInfoData();

                } else {
                    mythemeactivity_scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            mythemeactivity_scroll.onRefreshComplete();
                        }

                    }, 1000);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        Bundle bundle=new Bundle();
        switch (v.getId()){
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.mythemeactivity_white1:                    //添加坑位
                Bundle bundlelo = new Bundle();
                bundlelo.putString("expertId", Tools.mstauuids);
                bundlelo.putString("keng", "1");
                Intent intentkeng = new Intent(this, OneononeCollegeListInfoActivity.class);
                intentkeng.putExtras(bundlelo);
                startActivity(intentkeng);
                break;
            // switch1 is shown while meeting is open, so tapping it sends "2" (close) and shows
            // switch2. The switches swap before the server replies and swap back if the request
            // fails or is refused. flag records which way the last tap went.
            case R.id.mythemeactivity_switch1://开启
                flag=true;
                mythemeactivity_switch1.setVisibility(View.GONE);
                mythemeactivity_switch2.setVisibility(View.VISIBLE);
                updateYuejianData("2");//关闭
                break;
            case R.id.mythemeactivity_switch2://关闭
                flag=false;
                mythemeactivity_switch2.setVisibility(View.GONE);
                mythemeactivity_switch1.setVisibility(View.VISIBLE);
                updateYuejianData("1");//启动
                break;
            case R.id.mythemeactivity_add_tipic://添加主题
                Intent intent=new Intent(this,MyThemeAddActivity.class);
                bundle.putSerializable("topicData",null);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    private void getExpertInfoData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolTopic_Api");
        params.put("token", "");
        params.put("apiType", "findListBySelf");
        params.put("expertId", Tools.mstauuids);
        params.put("pageNo", pageNum);
        // Captured so the reply is handled as the page it asked for, even if pageNum changes
        // before it arrives.
        final int requestedPage = pageNum;
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

            @Override
            public void success(JSONObject json) {
                // Success and failure both show the content and footer again, since onResume hides
                // them before fetching.
                mythemeactivity_scroll.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                Log.i("mainnn",json.toString());
                mythemeactivity_scroll.onRefreshComplete();//刷新完成
                dialog.dismiss();
                try {
                    String status_code = json.getString("status_code");
                    if ("200".equals(status_code)) {
                        // Only a "200" reply updates totalPage and the data.
                        totalPage = Integer.parseInt(json.getString("totalPage"));
                        JSONObject data = json.getJSONObject("data");
                        // For pages after the first the topics already shown are kept: 10 from
                        // page 1 plus 10 returned for page 2 give 20, old ones first.
                        List<OneononeListInfoDataList> shown = (requestedPage > 1 && oneononeListInfoData != null) ? oneononeListInfoData.getOstList() : null;
                        oneononeListInfoData = JSON.parseObject(data.toString(), OneononeListInfoData.class);
                        if (shown != null) {
                            oneononeListInfoData.getOstList().addAll(0, shown);
                        }

                        defau = oneononeListInfoData.getDefaultPic();
                        touxi = oneononeListInfoData.getHeadImg();

                        // A pulled-up page is appended to the topics already shown.
                        setData();//数据更新
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void progress(long progress, long total) {

            }

            @Override
            public void failure() {
                mythemeactivity_scroll.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                mythemeactivity_scroll.onRefreshComplete();
                dialog.dismiss();
                // A failed later page moves pageNum back so the next pull-up asks for it again; a
                // failed first page leaves it at 1.
                if (requestedPage > 1) {
                    pageNum = requestedPage - 1;
                }
                UiUtil.toast(R.string.error_net_fail);
            }
        });
    }

    /**
     * 数据填充
     */
    private void setData() {
        // Values other than "1" and "2" leave both switches as they were.
        if("1".equals(oneononeListInfoData.getOpenMeetSign())){
            mythemeactivity_switch2.setVisibility(View.GONE);
            mythemeactivity_switch1.setVisibility(View.VISIBLE);
        }else if("2".equals(oneononeListInfoData.getOpenMeetSign())){
            mythemeactivity_switch1.setVisibility(View.GONE);
            mythemeactivity_switch2.setVisibility(View.VISIBLE);
        }

        mythemeactivity_name.setText( oneononeListInfoData.getRealName());
        // Joined with a comma and no space; a null field prints as "null".
        mythemeactivity_zhiwei.setText( oneononeListInfoData.getCompany()+","+ oneononeListInfoData.getPosition());
        mythemeactivity_meet_num.setText(oneononeListInfoData.getMeetCount() +"人见过");
        mythemeactivity_city.setText(oneononeListInfoData.getCity());

        ImageLoader.getInstance().displayImage(oneononeListInfoData.getExpertPhoto(), mythemeactivity_top_pic, option);
        Glide.with(this).load(touxi).transform(new GlideRoundTransform(this)).into(touxiang);

        // "0" hides the avatar; any other value, including null, shows it.
        if ("0".equals(defau)) {
            touxiang.setVisibility(View.GONE);
        } else {
            touxiang.setVisibility(View.VISIBLE);
        }
        
        // An empty topic list shows the placeholder, whose tap opens the topic list screen with
        // expertId and keng set.
        if (oneononeListInfoData.getOstList().size()==0){
            mythemeactivity_list.setVisibility(View.GONE);
            mythemeactivity_white1.setVisibility(View.VISIBLE);
        }else {
            List<OneononeListInfoDataList> arrayList = new ArrayList<OneononeListInfoDataList>();
            // arrayList is the same list object as getOstList, so removals here also change the
            // stored list, which keeps item click positions in step with the list passed on.
            arrayList = oneononeListInfoData.getOstList();
            for (int i = 0; i <oneononeListInfoData. getOstList().size(); i++) {
                // Only titles equal to "" are dropped; null titles stay. The i-- re-checks the
                // item that shifted into the removed slot: for titles a, "", b, index 1 is removed
                // and b is then checked at index 1.
                if( "".equals(oneononeListInfoData.getOstList().get(i).getTopicTitle())){
                    arrayList.remove(i);
                    i--;
                }
            }

            mythemeactivity_list.setVisibility(View.VISIBLE);
            mythemeactivity_white1.setVisibility(View.GONE);
            MyThemeAdapter aa=new MyThemeAdapter(this,arrayList);
            mythemeactivity_list.setAdapter(aa);

            // If every title was empty the list ends up empty but stays visible, and the button
            // reads the first-topic text.
            if (arrayList.size()>0){
                mythemeactivity_add_tipic.setText("创建新主题");
            }else {
                mythemeactivity_add_tipic.setText("创建主题");
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  //Adapter  item点击事件
        Bundle bundle=new Bundle();
        Intent intent=new Intent(this,OneononeZhuTiActivity.class);
        // Passes the whole filtered topic list with the tapped position; content is the fixed
        // value "2".
        bundle.putSerializable("lists" ,(Serializable) oneononeListInfoData.getOstList());
        bundle.putInt("position",position);
        bundle.putString("realName",oneononeListInfoData.getRealName());
        bundle.putString("companyposition",oneononeListInfoData.getCompany()+","+oneononeListInfoData.getPosition());
        bundle.putString("content","2");

        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void updateYuejianData(String isSwitch){
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolTopic_Api");
        params.put("token", "");
        params.put("apiType", "updateTopicMeet");
        params.put("meetSign",isSwitch);//操作状态 .1.开启了专家约见,2.关闭了专家约见
        // The id comes from the last parsed reply, so a reply must have loaded before a switch
        // tap.
        params.put("id",oneononeListInfoData.getEpId());
        // Kept so every outcome can undo exactly the swap this tap made.
        final String requested = isSwitch;
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

            @Override
            public void success(JSONObject json) {
                Log.i("mainnn",json.toString());
                try {
                    String status_code = json.getString("status_code");
                    if("200".equals(status_code)) {
                        // The toast follows the state this request sent.
                        if ("2".equals(requested)){
                            Toast.makeText( MyThemeActivity.this,"专家约见已关闭",Toast.LENGTH_SHORT ).show();
                        }else {
                            Toast.makeText( MyThemeActivity.this,"专家约见已开启",Toast.LENGTH_SHORT ).show();
                        }
                    } else {
                        // A reply other than "200" or an unreadable one undoes the swap the same
                        // way a network failure does.
                        restoreSwitch(requested);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    restoreSwitch(requested);
                }
            }

            @Override
            public void progress(long progress, long total) {
            }

            @Override
            public void failure() {
                restoreSwitch(requested);
            }
        });
    }

    private void restoreSwitch(String isSwitch) {
        // "2" was sent from the open state, so switch1 comes back; "1" was sent from the closed
        // state, so switch2 comes back.
        boolean wasOpen = "2".equals(isSwitch);
        mythemeactivity_switch1.setVisibility(wasOpen ? View.VISIBLE : View.GONE);
        mythemeactivity_switch2.setVisibility(wasOpen ? View.GONE : View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the content until the fetch below answers; that fetch uses pageNum as it stands,
        // which onStart has just set to 1 when the screen was stopped before.
        mythemeactivity_scroll.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        getExpertInfoData();//数据初始化
    }
}
