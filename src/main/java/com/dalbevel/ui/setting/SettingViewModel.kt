/*
 * Runs the settings-screen requests: feedback submission with an optional screenshot upload, the
 * update check, the auto wrong-book and auto-skip settings, and logout. Each public method
 * launches a coroutine in viewModelScope and wraps its API call in requestResult or
 * requestResultCatching. It then posts the ApiResult to a MutableLiveData field that the UI
 * observes. The caller sets feedBackParam before calling submitFeedBack, which reads it for
 * request fields and failure reports, and clears its screenshot path once the submit succeeds.
 * Failed feedback submits and update checks are sent to CrashReportCenter.
 */
package com.dalbevel.ui.setting

import android.os.Build
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiConfig
import app.network.ApiResponse
import app.base.BaseViewModel
import app.common.DeviceInfo
import app.network.ApiService
import app.util2.AppUtils
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.model.FeedBackParamBean
import com.dalbevel.model.IsAutoWrongBook
import com.dalbevel.model.PersonalizedSetting
import com.dalbevel.model.StEventMap
import com.dalbevel.model.VersionInfo
import com.dalbevel.statistics.StUploader
import com.dalbevel.utils.OssFileService
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import result.ApiResult
import result.RetrofitClient
import java.io.File

class SettingViewModel : BaseViewModel() {
    val logoutResult = MutableLiveData<Boolean>()

    val feedbackResult = MutableLiveData<ApiResult<String>>()
    /**
     * Set by the caller before submitFeedBack. When it is null, the three guids and the playing
     * time go out as empty strings and the other fields as null.
     */
    var feedBackParam: FeedBackParamBean? = null
    /**
     * Called only after a successful submit. It deletes the local screenshot on the IO dispatcher
     * and nulls the path, so a later submit with the same param neither uploads that file again
     * nor points at a deleted one.
     */
    private suspend fun clearVideoScreenshot() {
        withContext(Dispatchers.IO) {
            feedBackParam?.videoScreenshotPath?.takeIf { it.isNotEmpty() }?.let { path ->
                File(path).delete()
                feedBackParam?.videoScreenshotPath = null
            }
        }
    }

    /**
     * Each missing param field is sent as the literal string "null". When there is no exception,
     * the code is 0 and a fixed message is used.
     */
    private fun reportFeedbackFailure(type: Int, throwable: ApiException?) {
        CrashReportCenter.reportCoded(
            "feedback submit fail",
            "意见反馈提交失败",
            throwable?.code ?: 0,
            throwable?.message ?: "提交反馈失败",
            throwable,
            mapOf(
                "type" to type,
                "sectionGuid" to (feedBackParam?.sectionGuid ?: "null"),
                "courseGuid" to (feedBackParam?.courseGuid ?: "null"),
                "lessonGuid" to (feedBackParam?.lessonGuid ?: "null"),
                "trainingId" to (feedBackParam?.trainingId ?: "null"),
                "fromType" to (feedBackParam?.fromType ?: "null"),
                "authCourseId" to (feedBackParam?.authCourseId ?: "null"),
                "hasVideoScreenshot" to !feedBackParam?.videoScreenshotPath.isNullOrEmpty()
            )
        )
    }

    // Errors with these codes are not reported.
    private fun shouldReportError(throwable: ApiException?): Boolean {
        // A null exception has a null code, so it falls to else and counts as reportable. Only
        // checkUpdate uses this filter.
        return when (throwable?.code) {
            1002,
            1003,
            222000007 -> false

            else -> true
        }
    }

    /**
     * Returns null when there is no path, the path is empty or the file no longer exists, and the
     * feedback then goes out without an image. A failed upload throws, either the upload's own
     * exception or code 1007, so the enclosing request fails before submitFeedBack sends anything.
     */
    private fun uploadVideoScreenshot(): String? {
        return feedBackParam?.videoScreenshotPath?.takeIf { it.isNotEmpty() }?.let { path ->
            File(path).takeIf { it.exists() }?.let {
                val result = OssFileService().upload(
                    it.toUri(), "feedback", MainApplication.getInstance()
                )
                if (!result.isSuccess()) {
                    throw result.exception() ?: ApiException(
                        1007,
                        "图片上传失败"
                    )
                }
                result.data()
            }
        }
    }

