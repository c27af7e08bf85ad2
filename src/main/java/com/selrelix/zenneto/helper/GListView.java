/*
 * A pull-to-refresh list that sets up its header when built: pull and release labels, a finger
 * bitmap as the loading drawable, and small gray header text of normal weight. It keeps the
 * wrapped ListView in mListView and clears its dividers, selector highlight and scrolling cache.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelix.zenneto.R;

import com.selrelix.zenneto.helper.PullRefresher;
import com.selrelix.zenneto.utils.ImageUtils;

public class GListView extends PullRefresher {
    public GListView(Context context) {
        super(context);

        setupHeader();
    }

    public GListView(Context context, AttributeSet attr) {
        super(context, attr);

        setupHeader();
    }

    public ListView mListView;

    /**
     * Runs from both constructors, so mListView is set once construction finishes.
     */
    public final void setupHeader() {
        Bitmap bitmap = ImageUtils.ImageWithResource(getContext(), R.drawable.img_refresh_finger_down);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        setPullLabel("아래로 당겨서 새로고침");
        // The refreshing state has an empty label.
        setRefreshingLabel("");
        setReleaseLabel("놓으면 새로고침 됩니다.");
        setLoadingDrawable( drawable);

        TextView headerTxt = getHeaderLayout().getHeaderText();
        headerTxt.setTextSize(12);
        headerTxt.setTextColor(Color.rgb(180, 180, 180));
        headerTxt.setTypeface(null, Typeface.NORMAL);

        // The cast requires the refreshable view to be a ListView.
        mListView = (ListView)this.getRefreshableView();

        ColorDrawable divDrawable = new ColorDrawable(Color.TRANSPARENT);
        mListView.setDivider(divDrawable);
        // A transparent divider of height 0 removes the gap between rows.
        mListView.setDividerHeight(0);
        mListView.setScrollingCacheEnabled(false);
        // A transparent selector hides the pressed-row highlight.
        mListView.setSelector(R.color.zoo_transparent);
    }

}
