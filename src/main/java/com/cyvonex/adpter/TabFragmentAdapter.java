/*
 * The constructor adds the first fragment to the container and registers itself as the group's
 * listener. Each check change maps the checked button's id to its child index and shows the
 * fragment at that index, then reports the index to an optional extra listener. Fragments must be
 * listed in the same order as the group's children and be at least as many.
 */
package com.cyvonex.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部 RadioGroup 切换页签：第 i 个 RadioButton 选中时，在容器 fragmentContentId 中显示第 i 个
 * fragment（首次显示时才加入），其余隐藏。开始时显示第一个。
 */
public class TabFragmentAdapter implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments;
	private RadioGroup rgs;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	/**
	 * Index of the fragment now shown. It starts at 0 to match the fragment added in the
	 * constructor.
	 */
	private int currentTab;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public TabFragmentAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragmentContentId, fragments.get(0)).commit();
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Checking the third button (child 2) shows fragments.get(2). An id that matches no child,
		// such as -1 after the check is cleared, changes nothing.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				showTab(i);
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
				return;
			}
		}
	}

	private void showTab(int index) {
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		if (!fragment.isAdded()) {
			ft.add(fragmentContentId, fragment);
		}
		// Hides the previous tab and shows the new one in a single transaction. Choosing the
		// current tab again hides and reshows the same fragment.
		ft.hide(fragments.get(currentTab)).show(fragment).commit();
		currentTab = index;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 页签切换后回调，index 为选中的 RadioButton 在 RadioGroup 中的位置
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
