/*
 * Fetches four kinds of SDK configuration off the calling thread by handing tasks to TaskExecutor.
 * Game info and classify tabs are requested through HttpUtils.requestObject with the app id and a
 * fixed version of 0. The quit recommendation list and the ad config are downloaded as JSON files
 * from a per-channel folder. Each successful task marks its result as remote, stores it in
 * GameDataManager, and then writes JSON to a fixed file name in the app storage directory. The
 * game info and classify tasks also send a local broadcast after the write, and every failure is
 * only logged.
 */
package com.cmcm.cmgame.gameconfig

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.data.GameDataManager
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo
import com.cmcm.cmgame.gamedata.response.ClassifyTabsRes
import com.cmcm.cmgame.gamedata.response.GameInfoRes
import com.cmcm.cmgame.utils.CmGameSdkConstant
import com.cmcm.cmgame.utils.FileUtils
import com.cmcm.cmgame.utils.HttpUtils
import com.cmcm.cmgame.utils.PathUtils
import com.cmcm.cmgame.utils.TaskExecutor
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

object GameConfigFetcher {
    /**
     * Both URLs are built once, from CmGameSdkConstant.getHost(), when this object is first
     * accessed. A host that changes later is not picked up.
     */
    private val GAME_INFO_URL =
        CmGameSdkConstant.getHost() + "/xyx_sdk/config/get_game_info"
    private val CLASSIFY_TABS_URL =
        CmGameSdkConstant.getHost() + "/xyx_sdk/config/get_classify_tabs"

    fun fetchGameInfo() {
        TaskExecutor.execute(GameInfoTask())
    }

    fun fetchClassifyTabs() {
        TaskExecutor.execute(GameClassifyTask())
    }

    /**
     * Does nothing at all, not even scheduling a task, unless quit recommendations are enabled.
     */
    @JvmStatic
    fun fetchQuitRecommendInfo(file: String?, isDefaultChannel: Boolean) {
        if (!CmGameSdkConstant.isQuitRecommendEnabled()) {
            return
        }

        // The folder is "default" when isDefaultChannel is true, and otherwise the value of file.
        // For example, file "abc" gives ".../abc/cmgamesdk_quit_recommend_info.json". The if/else
        // extends to the end of the line, so the suffix is appended only in the else branch.
        val url = "https://config.example/gamesdk/" +
                if (isDefaultChannel) "default/cmgamesdk_quit_recommend_info.json" else file + "/cmgamesdk_quit_recommend_info.json"
        val task = object : TaskExecutor.Task {
            override fun run() {
                // This runs on a TaskExecutor thread. A null or empty response skips parsing
                // without any log beyond the length line.
                val json = HttpUtils.requestString(url, null, null, null)
                Log.i("gamesdk_GameData", "getQuitRecommendInfoData got response " + json?.length)
                if (!TextUtils.isEmpty(json)) {
                    try {
                        val gson = Gson()
                        // Gson needs a TypeToken subclass to keep the List element type at
                        // runtime, and QuitRecommendListType supplies it.
                        val list = gson.fromJson<List<CmQuitRecommendInfo.QuitRecommendItemBean>>(
                            json,
                            QuitRecommendListType().type
                        )
                        val data = CmQuitRecommendInfo()
                        data.setFromRemote(true)
                        data.setQuitGameList(list)
                        // The in-memory data is updated before the file write. If the write
                        // throws, GameDataManager still holds the remote list and only the error
                        // is logged.
                        GameDataManager.setQuitRecommendInfo(data)
                        val path = (PathUtils.toDirPath(FileUtils.getStorageDir(CmGameSdkConstant.getAppContext())?.path)
                                + "cmgamenet_quit_recommend_info.json")
                        // The raw response text is saved as received. The game info and classify
                        // tasks instead save Gson's re-serialization of the parsed object.
                        FileUtils.writeFile(path, json!!)
                    } catch (e: Exception) {
                        Log.e("gamesdk_GameData", "parse net data error", e)
                    }
                }
            }

            override fun getTaskName(): String {
                return "getQuitRecommendInfoData"
            }
        }
        TaskExecutor.execute(task)
    }


    /**
     * Uses the same folder rule as fetchQuitRecommendInfo, but it has no enable check, so it
     * always schedules the download.
     */
    fun fetchAdConfig(file: String?, isDefaultChannel: Boolean) {
        val url = "https://config.example/gamesdk/" +
                if (isDefaultChannel) "default/cmgamesdk_ad_config.json" else file + "/cmgamesdk_ad_config.json"
        TaskExecutor.execute(AdConfigTask(url))
    }

