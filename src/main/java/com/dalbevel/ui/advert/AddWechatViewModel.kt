/*
 * Holds a view model that asks the server to gift a course to the current user and loads the free
 * course for that user's grade, publishing each outcome through LiveData. authFreeCourse stores a
 * per-user sent flag and refreshes the user's needLearnGuide before posting its result, so
 * observers see the updated user state.
 */
package com.dalbevel.ui.advert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import result.ApiResult
import app.network.ApiService
import result.RetrofitClient as ServiceManager
import app.network.ApiResponse as AuthResult
import com.dalbevel.model.video.Course
import app.common.MmkvStore as SpUtils
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddWechatViewModel : BaseViewModel() {
    private var authResult = MutableLiveData<ApiResult<AuthResult>>()
    fun getAuthResult(): MutableLiveData<ApiResult<AuthResult>> {
        return authResult
    }

    private var courseResult = MutableLiveData<ApiResult<Course>>()
    fun getCourseResult(): MutableLiveData<ApiResult<Course>> {
        return courseResult
    }

    // The guide is needed only when its flag is not stored yet and the server returns subjects.
    private suspend fun needLearn(id: String): Boolean {
        // A stored true skips the request and returns false; the key is per id.
        val needLearn = SpUtils.getBoolean("sp_learn_guide" + id, false)
        if (needLearn) return false
        val subjectResult = requestResultCatching {
            ServiceManager.getApiService(ApiService::class.java).getLearnGuideSubject()
        }
        // A failed request or a null or empty subject list gives false.
        return subjectResult.isSuccess && !subjectResult.data?.subjects.isNullOrEmpty()
    }

    fun authFreeCourse() = viewModelScope.launch {
        val result = requestResultCatching {
            ServiceManager.getApiService(ApiService::class.java)
                .giftCourse(UserUtils.getInstance().getUser().userID.toString())
        }
        // Error code 215081001 is handled like a success.
        if (result.isSuccess || (result.exception?.code == 215081001)) {
            // The flag key carries the user id, so each user is flagged separately.
            SpUtils.putBoolean("SP_HAS_SEND_COURSE" + UserUtils.getInstance().getUserId(), true)
            requestResultCatching {
                UserUtils.getInstance().getUser().needLearnGuide =
                    needLearn(UserUtils.getInstance().getUserId().toString())
            }
        }
        // The result is posted even on failure, only after the flag and guide check finish.
        authResult.postValue(result)
    }

    fun getFreeCourse() = viewModelScope.launch {
        // Because this runs on the IO dispatcher, the value is set with postValue.
        withContext(Dispatchers.IO) {
            val courseResult1 = requestResultCatching {
                ServiceManager.getApiService(ApiService::class.java)
                    .getFreeCourse(
                        UserUtils.getInstance().getUser().grade,
                        UserUtils.getInstance().getUser().gradeType
                    )
            }
            getCourseResult().postValue(courseResult1)
        }
    }
}
