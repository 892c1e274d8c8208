/*
 * Inflates the picker once, attaches it to the activity's content view in show() and detaches it
 * after the exit animation in dismiss(). With linkage on, picking on the first wheel reloads the
 * second wheel from items2 and the third from items3, and picking on the second wheel reloads the
 * third. setPicker installs the adapters that the submit button and setSelectOptions then read.
 */
package com.cyvonex.view.picker;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.tourongzj.R;

import java.util.ArrayList;

/**
 * Picker sliding up from the bottom of the activity with up to three linked wheels: the second
 * wheel lists the children of the first wheel's item, the third those of the second's. "确定"
 * reports the three indexes to the listener; "取消" or a tap outside closes it.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final ViewGroup decorView;
    private final View rootView;
    private final View contentContainer;
    private final WheelView wv1, wv2, wv3;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private boolean dismissing;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
        // The context must be an Activity; the cast fails otherwise.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Not attached here: show() adds it. Whether it has a parent is how show() and dismiss()
        // tell if the picker is up.
        rootView = LayoutInflater.from(context).inflate(R.layout.pickerview_options, decorView, false);
        contentContainer = rootView.findViewById(R.id.picker_container);
        wv1 = (WheelView) rootView.findViewById(R.id.picker_options1);
        wv2 = (WheelView) rootView.findViewById(R.id.picker_options2);
        wv3 = (WheelView) rootView.findViewById(R.id.picker_options3);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // A tap on the backdrop, the root view itself, closes the picker like the cancel button.
        rootView.setOnClickListener(close);
        rootView.findViewById(R.id.picker_cancel).setOnClickListener(close);
        rootView.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A wheel that never got an adapter reports 0.
                    listener.onOptionsSelect(wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem());
                }
                dismiss();
            }
        });
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage && items2 != null) {
                    // setAdapter resets the second wheel to its first item, so the third wheel is
                    // filled for that item, index 0.
                    fillSecond(index);
                    fillThird(index, 0);
                }
            }
        });
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage && items3 != null) {
                    fillThird(wv1.getCurrentItem(), index);
                }
            }
        });
    }

    /**
     * Fills the wheels. A null list hides its wheel. Without linkage the second and third wheels
     * keep the children of the first item.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
        wv1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wv2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Starts with the first item's children; without linkage these stay, whatever the first
        // wheel shows later.
        fillSecond(0);
        fillThird(0, 0);
    }

    private void fillSecond(int option1) {
        // An index past the end leaves the wheel's previous list in place.
        if (items2 != null && option1 < items2.size()) {
            wv2.setAdapter(new ArrayWheelAdapter<T>(items2.get(option1)));
        }
    }

    private void fillThird(int option1, int option2) {
        // Both levels are bounds-checked; an out-of-range pair keeps the third wheel's previous
        // list.
        if (items3 != null && option1 < items3.size() && option2 < items3.get(option1).size()) {
            wv3.setAdapter(new ArrayWheelAdapter<T>(items3.get(option1).get(option2)));
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv1.setCyclic(cyclic1);
        wv2.setCyclic(cyclic2);
        wv3.setCyclic(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // setCurrentItem does not fire onItemSelected, so linked wheels are refilled here by hand.
        // They are refilled before their own indexes are set, since setAdapter resets them to 0.
        // Example: (2, 1, 0) loads items2[2] and moves to 1, then loads items3[2][1].
        wv1.setCurrentItem(option1);
        if (linkage) {
            fillSecond(option1);
            fillThird(option1, option2);
        }
        wv2.setCurrentItem(option2);
        wv3.setCurrentItem(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Already attached, so a second show() does nothing.
        if (rootView.getParent() != null) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    private void dismiss() {
        // Blocks a second dismiss while the exit animation runs, e.g. after a double tap.
        if (dismissing || rootView.getParent() == null) {
            return;
        }
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal runs on a later pass of the UI thread rather than inside the animation
                // callback. Until then the view still has a parent, so show() keeps returning
                // early.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        dismissing = false;
                    }
                });
            }
        });
        contentContainer.startAnimation(out);
    }
}
