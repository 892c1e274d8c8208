/*
 * Shows a swipeable set of four full-screen intro images chosen by the integer "type" argument,
 * and on the last page reveals a cover layer, a back control and, for types 1 to 3, a button that
 * opens a verification screen. onCreateView reads type before it builds the inner Adapter, because
 * the Adapter constructor fills the shared imgs list and jumpBtnId from that field. The
 * page-change listener then uses imgs.size() to find the last page and jumpBtnId to decide whether
 * the button appears. Type 4 fills images but never sets a button.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.tourongzj.R;
import com.cyvonex.activity.RenZhengShimingRzAuditActivity;
import com.cyvonex.activity.RenZhengShimingRzInformationActivity;
import com.cyvonex.activity.RenZhengTouziAuditActivity;
import com.cyvonex.activity.RenZhengTouzinformationActivity;
import com.cyvonex.activity.RenZhengZaixianAuditActivity;
import com.cyvonex.activity.RenZhengZaixianinformationActivity;
import com.cyvonex.bean.UserModel;

import java.util.ArrayList;
import java.util.List;

public class IntroImageFragment extends BaseAppFragment {
    /**
     * Selects both the image set and the verification target (1 to 4); it must be set before the
     * Adapter is constructed.
     */
    private int type;
    /**
     * Image resource ids, one per page, appended only by the Adapter constructor and read by both
     * the adapter and the page listener.
     */
    private List<Integer> imgs = new ArrayList<Integer>();
    private ImageView jumpBtn;
    private View back;
    /**
     * Image for the jump button; stays 0, meaning no button, for type 4 or when the user already
     * holds the matching authentication.
     */
    private int jumpBtnId;
    private View coverLayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_intro_img, container, false);
        // The fragment needs a "type" argument; a missing or unknown value leaves imgs empty, so
        // the pager shows no pages.
        type = getArguments().getInt("type");
        ViewPager vp = (ViewPager) root.findViewById(R.id.viewPager);
        jumpBtn = (ImageView) root.findViewById(R.id.jumpBtn);
        back = root.findViewById(R.id.back);
        coverLayer = root.findViewById(R.id.coverLayer);
        // Constructing the Adapter is what fills imgs and jumpBtnId, so the listener's last-page
        // test only works after this line.
        vp.setAdapter(new Adapter());
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With four images, only selecting position 3 runs this block; nothing in this
                // listener hides these views again if the user swipes back.
                if (position == imgs.size() - 1) {
                    coverLayer.setVisibility(View.VISIBLE);
                    // Swallow clicks so the pager underneath is blocked on the last page
                    coverLayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    back.setVisibility(View.VISIBLE);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                    // A zero id means no button should show, so the click handler, image and
                    // visibility are all skipped together.
                    if (jumpBtnId > 0) {
                        jumpBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each branch picks one of two activities from a field of the
                                // current user: when the field equals "-1" the information
                                // activity opens, otherwise the audit activity opens.
                                if (type == 1) {
                                    startActivity(new Intent(getActivity(), "-1".equals(UserModel.getUser().getOnline()) ? RenZhengZaixianinformationActivity.class : RenZhengZaixianAuditActivity.class));
                                } else if (type == 2) {
                                    startActivity(new Intent(getActivity(), "-1".equals(UserModel.getUser().getRealName()) ? RenZhengShimingRzInformationActivity.class : RenZhengShimingRzAuditActivity.class));
                                } else if (type == 3) {
                                    startActivity(new Intent(getActivity(), "-1".equals(UserModel.getUser().getInvestor()) ? RenZhengTouzinformationActivity.class : RenZhengTouziAuditActivity.class));
                                }
                            }
                        });
                        jumpBtn.setImageResource(jumpBtnId);
                        jumpBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return root;
    }

    /**
     * Builds the page list for the current type and hands out one inflated image page per
     * position.
     */
    class Adapter extends PagerAdapter {
        public Adapter() {
            if (type == 1) {
                imgs.add(R.mipmap.expert1);
                imgs.add(R.mipmap.expert2);
                imgs.add(R.mipmap.expert3);
                imgs.add(R.mipmap.expert4);
                if (!UserModel.isAuthExpert()) {
                    jumpBtnId = R.mipmap.expert;
                }
            } else if (type == 2) {
                imgs.add(R.mipmap.roadshow1);
                imgs.add(R.mipmap.roadshow2);
                imgs.add(R.mipmap.roadshow3);
                imgs.add(R.mipmap.roadshow4);
                if (!UserModel.isAuthEnterprise()) {
                    jumpBtnId = R.mipmap.stockholder;
                }
            } else if (type == 3) {
                imgs.add(R.mipmap.investor_1);
                imgs.add(R.mipmap.investor_2);
                imgs.add(R.mipmap.investor_3);
                imgs.add(R.mipmap.investor_4);
                if (!UserModel.isAuthInvestor()) {
                    jumpBtnId = R.mipmap.invest_btn;
                }
            } else if (type == 4) {
                imgs.add(R.drawable.vip1);
                imgs.add(R.drawable.vip2);
                imgs.add(R.drawable.vip3);
                imgs.add(R.drawable.vipseven);

            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = View.inflate(getActivity(), R.layout.fragment_intro_more, null);
            // Because getCount returns imgs.size(), position is already in range and the modulo
            // leaves it unchanged, e.g. position 2 of 4 gives i = 2.
            final int i = position % imgs.size();
            ImageView img = (ImageView) rootView.findViewById(R.id.img);
            img.setImageResource(imgs.get(i));
            // The page view itself is returned as the key, so isViewFromObject's identity check
            // and destroyItem's cast both work on it.
            container.addView(rootView, 0);
            return rootView;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
