/*
 * Hosts a map fragment and a list fragment in one container and fills both with nearby results
 * around a saved longitude and latitude. When the map reports a position, its callback stores the
 * position in preferences and calls getListTitle; onResume, onRestart and onNewIntent read those
 * preferences back and call it again. getListTitle first fetches the list of types and builds a
 * row of radio buttons whose ids are list indices. It then fetches results for the checked type
 * and installs a listener that fetches again whenever another button is checked. The field title
 * is shared state: every later request and click reads the type list from it by button id.
 */
package com.cyvonex.activity.map.Service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.map.LonLat;
import com.cyvonex.activity.map.MapActivity;
import com.cyvonex.activity.map.MapList;
import com.cyvonex.activity.map.MyATouchListener;
import com.cyvonex.activity.map.SizeHelper;
import com.cyvonex.bean.live.InvestorTypeList;
import com.cyvonex.bean.live.MapTitle;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivityd extends FragmentActivity implements View.OnClickListener,MyATouchListener{
	private Button moneononecollege;
	private Button monlinecollege;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private MapActivity mapfrag;
	private MapList maplist;
	private Intent it;
	private TextView chat,textView;
	private HorizontalScrollView horizontal;
	private RadioGroup group;
	/**
	 * Left edge in pixels of the button checked most recently, used to scroll the type strip so
	 * that button stays in view.
	 */
	private float mCurrentCheckedRadioLeft;
	private Double lonu,latu;
	/**
	 * Receives every touch before normal dispatch; installed through setTouchListener.
	 */
	private MyATouchListener TouchListener;
	/**
	 * Stays true until the first type row has been built, so the first 200 response always builds
	 * one.
	 */
	private boolean needsGroupInit = true;
	private int c = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map_activitya);
        monlinecollege=(Button) this.findViewById(R.id.btn_onlinecollege);
        moneononecollege=(Button) this.findViewById(R.id.btn_oneononecollege);
        horizontal=(HorizontalScrollView) this.findViewById(R.id.horizontal);
        horizontal.setVisibility(View.GONE);
        chat=(TextView) this.findViewById(R.id.chat);
        textView=(TextView) this.findViewById(R.id.fanhui);
         mapfrag=new MapActivity();
		 maplist=new MapList();
		 // The map fragment reports positions through this callback. Writing them to preferences
		 // first is what lets onResume, onRestart and onNewIntent later query around the same
		 // point.
		 mapfrag.setLonLat(new LonLat() {
			
			@Override
			public void longlot(Double lon, Double lat,Boolean b) {
				// Stored with Double.toString, so the parseDouble calls elsewhere in this activity
				// can read the values back.
				PrefUtils.setLat(MapActivityd.this, "lat",lat.toString());
				PrefUtils.setLot(MapActivityd.this, "lon", lon.toString());
				mapfrag.getloc("", "",MapActivityd.this);
				getListTitle(lon, lat);
			}
		});
		fm=getSupportFragmentManager();
		 ft=fm.beginTransaction();
		// Both fragments go into the same container in one transaction with the list hidden, so
		// onClick can switch between them by hide and show without creating either again.
		ft.add(R.id.fragment_college_map,maplist);
		ft.add(R.id.fragment_college_map, mapfrag);
		ft.hide(maplist);
		ft.show(mapfrag);
		ft.commit();
		
		chat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent it=new Intent(MapActivityd.this,MapAddress.class);
			    // MapAddress reads this value under the key "1" and passes it on unchanged to the
			    // city screen.
			    it.putExtra("1", 4+"");
				startActivity(it);
				
			}
		});  
		textView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				
				Intent it=new Intent(MapActivityd.this,com.cyvonex.activity.MainActivity.class);
				startActivity(it);
			}
		});
     
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	String lon=PrefUtils.getLot(MapActivityd.this, "lon");
		String lat=PrefUtils.getlat(MapActivityd.this, "lat");
		// With no stored position nothing is queried and the current results stay on screen.
		if(lon==null||lat==null){
			
		}else{
			double lonu=Double.parseDouble(lon);
			double latu=Double.parseDouble(lat);
			getListTitle(lonu, latu);
		}
		
    }
	@Override
	protected void onResume() {
		super.onResume();
		String lon=PrefUtils.getLot(MapActivityd.this, "lon");
		String lat=PrefUtils.getlat(MapActivityd.this, "lat");
		if(lon==null||lat==null){
			
		}else{
			double lonu=Double.parseDouble(lon);
			double latu=Double.parseDouble(lat);
			getListTitle(lonu, latu);
		}
		
	}

	@Override
    public void onClick(View v) {
    	// Each click begins a new transaction, because a transaction can be committed only once;
    	// ids not handled below still commit an empty one.
    	fm=getSupportFragmentManager();
        ft=fm.beginTransaction();
    	switch (v.getId()) {
		case R.id.btn_onlinecollege:
			monlinecollege.setBackgroundResource(R.drawable.rightimg);
			moneononecollege.setBackgroundResource(R.drawable.rightkuang);
			monlinecollege.setTextColor(getResources().getColor(R.color.white));
			moneononecollege.setTextColor(getResources().getColor(R.color.red));
			// The add branch covers a map fragment that is not attached yet; otherwise only
			// visibility changes.
			if(mapfrag.isAdded()==false){
	    		 ft.add(R.id.fragment_college_map, mapfrag);
	    		 ft.hide(maplist);
	    		 ft.show(mapfrag);
	    	}
	    	else{
	    		 ft.hide(maplist);
	    		 ft.show(mapfrag);
	    	}
			// The chat entry, which opens the area picker, is shown only together with the map.
			chat.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_oneononecollege:
			monlinecollege.setBackgroundResource(R.drawable.leftkuang);
			moneononecollege.setBackgroundResource(R.drawable.leftimg);
			moneononecollege.setTextColor(getResources().getColor(R.color.white));
		monlinecollege.setTextColor(getResources().getColor(R.color.red));
		if(maplist.isAdded()==false)
			{
	    		 ft.add(R.id.fragment_college_map, maplist);
	    		 ft.hide(mapfrag);
	    		 ft.show(maplist);
	    	}
	    	else{
	    		 ft.hide(mapfrag);
	    		 ft.show(maplist);
	    	}
		chat.setVisibility(View.GONE);
			break;

		default:
			break;
		}
    	ft.commit();
    }
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent replaces the stored intent, so getIntent returns the new one rather than the
    	// intent that first started the activity.
    	this.setIntent(intent);
    	it=getIntent();
		String area=it.getStringExtra("area");
		String Ctiy=it.getStringExtra("Ctiy");
		// With no "area" extra, the query reruns around the saved position, if one is stored.
		// Otherwise the map moves to the chosen area and city.
		if(area==null){
			String lon=PrefUtils.getLot(MapActivityd.this, "lon");
			String lat=PrefUtils.getlat(MapActivityd.this, "lat");
			if(lon!=null&&lat!=null){
			double lonu=Double.parseDouble(lon);
			double latu=Double.parseDouble(lat);
			getListTitle(lonu, latu);
			}
		}else{
			mapfrag.getloc(area, Ctiy,MapActivityd.this);
		}
    	
    }
    /**
     * Latest parsed type list and results, replaced on each 200 response. Listeners read it when
     * they run, not when they are created, so a click uses the newest list.
     */
    MapTitle title=new MapTitle();
    private void getListTitle(Double lon,Double lat){
		// This first request sends an empty type and isLocation false; its response supplies the
		// type list used to build the buttons.
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Amap_Api");
        params.put("invertorType", "");  
        params.put("raidus", "100000");
        params.put("lon", lon);  
        params.put("lat", lat);
        params.put("type", "5");  
        params.put("apiType", "nearby"); 
        params.put("isLocation", "false");  
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					if(jsonObject.getString("status_code").equals("200")){
						if(title.getUserList()!=null)
							title.getUserList().clear();
						// An entry named "全部" is inserted at index 0 after parsing, so the
						// server's types start at index 1. For example, three types from the
						// server give four entries and button ids 0 to 3.
						InvestorTypeList titleList=new InvestorTypeList();
						titleList.setName("全部");
	                       title=JSON.parseObject(jsonObject.toString(), MapTitle.class);
	                     title.getInvestorTypeList().add(0, titleList);
	                     // the type buttons are built on the first response and rebuilt when a later one
	                     // brings a different number of types, so button ids always index the list
	                     if(title!=null && (needsGroupInit || group.getChildCount() != title.getInvestorTypeList().size())){
								 // A new group replaces the old one inside the scroll view, so the
								 // earlier buttons and their listener are dropped with it.
								 group=new RadioGroup(MapActivityd.this);
								 group.setLayoutParams(new ViewGroup.LayoutParams(
										 ViewGroup.LayoutParams.MATCH_PARENT,
										 ViewGroup.LayoutParams.MATCH_PARENT));
								 group.setOrientation(RadioGroup.HORIZONTAL);
									group.clearCheck();
								horizontal.removeAllViews();
								horizontal.addView(group);
								needsGroupInit=false;
	                     for (int i = 0; i < title.getInvestorTypeList().size(); i++) {
	                    	 RadioButton radioButton=new RadioButton(MapActivityd.this);
	                    	 radioButton.setText(title.getInvestorTypeList().get(i).getName());
	                    	 radioButton.setButtonDrawable(android.R.color.transparent);
	                    	 radioButton.setBackgroundResource(R.drawable.radiobtn_selector);
	                    	 LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT, 17f);
	                    	 l.setMargins(0, 10, 0, 10);
	                    	 radioButton.setPadding(50,5,50,5);
	                    	 radioButton.setLayoutParams(l);
	                    	 radioButton.setTextSize(15);
	                    	 radioButton.setTextColor(Color.BLACK);
	                    	 // The id is the list index, which every later get(radioButtonId)
	                    	 // depends on.
	                    	 radioButton.setId(i);
	                    	 radioButton.setGravity(Gravity.CENTER);
	                    	 group.addView(radioButton);
						}
	                     if(!title.getInvestorTypeList().isEmpty()&&title!=null){
	    					// The new group has no listener yet, so checking the first button here
	    					// sends no request. The list fragment gets an empty type, and both
	    					// fragments get the full type list.
	    					group.check(group.getChildAt(0).getId());
	    					((RadioButton)group.getChildAt(0)).setTextColor(Color.WHITE);
	    					maplist.getListname("", title,"5");
	    					mapfrag.getdata(title,"5");
	    				}
	                     }
	       
					}
					// Runs on every 200 response and on non-200 ones too, once the buttons exist,
					// reading whichever button is currently checked.
					if(group==null)
						return;
					// The checked id indexes title's type list. This request sends that entry's
					// mid with isLocation true, and only the map receives its result.
					final int radioButtonId = group.getCheckedRadioButtonId();
					RequestParams params = new RequestParams();
					Tools.setHead(params, "Amap_Api");
					params.put("invertorType",
							title.getInvestorTypeList().get(radioButtonId).getMid());
					params.put("raidus", "100000");
					params.put("lon", lon);
					params.put("lat", lat);
					params.put("type", "5");
					params.put("apiType", "nearby");
					params.put("isLocation", "true");
					AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

						@Override
						public void success(JSONObject jsonObject) {
							try {
								if (jsonObject.getString("status_code").equals(
										"200")) {
				
									MapTitle title = JSON.parseObject(
											jsonObject.toString(), MapTitle.class);
									mapfrag.getdata(title, "5");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void progress(long bytesWritten, long totalSize) {

						}

						@Override
						public void failure() {

						}
					});
					// The listener is set again on every response and replaces the previous one.
					// It captures this call's lon and lat, so a click queries around the most
					// recent position.
					group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							final int radioButtonId = group.getCheckedRadioButtonId();
							RequestParams params = new RequestParams();
							Tools.setHead(params, "Amap_Api");
							params.put("invertorType",
									title.getInvestorTypeList().get(radioButtonId).getMid());
							params.put("raidus", "100000");
							params.put("lon", lon);
							params.put("lat", lat);
							params.put("type", "5");
							params.put("apiType", "nearby");
							params.put("isLocation", "false");
							AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

								@Override
								public void success(JSONObject jsonObject) {
									try {
										if (jsonObject.getString("status_code").equals(
												"200")) {
											// The map gets the new response, while the list
											// fragment gets the checked type's mid together with
											// the outer title, which holds the full type list.
											MapTitle title = JSON.parseObject(
													jsonObject.toString(), MapTitle.class);
											maplist.getListname(MapActivityd.this.title.getInvestorTypeList().get(radioButtonId).getMid(), MapActivityd.this.title,"5");
											mapfrag.getdata(
													title, "5");
										
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void progress(long bytesWritten, long totalSize) {

								}

								@Override
								public void failure() {

								}
							});
							RadioButton rb = (RadioButton) findViewById(radioButtonId);
							mCurrentCheckedRadioLeft = rb.getLeft();// 更新当前按钮距离左边的距离
							// For example, a button with its left edge at 600 px, on a screen
							// where 140 dp is 280 px, scrolls the strip to 320.
							final int len = (int) mCurrentCheckedRadioLeft
									- (int) SizeHelper.dp2px(MapActivityd.this, 140);
							horizontal.smoothScrollTo(len, 0);
							rb.setTextColor(Color.WHITE);
							// Every other button goes back to black, so only the checked one stays
							// white.
							for(int i=0; i < title.getInvestorTypeList().size(); i++)
							{
								   if(i!=group.getCheckedRadioButtonId()){
									  ((RadioButton)group.getChildAt(i)).setTextColor(Color.BLACK);
	                                          }
	                                 }
							
							
						}
					});
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {

			}
		});
		
		
	
}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the first back press, so default back handling does not run;
		// MainActivity is started instead.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent it = new Intent(MapActivityd.this, MainActivity.class);
			startActivity(it);
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Expects a listener installed through setTouchListener before the first touch arrives;
		// the event then continues through normal dispatch.
		TouchListener.onTouchEventA(ev);  
		return super.dispatchTouchEvent(ev);  
	}
	@Override
	public void onTouchEventA(MotionEvent event) {
		
	}
	public void setTouchListener(MyATouchListener TouchListener) {
		this.TouchListener = TouchListener;
	}
}
