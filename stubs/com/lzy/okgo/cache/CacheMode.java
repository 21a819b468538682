// Stands in for the OkGo 3 library (com.lzy.okgo), written from the app's callers: cache modes.
package com.lzy.okgo.cache;

/**
 * The library has more modes than NO_CACHE.
 */
public enum CacheMode {
    NO_CACHE
}
