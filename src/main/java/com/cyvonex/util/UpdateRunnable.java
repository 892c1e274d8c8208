/*
 * Checks whether a newer build of the app is available and, if so, opens UpdateActivity. It
 * fetches JSON from the "/apk" path on the host of Url.SYSTEM_URL and compares its "code" with the
 * installed version code from Utils.getVersionInfo. When the remote code is higher, it passes the
 * description, download URL and both version names to UpdateActivity. A run that finds the static
 * flag already set returns without doing anything. The Activity given to the constructor is
 * stored, but run() uses the application context instead.
 */
package com.cyvonex.util;

import android.app.Activity;
import android.content.Intent;

import com.cyvonex.activity.UpdateActivity;
import com.cyvonex.tool.Url;

import java.net.URI;

import org.json.JSONObject;

public class UpdateRunnable implements Runnable {

    /**
     * Shared by all instances; it is set before a check starts and cleared in the finally block.
     */
    private static boolean checking;
    private Activity context;

    public UpdateRunnable(){

    }

    public UpdateRunnable(Activity context){
        this.context = context;
    }

    @Override
    public void run() {
        if(checking){
            return ;
        }
        checking = true;
        String[] res = Utils.getVersionInfo(MyApplication.getApplication());
        if(res != null){
            try {
                URI url = new URI(Url.SYSTEM_URL);
                String codeurl = url.getScheme() + "://" + url.getAuthority() + "/apk";
                String data = Utils.getStringFromUrl(codeurl);
                String apkurl = "";
                String des = "";
                int code = 0;
                String ver = "";
                if(data != null && !"".equals(data)){
                    JSONObject object = new JSONObject(data);
                    if(object != null){
                        // getString throws if "apkurl" is absent, and the catch logs it; the other
                        // fields fall back to "" or 0 when missing.
                        apkurl = object.getString("apkurl");
                        des = object.optString("description");
                        code = object.optInt("code");
                        ver = object.optString("version");
                    }
                }else{
                    // An empty or failed fetch ends the check here, and the finally block still
                    // clears the flag.
                    return ;
                }

                // res[0] is the installed versionCode as text; an update is offered only when the
                // server's code is strictly greater, so a missing code (0) never triggers one.
                if((Integer.parseInt(res[0]) < code) && apkurl != null){
                    // Started from the application context rather than an Activity, which is why
                    // FLAG_ACTIVITY_NEW_TASK is added.
                    MyApplication.getApplication().startActivity(new Intent(MyApplication.getApplication(), UpdateActivity.class)
                            .putExtra("description", des)
                            .putExtra("apkurl", apkurl)
                            .putExtra("current_version", res[1])
                            .putExtra("lastest_version", ver)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                checking = false;
            }
        }
    }
}
