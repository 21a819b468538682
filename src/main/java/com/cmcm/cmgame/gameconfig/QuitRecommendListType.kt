/*
 * Captures the generic list type so Gson can parse quit recommendation items.
 */
package com.cmcm.cmgame.gameconfig

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo
import com.google.gson.reflect.TypeToken

internal class QuitRecommendListType :
    TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>>()
