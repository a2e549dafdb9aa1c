/*
 * Updates the user's profile in a coroutine, first uploading a locally chosen avatar to file
 * storage when one is pending and adding its address to the request map under "facedata". The
 * caller sets headPath before calling updatePersonInfo. The view model clears headPath only after
 * the profile update succeeds. Observers of updateResult get the outcome, and failures are also
 * sent to the crash reporter with request context.
 */
package com.dalbevel.ui.userinfo

import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.common.PersonalInfoStore
import app.network.ApiService
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.model.PersonalInfoType
import com.dalbevel.utils.OssFileService
import kotlinx.coroutines.launch
import app.network.ApiResponse
import result.ApiResult
import result.RetrofitClient
import java.io.File

class PersonalInfoViewModel : BaseViewModel() {

    /**
     * On success this holds a result built from the caller's type rather than the server body; on
     * failure it holds the request's own result.
     */
    val updateResult: MutableLiveData<ApiResult<ApiResponse>> = MutableLiveData()
    val loading = MutableLiveData(false)
    val canSave = MutableLiveData(false)
    val nickname = MutableLiveData("")
    val signature = MutableLiveData("")
    /**
     * A non-empty path means an avatar upload is pending; it is cleared after a successful update.
     */
    var headPath = ""
    /**
     * Keeps the last uploaded address across calls; its emptiness is included in failure reports.
     */
    var headNetAddress = ""

    fun updatePersonInfo(map: MutableMap<String, Any>, type: String) = viewModelScope.launch {
        // A local avatar is uploaded first so its address can be sent with the profile update
        val result = requestResult {
            if (headPath.isNotEmpty()) {
                val fileService = OssFileService()
                val result = fileService.upload(File(headPath).toUri(), "header", MainApplication.getInstance())
                if (result.isSuccess) {
                    // Null upload data becomes empty, so "facedata" is left unset but the profile
                    // update still runs.
                    headNetAddress = result.data ?: ""
                    if (headNetAddress.isNotEmpty()) {
                        map["facedata"] = headNetAddress
                    }
                    PersonalInfoStore().countByType(PersonalInfoType.HEAD)
                } else {
                    // Throwing here ends the block before the profile update is sent; code 0 is
                    // used when the upload gave no exception of its own.
                    throw result.exception ?: ApiException(0, "上传头像失败，请重试")
                }
            }
            RetrofitClient.getService(ApiService::class.java).updateUserInfo(map)
        }
        if (result.isSuccess) {
            updateResult.postValue(ApiResult(null, type))
            // Runs even when no avatar was pending, with an empty path.
            File(headPath).delete()
            headPath = ""
        } else {
            // headPath is not cleared on failure, so hasHeadLocalPath reports whether an avatar
            // was still pending.
            CrashReportCenter.reportCoded(
                "personal info update fail",
                "个人资料更新失败",
                result.exception?.code ?: 0,
                result.exception?.msg ?: "更新资料失败",
                result.exception,
                mapOf(
                    "type" to type,
                    "hasHeadLocalPath" to headPath.isNotEmpty(),
                    "headNetAddressEmpty" to headNetAddress.isEmpty(),
                    "updateKeys" to map.keys.joinToString()
                )
            )
            updateResult.postValue(result)
        }
    }
}
