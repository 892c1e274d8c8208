/*
 * Lets the user pick industries as toggleable tags and saves the chosen ids as a comma-separated
 * string in preferences under "bp_hangye". onCreate reads the saved ids, then getTwoData fetches
 * the trade list and builds twotradeList, marking as type "1" each tag whose mid matches a saved
 * id. Tag taps change a tag's look and its type, save joins the type "1" mids back into the
 * preference, and reset rebuilds every tag as type "0" and clears the preference immediately.
 * getData and the handler fill a separate tralist/tradeList pair whose tags are all unselected.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bpbook.view.Tag;
import com.cyvonex.bpbook.view.TagListView;
import com.cyvonex.bpbook.view.TagView;
import com.cyvonex.investoractivity.bean.LingyuBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HangyeActivity extends Activity {

	TagListView listView;
	private ProgressDialog dialog;
	private String[] hangye;
	String str, type,sum;
	List<Tag> lingyu = new ArrayList<Tag>();
	List<Tag> lingyuName = new ArrayList<Tag>();

	/**
	 * Message 1 is posted by getData after tralist is parsed. It appends one unselected tag per
	 * trade to tradeList and shows them.
	 */
	private Handler hader = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					for(int i=0;i<tralist.size();i++){
						Tag ta = new Tag();
						ta.setType("0");
						ta.setMid(tralist.get(i).getMid());
						ta.setTitle(tralist.get(i).getTrade());
						tradeList.add(ta);
					}
					listView.setTags(tradeList);
					break;
			}
		}
	};

	/**
	 * Comma-joined mids built on save; it stays "" until a save finds a selected tag.
	 */
	String mat = "";
	public List<LingyuBean> tralist = new ArrayList<LingyuBean>();
	public List<Tag> tradeList = new ArrayList<Tag>();

	/**
	 * twotralist is the raw trade list from getTwoData, and twotradeList holds the tags shown,
	 * whose type "1" or "0" records selection.
	 */
	public List<LingyuBean> twotralist = new ArrayList<LingyuBean>();
	public List<Tag> twotradeList = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hangye_activity);
		dialog = Utils.initDialog(this, null);

		type = getIntent().getStringExtra("name");
		String bphangye = PrefUtils.getString(this,"bp_hangye","");
		// An empty saved string becomes null, which makes getTwoData mark every tag as unselected.
		if (bphangye.equals("")) {
			hangye = null;
		} else {
			hangye = bphangye.split(",");
		}
		getTwoData(hangye);

		listView = (TagListView) findViewById(R.id.investor_jieduanlist);

		listView.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tag, Tag entity) {
				// The tag's current text color is the only selection state read here. If it equals
				// the constant, the tag switches to the selected look; otherwise it switches back.
				// Each twotradeList entry with the same mid gets its type set to match.
				int color = tag.getCurrentTextColor();
				Log.e("asd","**"+color);
				if(color == -10855846){
					tag.setBackgroundResource(R.drawable.leibie_bg4);
					tag.setTextColor(getResources().getColor(R.color.red));
					for (int i = 0;i < twotradeList.size();i++){
						if(entity.getMid().equals(twotradeList.get(i).getMid())){
							twotradeList.get(i).setType("1");
						}
					}
				}else {
					tag.setBackgroundResource(R.drawable.leibie_bg3);
					tag.setTextColor(getResources().getColor(R.color.color_black));
					for (int i = 0;i < twotradeList.size();i++){
						if(entity.getMid().equals(twotradeList.get(i).getMid())){
							twotradeList.get(i).setType("0");
						}
					}
				}

			}
		});

		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.bp_titleName);
		title.setText("行业");

		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Concatenating onto null yields a "null" prefix: with mids 3 and 7 selected this
				// builds "null,3,7", and cutting five characters leaves "3,7".
				String mids = null;
				for (int a = 0;a < twotradeList.size();a++){
					if(twotradeList.get(a).getType().equals("1")){
						String sd = twotradeList.get(a).getMid();
						mids = mids + "," + sd;
					}
				}
				// mids starts with "null," because it begins as null; cut those five characters off
				if(mids!=null){
					mat = mids.substring(5,mids.length());
				}

				Log.e("abc","---"+mat);
				// With nothing selected the user is prompted and the preference is left as it was.
				// Otherwise the ids are stored and "0" is written under "bp_hangyeOne".
				if(mat.equals("")){
					Toast.makeText(HangyeActivity.this,"请选择",Toast.LENGTH_SHORT).show();
				}else {
					PrefUtils.setString(HangyeActivity.this,"bp_hangyeOne","0");
					PrefUtils.setString(HangyeActivity.this,"bp_hangye",mat);
					finish();
				}
			}
		});

		TextView chongzhi = (TextView) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset rebuilds twotradeList from twotralist with every tag unselected and clears
				// "bp_hangye" immediately, without waiting for save.
				twotradeList.clear();
				for (int i = 0;i < twotralist.size();i++){
					Tag ta = new Tag();
					ta.setType("0");
					ta.setMid(twotralist.get(i).getMid());
					ta.setTitle(twotralist.get(i).getTrade());
					twotradeList.add(ta);
				}
				listView.setTags(twotradeList);
				PrefUtils.setString(HangyeActivity.this,"bp_hangye","");
			}
		});
	}

	/**
	 * Requests Trade_Api with empty apiType, type and orgId. On status_code "200" it parses
	 * "trades" into tralist and hands display to the handler.
	 */
	private void getData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Trade_Api");
		params.put("apiType", "");
		params.put("type", "");
		params.put("orgId", "");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();

				try {
					String trades = object.getString("status_code");
					if ("200".equals(trades)) {

						tralist = JSON.parseArray(object.getString("trades"), LingyuBean.class);
						hader.sendEmptyMessage(1);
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
	}

	/**
	 * Sends the same Trade_Api request as getData, but builds twotradeList directly and marks the
	 * saved ids given in str.
	 */
	private void getTwoData(final String[] str) {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Trade_Api");
		params.put("apiType", "");
		params.put("type", "");
		params.put("orgId", "");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();

				try {
					String trades = object.getString("status_code");
					if ("200".equals(trades)) {

						twotralist = JSON.parseArray(object.getString("trades"), LingyuBean.class);

						// mark the trades whose ids were saved before as selected
						for (int i = 0;i < twotralist.size();i++){
							Tag ta = new Tag();
							if(str!=null){
								// A tag ends as type "1" if any saved id equals its mid. With
								// saved ["3","7"], mid "7" is set to "0" on the first pass, then
								// matches and breaks with "1"; mid "5" stays "0".
								for (int s = 0;s < str.length;s++){
									String id = str[s].toString();
									if (id.equals(twotralist.get(i).getMid())){
										ta.setType("1");
										ta.setMid(twotralist.get(i).getMid());
										ta.setTitle(twotralist.get(i).getTrade());
										break;
									}else {
										ta.setType("0");
										ta.setMid(twotralist.get(i).getMid());
										ta.setTitle(twotralist.get(i).getTrade());
									}
								}
								twotradeList.add(ta);
							}else {
								ta.setType("0");
								ta.setMid(twotralist.get(i).getMid());
								ta.setTitle(twotralist.get(i).getTrade());
								twotradeList.add(ta);
							}
						}
						// The finished list replaces the tags shown by listView.
						listView.setTags(twotradeList);
						for (int e = 0;e<twotradeList.size();e++){
							Log.e("adasd","----"+twotradeList.get(e).getMid()+";"+twotradeList.get(e).getTitle()+";"+twotradeList.get(e).getType());
						}
						Log.e("adasd","----");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			// On failure the progress dialog is dismissed and no tags are built.
			@Override
			public void failure() {
				dialog.dismiss();
			}
		});
	}

}
