/*
 * Loads the options for applying on a student's behalf, turns the groups of one chosen grade into
 * per-subject trees of selectable items, and submits the final selection. getApplyInfo fills
 * gradeList from the network, selectGrade reads that loaded value and posts the built trees to
 * subjectList, and submit posts the server's reply to submitResult. selectGrade does nothing
 * useful until gradeList holds data, so getApplyInfo must complete first. Each subject tree lists
 * the subject's levels, then one mode node per sale mode, and each mode node holds level choices
 * followed by time slots with their first-date lists.
 */
package com.dalbevel.ui.courseplan.info.proxyapply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.TimeUtil
import com.dalbevel.model.courseplan.CoursePlanApplyCheck
import com.dalbevel.model.courseplan.ProxyApplyGrade
import com.dalbevel.model.courseplan.ProxyApplySubject
import com.dalbevel.model.courseplan.apply.ApplySubmitList
import com.dalbevel.model.courseplan.apply.SubjectApplyInfoList
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateInfo
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateListInfo
import com.dalbevel.model.courseplan.apply.TreeGroupGradeInfo
import com.dalbevel.model.courseplan.apply.TreeGroupLevelInfo
import com.dalbevel.model.courseplan.apply.TreeGroupModeInfo
import com.dalbevel.model.courseplan.apply.TreeGroupTimeCycleInfo
import app.courseplan3.formatTimeRangeTrimmed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse

class ProxyApplyViewModel : BaseViewModel() {
    var selectedIndex = MutableLiveData(0)

    val gradeList = MutableLiveData<ApiResult<List<ProxyApplyGrade>>>()
    val subjectList = MutableLiveData<List<SubjectApplyInfoList>>()
    val submitResult = MutableLiveData<ApiResult<ApiResponse>>()

    var errorMessage = MutableLiveData<String?>(null)

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var applyCheck: CoursePlanApplyCheck

