/*
 * An ExceptionHandler whose convert method always returns null. Its redirect method opens the
 * activity set through setTargetClass, starting from the top activity or a new task, and does
 * nothing until that is set. The target is companion state shared by all instances.
 * handleException logs every throwable and reports it only when report is true and it is not a
 * cancellation.
 */
package app.runtime

import android.content.Intent
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import app.errorhandling.ExceptionHandler
import app.util2.ActivityStackManager
import app.util.Logger
import java.util.concurrent.CancellationException

class ExceptionRedirector : ExceptionHandler {

    companion object {
        /**
         * 重定向的activity
         */
        private var targetClass: Class<*>? = null

        fun setTargetClass(cls: Class<*>?) {
            targetClass = cls
        }
    }

    override fun convert(throwable: Throwable?): ApiException? {
        return  null
    }


    /**
     * 重定向页面
     */
    override fun redirect(throwable: Throwable) {
        val cls = targetClass ?: return
        val intent = Intent()
        intent.setClass(MainApplication.getInstance(), cls)
        ActivityStackManager.getInstance().getTopActivity()?.let {
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
        } ?: let {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MainApplication.getInstance().startActivity(intent)
        }
    }


    override fun handleException(throwable: Throwable, report: Boolean) {
        Logger.e("handleException", throwable)
        // Coroutine cancellation exceptions are this same JVM type, so cancelled coroutines are
        // logged but never reported.
        if (report && throwable !is CancellationException) {
            CrashReportCenter.reportException(throwable)
        }
    }
}
