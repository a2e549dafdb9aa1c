/*
 * Builds the first-run agreement dialog. createDialog configures a CustomDialog.Builder2 with a
 * size-limited custom view from createContentView. It wires the positive button to onAgreeListener
 * and the negative button to onRefuseListener, then returns the created dialog for the caller to
 * show. createContentView inflates the agreement layout and joins two resource strings into one
 * text. It marks each string with a ClickableSpan that opens AgreementActivity with the matching
 * AgreementType, and each createDialog call inflates a new content view.
 */
package agreement

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollTextBinding
import app.dialog4.CustomDialog
import com.zenvaro.jd100.R
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getScreenWidth
import com.dalbevel.utils.getString2
import app.util2.ClickThrottle

/**
 * Keeps the Activity because both the dialog builder and the span clicks that start
 * AgreementActivity need it; the two callbacks are invoked only from the dialog's buttons.
 */
class AppAgreementDialog(
    private val context: Activity,
    private val onRefuseListener: () -> Unit,
    private val onAgreeListener: () -> Unit,
) {
    fun createDialog(): CustomDialog {
        // The custom view height is the smaller of 150 dp and a third of the screen width, so if
        // 150f.dpToPx() is 450 and the screen width is 1080, min(450, 360) gives 360; the dialog
        // width is likewise min(screen width minus 32 dp, 420 dp).
        val builder = CustomDialog.Builder2(context)
            .setBackgroundResId(R.drawable.agreement_dialog_bg)
            .setBackgroundCorner(bottomRadius = 30f)
            .setMessage("", textSizeSp = 20f)
            .setCustomView(createContentView(), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minOf(150f.dpToPx(), getScreenWidth() / 3)))
            .setTextColor(1)
            .setPositiveButton("", height = 46,
                onClickListener = { di, _ ->
                    onAgreeListener.invoke()
                })
            .setNegativeButton("", textSizeSp = 12f, height = 20, textColor = 0xFF86909C.toInt(),
                onClickListener = { di, _ ->
                    onRefuseListener.invoke()
                })
            .setPaddingLeftRight(0, 0)
            .setWidth(minOf(getScreenWidth() - 32f.dpToPx(), 420f.dpToPx()))
        // create() only builds the dialog; showing and dismissing it are left to the caller and to
        // CustomDialog.
        return builder.create()
    }

    private fun createContentView(): View {
        val mBinding = DataBindingUtil.inflate<ScrollTextBinding>(LayoutInflater.from(context), R.layout.layout_dialog_agreement, null, false)

        val userAgreementName = "${getString2(R.string.user_use_protocol)}"
        val privacyPolicyName = "${getString2(R.string.privacy_protocol)}"
        // The user agreement name comes first and the privacy name follows with no separator, so
        // with names of 6 and 4 characters the spans become [0,6) and [6,10).
        val agreementText = """$userAgreementName$privacyPolicyName""".trimIndent() // 有序

        val builder = SpannableStringBuilder(agreementText)

        // Offsets are searched for in the joined text instead of being hard-coded, so the spans
        // follow whatever the string resources hold.
        val startIndex1 = agreementText.indexOf(userAgreementName)
        val startIndex2 = agreementText.indexOf(privacyPolicyName)

        val clickAgreement1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Taps are throttled per key with a window argument of 500, so repeated taps on
                // this link return before another AgreementActivity is started.
                if (ClickThrottle.isThrottled("com/dalbevel/ui/splash/AppAgreementDialog\$Builder\$protocolView\$1onClick(Landroid/view/View;)V", 500)) {
                    return
                }
                AgreementActivity.start(context, type = AgreementType.USER_AGREEMENT)
            }

            // super applies the default link color and underline, and the lines after it override
            // them with colorBlue, no underline and no shadow.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.colorBlue)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either of
        // its edges.
        builder.setSpan(clickAgreement1, startIndex1, startIndex1 + userAgreementName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyStatement1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // This link uses its own throttle key, so taps on it are throttled separately from
                // the user agreement link.
                if (ClickThrottle.isThrottled("com/dalbevel/ui/splash/AppAgreementDialog\$Builder\$protocolView\$2onClick(Landroid/view/View;)V", 500)) {
                    return
                }
                AgreementActivity.start(context, type = AgreementType.PRIVACY_POLICY)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.colorBlue)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        builder.setSpan(privacyStatement1, startIndex2, startIndex2 + privacyPolicyName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置高亮色为透明，否则点击后会有背景色
        mBinding.textView.highlightColor = Color.TRANSPARENT
        mBinding.textView.text = builder
        mBinding.textView.movementMethod = LinkMovementMethod.getInstance()  // 如果要ClickableSpan起作用，这个方法必须调用

        // The root is what createDialog hands to setCustomView together with its size limits.
        return mBinding.root
    }
}
