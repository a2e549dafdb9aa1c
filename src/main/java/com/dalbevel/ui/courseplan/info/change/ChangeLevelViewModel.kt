/*
 * Holds the plan and training id that the activity sets, and runs two network requests whose
 * results are posted to LiveData for the activity to observe. `getLevelList` loads the sale info,
 * including the available levels, into `saleInfo`. `changeLevel` submits the chosen level key and
 * posts the outcome to `changeResult`. The change request reads `textbookId` from the last
 * `saleInfo` value, so it depends on a level list having loaded first; otherwise `null` is sent.
 */
package com.dalbevel.ui.courseplan.info.change

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CoursePlanChangeResult
import com.dalbevel.model.courseplan.CoursePlanChangeSaleInfo
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class ChangeLevelViewModel : BaseViewModel() {
    var coursePlanBean: CoursePlanBean? = null
    var currentTrainingId: Int? = null
    val saleInfo = MutableLiveData<ApiResult<CoursePlanChangeSaleInfo>>()
    val changeResult = MutableLiveData<ApiResult<CoursePlanChangeResult>>()

    /**
     * Missing plan fields are sent as `-1` or an empty string rather than skipping the request.
     */
    fun getLevelList() = viewModelScope.launch {
        val dataWrapper = requestResult {
            val jdApiService = RetrofitClient.getService(JdApiService::class.java)
            jdApiService.getChangeServiceSaleInfo(
                coursePlanBean?.seasonId ?: -1,
                coursePlanBean?.seasonType ?: "",
                coursePlanBean?.subject ?: "",
                coursePlanBean?.grade ?: -1,
                coursePlanBean?.saleMode ?: "",
                coursePlanBean?.reservationId ?: -1
            )
        }
        // `postValue` hands the result to the main thread, where observers receive it even when
        // the request failed.
        saleInfo.postValue(dataWrapper)
    }

    fun changeLevel(levelKey: String) = viewModelScope.launch {
        val dataWrapper = requestResult {
            val jdApiService = RetrofitClient.getService(JdApiService::class.java)
            // The reservation id and training id fall back to `-1` when absent.
            jdApiService.changeStudentServiceSale(
                coursePlanBean?.reservationId ?: -1,
                currentTrainingId ?: -1,
                coursePlanBean?.editionCh ?: "",
                levelKey,
                saleInfo.value?.data?.textbookId,
            )
        }
        changeResult.postValue(dataWrapper)
    }


}
