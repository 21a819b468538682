/*
 * Builds a request's JSON body by adding app, device, client, login-token and uid fields to the
 * inherited params object, along with the current Unix time in seconds as echo_token, and then
 * serialising the object.
 */
package com.cmcm.cmgame.httpengine

import com.cmcm.cmgame.account.TokenManager
import com.cmcm.cmgame.utils.AppUtils
import com.cmcm.cmgame.utils.DeviceUtils
import com.cmcm.cmgame.utils.SdkConfig

class RequestParams2 : RequestParams() {


    /**
     * Numeric values such as the version code and uid are converted to strings before they are
     * added, so every field here is written as a JSON string.
     */
    override fun toJsonString(): String {
        val context = SdkConfig.getContext()
        params.addProperty("app_id", SdkConfig.getAppId())
        params.addProperty("device_id", DeviceUtils.getDeviceId(context))
        params.addProperty("client_ver", AppUtils.getVersionCode(context).toString())
        params.addProperty("client_cn", "")
        params.addProperty("client_iid", SdkConfig.getClientIid())

        params.addProperty("token", TokenManager.instance.getToken())
        params.addProperty("uid", SdkConfig.getUid().toString())
        params.addProperty("restore_payload", TokenManager.instance.getRestorePayload())

        //安全参数
        params.addProperty("echo_token", (System.currentTimeMillis() / 1000).toString())
        params.addProperty("access_key", "YOUR_ACCESS_KEY")// 私钥

        return params.toString()
    }

    companion object
}
