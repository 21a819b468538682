/*
 * Manages the user's login session. Tourist or auth login fills an in-memory user record, guarded
 * by a lock, and mirrors the token, uid and restore payload into preferences. The getters prefer
 * memory and fall back to preferences when no record is loaded. ensureLogin chooses auth login
 * when a restore payload exists and tourist login otherwise. Both paths end in applyLoginInfo,
 * which stores the data and notifies listeners. refreshTokenIfNeeded refreshes the token at most
 * once per calendar day, and setRestorePayload can wipe the session and log in again under a new
 * payload.
 */
package com.cmcm.cmgame.gameconfig

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.bean.LoginInfoBean
import com.cmcm.cmgame.bean.RefreshTokenBean
import com.cmcm.cmgame.bean.UserInfoBean
import com.cmcm.cmgame.httpengine.HttpCallbackRegistry
import com.cmcm.cmgame.httpengine.HttpClient
import com.cmcm.cmgame.httpengine.a.HttpCallback
import com.cmcm.cmgame.report.ErrorReporter
import com.cmcm.cmgame.utils.AdEventReporter
import com.cmcm.cmgame.utils.CacheCleaner
import com.cmcm.cmgame.utils.ContextUtils
import com.cmcm.cmgame.utils.PreferencesUtils

object UserAccountManager {
    /**
     * Guards userInfo reads and writes, and the whole of applyLoginInfo.
     */
    private val lock = Any()

    private var userInfo: UserInfoBean? = null

    /**
     * Holds a payload given before SDK init. resolveRestorePayload later returns it and persists
     * it.
     */
    private var tmpRestorePayload: String? = null

    /**
     * 获得登录后的token
     */
    val token2: String
        get() = getUserInfo()?.token ?: PreferencesUtils.getString("key_biz_token_cache", "")

    /**
     * 获取SDK相关持久透传数据
     */
    val restorePayload: String
        get() = getUserInfo()?.restorePayLoad ?: PreferencesUtils.getString("key_restore_payload_cache", "")

    /**
     * 获取用户的uid
     */
    val uid2: Long
        get() = getUserInfo()?.uid ?: PreferencesUtils.getLong("key_user_id_cache", 0L)

    /**
     * 登录状态
     */
    val isLoggedIn: Boolean
        get() = token2.isNotEmpty()

    /**
     * 通过有没有token来判断有没有登录，游客登录也属于登录
     */
    fun ensureLogin() {
        // Logged in means a non-empty token. A loaded in-memory record decides alone, and
        // preferences are used only when the record is null.
        if (!isLoggedIn) {
            // This may copy the pre-init temporary payload into storage as a side effect.
            val key = resolveRestorePayload()
            if (!TextUtils.isEmpty(key)) {
                requestAuthLogin()
            } else {
                // The callback is built first, and executeTouristLogin then sends the request with
                // it.
                executeTouristLogin(buildTouristLoginRequest())
            }
        }
    }

    fun onSessionReset() {
        LoginStateNotifier.reset()
    }

    /**
     * 退出登录
     */
    fun clearLoginData() {

        // Resets memory and every preference key the getters read, so isLoggedIn becomes false.
        // The refresh timestamp goes back to 0, so the next refresh check does not skip. The cmcp
        // entry is blanked and its expire time set to -1.
        setUserInfo(null)
        PreferencesUtils.putString("key_biz_token_cache", "")
        PreferencesUtils.putLong("key_user_id_cache", 0)

        PreferencesUtils.putString("key_restore_payload_cache", "")
        PreferencesUtils.putBoolean("key_account_is_login", false)

        PreferencesUtils.putString(
            "cmcp", "")
        PreferencesUtils.putLong(
            "cmcp-expire-time", -1)

        PreferencesUtils.putLong("key_last_refresh_token", 0L)
    }

