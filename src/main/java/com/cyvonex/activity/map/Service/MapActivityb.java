/*
 * Hosts a map fragment and a list fragment in one container and drives both from a category bar
 * built from a nearby-search response. The map fragment reports a location through its LonLat
 * callback. The coordinates are stored in preferences and passed to getListTitle, which fetches
 * the categories, builds a horizontal RadioGroup whose button ids equal their list indexes, and
 * then requests map points for the checked category. Changing the checked button, by tapping it or
 * a tag in the drop-down popup, requests data again and updates both fragments. Resuming,
 * restarting or receiving an intent without an area re-runs the request from the stored
 * coordinates.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.map.FlowLayout;
import com.cyvonex.activity.map.LonLat;
import com.cyvonex.activity.map.MapActivity;
import com.cyvonex.activity.map.MapList;
import com.cyvonex.activity.map.MyATouchListener;
import com.cyvonex.activity.map.SizeHelper;
import com.cyvonex.bean.live.MapTitle;
import com.cyvonex.bean.live.TradeList;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivityb extends FragmentActivity implements OnClickListener, MyATouchListener {
	/*离线按钮激活*/
	private Button monlinecollege;
	/*在线按钮激活*/
	private Button moneononecollege;
	/*fragment layout_college_map其中加载所有fragment*/
	private FragmentManager fm;
	/**
	 * Replaced with a new transaction in onClick, because a committed transaction cannot be
	 * reused.
	 */
	private FragmentTransaction ft;
	/*	地图fragment*/
	private MapActivity mapfrag;
	/*地图列表fragment*/
	private MapList maplist;
	/*头部监听放大镜*/
	private TextView chat;
	/*	定义一个标识用于判断加载哪个fragment	 */
	private int selectedIndex = 0;
	/*	定义图标TextView   */
	private ImageView image_down, image;
	/*	定义体会菜单参数		 */
	private TextView textView;

	/**
	 * Starts as an empty MapTitle and is replaced by each successful category response; its trade
	 * list feeds both the radio row and the popup tags.
	 */
	private MapTitle title;

	/*rank请求参数*/
	private Double lona, lata;
	/*定义弹出窗口	 */
	private PopupWindow window;
	/*	定义TabHost头部	*/
	private RadioGroup group;
	private HorizontalScrollView horizontal;
	/**
	 * Left edge of the last checked radio button, in pixels, used to compute the scroll target.
	 */
	private float mCurrentCheckedRadioLeft;

	private Boolean visibleFlag = true;
	/*!--判断是否加载 -->*/
	private Boolean busyFlag = false;
	/**
	 * True until the radio row is built for the first time.
	 */
	private Boolean firstLoad = true;
	/* 设定弹出pop布局	 */
	private LinearLayout view_map;
	/**弹出pop类型*/
	private Boolean popHidden = true;
	private FlowLayout flowLayout;
	private RelativeLayout home_title_relativelayoutall;
	private Intent it;
	/**
	 * Id of the radio button a popup tag is about to check, or -1 when no tag click is pending.
	 */
	private int checkid = -1;
	private RotateAnimation animation;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题,注意要在setContentView（）上面
		setContentView(R.layout.activity_map_activitya);

		// Placeholder so getListTitle has an object whose user list it can clear before the first
		// response arrives.
		title = new MapTitle();

		monlinecollege = (Button) findViewById(R.id.btn_onlinecollege);
		moneononecollege = (Button) findViewById(R.id.btn_oneononecollege);
		horizontal = (HorizontalScrollView) findViewById(R.id.horizontal);

		image_down = (ImageView) findViewById(R.id.image_down);

		image = (ImageView) findViewById(R.id.image);
		chat = (TextView) findViewById(R.id.chat);
		textView = (TextView) findViewById(R.id.fanhui);

		home_title_relativelayoutall = (RelativeLayout) findViewById(R.id.rel);

		view_map = (LinearLayout) findViewById(R.id.view_map);

		flowLayout = (FlowLayout) findViewById(R.id.rc_flow);

		// Kept hidden until getListTitle has built the category row.
		horizontal.setVisibility(View.GONE);

		mapfrag = new MapActivity();
		maplist = new MapList();


		// The stored strings come from Double.toString, so onResume, onRestart and onNewIntent can
		// parse them back with Double.parseDouble.
		mapfrag.setLonLat(new LonLat() {
			@Override
			public void longlot(Double lo, Double la, Boolean cityid) {
				PrefUtils.setLat(MapActivityb.this, "lat", la.toString());
				PrefUtils.setLot(MapActivityb.this, "lon", lo.toString());
				getListTitle(lo, la);
				lona = lo;// 为请求参数lon赋值
				lata = la;
				// Asks the map fragment to locate with an empty area and city, unlike onNewIntent,
				// which passes the values from the intent.
				mapfrag.getloc("", "", MapActivityb.this);

			}
		});


		// Both fragments are added once with the map shown; switching later only hides and shows
		// them.
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.add(R.id.fragment_college_map, maplist);
		ft.add(R.id.fragment_college_map, mapfrag);
		ft.hide(maplist);
		ft.show(mapfrag);
		ft.commit();

		chat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/*跳转至地址搜索	 */
				Intent it = new Intent(MapActivityb.this, MapAddress.class);
				it.putExtra("1", "2");
				startActivity(it);
			}
		});

		// Starts MainActivity without finishing this activity.
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MapActivityb.this, MainActivity.class);
				startActivity(it);
			}
		});

		image_down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (popHidden) {
					Animation shapAnimation = AnimationUtils.loadAnimation(MapActivityb.this, R.anim.map_shap);
					shapAnimation.setFillAfter(true);//保持动画结束状态
					image_down.startAnimation(shapAnimation);
					shapAnimation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
							// The popup is filled and shown as the arrow animation starts, not
							// when it ends.
							showpop();
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
						}
					});
					// Set at once, so a second tap takes the closing branch even while the opening
					// animation runs.
					popHidden = false;
				} else {
					Animation translateAnimation = AnimationUtils.loadAnimation(MapActivityb.this, R.anim.map_pop);
					view_map.startAnimation(translateAnimation);
					translateAnimation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
							Animation shapAnimation = AnimationUtils.loadAnimation(MapActivityb.this, R.anim.map_shap_flase);
							shapAnimation.setFillAfter(true);
							image_down.startAnimation(shapAnimation);
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							view_map.setVisibility(View.GONE);
							// Tags are removed on close so the next showpop rebuilds them without
							// duplicates.
							flowLayout.removeAllViews();
							popHidden = true;
						}
					});
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		it = getIntent();
		// With an area extra, the map fragment searches that area and city; otherwise the category
		// bar is reloaded from the last stored coordinates.
		String i = it.getStringExtra("area");
		String Ctiy = it.getStringExtra("Ctiy");
		if (i != null) {
			mapfrag.getloc(i, Ctiy, this);

		} else {
			String lon = PrefUtils.getLot(this, "lon");
			String lat = PrefUtils.getlat(this, "lat");
			if (lon!=null&&lat!=null) {
				double x = Double.parseDouble(lon);
				double y = Double.parseDouble(lat);
				getListTitle(x, y);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String lon = PrefUtils.getLot(this, "lon");
		String lat = PrefUtils.getlat(this, "lat");
		// Both values are null until the location callback has stored them once, and nothing is
		// requested then.
		if (lon!=null&&lat!=null) {
			double x = Double.parseDouble(lon);
			double y = Double.parseDouble(lat);
			getListTitle(x, y);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String lon = PrefUtils.getLot(this, "lon");
		String lat = PrefUtils.getlat(this, "lat");
		if (lon!=null&&lat!=null) {
			double x = Double.parseDouble(lon);
			double y = Double.parseDouble(lat);
			getListTitle(x, y);
		}
	}

	/**
	 * 显示弹出框
	 */
	private void showpop() {
		// Tags are built from the current trade list, so the popup shows categories only after
		// getListTitle has filled it.
		view_map.setVisibility(View.VISIBLE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		for (int i = 0; i < title.getTradeList().size(); i++) {
			final TextView textView = new TextView(MapActivityb.this);
			textView.setText(title.getTradeList().get(i).getTrade());
			textView.setLayoutParams(lp);
			// The id equals the tag's index, and the click handler uses it to find the radio child
			// at the same position. The radio row must therefore have been built from the same
			// trade list.
			textView.setId(i);
			textView.setBackgroundResource(R.drawable.flag_text);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Reset at once so the arrow button treats the popup as closed.
					popHidden = true;
					// Set before check() so the listener below accepts only this id's change; left at
					// -1 when this tag's category is already checked, since check() then fires no
					// change to clear it.
					checkid = group.getCheckedRadioButtonId() == group.getChildAt(textView.getId()).getId()
							? -1 : group.getChildAt(textView.getId()).getId();
					// Checking fires the group's change listener, which requests data for this
					// category; setChecked on the already checked button then changes nothing.
					group.check(group.getChildAt(textView.getId()).getId());
					final RadioButton radioButton = (RadioButton) group.getChildAt(textView.getId());
					radioButton.setChecked(true);

					Animation translateAnimation = AnimationUtils.loadAnimation(MapActivityb.this, R.anim.map_pop);
					view_map.startAnimation(translateAnimation);
					translateAnimation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
							Animation shapAnimation = AnimationUtils.loadAnimation(MapActivityb.this, R.anim.map_shap_flase);
							shapAnimation.setFillAfter(true);
							image_down.startAnimation(shapAnimation);
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// Unlike the arrow's close path, popHidden is not set here because the
							// click already set it.
							view_map.setVisibility(View.GONE);
							flowLayout.removeAllViews();

						}
					});
				}
			});
			flowLayout.addView(textView);
		}
		// Plays the opening animation on the popup.
		Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.map_pop_flase);
		view_map.startAnimation(translateAnimation);
	}


	/* 设置在线切换离线按钮 */
	@Override
	public void onClick(View v) {
		// A fresh transaction per click; btn_onlinecollege shows the map, btn_oneononecollege
		// shows the list, and the search entry is visible only with the map.
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		switch (v.getId()) {
			case R.id.btn_onlinecollege:
				monlinecollege.setBackgroundResource(R.drawable.rightimg);
				moneononecollege.setBackgroundResource(R.drawable.rightkuang);
				monlinecollege.setTextColor(getResources().getColor(R.color.white));
				moneononecollege.setTextColor(getResources().getColor(R.color.red));
				// Adds the fragment only if it is not in the container yet, so it is never added
				// twice.
				if (!mapfrag.isAdded()) {
					ft.add(R.id.fragment_college_map, mapfrag);
					ft.hide(maplist);
					ft.show(mapfrag);
				} else {
					ft.hide(maplist);
					ft.show(mapfrag);
				}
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
		}
		ft.commit();
	}


	/**
	 * 获取头部的Title
	 */
	private void getListTitle(final Double lon, final Double lat) {
		final RequestParams params = new RequestParams();
		Tools.setHead(params,"Amap_Api");
		// Both this request and the category requests below send the same type, radius, apiType
		// and isLocation values.
		params.put("type", "3");
		// 范围半径
		params.put("raidus", "100000");
		params.put("lon", lon); // 经度
		params.put("lat", lat); // 纬度
		params.put("apiType", "nearby");
		params.put("isLocation", "false");

		AsyncHttpUtil.async(params, new AsyncListener() {

			@Override
			public void success(JSONObject data) {
				try {
					if (data.getString("status_code").equals("200")) {
						if (title != null) {
							if (title.getUserList() != null) {
								title.getUserList().clear();
							}
							final TradeList t = new TradeList();
							t.setTrade("全部");
							// The old title's user list is cleared before the field is replaced.
							// 全部 is then inserted at index 0, so a response with 3 trades gives a
							// list of 4 and 4 radio buttons, and index 0 is the all-categories
							// entry.
							title = JSON.parseObject(data.toString(), MapTitle.class);
							title.getTradeList().add(0, t);
						}
						// Rebuilds the row on the first load or when the number of trades differs
						// from the number of buttons. With an equal count, the existing buttons
						// keep their text and check state.
						if (title != null && (firstLoad || group.getChildCount() != title.getTradeList().size())) {
							image.setVisibility(View.INVISIBLE);
							horizontal.setVisibility(View.VISIBLE);
							// 动态生成RadioGroup
							group = new RadioGroup(MapActivityb.this);
							group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
							group.setOrientation(LinearLayout.HORIZONTAL);
							group.clearCheck();
							horizontal.removeAllViews();
							horizontal.addView(group);
							// The radio row is built on the first successful response and rebuilt when a
							// later one brings a different number of trades, so button ids always index
							// title.getTradeList().
							firstLoad = false;
							for (int i = 0; i < title.getTradeList().size(); i++) {

								final RadioButton radioButton = new RadioButton(MapActivityb.this);
								radioButton.setText(title.getTradeList().get(i).getTrade());
								radioButton.setButtonDrawable(android.R.color.transparent);
								radioButton.setBackgroundResource(R.drawable.radiobtn_selector);
								LinearLayout.LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.MATCH_PARENT, 17);
								l.setMargins(0, 10, 0, 10);
								radioButton.setPadding(50, 5, 50, 5);
								radioButton.setLayoutParams(l);
								radioButton.setTextSize(15);
								radioButton.setTextColor(Color.BLACK);
								radioButton.setId(i);
								// Each button is added already checked, so the group's checked id
								// moves to the newest button; check() below then selects index 0.
								radioButton.setChecked(true);
								radioButton.setGravity(Gravity.CENTER);
								group.addView(radioButton);
							}
							image_down.setVisibility(View.VISIBLE);
							if (!title.getTradeList().isEmpty() && title != null) {
								// The new group has no change listener yet, so this check sends no
								// request. The request below covers the initial selection instead.
								group.check(group.getChildAt(0).getId());
								RadioButton _radioButton = (RadioButton) group.getChildAt(0);
								_radioButton.setTextColor(Color.WHITE);
								maplist.getListname("", title, "3");
							}
						}
					}
					// Runs after every response once the radio row exists, and asks for map data
					// filtered by the checked category, using the checked id as the list index.
					if (group == null) {
						return;
					}
					// Used directly as a trade list index, which holds because each button id
					// equals its index.
					final int radioButtonId = group.getCheckedRadioButtonId();
					RequestParams params = new RequestParams();
					Tools.setHead(params,"Amap_Api");
					// This request sends the category as invertorType, while the change listener
					// below sends it as trade.
					params.put("invertorType", title.getTradeList().get(radioButtonId).getMid());
					params.put("raidus", "100000");
					params.put("lon", lon); // 经度

					params.put("lat", lat); // 纬度
					params.put("type", "3");
					params.put("apiType", "nearby");
					params.put("isLocation", "false");
					AsyncHttpUtil.async(params, new AsyncListener() {
						@Override
						public void success(JSONObject data) {
							try {
								if (data.getString("status_code").equals("200")) {
									// 解析MapTitle
									final MapTitle title1 = JSON.parseObject(data.toString(), MapTitle.class);
									mapfrag.getdata(title1, "3");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void progress(long current, long total) {

						}

						@Override
						public void failure() {

						}
					});
					// Set again on each response, replacing the previous listener so the request
					// uses this call's lon and lat.
					group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup arg0, int arg1) {
							final int radioButtonId = arg0.getCheckedRadioButtonId();
							// A direct tap leaves checkid at -1 and passes. After a popup tag
							// click, only the change to that tag's button passes.
							if (checkid == -1 || radioButtonId == checkid) {
								RequestParams params = new RequestParams();
								Tools.setHead(params,"Amap_Api");
								params.put("trade", title.getTradeList().get(radioButtonId).getMid());
								params.put("raidus", "100000");
								params.put("lon", lon); // 经度

								params.put("lat", lat); // 纬度
								params.put("type", "3");
								params.put("apiType", "nearby");
								params.put("isLocation", "false");
								// Cleared so later direct taps are accepted again.
								checkid = -1;
								AsyncHttpUtil.async(params, new AsyncListener() {
									@Override
									public void success(JSONObject data) {
										try {
											if (data.getString("status_code").equals("200")) {
												// 解析MapTitle
												final MapTitle title = JSON.parseObject(data.toString(),
														MapTitle.class);
												// 设定当前MapList的列表 确定分类title
												maplist.getListname(
														MapActivityb.this.title.getTradeList().get(
																radioButtonId).getMid(), MapActivityb.this.title,
														"3");
												mapfrag.getdata(title, "3");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void progress(long current, long total) {
									}

									@Override
									public void failure() {
									}
								});
								RadioButton rb = (RadioButton) findViewById(radioButtonId);
								mCurrentCheckedRadioLeft = rb.getLeft(); // 获取当前的脚标位置
								// Scrolls so the checked button sits about 140dp from the left
								// edge. For example, a button at 600px on a density-2 screen gives
								// 600 - 280 = 320. A target below zero, as for the first button,
								// is held at 0 by the scroll view.
								int dp2px = (int) SizeHelper.dp2px(MapActivityb.this, 140);
								horizontal.smoothScrollTo((int) mCurrentCheckedRadioLeft - dp2px, 0);
								rb.setTextColor(Color.WHITE);
								for (int i = 0; i < arg0.getChildCount(); i++) {
									// Compares a child index with the checked id, which works
									// because ids equal indexes.
									if (i != arg0.getCheckedRadioButtonId()) {
										RadioButton childAt = (RadioButton) arg0.getChildAt(i);
										childAt.setTextColor(Color.BLACK);
									}
								}
							}
						}
					});


				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void progress(long current, long total) {
			}

			@Override
			public void failure() {
			}
		});

	}


	@Override
	public boolean onKeyDown(int i, KeyEvent key) {
		boolean consumed = false;
		switch (i) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first event of a held back key opens MainActivity and is consumed;
				// repeats go to the default handling.
				if (key.getRepeatCount() == 0) {
					Intent it = new Intent(MapActivityb.this, MainActivity.class);
					startActivity(it);
					consumed = true;
				}
				break;
		}
		if (!consumed) {
			return super.onKeyDown(i, key);
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Each touch goes to the registered listener before normal dispatch. The call has no null
		// check, so setTouchListener must run before the first touch.
		TouchListener.onTouchEventA(event);
		return super.dispatchTouchEvent(event);
	}

	private MyATouchListener TouchListener;

	public void setTouchListener(MyATouchListener listener) {
		TouchListener = listener;
	}

	/**
	 * This activity's own MyATouchListener callback does nothing.
	 */
	@Override
	public void onTouchEventA(MotionEvent event) {
	}



}
