/*
 * Shows an organization's investment stages, fetched with the "findInvStage" call using the orgId
 * and type passed in the intent. Each row can be edited, deleted or have its check state toggled.
 * Adding and editing open InvestStageEditFragment inside CommonActivity with request code 100, and
 * a result code of 100 triggers a refetch. When type is "1", only rows whose selfFlag is "1" can
 * be edited or deleted, and the check icon follows each row's checked flag. Pressing back returns
 * a comma-joined summary of the stages. currentItem carries the last tapped row from the click
 * handlers into the delete and toggle requests.
 */
package com.cyvonex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.entity.auth.InvestStage;
import com.cyvonex.fragment.InvestStageEditFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestStageListActivity extends BaseDataActivity implements View.OnClickListener {

	private String orgId;
	/**
	 * "1" limits editing and deleting to the user's own rows, and makes both the check icon and
	 * the back summary follow each row's checked flag.
	 */
	private String type;
	/**
	 * Null until the first successful fetch; the adapter and the back summary both allow for that.
	 */
	private List<InvestStage> list;
	private MyAdapter adapter;
	/**
	 * Built on the first delete tap and reused after that.
	 */
	private AlertDialog ad;
	/**
	 * Set by each edit, delete or toggle tap and read again when the asynchronous request
	 * finishes, so a later tap replaces it.
	 */
	private InvestStage currentItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_invest_stage_list);
		orgId=getIntent().getStringExtra("orgId");
		type=getIntent().getStringExtra("type");
		findViewById(R.id.simple_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		((TextView)findViewById(R.id.simple_title)).setText("投资阶段");
		ListView lv=(ListView) findViewById(R.id.listView);
		// Row buttons carry their InvestStage as a view tag, so the position shift this header
		// adds to the ListView never affects which item is acted on.
		lv.addHeaderView(new View(ctx));
		adapter=new MyAdapter();
		lv.setAdapter(adapter);
		getData();
	}
	
	@Override
	public void onBackPressed() {
		// Builds entries such as "A 10-50万". With type "1", a checked A 10-50 and an unchecked B
		// 100-500 give ",A 10-50万", which the substring trims to "A 10-50万".
		if(list!=null && list.size()>0){
			String str="";
			for (InvestStage in : list) {
				if("1".equals(type) && !"1".equals(in.getChecked())){
					continue;
				} 
				str=str+","+in.getName()+" "+in.getMinAmount()+"-"+in.getMaxAmount()+"万";
			}
			// With nothing collected, no result is set, so the caller receives the default result.
			if(str.length()>1){
				setResult(100, new Intent().putExtra("data", str.substring(1)));
			}
		}
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the add and the edit flows finish with code 100; the request code is not checked.
		if(resultCode==100){//新增和编辑提交更新成功
			getData();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.simple_back:
				onBackPressed();
				break;
			case R.id.add:add();break;
			case R.id.edit:edit(v);break;
			case R.id.del:del(v);break;
			case R.id.checkStatus:chang(v);break;
		}
	}
	/**
	 * Shows the inherited progress dialog pd; the response replaces list in success.
	 */
	private void getData(){
		pd.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, "authApi");
		params.put("apiType", "findInvStage");
		params.put("orgId", orgId);
		params.put("type", type);
		loadData(params);
	}
	@Override
	public void success(JSONObject object) {
		super.success(object);
		// Replaces the whole list rather than merging, so any local removals are overwritten by
		// the server copy.
		list=JSON.parseArray(object.optString("list"),InvestStage.class);
		adapter.notifyDataSetChanged();
	}
	private void add(){
		// Every current stage's area id goes to the editor as "hasStage"; when the list is empty,
		// an empty list is still sent.
		ArrayList<String> has=new ArrayList<String>();
		if(list!=null && list.size()>0){
			for (InvestStage ins : list) {
				String str=ins.getAreaId();
				has.add(str);
			}
		}
		// Add passes orgId and no "data" extra, while edit passes the item as "data"; that is what
		// tells the two flows apart.
		startActivityForResult(new Intent(ctx, CommonActivity.class).putExtra("fragment", InvestStageEditFragment.class.getName()).putStringArrayListExtra("hasStage", has)
				.putExtra("orgId", orgId)
				, 100);
	}
	private void edit(View v){
		if(v.getTag()==null) return;
		currentItem=(InvestStage)v.getTag();
		if(currentItem!=null){
			// Repeats the visibility rule from getView as a check on the tap itself.
			if("1".equals(type) && !"1".equals(currentItem.getSelfFlag())){//个人要编辑其他人的
				UiUtil.toast("无权限编辑");
				return;
			}
			startActivityForResult(new Intent(ctx, CommonActivity.class).putExtra("fragment", InvestStageEditFragment.class.getName()).putExtra("data", currentItem)
					, 100);
		} 
	}
	private void del(View v){
		if(v.getTag()==null) return;
		currentItem=(InvestStage)v.getTag();
		if(currentItem!=null){
			if("1".equals(type) && !"1".equals(currentItem.getSelfFlag())){
				UiUtil.toast("无权限删除");
				return;
			}
			// The positive button calls delItem, which reads currentItem when the confirmation is
			// pressed, so it acts on the most recently tapped row.
			if(ad==null) ad=new AlertDialog.Builder(ctx).setView(View.inflate(ctx, R.layout.infalte_title_del, null)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delItem();
				}
			}).setNegativeButton("取消", null).create();
			ad.show();
		}
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Rows read list directly, and click handlers get items through view tags instead of
			// through getItem or getItemId.
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if(convertView==null){
				h=new Holder();
				convertView=View.inflate(ctx, R.layout.inflate_stage_item, null);
				convertView.setTag(h);
				h.del=convertView.findViewById(R.id.del);
				h.del.setOnClickListener(InvestStageListActivity.this);
				h.edit=convertView.findViewById(R.id.edit);
				h.edit.setOnClickListener(InvestStageListActivity.this);
				h.stage=(TextView) convertView.findViewById(R.id.investmentStage);
				h.min=(TextView) convertView.findViewById(R.id.moneyMin);
				h.max=(TextView) convertView.findViewById(R.id.moneyMax);
				h.checkStatus=(Button) convertView.findViewById(R.id.checkStatus);
				h.checkStatus.setOnClickListener(InvestStageListActivity.this);
			}else{
				h=(Holder) convertView.getTag();
			}
			InvestStage item=list.get(position);
			// Both branches set visibility because a recycled row may still hold the state of a
			// different item.
			if("1".equals(type) && !"1".equals(item.getSelfFlag())){
				h.del.setVisibility(View.GONE);
				h.edit.setVisibility(View.GONE);
			}else{
				h.del.setVisibility(View.VISIBLE);
				h.edit.setVisibility(View.VISIBLE);
			}
			// Shows the unchecked icon only when type is "1" and the row is unchecked; every other
			// case shows the checked icon.
			Drawable drawable=getResources().getDrawable("1".equals(type) && !"1".equals(item.getChecked()) ? R.mipmap.ico_uncheck : R.mipmap.ico_checked);
			// setCompoundDrawables draws with the bounds already set on the drawable, so they are
			// set to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			h.checkStatus.setCompoundDrawables(drawable, null, null, null);
			// Tags are set again on every call so that recycled buttons point at the item now
			// being shown.
			h.del.setTag(item);
			h.edit.setTag(item);
			h.stage.setText(item.getName());
			h.min.setText(item.getMinAmount());
			h.max.setText(item.getMaxAmount());
			h.checkStatus.setTag(item);
			return convertView;
		}
	}
	private static class Holder{
		View del,edit;
		Button checkStatus;
		TextView stage,min,max;
	}
	private void delItem(){
		// Needs a stage id to send as "mid"; without one, nothing is sent.
		if(currentItem!=null && currentItem.getStageId()!=null){
			pd.show();
			RequestParams params=new RequestParams();
			Tools.setHead(params, "authApi");
			params.put("apiType", "deleteInvStage");
			params.put("mid", currentItem.getStageId());
			if(orgId!=null) params.put("orgId", orgId);
			AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
				@Override
				public void success(JSONObject object) {
					if(pd!=null && pd.isShowing()) pd.dismiss();
					try {
						// On status 200 the item is removed locally instead of refetching. A
						// missing status_code throws JSONException, which is only printed.
						if("200".equals(object.getString("status_code"))){
							if(currentItem!=null && list.remove(currentItem)) adapter.notifyDataSetChanged();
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
					if(pd!=null && pd.isShowing()) pd.dismiss();
				}
			});
		}
	}
	private void changeChecked(){
		if(currentItem!=null && currentItem.getStageId()!=null){
			pd.show();
			RequestParams params=new RequestParams();
			Tools.setHead(params, "authApi");
			// A row whose checked flag is "1" sends deleteOfUser and any other sends
			// saveStageOfUser, which toggles the row.
			params.put("apiType", ("1".equals(currentItem.getChecked())?"deleteOfUser":"saveStageOfUser"));
			params.put("mid", currentItem.getStageId());
			if(orgId!=null) params.put("orgId", orgId);
			AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
				@Override
				public void success(JSONObject object) {
					if(pd!=null && pd.isShowing()) pd.dismiss();
					try {
						if("200".equals(object.getString("status_code"))){
							// Refetches so that the checked flags come from the server instead of
							// being flipped locally.
							getData();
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
					if(pd!=null && pd.isShowing()) pd.dismiss();
				}
			});
		}
	}
	private void chang(View v) {
		if(v.getTag()!=null){
			currentItem=(InvestStage)v.getTag();
			// Taps on rows whose selfFlag is "1" do nothing; only other rows can be toggled.
			if(currentItem!=null && !"1".equals(currentItem.getSelfFlag())){
				changeChecked();
			}
		}
	}
}
