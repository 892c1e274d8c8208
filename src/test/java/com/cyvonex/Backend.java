package com.cyvonex;

import android.os.Looper;

import com.cyvonex.tool.Url;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import backend.BackendServer;

/** Starts the backend stand-in on a free port with an empty data folder and points Url.SYSTEM_URL at it. */
public class Backend extends ExternalResource {
    public BackendServer server;
    static Backend cur;

    @Override
    protected void before() throws Throwable {
        File data = Files.createTempDirectory("backend").toFile();
        server = new BackendServer(data).start(0);
        cur = this;
        Url.SYSTEM_URL = server.url();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public void answer(String apiName, String apiType, String json) throws Exception {
        server.answer(apiName, apiType, json);
    }

    /** The last post that carried apiName and apiType, waiting up to two seconds for one to arrive. */
    public Map<String, String> lastPost(String apiName, String apiType) {
        long end = System.currentTimeMillis() + 2000;
        do {
            for (int i = server.posts().size() - 1; i >= 0; i--) {
                Map<String, String> post = server.posts().get(i);
                if (apiName.equals(post.get("apiName")) && (apiType == null || apiType.equals(post.get("apiType")))) {
                    return post;
                }
            }
            LockSupport.parkNanos(10000000);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * Runs the main looper until the condition holds (answers come back on it), for twenty seconds at most: on a
     * loaded two-core machine a new screen's first answer can take seconds (Robolectric instruments the classes
     * it first meets), and the wait ends as soon as the condition holds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the stand-in had " + cur.server.posts().size() + " posts");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
