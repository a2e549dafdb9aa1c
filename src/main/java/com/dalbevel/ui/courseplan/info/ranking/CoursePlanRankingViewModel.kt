/*
 * Requests the course-plan ranking list on the IO dispatcher and post-processes it before
 * publishing it through rankingLiveData. Post-processing marks the current user's entries, formats
 * each learning time, and removes the first entry to keep it as selfRanking. Because this work
 * happens inside the request block before postValue, observers receive a list that already lacks
 * the self entry. They can then read that entry through getSelfRanking.
 */
package com.dalbevel.ui.courseplan.info.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CoursePlanRanking
import com.dalbevel.model.courseplan.CoursePlanRankingList
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiService
import result.ApiResult
import result.RetrofitClient

class CoursePlanRankingViewModel : BaseViewModel() {

    /**
     * selfRanking is cleared first so that a response with a null or empty list leaves no stale
     * self entry. This method runs only when the request returns a list.
     */
    private fun handelRankingLiveData(ranking: CoursePlanRankingList) {
        selfRanking = null
        ranking.list?.forEach {
            if (it.userId == UserUtils.instance.user.userID) {
                it.isSelf = true
            }
            // learningTime is split into hours and minutes after the study prefix. For example,
            // 3725 gives 1 hour and (3725 - 3600) / 60 = 2 minutes, and 3600 gives hours alone.
            // Values under 60 show "--".
            it.learningTimeStr = if (it.learningTime > 0 && it.learningTime >= 60) {
                val hours = it.learningTime / 3600
                val minutes = (it.learningTime - hours * 3600) / 60
                var str = "学习"
                if (hours > 0) {
                    str = "${str}${hours}小时"
                }
                if (minutes > 0) {
                    str = "$str${minutes}分钟"
                }
                str
            } else {
                "--"
            }
        }
        // The first entry holds the current user's own ranking
        selfRanking = ranking.list?.takeIf { it.isNotEmpty() }?.removeAt(0)
    }


    var planBean: CoursePlanBean? = null
    val rankingLiveData = MutableLiveData<ApiResult<CoursePlanRankingList>>()
    /**
     * Written on the IO thread during processing and read by the activity once the LiveData update
     * has been delivered.
     */
    private var selfRanking: CoursePlanRanking? = null

    fun getSelfRanking(): CoursePlanRanking? {
        return selfRanking
    }

    fun loadRanking(
        seasonId: Int, grade: Int, subject: String, saleMode: String, levelKey: String
    ) {
        // The ranking type is fixed at 2 for every request made through this entry point.
        getRanking(seasonId, grade, subject, saleMode, levelKey, 2)
    }

    fun getRanking(
        seasonId: Int,
        grade: Int,
        subject: String,
        saleMode: String,
        studyLevel: String,
        rankingType: Int
    ) {
        // Runs off the main thread, which is why the result is published with postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).getRankingList(
                    seasonId, grade, subject, saleMode, studyLevel, rankingType
                ).also {
                    handelRankingLiveData(it)
                }
            }
            rankingLiveData.postValue(result)

        }
    }
}
