package com.cyvonex.fragment;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the app's platform fragments: keeps the host screen as mActivity.
 */
public class BaseAppFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
