/*
 * Prepares playback for a subject and records the start of a listening session, reporting outcomes
 * through LiveData. initPlayInfo runs a fixed chain on the IO dispatcher: version check, video
 * host lookup, then the section list fetch, and posts the chain's outcome to sectionListLiveData.
 * Any exception thrown by an earlier step stops the later ones. startNewListen reports a section
 * start, updates server time when a time is returned, and posts either the section or the error to
 * sectionLiveData.
 */
package com.dalbevel.jdl.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.jdl.model.JdlSection
import com.dalbevel.model.VersionInfo
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import app.common.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient.getApiService
import app.util2.AppUtils
import app.util2.TimeUtil

class JdlPlayerViewModel : BaseViewModel() {
    /**
     * Set only when the server demands a forced update, one second before loading is aborted.
     */
    private val versionInfo = MutableLiveData<VersionInfo>()

    private val sectionList = MutableLiveData<ApiResult<List<JdlSection>>>()
    val sectionListLiveData: MutableLiveData<ApiResult<List<JdlSection>>>
        get() = sectionList

    private val section = MutableLiveData<ApiResult<JdlSection>>()
    val sectionLiveData: MutableLiveData<ApiResult<JdlSection>>
        get() = section

    private suspend fun checkVersion() {
        val result = requestResultCatching {
            val apiService = getApiService(ApiService::class.java)
            val userId = UserUtils.instance.loadUser() ?.userID
            apiService.getLatestAppVersion(
                userId,
                "com.zenvaro.jd100",
                AppUtils.getVersionCode(MainApplication.getInstance()),
                AppUtils.getSdkVersion()
            )
        }
        // A failed version check is ignored, so loading continues. Only a successful answer with
        // forceUpdate set stops it.
        if (!result.isSuccess()) {
            return
        }
        val version = result.data() ?: return
        if (!version.forceUpdate) return
        // A forced update publishes the version info and then aborts loading the playback data
        delay(1000)
        versionInfo.postValue(version)
        // Throwing here ends initPlayInfo's chain before getVideoHost and getSectionList run.
        throw ApiException(1008, "请升级新版本")
    }

    private suspend fun getSectionList(subjectId: String): List<JdlSection> {
        val result = getApiService(ApiService::class.java).getListenSectionList(subjectId)
        // A null list and an empty list are both treated as a subject with no videos, with code 0.
        if (result.isNullOrEmpty()) {
            throw ApiException(0, "该课程无视频")
        }
        return result
    }

    private suspend fun getVideoHost() {
        // Hosts are requested once. Any non-null cached value skips the network call.
        if (VideoHostUtils.instance.getVideoHosts() != null) return
        val result = requestResultCatching {
            getApiService(ApiService::class.java).getBaseUrls()
        }
        if (!result.isSuccess()) {
            // Falls back to a generic code 0 exception when the failed result carries no error.
            throw result.error() ?: ApiException(0, "视频地址错误")
        }
        VideoHostUtils.instance.setVideoHosts(result.data())
    }

    fun initPlayInfo(subjectId: String) = viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            requestResultCatching {
                // Runs first, so a forced update stops loading before any host or section request
                // is made.
                checkVersion()
                getVideoHost()
                getSectionList(subjectId)
            }
        }
        sectionListLiveData.postValue(result)
    }

    fun startNewListen(section: JdlSection) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val arResult = requestResultCatching {
                val apiService = getApiService(ApiService::class.java)
                apiService.jdlStartListen(
                    section.lessonRand,
                    sectionId = section.sectionId,
                    deviceModel = DeviceInfo.model
                )
            }
            if (arResult.isSuccess()) {
                val tkTime = arResult.data()
                // Server time is synced only when the response has data. The section is still
                // posted as a success when it has none.
                if (tkTime != null) {
                    TimeUtil.setServerTime(tkTime.currentTime)
                }
                sectionLiveData.postValue(ApiResult(section))
            } else {
                sectionLiveData.postValue(ApiResult(arResult.error()))
            }
        }
    }

}
