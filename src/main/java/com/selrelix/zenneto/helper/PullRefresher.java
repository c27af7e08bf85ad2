/*
 * Turns a downward drag at the top of a list into a refresh request. onInterceptTouchEvent notes
 * where a press lands while the list is scrolled to its top, and takes the gesture over once the
 * finger has moved down past the touch slop. onTouchEvent then shows the header and switches its
 * text between the pull and release labels. A release past the threshold sets refreshing and calls
 * the listener, and refreshing blocks new pulls until completeRefresh clears it and hides the
 * header.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A list that refreshes when it is pulled down from its top: a header (image and text) above a ListView
 * (android.R.id.list). Pulled past the header's height it shows the release label; let go there, it shows the
 * refreshing label and calls the listener until completeRefresh.
 */
public class PullRefresher extends LinearLayout {

    /**
     * Called once for each release past the threshold; the list stays in the refreshing state
     * until completeRefresh is called.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /** The header above the list. */
    public static class HeaderLayout extends LinearLayout {
        private final ImageView headerImage;
        private final TextView headerText;

        public HeaderLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            headerImage = new ImageView(context);
            headerText = new TextView(context);
            addView(headerImage);
            addView(headerText);
        }

        public TextView getHeaderText() {
            return headerText;
        }

        public ImageView getHeaderImage() {
            return headerImage;
        }
    }

    private final HeaderLayout headerLayout;
    private final ListView listView;
    private RefreshListener refreshListener;
    /**
     * Any mode but DISABLED turns pulling on; the other modes are not told apart.
     */
    private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;
    private String pullLabel = "";
    private String releaseLabel = "";
    private String refreshingLabel = "";
    /**
     * True from a release past the threshold until completeRefresh; while true, every touch goes
     * to the list as usual.
     */
    private boolean refreshing = false;
    /**
     * Y of the press that may become a pull; -1 when the press did not start with the list at its
     * top, or when no pull is under way.
     */
    private float pullStartY = -1f;
    /**
     * Pixels pulled down in the current gesture, negative when the finger went back above its
     * start; reset to 0 on release.
     */
    private int pulled = 0;

    public PullRefresher(Context context) {
        this(context, null);
    }

    public PullRefresher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new HeaderLayout(context);
        headerLayout.setVisibility(GONE);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        // The header is the list's first row, as in the pull-to-refresh list its users read
        // (their item clicks take position - 1).
        listView.addHeaderView(headerLayout, null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public View getRefreshableView() {
        return listView;
    }

    public void setPullLabel(String label) {
        pullLabel = label;
    }

    public void setReleaseLabel(String label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
    }

    public void setLoadingDrawable(Drawable drawable) {
        headerLayout.getHeaderImage().setImageDrawable(drawable);
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        this.mode = mode;
    }

    public PullToRefreshBase.Mode getMode() {
        return mode;
    }

    public boolean isPullToRefreshEnabled() {
        return mode != PullToRefreshBase.Mode.DISABLED;
    }

    public void setOnZRefreshableListListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Ends a refresh: the header goes away. */
    public void completeRefresh() {
        refreshing = false;
        headerLayout.setVisibility(GONE);
    }

    /**
     * True when the list has no rows, or when its first visible row is position 0 and not scrolled
     * above the top padding.
     */
    private boolean listAtTop() {
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Returning false lets the list keep receiving the press, so taps and normal scrolls
            // still work.
            pullStartY = listAtTop() ? event.getY() : -1f;
            return false;
        }
        // Intercepts only a downward move from a press recorded at the top, and only once it
        // exceeds the touch slop; an upward drag or a press elsewhere stays with the list.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pullStartY >= 0
                && event.getY() - pullStartY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullStartY < 0 || refreshing) {
            return super.onTouchEvent(event);
        }
        // The header is GONE until a pull starts, so its height can be 0, and 48dp is the floor.
        // At density 2 the threshold is at least 96 px, so a pull of 100 px shows the release
        // label.
        int threshold = Math.max(headerLayout.getHeight(), (int) (48 * getResources().getDisplayMetrics().density));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulled = (int) (event.getY() - pullStartY);
                headerLayout.setVisibility(pulled > 0 ? VISIBLE : GONE);
                headerLayout.getHeaderText().setText(pulled >= threshold ? releaseLabel : pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1f;
                // A CANCEL never starts a refresh; once a refresh starts, the header stays visible
                // with the refreshing label until completeRefresh hides it.
                if (pulled >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    headerLayout.getHeaderText().setText(refreshingLabel);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    headerLayout.setVisibility(GONE);
                }
                pulled = 0;
                return true;
            default:
                return true;
        }
    }
}
