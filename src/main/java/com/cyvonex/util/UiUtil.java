/*
 * Static helpers shared across screens. They cover soft-keyboard control, setup for JazzyViewPager
 * image carousels, a background file download, toasts, text joining, and several server calls
 * built with Tools.setHead and AsyncHttpUtil. Carousel height is cached in the static
 * HardConfig.IMAG_HEIGHT, so only the first pager has to wait for layout. Most request helpers
 * only log the outcome. getAuthInfo also updates UserModel and notifies listeners through a local
 * broadcast.
 */
package com.cyvonex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.HardConfig;
import com.cyvonex.entity.push.PushMessage;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.view.JazzyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UiUtil {

	/**
	 * Uses the window token of the currently focused view, so the activity needs a focused view
	 * when this is called.
	 */
	public static void hideSoftInput(Activity context){
		InputMethodManager  imm  = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * The keyboard is hidden first in either case. With isHide false it is then asked to show
	 * again for the same window token.
	 */
	public static void optionSoftInput(Activity context,boolean isHide){
		InputMethodManager  imm  = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
		if(isHide){
			imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
		}else{
			imm.showSoftInputFromInputMethod(context.getCurrentFocus().getWindowToken(), 0);
		}
	}


	public static void viewPagerInit(final JazzyViewPager mViewPager){

		// An IMAG_HEIGHT of 0 means not yet measured. The first pager waits for its layout pass to
		// learn its width, and later pagers reuse the cached height at once.
		if(HardConfig.IMAG_HEIGHT == 0){
			//宽高
			mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed on the first callback so the height is computed and applied only
					// once.
					mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int imageWidth = mViewPager.getWidth();
					// Height keeps a 561:409 width-to-height ratio using integer division; for
					// example, a width of 1080 gives 1080 * 409 / 561 = 787.
					HardConfig.IMAG_HEIGHT = imageWidth * 409 / 561;
					ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
					params.height = HardConfig.IMAG_HEIGHT;
					mViewPager.setLayoutParams(params);
				}
			});
		}else{
			ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
			params.height = HardConfig.IMAG_HEIGHT;
			mViewPager.setLayoutParams(params);
		}

		mViewPager.setPageMargin(50);
		mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
		// Pressing calls pushImageCycle and releasing calls startImageCycle. Returning false lets
		// the pager still receive the event and handle the swipe.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mViewPager.pushImageCycle();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mViewPager.startImageCycle();
				}

				return false;
			}
		});
	}

	/**
	 * Same touch handling as viewPagerInit, but with the Standard transition and no height or
	 * page-margin change.
	 */
	public static void viewPagerRoadshowInit(final JazzyViewPager mViewPager){

		mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mViewPager.pushImageCycle();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mViewPager.startImageCycle();
				}

				return false;
			}
		});
	}

	public static void viewPagerSetUp(final JazzyViewPager mViewPager){
		// Moves to page index 50 before starting the cycle.
		mViewPager.setCurrentItem(50);
		mViewPager.startImageCycle();
	}


	/**
	 * Runs on a new thread. The handler receives a Message whose what is code and whose obj is
	 * path, and only after the whole body has been written.
	 */
	public static void getImageFromUrl(final String url,final String path,final Handler handler,final int code){

		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(path);
				// Any existing file at path is deleted first, so an earlier copy never survives a
				// failed download.
				if (file.exists()) {
					file.delete();
				}
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					URL url_ = new URL(url);
					conn = (HttpURLConnection) url_.openConnection();
					in = conn.getInputStream();
					out = new FileOutputStream(path);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					if (handler != null) {
						handler.sendMessage(Message.obtain(handler, code, path));
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, so the streams are closed and the connection dropped
					// even after an exception.
					Utils.closeQuietly(out);
					Utils.closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Resolves the string through the application object, so no Activity is needed; both overloads
	 * show a short toast.
	 */
	public static void toast(int rsid){
		toast(MyApplication.getApplication().getString(rsid));
	}

	public static void toast(String msg){
		Toast.makeText(MyApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Joins company and then duty with a comma, skipping null parts. ("Manager", "Bank") gives
	 * "Bank,Manager", ("Manager", null) gives "Manager", and two nulls give an empty string.
	 */
	public static String getUserInfo(String duty, String company) {
		String str = "";
		if (company != null) {
			str += company;
		}
		if (duty != null) {
			if (str.length() != 0) {
				str += ",";
			}
			str += duty;
		}
		return str;
	}

	//课程互动消息通知
	public static void courseInteractNotice(String id){
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LiveStream_Api");
		params.put("apiType", "info");
		params.put("id", id);
		// Uses the overload that takes the application context and SYSTEM_URL. Either outcome is
		// only logged.
		AsyncHttpUtil.async(MyApplication.getApplication(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.e("tou_rong","courseInteractNotice:success");
			}

			@Override
			public void failure() {
				Log.e("tou_rong","courseInteractNotice:failure");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});
	}


	public static void deleteData(String mid){
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Videoz_Api");
		params.put("videoId", mid);
		params.put("apiType", "delete");
		// Sends the video id with a delete apiType; the result is only logged and no local data is
		// touched.
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.e("tou_rong","deleteData:success");
			}

			@Override
			public void failure() {
				Log.e("tou_rong","deleteData:failure");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});
	}

	public static void cancelFollow(String mid){
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Collection_Tools_List");
		params.put("id", mid);
		params.put("apiType", "cancelFollow");
		// Same logging-only pattern, sending the id with the cancelFollow apiType.
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.e("tou_rong","cancelFollow:success");
			}

			@Override
			public void failure() {
				Log.e("tou_rong","cancelFollow:failure");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});
	}

	public static void logoutServer(){
		//退出服务器登录
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Logout_Api");
		// Sends only the header fields, and either result is just logged.
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.e("tou_rong","logoutServer::success");
			}

			@Override
			public void failure() {
				Log.e("tou_rong","logoutServer::error");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}

	public static boolean showMainHeadImgNotice(){
		// Returns true when the pushed message count across the Student, Expert, Wallet and
		// Message types is above zero.
		int count = PushMessage.getCount(new String[]{ "Student", "Expert", "Wallet", "Message"});
		if(count > 0){
			return true;
		}else{
			return false;
		}
	}

	public static void getAuthInfo(){
		//获取认证信息
		RequestParams params = new RequestParams();
		Tools.setHead(params, "AutInfo_Api");
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				// On "200", the user model is refreshed and a local "com.cyvonex.push.message"
				// broadcast with type Auth is sent. Failure is silently ignored.
				if ("200".equals(object.optString("status_code"))) {
					UserModel.setUser(object);
					LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(new Intent("com.cyvonex." + "push.message").putExtra("type", "Auth"));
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



	/**
	 * Clears any running view animation first. The cast needs voice_play to be an animation-list
	 * drawable, and start() then plays its frames.
	 */
	public static void startAskAnimation(ImageView img){
		img.clearAnimation();
		img.setBackgroundResource(R.drawable.voice_play);
		AnimationDrawable animation = (AnimationDrawable) img.getBackground();
		animation.start();
	}
}