    fun getApplyInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required because this runs on the IO dispatcher, where setValue would
            // fail. Whatever requestResult returns, success or failure, is posted.
            gradeList.postValue(requestResult {
                RetrofitClient.getService(ApiService::class.java).getStudentApplyInfo()
            })
        }
    }

    fun selectGrade(gradeInfo: TreeGroupGradeInfo) {
        viewModelScope.launch(Dispatchers.Default) {
            // Only the first grade whose grade equals gradeInfo.id is used. If nothing matches, or
            // its groups are null, nothing is posted and subjectList keeps its previous list.
            gradeList.value?.data?.firstOrNull { it.grade == gradeInfo.id }?.groups?.let {
                subjectList.postValue(buildSubjectInfos(it))
            }
        }
    }

    val timeCycleInfos = ArrayList<TreeGroupTimeCycleInfo>()

    fun submit(infos: ApplySubmitList) {
        viewModelScope.launch(Dispatchers.IO) {
            // The result is posted from the IO thread. Observers receive only the latest value if
            // several submits finish close together.
            submitResult.postValue(
                requestResult {
                    RetrofitClient.getService(ApiService::class.java).commitApplyInfo(infos)
                }
            )
        }
    }

    /**
     * Produces one SubjectApplyInfoList per input subject, in input order. A subject with null
     * levels and null saleModes still yields an entry with an empty item list.
     */
    private fun buildSubjectInfos(list: List<ProxyApplySubject>): List<SubjectApplyInfoList> {
        val subjectInfos = mutableListOf<SubjectApplyInfoList>()
        list.forEach { subject ->
            val subjectItems = mutableListOf<com.dalbevel.model.adapteritem.TreeGroupInfoItem>()
            subject.levels?.let { subjectItems.addAll(it) }
            subject.saleModes?.forEach { saleMode ->
                val modeInfo = TreeGroupModeInfo(
                    mode = saleMode.type,
                    name = saleMode.desc,
                    introduction = subject.modeSuggestion
                )

                val modeItems = mutableListOf<com.dalbevel.model.adapteritem.TreeGroupInfoItem>()

                // Level choices depend on the mode's desc, so two modes of the same subject can
                // offer different level sets.
                modeItems.addAll(buildLevelInfos(saleMode.desc))

                // The same cycles and periods are rebuilt under every sale mode. With two modes
                // and three periods, each mode node gets its own three time entries.
                subject.cycles?.forEach { cycle ->
                    cycle.periods?.forEach { period ->
                        val startTime = period.startTime.orEmpty()
                        val endTime = period.endTime.orEmpty()
                        val timeLabel = formatTimeRangeTrimmed(startTime, endTime, 3)
                        // A slot is enabled only when status is exactly 0. Any other value,
                        // including null, disables it.
                        val timeInfo =
                            com.dalbevel.model.courseplan.apply.TreeGroupTimeCycleInfo(
                                name = "${cycle.cycleDayCh} $timeLabel",
                                cycleDayCode = cycle.cycleDay,
                                period = "${period.startTime}-${period.endTime}",
                                startTime = TimeUtil.parseDateMillis(period.startTime, "HH:mm:ss"),
                                endTime = TimeUtil.parseDateMillis(period.endTime, "HH:mm:ss"),
                                enabled = period.status == 0
                            )

                        val firstDateInfos = mutableListOf<TreeGroupFirstDateInfo>()
                        // Each training time string serves as both the display name and the start
                        // value.
                        period.trainingTimes?.forEach { trainingTime ->
                            firstDateInfos.add(
                                TreeGroupFirstDateInfo(
                                    name = trainingTime,
                                    startTime = trainingTime
                                )
                            )
                        }
                        // The time node always has exactly one child list, even when trainingTimes
                        // is null or empty, in which case that list is empty.
                        timeInfo.nextInfoList = listOf(
                            TreeGroupFirstDateListInfo(firstDateInfos)
                        )
                        modeItems.add(timeInfo)
                    }
                }
                modeInfo.nextInfoList = modeItems
                subjectItems.add(modeInfo)
            }
            // A null subject name becomes an empty string.
            subjectInfos.add(SubjectApplyInfoList(subject.subjectName ?: "", subjectItems))
        }
        return subjectInfos
    }

    fun buildLevelInfos(saleModelString: String): List<TreeGroupLevelInfo> {
        // Review courses offer five difficulty levels, other courses two
        val isFuXi = saleModelString.contains("复习")
        // A new list is built on every call, so callers may keep or modify it without affecting
        // other modes.
        return if (isFuXi) listOf(
            TreeGroupLevelInfo(
                "A",
                "尖刀难度",
                "深入剖析学科难点，冲刺满分：以高考题为切入点，难题为主，含少量思维拓展题，能让你举一反三。",
                "95分以上"
            ),
            TreeGroupLevelInfo(
                "B",
                "精英难度",
                "在保障基础题不丢分的情况下突破难题：以期中期末常考题为切入点，中档题型为主，含少量基础题和压轴难题。",
                "85分以上"
            ),
            TreeGroupLevelInfo(
                "C",
                "培优难度",
                "经典题型融会贯通：以基础题型和中档题型为主，含少量知识点方法讲解，夯实基础，掌握重难点。",
                "60分以上"
            ),
            TreeGroupLevelInfo(
                "D",
                "启航难度",
                "掌握基本方法及解题技能：含知识点讲解、基础题型以及常考中档题，夯实基础、争取及格。"
            ),
            TreeGroupLevelInfo(
                "E",
                "勤学难度",
                "预习或完全没学：知识点讲解、基础题型以及少量常考中档题，帮你拿到基础分数。",
                "50分以上"
            ),
        ) else listOf(
            TreeGroupLevelInfo(
                "A",
                "卓越难度",
                "新知识讲解、基础题型以及中档核心常考题，开学后能有更多的时间攻克难题，助你拿到满分。",
                "70分以上"
            ),
            TreeGroupLevelInfo(
                "B",
                "夯实难度",
                "新知识点解、基础题型以及少量中档核心常考题，开学后能跟上学校进度，获得基础分数。",
                "70分以下"
            ),
        )
    }
}
