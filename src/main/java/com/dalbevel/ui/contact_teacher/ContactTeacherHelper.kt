/*
 * Decides whether to show the WeChat dialog or the call-teacher dialog and fetches the data each
 * one needs. show() throttles repeated taps, then branches on the user's agent flag. Each branch
 * keeps its own busy flag on this singleton. The flag is set before the request starts and cleared
 * when the dialog is shown or the request fails, so each branch has at most one request in flight
 * at a time.
 */
package com.dalbevel.ui.contact_teacher

import android.app.Activity
import app.network.ApiService
import app.util2.ClickThrottle
import com.zenvaro.http.HttpRequest
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.AcquisitionInfo
import com.dalbevel.model.SalesTeacherInfo
import result.RetrofitClient.getApiService
import dalrabex.CallTeacherDialog as SalesTeacherDialog
import app.util2.ToastUtils

object ContactTeacherHelper {

    /**
     * The name is misleading: the flag is cleared as soon as the dialog is shown, not when it is
     * dismissed.
     */
    private var isWechatDialogShowing = false
    private var isCallInfoLoading = false

    private fun createAndShowDialog(
        info: AcquisitionInfo,
        activity: Activity,
        showServiceInfo: Boolean,
        wechatConsult: String?,
        consultReason: String?
    ) {
        // The course-info variant takes only the acquisition info and activity, so wechatConsult
        // and consultReason are dropped when showServiceInfo is true.
        val dialog = if (showServiceInfo) {
            CourseInfoAddWechatDialog.Builder(info, activity).build()
        } else {
            ContactAddWechatDialog.Builder(info, activity, wechatConsult, consultReason).build()
        }
        dialog.show()
        // Because the flag is cleared here, a later call can start a new request even while this
        // dialog is still on screen.
        isWechatDialogShowing = false
    }

    private fun createAndShowCallDialog(activity: Activity, info: SalesTeacherInfo) {
        val dialog = SalesTeacherDialog.SalesTeacherDialogBuilder(activity, info).create()
        dialog.show()
        isCallInfoLoading = false
    }

    /**
     * This is public, so callers can pass their own text or request the course-info variant
     * without going through show()'s agent check.
     */
    fun checkShowWechatDialog(
        activity: Activity,
        showServiceInfo: Boolean = false,
        wechatConsult: String? = null,
        consultReason: String? = null
    ) {
        // Ignore repeated calls within 500 ms
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/contact_teacher/ContactTeacherHelpercheckShowWechatDialog(Landroid/app/Activity;ZLjava/lang/String;Ljava/lang/String;)V",
                500L
            )
        ) {
            return
        }
        // The throttle only blocks calls within 500 ms; this flag also blocks later calls while
        // the request is still running.
        if (isWechatDialogShowing) return
        isWechatDialogShowing = true
        HttpRequest.request(
            { info -> createAndShowDialog(info, activity, showServiceInfo, wechatConsult, consultReason) },
            {
                // Reset on failure so the user can try again.
                isWechatDialogShowing = false
                ToastUtils.showMessage(it.message)
            }
        ) {
            // Read inside the request block, so the value sent is the one current when the request
            // runs.
            val isNewReg = DataStoreProperty.beforeConfig.isNewReg
            getApiService(ApiService::class.java).getUserAcquisition(isNewReg)
        }
    }

    /**
     * This method has no throttle of its own; it relies on show()'s throttle plus the loading
     * flag.
     */
    private fun getCallInfo(activity: Activity) {
        if (isCallInfoLoading) return
        isCallInfoLoading = true
        HttpRequest.request(
            { info -> createAndShowCallDialog(activity, info) },
            { exception ->
                isCallInfoLoading = false
                ToastUtils.showMessage(exception.message)
            }
        ) {
            getApiService(ApiService::class.java).getSalesTeacherInfo()
        }
    }

    fun show(activity: Activity) {
        // Ignore repeated calls within 500 ms
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/contact_teacher/ContactTeacherHelpershow(Landroid/app/Activity;)V",
                500L
            )
        ) {
            return
        }
        // An isAgent of 0 opens the WeChat dialog with default text; any other value, for example
        // 1, fetches sales-teacher info and opens the call dialog.
        if (DataStoreProperty.userWechatInfo.isAgent == 0) {
            // The throttle in checkShowWechatDialog uses a different key from show()'s, so this
            // nested call is not blocked by the check that just passed.
            checkShowWechatDialog(activity)
        } else {
            getCallInfo(activity)
        }
    }

}