    /**
     * 需要每天刷新一次用户token
     */
    fun refreshTokenIfNeeded() {
        //未登录
        if (!isLoggedIn) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token")
            return
        }
        val lastRefreshTokenTime = PreferencesUtils.getLong(
            "key_last_refresh_token", 0L)
        // 0 means never refreshed. A time from today returns early, and one from yesterday goes on
        // to refresh.
        if (lastRefreshTokenTime > 0 && AdEventReporter.isToday(lastRefreshTokenTime)) {
            Log.i("gamesdk_Request", "今天刷新token已完成")
            //今天已经刷新过token
            return
        }
        Log.i("gamesdk_Request", "开始刷新token")
        createRefreshTokenRequest()
            .onSuccess { refreshTokenBean, _ ->
                if (!TextUtils.isEmpty(refreshTokenBean.refreshToken)) {
                    // saveToken updates any loaded record and the preference. The new payload is
                    // stored and passed to the account callback only when it is non-empty.
                    saveToken(refreshTokenBean.refreshToken!!)
                    if (!TextUtils.isEmpty(refreshTokenBean.restorePayload)) {
                        saveRestorePayload(refreshTokenBean.restorePayload!!)
                        ContextUtils.getGameAccountCallback()?.onGameAccount(refreshTokenBean.restorePayload!!)
                    }
                    // The timestamp is written only after a non-empty token arrives, so an empty
                    // answer or an error lets the next call try again.
                    PreferencesUtils.putLong(
                        "key_last_refresh_token", System.currentTimeMillis())
                } else {
                    ErrorReporter().report(
                        2,
                        2,
                        "请求到的数据为空"
                    )
                }
            }
            .onError { errorCode, exception ->
                Log.e(
                    "gamesdk_Request",
                    "请求刷新token接口异常了 type:$errorCode",
                    exception
                )
                ErrorReporter().report(
                    2,
                    3,
                    "请求异常"
                )
            }
    }

    /**
     * 游戏cp主动设置透传参数
     */
    fun setRestorePayload(hasInitedSdk: Boolean, restorePayload: String?) {
        // A null or empty payload is ignored, and the current session stays as it is.
        if (restorePayload.isNullOrEmpty()) {
            return
        }
        Log.i(
            "gamesdk_Request",
            "setRestorePayload hasInitedSdk: $hasInitedSdk restorePayload: $restorePayload"
        )
        // Before init, the session is wiped and the payload is kept only in memory. Because the
        // stored payload is now blank, resolveRestorePayload falls through to this value during
        // ensureLogin.
        if (!hasInitedSdk) {
            CacheCleaner.clear()
            this.clearLoginData()
            this.tmpRestorePayload = restorePayload
            return
        }

        val savedRestorePayLoad = PreferencesUtils.getString(
            "key_restore_payload_cache", "")
        Log.i(
            "gamesdk_Request",
            "setRestorePayload hasInitedSdk: $hasInitedSdk savedRestorePayLoad: $savedRestorePayLoad"
        )

        //如果是同一个restorePayload则没必要重新登录
        if (restorePayload == savedRestorePayLoad) {
            return
        }
        // A different payload after init (stored "a", new "b") clears caches and login data, saves
        // "b", and starts auth login at once.
        CacheCleaner.clear()
        this.clearLoginData()
        this.saveRestorePayload(restorePayload)
        requestAuthLogin()
    }

    private fun getUserInfo(): UserInfoBean? {
        return synchronized(lock) {
            userInfo
        }
    }

    /**
     * Only builds the handlers. Nothing is sent until executeTouristLogin enqueues it.
     */
    private fun buildTouristLoginRequest(): HttpCallback<LoginInfoBean> {
        return HttpCallback(LoginInfoBean::class.java, HttpCallbackRegistry.RegistryHolder())
            .onSuccess { loginInfoBean, _ ->
                applyLoginInfo(loginInfoBean)
            }
            .onError { _, exception ->
                Log.e("gamesdk_Request", "游客登录失败", exception)
                ErrorReporter().report(
                    1,
                    3,
                    "请求异常"
                )
            }
    }

    private fun requestAuthLogin() {
        Log.i("gamesdk_Request", "开始AuthLogin")
        // An empty token is reported and not applied. applyLoginInfo checks it again for the
        // tourist path.
        buildAuthLoginRequest()
            .onSuccess { loginInfoBean, _ ->
                if (loginInfoBean.userInfo.token.isEmpty()) {
                    ErrorReporter().report(
                        4,
                        2,
                        "请求到的数据为空"
                    )
                } else {
                    applyLoginInfo(loginInfoBean)
                }
            }
            .onError { errorCode, exception ->
                Log.e("gamesdk_Request", "请求AuthLogin接口异常了 type:$errorCode", exception)
                ErrorReporter().report(
                    4,
                    3,
                    "请求异常"
                )
            }
    }

    private fun createRefreshTokenRequest(): HttpCallback<RefreshTokenBean> {
        return HttpCallback(RefreshTokenBean::class.java, HttpCallbackRegistry.RegistryHolder())
            .apply {
                // The request is enqueued inside apply, and the caller then attaches onSuccess and
                // onError to the returned callback.
                HttpClient.createRequest().url(ApiUrls.getRefreshTokenUrl()).enqueue(this)
            }
    }

    private fun buildAuthLoginRequest(): HttpCallback<LoginInfoBean> {
        return HttpCallback(LoginInfoBean::class.java, HttpCallbackRegistry.RegistryHolder())
            .apply {
                HttpClient.createRequest().url(ApiUrls.getAuthLoginUrl()).enqueue(this)
            }
    }

    private fun resolveRestorePayload(): String {
        Log.i(
            "gamesdk_Request",
            "getTruelyRestorePayload restorePayLoad: ${this.restorePayload} tmpRestorePayLoad: $tmpRestorePayload"
        )
        // The stored payload, from memory or preferences, wins over the temporary one. Example:
        // stored "" and temporary "x" saves "x" and returns it, and stored "" with no temporary
        // value returns "".
        if (!TextUtils.isEmpty(this.restorePayload)) {
            return this.restorePayload
        }

        val tmp = this.tmpRestorePayload
        if (tmp.isNullOrEmpty()) {
            return ""
        }

        this.saveRestorePayload(tmp)
        return tmp
    }

    private fun executeTouristLogin(httpCallback: HttpCallback<LoginInfoBean>) {
        Log.d("gamesdk_Request", "get tourist account")
        HttpClient.createRequest()
            .url(ApiUrls.getTouristLoginUrl())
            .enqueue(httpCallback)
    }

    private fun applyLoginInfo(loginInfoBean: LoginInfoBean) {
        // Memory and preference writes happen under the lock, so two login responses apply one
        // after the other.
        synchronized(lock) {
            if (loginInfoBean.userInfo.token.isEmpty()) {
                Log.e("gamesdk_Request", "更新用户数据，token为空")
                ErrorReporter().report(
                    1,
                    2,
                    "请求到的数据为空"
                )
                return
            }

            this.setUserInfo(loginInfoBean.userInfo)

            PreferencesUtils.putString(
                "key_biz_token_cache",
                loginInfoBean.userInfo.token
            )
            PreferencesUtils.putLong("key_user_id_cache", loginInfoBean.userInfo.uid)
            PreferencesUtils.putString(
                "key_restore_payload_cache",
                loginInfoBean.userInfo.restorePayLoad
            )
            PreferencesUtils.putBoolean("key_account_is_login", true)

            Log.i("gamesdk_Request", "updateLoginInfo loginInfo: ${loginInfoBean.userInfo.restorePayLoad}")

            if (!TextUtils.isEmpty(loginInfoBean.userInfo.restorePayLoad)) {
                ContextUtils.getGameAccountCallback()?.onGameAccount(loginInfoBean.userInfo.restorePayLoad)
            }

            // Listeners are told only after the record and every preference are written, so they
            // read the new state.
            LoginStateNotifier.notifyLoginChanged()
        }
    }

    private fun saveToken(token: String) {
        // With no loaded record, only the preference changes. The getters still see the new token
        // through their preference fallback.
        getUserInfo()?.apply { this.token = token }

        PreferencesUtils.putString("key_biz_token_cache", token)
    }

    private fun saveRestorePayload(restorePayload: String) {
        getUserInfo()?.apply { this.restorePayLoad = restorePayload }

        PreferencesUtils.putString("key_restore_payload_cache", restorePayload)
    }

    private fun setUserInfo(userInfo: UserInfoBean?) {
        synchronized(lock) {
            this.userInfo = userInfo
        }
    }
}
