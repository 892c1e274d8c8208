package com.cyvonex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * The README's example: starts the app from its launcher under Robolectric (the host's part) against
 * the backend stand-in, answering from the folder -Danswers=DIR, and prints what each screen shows.
 * mvn -q test -Dtest=LaunchApp -Danswers=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void launch() throws Exception {
        String answers = System.getProperty("answers");
        if (answers != null) {
            Path from = new File(answers).toPath();
            // Files.walk yields a directory before its entries, so createDirectories always runs
            // before the copies into that directory; Files.copy throws if a target file already
            // exists.
            try (java.util.stream.Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path to = backend.server.dataDir().toPath().resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
                }
            }
        }
        Activity next = start();   // first start: splash, then the guide
        next = start();            // later starts: splash, then the main screen
        // Lets three seconds of looper time pass so that delayed posts and answers on the final
        // screen have run before it is printed again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        show(next);
    }

    /** Opens the launcher activity as the system does, waits out the splash and opens what it starts. */
    private Activity start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; if no activity declares the launcher category, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = open(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        // Two seconds of looper time let the splash's delayed start fire; if it started nothing,
        // started is null and open fails on it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent started = Shadows.shadowOf(splash).getNextStartedActivity();
        return open(started);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // Needs an explicit component on the intent, since the class is loaded by its name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity);
        return activity;
    }

    private static void show(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + sb);
    }

    private static void texts(View view, StringBuilder sb) {
        // A hidden view cuts off its whole subtree; unlike Screens.texts, empty TextViews are also
        // left out of the output.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
