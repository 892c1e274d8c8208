/*
 * One shared instance holds a list of open activities that screens add and remove themselves from.
 * finishAllActivity finishes every listed activity not already finishing, then empties the list.
 */
package com.cyvonex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that a sign-out can close them all. BaseActivity and
 * BaseFragmentActivity register themselves.
 */
public class ActivityManagerUtil {
    private static final ActivityManagerUtil instance = new ActivityManagerUtil();
    /**
     * This is a list, not a set: adding the same activity twice keeps two entries, and one remove
     * drops only one of them.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityManagerUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy so that a removeActivity call made during the loop can't change the list
        // being walked.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
