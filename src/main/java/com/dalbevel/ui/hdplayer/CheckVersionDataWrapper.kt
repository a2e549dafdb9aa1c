package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import appinfo.AppInfo
import com.dalbevel.MainApplication
import com.dalbevel.model.VersionInfo
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import http.CacheConfig
import result.RetrofitClient as ServiceLocator

private suspend fun checkVersionDataWrapper(): VersionInfo {
    // Uses a cache-enabled builder rather than ServiceLocator.get.
    val api = ServiceLocator.builder(false).cache(CacheConfig.enabled(true))
        .create(LessonApi::class.java)
    // User id is null when nobody is logged in and is still sent.
    return api.fetchVersion(
        UserUtils.instance.user?.userID,
        Utils.getDeviceId(),
        AppInfo.getVersionCode(MainApplication.getInstance()),
        AppInfo.getChannel()
    )
}
