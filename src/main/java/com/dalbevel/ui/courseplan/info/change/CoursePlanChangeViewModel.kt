/*
 * Lets the user change a course plan's study period, textbook edition and progress, make-up lesson
 * and study content. Each request runs in viewModelScope through requestResult, and its ApiResult
 * is posted to a LiveData. The build methods then read that LiveData's current value and turn it
 * into LevelBean rows, with itemType 0 marking a header row. So a build method returns rows only
 * after the matching load has posted its data. Submit methods compare selectedChange with
 * coursePlan, and when nothing differs they post true to changeSuccess without a request.
 */
package com.dalbevel.ui.courseplan.info.change

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService as JdApiService
import app.util.Logger
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.courseplan.CanMakeUpPeriodBean
import com.dalbevel.model.courseplan.ChangeStudyContentBean
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CoursePlanChangePeriodInfo
import com.dalbevel.model.courseplan.CoursePlanChangeResult
import com.dalbevel.model.courseplan.CoursePlanChangeSaleInfo
import com.dalbevel.model.courseplan.Cycle
import com.dalbevel.model.courseplan.LevelBean
import com.dalbevel.model.courseplan.StudyLevel
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.ui.courseplan.BaseCoursePlanViewModel
import app.courseplan3.formatTimeRangeTrimmed
import kotlinx.coroutines.launch
import app.util2.JsonSerializer
import org.json.JSONObject
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse

class CoursePlanChangeViewModel : BaseCoursePlanViewModel() {
    /**
     * These ids are null until set by the caller, and every request sends -1 in place of a null
     * id.
     */
    var classId: Int? = null
    var planId: Int? = null
    var courseId: Int? = null
    var lessonId: Int? = null
    var changeEnabled = false
    var studyEnabled = false
    var changeAllowed = false
    var canMakeUp = false
    /**
     * Holds the plan's current values: the reservationId, season and subject fields sent to the
     * server, and the period and edition strings the submit methods compare against.
     */
    var coursePlan = CoursePlanBean()
    var levelItems = mutableListOf<LevelBean>()
    val studyLevels = MutableLiveData<List<StudyLevel>>()
    val changeResult = MutableLiveData<ApiResult<CoursePlanChangeResult>>()
    val periodInfo = MutableLiveData<ApiResult<CoursePlanChangePeriodInfo>>()
    /**
     * Nothing in this class clears this list, so each build call appends further rows after any
     * already present.
     */
    val changeItems = ArrayList<LevelBean>()
    val changeSuccess = MutableLiveData<Boolean>()

    val makeUpPeriods = MutableLiveData<ApiResult<CanMakeUpPeriodBean>>()
    val makeUpResult = MutableLiveData<ApiResult<ApiResponse>>()

    /**
     * Book name whose teaching progress rows are built; it is matched by exact name against each
     * book's bookName.
     */
    var edition: String? = null
    var canChangeEdition = false
    var remainingChanges: Int? = null
    val saleInfo = MutableLiveData<ApiResult<CoursePlanChangeSaleInfo>>()

    /**
     * The row the user picked. Its changeType, cycleDay, times, edition, teachingProgressId and
     * trainingId are the values the submit methods send or compare.
     */
    var selectedChange = LevelBean()
    val trainingList = MutableLiveData<List<TrainingBean>>()
    val studyContentResult = MutableLiveData<ApiResult<ApiResponse>>()

    /**
     * Adds one row per period to changeItems, labelled with the cycle's day text and formatted
     * time range. A cycle with null periods is skipped and the next cycle is still processed.
     */
    private fun addPeriodItems(
        list: List<Cycle>?
    ) {
        list?.forEach { cycle ->
            val period = cycle.periods ?: return@forEach
            period.forEach {
                // Null times become empty strings before they are formatted and stored on the row.
                val startTime = it.startTime ?: ""
                val endTime = it.endTime ?: ""
                val period = formatTimeRangeTrimmed(startTime, endTime, 3)
                val content = "${cycle.cycleDayCh} $period"
                changeItems.add(LevelBean(5, content).apply {
                    this.cycleDay = cycle.cycleDay
                    this.startTime = startTime
                    this.endTime = endTime
                    periodTimeStatus = it.status
                    // FORBIDDEN periods are still listed but cannot be picked.
                    enabled = periodTimeStatus != LevelBean.FORBIDDEN
                })
            }
        }

    }

    fun loadMakeUpLesson() = viewModelScope.launch {
        val result = requestResult { RetrofitClient.getService(JdApiService::class.java).getMakeUpClassPeriod(classId ?: -1, planId ?: -1, courseId ?: -1) }
        makeUpPeriods.postValue(result)
    }

    fun submitMakeUpLesson() = viewModelScope.launch {
        // Sends the trainingId that buildMakeUpPeriodItems copied onto the chosen row, or -1 if
        // none.
        val result = requestResult { RetrofitClient.getService(JdApiService::class.java).changeStudentTraining(classId ?: -1, selectedChange.trainingId ?: -1) }
        makeUpResult.postValue(result)
    }

