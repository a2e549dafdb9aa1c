/*
 * Checks version information through a service that is built with its own converter factory. The
 * request sends the user id, app key, version code and network type.
 */
package com.dalbevel.ui.player

import com.dalbevel.MainApplication
import com.dalbevel.model.VersionInfo
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import appinfo.AppInfo
import result.RetrofitClient as ApiClient
import httpdata.ConverterFactory
import app.network.ApiService

internal suspend fun PlayerViewModel.requestVersionInfo(): VersionInfo {
    val service = ApiClient.builder(false)
        .addConverterFactory(ConverterFactory.create(true))
        .create(ApiService::class.java)

    // When getUserOrNull returns null, the user id is sent as null rather than failing.
    val userId = UserUtils.getInstance().getUserOrNull()?.userID
    val appKey = Utils.getAppKey()
    val version = AppInfo.getVersionCode(MainApplication.getInstance())
    val netType = AppInfo.getNetType()
    return service.checkVersion(userId, appKey, version, netType)
}
