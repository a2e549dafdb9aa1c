/*
 * Loads one page of the current user's favourites off the main thread and publishes the wrapped
 * result through collectionData for observers.
 */
package com.dalbevel.ui.usercenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.dalbevel.model.CollectionListData
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class QuestionCollectionViewModel : BaseViewModel() {

    var page = 0

    val collectionData = MutableLiveData<ApiResult<CollectionListData>>()

    fun loadCollectionData(pageIndex: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .getFavoriteList(UserUtils.instance.user.userID, pageIndex, 10)
            }
            // postValue is used because this runs on an IO thread. If several loads finish before
            // the main thread runs, observers see only the last value.
            collectionData.postValue(data)
        }
    }
}
