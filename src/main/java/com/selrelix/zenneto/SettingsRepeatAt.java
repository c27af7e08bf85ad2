/*
 * Hosts SettingsRepeatView as a full screen. The save listener comes in through the static
 * mSettingsRepeatListener, is handed to the view and is then cleared, and finish plays a slide-out
 * animation.
 */
package com.selrelix.zenneto;

import android.os.Bundle;

import com.selrelix.zenneto.settings.SettingsRepeatView;

import app.base.BaseActivity;
import app.playlist.ViewUtils;

public class SettingsRepeatAt extends BaseActivity {
	public static SettingsRepeatView.SaveListener mSettingsRepeatListener = null;

	
	@Override
	public void finish () {
		super.finish();
		overridePendingTransition(0, R.anim.slide_bottom_to_top_end);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Root 화면을 생성한다.
		SettingsRepeatView rootView = (SettingsRepeatView)ViewUtils.getInflateView(SettingsRepeatAt.this, R.layout.settings_repeat_view);

		rootView.setSettingsRepeatListener(mSettingsRepeatListener);

		// The activity is assigned before reloadData runs.
		rootView.mActivity = this;
		rootView.reloadData();
		// Root 화면 설정
		setContentView(rootView);

		// The listener is cleared only after the view has taken it, so each launch must set it
		// again beforehand.
		mSettingsRepeatListener = null;
	}

}
