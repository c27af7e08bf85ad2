/*
 * Hosts a settings screen with a collapsible tab list and a content area that shows one of three
 * inflated layouts at a time. On the first layout pass, onLayout looks up the child views, tags
 * the three tab parents with their index and attaches one shared click listener; it then stores
 * the tab list's height on the moving view. A tab click goes through selectNumber, which swaps the
 * content view and repaints every tab, then through toggleList, which moves the list and updates
 * the list button image. selectedIndex drives both methods and must name a tab before toggleList
 * runs, since it indexes drawableIds.
 */
package com.selrelix.zenneto.settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.helper.MovingUpDownView;

import com.selrelix.zenneto.helper.AccessibilityHelper;
import com.selrelix.zenneto.helper.AccessibleView;
import com.selrelix.zenneto.data.AppInstance;
import app.playlist.ViewUtils;
import app.util.StringBuilders;
public class SettingsView extends RelativeLayout implements AccessibleView {
    public Activity mActivity = null;
    /**
     * -1 means no tab has been chosen yet; because selectNumber ignores a repeat of the current
     * value, the first call with 0, 1 or 2 always builds the content.
     */
    public int selectedIndex = -1;
    public MovingUpDownView movingView = null;
    public ImageView menuButton = null;
    public ImageView listButton = null;
    public LinearLayout contentLayout = null;
    public RelativeLayout tabParentView = null;
    public RelativeLayout radioButton = null;
    public RelativeLayout snsButton = null;
    public RelativeLayout dataButton = null;
    /**
     * layoutIds, descriptions and each row of drawableIds share one tab numbering, which matches
     * the tags "0", "1" and "2" set on the tab parents in onLayout.
     */
    public final int[] layoutIds = {R.layout.settings_radio_view, R.layout.settings_sns_view, R.layout.settings_data_view};
    public final String[] descriptions = {"라디오버튼", "로그인SNS버튼", "데이터알림버튼"};
    // Per tab: list button collapsed, list button expanded, tab unselected, tab selected
    public final int[][] drawableIds = {new int[]{R.drawable.setting_btn_radio_none_xxx, R.drawable.setting_btn_radio_on_xx, R.drawable.btn_sub_menu_radio_off_x, R.drawable.btn_sub_menu_radio_on_x}, new int[]{R.drawable.setting_btn_loginsns_none_x, R.drawable.setting_btn_loginsns_on_x, R.drawable.btn_sub_menu_login_off_x, R.drawable.btn_sub_menu_login_on_x}, new int[]{R.drawable.setting_btn_data_none_x, R.drawable.setting_btn_data_on_x, R.drawable.btn_sub_menu_data_off_x, R.drawable.btn_sub_menu_data_on_x}};
    public ZennetoAt mZennetoAt = null;
    /**
     * Stays true until the first onLayout finishes; it limits view wiring to that pass and keeps
     * selectNumber from setting the focus order before layout.
     */
    public boolean layoutPending = true;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu button asks the sliding menu held by mZennetoAt for page 0, so mZennetoAt
            // must be assigned before the user can tap it.
            if (v == SettingsView.this.menuButton) {
                SettingsView.this.mZennetoAt.mSlidingMenuView.setNextPage(0);
            } else if (v == SettingsView.this.listButton) {
                SettingsView.toggleList(SettingsView.this, true);
            } else {
                // Any other clicked view is a tab parent whose string tag is its index; for
                // example, the sns parent carries "1". The tab is shown first, and then the list
                // is toggled with animation.
                SettingsView.this.selectNumber(Integer.parseInt((String) v.getTag()));
                SettingsView.toggleList(SettingsView.this, true);
            }
        }
    };

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppInstance.getInstance();
    }

    public SettingsView(Context context) {
        super(context);
        AppInstance.getInstance();
    }

    /**
     * Toggles the list through the moving view, then uses column 1 of the current tab's drawables
     * if the list now reports isShow, or column 0 otherwise. It reads drawableIds[selectedIndex],
     * so a tab must already be selected.
     */
    public static void toggleList(SettingsView settingsView, boolean isAnimated) {
        settingsView.movingView.changeMovingViewAnimated(isAnimated);
        settingsView.listButton.setImageResource(settingsView.drawableIds[settingsView.selectedIndex][settingsView.movingView.isShow ? 1 : 0]);
    }

    @Override
    public void enableAccessibility() {
        // Sets the focus order only when no tab (-1) or the first tab (0) is selected; the listed
        // ids include controls from the first tab's content layout.
        if (this.selectedIndex <= 0) {
            new AccessibilityHelper().setNextFocus(this, new int[]{R.id.settings_navi_btn_menu, R.id.settings_radio_subject_start_channel, R.id.settings_radio_switch_channel});
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.layoutPending) {
            // movingView and contentLayout are fetched only if missing, because selectNumber may
            // already have set them before the first layout.
            if (this.movingView == null) {
                this.movingView = (MovingUpDownView) findViewById(R.id.settings_navi_list_moving);
            }
            if (this.contentLayout == null) {
                this.contentLayout = (LinearLayout) findViewById(R.id.settings_content);
            }
            this.menuButton = (ImageView) findViewById(R.id.settings_navi_btn_menu);
            this.menuButton.setOnClickListener(this.clickListener);
            this.listButton = (ImageView) findViewById(R.id.settings_navi_btn_list);
            this.listButton.setOnClickListener(this.clickListener);
            // tabParentView is reused for each of the three parents in turn, so after this block
            // it refers to the data parent.
            this.tabParentView = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_radio_parent);
            this.tabParentView.setTag("0");
            this.tabParentView.setOnClickListener(this.clickListener);
            this.radioButton = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_radio);
            this.tabParentView = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_sns_parent);
            this.tabParentView.setTag("1");
            this.tabParentView.setOnClickListener(this.clickListener);
            this.snsButton = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_sns);
            this.tabParentView = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_data_parent);
            this.tabParentView.setTag("2");
            this.tabParentView.setOnClickListener(this.clickListener);
            this.dataButton = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_data);
        }
        super.onLayout(changed, l, t, r, b);
        if (this.layoutPending) {
            this.layoutPending = false;
            // The list height is read only after super.onLayout has placed the children, so
            // getHeight returns the laid-out size, which is stored in the moving view's
            // mMovingHeight.
            this.movingView.mMovingHeight = ((LinearLayout) findViewById(R.id.settings_navi_list)).getHeight();
            // If the list is marked shown at this point, changeMovingViewAnimated is called
            // without animation now that the height is known.
            if (this.movingView.isShow) {
                this.movingView.changeMovingViewAnimated(false);
            }
        }
    }

    public void selectNumber(int newSelectedIndex) {
        // Nothing happens when the index is unchanged, so tapping the current tab only toggles the
        // list.
        if (this.selectedIndex != newSelectedIndex) {
            this.selectedIndex = newSelectedIndex;
            // Views are looked up here too because this method can run before onLayout has wired
            // them.
            if (this.movingView == null) {
                this.movingView = (MovingUpDownView) findViewById(R.id.settings_navi_list_moving);
            }
            if (this.contentLayout == null) {
                this.contentLayout = (LinearLayout) findViewById(R.id.settings_content);
            }
            if (this.listButton == null) {
                this.listButton = (ImageView) findViewById(R.id.settings_navi_btn_list);
            }
            this.radioButton = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_radio);
            this.snsButton = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_sns);
            this.dataButton = (RelativeLayout) findViewById(R.id.settings_navi_list_btn_data);
            // The previous tab's content is removed so that contentLayout holds one content view
            // at a time.
            this.contentLayout.removeAllViews();
            SettingsContentView contentView = (SettingsContentView) ViewUtils.getInflateView(getContext(), this.layoutIds[newSelectedIndex]);
            // The content view needs mZennetoAt before reloadData runs.
            contentView.mZennetoAt = this.mZennetoAt;
            contentView.reloadData();
            contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.contentLayout.addView(contentView);
            // Example for index 1: the list button gets drawableIds[1][0], the sns tab gets its
            // selected image drawableIds[1][3], and the radio and data tabs get column 2 of their
            // own rows.
            this.listButton.setImageResource(this.drawableIds[newSelectedIndex][0]);
            this.radioButton.setBackgroundResource(this.drawableIds[0][newSelectedIndex == 0 ? 3 : 2]);
            this.snsButton.setBackgroundResource(this.drawableIds[1][newSelectedIndex == 1 ? 3 : 2]);
            this.dataButton.setBackgroundResource(this.drawableIds[2][newSelectedIndex == 2 ? 3 : 2]);
            // The selected tab's accessibility label gets a fixed prefix in front of its
            // description; the other tabs keep the plain description.
            this.radioButton.setContentDescription(newSelectedIndex == 0 ? StringBuilders.newBuilder("(선택됨)").append(this.descriptions[0]).toString() : this.descriptions[0]);
            this.snsButton.setContentDescription(newSelectedIndex == 1 ? StringBuilders.newBuilder("(선택됨)").append(this.descriptions[1]).toString() : this.descriptions[1]);
            this.dataButton.setContentDescription(newSelectedIndex == 2 ? StringBuilders.newBuilder("(선택됨)").append(this.descriptions[2]).toString() : this.descriptions[2]);
            // The focus order is set only after the first layout has finished, and only for no tab
            // or the first tab, which is the same condition enableAccessibility uses.
            if (!this.layoutPending && newSelectedIndex <= 0) {
                new AccessibilityHelper().setNextFocus(this, new int[]{R.id.settings_navi_btn_menu, R.id.settings_radio_subject_start_channel, R.id.settings_radio_switch_channel});
            }
        }
    }
}
