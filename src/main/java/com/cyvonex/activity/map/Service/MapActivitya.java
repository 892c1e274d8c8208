/*
 * Shows a map fragment and a list fragment in one container, switched by two buttons, above a
 * scrolling row of category radio buttons built from a nearby-search response. The map fragment
 * reports a location through a callback. The activity stores that lon/lat as strings in
 * preferences and calls getListTitle, which fetches the category titles, builds the radio row,
 * then fetches places for the checked category and passes them to the fragments. onRestart,
 * onResume and onNewIntent read the stored coordinates back to refresh the same way. The shared
 * title field holds the latest category list, and each radio button's id is its position in that
 * list.
 */
package com.cyvonex.activity.map.Service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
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
import com.cyvonex.bean.live.MapTitle;
import com.cyvonex.bean.live.UserTitleList;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivitya extends FragmentActivity implements View.OnClickListener, MyATouchListener {
	private FragmentManager fm;
	private FragmentTransaction ft;
	private Button monlinecollege, moneononecollege;
	private MapList maplist;
	/**
	 * Both fragments are created once in onCreate and reused by every transaction, so the isAdded
	 * checks in onClick refer to these instances.
	 */
	private MapActivity mapfrag;
	private HorizontalScrollView horizontal;
	private RadioGroup group;

	private Intent currentIntent;
	/**
	 * True until the first successful title response builds the radio row; after that the row is
	 * rebuilt only when the title count changes.
	 */
	private boolean firstLoad = true;

	/**
	 * Replaced by each successful title response. Index 0 always holds an inserted "全部" entry with
	 * an empty mid, so radio button id i matches list index i.
	 */
	MapTitle title = new MapTitle();
	/**
	 * Left edge, in pixels, of the most recently checked radio button, used to scroll the row.
	 */
	private float mCurrentCheckedRadioLeft;
	/**
	 * Set from outside through setTouchListener; dispatchTouchEvent forwards every touch to it
	 * before normal dispatch.
	 */
	private MyATouchListener TouchListener;
	private TextView chat;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_activitya);
		monlinecollege = (Button) findViewById(R.id.btn_onlinecollege);
		moneononecollege = (Button) findViewById(R.id.btn_oneononecollege);
		horizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
		// The category row stays hidden until a title response has buttons to show.
		horizontal.setVisibility(View.GONE);
		chat = (TextView) findViewById(R.id.chat);
		textView = (TextView) findViewById(R.id.fanhui);

		mapfrag = new MapActivity();
		maplist = new MapList();
		// Called here with empty area and city; onNewIntent calls it with values taken from the
		// intent.
		mapfrag.getloc("", "", MapActivitya.this);
		// Stores each reported position in preferences so later lifecycle callbacks can refresh
		// without a new fix, then requests titles at once; the Boolean argument is not used.
		mapfrag.setLonLat(new LonLat() {

			@Override
			public void longlot(Double lon, Double lat,Boolean b) {
				PrefUtils.setLat(MapActivitya.this, "lat", lat.toString());
				PrefUtils.setLot(MapActivitya.this, "lon", lon.toString());
				getListTitle(lon,lat);
			}
		});
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// Both fragments go into the same container at start, with the list hidden, so the first
		// screen is the map and later switches only need hide and show.
		ft.add(R.id.fragment_college_map, maplist);
		ft.add(R.id.fragment_college_map, mapfrag);
		ft.hide(maplist);
		ft.show(mapfrag);
		ft.commit();
		chat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MapActivitya.this,MapAddress.class);
				it.putExtra("1", "1");
				startActivity(it);
			}
		});
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens MainActivity without finishing this activity, unlike the back key in
				// onKeyDown.
				Intent it = new Intent(MapActivitya.this,MainActivity.class);
				startActivity(it);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Either value is null until a location has been stored, and then no request is sent.
		// onResume runs right after onRestart, so returning to this activity runs getListTitle
		// from both.
		String lon = PrefUtils.getLot(MapActivitya.this, "lon");
		String lat = PrefUtils.getlat(MapActivitya.this, "lat");
		Log.e("重新启动", "-----------");
		if (lon != null && lat != null) {
			double lonu = Double.parseDouble(lon);
			double latu = Double.parseDouble(lat);
			getListTitle(lonu, latu);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start, when nothing is stored yet and no request goes out.
		String lon = PrefUtils.getLot(MapActivitya.this, "lon");
		String lat = PrefUtils.getlat(MapActivitya.this, "lat");
		if (lon != null && lat != null) {
			double lonu = Double.parseDouble(lon);
			double latu = Double.parseDouble(lat);
			getListTitle(lonu, latu);
		}
	}

	// 获取传进来的intent值
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the intent that first launched the
		// activity.
		setIntent(intent);
		currentIntent = getIntent();
		String area = currentIntent.getStringExtra("area");
		String Ctiy = currentIntent.getStringExtra("Ctiy");
		// With an "area" extra, the map fragment is asked to locate that area in the city given
		// under the key "Ctiy"; otherwise the stored coordinates drive a refresh.
		if (area != null) {
			mapfrag.getloc(area, Ctiy, this);
		} else {
			String lon = PrefUtils.getLot(MapActivitya.this, "lon");
			String lat = PrefUtils.getlat(MapActivitya.this, "lat");
			if (lon != null && lat != null) {
				double lonu = Double.parseDouble(lon);
				double latu = Double.parseDouble(lat);
				getListTitle(lonu, latu);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A committed transaction cannot be reused, so each click begins a new one; it is
		// committed even when the id matches neither button.
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.btn_onlinecollege:
			monlinecollege.setBackgroundResource(R.drawable.rightimg);
			moneononecollege.setBackgroundResource(R.drawable.rightkuang);
			monlinecollege.setTextColor(getResources().getColor(R.color.white));
			moneononecollege.setTextColor(getResources().getColor(R.color.red));
			// onCreate already added both fragments, so usually only the else branch runs.
			if (!mapfrag.isAdded()) {
				ft.add(R.id.fragment_college_map, mapfrag);
				ft.hide(maplist);
				ft.show(mapfrag);
			} else {
				ft.hide(maplist);
				ft.show(mapfrag);
			}
			// The chat entry, which opens MapAddress, is visible only while the map is shown.
			chat.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_oneononecollege:
			monlinecollege.setBackgroundResource(R.drawable.leftkuang);
			moneononecollege.setBackgroundResource(R.drawable.leftimg);
			moneononecollege.setTextColor(getResources().getColor(R.color.white));
			monlinecollege.setTextColor(getResources().getColor(R.color.red));
			if (!maplist.isAdded()) {
				ft.add(R.id.fragment_college_map, maplist);
				ft.hide(mapfrag);
				ft.show(maplist);
			} else {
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

	// 获取分类列表
	private void getListTitle(final Double lon, final Double lat) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Amap_Api");
		params.put("iPosition", "");
		params.put("type", "1");
		// The parameter name is sent exactly as "raidus".
		params.put("raidus", "100000");
		params.put("lon", lon);
		params.put("lat", lat);
		params.put("apiType", "nearby");
		params.put("isLocation", "false");
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					if (object.getString("status_code").equals("200")) {
						if(title.getUserList()!=null) {
							title.getUserList().clear();
						}
						UserTitleList titleList=new UserTitleList();
						titleList.setName("全部");
						titleList.setMid("");
						// The parsed object replaces title entirely, so "全部" is inserted after
						// parsing to keep it at index 0.
						title = JSON.parseObject(object.toString(), MapTitle.class);
						title.getUserTitleList().add(0,titleList);
						
						// 初始化RadioGroup; rebuilt when a later response brings a different number of
						// titles, so button ids always index title.getUserTitleList()
						if (firstLoad || group.getChildCount() != title.getUserTitleList().size()) {
							horizontal.setVisibility(View.VISIBLE);
							group = new RadioGroup(MapActivitya.this);
							group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							group.setOrientation(LinearLayout.HORIZONTAL);
							horizontal.removeAllViews();
							horizontal.addView(group);
							firstLoad = false;
							for (int i = 0; i < title.getUserTitleList().size(); i++) {
								// Each button's id is set to its loop index, e.g. two server
								// titles plus "全部" give ids 0, 1 and 2, which
								// getCheckedRadioButtonId later uses as list indexes.
								RadioButton radioButton = new RadioButton(MapActivitya.this);

								radioButton.setText(title.getUserTitleList().get(i).getName());

								radioButton.setButtonDrawable(android.R.color.transparent);
								radioButton.setBackgroundResource(R.drawable.radiobtn_selector);
								LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
										android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 17f);
								l.setMargins(0, 10, 0, 10);
								radioButton.setPadding(50, 5, 50, 5);
								radioButton.setLayoutParams(l);
								radioButton.setTextSize(15);
								radioButton.setId(i);
								radioButton.setTextColor(getResources().getColor(R.color.color_black));
								radioButton.setGravity(Gravity.CENTER);
								group.addView(radioButton);
							}
							if (!(title.getUserTitleList().isEmpty()) && title != null) {
								// The new group has no change listener yet (it is attached further
								// down), so this check sends no request; the list fragment gets an
								// empty mid, which matches "全部".
								group.check(group.getChildAt(0).getId());
								((RadioButton) group.getChildAt(0)).setTextColor(Color.WHITE);
								maplist.getListname("", title, "1");
								mapfrag.getdata(title, "1");
							}
						}
						// On the first load or a rebuild this is 0, checked just above. Later it is
						// whatever the user last picked, so a refresh re-queries the current category.
						int radioButtonId = group.getCheckedRadioButtonId();
						RequestParams params = new RequestParams();
						Tools.setHead(params, "Amap_Api");
						// For "全部" this mid is the empty string.
						params.put("userTitle", title.getUserTitleList().get(radioButtonId).getMid());
						params.put("raidus", "100000");
						params.put("lon", lon);
						params.put("lat", lat);
						params.put("type", "1");
						params.put("apiType", "nearby");
						params.put("isLocation", "false");
						AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

							@Override
							public void success(JSONObject object) {
								try {
									if (object.getString("status_code").equals("200")) {
										MapTitle mapTitle = JSON.parseObject(object.toString(), MapTitle.class);
										// Only the map fragment receives this response; the list
										// fragment keeps what it was given above.
										mapfrag.getdata(mapTitle, "1");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void failure() {
							}

							@Override
							public void progress(long bytesWritten, long totalSize) {
							}
						});
						// 监听
						group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								// Final so the response callback can look up the same category's
								// mid.
								final int radioButtonId = group.getCheckedRadioButtonId();
								RequestParams params = new RequestParams();
								Tools.setHead(params, "Amap_Api");
								params.put("userTitle", title.getUserTitleList().get(radioButtonId).getMid());
								params.put("raidus", "100000");
								params.put("lon", lon);
								params.put("lat", lat);
								params.put("type", "1");
								params.put("apiType", "nearby");
								params.put("isLocation", "false");
								AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

									@Override
									public void success(JSONObject object) {
										try {
											if (object.getString("status_code").equals("200")) {
												MapTitle mapTitle = JSON.parseObject(object.toString(), MapTitle.class);
												// The list fragment gets the selected mid with the
												// whole title list, and the map fragment gets that
												// category's places.
												maplist.getListname(title.getUserTitleList().get(radioButtonId).getMid(), title, "1");
												mapfrag.getdata(mapTitle, "1");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void failure() {
									}

									@Override
									public void progress(long bytesWritten, long totalSize) {
									}
								});

								RadioButton rb = (RadioButton) findViewById(radioButtonId);
								mCurrentCheckedRadioLeft = rb.getLeft();
								// The target is the button's left edge minus the value
								// SizeHelper.dp2px returns for 140; if that is 280 and the button
								// starts at 600, the row scrolls to 320.
								int width = (int) SizeHelper.dp2px(MapActivitya.this, 140);
								horizontal.smoothScrollTo((int) mCurrentCheckedRadioLeft - width, 0);
								rb.setTextColor(Color.WHITE);
								// Only the checked button stays white; every other button goes
								// back to black.
								for (int i = 0; i < title.getUserTitleList().size(); i++) {
									if (i != group.getCheckedRadioButtonId()) {
										((RadioButton) group.getChildAt(i)).setTextColor(Color.BLACK);
									}
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the first back event, with repeat count 0, opens MainActivity and finishes this
		// activity; repeats from a held key go to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent it = new Intent(MapActivitya.this, MainActivity.class);
			startActivity(it);
			finish();
			ret = true;

		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 分发触摸事件给注册的MyATouchListener
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener sees each event before the views do, whether or not they consume it.
		TouchListener.onTouchEventA(ev);
		return super.dispatchTouchEvent(ev);
	}

	// 注册触摸事件监听
	public void setTouchListener(MyATouchListener TouchListener) {
		this.TouchListener = TouchListener;
	}

	@Override
	public void onTouchEventA(MotionEvent event) {
	}
}