    /**
     * The display size and device fields are read on the calling thread before the coroutine
     * starts. They are serialized into systemInfo as one JSON string.
     */
    fun submitFeedBack(type: Int, text: String) {
        val height = getDisplayHeight()
        val width = getDisplayWidth()
        val extraInfo = JSONObject().apply {
            put("BRAND", android.os.Build.BRAND)
            // Height comes first, for example "2400@1080" for a 1080-wide, 2400-high display.
            put("DISPLAY", "$height@$width")
            put("PRODUCT", DeviceInfo.model)
            put("SYSVER", "Android:${Build.VERSION.RELEASE}")
        }
        viewModelScope.launch {
            val result = requestResult {
                // Only type 6 uploads the screenshot and sets problems to a fixed label. Every
                // other type sends null for both.
                val pictureUrl = if (type == 6) uploadVideoScreenshot() else null
                val extra = if (type == 6) "其他" else null
                RetrofitClient.getApiService(ApiService::class.java).submitFeedBack(
                    type = type,
                    content = text,
                    systemInfo = extraInfo.toString(),
                    userIdentify = if ((UserUtils.getInstanceHolder()
                            .user.ischargeaccount == 1)
                    ) 1 else 2,
                    sectionGuid = feedBackParam?.sectionGuid.orEmpty(),
                    courseGuid = feedBackParam?.courseGuid.orEmpty(),
                    lessonGuid = feedBackParam?.lessonGuid.orEmpty(),
                    sectionPlayingTime = feedBackParam?.sectionPlayingTime.orEmpty(),
                    fromType = feedBackParam?.fromType,
                    trainingId = feedBackParam?.trainingId,
                    cellChildRef = feedBackParam?.cellChildRef,
                    authId = feedBackParam?.authCourseId,
                    questionImgUrl = pictureUrl,
                    problems = extra
                )
            }
            // On failure the screenshot file and its path are kept, so a retry can upload it
            // again. Unlike checkUpdate, every feedback failure is reported, with no code filter.
            if (result.isSuccess()) {
                clearVideoScreenshot()
            } else {
                reportFeedbackFailure(type, result.exception())
            }
            feedbackResult.postValue(result)
        }
    }


    val versionInfoResult = MutableLiveData<ApiResult<VersionInfo>>()
    fun checkUpdate(manualCheck: Boolean) {
        // On this device check, no request is made. A failed result with code 0 and the up-to-date
        // message is posted, with manualCheck passed along.
        if (DeviceInfo.isLenovo8504()) {
            versionInfoResult.postValue(
                ApiResult(ApiException(0, "您已是最新版本"), manualCheck)
            )
        } else {
            viewModelScope.launch {
                val result = requestResult {
                    // Builds its own client for each call with a dedicated interceptor and
                    // converter, instead of the shared getApiService instance used elsewhere.
                    RetrofitClient.newSslBuilder(false)
                        .addInterceptor(ApiConfig.createInterceptor(true))
                        .setConverterFactory(ApiConfig.createConverterFactory(true))
                        .create(ApiService::class.java)
                        .getLatestAppVersion(
                            uid = UserUtils.getInstanceHolder().loadUser()?.userID,
                            packageName = Utils.getPhonePackageName(),
                            currentVersionCode = AppUtils.getVersionCode(MainApplication.getInstance()),
                            minSdk = AppUtils.getSdkVersion()
                        )
                }.apply { tag = manualCheck }
                // Failures with codes 1002, 1003 or 222000007 are posted to observers but not
                // reported.
                if (!result.isSuccess() && shouldReportError(result.exception())) {
                    CrashReportCenter.reportCoded(
                        "setting check update fail",
                        "设置页检查更新失败",
                        result.exception()?.code ?: 0,
                        result.exception()?.message ?: "检查更新失败",
                        result.exception(),
                        mapOf(
                            "manualCheck" to manualCheck,
                            "packageName" to Utils.getPhonePackageName(),
                            "versionCode" to AppUtils.getVersionCode(MainApplication.getInstance()),
                            "miniSdk" to AppUtils.getSdkVersion(),
                            "userId" to (UserUtils.getInstanceHolder().loadUser()?.userID ?: "null")
                        )
                    )
                }
                versionInfoResult.postValue(result)
            }
        }
    }


    val autoWrongBookResult = MutableLiveData<ApiResult<IsAutoWrongBook>>()


    fun isAutoAddWrongBook() {
        // The work runs on IO, so results are delivered with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getApiService(ApiService::class.java).getAutoWrongBookSetting()
            }
            autoWrongBookResult.postValue(result)
        }
    }

    /**
     * logoutResult always receives true, because the requestResultCatching result is discarded. If
     * the logout call throws, the statistics upload on the next line inside the block is skipped.
     */
    fun logout() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getApiService(ApiService::class.java)
                    .logout(uid = UserUtils.getInstanceHolder().user.userID)
                StUploader.upload(StEventMap().loginOut().map)
            }
        }
        logoutResult.postValue(true)
    }


    val autoSkipGoalResult = MutableLiveData<ApiResult<ApiResponse>>()
    fun setAutoSkipGoal(isAutoSkip: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                // The server response is posted as is, with no local mapping.
                RetrofitClient.getApiService(ApiService::class.java).setConfig(isAutoSkip)
            }
            autoSkipGoalResult.postValue(result)
        }
    }


    /**
     * Sends 1 to enable and 2 to disable. On success it posts an IsAutoWrongBook built from the
     * requested value rather than from the response, to the same LiveData that isAutoAddWrongBook
     * fills. Observers therefore see the new state without reading it again.
     */
    fun setAutoWrongBook(autoAddWrongBook: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getApiService(ApiService::class.java)
                    .updateAutoWrongBookSetting(if (autoAddWrongBook) 1 else 2)
            }
            if (result.isSuccess())
                autoWrongBookResult.postValue(ApiResult(IsAutoWrongBook(autoAddWrongBook)))
            else
                autoWrongBookResult.postValue(ApiResult(result.exception()))
        }
    }

    private val personalizedSettingResult = MutableLiveData<ApiResult<PersonalizedSetting>>()
}
