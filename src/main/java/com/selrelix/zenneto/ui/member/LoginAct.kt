/*
 * Runs the login screen, which takes an ID and password or a Kakao, Naver, Apple or Google sign-in
 * and turns each into one member login request. A social token goes through processSnsLogin to the
 * server, and onSnsResponse parses the JSON reply. A success reply carries id, login_jwt and
 * auto_login in its returnUrl, and these feed requestLogin; other replies open a web page or show
 * an error. Web pages run in WebAct and report back through webLauncher to onWebResponse, whose
 * link host sets loginAfter. loginAfter is the shared state: it is set before requestLogin and
 * read in requestAttendance to choose between going home, finishing or staying.
 */
package com.selrelix.zenneto.ui.member

import retrofit2.Call
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import app.base.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.databinding.LoginBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.podcast2.getAppViewModel
import androidx.core.view.ViewCompat
import logging.Logger
import app.login.callback.FirebaseCompleteHandler
import app.login.callback.LoginAfterAction
import app.login.callback.LoginTokenCallback
import app.login.callback.PopupClickHandler
import naver.NaverSdkManager
import app.util.TextHelper
import app.auth.OauthLoginListener
import analytics.raas.RaasLogger
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import app.playlist.NetworkUtil
import app.playlist.NetworkUtils
import app.playlist.Prefs
import app.playlist.ViewUtils
import androidx.databinding.DataBindingUtil
import android.content.Intent
import com.selrelix.zenneto.ui.activities.MainAct
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.intro.IntroModelV2
import com.selrelix.zenneto.models.login.SnsLoginModel
import com.selrelix.zenneto.ui.member.webkit.WebAct
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.oauth.view.NidOAuthLoginButton
import java.net.URLDecoder
import java.nio.charset.Charset

/**
 * The activity is its own click listener: every button is registered with this and dispatched by
 * view id in onClick.
 */
class LoginAct : BaseActivity(), View.OnClickListener {

	/**
	 * Read only in requestAttendance's callbacks, so it must be set before requestLogin starts.
	 * HOME leads to goHome, FINISH closes the screen, and NOTHING leaves it open.
	 */
	var loginAfter: LoginAfterAction = LoginAfterAction.NOTHING
	/**
	 * Assigned in onCreate; loginApple and onActivityResult read it, so they must not run before
	 * onCreate.
	 */
	private lateinit var auth: FirebaseAuth

	/**
	 * Stays null if inflation fails, and the null-safe calls below then skip their UI work.
	 */
	var binding: LoginBinding? = null

	/**
	 * An error takes priority over a token; if both are null, nothing happens.
	 */
	val callback: (OAuthToken?, Throwable?) -> Unit = { oAuthToken, error ->
		if (error != null) {
			onSnsError(error.message)
		}
		else if (oAuthToken != null) {
			processSnsLogin(oAuthToken.accessToken, "K")
		}
	}
	/**
	 * Shared by the Naver button and by the manual authenticate call in onClick, so both paths
	 * report to the same handler.
	 */
	val oauthLoginCallback: OauthLoginListener = LoginTokenCallback(this)

	/**
	 * Registered as a property initializer, so registration happens before the activity starts, as
	 * the Activity Result API requires. A result without data or without a "uri" extra is ignored.
	 */
	private val webLauncher = registerForActivityResult(StartActivityForResult()) { result ->
		result.data?.getStringExtra("uri")?.let { onWebResponse(it) }
	}
	/**
	 * Built again on each loginApple call, so every sign-in gets a new provider instance.
	 */
	val provider: OAuthProvider.Builder = OAuthProvider.newBuilder("apple.com")

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// When inflation throws, finish() is called, but the rest of onCreate still runs.
		if (binding == null || binding?.root == null) {
			try {
				binding = DataBindingUtil.setContentView(this, R.layout.act_login)
			} catch (e: Exception) {
				e.printStackTrace()
				finish()
			}
		}

