/*
 * Holds one booking's training list and exposes three LiveData streams: one for swapping a
 * training with its paired target, one for loading that training's merged catalog, and one for
 * saving chosen catalog ids. setTrainings has to run first, because it stores the booking id and
 * the mid and end trainings that the swap depends on. Each request runs on the IO dispatcher and
 * posts its ApiResult with postValue. The flags given to getTrainingCatalog and selectCatalog are
 * attached to the result unchanged.
 */
package com.dalbevel.ui.coursecustom.cutom_info.change_catalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.courseplan.Catalog
import com.dalbevel.model.courseplan.SelectCatalogBean
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.model.courseplan.TrainingCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse

class ChangeCourseCatalogViewModel : BaseViewModel() {
    private var bookingId: Int? = null
    private var trainings: List<TrainingBean>? = null
    /**
     * Set by setTrainings to the last entry with trainingType 2 (and 3 for endTraining); if a
     * later list has no such entry, the previous value stays.
     */
    private var midTraining: TrainingBean? = null
    private var endTraining: TrainingBean? = null
    val catalogResult = MutableLiveData<ApiResult<TrainingCatalog>>()
    val selectResult = MutableLiveData<ApiResult<ApiResponse>>()
    val trainingResult = MutableLiveData<ApiResult<TrainingBean>>()

    /**
     * Set from outside; setTrainings swaps it for the list entry with the same trainingId, so
     * later saves use that entry's isFixTime.
     */
    var selectedTraining: TrainingBean? = null

    /**
     * 根据课程索引找到目标课程并切换
     * 成功时 flag 标记课程索引是否为 8
     */
    fun changeMidEndTraining(training: TrainingBean) {
        // Index 7 pairs with the mid training, index 8 with the list entry at index 9, and index
        // 15 with the end training; any other index posts an error at once without a request.
        val targetId = when (training.trainingIndex) {
            7 -> midTraining?.trainingId
            8 -> trainings?.firstOrNull { it.trainingIndex == 9 }?.trainingId
            15 -> endTraining?.trainingId
            else -> {
                val exception = ApiException(0, "无效的课程索引")
                trainingResult.postValue(ApiResult(exception))
                return
            }
        }
        // Null when setTrainings has not supplied the matching training or that training has no
        // id.
        if (targetId == null) {
            val exception = ApiException(0, "未找到目标课程")
            trainingResult.postValue(ApiResult(exception))
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                // The source id and booking id are checked inside the request block, so a missing
                // one ends the request with an ApiException.
                val trainingId = training.trainingId ?: throw ApiException(0, "课程ID无效")
                val bookingId = this@ChangeCourseCatalogViewModel.bookingId ?: throw ApiException(0, "预约ID无效")
                val api = RetrofitClient.getService(JdApiService::class.java)
                api.changeTraining(trainingId, targetId, bookingId)
            }

            if (result.isSuccess()) {
                // On success the posted value is the training that was passed in, not the server
                // response; the flag is true only for index 8.
                val flag = training.trainingIndex == 8
                val newResult = ApiResult<TrainingBean>(training)
                newResult.setFlag(flag)
                trainingResult.postValue(newResult)
            } else {
                // Used when the failed result carries no exception of its own.
                trainingResult.postValue(
                    ApiResult(
                        result.error() ?: ApiException(0, "请求失败，请重试")
                    )
                )
            }
        }
    }

    /**
     * 获取课程目录，flag 随结果一起回传
     */
    fun getTrainingCatalog(training: TrainingBean, flag: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResult {
                val trainingId = training.trainingId ?: throw ApiException(0, "数据异常")
                // Trainings that are not fixed-time load the user's custom catalog; fixed-time
                // ones load the standard catalog.
                val list = if (!training.isFixTime) {
                    RetrofitClient.getService(JdApiService::class.java)
                        .getCustomCourseCatalogForUser(trainingId)
                } else {
                    RetrofitClient.getService(JdApiService::class.java).getTrainingCatalog(
                        trainingId
                    )
                }
                mergeCatalogs(list)
            }
            result.setFlag(flag)
            catalogResult.postValue(result)
        }
    }

    /**
     * Joins the catalogs of every entry in list order and takes the other fields from the first
     * entry; for example, entries with 3 and 2 catalogs give one result with 5, the first entry's
     * baseTime and type 1. An empty list throws, and entries with null catalogs add nothing.
     */
    private fun mergeCatalogs(catalogs: List<TrainingCatalog>): TrainingCatalog {
        if (catalogs.isEmpty()) {
            throw ApiException(0, "数据错误")
        }
        val resultList = ArrayList<Catalog>()
        catalogs.forEach { trainingCatalog ->
            val type = trainingCatalog.type
            trainingCatalog.catalogs?.forEach { resultList.add(it) }
        }
        val baseTime = catalogs[0].baseTime
        val maxTime = catalogs[0].maxTime
        val startId = catalogs[0].startId
        val lastSelected = catalogs[0].lastSelected
        val isTrueExam = catalogs[0].isTrueExam
        val resultType = 1
        return TrainingCatalog(
            resultType,
            baseTime,
            maxTime,
            startId,
            isTrueExam,
            lastSelected,
            resultList
        )
    }

    /**
     * 保存目录
     * boo 随结果一起回传
     */
    fun selectCatalog(catalogIds: List<Int>, boo: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResult {
                // The check runs inside the request block, so a missing selection ends the request
                // with an ApiException.
                if (selectedTraining == null) throw ApiException(0, "课程数据异常")
                val isFixTime = selectedTraining?.isFixTime ?: false
                // The bean gets the training's id, or -1 when that id is null.
                val trainingIndex = selectedTraining?.trainingId ?: -1
                val bean = SelectCatalogBean(trainingIndex, catalogIds)
                val api = RetrofitClient.getService(JdApiService::class.java)
                // Picks the same fixed-time and user split as getTrainingCatalog, so catalogs are
                // saved through the matching endpoint.
                if (isFixTime) {
                    api.selectCatalogs(bean)
                } else {
                    api.selectCatalogsForUser(bean)
                }
            }
            result.setFlag(boo)
            selectResult.postValue(result)
        }
    }

    fun setTrainings(trainings: List<TrainingBean>?, bookingId: Int?) {
        this.trainings = trainings
        this.bookingId = bookingId
        trainings?.forEach {
            if (it.trainingType == 2) {
                midTraining = it
            }
            if (it.trainingType == 3) {
                endTraining = it
            }
            if (selectedTraining != null && it.trainingId == selectedTraining!!.trainingId) {
                selectedTraining = it
            }
        }
    }
}
