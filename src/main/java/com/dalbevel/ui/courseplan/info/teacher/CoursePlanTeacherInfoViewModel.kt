/*
 * Loads a course plan's teachers for the activity and builds the teaching-approach text that the
 * activity displays. Requests run in viewModelScope and publish their result through
 * teacherLiveData, which the activity observes.
 */
package com.dalbevel.ui.courseplan.info.teacher

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.dalbevel.model.courseplan.CoursePlanTeacher
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class CoursePlanTeacherInfoViewModel : BaseViewModel() {

    val teacherLiveData = MutableLiveData<ApiResult<CoursePlanTeacher>>()

    /**
     * Level descriptions keyed A to E; only the "复习" sale mode looks them up.
     */
    private val planDescriptions = mapOf(
        "A" to "针对成绩优异的同学，以方法技巧的训练为主，拓展学科思维，提高解决难题的能力，攻破压轴题，冲刺满分。",
        "B" to "针对成绩较好的同学，强化对知识方法的应用，通过练习常考重点题型在原有分数基础上巩固拔高，目标考试时除压轴难题外不丢分。",
        "C" to "针对成绩中等的同学，在巩固知识的基础上，加强对方法的应用训练。内容设计由浅入深，帮助同学们逐步掌握新题型，提高综合分析能力。",
        "D" to "以巩固知识和学会应用解题为目的，先听知识讲解再练题，以基础常考题型为主，帮助同学掌握知识和方法的常见应用，目标考试时基础题不丢分。",
        "E" to "以新知识点的讲解和知识方法的直接应用为主，先讲知识再练题，帮助同学轻松，高效的接受新知识并应用其解决一些简单常考题目。"
    )


    fun loadPlanClassTeachers(grade: Int, subject: String) = viewModelScope.launch {
        val result = requestResult {
            RetrofitClient.getService(ApiService::class.java).getCoursePlanTeachers(grade, subject)
        }
        // postValue publishes without needing the main thread, and LiveData delivers the value to
        // observers on the main thread.
        teacherLiveData.postValue(result)
    }


    /**
     * The result always starts with the fixed label, and the sale mode picks the text after it.
     * For example, mode "复习" with levelKey "B" appends the B entry, while levelKey "F" or any
     * unlisted mode leaves only the label.
     */
    fun getTeachingIdea(model: String, levelKey: String): String {
        return buildString {
            append("备课思路：")
            append(
                when (model) {
                    "预习" -> "以掌握基础知识和其直接应用为目标，知识点讲解和练习穿插进行。内容设计由浅入深，先讲方法再应用做题，帮助同学轻松，高效地接受新知识。"
                    "复习" -> planDescriptions[levelKey] ?: ""
                    else -> ""
                }
            )
        }
    }
}
