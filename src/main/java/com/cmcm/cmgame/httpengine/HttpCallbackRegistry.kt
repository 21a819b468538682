/*
 * Keeps a list of HttpCallback objects per host key in one shared map, and guards every access
 * with a lock on that map. register appends a callback to its host's list. unregister releases and
 * removes the first equal callback, then drops the host key once its list is empty.
 */
package com.cmcm.cmgame.httpengine

import com.cmcm.cmgame.httpengine.callback.HttpCallback

object HttpCallbackRegistry {

    private val callbacksByHost = HashMap<Any, ArrayList<HttpCallback>>()

    fun register(host: Any, httpCallback: HttpCallback) {
        synchronized(callbacksByHost) {
            // Duplicates are kept, so registering the same callback twice stores two entries, and
            // each needs its own unregister.
            if (callbacksByHost.containsKey(host)) {
                callbacksByHost[host]?.add(httpCallback)
            } else {
                val list = ArrayList<HttpCallback>()
                list.add(httpCallback)
                callbacksByHost[host] = list
            }
        }
    }

    fun unregister(host: Any, targetCallback: HttpCallback) {
        synchronized(callbacksByHost) {
            if (callbacksByHost.containsKey(host) && callbacksByHost[host]?.size ?: 0 > 0) {
                for (next in callbacksByHost[host]!!) {
                    // Only the first match is released and removed. The break stops iteration
                    // right after the removal, which keeps the for-loop from touching the modified
                    // list.
                    if (next == targetCallback) {
                        next.release()
                        callbacksByHost[host]?.remove(next)
                        break
                    }
                }
            }

            // The host key is removed as soon as its list empties. An unknown host yields a null
            // size here, so nothing happens.
            if (callbacksByHost[host]?.size == 0) {
                callbacksByHost.remove(host)
            }
        }
    }

    class RegistryHolder


}
