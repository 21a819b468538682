/*
 * Provides two static helpers for the game SDK. One walks the process's internal activity records
 * through reflection and finishes every activity of one reward-video class. The other opens an H5
 * game right away when permission is already granted, or opens a permission request first and
 * launches the game from its grant callback.
 */
package com.cmcm.cmgame.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.cmcm.cmgame.activity.H5GameActivity
import com.cmcm.cmgame.activity.PermissionRequestActivity
import com.cmcm.cmgame.gamedata.bean.GameInfo
import com.cmcm.cmgame.report.ReportHelper
import com.cmcm.cmgame.utils.PermissionUtils

object GameLauncher {

    @JvmStatic
    fun finishRewardVideoActivities(application: Application) {
        try {
            // Reflection follows Application.mLoadedApk, then mActivityThread, then the
            // mActivities map. getDeclaredField only sees fields declared on that exact class, so
            // a missing or renamed field throws and ends the whole walk.
            val mLoadedApkField = Application::class.java.getDeclaredField("mLoadedApk")
            mLoadedApkField.isAccessible = true
            val loadApk = mLoadedApkField[application]

            val mActivityThreadField = loadApk.javaClass.getDeclaredField("mActivityThread")
            mActivityThreadField.isAccessible = true
            val activityThread = mActivityThreadField[loadApk]

            val mActivitiesField = activityThread.javaClass.getDeclaredField("mActivities")
            mActivitiesField.isAccessible = true
            // 获取到所有的Activity列表
            val mActivities = mActivitiesField[activityThread]

            if (mActivities is Map<*, *>) {
                for ((_, value) in mActivities) {
                    // A null record value or a null activity field throws here, and the catch
                    // below ends the loop without finishing any later activities.
                    val activityClientRecordClass: Class<*> = value!!.javaClass

                    // 获得每个ActivityClientRecord中的activity变量
                    val activityField = activityClientRecordClass.getDeclaredField("activity")
                    // 设置去读写属性
                    activityField.isAccessible = true
                    val activity = activityField[value] as Activity

                    val packageName = activity.packageName
                    val localClassName = activity.localClassName

                    Log.d("TTReward", "activity name = $packageName,$localClassName")

                    // localClassName drops the app package prefix only for classes under it, so a
                    // class from another package keeps its full name for this comparison.
                    if ("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity" == activity.localClassName) {
                        activity.finish()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun launchGame(context: Context, gameInfo: GameInfo, callback: ReportHelper.ReportCallback?) {
        // If permission is missing, the game opens only from onGranted, and the permission request
        // is sent with request code 1.
        if (PermissionUtils.isPermissionGranted()) {
            H5GameActivity.showGameWithGameInfo(context, gameInfo, callback)
        } else {
            val p = object : PermissionRequestActivity.PermissionCallback {
                override fun onGranted() {
                    H5GameActivity.showGameWithGameInfo(context, gameInfo, callback)
                }
            }
            PermissionRequestActivity.requestPermission(context, p, 1)
        }
    }
}