		// Returns the insets unchanged, so they are passed on as they arrive.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.ideapopup_layout)) { _, windowInsets ->
			windowInsets
		}

		// Gives the Kakao, Apple and Google buttons a 12dp start margin. Apple and Google are
		// shown and wired here; the other buttons are wired in initListeners.
		binding?.let {bind->
			val p1: ViewGroup.MarginLayoutParams = bind.layoutKakao.layoutParams as ViewGroup.MarginLayoutParams
			p1.marginStart = ViewUtils.dpToPx(applicationContext, 12f);
			val p2: ViewGroup.MarginLayoutParams = bind.layoutApple.layoutParams as ViewGroup.MarginLayoutParams
			p2.marginStart = ViewUtils.dpToPx(applicationContext, 12f);
			val p3: ViewGroup.MarginLayoutParams = bind.layoutGoogle.layoutParams as ViewGroup.MarginLayoutParams
			p3.marginStart = ViewUtils.dpToPx(applicationContext, 12f);
			bind.layoutApple.visibility = View.VISIBLE
			bind.vApple.setOnClickListener(this)
			bind.vGoogle.visibility = View.VISIBLE
			bind.vGoogle.setOnClickListener(this)
		}

		initListeners()

		// Auto-login starts selected on every creation, and the content descriptions below are set
		// from this state.
		binding?.autologinLayout?.isSelected = true

		// The ID is restored only when saving is enabled and the stored value is non-empty.
		// performLogin stores it as Base64 with NO_PADDING and it is decoded back as UTF-8; for
		// example "ab" is stored as "YWI", with no trailing "=".
		if (Prefs.getBoolean("KEY_SAVE_USER_ID_ENABLED", applicationContext)) {
			val idSaved = Prefs.getString("KEY_SAVED_USER_ID_FOR_LOGIN_ACTIVITY", applicationContext)
			if (!idSaved.isNullOrEmpty()) {
				val userId = Base64.decode(idSaved, Base64.NO_PADDING).toString(Charsets.UTF_8)
				binding?.loginInputId?.text = SpannableStringBuilder(userId)
				binding?.vCheckSaveid?.isSelected = true
			}
		}

		// Accessibility descriptions mirror the selected state, and onClick keeps them matched
		// after each toggle.
		binding?.let {
			if (it.autologinLayout.isSelected) {
				it.autologinLayout.contentDescription = getString(R.string.cd_selected)
			}
			else {
				it.autologinLayout.contentDescription = getString(R.string.cd_not_selected)
			}
			if (it.vCheckSaveid.isSelected) {
				it.saveidLayout.contentDescription = getString(R.string.cd_selected_save_user_id)
			}
			else {
				it.saveidLayout.contentDescription = getString(R.string.cd_not_selected_save_user_id)
			}
		}

		// naver login
		NaverSdkManager.initialize(applicationContext, getString(R.string.social_login_client_id), getString(R.string.social_login_client_secret), resources.getString(R.string.app_name))
		val mOAuthLoginButton = findViewById<NidOAuthLoginButton>(R.id.btNaverLogin)

		// Null-safe because the button may be missing from the inflated layout.
		mOAuthLoginButton?.setOAuthLogin(oauthLoginCallback)

		// kakao login
		UserApiClient.instance.accessTokenInfo { _, _ -> }

		val layout: LinearLayout = findViewById(R.id.version_notice)
		val introModel: IntroModelV2? = BroadcastStateStore.instance.introModel
		// The notice starts hidden and is shown only for a version with major at least 5 and minor
		// at least 2. For example, "5.2.1" splits into 5 and 2 and is shown, while "5.1" is
		// hidden. A leading dot fails the indexOf check.
		layout.visibility = View.GONE

		introModel?.versions?.android?.version?.let {
			if (it.indexOf(".") > 0) {
				val ver = it.split(".").toTypedArray()
				if (ver.size >= 2) {
					val main = TextHelper.parseInt(ver[0])

					if (main >= 5) {
						val sub = TextHelper.parseInt(ver[1])
						if (sub >= 2) {
							layout.visibility = View.VISIBLE
						}
					}
				}
			}
		}

		// Must be assigned before any Apple or Google sign-in reads it.
		auth = FirebaseAuth.getInstance()

		val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(R.string.default_web_client_id))
				.requestEmail()
				.build()

		GoogleSignIn.getClient(this, googleSignInOptions)

		// INVISIBLE keeps each badge's space, so the layout does not shift. At most one badge is
		// shown below, for the stored last-used channel.
		binding?.layoutNaverRecent?.visibility = View.INVISIBLE
		binding?.layoutKakaoRecent?.visibility = View.INVISIBLE
		binding?.layoutAppleRecent?.visibility = View.INVISIBLE
		binding?.layoutGoogleRecent?.visibility = View.INVISIBLE
		binding?.layoutRecentLoginSbs?.visibility = View.INVISIBLE

		var recentLogin: String? = Prefs.getString("KEY_RECENT_LOGIN_CHANNEL", applicationContext)
		// A missing value becomes "" and matches no branch. Unknown codes also show no badge.
		if (recentLogin==null) recentLogin = ""
		Logger.debug("### recentLogin:"+recentLogin)

		if (NetworkUtil.isNotEmpty(recentLogin)) {
			when(recentLogin){
				"N"->{
					binding?.layoutNaverRecent?.visibility = View.VISIBLE
				}
				"K"->{
					binding?.layoutKakaoRecent?.visibility = View.VISIBLE
				}
				"A"->{
					binding?.layoutAppleRecent?.visibility = View.VISIBLE
				}
				"G"->{
					binding?.layoutGoogleRecent?.visibility = View.VISIBLE
				}
				"S"->{
					binding?.layoutRecentLoginSbs?.visibility = View.VISIBLE
				}
			}
		}

		Analytics.sendFA(this, "page_view", "view_login")
		// The previous currentPage is passed along with this page's id, "12", before the store is
		// overwritten with "12".
		RaasLogger.getInstance().sendPV(applicationContext, "12", BroadcastStateStore.instance.currentPage)
		BroadcastStateStore.instance.currentPage = "12"
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
	}

	/**
	 * Handles deep links with the zenneto scheme and the openAppLink host. getQueryParameter
	 * already decodes the url parameter once, and URLDecoder decodes it a second time. The page
	 * opens in WebAct only when its host is the given domain or ends with "." plus that domain, so
	 * "a.broadcaster.example" is accepted and "broadcaster.example.other" is not.
	 */
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		if (intent!=null) {
			val data = intent.data
			if (data!=null) {
				Logger.debug("### data:"+data)
				val uri = Uri.parse(data.toString())
				if (uri!=null) {
					Logger.debug("### uri:"+uri)
					if (uri.scheme=="zenneto" && uri.host=="openAppLink") {
						val url=uri.getQueryParameter("url")
						if (url!=null) {
							val decodedUrl=URLDecoder.decode(url, "utf-8")
							val urlHost=Uri.parse(decodedUrl).host
							if (urlHost=="broadcaster.example" || urlHost?.endsWith(".broadcaster.example")==true) showWebActivity(decodedUrl)
						}
					}
				}
			}
		}
		if (intent!=null && intent.hasExtra("url")) {
			intent.getStringExtra("url")
		}
	}

	/**
	 * Wires the remaining buttons; Apple and Google are wired in onCreate.
	 */
	fun initListeners() {
		binding?.vShowPw?.setOnClickListener(this)
		binding?.autologinLayout?.setOnClickListener(this)
		binding?.saveidLayout?.setOnClickListener(this)
		binding?.tvFindId?.setOnClickListener(this)
		binding?.tvResetPassword?.setOnClickListener(this)
		binding?.tvJoin?.setOnClickListener(this)
		binding?.btLogin?.setOnClickListener(this)
		binding?.vKakaotalk?.setOnClickListener(this)
		binding?.vNaver?.setOnClickListener(this)
	}

	/**
	 * Sends the token with a one-letter platform code: "K" for Kakao, and "A" for Apple, whose
	 * token is the Firebase user uid. The success payload is cast to String for onSnsResponse, and
	 * any failure shows the default error.
	 */
	fun processSnsLogin(accessToken: String, platform: String) {

		(application as ZennetoApplication).apiHelper.requestSocialLogin(
				this,
				platform,
				accessToken,
				{ model: Any? -> onSnsResponse(model as String) },
				{ _: Call<String> -> onSnsError(null) }
		)
	}

	fun onSnsResponse(response: String) {
		Logger.debug("response length:"+response.length)
		val om = ObjectMapper()
		// Unknown JSON fields are ignored, so extra fields in the server reply do not stop
		// parsing.
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

		val snsLoginModel = om.readValue(response, SnsLoginModel::class.java)
		if (snsLoginModel!=null) {
			// On "00", login goes ahead only when id, login_jwt and auto_login are all present in
			// returnUrl's query, with an empty password. loginYn and user_no are only logged. For
			// example, "...?id=u1&login_jwt=t&auto_login=Y" calls requestLogin("u1", "", "t",
			// "Y").
			if (snsLoginModel.resultCode=="00") {
				if (snsLoginModel.returnUrl!=null) {
					val uri = Uri.parse(snsLoginModel.returnUrl)

					val snsLoginYn = uri.getQueryParameter("loginYn")
					val snsId = uri.getQueryParameter("id");
					val snsUserNo = uri.getQueryParameter("user_no");
					val autoLogin = uri.getQueryParameter("auto_login");
					val loginJwt = uri.getQueryParameter("login_jwt")
					Logger.debug("### id:"+snsId+", userNo:"+snsUserNo+", autoLogin:"+autoLogin+", loginYn:"+snsLoginYn)

					if (snsId!=null && loginJwt!=null && autoLogin!=null) {
						requestLogin(snsId, "", loginJwt, autoLogin)
					}
				}
			}
			else if (snsLoginModel.resultCode=="01") {
				snsLoginModel.returnUrl?.let {
					showWebActivity(it)
				}
			}
			else {
				onSnsError(snsLoginModel.errorMessage)
			}
		}
		else {
			onSnsError("response is null")
		}
	}
	/**
	 * Shows nothing once the activity is finishing. A null message is replaced by the default
	 * text. Exceptions from show(), such as committing after state was saved, are caught and
	 * printed.
	 */
	fun onSnsError(msg: String?) {
		if (isFinishing) return
		try {
			var text = msg
			if (text == null) {
				text = "로그인하지 못했어요."
			}
			MessageDialogFragment.newInstance(DialogType.TYPE_OK, "로그인", text).show(this.supportFragmentManager, "")
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun showConfirmPopup(snsName: String) {
		// The message is a string resource with the service name appended, and button clicks go to
		// PopupClickHandler.
		val dialogFragment = MessageDialogFragment.newInstance(
				DialogType.TYPE_OK_CANCEL,
				getString(R.string.dep_login),
				getString(R.string.dep_msg_conf_url) + snsName,
				getString(R.string.move), getString(R.string.cancel)
		)
		dialogFragment.setPopupclickListener(PopupClickHandler(this))
		dialogFragment.show(this.supportFragmentManager, "")
	}

	/**
	 * Social and web logins pass an empty password with a JWT, and ID login passes a password with
	 * an empty JWT. On success, requestAttendance applies loginAfter. On failure, the loading
	 * overlay is hidden and the message is shown, or the default text if it is null.
	 */
	fun requestLogin(id: String, password: String, api_jwt: String, auto_login: String) {
		val zennetoApp = application as ZennetoApplication
		LoginManager.requestLoginOnly(
				zennetoApp,
				id,
				password,
				api_jwt,
				auto_login,
				{ _: Any? ->
					Logger.debug("### login success, autoLogin:$auto_login")
					requestAttendance()
				}
		) { message: String? ->
			binding?.loadingLayout?.loadingLayout?.visibility = View.GONE
			onSnsError(message)
		}
	}

	// Handles the close link returned by the web login page
	fun onWebResponse(url: String) {
		// The host chooses what follows. "close" does nothing. "closeToLogin" logs in and stays.
		// "closeToHome" logs in and then goes home, or goes home at once if a field is missing.
		// "closeToStay" logs in and then finishes, or finishes at once. Login needs id, auto_login
		// and login_jwt all present.
		val uri = Uri.parse(url)
		if (uri != null) {
			uri.scheme
			val host = uri.host
			val id = uri.getQueryParameter("id")
			val autoLogin = uri.getQueryParameter("auto_login")
			val loginJwt = uri.getQueryParameter("login_jwt")
			when (host) {
				"close" -> {
				}
				"closeToLogin" -> {
					if (id != null && autoLogin != null && loginJwt != null) {
						loginAfter = LoginAfterAction.NOTHING
						requestLogin(id, "", loginJwt, autoLogin)
					}
				}
				"closeToHome" -> {
					if (id != null && autoLogin != null && loginJwt != null) {
						loginAfter = LoginAfterAction.HOME
						requestLogin(id, "", loginJwt, autoLogin)
					}
					else {
						goHome()
					}
				}
				"closeToStay" -> {
					if (id != null && autoLogin != null && loginJwt != null) {
						loginAfter = LoginAfterAction.FINISH
						requestLogin(id, "", loginJwt, autoLogin)
					}
					else {
						finish()
					}
				}
			}
		}
	}

	// Back to the main screen, which is reused rather than stacked again
	fun goHome() {
		// CLEAR_TOP with SINGLE_TOP removes any activities above an existing MainAct and hands it
		// this intent instead of creating a new one; this screen then finishes.
		startActivity(Intent(this, MainAct::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
		finish()
	}

	/**
	 * Both the success and the failure callback apply loginAfter the same way, so a failed
	 * attendance call never keeps the user on this screen. With NOTHING, the screen stays open.
	 */
	fun requestAttendance() {
		LoginManager.requestAttendance(
				application as ZennetoApplication,
				{ _: Any? ->
					if (loginAfter == LoginAfterAction.HOME) goHome()
					else if (loginAfter == LoginAfterAction.FINISH) finish()
				}
		) { _: Any? ->
			if (loginAfter == LoginAfterAction.HOME) goHome()
			else if (loginAfter == LoginAfterAction.FINISH) finish()
		}
	}

	override fun onClick(view: View?) {
		// Each id must match a view registered with this listener; unregistered views never reach
		// here.
		when (view?.id) {
			R.id.loginInputId, R.id.loginInputPw -> {
				// input fields need no click handling
			}
			R.id.vShowPw -> {
				binding?.let {
					// A null transformation means the password shows as plain text, so a click
					// masks it again. The other branch unmasks it and swaps the icon and
					// description to match.
					if (it.loginInputPw.transformationMethod == null) {
						it.loginInputPw.transformationMethod = PasswordTransformationMethod.getInstance()
						it.vShowPw.setBackgroundResource(R.drawable.icon_password_hide);
						it.vShowPw.contentDescription = getString(R.string.cd_hide_password)
					}
					else {
						it.loginInputPw.transformationMethod = null
						it.vShowPw.setBackgroundResource(R.drawable.btn_password_showhide_all_selector);
						it.vShowPw.contentDescription = getString(R.string.cd_show_password)
					}
				}
			}
			R.id.autologin_layout -> {
				binding?.let { b->
					b.autologinLayout.isSelected = !b.autologinLayout.isSelected
					if (b.autologinLayout.isSelected) {
						b.autologinLayout.contentDescription = getString(R.string.cd_selected)
					}
					else {
						b.autologinLayout.contentDescription = getString(R.string.cd_not_selected)
					}
				}
			}
			R.id.saveid_layout -> {
				binding?.let {b->
					b.saveidLayout.isSelected = !b.saveidLayout.isSelected
					// The flag is saved right away, even without a login, so the next onCreate
					// follows it when restoring the ID.
					Prefs.putBoolean("KEY_SAVE_USER_ID_ENABLED", b.saveidLayout.isSelected, applicationContext)
					if (b.saveidLayout.isSelected) {
						b.saveidLayout.contentDescription = getString(R.string.cd_selected_save_user_id)
					}
					else {
						b.saveidLayout.contentDescription = getString(R.string.cd_not_selected_save_user_id)
					}
				}
			}
			R.id.tv_find_id -> {
				// Each help link logs behavior "DB" with extra 1, 2 or 3 before opening in WebAct,
				// whose result returns through onWebResponse.
				sendRaasAT("DB", "1")
				showWebActivity("https://members.broadcaster.example/help/find_id.do?from_type=login")
			}
			R.id.tv_reset_password -> {
				sendRaasAT("DB", "2")
				showWebActivity("https://members.broadcaster.example/help/find_pwd.do?from_type=login")
			}
			R.id.tv_join -> {
				sendRaasAT("DB", "3")
				val joinUrl = "https://members.broadcaster.example/join/join.do?from_type=login"
				showWebActivity(joinUrl)
			}
			R.id.btLogin -> {
				performLogin()
			}
			R.id.v_kakaotalk -> {
				// Social buttons log behavior "DC", with 2 for Kakao and 1 for Naver. Apple and
				// Google send no event.
				sendRaasAT("DC", "2")
				loginKakao()
			}
			R.id.vNaver -> {
				sendRaasAT("DC", "1")
				NaverSdkManager.authenticate(this, oauthLoginCallback)
			}
			R.id.v_apple -> {
				loginApple()
			}
			R.id.v_google-> {
				loginGoogle()
			}
		}
	}

	fun loginKakao() {
		// Uses the KakaoTalk app when it is available. A user cancel ends quietly, and any other
		// error falls back to account login through callback. Without the app, account login
		// starts directly with the application context.
		if (UserApiClient.instance.isKakaoTalkLoginAvailable(this)) {
			UserApiClient.instance.loginWithKakaoTalk(this) { oAuthToken: OAuthToken?, error: Throwable? ->
				if (error != null) {
					if (error is ClientError && error.reason == ClientErrorCause.Cancelled) {
						return@loginWithKakaoTalk
					}
					UserApiClient.instance.loginWithKakaoAccount(this, callback = callback)
				}
				else if (oAuthToken != null) {
					processSnsLogin(oAuthToken.accessToken, "K")
				}
			}
		}
		else {
			UserApiClient.instance.loginWithKakaoAccount(applicationContext, callback = callback)
		}
	}

	fun sendRaasAT(behavior:String, extra:String) {
		val appViewModel= getAppViewModel(application)
        // Uses the same page id "12" as the page view. When no view model is returned, nothing is
        // sent.
        appViewModel?.sendRaasAT(applicationContext, behavior, "", "12", extra, "")
    }

	/**
	 * Works in order: hide the keyboard, show the loading overlay, read the trimmed fields, save
	 * the ID, and then check ID, password and network in turn. Each failed check hides the overlay
	 * and shows its own dialog.
	 */
	fun performLogin() {
		try {
			ViewUtils.hideSoftInput(this, binding?.loginInputId)
		} catch (e: Exception) {
			Logger.error(e)
		}
		try {
			binding?.loadingLayout?.loadingLayout?.visibility = View.VISIBLE
		} catch (e: Exception) {
			Logger.error(e)
		}
		var input_user_id: String? = null
		var input_user_pwd: String? = null
		try {
			// The trim removes every character at or below a space, so leading and trailing
			// spaces, tabs and newlines are dropped.
			input_user_id = binding?.loginInputId?.text.toString().trim { it <= ' ' }
			input_user_pwd = binding?.loginInputPw?.text.toString().trim { it <= ' ' }
		} catch (e1: Exception) {
		}

		var isAutoLogin = false
		// The ID is saved before validation, so it is kept even when the password is empty or the
		// login fails later.
		if (binding?.vCheckSaveid?.isSelected == true && input_user_id!=null && input_user_id.isNotEmpty()) {
			val idEncoded = input_user_id.toByteArray(Charset.forName("utf-8"))
			Prefs.putString("KEY_SAVED_USER_ID_FOR_LOGIN_ACTIVITY", Base64.encodeToString(idEncoded, Base64.NO_PADDING), applicationContext)
		}

		if (NetworkUtil.isEmpty(input_user_id)) {
			try {
				binding?.loadingLayout?.loadingLayout?.visibility = View.GONE
			} catch (e: Exception) {
				Logger.error(e)
			}
            val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK, "로그인 오류", getString(R.string.dep_msg_id_error))
            dialog.show(this.supportFragmentManager, "")
        }
        else if (NetworkUtil.isEmpty(input_user_pwd)) {
			try {
				binding?.loadingLayout?.loadingLayout?.visibility = View.GONE
			} catch (e: Exception) {
				Logger.error(e)
			}
            val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK, "로그인 오류", getString(R.string.dep_msg_pw_error))
            dialog.show(this.supportFragmentManager, "")
        }
        else if (NetworkUtils.getCheckNetwork(this) == 0) {
			try {
				binding?.loadingLayout?.loadingLayout?.visibility = View.GONE
			} catch (e: Exception) {
				Logger.error(e)
			}
            val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK, "로그인 오류", "네트워크 연결을 확인해 주세요.")
            dialog.show(this.supportFragmentManager, "")
        }
        else {
			// The auto-login flag is sent as "Y" or "N". FINISH makes a successful ID login close
			// this screen once attendance returns.
			isAutoLogin = binding?.vCheckAutologin?.isSelected == true
			var autoLogin = "N"
			if (isAutoLogin) autoLogin = "Y"

			if (input_user_id!=null && NetworkUtil.isNotEmpty(input_user_pwd)) {
				loginAfter = LoginAfterAction.FINISH
				requestLogin(input_user_id, input_user_pwd!!, "", autoLogin)
			}
        }
    }

	/**
	 * Compared against the request code in onActivityResult.
	 */
	private val requestCode = 100
	fun loginGoogle() {
		try {
			// Opens the page in an outside app through ACTION_VIEW, not in WebAct, so the result
			// does not come back through webLauncher. If no app can open it, the exception is
			// printed.
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://members.broadcaster.example/login/googleLogin.do?return_url=zenneto%3A%2F%2FcloseToHome&app_type=zenneto&auto_login=Y")))
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
	}

	fun loginApple() {
		// Start sign in flow:
		val pending = auth.pendingAuthResult
		// A pending result exists when a sign-in flow started earlier is still in progress, and it
		// is used instead of starting a new flow. Either path sends the Firebase uid with "A". A
		// pending failure is only logged, while a new-flow failure shows the default error.
		if (pending != null) {
			pending.addOnSuccessListener { authResult ->
				Logger.debug("pending: onSuccess")
				val token = authResult.user?.uid
				if (token!=null) {
					processSnsLogin(token, "A")
				}
			}.addOnFailureListener { e ->
				Logger.debug("pending: onError $e")
			}

		} else {
			Logger.debug("pending: null")
			auth.startActivityForSignInWithProvider(this, provider.build())
					.addOnSuccessListener{ authResult ->
						// Sign-in successful!
						Logger.debug("activitySignIn: onSuccess:${authResult.user}")
						val token = authResult.user?.uid
						if (token!=null) {
							processSnsLogin(token, "A")
						}
					}
					.addOnFailureListener { e ->
						Logger.debug("activitySignIn: onError $e")
						onSnsError(null)
					}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Only request code 100 is handled. The Google ID token becomes a Firebase credential, and
		// FirebaseCompleteHandler receives the sign-in result. An ApiException from getResult ends
		// handling without a message.
		if (requestCode == this.requestCode) {
			val task = GoogleSignIn.getSignedInAccountFromIntent(data)

			try {
				val account = task.getResult(ApiException::class.java)
				val token = account.idToken!!

				val credential = GoogleAuthProvider.getCredential(token, null)
				auth.signInWithCredential(credential)
						.addOnCompleteListener(this, FirebaseCompleteHandler(this))
			} catch (e: ApiException) {
			}
		}
	}

	/**
	 * Every web page opens through webLauncher with a "url" extra, so its "uri" result always
	 * reaches onWebResponse.
	 */
	fun showWebActivity(url:String) {
        val intent = Intent(this, WebAct::class.java)
        intent.putExtra("url", url)
		webLauncher.launch(intent)
    }

	override fun onBackPressed() {
		// Logs behavior "A2" before the default back handling runs.
		sendRaasAT("A2", "")
		super.onBackPressed()
	}

	companion object {
		/**
		 * JvmField exposes this as a plain static field to Java callers.
		 */
		@JvmField
		val INITIAL_STATE = 0
	}

}
