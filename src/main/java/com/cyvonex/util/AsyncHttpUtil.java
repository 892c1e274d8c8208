/*
 * Every call ends in the last async overload; the shorter ones fill in the application context
 * and/or SYSTEM_URL. One static client posts the form, using a cookie store created on the first
 * call and reused afterwards. The text response is parsed into JSON and passed to success. A
 * transport failure or an unparseable body goes to failure instead, and progress counts are
 * forwarded as they arrive. A null listener is allowed and receives nothing.
 */
package com.cyvonex.util;

import android.content.Context;

import com.cyvonex.tool.Url;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a call's form fields to the backend. The answer's JSON reaches success(); a failed call, or
 * an answer that is not JSON, reaches failure().
 */
public class AsyncHttpUtil {

    public interface AsyncListener {
        void success(JSONObject object);

        void failure();

        void progress(long bytesWritten, long totalSize);
    }

    /**
     * Shared by all calls, so the cookie store set on it applies to every request.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static PersistentCookieStore cookies;

    public static void async(RequestParams params, AsyncListener listener) {
        async(MyApplication.getApplication(), Url.SYSTEM_URL, params, listener);
    }

    public static void async(String url, RequestParams params, AsyncListener listener) {
        async(MyApplication.getApplication(), url, params, listener);
    }

    public static void async(Context context, RequestParams params, AsyncListener listener) {
        async(context, Url.SYSTEM_URL, params, listener);
    }

    public static void async(Context context, String url, RequestParams params, final AsyncListener listener) {
        // The backend keeps the session in a cookie: keep it across calls and starts.
        if (cookies == null) {
            cookies = new PersistentCookieStore(context.getApplicationContext());
            client.setCookieStore(cookies);
        }
        client.post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject object;
                try {
                    // A body that isn't a JSON object, such as an HTML page, an empty string or a
                    // JSON array, throws here.
                    object = new JSONObject(responseString);
                } catch (JSONException e) {
                    // Routing to onFailure means the listener gets failure() and never success()
                    // for such a body.
                    onFailure(statusCode, headers, responseString, e);
                    return;
                }
                if (listener != null) {
                    listener.success(object);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (listener != null) {
                    listener.failure();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (listener != null) {
                    listener.progress(bytesWritten, totalSize);
                }
            }
        });
    }
}
