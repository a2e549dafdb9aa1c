/*
 * Asks the server for the latest app version, identifying this install by user id, package name,
 * app version code and SDK version.
 */
package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import app.util2.AppUtils
import com.dalbevel.MainApplication
import com.dalbevel.model.VersionInfo
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import result.RetrofitClient as ServiceLocator

internal suspend fun checkVersionDataWrapper(): VersionInfo {
    // Fetched through the shared service, as the players in the build do.
    val api = ServiceLocator.getService(LessonApi::class.java)
    // The user id is null when no user is loaded and is passed on as null.
    return api.getLatestAppVersion(
        UserUtils.instance.getUserOrNull()?.userID,
        Utils.getPhonePackageName(),
        AppUtils.getVersionCode(MainApplication.getInstance()),
        AppUtils.getSdkVersion()
    )
}
