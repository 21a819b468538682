/*
 * Builds the account endpoint URLs once, when the object is first used, from the base URL at that
 * moment.
 */
package com.cmcm.cmgame.gameconfig

import com.cmcm.cmgame.utils.ContextUtils

object ApiUrls {
    /**
     * A base URL changed after first access is not seen, because these strings are never rebuilt.
     */
    private val touristLoginUrl = ContextUtils.getBaseUrl() + "/xyx_sdk/user/tourist_login"
    private val refreshTokenUrl = ContextUtils.getBaseUrl() + "/xyx_sdk/user/refresh_token"
    private val authLoginUrl = ContextUtils.getBaseUrl() + "/xyx_sdk/user/auth_login"

    fun getTouristLoginUrl(): String {
        return touristLoginUrl
    }

    fun getRefreshTokenUrl(): String {
        return refreshTokenUrl
    }

    fun getAuthLoginUrl(): String {
        return authLoginUrl
    }
}
