/*
 * Holds the main screen's state: whether to show a gift course, the JDL layout, a login reminder
 * and an AI test banner, plus today's correct rate. It also clears a large cache directory and
 * uploads statistics events. checkActivityInfo records the current request ID, runs the four
 * checks in order on the IO dispatcher, and switches to the main thread to publish each result. A
 * result is published only if its ID still matches the counter. resetState raises the counter, so
 * results from checks started earlier are dropped, and then clears the published values.
 */
package com.dalbevel.ui.main

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import app.ui.AccountStateValue
import app.util2.FileUtils
import app.util2.TimeUtil
import com.zenvaro.http.HttpRequest
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.AITestBanner
import com.dalbevel.model.GiftCourseInfo
import com.dalbevel.model.RemindLoginPad
import com.dalbevel.model.StEventMap
import com.dalbevel.model.VersionInfo
import com.dalbevel.statistics.StUploader
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient
import java.util.concurrent.atomic.AtomicLong

class MainViewModel : BaseViewModel() {
    var versionInfo: VersionInfo?=null
    private var lastClearTime=0L
    private val giftCourseMutable = MutableLiveData<ApiResult<GiftCourseInfo>>()
    val giftCourseLiveData: MutableLiveData<ApiResult<GiftCourseInfo>> = giftCourseMutable

    // 显示JDL布局
    private val showJdlMutable = MutableLiveData<Boolean>()
    val showJdlLiveData: MutableLiveData<Boolean> = showJdlMutable

    private val correctRateMutable = MutableLiveData<Int>()
    val correctRateLiveData: MutableLiveData<Int> = correctRateMutable

    private val remindLoginPadMutable = MutableLiveData<AccountStateValue<ApiResult<RemindLoginPad>>>()
    val remindLoginPadLiveData = remindLoginPadMutable

    private val aiTestBannerMutable = MutableLiveData<AccountStateValue<ApiResult<AITestBanner>>>()
    val aiTestBannerLiveData = aiTestBannerMutable

    /**
     * The generation counter shared by every check. It only grows, through resetState, so an ID
     * taken before a reset can never match again.
     */
    private val requestCounter = AtomicLong(0)

    /**
     * 检查请求ID是否是最新的（线程安全）
     */
    fun isLatestRequest(requestId: Long): Boolean {
        return requestId == requestCounter.get()
    }

    /**
     * 获取当前请求ID
     */
    fun getCurrentRequestId(): Long {
        return requestCounter.get()
    }

    fun checkActivityInfo() {
        // The ID is read before launching, so a reset that happens while the requests are in
        // flight makes their results stale.
        val requestId = requestCounter.get()
        // The checks run one after another in this single coroutine, so a slow banner request
        // delays the other three.
        viewModelScope.launch(Dispatchers.IO) {
            getAiTestBanner(requestId)
            checkGiftCourse(requestId)
            checkShowJDL(requestId)
            checkRemindLoginPad(requestId)
        }
    }

    private suspend fun updateShowJdl(requestId: Long, isShow: Boolean) {
        withContext(Dispatchers.Main) {
            // 检查请求是否仍然有效
            if (isLatestRequest(requestId)) {
                showJdlMutable.value = isShow
            }
        }
    }

    private suspend fun checkGiftCourse(requestId: Long) {
        val result = requestResultCatching {
            val userID = UserUtils.getInstance().user.userID
            val api = RetrofitClient.getService(JdApiService::class.java)
            api.checkHasIntroduce(userID)
        }
        withContext(Dispatchers.Main) {
            // 检查请求是否仍然有效
            if (isLatestRequest(requestId)) {
                giftCourseMutable.value = result
            }
        }
    }

