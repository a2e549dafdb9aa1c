/*
 * Backs the "me" screen by loading sign-in state, whether a customized exam exists, user info and
 * a banner, and posting each result to LiveData for observers. loadInitialData starts the sign-in
 * state load and the exam check as separate coroutines. The banner is fetched after the sign-in
 * state is posted, or after user info loads successfully. isNewDay compares each call's server
 * time against the previous call's time.
 */
package com.dalbevel.ui.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.network.HeaderInterceptor
import app.util2.TimeUtil
import com.dalbevel.model.AppBanner
import com.dalbevel.model.SigninBean
import com.dalbevel.model.SigninStateBean
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class MeFragmentViewModel : BaseViewModel() {

    val signInState = MutableLiveData<ApiResult<SigninStateBean>>()

    val signIn = MutableLiveData<ApiResult<SigninBean>>()

    val  userUpdated = MutableLiveData<Boolean>()

    /**
     * Zero means isNewDay has never run, and that first call always returns false.
     */
    private var lastCheckTime: Long = 0L

    val banner = MutableLiveData<AppBanner>()

    // 是否存在定制卷，只有明确返回不存在时为 false；null 表示暂未知
    val customizedExamAvailable = MutableLiveData<Boolean?>()

    /**
     * Uses its own client with a connect timeout of 3, no retry and the header interceptor, and
     * wraps the request in the catching variant.
     */
    private fun checkCustomizedExam(): Job = viewModelScope.launch {
        val rs = requestResultCatching {
            val service = RetrofitClient
                .newBuilder()
                .setConnectTimeout(3)
                .retryOnFailure(false)
                .addInterceptor(HeaderInterceptor())
                .create(ApiService::class.java)
            service.checkCustomizedExam(UserUtils.instance.user.userID)
        }
        val exists = when {
            rs.isSuccess() -> {
                val r = rs.data()
                // Only a successful response whose exists is 0 gives false. Failures, null data,
                // or any other exists value give true.
                !(r != null && r.success && r.data?.exists == 0)
            }

            else -> true
        }
        customizedExamAvailable.postValue(exists)
    }

    private suspend fun fetchBanner() {
        val result = requestResult {
            RetrofitClient.getService(ApiService::class.java).getAdvert(2)
        }
        if (result.isSuccess()) {
            val data = result.data()
            // Posts the banner only when advertId is positive. A null banner or an id of 0 leaves
            // banner unchanged.
            if ((data?.advertId ?: 0) > 0) {
                data?.let {
                    banner.postValue(it)
                }
            }
        }
    }

    private fun loadSignInState(): Job = viewModelScope.launch {
        val result = requestResult {
            RetrofitClient.getService(ApiService::class.java).getSigninState()
        }
        signInState.postValue(result)

        fetchBanner()
    }

    fun isNewDay(): Boolean {
        val nowMillis = TimeUtil.getServerTimeMillis()
        val todayStart = TimeUtil.getDayStartDate(nowMillis).time
        val last = lastCheckTime
        lastCheckTime = nowMillis
        // Returns true only when the previous call fell before today's start. For example, a call
        // yesterday followed by one today gives true, and a third call later today gives false.
        return last in 1..<todayStart
    }

    fun checkSignIn(): Job = viewModelScope.launch {
        val result = requestResult {
            RetrofitClient.getService(ApiService::class.java).checkIn(1, 1)
        }
        signIn.postValue(result)
    }

    fun loadUserInfo(): Job = viewModelScope.launch {
        val result = requestResult {
            RetrofitClient.getService(ApiService::class.java).getUserInfo()
        }
        if (result.isSuccess()) {
            result.data()?.let {
                // Copies the current token and passwordEncrypt onto the fetched user before it
                // replaces the saved one.
                it.token = UserUtils.instance.user.token
                it.passwordEncrypt = UserUtils.instance.user.passwordEncrypt
                UserUtils.instance.saveUser(it)
                userUpdated.postValue(true)
            }
            fetchBanner()
        }
    }

    fun loadInitialData() {
        loadSignInState()
        checkCustomizedExam()
    }
}
