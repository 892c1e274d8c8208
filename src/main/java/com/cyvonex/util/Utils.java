/*
 * Static helpers used across the app: network state, storage paths, video quality lists, a plain
 * HTTP GET returning text, bitmap decoding and saving, countdown text, bold spans, device and
 * version info, and building a signed request URL for the vod.api.qcloud.com API. UpdateRunnable
 * combines getVersionInfo and getStringFromUrl for its update check. The device id is cached in a
 * static field after the first lookup that returns one.
 */
package com.cyvonex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.tencent.qcload.playersdk.util.VideoInfo;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity.MyStyleSpan;
import com.cyvonex.entity.VideoUrl;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

public class Utils {

    /**
     * Filled by getDeviceId; while it stays null, every call queries TelephonyManager again.
     */
    private static String DEVICE_ID = null;

    /**
     * 创建加载对话框
     */
    public static ProgressDialog initDialog(Context context, String msg) {
        ProgressDialog loadingDialog = new CustomProgressDialog(context, msg);
        return loadingDialog;
    }

    /**
     * Returns the ConnectivityManager type constant of the active network (for example TYPE_WIFI)
     * when it is both available and connected; otherwise it returns -1.
     */
    public static int checkNetwork(Context context) {
        int n_type = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo nw = cm.getActiveNetworkInfo();

        if (nw != null) {
            if (nw.isAvailable() && nw.isConnected()) {
                n_type = nw.getType();
            }
        }

        return n_type;
    }

