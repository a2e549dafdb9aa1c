/*
 * Asks the server for the user's listen authorization on an IO coroutine and stores the returned
 * expiry under a key made from the user id. It then posts the whole result, tagged, to
 * authLiveData. isListenAuthorized reads only that stored value, so it reflects the last
 * successful check. A missing entry reads as 0 and counts as unauthorized.
 */
package com.dalbevel.ui.coursefree.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.dalbevel.model.ListenAuth
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiClient
import result.ApiResult as Resource
import app.common.MmkvStore as SpUtils
import app.util2.TimeUtil as TimeUtils

class ListenAuthViewModel : BaseViewModel() {

    // Guards against starting a second check while one is still running
    private var checking = false
    val authLiveData = MutableLiveData<Resource<ListenAuth>>()

    /**
     * The tag is copied onto the result unchanged, so an observer can tell which caller started
     * this check. A call made while a check is running is dropped.
     */
    fun checkExpireTime(tag: Any? = null) {
        if (checking) return
        checking = true
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResult {
                ApiClient.create(ApiService::class.java).getListenAuth()
            }
            // A failed request keeps the previously stored expiry but is still posted to
            // observers.
            if (dataWrapper.isSuccess()) {
                dataWrapper.data!!.apply {
                    SpUtils.putLong(
                        "sp_listen_authorized_time" + UserUtils.instance.userId(),
                        expireAt
                    )
                }
            }
            dataWrapper.tag = tag
            // postValue is used because this runs on an IO thread, not the main thread.
            authLiveData.postValue(dataWrapper)
            setChecking(false)
        }
    }

    fun setChecking(checking: Boolean) {
        this.checking = checking
    }

    fun isListenAuthorized(): Boolean {
        val expireAt = SpUtils.getLong(
            "sp_listen_authorized_time" + UserUtils.instance.userId(),
            0L
        )
        // With nothing stored, expireAt is 0 and the check is false.
        return TimeUtils.now() < expireAt
    }
}