    /**
     * Parses the downloaded text as CmGameAdConfig and publishes it in the same order as the quit
     * list: mark as remote, store in GameDataManager, then write the raw text. Any exception,
     * including one from parsing or writing, is caught and logged.
     */
    private class AdConfigTask(private val url: String) : TaskExecutor.Task {
        override fun run() {
            val json = HttpUtils.requestString(url, null, null, null)
            Log.i("gamesdk_GameData", "getGameAdConfigData got response " + json?.length)
            if (!TextUtils.isEmpty(json)) {
                try {
                    val gson = Gson()
                    val adConfig =
                        gson.fromJson(json, com.cmcm.cmgame.gamedata.bean.CmGameAdConfig::class.java)
                    adConfig.setFromRemote(true)
                    GameDataManager.setAdConfig(adConfig)
                    val path = (PathUtils.toDirPath(FileUtils.getStorageDir(CmGameSdkConstant.getAppContext())?.path)
                            + "cmgamenet_ad_config.json")
                    FileUtils.writeFile(path, json!!)
                } catch (e: Exception) {
                    Log.e("gamesdk_GameData", "parse net data error", e)
                }
            }

        }

        override fun getTaskName(): String {
            return "getGameAdConfigData"
        }


    }

    /**
     * Requests game info with app_id and ver = 0. On success it marks the info as remote, stores
     * it, writes it as JSON to "cmgamenetinfo.json", and then broadcasts "action_game_info_update"
     * so listeners can reload. The catch covers request, parse, write and broadcast failures
     * alike.
     */
    class GameInfoTask : TaskExecutor.Task {
        override fun run() {
            try {
                // 1. Request
                val map = hashMapOf<String, Any>()
                val appId = CmGameSdkConstant.getAppId()
                map["app_id"] = appId
                map["ver"] = 0
                val result = HttpUtils.requestObject(
                    GAME_INFO_URL,
                    map,
                    GameInfoRes::class.java
                )

                // 2. Process
                if (result != null && result.isSuccess()) {
                    result.cmGameSdkInfo.setFromRemote(true)
                    GameDataManager.setGameSdkInfo(result.cmGameSdkInfo)

                    val path = PathUtils.toDirPath(FileUtils.getStorageDir(CmGameSdkConstant.getAppContext())?.path) + "cmgamenetinfo.json"
                    // The broadcast is sent only after this write call returns, so receivers are
                    // notified after GameDataManager already holds the new info.
                    val json = Gson().toJson(result.cmGameSdkInfo)
                    FileUtils.writeFile(path, json)

                    // Send broadcast
                    LocalBroadcastManager.getInstance(CmGameSdkConstant.getAppContext())
                        .sendBroadcast(Intent("action_game_info_update"))
                } else {
                    Log.e("gamesdk_GameData", "Request $GAME_INFO_URL error and ret:${result.respCommon.ret}")
                }
            } catch (e: Exception) {
                Log.e("gamesdk_GameData", "GetGameData error", e)
            }
        }

        override fun getTaskName(): String {
            return "getGameData"
        }
    }

    /**
     * Follows the same steps as GameInfoTask, but with the classify tabs URL, the ClassifyTabsRes
     * type, the "cmgamenet_classify_info.json" file and the
     * "action_game_classify_tabs_info_update" broadcast.
     */
    class GameClassifyTask : TaskExecutor.Task {
        override fun run() {
            try {
                // 1. Request
                val map = hashMapOf<String, Any>()
                val appId = CmGameSdkConstant.getAppId()
                map["app_id"] = appId
                map["ver"] = 0
                val result = HttpUtils.requestObject(
                    CLASSIFY_TABS_URL,
                    map,
                    ClassifyTabsRes::class.java
                )

                // 2. Process
                if (result != null && result.isSuccess()) {
                    result.cmGameClassifyTabsInfo.setFromRemote(true)
                    GameDataManager.setClassifyTabsInfo(result.cmGameClassifyTabsInfo)

                    val path = PathUtils.toDirPath(FileUtils.getStorageDir(CmGameSdkConstant.getAppContext())?.path) + "cmgamenet_classify_info.json"
                    val json = Gson().toJson(result.cmGameClassifyTabsInfo)
                    FileUtils.writeFile(path, json)

                    // Send broadcast
                    LocalBroadcastManager.getInstance(CmGameSdkConstant.getAppContext())
                        .sendBroadcast(Intent("action_game_classify_tabs_info_update"))
                } else {
                    Log.e("gamesdk_GameData", "Request $CLASSIFY_TABS_URL error and ret:${result.respCommon.ret}")
                }
            } catch (e: Exception) {
                Log.e("gamesdk_GameData", "GetGameClassifyData error", e)
            }
        }

        override fun getTaskName(): String {
            return "getGameClassifyData"
        }
    }
}