    /**
     * Returns null until makeUpPeriods holds data. Otherwise it builds a fresh list with a header
     * plus one row per period, as addPeriodItems does, and also keeps each period's trainingId.
     */
    fun buildMakeUpPeriodItems(): MutableList<LevelBean>? {
        val list = mutableListOf<LevelBean>()
        val canMakeUpPeriods = makeUpPeriods.value?.data ?: return null
        list.add(LevelBean(5, title = "学习时段").apply { itemType = 0 })
        canMakeUpPeriods.period?.forEach { cycle ->
            val period = cycle.periods ?: return@forEach
            period.forEach {
                val startTime = it.startTime ?: ""
                val endTime = it.endTime ?: ""
                val period = formatTimeRangeTrimmed(startTime, endTime, 3)
                val content = "${cycle.cycleDayCh} $period"
                list.add(LevelBean(5, content).apply {
                    this.cycleDay = cycle.cycleDay
                    this.startTime = startTime
                    this.endTime = endTime
                    this.trainingId = it.trainingId
                    periodTimeStatus = it.status
                    enabled = periodTimeStatus != LevelBean.FORBIDDEN
                })
            }
        }
        return list
    }

    fun changeServicePeriodInfo() = viewModelScope.launch {
        val result = requestResult {
            RetrofitClient.getService(JdApiService::class.java).getChangeServicePeriodInfo(
                coursePlan.reservationId ?: -1
            )
        }
        // Only a successful result reaches periodInfo. A failure is routed to changeResult, so
        // periodInfo observers get nothing on error.
        if (result.isSuccess) {
            periodInfo.postValue(result)
        } else {
            handleError(result.error)
        }
    }

    // The error body may still carry a change result under "data"; fall back to the bare error otherwise.
    private fun handleError(error: ApiException?) {
        // A null error gives an empty string, which JSONObject rejects. Any parse failure goes to
        // the catch block, which posts a result carrying only the error.
        try {
            val errorMessage = error?.json ?: ""
            val responseJson = JSONObject(errorMessage)
            val dataJson = responseJson.optString("data")
            val data = JsonSerializer()
                .fromJson(dataJson, CoursePlanChangeResult::class.java)
            val apiResult = ApiResult<CoursePlanChangeResult>(data)
            apiResult.error = error
            changeResult.postValue(apiResult)
        } catch (e: Exception) {
            Logger.logError(e.message)
            changeResult.postValue(ApiResult(error))
        }
    }

    /**
     * Reads periodInfo's current value, so it depends on changeServicePeriodInfo having succeeded.
     * The header row is added even when no data is present.
     */
    fun buildChangePeriodItems() {
        val data = periodInfo.value?.data
        changeItems.add(LevelBean(5, title = "更换时段").apply { itemType = 0 })
        // NEXT_LESSON lists only the next periods and ALL_LEFT_LESSON lists all periods. Any other
        // type adds just the header.
        when (selectedChange.changeType) {
            LevelBean.NEXT_LESSON -> addPeriodItems(data?.nextPeriods)
            LevelBean.ALL_LEFT_LESSON -> addPeriodItems(data?.allPeriods)
        }
    }

    /**
     * The all-remaining option is offered only when more than one training is left. For example, a
     * trainingCount of 1 or a missing count yields just the header and the next-lesson row.
     */
    fun buildChangeTypeItems() {
        changeItems.add(LevelBean(1, title = "调整类型").apply { itemType = 0 })
        changeItems.add(LevelBean(1, "最近一次待开始的规划时间").apply {
            changeType = LevelBean.NEXT_LESSON
            changeContent = content
        })
        val data = periodInfo.value?.data
        val trainingCount = data?.trainingCount ?: 0
        if (trainingCount > 1) {
            changeItems.add(LevelBean(1, "剩余所有规划的时间").apply {
                changeType = LevelBean.ALL_LEFT_LESSON
                changeContent = content
            })
        }
    }

    fun changeStudentServicePeriod() = viewModelScope.launch {
        // The chosen period is already the current one: nothing to send.
        if (selectedChange.changeType == LevelBean.NEXT_LESSON && coursePlan.nextTrainingCycleDayAndPeriodTime == selectedChange.content) {
            changeSuccess.postValue(true)
            return@launch
        } else if (selectedChange.changeType == LevelBean.ALL_LEFT_LESSON && coursePlan.allTrainingCycleDayAndPeriodTime == selectedChange.content) {
            changeSuccess.postValue(true)
            return@launch
        }
        val result = requestResult {
            RetrofitClient.getService(JdApiService::class.java).changeStudentServicePeriod(
                selectedChange.cycleDay ?: -1, selectedChange.endTime ?: "",
                coursePlan.reservationId ?: -1, selectedChange.startTime ?: "",
                selectedChange.changeType, classId ?: -1
            )
        }
        if (result.isSuccess) {
            changeResult.postValue(result)
        } else handleError(result.error)
    }