    /**
     * Prefers mounted external storage; otherwise it returns the first writable directory directly
     * under /mnt/, or null if there is none.
     */
    public static File getSdWritePath() {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        } else {
            final String name = "/mnt/";
            File f = new File(name);
            File[] files = f.listFiles();
            // listFiles returns null when /mnt/ is missing or unreadable, so both conditions are
            // checked before iterating.
            if (f.exists() && files != null) {
                for (File cf : files) {
                    if (cf.isDirectory() && cf.canWrite()) {
                        return cf;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 取存储根目录
     */
    public static String getCachePath() {
        // Resolves a "TouRong" folder under the writable root, creating it and replacing any plain
        // file of that name; the result is null when no writable root was found.
        String path = null;
        File file = getSdWritePath();

        if (file != null) {
            File dir = new File(file, "TouRong");
            if (!dir.exists()) {
                dir.mkdirs();
            } else if (!dir.isDirectory()) {
                dir.delete();
                dir.mkdirs();
            }
            path = dir.getAbsolutePath();
        }

        return path;
    }

    /**
     * Builds two MP4 entries from one base URL by appending ".f20.mp4" and ".f0.mp4"; it returns
     * null when the VideoUrl or its URL is missing.
     */
    public static List<VideoInfo> initVideoInfo(VideoUrl url) {
        VideoInfo ip = null;
        List<VideoInfo> list = null;
        if (url == null || url.getUrl() == null) {
            return list;
        }

        list = new ArrayList<VideoInfo>();
        ip = new VideoInfo();

        // 视频标清地址
        ip.url = url.getUrl() + ".f20.mp4";
        ip.type = VideoInfo.VideoType.MP4;
        ip.description = "标清";

        // 视频高清地址
        VideoInfo ipHigh = new VideoInfo();
        ipHigh.url = url.getUrl() + ".f0.mp4";
        ipHigh.type = VideoInfo.VideoType.MP4;
        ipHigh.description = "高清";

        // isHight puts the ".f0" entry first, otherwise ".f20" comes first; the first entry is the
        // one logged below.
        if (url.isHight()) {
            list.add(ipHigh);
            list.add(ip);
        } else {
            list.add(ip);
            list.add(ipHigh);
        }

        Log.e("tou_rong", "initVideoInfo:" + list.get(0).url);

        return list;
    }

    /**
     * Reads the whole response body into memory in 8 KB chunks and decodes it with the platform
     * default charset. Any exception yields null, including the IOException that getInputStream
     * throws for error status codes.
     */
    public static String getStringFromUrl(String request) {
        String result = null;
        ByteArrayOutputStream bao = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(request);
            conn = (HttpURLConnection) url.openConnection();

            InputStream in = conn.getInputStream();

            bao = new ByteArrayOutputStream();
            byte[] buff = new byte[8192];
            int len = -1;
            while ((len = in.read(buff)) != -1) {
                bao.write(buff, 0, len);
            }
            bao.close();
            in.close();
            result = new String(bao.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * 上传
     *
     * @param uri
     * @return
     */
    public static Bitmap decodeUriAsBitmapForUpload(Uri uri) {
        // Decodes at full size with no options; returns null if the URI cannot be opened or
        // decoded.
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = MyApplication.getApplication().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return bitmap;
    }

    /**
     * 进行倒计时时间格式化
     *
     * @param remain
     * @return
     */
    public static String getformatTime(long remain) {
        // Negative values are formatted by their magnitude, so overdue and remaining times read
        // the same.
        if (remain < 0) {
            remain = Math.abs(remain);
        }
        String time = "";
        // Uses the largest whole unit that fits and truncates: 90,000,000 ms gives 1 day,
        // 5,400,000 ms gives 1 hour, and 59,999 ms gives 59 seconds.
        if (remain >= 86400000) {
            time = remain / 86400000 + "天";
        } else if (remain >= 3600000) {
            time = remain / 3600000 + "小时";
        } else if (remain >= 60000) {
            time = remain / 60000 + "分钟";
        } else {
            time = remain / 1000 + "秒";
        }
        return time;
    }

    /**
     * 加粗处理和大小处理
     */
    public static SpannableStringBuilder boldTools(String zong, int zbXqMingStart) {
        // 加粗文字处理
        SpannableStringBuilder ssb = new SpannableStringBuilder(zong);
        // Both spans cover characters [0, zbXqMingStart), so that index must not exceed the length
        // of zong.
        ssb.setSpan(new MyStyleSpan(Typeface.BOLD), 0, zbXqMingStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new RelativeSizeSpan(1.1f), 0, zbXqMingStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    public static String getDeviceId() {
        // Returns the cached id without touching TelephonyManager again.
        if (DEVICE_ID != null) return DEVICE_ID;
        TelephonyManager tm = (TelephonyManager) MyApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            DEVICE_ID = tm.getDeviceId();
        }
        return DEVICE_ID;
    }


    public static String[] getVersionInfo(Context context){
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if(pi != null){
                // Returns {versionCode as a decimal string, versionName}; null comes back only
                // when the package lookup fails.
                return new String[]{pi.versionCode + "", pi.versionName};
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void saveImage(Bitmap bitmap, String mPhotoPath) {
        // Replaces any existing file at the path and writes a JPEG at quality 100; if the output
        // stream cannot be opened, nothing is written.
        File f = new File(mPhotoPath);
        if (f.exists()) f.delete();
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fout == null) {
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        try {
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static String getTencentUrl(TreeMap<String, Object> params){
        String secretId = "YOUR_SECRET_ID";
        String secretKey = "YOUR_SECRET_KEY";

        // SecretId, a random Nonce and a Timestamp in seconds are added only when the caller has
        // not supplied them. RequestClient is always overwritten, and the caller's TreeMap is
        // modified in place.
        if(params == null){
            params = new TreeMap<>();
        }

        String paramStr = "";
        if(!params.containsKey("SecretId")){
            params.put("SecretId", secretId);
        }
        if(!params.containsKey("Nonce")){

            params.put("Nonce", new Random().nextInt(Integer.MAX_VALUE));
        }

        if(!params.containsKey("Timestamp")){
            params.put("Timestamp", System.currentTimeMillis()/1000l);
        }
        params.put("RequestClient","SDK_JAVA_1.1");
        String sign = Sign.makeSignPlainText(params, "GET", "vod.api.qcloud.com", "/v2/index.php");
        try {
            String signStr = Sign.sign(sign, secretKey);
            params.put("Signature", signStr);
        } catch (Exception err) {
            // If signing fails, the URL is still built, just without a Signature parameter.
            err.printStackTrace();
        }
        // A TreeMap iterates its keys in sorted order, so the query string lists the parameters
        // alphabetically, each value URL-encoded.
        for (String key : params.keySet()) {
            if(!paramStr.isEmpty()){
                paramStr += "&";
            }
            paramStr += key + "=" + URLEncoder.encode(params.get(key).toString());
        }
        return "https://vod.api.qcloud.com/v2/index.php?" + paramStr;
    }


    /**
     * 上传
     *
     * @param uri
     * @return
     */
    public static Bitmap decodeUriAsBitmap(Uri uri, File file) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

            // Picks inSampleSize from the file's byte size: at least 5,000,000 gives 16, above
            // 2,500,000 gives 8, above 1,000,000 gives 4, above 200,000 gives 2, and anything else
            // gives 0, which decodes at full size. For example, a 3,000,000-byte file decodes at
            // 1/8 of its width and height.
            if (file.length() >= (5000000)) {
                bitmapOptions.inSampleSize = 16;
            } else if (file.length() < 5000000 && file.length() > 2500000) {
                bitmapOptions.inSampleSize = 8;
            } else if (1000000 < file.length()
                    && file.length() <= (2500000)) {
                bitmapOptions.inSampleSize = 4;
            } else if (200000 < file.length()
                    && file.length() <= (1000000)) {
                bitmapOptions.inSampleSize = 2;
            } else {
                bitmapOptions.inSampleSize = 0;
            }
            in = MyApplication.getApplication().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return bitmap;
    }

    /** Closes the stream, if there is one; a failure to close is only logged. */
    public static void closeQuietly(Closeable stream) {
        // A null stream is ignored, so callers can pass a stream that never opened.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File saveBitmap(Bitmap bit) {
        // The file name is the current time in milliseconds, placed in the root of external
        // storage.
        File f = new File(Environment.getExternalStorageDirectory(),
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        if (bit != null) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                // The quality value has no effect for PNG, which is lossless.
                bit.compress(Bitmap.CompressFormat.PNG, 30, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The File is returned even when bit is null or writing failed, in which case the file may
        // not exist.
        return f;
    }
}
