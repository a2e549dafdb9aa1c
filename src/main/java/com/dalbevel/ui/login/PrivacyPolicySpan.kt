/*
 * Clickable span that opens the agreement screen on the privacy policy and draws its text in the
 * primary color, with no underline or shadow.
 */
package com.dalbevel.ui.login

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.getColor
import app.util2.ActivityStackManager

class PrivacyPolicySpan : ClickableSpan() {
    override fun onClick(widget: View) {
        // Ignore repeated clicks within 500 ms
        if (ClickThrottle.isThrottled("com/dalbevel/ui/login/LoginViewModel\$dialogPrivacyText\$3onClick(Landroid/view/View;)V", 500L))
            return
        // A span's click supplies only a View, so the screen is started from the activity on top
        // of the stack.
        val activity: Activity = ActivityStackManager.getInstance().topActivity
        AgreementActivity.start(activity, type = AgreementType.PRIVACY_POLICY)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The default link color and underline are set first; the lines below then override them.
        super.updateDrawState(ds)
        ds.color = getColor(R.color.colorPrimary)
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
