/*
 * Fetches the unreviewed wrong-question count and a per-subject wrong-question list, then
 * publishes each result through its own LiveData. getWrongBookInfo starts one coroutine that calls
 * the review request first and the subject request second. The subject list merges the server's
 * counts with the user's other subjects, then sorts them by subjectNames. Each request is wrapped
 * by requestResultCatching before it is posted.
 */
package com.dalbevel.ui.main.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalbevel.model.WrongBookReviewInfo
import com.dalbevel.model.WrongBookSubject
import com.dalbevel.model.getSubjectTypeByName
import result.RetrofitClient as ApiClient
import result.ApiResult as Resource
import kotlinx.coroutines.launch
import app.network.ApiService
import app.base.BaseViewModel

class PhoneWrongBookViewModel : BaseViewModel() {
    val subjectLiveData = MutableLiveData<Resource<ArrayList<WrongBookSubject>>>()
    val reviewLiveData = MutableLiveData<Resource<WrongBookReviewInfo>>()

    /**
     * The position in this array sets the display order. indexOf returns -1 for a name not listed,
     * so that subject sorts before all listed ones.
     */
    val subjectNames = arrayOf(
        "数学", "语文", "英语",
        "物理", "化学", "生物",
        "地理", "历史", "政治",
        "科学", "综合", "其他"
    )

    private suspend fun getReviewInfo() {
        val resource = requestResultCatching {
            ApiClient.create(ApiService::class.java).getUnreviewCount()
        }
        reviewLiveData.postValue(resource)
    }

    private suspend fun getSubjectInfo() {
        val resource = requestResultCatching {
            val subjectList = arrayListOf<WrongBookSubject>()
            // If questions is null, nothing is added here and the list is built only from
            // getUserAllSubjects.
            ApiClient.create(ApiService::class.java).getWrongBookCount().questions?.forEach {
                it.subjectType = getSubjectTypeByName(it.subject)
                subjectList.add(it)
            }
            // Add subjects that have no wrong questions yet
            ApiClient.create(ApiService::class.java).getUserAllSubjects()?.forEach { name ->
                if (subjectList.none { it.subject == name }) {
                    // A subject that has no server entry is added with a count of 0.
                    subjectList.add(WrongBookSubject(name, 0, getSubjectTypeByName(name)))
                }
            }
            // Order subjects by their position in subjectNames
            if (subjectList.size > 1) {
                // For example, 英语 has index 2 and 数学 has index 0, so 数学 comes first. sortWith is
                // stable, so subjects with equal indices, such as two unlisted ones, keep the
                // order they were added in.
                subjectList.sortWith { o1, o2 ->
                    subjectNames.indexOf(o1.subject) compareTo subjectNames.indexOf(o2.subject)
                }
            }
            return@requestResultCatching subjectList
        }
        subjectLiveData.postValue(resource)
    }

    fun getWrongBookInfo() {
        viewModelScope.launch {
            // These calls run one after the other in the same coroutine, so the review result is
            // posted before the subject requests begin.
            getReviewInfo()
            getSubjectInfo()
        }
    }
}
