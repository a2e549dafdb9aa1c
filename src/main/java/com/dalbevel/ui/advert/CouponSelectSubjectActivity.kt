/*
 * Shows a web page for choosing a subject and acts on its "startLearn" call. When the page sends a
 * subject name, JsBridge takes one of two paths depending on processStyle. If processStyle is not
 * 1, it asks the view model for guide course info, and the liveData observer set up in l() turns
 * the result into a ToCourseInfo and exits. If processStyle is 1, it stores flags and the subject
 * directly and exits. Every exit goes through exitPage, which updates the stay time whose start
 * l() records.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge as BaseJsBridge
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import app.util2.ToastUtils as q
import com.microsoft.clarity.dd.j
import com.microsoft.clarity.ed.a
import com.microsoft.clarity.ed.b
import app.util.Logger as c
import app.util2.TimeUtil as r
import com.microsoft.clarity.ng.e
import app.databinding.OfficeWebBinding as g4
import com.microsoft.clarity.za.o
import com.dalbevel.model.ToCourseInfo
import com.dalbevel.utils.Utils
import org.json.JSONObject

class CouponSelectSubjectActivity :
    j<g4, CouponSelectSubjectViewModel>() {
    override fun l() {
        // Stay-time start; exitPage's updateStayTime call relies on this being set before any exit
        // path runs.
        j().stayTime = r.getServerTime()
        val processStyle = e.d().styles.processStyle
        // processStyle 1 maps to 2; any other value maps to 1.
        e.I(if (processStyle == 1) 2 else 1)

        // Receives results only from getGuideCourseInfo, which the bridge calls when processStyle
        // is not 1.
        j().liveData.observe(this) {
            o.d()
            if (it.isSuccess()) {
                // If either half of the pair is null, the observer returns without exiting, so the
                // page stays open.
                val course = it.data()?.first ?: return@observe
                val groupInfo = it.data()?.second ?: return@observe
                // The extra must be a String here, or the cast throws.
                val examDate = it.extra() as String
                e.E(ToCourseInfo(course, groupInfo, examDate))
                exitPage()
                a.e(true)
            } else {
                // On failure the error message is shown and the page stays open.
                q.show(it.error()?.message)
            }
        }
        Utils.collectEvent(1004, e.p())
    }

    /**
     * Stay time is updated before leaving, so every exit path records it.
     */
    fun exitPage() {
        j().updateStayTime()
        com.microsoft.clarity.ef.e.b(this@CouponSelectSubjectActivity)
    }

    /**
     * super is not called, so back presses also go through exitPage.
     */
    override fun onBackPressed() {
        exitPage()
    }

    override fun i(): Int = R.layout.activity_webview

    override fun k(): Class<CouponSelectSubjectViewModel> =
        CouponSelectSubjectViewModel::class.java

    override fun o(): Boolean = true

    override fun E(): StateConstraintLayout = h().stateLayout

    override fun G(): ViewStub = h().viewStubProxy.viewStub

    override fun H(): JDWebView = h().webView

    override fun C(): String =
        "https://wap.lessonsite.example/pages/LimitedTimeOffer/Subject/Subject"

    override fun D(): JsBridge = JsBridge()

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, CouponSelectSubjectActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Handles actions sent from the web page
    inner class JsBridge : BaseJsBridge(this@CouponSelectSubjectActivity) {
        /**
         * Base handling runs first, then the rest is posted to the UI thread; actions other than
         * "startLearn" get no extra handling.
         */
        override fun onJsCall(action: String?, data: JSONObject?,  callbackId: String?) {
            super.onJsCall(action, data, callbackId)
            val activity = this@CouponSelectSubjectActivity
            activity.runOnUiThread {
                if (action == "startLearn") {
                    // Reads a nested object, e.g. {"data":{"subjectName":"Math"}} gives "Math"; a
                    // missing inner object gives null.
                    val subjectName = data?.optJSONObject("data")
                        ?.optString("subjectName")
                    // A missing or empty name exits and logs without requesting anything.
                    if (subjectName.isNullOrEmpty()) {
                        activity.exitPage()
                        c.e("获取科目失败")
                        return@runOnUiThread
                    }
                    val processStyle = e.d().styles.processStyle
                    if (processStyle != 1) {
                        // o.c(activity).h() here is paired with o.d() at the top of the observer
                        // in l().
                        o.c(activity).h()
                        activity.j().getGuideCourseInfo(subjectName)
                    } else {
                        // Style 1 skips the request and exits right after storing the flags and
                        // subject.
                        a.f(true)
                        b.k0(true)
                        b.p0(subjectName)
                        activity.exitPage()
                    }
                }
            }
        }
    }
}
