/*
 * Requests the latest app version info through a separately built client with an added
 * interceptor. It sends the user ID, package name, version code and SDK version.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import app.util2.AppUtils
import com.dalbevel.MainApplication
import com.dalbevel.model.VersionInfo
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import app.network.ApiConfig
import result.RetrofitClient

suspend fun loadVersionInfo(): VersionInfo {
    // This does not use getService, so the shared client's setup does not apply; userID is sent as
    // null when loadUser returns no user.
    return RetrofitClient.newSslBuilder(false)
        .addInterceptor(ApiConfig.createInterceptor(true))
        .create(JdApiService::class.java).getLatestAppVersion(
            UserUtils.getInstanceHolder().loadUser()?.userID,
            Utils.getPhonePackageName(),
            AppUtils.getVersionCode(MainApplication.getInstance()),
            AppUtils.getSdkVersion()
        )
}
