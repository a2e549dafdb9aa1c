/*
 * Holds the state of a course-plan apply screen and builds its list of selectable rows. Each
 * network load runs on the IO dispatcher through requestResultCatching and posts its ApiResult to
 * its own LiveData. The row builders then read those LiveData values directly, so they add nothing
 * until the matching load has posted. The selections in gradeCh, groupName and versionName decide
 * which groups, books, progress entries and periods are listed. Each get...Data call appends a
 * header row and its option rows to uiItems, which is never cleared here, so the caller sets the
 * order of steps.
 */
package com.dalbevel.ui.courseplan.info.apply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.dalbevel.model.courseplan.CoursePlanApplyInfo
import com.dalbevel.model.courseplan.CoursePlanApplyUiItem
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CoursePlanStudentProtector
import com.dalbevel.model.courseplan.CustomCatalogBean
import com.dalbevel.model.courseplan.CustomCatalogChild
import com.dalbevel.model.courseplan.CustomLearningApplyInfo
import com.dalbevel.model.courseplan.CustomLearningLevelBean
import com.dalbevel.model.courseplan.CustomSeasonBean
import com.dalbevel.model.courseplan.Cycle
import com.dalbevel.model.courseplan.Group
import com.dalbevel.model.courseplan.LevelBean
import com.dalbevel.model.courseplan.Period
import com.dalbevel.model.courseplan.TeachingProgress
import app.courseplan3.formatTimeRangeTrimmed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import app.network.ApiResponse

class CoursePlanApplyViewModel : BaseViewModel() {

    /**
     * These values become each row's step.
     */
    companion object {
        private const val STEP_GRADE = 1             // 年级
        private const val STEP_GROUP = 2             // 文理科
        private const val STEP_EDITION = 3           // 教材版本
        private const val STEP_TEACHING_PROGRESS = 4 // 教材进度
        private const val STEP_CLASS_PERIOD = 5      // 学习时段
    }

    /**
     * Supplies subject, season, grade type and sale mode to applyInfoDataWrapper; when it is null
     * those request fields use their defaults.
     */
    var coursePlanBean: CoursePlanBean? = null
    val levelBean = LevelBean()
    /**
     * Selected grade label, compared with CoursePlanApplyInfo.gradeCh in the fixed-time flow and
     * with gradeName in the custom flow.
     */
    var gradeCh: String? = null
    /**
     * Compared with Group.name by findSelectedGroup.
     */
    var groupName: String? = null
    /**
     * Selected edition, compared with a book's bookName in the fixed-time flow and with
     * versionName in the custom flow.
     */
    var versionName: String? = null
    /**
     * Starts at 0, but clearSelection sets it to null, so readers must handle both values.
     */
    var selectedId: Int? = 0
    var customSeason: CustomSeasonBean? = null
    var customCatalogChild: CustomCatalogChild? = null
    /**
     * Written by applyInfoDataWrapper and customApplyInfoDataWrapper on the IO dispatcher, before
     * their main request returns.
     */
    var studentProtector: CoursePlanStudentProtector? = null
    val customLearningLevelBean = CustomLearningLevelBean()
    /**
     * One flat row list for the whole screen: each row's step ties it to a section, and itemType 0
     * marks headers.
     */
    val uiItems = mutableListOf<CoursePlanApplyUiItem>()

    /**
     * These LiveData fields receive values through postValue. A value therefore appears later on
     * the main thread, not by the time the launching call returns.
     */
    val applyInfoLiveData = MutableLiveData<ApiResult<List<CoursePlanApplyInfo>>>()
    val customLearningApplyInfoLiveData = MutableLiveData<ApiResult<CustomLearningApplyInfo>>()
    val commitResultLiveData = MutableLiveData<ApiResult<ApiResponse>>()
    val customSeasonListLiveData = MutableLiveData<ApiResult<List<CustomSeasonBean>>>()
    val customCatalogLiveData = MutableLiveData<ApiResult<CustomCatalogBean>>()

    fun getApplyInfoData() = viewModelScope.launch(Dispatchers.IO) {
        // The view model is passed in so the wrapper can fill studentProtector during the same
        // load.
        val dataResult = requestResultCatching { applyInfoDataWrapper(this@CoursePlanApplyViewModel) }
        applyInfoLiveData.postValue(dataResult)
    }

    fun getCustomCatalogData(map: Map<String, Any>) = viewModelScope.launch(Dispatchers.IO) {
        val dataResult = requestResultCatching { customCatalogDataWrapper(map) }
        customCatalogLiveData.postValue(dataResult)
    }

    /**
     * The arguments go unchanged to customSeasonListDataWrapper, and the result lands in
     * customSeasonListLiveData.
     */
    fun getCustomSeasonList(subjectName: String, saleMode: String, type: Int) =
        viewModelScope.launch(Dispatchers.IO) {
            val dataResult = requestResultCatching {
                customSeasonListDataWrapper(subjectName, saleMode, type)
            }
            customSeasonListLiveData.postValue(dataResult)
        }