    private suspend fun checkRemindLoginPad(requestId: Long) {
        val result = requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).getLearningMachineAlert()
        }
        withContext(Dispatchers.Main) {
            if (isLatestRequest(requestId)) {
                // Wrapping the result with its request ID lets observers compare it against
                // getCurrentRequestId.
                remindLoginPadMutable.value = AccountStateValue(requestId, result)
            }
        }
    }

    private suspend fun checkShowJDL(requestId: Long) {
        val isChargeAccount=UserUtils.getInstance().user.ischargeaccount
        // Only an account whose ischargeaccount is exactly 1 reaches the network. Null or any
        // other value publishes false at once.
        if(isChargeAccount==null||isChargeAccount!=1){
            updateShowJdl(requestId,false)
            return
        }
        val result = requestResult {
            RetrofitClient.getService(JdApiService::class.java).checkAuthDayQuiz()
        }
        // A failed request, null data, or isAuth being false all hide the layout.
        val showJdl = if (result.isSuccess()) {
            val authJDL = result.data
            authJDL != null && authJDL.isAuth
        } else {
            false
        }
        updateShowJdl(requestId, showJdl)
    }

    private suspend fun getAiTestBanner(requestId: Long){
        val today = TimeUtil.formatNow("yyyy-MM-dd")
        // If the stored day equals today's yyyy-MM-dd date, the banner is skipped entirely and the
        // previous value is left as it is.
        if(today==DataStoreProperty.aiTestBannerDay) return
        val result=requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).getAiTestBanner()
        }
        // Failures are not published, so an earlier banner value stays in place.
        if(!result.isSuccess())return
        withContext(Dispatchers.Main){
            if (isLatestRequest(requestId)) {
                aiTestBannerMutable.value= AccountStateValue(requestId, result)
            }
        }
    }

    /**
     * 重置所有状态，使正在进行的异步请求结果失效
     */
    fun resetState() {
        // 增加请求ID，使之前的请求都无效
        requestCounter.incrementAndGet()

        // 清空LiveData值
        giftCourseMutable.value = null
        // The JDL flag is reset to false rather than null, so observers read it as hidden. These
        // setters use value, so resetState must be called on the main thread.
        showJdlMutable.value = false
        remindLoginPadMutable.value = null
        aiTestBannerMutable.value = null
    }

    fun checkAndClearCache()= viewModelScope.launch(){
        // Every call refreshes lastClearTime, even a skipped one. The size check therefore only
        // runs once 30 seconds pass between two calls.
        if(SystemClock.elapsedRealtime()-lastClearTime<1*30000){
            lastClearTime=SystemClock.elapsedRealtime()
            return@launch
        }
        lastClearTime=SystemClock.elapsedRealtime()
        withContext(Dispatchers.IO){
            val cacheDir=FileUtils.getCacheDir(MainApplication.getInstance())
            val size=FileUtils.getDirSize(cacheDir)
            // The whole cache directory is deleted only when its size exceeds 104,857,600 bytes.
            if(size>CLEAR_LIMIT_SIZE){
                FileUtils.deleteDir(cacheDir)
            }
        }
    }

    fun checkCorrectRate(){
        viewModelScope.launch(Dispatchers.IO) {
            // The rate stays 100 when the request fails or returns no data, and becomes 0 when
            // there are no questions.
            var correctRate = 100.toFloat()
            val result = requestResult {
                RetrofitClient.getService(JdApiService::class.java).getExpQuestionNum()
            }
            if (result.isSuccess()) {
                val todayCorrectRate = result.data
                if (todayCorrectRate != null) {
                    val total = todayCorrectRate.list.total + todayCorrectRate.pclist.total.toFloat()
                    if (total==0f){
                        correctRate = 0f
                    } else {
                        var right = todayCorrectRate.list.right + todayCorrectRate.pclist.right.toFloat()
                        // For example, 3 right of 4 plus 5 right of 6 gives 8 / 10 * 100 = 80.
                        // toInt then truncates, so 2 of 3 becomes 66.
                        correctRate = right / total * 100
                    }
                }
            }
            // postValue is used because this coroutine runs on the IO dispatcher.
            correctRateMutable.postValue(correctRate.toInt())
        }
    }

    fun uploadJdlEvent(event:Int){
        // GlobalScope keeps the upload running after this ViewModel is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.request {
                val eventMap=StEventMap().jdlEvent(event)
                StUploader.upload(eventMap.map)
            }
        }
    }

    /**
     * Runs on GlobalScope's default dispatcher, and the upload result is discarded.
     */
    fun uploadHeartBeat(stype:String)=GlobalScope.launch {
        val eventMap=StEventMap().giftEvent(stype)
        requestResultCatching {
            StUploader.upload(eventMap.map)
        }
    }

    companion object{
        /**
         * 100 MiB, measured in bytes.
         */
        private const val CLEAR_LIMIT_SIZE=100*1024*1024L
    }
}
