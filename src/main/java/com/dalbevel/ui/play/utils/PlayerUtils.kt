package com.dalbevel.ui.play.utils

import android.app.Activity
import android.content.Intent
import android.os.SystemClock

import com.zenvaro.http.HttpRequest
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.offline.PlayerOfflineActivity
import com.dalbevel.ui.play.microPlayer.MicroPlayerActivity
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.utils.UserUtils

import elverel.ElveRelManager

import app.network.ApiService
import app.dialog4.LoadingManager
import app.util2.NetworkUtils
import result.RetrofitClient
import app.util2.ToastUtils

object PlayerUtils {

    /**
     * One timestamp shared by the offline and online launch paths, so a click on either blocks
     * both for one second.
     */
    private var lastClickTime = 0L

    fun checkCanPlayFreeCourse(
        activity: Activity,
        title: String? = null,
        hasContact: Boolean = false,
        onSuccess: () -> Unit
    ) {
        val uid = UserUtils.instanceHolder.user.userID

        // The bypass path skips the loading dialog and the server check entirely.
        if (ElveRelManager.shouldBypassCourseRestrictions(uid)) {
            onSuccess.invoke()
            return
        }

        LoadingManager.attach(activity).showDefaultLoading()
        HttpRequest.request({
            LoadingManager.dismiss()
            // Only exactly 1 allows playback; any other value shows the contact dialog instead.
            if (it.canListenSSX == 1) {
                onSuccess.invoke()
            } else {
                ContactTeacherHelper.checkShowWechatDialog(activity, hasContact, null, title)
            }
        }, {
            // The loading dialog is dismissed on both the success and the error callback, so it
            // never stays up after the request ends.
            LoadingManager.dismiss()
            ToastUtils.showError(it.errorMessage)
        }) {
            RetrofitClient.getService(ApiService::class.java).checkCanEnterFreeCourse()
        }
    }

    fun openOfflineLesson(
        activity: Activity,
        lesson: PlayLesson,
        nextLessons: ArrayList<PlayLesson>? = null
    ) {
        openOfflineLessons(activity, arrayListOf(lesson), nextLessons)
    }

    fun openOfflineLessons(
        activity: Activity,
        lessons: ArrayList<PlayLesson>, nextLessons: ArrayList<PlayLesson>?
    ) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot defeat the debounce.
        // Example: accepted click at 5000 ms, a click at 5800 is ignored, one at 6000 passes. The
        // timestamp moves only on accepted clicks.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()
        startOfflinePlayer(activity, lessons, nextLessons)
    }

    fun playLesson(
        activity: Activity,
        lesson: PlayLesson,
        nextLessons: ArrayList<PlayLesson>? = null,
        enableMicroPlay: Boolean = false
    ) {
        playLessons(activity, arrayListOf(lesson), nextLessons, enableMicroPlay)
    }

    fun playLessons(
        activity: Activity,
        lessons: ArrayList<PlayLesson>,
        nextLessons: ArrayList<PlayLesson>? = null,
        enableMicroPlay: Boolean = false
    ) {
        // The timestamp is stamped before the network check, so a tap while offline still blocks a
        // retry for one second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShort("当前网络不可用")
            return
        }
        startPlayerActivity(activity, lessons, nextLessons, enableMicroPlay)
    }

    private fun startOfflinePlayer(
        activity: Activity,
        lessons: ArrayList<PlayLesson>,
        nextLessons: ArrayList<PlayLesson>?
    ) {
        val intent = Intent(activity, PlayerOfflineActivity::class.java)
        intent.putParcelableArrayListExtra("lessons", lessons)
        // The extra is left out when null, so the player sees no "nextPlayLessons" key rather than
        // an empty list.
        nextLessons?.let {
            intent.putParcelableArrayListExtra("nextPlayLessons", nextLessons)
        }
        activity.startActivity(intent)
    }

    private fun startPlayerActivity(
        activity: Activity,
        lessons: ArrayList<PlayLesson>,
        nextLessons: ArrayList<PlayLesson>?,
        enableMicroPlay: Boolean
    ) {
        // lessons[0] is read only when enableMicroPlay is false and the user is a micro user
        // (short-circuit). An empty list then throws; otherwise it is never indexed.
        val intent = Intent(
            activity,
            if (enableMicroPlay || (DataStoreProperty.commonConfig.styles.isMicroUser && lessons[0].hasMicro))
                MicroPlayerActivity::class.java
            else PhonePlayerActivity::class.java
        )
        intent.putParcelableArrayListExtra("lessons", lessons)
        nextLessons?.let {
            intent.putParcelableArrayListExtra("nextPlayLessons", nextLessons)
        }
        activity.startActivity(intent)
    }
}