    fun getCustomApplyInfoData(seasonName: String, type: Int, saleMode: String, subjectName: String) =
        viewModelScope.launch(Dispatchers.IO) {
            val dataResult = requestResultCatching {
                customApplyInfoDataWrapper(
                    this@CoursePlanApplyViewModel, seasonName, type, saleMode, subjectName
                )
            }
            customLearningApplyInfoLiveData.postValue(dataResult)
        }

    fun commitCustomUserData(map: Map<String, Any>) = viewModelScope.launch(Dispatchers.IO) {
        val dataResult = requestResultCatching { commitCustomUserDataWrapper(map) }
        commitResultLiveData.postValue(dataResult)
    }

    // 在applyInfoLiveData中找到当前所选年级下选中的文理科分组，未选分组时取第一个
    private fun findSelectedGroup(): Group? {
        // Returns null when no apply info has been posted yet, or when no entry matches the
        // selected grade.
        val applyInfoList = applyInfoLiveData.value?.data ?: return null
        val selectedApplyInfo = applyInfoList.find {
            it.gradeCh == gradeCh
        } ?: return null

        // A non-null groupName that matches no group gives null; it does not fall back to the
        // first group.
        return if (groupName != null) {
            selectedApplyInfo.groups.find {
                it.name == groupName
            }
        } else {
            selectedApplyInfo.groups[0]
        }
    }

    private fun addHeaderItem(step: Int, headerTitle: String) {
        // Header rows carry only a step and a title, and itemType 0 keeps them apart from option
        // rows.
        uiItems.add(CoursePlanApplyUiItem(step, title = headerTitle).apply { itemType = 0 })
    }

    private fun addItem(step: Int, title: String?, isFixTime: Boolean = true,
                        levelBean: LevelBean? = null,
                        customLevelBean: CustomLearningLevelBean? = null) {
        // Option rows carry either a LevelBean for the fixed-time flow or a
        // CustomLearningLevelBean for the custom flow, told apart by isFixTime, which defaults to
        // true.
        uiItems.add(CoursePlanApplyUiItem(
            step,
            title.orEmpty(),
            isFixTime = isFixTime,
            levelBean = levelBean,
            customLearningLevelBean = customLevelBean
        ))
    }

    fun addApplyGradeItems() {
        // Does nothing until getApplyInfoData has posted data. Each apply info entry becomes one
        // row, using gradeCh as both label and selection key, with grade also copied.
        val applyInfoList = applyInfoLiveData.value?.data ?: return
        applyInfoList.forEach {
            val levelBean = LevelBean(STEP_GRADE, it.gradeCh, gradeCh = it.gradeCh).apply {
                grade = it.grade
            }
            addItem(STEP_GRADE, it.gradeCh, levelBean = levelBean)
        }
    }

    private fun addCustomGradeItems() {
        val applyInfo = customLearningApplyInfoLiveData.value?.data ?: return
        // Custom grade rows are custom-flow (not fixed-time) items; the grade name is both label and value.
        applyInfo.gradeList?.forEach {
            // A missing grade name gives a row with an empty label; the entry is not skipped.
            val gradeName = it.gradeName ?: ""
            addItem(
                STEP_GRADE,
                gradeName,
                isFixTime = false,
                customLevelBean = CustomLearningLevelBean(STEP_GRADE, gradeName = gradeName, content = gradeName)
            )
        }
    }

    fun addBookItems() {
        findSelectedGroup()?.books?.forEach {
            val bookName = it.bookName.orEmpty()
            val levelBean = LevelBean(STEP_EDITION, bookName).apply {
                edition = it.bookName.orEmpty()
                // isSelected is the inverse of isCanSelect, so a book that cannot be selected
                // starts out marked.
                isSelected = !it.isCanSelect
                text = it.text
            }
            addItem(STEP_EDITION, it.bookName.orEmpty(), levelBean = levelBean)
        }
    }

    private fun addVersionItems() {
        customLearningApplyInfoLiveData.value?.data?.let {
            // Edition rows need a chosen grade; if gradeCh matches no grade, nothing follows the
            // header.
            val gradeBean = it.gradeList?.find { it.gradeName == gradeCh } ?: return
            gradeBean.versionList?.forEach {
                val versionName = it.versionName.orEmpty()
                val customLevelBean = CustomLearningLevelBean(
                    STEP_EDITION,
                    gradeName = versionName,
                    versionName = versionName
                )
                addItem(STEP_EDITION, versionName, isFixTime = false, customLevelBean = customLevelBean)
            }
        }
    }

