/*
 * Tests AsyncHttpUtil.async against the Backend rule. The first test tells the backend what JSON
 * to give for Projectz_Api/list, then checks that the JSON reaches success() and that the posted
 * form carried the head fields and the page number. The second test makes a call for which no
 * answer was set and expects failure() instead. A shared listener stores whichever callback fires,
 * and done reports when one has, so Backend.await can end the wait.
 */
package com.cyvonex.util;

import com.cyvonex.Backend;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpUtilTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * One-element arrays let the anonymous listener write results that the test methods then read.
     * JUnit makes a new instance for each test, so every test starts with null and false.
     */
    private final JSONObject[] answer = new JSONObject[1];
    private final boolean[] failed = new boolean[1];
    private final AsyncHttpUtil.AsyncListener listener = new AsyncHttpUtil.AsyncListener() {
        public void success(JSONObject object) {
            answer[0] = object;
        }

        public void failure() {
            failed[0] = true;
        }

        public void progress(long bytesWritten, long totalSize) {
        }
    };
    /**
     * True once either callback has fired. Backend.await is given this as its condition.
     */
    private final Callable<Boolean> done = new Callable<Boolean>() {
        public Boolean call() {
            return answer[0] != null || failed[0];
        }
    };

    @Test
    public void postCarriesHeadAndFieldsAndAnswerReachesSuccess() throws Exception {
        // The canned answer is keyed by API name and apiType, the same pair that setHead and the
        // apiType field put into the request below.
        backend.answer("Projectz_Api", "list", "{\"status_code\":\"200\",\"data\":[1,2]}");
        Tools.mstauuids = "u-7";
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        params.put("apiType", "list");
        params.put("pageNo", "2");
        AsyncHttpUtil.async(RuntimeEnvironment.getApplication(), Url.SYSTEM_URL, params, listener);
        Backend.await(done);

        assertEquals("200", answer[0].getString("status_code"));
        assertEquals(2, answer[0].getJSONArray("data").length());
        // Reads back the fields the backend received for that key, so these asserts check that
        // setHead wrote uuid and platform into the form.
        Map<String, String> post = backend.lastPost("Projectz_Api", "list");
        assertEquals("u-7", post.get("uuid"));
        assertEquals("android", post.get("platform"));
        assertEquals("2", post.get("pageNo"));
    }

    @Test
    public void callWithoutAnAnswerReachesFailure() throws Exception {
        RequestParams params = new RequestParams();
        // No answer was set for Nothing_Api, so the test expects failure() and no success().
        Tools.setHead(params, "Nothing_Api");
        // This overload takes no URL, unlike the call in the first test.
        AsyncHttpUtil.async(RuntimeEnvironment.getApplication(), params, listener);
        Backend.await(done);

        assertTrue(failed[0]);
        assertNull(answer[0]);
    }
}
