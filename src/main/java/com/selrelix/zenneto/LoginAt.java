/*
 * Login screen that collects an id and password, checks them locally and posts them to the account
 * server. It also has links that open external pages to find the id, reset the password or join.
 * One shared clickListener tells the login button, the password-visibility toggle and the
 * auto-login switch apart by view identity. While a login is being submitted, a progress bar and a
 * touch-swallowing shadow view block the form, and every local validation failure hides them again
 * before it shows its alert. The auto-login flag is loaded from SecurePreferences in onCreate and
 * written back on each toggle. A LoginListener can be passed in through the static
 * staticLoginListener, which onCreate moves into an instance field and clears.
 */
package com.selrelix.zenneto;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelix.zenneto.helper.AccessibilityHelper;
import app.base.BaseActivity;
import com.selrelix.zenneto.data.AppInstance;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtil;
import app.playlist.NetworkUtils;
import app.playlist.SecurePreferences;
import app.playlist.NetworkUtil;
import app.playlist.ViewUtils;
import logging.Logger;

import java.util.Locale;

public class LoginAt extends BaseActivity {
	public interface LoginListener {
		public void onClose();
	}
	/**
	 * Static handoff: set before launching, then copied into loginListener and nulled in onCreate.
	 */
	public static LoginListener staticLoginListener = null;
	public LoginListener loginListener = null;
	public LoginAt activity = null;
	
	public final AccessibilityHelper accessibilityHelper = new AccessibilityHelper();
	public final AppInstance dataManager = AppInstance.getInstance();
	
	public EditText idInput;
	public EditText passwordInput;
	public ImageView loginButton;
	public LinearLayout passwordCheckLayout;
	public LinearLayout autoLoginSwitchLayout;
	public ImageView passwordCheckImage;
	public ImageView autoLoginSwitchImage;

	// id / pw 찾기
	public TextView findIdText;		// id 찾기
	public TextView resetPasswordText;	// 비밀번호 재설정
	public TextView joinText;			// 가입
	public TextView bottomLinkText;		// bottom text link

	public ProgressBar progressBar;
	public View shadowView;
	
	/**
	 * The default is overwritten in onCreate by the stored KEY_AUTO_LOGIN value.
	 */
	public boolean autoLogin = true;
	/**
	 * Starts false, so the password field begins masked; each tap on passwordCheckLayout flips it.
	 */
	public boolean passwordVisible = false;
	