    /**
     * Unlike the get...Data builders, this runs directly on the caller's thread and adds its own
     * header; the caller supplies the list, for example from getTeachingProgressList.
     */
    fun addTeachingProgressItems(list: List<TeachingProgress>) {
        addHeaderItem(STEP_TEACHING_PROGRESS, "教材进度")
        list.forEach {
            val desc = it.desc.orEmpty()
            val levelBean = LevelBean(STEP_TEACHING_PROGRESS, desc).apply {
                teachingProgressId = it.id
                isSelected = !it.isCanSelect
                text = it.text
            }
            addItem(STEP_TEACHING_PROGRESS, desc, levelBean = levelBean)
        }
    }

    /**
     * Goes from gradeCh to the selected group, then to the book whose bookName equals versionName;
     * returns null when any step finds nothing.
     */
    fun getTeachingProgressList(): List<TeachingProgress>? {
        findSelectedGroup()?.apply {
            books?.find {
                it.bookName == versionName
            }?.let {
                return it.teachingProgress
            }
        }
        return null
    }

    private fun addCycleTimeItem(cycle: Cycle, period: Period) {
        // Missing times become empty strings before they are formatted and stored.
        val startTime = period.startTime.orEmpty()
        val endTime = period.endTime.orEmpty()
        // The label is the day label, a space, then the range from formatTimeRangeTrimmed; the
        // same text becomes both the row title and the LevelBean text.
        val textString = "${cycle.cycleDayCh} ${formatTimeRangeTrimmed(startTime, endTime, 3)}"
        val levelBean = LevelBean(STEP_CLASS_PERIOD, textString).apply {
            cycleDay = cycle.cycleDay
            cycleDayCh = cycle.cycleDayCh
            this.startTime = startTime
            this.endTime = endTime
            periodTimeStatus = period.status
            // A FORBIDDEN period is shown but disabled.
            enabled = periodTimeStatus != LevelBean.FORBIDDEN
        }
        addItem(STEP_CLASS_PERIOD, textString, levelBean = levelBean)
    }

    /**
     * Header rows (itemType 0) never count here.
     */
    fun hasSelectedItem() = uiItems.count { it.step == STEP_GROUP && it.itemType == 1 } > 0

    /**
     * viewModelScope with no dispatcher runs on the main dispatcher. isApply picks fixed-time rows
     * from applyInfoLiveData or custom rows from customLearningApplyInfoLiveData.
     */
    fun getGradeData(isApply: Boolean = true) = viewModelScope.launch {
        addHeaderItem(STEP_GRADE, "年级")
        if (isApply) addApplyGradeItems() else addCustomGradeItems()
    }

    fun getGroupData() = viewModelScope.launch {
        addHeaderItem(STEP_GROUP, "文理科")
        // Without a matching grade, only the header is added.
        applyInfoLiveData.value?.data?.find {
            it.gradeCh == gradeCh
        }?.let {
            it.groups.forEach { group ->
                val levelBean = LevelBean(STEP_GROUP, group.name.orEmpty()).apply {
                    subjectName = group.subjectName
                }
                addItem(STEP_GROUP, group.name.orEmpty(), levelBean = levelBean)
            }
        }
    }

    fun getEditionData(isApply: Boolean = true) = viewModelScope.launch {
        addHeaderItem(STEP_EDITION, "教材版本")
        if (isApply) addBookItems() else addVersionItems()
    }

    fun getCustomTeachingProgress() = viewModelScope.launch {
        addHeaderItem(STEP_TEACHING_PROGRESS, "教材进度")
        customLearningApplyInfoLiveData.value?.data?.let {
            // return@launch ends the coroutine right after the header when the selected grade or
            // version is not found.
            val gradeBean = it.gradeList?.find { it.gradeName == gradeCh } ?: return@launch
            val versionBean = gradeBean.versionList?.find { it.versionName == versionName } ?: return@launch
            versionBean.progressList?.forEach { progress ->
                val progressName = progress.progressName ?: ""
                addItem(STEP_TEACHING_PROGRESS, progressName,
                    isFixTime = false,
                    customLevelBean = CustomLearningLevelBean(
                        STEP_TEACHING_PROGRESS,
                        gradeName = progressName,
                        progressName = progressName,
                        progressId = progress.progressId
                    ))
            }
        }
    }

    fun getClassPeriodTimeData() = viewModelScope.launch {
        addHeaderItem(STEP_CLASS_PERIOD, "学习时段")
        // Each period of each single cycle in the selected group becomes one row, so two cycles
        // with three periods each give six rows after the header.
        findSelectedGroup()?.singleCycles?.forEach { cycle ->
            cycle.periods?.forEach { period ->
                addCycleTimeItem(cycle, period)
            }
        }
    }

    /**
     * Resets the selections only. uiItems, the LiveData values and coursePlanBean stay as they
     * are, and only gradeName is cleared in customLearningLevelBean.
     */
    fun clearSelection() {
        gradeCh = null
        groupName = null
        versionName = null
        selectedId = null
        customCatalogChild = null
        customLearningLevelBean.gradeName = null
    }
}
