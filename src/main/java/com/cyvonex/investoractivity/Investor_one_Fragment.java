/*
 * Hosts a two-button toggle that swaps the child area R.id.fragment_touziren between the fragment
 * tagged "jigou" and a OneononeCollegeFragment tagged "inline". The layout is inflated once and
 * cached in mcontentView, so initview and its initial transaction run only on the first
 * onCreateView. isClick records the active side: true after the renzheng side, false after the
 * jigou side. Each button acts only when the other side is active, so repeated taps on the current
 * side change nothing.
 */
package com.cyvonex.investoractivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.tourongzj.R;
import com.cyvonex.fragment.OneononeCollegeFragment;

@SuppressWarnings("deprecation")
public class Investor_one_Fragment extends Fragment implements
		View.OnClickListener {
	private FragmentManager fm;
	private FragmentTransaction ft;
	
	Fragment jigou_tzr,onlinecollege;
	Button btn_jigou, btn_renzheng;
	boolean isClick=true;
	private View mcontentView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A View can have only one parent, so the cached view is detached from its previous
		// container before being returned; otherwise attaching it again would throw
		// IllegalStateException.
		if (mcontentView != null) {
			// 移除已加载的布局文件
			ViewGroup parent = (ViewGroup)mcontentView.getParent();
			if (parent != null)
			{
				parent.removeView(mcontentView);
			}
		}else {
			mcontentView = inflater.inflate(
					R.layout.fragment_investor_one, container, false);
			initview(mcontentView);
		}
			return mcontentView;
	}

	private void initview(View view) {
		// Both calls use the manager returned by getFragmentManager, the one that holds this
		// fragment, so the swapped fragments are managed alongside it rather than as its children.
		fm = getFragmentManager();
		ft = fm.beginTransaction();
		onlinecollege = new OneononeCollegeFragment();
		ft.replace(R.id.fragment_touziren, jigou_tzr, "jigou");
		ft.replace(R.id.fragment_touziren, onlinecollege, "inline");
		ft.commit();
		btn_jigou = (Button) view.findViewById(R.id.btn_jigou);
		btn_renzheng = (Button) view.findViewById(R.id.btn_renzheng);
		
		btn_jigou.setOnClickListener(this);
		btn_renzheng.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// A new transaction is opened on every click and committed at the end even when neither
		// branch replaced anything.
		fm=getFragmentManager();
		ft=fm.beginTransaction();
		switch (v.getId()) {
		case R.id.btn_jigou:
			if (isClick) {
				
				btn_jigou.setBackgroundResource(R.drawable.rightimg);
				btn_renzheng.setBackgroundResource(R.drawable.rightkuang);
				
				btn_jigou.setTextColor(getResources().getColor(
						R.color.white));
				btn_renzheng.setTextColor(getResources().getColor(R.color.red));
				ft.replace(R.id.fragment_touziren, jigou_tzr, "jigou");
			
			isClick = false;
			}
			break;
		case R.id.btn_renzheng:
			if (!isClick) {
				btn_jigou.setBackgroundResource(R.drawable.leftkuang);
				btn_renzheng.setBackgroundResource(R.drawable.leftimg);
				
				btn_renzheng.setTextColor(getResources().getColor(R.color.white));
				btn_jigou.setTextColor(getResources().getColor(R.color.red));
				// A fresh instance is created on each switch, so the previous one's state is not
				// carried over.
				onlinecollege = new OneononeCollegeFragment();
				ft.replace(R.id.fragment_touziren, onlinecollege, "inline");
			
			isClick = true;
			}
			break;

		default:
			break;
		}
		ft.commit();
	}
	
}
