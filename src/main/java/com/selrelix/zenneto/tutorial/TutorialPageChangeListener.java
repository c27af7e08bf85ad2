/*
 * Mirrors the pager's selection into TutorialActivity. The selected position becomes currentPage,
 * which MessageClickListener reads to find the next page, and the page marks are redrawn.
 */
package com.selrelix.zenneto.tutorial;

import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.R;

/** Keeps TutorialActivity's current page and its page marks (the shown page's mark on) in step with the pager. */
public class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TutorialActivity activity;

    public TutorialPageChangeListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        // Each child of pageMarkLayout stands for the page at the same index. With four marks and
        // position 2, the third mark gets the on picture and the other three get the off one.
        for (int i = 0; i < activity.pageMarkLayout.getChildCount(); i++) {
            activity.pageMarkLayout.getChildAt(i).setBackgroundResource(
                    i == position ? R.drawable.gopad_btn_indicator_on : R.drawable.gopad_btn_indicator_off);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
