/*
 * Keeps a shared list of login-state listeners and turns a login server response into stored user
 * state. Callers register listeners, and loginStateChaged resets the BroadcastStateStore singleton
 * before notifying each non-null listener from a copy of the list. processLoginResponse parses the
 * JSON, writes the user id, number, hashed id and crypto-processed token to Prefs, and fills the
 * store. requestAttendance later reads the token and push token back from that store, while the
 * two login requests hand their responses to LoginResponseHandler with different mode and index
 * values.
 */
package com.selrelix.zenneto.ui.member

import app.base.BaseActivity
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.login.LoginResponseModel
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import logging.Logger
import app.login.callback.LoginChangedListener
import app.login.callback.LoginResponseHandler
import app.radio.data.BroadcastStateStore
import unnamed.InteractionCallbackRouter
import app.playlist.NetworkUtil
import app.playlist.Prefs

/**
 * Everything lives in the companion object, so callers use these functions without creating an
 * instance.
 */
class LoginManager {
    companion object {

        /**
         * Add and remove lock on this list object and dereference it with !!, so the var must stay
         * non-null; its element type allows null entries, which notification prunes.
         */
        var listeners: ArrayList<LoginChangedListener?>? = ArrayList()

        /**
         * Duplicates are detected with equals, so a listener registered twice is notified once;
         * null can be added once.
         */
        fun addLoginStateChangeListener(listener: LoginChangedListener?) {
            synchronized(listeners!!) {
                if (!listeners!!.contains(listener)) {
                    listeners!!.add(listener)
                }
            }
        }

        /**
         * Calls resetSelteVik on the store first, so every listener runs after that reset.
         */
        fun loginStateChaged(loggedIn: Boolean) {
            // initialize gonggam log
            BroadcastStateStore.getInstance().resetSelteVik()

            // When listeners is null, list is null and nobody is notified.
            val list = listeners?.let { synchronized(it) { ArrayList(it) } }
            if (list != null) {
                // Index loop rather than an iterator because null entries are removed during the
                // walk; the decrement makes the next pass re-check the slot the removal shifted
                // into, so consecutive nulls are all dropped. This walk does not run over the shared
                // list itself but over a copy taken under its lock, as add and remove are.
                var i = 0
                while (i < list.size) {
                    if (list[i] != null) {
                        list[i]?.onLoginStateChanged(loggedIn)
                    } else {
                        list.removeAt(i)
                        // Each null found in the copy triggers one remove(null), which drops only
                        // the first null in the shared list.
                        listeners?.let { synchronized(it) { it.remove(null) } }
                        i--
                    }
                    i++
                }
            }
        }

        //login result
        fun processLoginResponse(application: ZennetoApplication, response: String): String {
            // The result is "ok" on success, the server message when login fails, an empty string
            // when the id or token is missing, or the exception message on failure.
            var result = ""
            try {
                val context = application.applicationContext

                val mapper = ObjectMapper()
                // Unknown properties are ignored so extra response fields don't make readValue
                // throw.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                val loginInfo = mapper.readValue(response, LoginResponseModel::class.java)
                // readValue yields null for a JSON null body; malformed JSON throws and lands in
                // the catch.
                if (loginInfo == null)
                    return "response error"
                val loginYn: String? = loginInfo.loginYn

                // The check is case-sensitive and null fails, so "y" counts as failure here,
                // unlike agreeYn; a null message also gives an empty result.
                if (!"Y".equals(loginYn)) {
                    result = loginInfo.message ?: ""
                } else {
                    val userId = loginInfo.userId
                    val loginInfoJwt = loginInfo.loginInfoJwt
                    // A success flag without an id or token yields an empty result and stores
                    // nothing.
                    if (NetworkUtil.isEmpty(userId) || NetworkUtil.isEmpty(loginInfoJwt)) {
                        result = ""
                    } else {
                        Logger.info("     ++ [%s] 자동로그인 userId: %s", BaseActivity.mLogTag, loginInfo.userId)
                        // the token itself is never written to the log
                        Logger.info("     ++ [%s] 자동로그인 loginInfoJwt: %s", BaseActivity.mLogTag, "****")
                        Logger.info("     ++ [%s] 자동로그인 message: %s", BaseActivity.mLogTag, loginInfo.message)

                        Logger.info("     ++ [%s] 자동로그인 birth: %s", BaseActivity.mLogTag, loginInfo.birth)
                        Logger.info("     ++ [%s] 자동로그인 sex: %s", BaseActivity.mLogTag, loginInfo.sex)

                        // Stores the plain id and number, plus a SHA-256 digest of the id under a
                        // separate multi-process key.
                        if (NetworkUtil.isNotEmpty(loginInfo.userId)) {
                            Prefs.putString("KEY_USER_ID", loginInfo.userId, context)
                            Prefs.putString("KEY_USER_NO", loginInfo.userNo, context)
                            Prefs.putStringValueMultiProcess("KEY_USER_ID_ENCRYPTED_V2", NetworkUtil.getStringSHA256Digested(context, loginInfo.userId), context)
                        }

                        // The result of the true call is what gets persisted, and the false call
                        // below turns it back for the in-memory copy.
                        val jwtToken = NetworkUtil.getStringWithCrypto(context, true, loginInfo.loginInfoJwt)
                        Logger.info("++ encrypted jwtToken: %s", "****")

                        // An empty crypto result leaves any previously saved token untouched.
                        if (NetworkUtil.isNotEmpty(jwtToken)) {
                            Prefs.putString("zenneto://user/token/jwt/encrypted", jwtToken, context)
                        }

                        // jwtToken 복호화.
                        val decryptedJwtToken = NetworkUtil.getStringWithCrypto(context, false, jwtToken)

                        // The store keeps the decrypted token, which requestAttendance reads
                        // directly.
                        val store = BroadcastStateStore.getInstance()
                        store.setUserId(context, loginInfo.userId)
                        store.loginInfoJwt = decryptedJwtToken
                        store.userNo = loginInfo.userNo
                        // A missing join platform falls back to "SBS" and a missing joinInfoExist
                        // to "Y".
                        store.userJoinChannel = loginInfo.joinPlatform ?: "SBS"
                        store.userJoinInfoExist = loginInfo.joinInfoExist ?: "Y"
                        store.lbirth = loginInfo.birth
                        store.lsex = loginInfo.sex

                        // This runs before userName is set below, so it logs the name left from
                        // earlier.
                        Logger.debug("++ loginInfo.userName: %s", store.userName)

                        Prefs.putString("KEY_RECENT_LOGIN_CHANNEL", store.userJoinChannel ?: "SBS", application.applicationContext)

                        // The name is URL-decoded before storing; an empty name keeps the previous
                        // store value.
                        if (NetworkUtil.isNotEmpty(loginInfo.userName)) {
                            store.userName = NetworkUtil.urlDecoding(loginInfo.userName)
                        }

                        // Only "Y" or "y" stores true; anything else, null included, stores false.
                        Prefs.putBooleanValueMultiProcess("KEY_AGREE_APPLYING_USER_INFO", loginInfo.agreeYn == "Y" || loginInfo.agreeYn == "y", context)

                        result = "ok"
                    }
                }
            } catch (e: Exception) {
                // Prefs and store writes made before the exception stay in place.
                e.printStackTrace()
                result = e.message ?: ""
                return result
            }

            return result
        }

        /**
         * Matches with equals; removing an unregistered listener changes nothing.
         */
        fun removeLoginStateChangeListener(listener: LoginChangedListener?) {
            synchronized(listeners!!) {
                listeners!!.remove(listener)
            }
        }

        /**
         * Returns with no callback at all when either token is absent, so neither next nor stop
         * runs.
         */
        fun requestAttendance(app: ZennetoApplication, next: (String) -> Unit, stop: (String) -> Unit) {
            val apiHelper = app.apiHelper
            val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
            val pushToken    = BroadcastStateStore.getInstance().pushtoken

            if(loginInfoJwt == null || pushToken == null)
                return

            val ctx = app.applicationContext
            // The router passes each value to next or stop after casting it to String.
            val router = InteractionCallbackRouter({ next(it as String) }, { stop(it as String) })
            // stop is wrapped in IndexedCallback with index 5; the login requests use 6 and 7.
            apiHelper.requestAttendance(ctx, loginInfoJwt, pushToken, { router(it) }, IndexedCallback(5, stop))
        }

        /**
         * Same request as requestLoginOnly except the auto-login flag "N", handler mode 0 and
         * callback index 6; requestLoginOnly (the caller's flag, 1/7) is the login-only path.
         */
        fun requestLoginNAttandance(app: ZennetoApplication, id: String, password: String, jwtToken: String, next: (String) -> Unit, stop: (String) -> Unit) {
            val apiHelper = app.apiHelper
            var language = ""
            // 영어인 경우 "e"
            if (app.resources?.configuration?.locale?.language == "en") {
                language = "e"
            }
            try {
                // Id and password are trimmed, but the JWT is passed unchanged.
                apiHelper.requestLogin(
                        app.baseContext,
                        id.trim(), password.trim(), jwtToken, language, "N",
                        LoginResponseHandler(app, next, stop, 0),
                        IndexedCallback(6, stop)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // An exception without a message calls stop with an empty string.
                stop(e.message ?: "")
            }
        }

        fun requestLoginOnly(app: ZennetoApplication, id: String, password: String, jwtToken: String, autoLogin: String, next: (String) -> Unit, stop: (String) -> Unit) {
            val apiHelper = app.apiHelper
            var language = ""
            // 영어인 경우 "e"
            if (app.resources?.configuration?.locale?.language == "en") {
                language = "e"
            }
            try {
                apiHelper.requestLogin(
                        app.baseContext,
                        id.trim(), password.trim(), jwtToken, language, autoLogin,
                        LoginResponseHandler(app, next, stop, 1),
                        IndexedCallback(7, stop)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Only exceptions thrown by the requestLogin call itself reach stop here, with an
                // empty string when the exception has no message.
                stop(e.message ?: "")
            }
        }
    }
}
