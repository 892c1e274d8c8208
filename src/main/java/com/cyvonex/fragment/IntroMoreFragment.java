/*
 * Shows a start screen whose four intro buttons each open IntroImageFragment inside CommonActivity
 * with a numeric type, while a fifth button closes the screen. onClick maps the view id to the
 * type that IntroImageFragment reads from its arguments.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tourongzj.R;
import com.cyvonex.activity.CommonActivity;

public class IntroMoreFragment extends BaseAppFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_intro_start, container,false);
        rootView.findViewById(R.id.expertBtn).setOnClickListener(this);
        rootView.findViewById(R.id.stockholderBtn).setOnClickListener(this);
        rootView.findViewById(R.id.investBtn).setOnClickListener(this);
        rootView.findViewById(R.id.vip).setOnClickListener(this);
        rootView.findViewById(R.id.userCenterBackBtn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each of the five registered ids is handled, so only an unregistered view would launch
        // with type 0.
        int type = 0;
        switch (v.getId()) {
            case R.id.expertBtn:
                type = 1;
                break;
            case R.id.stockholderBtn:
                type = 2 ;
                break;
            case R.id.vip:
                type = 4;
                break;
            case R.id.investBtn:
                type = 3 ;
                break;
            // Returns early so the back button finishes the activity without starting another one.
            case R.id.userCenterBackBtn:
                getActivity().finish();
                return;
        }
    startActivity(new Intent(getActivity(), CommonActivity.class).putExtra("fragment", IntroImageFragment.class.getName()).putExtra("type",type));
    }
}
