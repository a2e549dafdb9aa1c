/*
 * When redirect is called, opens the Activity class held in CookieHelper.webViewClass, and does
 * nothing if that is null. It starts from the top activity with a fade transition, or from the
 * application context otherwise.
 */
package app.runtime

import android.content.Intent
import com.zenvaro.jd100.R
import com.zenvaro.webview.CookieHelper
import com.dalbevel.MainApplication
import app.util2.ActivityStackManager
import app.webevent.WebListener

/**
 * 重定向到Activity
 */
class ActivityRedirector : WebListener {
    override fun redirect() {
        val cls = CookieHelper.webViewClass ?: return
        val intent = Intent()
        intent.setClass(MainApplication.getInstance(), cls)
        ActivityStackManager.getInstance().getTopActivity()?.let {
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
        } ?: let {
            // Starting an activity from the application context needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MainApplication.getInstance().startActivity(intent)
        }
    }
}
