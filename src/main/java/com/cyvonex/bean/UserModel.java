/*
 * Keeps the signed-in user in a static cache backed by "user_data" preferences, where it is saved
 * as JSON text under "user". setUser writes and caches, getUser lazily reloads after a restart,
 * and loginOut tears down push, SDK state and both stores. Role checks read fields of the cached
 * user; vip and realName are separate keys in that file.
 */
package com.cyvonex.bean;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.qcloud.suixinbo.avcontrollers.QavsdkControl;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.cyvonex.util.MyApplication;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserModel {
	private static UserBean user;

	/**
	 * Reads the field without calling getUser, so it returns null while the cache is unloaded,
	 * even if a user is saved.
	 */
	public static Map<String,String> getUserInfo(){
		Map<String,String> userInfo =null;
		if(user!=null){
			userInfo=new HashMap<String,String>();
			userInfo.put("userId", user.getUserId());
			userInfo.put("name", user.getName());
			userInfo.put("img", user.getHead_img());
			userInfo.put("sig", user.getUserSig());
		}
		return userInfo;
	}

	/**
	 * When nothing is saved it returns null and leaves the field null, so the next call tries the
	 * preferences again.
	 */
	public static UserBean getUser() {
		if(user==null){
			String str=MyApplication.getApplication().getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("user",null);			
			if(str!=null)
			{
				user=JSON.parseObject(str,UserBean.class);
			}
		}
	    return user;
	}

	public static void setUser(JSONObject object) {
		String str=object.toString();
		MyApplication.getApplication().getSharedPreferences("user_data",Context.MODE_PRIVATE).edit().putString("user", str).commit();
		// Clears any stored head image path so a new login does not keep the previous user's
		// image.
		MyApplication.getApplication().getSharedPreferences("head_img",Context.MODE_PRIVATE).edit().clear().commit();
		user=JSON.parseObject(str,UserBean.class);
	}
	public static String getVip(){
		return	 MyApplication.getApplication().getSharedPreferences("user_data",Context.MODE_PRIVATE).getString("vip", null);
	}
	
	public static void setVip(String status){
		MyApplication.getApplication().getSharedPreferences("user_data",Context.MODE_PRIVATE).edit().putString("vip",status).commit();
	}
	
	public static String getRealName(){
		return	 MyApplication.getApplication().getSharedPreferences("user_data",Context.MODE_PRIVATE).getString("realName", null);
	}
	public static void setRealName(String status){
		MyApplication.getApplication().getSharedPreferences("user_data",Context.MODE_PRIVATE).edit().putString("realName",status).commit();
	}

	public static void loginOut(){
		try {
			// Wrapped because getUser may return null with nobody saved, making this throw; a
			// failure here is printed and the remaining teardown still runs.
			PushAgent.getInstance(MyApplication.getApplication()).deleteAlias(getUser().getUserId(), "kUMessageAliasTypeKipoAndorid");
		} catch (Exception e) {
			e.printStackTrace();
		}		
		MySelfInfo.getInstance().clearCache(MyApplication.getApplication());
		QavsdkControl.getInstance().stopContext();
		MyApplication.getApplication().getSharedPreferences("head_img",Context.MODE_PRIVATE).edit().clear().commit();
		// With only the field cleared, the next getUser would reload the old user from the file;
		// clearing the file also drops vip and realName.
		UserModel.user=null;
		MyApplication.getApplication().getSharedPreferences("user_data",Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static boolean isCommonUser(){
		return isUserCommon();
	}
	public static boolean isAuthExpert(){
		// getUser fills the cache first, so the field read after it is the loaded user; only
		// exactly "1" counts.
		return  getUser()!=null&&user.getOnline()!=null&&"1".equals(user.getOnline());
	}
	public static boolean isAuthInvestor(){
		return  getUser()!=null&&user.getInvestor()!=null&&"1".equals(user.getInvestor());
	}
	public static boolean isAuthEnterprise(){
		return  getUser()!=null&&user.getRealName()!=null&&"1".equals(user.getRealName());
	}
	
	public static boolean isVipAuthEnterprise(){
		return  "1".equals(getVip());
	}
	public static boolean isGov(){
		// This and the type checks below load the saved user like getUser; with none saved, the
		// call throws NullPointerException.
		return  "Gov".equals(getUser().getSessionUserTypeStr());
	}
	public static boolean isBrokerage(){
		return  "Brokerage".equals(getUser().getSessionUserTypeStr());
	}
	public static boolean isTradingCenter(){
		return  "TradingCenter".equals(getUser().getSessionUserTypeStr());
	}
	public static boolean isUserCommon(){
		return  "User".equals(getUser().getSessionUserTypeStr());
	}
	public static boolean isTourist(){
		return "Tourist".equals(getUser().getSessionUserTypeStr());
	}
	public static boolean isInstitution(){
		return "OrgInvestor".equals(getUser().getSessionUserTypeStr());
	}
	public static boolean isShareInvest() {
		return "ShareInvestor".equals(getUser().getSessionUserTypeStr());
	}
	public static boolean isLogin(){
		return  getUser()!=null && user.getUserId()!=null;
	}

	/**
	 * 设置新的头像
	 * @param fileName
	 */
	public static void resetHeadImage(String fileName){
		// Stores the path under "extra" only if the file exists; setUser and loginOut clear this
		// store.
		if (null!=fileName && new File(fileName).exists()){
			MyApplication.getApplication()
					.getSharedPreferences("head_img", Context.MODE_PRIVATE)
					.edit().putString("extra", fileName).commit();
		}
	}

	/**
	 * 记录登录检查
	 * @param title
	 * @return 始终为 true
	 */
	public static boolean checkLogin(String title) {

		// Logs under a fixed tag and returns without consulting getUser or isLogin.
		Log.e("tou_rong", "login:"+title);
		return true;
	}
}
