/*
 * Lets the user pick several images from the "image_list" extra, shown in a grid. Each tap toggles
 * a bean's isSelected flag and adds or removes it in selectedImgs, capped at availableSize, and
 * the finish button shows the running count. On finish, the "photo_op" preference chooses where
 * the picks go. With "op" they go to a fresh TousuPhotoActivity. Otherwise they go to a restarted
 * SendCircleActivity when one is open, or else in a local broadcast under the "data" extra. Each
 * path sends the picks in the order they were chosen.
 */
package com.cyvonex.friendscircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.RongYun.TousuPhotoActivity;
import com.cyvonex.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 图片选择界面
 */
public class ImageChooseActivity extends Activity {
	/**
	 * Images shown in the grid; a missing extra becomes an empty list, so the grid is empty and
	 * not null.
	 */
	private List<ImageItemBean> mDataList = new ArrayList<>();
	private GridView mGridView;
	private ImageGridAdapter mAdapter;
	private Button mFinishBtn;
	private TextView cancelTv;
	/**
	 * Keyed by imageId and kept in insertion order, so two beans with the same imageId count as
	 * one selection.
	 */
	private HashMap<String, ImageItemBean> selectedImgs = new LinkedHashMap<>();
	private TextView mBucketNameTv;
	private String mBucketName;
	/**
	 * Most images that may be picked, from "can_add_image_size", or CustomConstants.MAX_IMAGE_SIZE
	 * (9) when the extra is missing.
	 */
	private int availableSize;
	String ty;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.act_image_choose);
		 
		 // Any value other than "op", including the empty default, takes the SendCircleActivity or
		 // broadcast path.
		 ty = PrefUtils.getString(this, "photo_op", "");
		 mDataList = (List<ImageItemBean>) getIntent().getSerializableExtra("image_list");
		 if (mDataList == null) {
			 mDataList = new ArrayList<>();
		 }
		 mBucketName = getIntent().getStringExtra("buck_name");
		 if (TextUtils.isEmpty(mBucketName)) {
			 mBucketName = "请选择";
		}
		 
		 //可选择图片数
		 availableSize = getIntent().getIntExtra("can_add_image_size", CustomConstants.MAX_IMAGE_SIZE);
		 initView();
		 initListener();
	 }
	 
	 private void initView() {
		 mBucketNameTv = (TextView) findViewById(R.id.title);
		 mBucketNameTv.setText(mBucketName);
		 mGridView = (GridView) findViewById(R.id.gridview);
		 mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		 mAdapter = new ImageGridAdapter(this, mDataList);
		 mGridView.setAdapter(mAdapter);
		 mFinishBtn = (Button) findViewById(R.id.finish_btn);
		 cancelTv = (TextView) findViewById(R.id.action);
		 // Starts at zero picks, for example 完成(0/9) with the default limit.
		 mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
		 mAdapter.notifyDataSetChanged();
	 }
	 
	 private void initListener() {
		 mFinishBtn.setOnClickListener(new View.OnClickListener() {
			 @SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			 public void onClick(View v) {
				if (ty.equals("op")) {
					// Any open TousuPhotoActivity is closed before a new one is started with the
					// picks.
					if(TousuPhotoActivity.sta != null){
						TousuPhotoActivity.sta.finish();
					}
					Intent intent = new Intent(ImageChooseActivity.this,TousuPhotoActivity.class);
					// The result list follows the order in which images were picked.
					intent.putExtra("image_list", new ArrayList(selectedImgs.values()));
					startActivity(intent);
					finish();
					
				}else {
					
					// When sendac is set, that screen is finished and restarted with the picks;
					// otherwise no such screen is open, and the picks are sent as a local
					// broadcast.
					if(SendCircleActivity.sendac != null){
						SendCircleActivity.sendac.finish();
						Intent intent = new Intent(ImageChooseActivity.this,SendCircleActivity.class);
						intent.putExtra("image_list", new ArrayList(selectedImgs.values()));
						startActivity(intent);
					}else{
						LocalBroadcastManager.getInstance(ImageChooseActivity.this)
						 .sendBroadcast(new Intent("com.cyvonex.fragment.live.CreateForeshowFragment")
						 .putExtra("data", new ArrayList(selectedImgs.values())));
					}
					finish();
					
				}
			 }
		 });
		 
		 //图片选择监听事件
		 mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view,
					 int position, long id) {
				 ImageItemBean selectedImg = mDataList.get(position);
				 //取消选中状态
				 if(selectedImg.isSelected) {
					 selectedImg.isSelected = false;
					 selectedImgs.remove(selectedImg.imageId);
				 }else {
					 // At the limit, a new pick is refused: with availableSize 9 and nine picked,
					 // a tenth tap shows the toast and returns before the bean or the button
					 // changes.
					 if(selectedImgs.size() >= availableSize) {
						 Toast.makeText(ImageChooseActivity.this, "最多选择" + availableSize + "张图片", Toast.LENGTH_SHORT).show();
						 return;
					 }
					 selectedImg.isSelected = true;
					 selectedImgs.put(selectedImg.imageId, selectedImg);
				 }
				 mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
				 // Refreshes the grid so the changed selection is shown.
				 mAdapter.notifyDataSetChanged();
			 }
		 });
		 
		 cancelTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	 }
}