    fun changeServiceSaleInfo() = viewModelScope.launch {
        val result = requestResult {
            RetrofitClient.getService(JdApiService::class.java).getChangeServiceSaleInfo(
                coursePlan.seasonId ?: -1,
                coursePlan.seasonType ?: "",
                coursePlan.subject ?: "",
                coursePlan.grade ?: -1,
                coursePlan.saleMode ?: "",
                coursePlan.reservationId ?: -1
            )
        }
        if (result.isSuccess) {
            result.data?.let { data ->
                data.studyLevel?.let { studyLevels.postValue(it) }
                data.book?.forEach { book ->
                    if (book.bookName == coursePlan.edition) {
                        book.isCanSelect = true
                        book.teachingProgress?.forEach { tp ->
                            if (tp.id == data.textbookId) tp.isCanSelect = true
                        }
                    }
                }
            }
            // Posted after the marking, so rows built from saleInfo see the updated isCanSelect
            // flags.
            saleInfo.postValue(result)
        } else handleError(result.error)
    }


    fun buildEditionItems() {
        val data = saleInfo.value?.data
        val books = data?.book ?: return
        if (books.isEmpty()) return
        val count = data.count ?: 0
        // Two edition changes are allowed in total. A count of 0 gives 2, a count of 1 gives 1,
        // and a count of 2 or more gives 0, which disables every edition row.
        remainingChanges = if (count > 2) {
            0
        } else {
            2 - count
        }
        canChangeEdition = remainingChanges!! > 0
        val remaining = "(你还可以更换${remainingChanges}次版本)"
        levelItems.add(LevelBean(3, title = "更换版本 $remaining").apply { itemType = 0 })
        books.forEach { book ->
            levelItems.add(LevelBean(3, book.bookName ?: "").apply {
                edition = book.bookName ?: ""
                enabled = canChangeEdition
                isSelected = !book.isCanSelect
                text = book.text
            })
        }
    }

    /**
     * Returns null when there are no books or the selected edition has no progress, so edition
     * must be set before calling. Otherwise it returns the response's textbookId.
     */
    fun buildTextbookItems(): Int? {
        val data = saleInfo.value?.data
        val books = data?.book ?: return null
        if (books.isEmpty()) return null
        if (!hasTextbookProgress()) return null
        val book = books.find { it.bookName == edition }
        val progress = book?.teachingProgress
        levelItems.add(LevelBean(4, title = "教材进度").apply { itemType = 0 })
        // hasTextbookProgress has already found a non-empty progress list through the same edition
        // lookup.
        progress!!.forEach {
            levelItems.add(LevelBean(4, it.desc ?: "").apply {
                teachingProgressId = it.id
                enabled = canChangeEdition
                isSelected = !it.isCanSelect
                text = it.text
            })
        }
        return saleInfo.value?.data?.textbookId
    }

    fun hasTextbookProgress(): Boolean {
        val data = saleInfo.value?.data
        val books = data?.book ?: return false
        if (books.isEmpty()) return false
        val book = books.find { it.bookName == edition }
        val progress = book?.teachingProgress
        // -1 stands for no matching book or no list, so either case returns false.
        return (progress?.size ?: -1) > 0
    }

    fun changeStudentServiceSale() = viewModelScope.launch {
        // A null edition on either side counts as an empty string, so two nulls compare as equal.
        val b1 = (coursePlan.edition ?: "") == (selectedChange.edition ?: "")
        val b2 = saleInfo.value?.data?.textbookId == selectedChange.teachingProgressId
        // Only when both the edition and the progress id already match the plan is the request
        // skipped.
        if (b1 && b2) {
            changeSuccess.postValue(true)
            return@launch
        }
        val result = requestResult {
            RetrofitClient.getService(JdApiService::class.java).changeStudentServiceSale(
                coursePlan.reservationId ?: -1,
                classId ?: -1,
                selectedChange.edition ?: "",
                coursePlan.levelKey ?: "",
                selectedChange.teachingProgressId
            )
        }
        if (result.isSuccess) {
            changeResult.postValue(result)
        } else handleError(result.error)
    }

    fun changeStudyContent() = viewModelScope.launch {
        // Send only the fields the server needs for each training.
        val trainings = mutableListOf<TrainingBean>().apply {
            // A null trainingList sends an empty list.
            trainingList.value?.forEach {
                add(TrainingBean().apply {
                    trainingId = it.trainingId
                    bookId = it.bookId
                    bookOrder = it.bookOrder
                    studyContent = it.studyContent
                })
            }
        }
        val result = requestResult {
            RetrofitClient.getService(JdApiService::class.java).changeStudentStudyInfo(
                ChangeStudyContentBean(courseId, classId, trainings)
            )
        }
        // Posted whether or not the request succeeded; unlike the other change calls, failures do
        // not go through handleError.
        studyContentResult.postValue(result)
    }


}
