/*
 * Fetches note filter options and lesson lists off the main thread and publishes each result
 * through its own LiveData. The grade, term and level names are shared state: buildSelectedLabel
 * fills them from a filter tree, and loadNoteList overwrites them. Each lesson request is tagged
 * with a key so that only the latest selection's lessons are posted.
 */
package com.dalbevel.ui.note.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.dalbevel.model.note.NoteFilterData
import com.dalbevel.model.note.NoteFilterGrade
import com.dalbevel.model.note.NoteLesson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class NoteMainViewModel : BaseViewModel() {
    val filterLiveData = MutableLiveData<ApiResult<NoteFilterData>>()
    val lessonsLiveData = MutableLiveData<ApiResult<List<NoteLesson>>>()

    private var currentKey = ""

    var gradeName = ""
        private set
    var termName = ""
        private set
    var levelName = ""
        private set

    fun loadFilter(grade: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        val result = requestResultCatching {
            val service = RetrofitClient.getService(ApiService::class.java)
            service.getNoteFilterParams(grade)
        }
        // postValue is used because this coroutine runs on the IO dispatcher, not the main thread.
        filterLiveData.postValue(result)
    }

    /** 根据选中项（无选中时取第一项）生成 "年级 · 学期 · 层级" 文本 */
    fun buildSelectedLabel(grades: List<NoteFilterGrade>?): String {
        if (grades == null) return ""
        // An empty list at any depth returns "" early, leaving the deeper names unchanged. For
        // example, a grade with no terms updates gradeName but keeps the previous termName and
        // levelName.
        val g = grades.find { it.isSelected } ?: grades.firstOrNull() ?: return ""
        gradeName = g.gradeName
        val t = g.terms.find { it.isSelected } ?: g.terms.firstOrNull() ?: return ""
        termName = t.termName
        val lv = t.levels.find { it.isSelected } ?: t.levels.firstOrNull() ?: return ""
        levelName = lv.levelName
        return "$gradeName · $termName · $levelName"
    }

    fun loadNoteList(grade: Int, gradeName: String, termName: String, levelName: String) {
        this.gradeName = gradeName
        this.termName = termName
        this.levelName = levelName
        // Suppose level A is requested, then level B before A's response arrives. currentKey then
        // holds B's key, so A's result is dropped at the check below.
        val key = "$grade $gradeName $termName $levelName"
        currentKey = key

        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                val service = RetrofitClient.getService(ApiService::class.java)
                service.getNoteLessons(grade, gradeName, termName, levelName)
            }
            // 仅当筛选条件在请求期间未变化时才发布结果
            if (currentKey == key) {
                lessonsLiveData.postValue(result)
            }
        }
    }
}
