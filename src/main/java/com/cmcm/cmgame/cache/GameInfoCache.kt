/*
 * Holds SDK data in memory: game list, classify tabs, ad config and quit-game recommendations.
 * Each setter locks the object, ignores null or empty input, keeps the first usable value, and
 * lets a later value replace it only when that value is marked remote. So remote data always wins
 * over local data. The getters read without the lock.
 */
package com.cmcm.cmgame.cache

import android.text.TextUtils
import com.cmcm.cmgame.CmGameSdk
import com.cmcm.cmgame.gamedata.QuitRecommendRepository
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo
import com.cmcm.cmgame.gamedata.bean.GameInfo

object GameInfoCache {
    private var gameSdkInfo: CmGameSdkInfo? = null
    private var classifyTabsInfo: CmGameClassifyTabsInfo? = null
    private var adConfig: CmGameAdConfig? = null
    private var quitRecommendInfo: CmQuitRecommendInfo? = null

    @JvmStatic
    val quitRecommendList: List<CmQuitRecommendInfo.QuitRecommendItemBean>?
        get() = quitRecommendInfo?.takeIf { it.quitGameList?.isNotEmpty() == true }?.quitGameList
            ?: run {
                val list = QuitRecommendRepository.loadQuitRecommendList()
                setQuitRecommendInfo(CmQuitRecommendInfo().apply { quitGameList = list })
                quitRecommendInfo?.quitGameList
            }

    @Synchronized
    fun setGameSdkInfo(cmGameSdkInfo: CmGameSdkInfo?) {
        // Example: a local info with 3 games is stored while the cache is empty. A second local
        // info is then ignored, and a remote one replaces it. A null or empty list never touches
        // the cache.
        if (cmGameSdkInfo?.gameList?.isNotEmpty() == true) {
            if (gameSdkInfo == null || cmGameSdkInfo.isFromRemote) {
                gameSdkInfo = cmGameSdkInfo
            }
        }
    }

    fun getGameSdkInfo(): CmGameSdkInfo? {
        return gameSdkInfo
    }

    @Synchronized
    fun setClassifyTabsInfo(cmGameClassifyTabsInfo: CmGameClassifyTabsInfo?) {
        if (cmGameClassifyTabsInfo?.tabs?.isNotEmpty() == true) {
            if (classifyTabsInfo == null || cmGameClassifyTabsInfo.isFromRemote) {
                classifyTabsInfo = cmGameClassifyTabsInfo
            }
        }
    }

    fun getClassifyTabsInfo(): CmGameClassifyTabsInfo? {
        return classifyTabsInfo
    }

    @Synchronized
    fun setAdConfig(cmGameAdConfig: CmGameAdConfig?) {
        if (cmGameAdConfig?.adConfig?.isNotEmpty() == true) {
            if (adConfig == null || cmGameAdConfig.isFromRemote) {
                adConfig = cmGameAdConfig
            }
        }
    }

    fun getAdConfig(): CmGameAdConfig? {
        return adConfig
    }

    @Synchronized
    fun setQuitRecommendInfo(quitRecommendInfo: CmQuitRecommendInfo?) {
        // Unlike the other setters, this one does not check its list for emptiness, only for null.
        if (quitRecommendInfo == null) {
            return
        }
        if (this.quitRecommendInfo == null || quitRecommendInfo.isFromRemote) {
            this.quitRecommendInfo = quitRecommendInfo
        }
    }

    fun findGameById(gameId: String): GameInfo? {
        // The SDK list is fetched again for the loop. The scan returns the first game whose id
        // matches, comparing with null-tolerant TextUtils.equals, and returns null when nothing
        // matches.
        if (CmGameSdk.getGameInfoList() == null) {
            return null
        }
        for (gameInfo in CmGameSdk.getGameInfoList()!!) {
            if (TextUtils.equals(gameId, gameInfo.gameId)) {
                return gameInfo
            }
        }
        return null
    }
}