	@Override
	public void finish() {
		super.finish();
		// Plays the slide-out animation on exit; 0 means the screen underneath gets no entry
		// animation.
		overridePendingTransition(0, R.anim.slide_bottom_to_top_end);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.screenName = "로그인화면!";
		this.activity = this;
		this.loginListener = LoginAt.staticLoginListener;
		LoginAt.staticLoginListener = null;
		
		// Root 화면을 설정한다. (즉시 화면에 그려져 보여진다.)
		this.setContentView(R.layout.login_at);
		
		// <!!> 위젯 생성 및 설정
		ImageView closeButton = (ImageView)this.findViewById(R.id.login_navi_btn_close); // 닫기버튼
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginAt.this.finish();
			}
		});

		// These views are used without null checks, so login_at must define all of them; the
		// bottom help views below are optional.
		idInput = (EditText)this.findViewById(R.id.login_input_id);
		passwordInput = (EditText)this.findViewById(R.id.login_input_pw);
		loginButton = (ImageView)this.findViewById(R.id.login_btn_login);
		
		loginButton.setOnClickListener(this.clickListener);
		passwordCheckLayout = (LinearLayout)this.findViewById(R.id.login_check_password);
		passwordCheckLayout.setOnClickListener(this.clickListener);
		autoLoginSwitchLayout = (LinearLayout)this.findViewById(R.id.login_switch_autologin);
		autoLoginSwitchLayout.setOnClickListener(this.clickListener);
		passwordCheckImage = (ImageView)this.findViewById(R.id.login_img_password);
		autoLoginSwitchImage = (ImageView)this.findViewById(R.id.login_img_switch_autologin);


		// id / pw 찾기
		this.findIdText = (TextView)this.findViewById(R.id.LOGIN_AT_TV_BOTTOM_BTN_SEARCH_ID);
		this.resetPasswordText = (TextView)this.findViewById(R.id.LOGIN_AT_TV_BOTTOM_BTN_RESET_PW);
		this.joinText = (TextView)this.findViewById(R.id.LOGIN_AT_TV_BOTTOM_BTN_JOIN);
		this.bottomLinkText = (TextView)this.findViewById(R.id.LOGIN_AT_TV_BOTTOM_TEXT_LINKIFY);

		// ++ ID 찾기
		if ( null != this.findIdText ) {
			this.findIdText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.info("++ search id.");
					try {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/help/find_id.do"));
						startActivity(i);
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			});
		}
		// ++ pw 재설정
		if ( null != this.resetPasswordText ) {
			this.resetPasswordText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.info("++ reset pw.");
					try {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/help/find_pwd.do"));
						startActivity(i);
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			});
		}
		// ++ 회원가입
		if ( null != this.joinText ) {
			this.joinText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.info("++ join.");
					try {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/join/join.do"));
						startActivity(i);
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			});
		}

		// Bottom text 설정
		if ( null != this.bottomLinkText ) {
			Logger.info("++ set text in bottom.");

			// Screen Information
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int w = metrics.widthPixels;
			int h = metrics.heightPixels;
			// Using the smaller dimension gives the short side whatever the orientation: 480x800
			// in portrait and 800x480 in landscape both give 480, which selects the narrow-screen
			// strings.
			int width = Math.min(w, h);

			Logger.info("++ width: [%d]", width);

			if ( width <= 480 ) {
				Logger.info("++ width is less or equal than 480 pixels.");

				TextView textView = (TextView)findViewById(R.id.LOGIN_AT_TV_BOTTOM_TEXT);
				TextView textView1 = (TextView)findViewById(R.id.LOGIN_AT_TV_BOTTOM_TEXT2);

				// Both text views must be present, otherwise the layout's default strings stay.
				if (null != textView && null != textView1) {
					textView.setText(R.string.login_text_bottom_reset_pw_1_width_480);
					textView1.setText(R.string.login_text_bottom_reset_pw_2_width_480);
				}
			}

			// under line
			this.bottomLinkText.setPaintFlags(this.bottomLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			this.bottomLinkText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.info("++ reset pw by clicking bottom text.");
					try {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/help/find_pwd.do"));
						startActivity(i);
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			});
		}

		// 설정값을 가져온다.
		this.autoLogin = SecurePreferences.getBooleanValue("KEY_AUTO_LOGIN", this);

		// Auto Login 설정
		this.updateAutoLoginImage();
		
		this.progressBar = (ProgressBar)this.findViewById(R.id.login_at_progressbar);
		this.shadowView = this.findViewById(R.id.login_at_shadow);

		
		// <!> 접근성 - 부모 레이아웃 및 로그인 텍스트
		View rootView = this.findViewById(R.id.login_at_root);
		// The root is handled first, then each control gets its own spoken label from string
		// resources; the two inputs get a null label.
		this.accessibilityHelper.releaseAccessibilityProperties(rootView);
		
		View loginTitle = this.findViewById(R.id.login_title);
		this.accessibilityHelper.resetViewAccessibility(loginTitle, this.getString(R.string.accessibility_login));
		this.accessibilityHelper.resetViewAccessibility(closeButton, this.getString(R.string.accessibility_close));
		this.accessibilityHelper.resetViewAccessibility(idInput, null);
		this.accessibilityHelper.resetViewAccessibility(passwordInput, null);
		this.accessibilityHelper.resetViewAccessibility(loginButton, this.getString(R.string.accessibility_login));

		this.accessibilityHelper.resetViewAccessibility(this.findIdText, this.getString(R.string.accessibility_find_id));
		this.accessibilityHelper.resetViewAccessibility(this.resetPasswordText, this.getString(R.string.accessibility_reset_password));
		this.accessibilityHelper.resetViewAccessibility(this.joinText, this.getString(R.string.accessibility_join));
	}
	
	///////////////////////////////////////////
	// Internal Method
	///////////////////////////////////////////
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == loginButton) {
				// 키보드가 올라와 있으면 내려가게 한다.
				try {
					ViewUtils.hideSoftInput(LoginAt.this, idInput);
				}
				catch (Exception e) {
					Logger.error(e);
				}
				
				try {
					progressBar.setVisibility(View.VISIBLE);
					shadowView.setVisibility(View.VISIBLE);
					// Returning true consumes every touch on the shadow, which blocks the form
					// behind it until the listener is removed.
					shadowView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}						
					});	
				}
				catch (Exception e) {
					Logger.error(e);
				}
				
				String id = null;
				String password = null;
				try {
					// Both values are trimmed, so leading and trailing spaces are never sent; if
					// reading fails, the values stay null.
					id = idInput.getText().toString().trim();
					password = passwordInput.getText().toString().trim();
				} catch (Exception e) { }
				
				// Checks run in order: id, password, then network. The first failure removes the
				// overlay and shows its alert, so only one message appears.
				if (NetworkUtil.isEmpty(id)) {
					// 아이디가 없음을 알린다.
					try {
						progressBar.setVisibility(View.GONE);
						shadowView.setVisibility(View.GONE);
						shadowView.setOnTouchListener(null);	
					}
					catch (Exception e) {
						Logger.error(e);
					}
					DialogUtils.alert(activity, "", getString(R.string.popup_message_login_fail_reason_id));
				}
				else if (NetworkUtil.isEmpty(password)) {
					// 비밀번호가 없음을 알린다.
					try {
						progressBar.setVisibility(View.GONE);
						shadowView.setVisibility(View.GONE);
						shadowView.setOnTouchListener(null);	
					}
					catch (Exception e) {
						Logger.error(e);
					}
					DialogUtils.alert(activity, "", getString(R.string.popup_message_login_fail_reason_password));
				}
				else if (NetworkUtils.getCheckNetwork(activity) == 0) {
					// 네트워크가 연결되어 있지 않음을 알린다.
					try {
						progressBar.setVisibility(View.GONE);
						shadowView.setVisibility(View.GONE);
						shadowView.setOnTouchListener(null);	
					}
					catch (Exception e) {
						Logger.error(e);
					}
					DialogUtils.alert(activity, "", getString(R.string.popup_message_login_fail_reason_internet));
				}
				else {
					// The password is URI-encoded before it goes into the form body, so characters
					// such as & or = cannot split the field; for example, "a&b" becomes "a%26b".
					password = Uri.encode(password);

					// The language stays empty unless the device locale language is "en", in which
					// case it becomes "e". The null checks on res and cfg keep this chain from
					// throwing.
					String language = "";
					Resources res = LoginAt.this.getResources();
					Configuration cfg = null == res ? null : res.getConfiguration();
					Locale lc = null == cfg ? null : cfg.locale;

					// 영문판 일경우
					if ( null != lc && lc.getLanguage().equals("en") ) {
						language = "e";
					}


					// The id is encoded into the query; login_jwt is sent empty and auto_login is
					// fixed to "N". This branch leaves the overlay visible after the post is
					// issued.
					String url = String.format("https://account.example/login/radio/loginChk.do?id=%s&login_jwt=%s&lang=%s&app_type=android&auto_login=%s",
							Uri.encode(id), "", language, "N");
					// 서버에 로그인을 시도한다.
					new HttpHelper().performPost(url, null, null, "passwd=" + password, false, false, null, new LoginCallback(LoginAt.this));
					
				}
			}
			else if (v == passwordCheckLayout) {
				// 비밀번호를 보여준다.
				LoginAt.this.passwordVisible = !LoginAt.this.passwordVisible;
				if (LoginAt.this.passwordVisible) {
					LoginAt.this.passwordCheckImage.setImageResource(R.drawable.login_btn_check_on);
					LoginAt.this.passwordInput.setTransformationMethod(null);
				}
				else {
					LoginAt.this.passwordCheckImage.setImageResource(R.drawable.login_btn_check_off);
					LoginAt.this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
			else if (v == autoLoginSwitchLayout) {
				// Flips the flag, refreshes the image, then saves it; if saving fails, the error
				// is logged and the in-memory value still holds.
				LoginAt.this.autoLogin = !LoginAt.this.autoLogin;
				LoginAt.this.updateAutoLoginImage();
				
				// 설정값을 저장한다.
				try {
					SecurePreferences.putBooleanValue("KEY_AUTO_LOGIN", LoginAt.this.autoLogin, LoginAt.this);
				}
				catch (Exception e) {
					Logger.error(e);
				}

			}
		}
	};
	
	/**
	 * Maps autoLogin to the switch drawable; it is called once after the preference load and again
	 * on each toggle.
	 */
	public final void updateAutoLoginImage() {
		if (this.autoLogin) {
			this.autoLoginSwitchImage.setImageResource(R.drawable.switch_on);
		}
		else {
			this.autoLoginSwitchImage.setImageResource(R.drawable.switch_off);
		}
	}
}
