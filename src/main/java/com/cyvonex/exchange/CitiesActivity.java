/*
 * Shows a city picker: on create it fetches city data from the server, then fills a flat list of
 * letter headers, provinces and their cities, plus header views for a located city, recent cities
 * and hot cities. Letters found in the data feed the shared SideBar.b list, and touching a side
 * bar entry scrolls through letterPos or fixed header offsets. Tapping a list row or any city
 * button starts Cities_two_Activity with the item's mid as "jysId". Header order matters: the
 * location header is added in onCreate, the history and hot headers only after parsing.
 */
package com.cyvonex.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.bean.LocationItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市索引
 * 
 */
public class CitiesActivity extends BaseDataActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Bundle bundle;
	private ListView lv;
	private MyAdapter adapter;
	private Button locationCity;
	private List<LocationItem> cityLists = new ArrayList<LocationItem>();
	private List<LocationItem> historyList = new ArrayList<LocationItem>();
	private List<LocationItem> hotList = new ArrayList<LocationItem>();
	/**
	 * Maps each letter to the index of its header row inside cityLists, not the ListView position,
	 * so the header view count must be added before scrolling.
	 */
	private HashMap<String, Integer> letterPos = new HashMap<String, Integer>();

	private SideBar sideBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = this.getIntent().getExtras();
		setContentView(R.layout.activity_choose_location);
		sideBar = (SideBar) findViewById(R.id.side_bar);
		((TextView) findViewById(R.id.simple_title)).setText("城市选择");
		findViewById(R.id.simple_back).setOnClickListener(this);
		lv = (ListView) findViewById(R.id.listView);
		lv.setOnItemClickListener(this);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		// The dialog must exist before getData, which shows it straight away.
		pd = Utils.initDialog(ctx, null);

		View headerView2 = View.inflate(this, R.layout.inflate_location_header,
				null);

		locationCity = (Button) headerView2.findViewById(R.id.locationCity);
		// Added first so the location button is header 0, ahead of the history and hot headers
		// that setView adds later.
		lv.addHeaderView(headerView2);

		getData();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions include headers; subtracting them gives the cityLists index, e.g.
		// position 5 with 3 headers is item 2.
		int index = position - lv.getHeaderViewsCount();
		// 点击的是列表头部时不处理
		if (index < 0 || index >= cityLists.size()) {
			return;
		}
		LocationItem location = cityLists.get(index);
		// Letter header rows are in cityLists too, so tapping one also starts the next screen with
		// its mid.
		if (location != null) {
			Intent openCities_two_Activity = new Intent(this,
					Cities_two_Activity.class);
			openCities_two_Activity.putExtra("jysId", location.getMid());
			startActivity(openCities_two_Activity);
		}
	}

	static class Holder {
		TextView city;
		View space;
	}

	class MyAdapter extends BaseAdapter {
		public int getCount() {
			return cityLists != null ? cityLists.size() : 0;
		}

		public Object getItem(int position) {
			return cityLists.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(ctx,
						R.layout.inflate_location_item, null);
				holder.city = (TextView) convertView.findViewById(R.id.text);
				holder.space = convertView.findViewById(R.id.space);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Provinces are bold black; items with a null mid, which setLocation never yields
			// because optString gives an empty string for missing keys, get 13sp instead of 15sp,
			// and the space view shows only for non-province items with a mid.
			holder.city.setText(cityLists.get(position).getName());
			holder.city
					.setTextColor(cityLists.get(position).isPovince() ? 0xff000000
							: getResources().getColor(R.color.color_black));
			holder.city
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, cityLists.get(
							position).getMid() == null ? 13 : 15);

			holder.city
					.getPaint()
					.setFakeBoldText(cityLists.get(position).isPovince() ? true
							: false);
			holder.space
					.setVisibility(!cityLists.get(position).isPovince()
							&& cityLists.get(position).getMid() != null ? View.VISIBLE
							: View.GONE);
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Untagged views are handled only for the back button; tagged ones are the header city
		// buttons and locationCity, each carrying a LocationItem.
		if (v.getTag() == null) {
			if (v.getId() == R.id.simple_back) {
				this.finish();
			}
			return;
		}
		LocationItem location = (LocationItem) v.getTag();
		if (location != null) {
			Intent openCities_two_Activity = new Intent(this,
					Cities_two_Activity.class);
			openCities_two_Activity.putExtra("jysId", location.getMid());
			startActivity(openCities_two_Activity);
			return;
		}
	}

	private void getData() {

		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "CitiesTool");
		params.put("apiType", "list");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					public void success(JSONObject result) {
						// A null result leaves every list empty and adds no history or hot header,
						// since setView runs only from parseData.
						pd.dismiss();
						if (result != null)
							parseData(result);
					}

					public void progress(long bytesWritten, long totalSize) {

					}

					public void failure() {
						pd.dismiss();
					}
				});

	}

	private void parseData(JSONObject obj) {

		try {
			// Hot and recent cities are plain non-province items that fill only the header button
			// grids, not cityLists.
			if (obj.has("heatCities")) {
				JSONArray heatCitiesArr = obj.getJSONArray("heatCities");
				int len = heatCitiesArr.length();
				for (int k = 0; k < len; k++) {
					JSONObject o = heatCitiesArr.getJSONObject(k);
					hotList.add(setLocation(o, false));
				}
			}

			if (obj.has("historyCities")) {
				JSONArray historyArr = obj.getJSONArray("historyCities");
				int len = historyArr.length();
				for (int k = 0; k < len; k++) {
					JSONObject o = historyArr.getJSONObject(k);
					historyList.add(setLocation(o, false));
				}
			}

			if (!obj.isNull("provinces")) {
				JSONObject spObj = obj.getJSONObject("provinces");
				// SideBar.b is static and shared, so it is cleared and refilled with the three
				// fixed header entries ahead of the letters.
				SideBar.b.clear();
				SideBar.b.add("定位");
				SideBar.b.add("最近");
				SideBar.b.add("热门");
				// Scanning A to Z in order keeps cityLists and the side bar alphabetical; a letter
				// gets a header row only when its array is non-empty, and each entry adds its
				// province followed by its cities.
				for (char i = 'A'; i <= 'Z'; i++) {
					if (spObj.has("" + i)) {
						JSONArray cityArr1 = spObj.getJSONArray(i + "");
						if (cityArr1.length() > 0) {
							cityLists.add(new LocationItem(i + ""));
							SideBar.b.add(i + "");
							letterPos.put(i + "", cityLists.size() - 1);
						}

						int len = cityArr1.length();
						for (int k = 0; k < len; k++) {
							JSONObject cityObj = cityArr1.getJSONObject(k);
							JSONObject pvObj = cityObj.getJSONObject("province");
							cityLists.add(setLocation(pvObj, true));
							JSONArray ar = cityObj.getJSONArray("cities");
							int len1 = ar.length();
							for (int j = 0; j < len1; j++) {
								JSONObject oo = ar.getJSONObject(j);
								cityLists.add(setLocation(oo, false));
							}
						}
					}

				}
				if (SideBar.b.size() > 0) {
					SideBar.b.add("");
					sideBar.invalidate();
					sideBar.setVisibility(View.VISIBLE);
					sideBar
							.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

								@Override
								public void onTouchingLetterChanged(String s) {
									// Fixed entries count back from the header total: with
									// location, history and hot headers the count is 3, so 定位 goes
									// to row 0, 最近 to 1 and 热门 to 2. Letters go to letterPos plus
									// the header count, e.g. index 10 becomes row 13.
									if ("热门".equals(s)) {
										lv.setSelectionFromTop(
												lv.getHeaderViewsCount() - 1, 0);
									} else if ("定位".equals(s)) {
										lv.setSelectionFromTop(
												lv.getHeaderViewsCount() - 3, 0);
									} else if ("最近".equals(s)) {
										lv.setSelectionFromTop(
												lv.getHeaderViewsCount() - 2, 0);
									} else if (s.length() > 0
											&& letterPos.get(s) >= 0) {
										lv.setSelection(letterPos.get(s)
												+ lv.getHeaderViewsCount());
									}
								}
							});
				}
				// The first item named 北京 becomes the location button; if none matches, the button
				// keeps its layout state.
				for (LocationItem it : cityLists) {
					if ("北京".equals(it.getName())) {
						locationCity.setText(it.getName());
						locationCity.setVisibility(View.VISIBLE);
						locationCity.setTag(it);
						break;
					}
				}
			}
			// Reached only when parsing succeeds; a JSONException skips the history and hot
			// headers and the adapter refresh.
			setView();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setView() {
		// The history header is added even when empty, keeping the offsets used for 定位 and 最近; the
		// hot header is added only when hot cities exist.
		if (historyList.size() > 0) {

			View headerView0 = View.inflate(this,
					R.layout.inflate_location_header0, null);
			LinearLayout historyWrap = (LinearLayout) headerView0
					.findViewById(R.id.history_wrap);
			generalMulLine(historyWrap, historyList);

			lv.addHeaderView(headerView0);
		} else {
			View headerView0 = View.inflate(this,
					R.layout.inflate_location_header0, null);
			LinearLayout historyWrap = (LinearLayout) headerView0
					.findViewById(R.id.history_wrap);
			lv.addHeaderView(headerView0);
		}
		if (hotList.size() > 0) {
			View headerView1 = View.inflate(this,
					R.layout.inflate_location_header1, null);
			LinearLayout hotWrap = (LinearLayout) headerView1
					.findViewById(R.id.hot_wrap);
			generalMulLine(hotWrap, hotList);
			lv.addHeaderView(headerView1);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void generalMulLine(LinearLayout wrap, List<LocationItem> list) {

		// Rows round up: 7 items give 7/3 = 2 plus 1 for the remainder, so 3 rows. The row layout
		// needs three Button children, and the unused ones (indices 7 and 8 here) turn INVISIBLE
		// so they still hold their width.
		int rows = list.size() / 3 + (list.size() % 3 == 0 ? 0 : 1);
		for (int row = 0; row < rows; row++) {
			ViewGroup llView = (ViewGroup) View.inflate(this,
					R.layout.inflate_location_header_raw, null);
			for (int line = 0; line < 3; line++) {
				Button city = (Button) llView.getChildAt(line);
				if (row * 3 + line < list.size()) {
					city.setOnClickListener(this);
					city.setTag(list.get(row * 3 + line));
					city.setText(list.get(row * 3 + line).getName());
				} else {
					city.setVisibility(View.INVISIBLE);
				}
			}
			wrap.addView(llView);
		}
	}

	public static LocationItem setLocation(JSONObject o, boolean isProvince) {
		LocationItem locate = new LocationItem();
		// optString turns missing keys into empty strings, so these fields are never null from
		// here.
		locate.setMid(o.optString("mid"));
		locate.setName(o.optString("name"));
		locate.setShortName(o.optString("shortname"));
		locate.setZipcode(o.optString("zipcode"));
		locate.setPovince(isProvince);
		return locate;
	}
}
