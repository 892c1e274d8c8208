/*
 * Base for tabs whose content view survives repeated onCreateView calls: the first call inflates
 * getLayoutId and runs initview, and later calls detach the cached view from its old parent and
 * return it. initHead, called from initview, sets the headView and noticeCount fields that
 * onResume then relies on.
 */
package com.cyvonex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.tourongzj.R;
import com.cyvonex.bean.UserModel;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.UiUtil;

/**
 * 路演、四板、投资人 tab 的共用部分：内容 View 只建一次（再次创建时从旧父容器移出），标题栏的头像与通知红点。
 */
public abstract class MainTabFragment extends MainFragmentBase {
    private View mcontentView;

    protected abstract int getLayoutId();

    /** 内容 View 第一次建出时调用；子类在其中调用 initHead。 */
    protected abstract void initview(View contentView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mcontentView != null) {
            ViewGroup parent = (ViewGroup) mcontentView.getParent();
            if (parent != null) {
                // A view can have only one parent, so returning the view while it is still
                // attached to the old container would make the next addView on it throw an
                // IllegalStateException.
                parent.removeView(mcontentView);
            }
        } else {
            mcontentView = inflater.inflate(getLayoutId(), container, false);
            initview(mcontentView);
        }
        return mcontentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the red dot each time the tab resumes; noticeCount is null until initHead has
        // run, so every subclass must call initHead from initview.
        noticeCount.setVisibility(UiUtil.showMainHeadImgNotice() ? View.VISIBLE : View.GONE);
    }

    /** 头像：用户有头像时加载（圆形），否则用默认图；并找出通知红点。 */
    protected void initHead(View contentView) {
        headView = (ImageView) contentView.findViewById(R.id.hometitleon_headimg);
        if (UserModel.getUser() != null && !TextUtils.isEmpty(UserModel.getUser().getHead_img())) {
            ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(), headView);
        } else {
            headView.setImageResource(R.drawable.headimg1);
        }
        noticeCount = contentView.findViewById(R.id.noticeCount);
    }
}
