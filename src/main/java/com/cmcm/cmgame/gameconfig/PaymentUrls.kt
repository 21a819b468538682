/*
 * Builds the game-token URL from a fixed protocol, host and version, so the path begins with /v1/.
 */
package com.cmcm.cmgame.gameconfig

object PaymentUrls {
    private const val protocol = "https"
    private const val domain = "gamepay.vendor.example"
    private const val version = 1

    fun getGameTokenUrl(): String {
        return "$protocol://$domain/v$version/thirdgame/getToken"
    }
}
