package com.selrelix.zenneto.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;

/**
 * One settings page that SettingsView shows (radio, SNS, data) or SettingsRepeatAt holds (repeat):
 * it is handed the main screen, then reloadData fills it from the stored settings.
 */
public class SettingsContentView extends RelativeLayout {
    public ZennetoAt mZennetoAt;

    public SettingsContentView(Context context) {
        super(context);
    }

    public SettingsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reloadData() {
    }
}
