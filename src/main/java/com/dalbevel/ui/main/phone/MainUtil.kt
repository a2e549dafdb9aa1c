/*
 * Picks the first screen to open once the pre-main screens are done. It checks the cached or
 * stored state in a fixed priority order, launches the first match and clears the value it used,
 * so the same route does not fire again. If nothing matches, it opens the main activity with a
 * fade and finishes the whole activity stack.
 */
package com.dalbevel.ui.main.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.common.AppCache
import app.util2.ActivityStackManager
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.advert.AcquisitionActivity
import com.dalbevel.ui.advert.AdvertMiniProgramActivity
import com.dalbevel.ui.login.AfterRegisterActivity
import com.dalbevel.ui.login.StoreBeforeToMainActivity

object MainUtil {

    fun getMainActivityClass(): Class<out Activity> {
        return PhoneMainActivity::class.java
    }

    fun startMain(context: Context) {
        // A positive `dyUserScreen` wins over every other route; the access token is cleared here
        // as well, so the register route cannot fire later.
        if ((DataStoreProperty.userWechatInfo.dyUserScreen?.takeIf { it > 0 }) != null) {
            StoreBeforeToMainActivity.start(
                context,
                "https://wap.lessons.example/pages/OneYuanCourse/OneYuanCourse"
            )
            AppCache.accessToken = null
            return
        }
        // A non-empty token is used once and then cleared.
        AppCache.accessToken?.takeIf { it.isNotEmpty() }?.let {
            AfterRegisterActivity.start(context, it)
            AppCache.accessToken = null
            return
        }
        // Only coupon adverts of type 2 take this route; other types fall through.
        AppCache.couponAdvert?.takeIf { it.type == 2 }?.let {
            AdvertMiniProgramActivity.launch(context, it)
            AppCache.couponAdvert = null
            return
        }
        with(DataStoreProperty.acquisitionInfo) {
            val rType = this.pageUrl
            // This route needs both a non-null `pageUrl` and `alertType > 0`; a missing scheme is
            // passed as "". Clearing `pageUrl` afterwards stops it from repeating.
            if (rType != null && this.alertType > 0) {
                AcquisitionActivity.launch(
                    context,
                    rType,
                    this.scheme ?: ""
                )
                DataStoreProperty.run { acquisitionInfo.edit() }.update {
                    this.pageUrl = null
                }
                return
            }
        }
        // The `overridePendingTransition` call below casts `context` to `Activity`, so this
        // fallback requires an Activity context.
        context.startActivity(
            Intent(
                context,
                getMainActivityClass()
            )
        )
        (context as Activity).overridePendingTransition(
            R.anim.activity_alpha_in,
            R.anim.activity_alpha_out
        )
        ActivityStackManager.getInstance().finishAll()
    }

    /** Leaves a screen shown before the main screen (the questionnaire): opens the main screen as startMain does. */
    fun closeActivity(activity: Activity) {
        // `startMain` runs before `finish` while the activity is still usable as a context,
        // although `finishAll` may already have closed the activity stack.
        startMain(activity)
        activity.finish()
    }
}
