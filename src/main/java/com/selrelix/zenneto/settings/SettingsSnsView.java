/*
 * Settings panel that shows the login state and an auto-login toggle, and lets the user log out or
 * open the login screen. updateViews finds both buttons, binds the shared click listener and draws
 * them from AppInstance's user id and the KEY_AUTO_LOGIN preference. Both reloadData and the login
 * screen's close callback call it. Logging out clears the id in memory and in SecurePreferences,
 * then redraws.
 */
package com.selrelix.zenneto.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selrelix.zenneto.LoginAt;
import com.selrelix.zenneto.R;

import app.playlist.ChannelUtils;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.data.AppInstance;

//-----------------------------------------------------------------------------
// View (설정) - SNS 설정 뷰. 
//-----------------------------------------------------------------------------
public class SettingsSnsView extends SettingsContentView {
	public static final int NO_FLAG = 0;
	public ImageView loginButton = null, autoLoginSwitch = null;

	/**
	 * Read again on each redraw, so a login made on the login screen shows up on the next
	 * updateViews.
	 */
	public final AppInstance userInfo = AppInstance.getInstance();

	/**
	 * Handed to LoginAt through a static field, so closing the login screen redraws this view with
	 * the new login state.
	 */
	public LoginAt.LoginListener loginCloseListener = new LoginAt.LoginListener() {
		@Override
		public void onClose() {
			updateViews();
		}
	};

	/**
	 * 생성자
	 * @param context 컨텍스트
	 */
	public SettingsSnsView(Context context) {
		super(context);
	}

	public SettingsSnsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 사용자 아이디 유무에 따라 순서대로 로그인 버튼, 자동로그인 버튼 활성화 시킨다
	public final void updateViews()
	{
		// Views are looked up and listeners bound on every call, so any redraw also serves as the
		// initial setup.
		loginButton = (ImageView)findViewById(R.id.settings_sns_btn_sbs_login);
		loginButton.setOnClickListener(clickListener);
		autoLoginSwitch = (ImageView)findViewById(R.id.settings_sns_switch_sbs_autologin);
		autoLoginSwitch.setOnClickListener(clickListener);
		// A non-empty user id means logged in, so the button offers logout.
		if ( !ChannelUtils.isEmpty(userInfo.getUserId()) ) {
			loginButton.setImageResource(R.drawable.setting_btn_logout_none_x);
			loginButton.setContentDescription("로그아웃 버튼");
		} else {
			loginButton.setImageResource(R.drawable.setting_btn_login_none_x);
			loginButton.setContentDescription("로그인 버튼");
		}
		
		if ( SecurePreferences.getBooleanValue("KEY_AUTO_LOGIN", getContext()) ) {
			autoLoginSwitch.setImageResource(R.drawable.switch_on);
			autoLoginSwitch.setContentDescription("자동로그인 켜짐");
		} else {
			autoLoginSwitch.setImageResource(R.drawable.switch_off);
			autoLoginSwitch.setContentDescription("자동로그인 꺼짐");
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * 데이타 갱신
	 */
	@Override
	public void reloadData() {
		updateViews();
	}
	
	//버튼 클릭 리스너
	public OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if ( v == loginButton ) {
				if (!ChannelUtils.isEmpty(userInfo.getUserId())) {
					// Clears the in-memory id and each stored id and JWT key before redrawing, so
					// the button flips back to login.
					userInfo.setUserId(null);
					SecurePreferences.removeValue("KEY_USER_ID", getContext());
					SecurePreferences.removeValue("KEY_USER_ID_ENCRYPTED", getContext());
					SecurePreferences.removeValue("KEY_USER_ID_ENCRYPTED_V2", getContext());

					SecurePreferences.removeValue("zenneto://user/token/jwt", getContext());
					SecurePreferences.removeValue("zenneto://user/token/jwt/encrypted", getContext());
					updateViews();
				} else {
					Intent intent = new Intent(mZennetoAt, LoginAt.class);
					// Set before the activity starts, so the listener is in place when the login
					// screen closes.
					LoginAt.staticLoginListener = loginCloseListener;
					mZennetoAt.startActivity(intent);
					mZennetoAt.overridePendingTransition(R.anim.slide_bottom_to_top, 0);
				}
			} else if ( v == autoLoginSwitch ) {
				// Reads the stored flag and writes its negation, then redraws from the stored
				// value.
				SecurePreferences.putBooleanValue("KEY_AUTO_LOGIN", !SecurePreferences.getBooleanValue("KEY_AUTO_LOGIN", getContext()), getContext());
				updateViews();
			}
		}
	};
}
