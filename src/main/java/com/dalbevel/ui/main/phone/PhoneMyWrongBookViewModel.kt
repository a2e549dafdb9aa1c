/*
 * Loads the wrong-book screen's data in one coroutine, in a fixed order. It first fetches the
 * unreviewed count and publishes it, then fetches the subject list and publishes that. The review
 * step posts a navigation-tab event the first time there are unreviewed items; reviewTabShown
 * keeps that to once per instance. The subject step merges the subjects that have wrong-question
 * counts with all of the user's subjects. It then sorts the result by the preset order in
 * subjectNames.
 */
package com.dalbevel.ui.main.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.model.WrongBookReviewInfo
import com.dalbevel.model.WrongBookSubject
import com.dalbevel.model.getSubjectTypeByName
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class PhoneMyWrongBookViewModel : BaseViewModel() {
    /**
     * Set when the tab event is posted and never reset, so repeated getWrongBookInfo calls post it
     * at most once.
     */
    private var reviewTabShown = false

    val subjectLiveData: MutableLiveData<ApiResult<ArrayList<WrongBookSubject>>> = MutableLiveData()
    val reviewLiveData: MutableLiveData<ApiResult<WrongBookReviewInfo>> = MutableLiveData()

    /**
     * Sort order used in getSubjectInfo; a name missing from this array gets index -1 and sorts
     * ahead of every listed subject.
     */
    val subjectNames = arrayOf(
        "数学",
        "语文",
        "英语",
        "物理",
        "化学",
        "生物",
        "地理",
        "历史",
        "政治",
        "科学",
        "综合",
        "其他"
    )

    private suspend fun getReviewInfo() {
        val result = requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).getUnreviewCount()
        }
        reviewLiveData.postValue(result)
        if (result.isSuccess()) {
            result.data?.let {
                // 有未复习的错题时，只切换一次二级导航标签
                if (it.total != 0 && it.total > it.success && !reviewTabShown) {
                    // Reached only for a nonzero total above success, e.g. total 5, success 3;
                    // total 5, success 5 posts nothing.
                    reviewTabShown = true
                    LiveEventBus.get<Any>("secondary_navigation_tab")
                        .post(Triple(1, "", false))
                }
            }
        }
    }

    private suspend fun getSubjectInfo() {
        val result = requestResultCatching {
            val arrayList = arrayListOf<WrongBookSubject>()
            val wrongBookInfo = RetrofitClient.getService(JdApiService::class.java).getWrongBookCount()
            // Subjects that have counts keep their server order and get a subject type before the
            // merge.
            wrongBookInfo.questions?.forEach {
                it.subjectType = getSubjectTypeByName(it.subject)
                arrayList.add(it)
            }
            val subjects = RetrofitClient.getService(JdApiService::class.java).getUserAllSubjects()
            subjects?.forEach {
                // A user subject with no counted entry is added with count 0; a name already in
                // the list is not added twice.
                if (arrayList.find { wrongBookSubject ->
                        wrongBookSubject.subject == it
                    } == null) {
                    arrayList.add(
                        WrongBookSubject(
                            it,
                            0,
                            getSubjectTypeByName(it)

                        )
                    )
                }
            }

            // 按预设的科目顺序排序
            if (arrayList.size > 1) {
                // E.g. "英语" (index 2) sorts after "数学" (index 0); sortWith is stable, so names
                // with equal indexes keep their merged order.
                arrayList.sortWith { subject, subject1 ->
                    compareValues(
                        subjectNames.indexOf(subject.subject),
                        subjectNames.indexOf(subject1.subject)
                    )
                }
            }
            arrayList
        }
        subjectLiveData.postValue(result)
    }

    fun getWrongBookInfo() {
        // The two requests run one after the other, so reviewLiveData is posted before the subject
        // request even starts.
        viewModelScope.launch {
            getReviewInfo()
            getSubjectInfo()
        }
    }
}
